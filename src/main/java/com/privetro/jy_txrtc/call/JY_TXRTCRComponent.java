/*
 * Weex component wrapping a JY_CallRemoteView so script can start and stop rendering of a remote
 * user's video. Both methods pass their JSON argument, which carries userId, straight to the view.
 */
package com.privetro.jy_txrtc.call;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public class JY_TXRTCRComponent extends WXComponent<JY_CallRemoteView> {
    public JY_TXRTCRComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected JY_CallRemoteView initComponentHostView(Context context) {
        // The host view fills its parent; getHostView() returns this instance to the methods
        // below.
        JY_CallRemoteView preview = new JY_CallRemoteView(context);
        preview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return preview;
    }

    /**
     * Description: 开始渲染该用户的远程画面
     * userId：string；用户标识
     */
    @JSMethod
    public void startRemoteView(JSONObject json) {
        getHostView().startRemoteView(json);
    }

    /**
     * Description: 停止显示指定远端成员的画面
     * userId：string；用户标识
     */
    @JSMethod
    public void stopRemoteView(JSONObject json) {
        // Uses the same userId key as startRemoteView, so script must send the same id to stop
        // what it started.
        getHostView().stopRemoteView(json);
    }

}
