/*
 * Exposes a call's local camera and audio controls to Weex script as a component whose host view
 * is a JY_CallLocalView. Each @JSMethod passes its JSON argument, if it has one, to the view
 * method of the same name; only the two start methods log that argument first.
 */
package com.privetro.jy_txrtc.call;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public class JY_TXRTCLComponent extends WXComponent<JY_CallLocalView> {
    public JY_TXRTCLComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected JY_CallLocalView initComponentHostView(Context context) {
        // Weex calls this once to build the host view; the view fills its parent, and
        // getHostView() in the methods below returns this instance.
        JY_CallLocalView preview = new JY_CallLocalView(context);
        preview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return preview;
    }

    /**
     * Description: 开启本地摄像头预览
     * frontCamera："1" 为前置摄像头，其他为后置摄像头
     */
    @JSMethod
    public void startLocalPreview(JSONObject json) {
        // toJSONString runs before delegating, so a null argument fails here with a
        // NullPointerException rather than inside the view.
        Log.d("JY startLocalPreview", json.toJSONString());
        getHostView().startLocalPreview(json);
    }

    /**
     * Description:主动调用 SDK 停止摄像头采集并显示预览画面
     */
    @JSMethod
    public void stopLocalPreview() {
        getHostView().stopLocalPreview();
    }

    /**
     * Description: 启动本地音频的采集和上行
     * quality：音质
     * 1：人声模式（语音通话场景），此模式下回声消除效果最好
     * 2：默认模式（娱乐直播场景），此模式下回声消除功能生效，但回声消除效果一般
     * 3：音乐模式（游戏开黑场景），此模式下为保证高保真的音乐场景，回声消除功能不生效
     */
    @JSMethod
    public void startLocalAudio(JSONObject json) {
        // Same logging as startLocalPreview; the quality string is parsed later, in the view.
        Log.d("JY startLocalAudio", json.toJSONString());
        getHostView().startLocalAudio(json);
    }

    /**
     * Description: 主动调用 SDK 停止采集本地的音频数据
     */
    @JSMethod
    public void stopLocalAudio() {
        getHostView().stopLocalAudio();
    }

}
