/*
 * Weex component that exposes a JY_LiveLocalView to script: camera preview and audio start and
 * stop, plus the video encoder and local render settings. Each @JSMethod passes its JSON argument,
 * if it has one, to the view method of the same name without logging or checking it, so parse
 * errors from the view surface at the script call.
 */
package com.privetro.jy_txrtc.live;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public class JY_TXRTCLiveLComponent extends WXComponent<JY_LiveLocalView> {
    public JY_TXRTCLiveLComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected JY_LiveLocalView initComponentHostView(Context context) {
        // Built once by Weex; fills its parent and is what getHostView() returns below.
        JY_LiveLocalView preview = new JY_LiveLocalView(context);
        preview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return preview;
    }

    /**
     * Description: 开启本地摄像头预览
     * frontCamera："1" 为前置摄像头，其他为后置摄像头
     */
    @JSMethod
    public void startLocalPreview(JSONObject json) {
        // The view reads frontCamera, where "1" means the front camera.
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
        // The view parses quality with Integer.parseInt, so it must be a numeric string.
        getHostView().startLocalAudio(json);
    }

    /**
     * Description: 主动调用 SDK 停止采集本地的音频数据
     */
    @JSMethod
    public void stopLocalAudio() {
        getHostView().stopLocalAudio();
    }

    @JSMethod
    public void setLocalRenderParams(JSONObject json) {
        // Optional keys are fileMode, mirrorType and rotation, each a numeric string.
        getHostView().setLocalRenderParams(json);
    }

    @JSMethod
    public void setVideoEncoderParam(JSONObject json) {
        // videoResolution, videoBitrate and videoFps must all be present as numeric strings;
        // enableAdjustRes is optional.
        getHostView().setVideoEncoderParam(json);
    }
}
