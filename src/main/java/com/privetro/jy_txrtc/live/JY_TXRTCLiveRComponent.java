/*
 * Weex component that exposes a JY_LiveRemoteView to script for a live room: local preview and
 * audio, a remote user's video, and switching between anchor and audience. Each @JSMethod passes
 * its JSON argument, if it has one, to the host view. The two role methods call the view's
 * jy_-prefixed methods rather than methods of the same name.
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

public class JY_TXRTCLiveRComponent extends WXComponent<JY_LiveRemoteView> {
    public JY_TXRTCLiveRComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected JY_LiveRemoteView initComponentHostView(Context context) {
        // Built once by Weex; fills its parent and is what getHostView() returns below.
        JY_LiveRemoteView preview = new JY_LiveRemoteView(context);
        preview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return preview;
    }

    /**
     * Description: 开启本地摄像头预览
     * frontCamera："1" 为前置摄像头，其他为后置摄像头
     */
    @JSMethod
    public void startLocalPreview(JSONObject json) {
        // Shares the view's one render child with startRemoteView, so the later call of the two
        // decides what is shown.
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
        getHostView().startLocalAudio(json);
    }

    /**
     * Description: 主动调用 SDK 停止采集本地的音频数据
     */
    @JSMethod
    public void stopLocalAudio() {
        getHostView().stopLocalAudio();
    }

    /**
     * Description: 开始渲染该用户的远程画面
     * userId：string；用户标识
     */
    @JSMethod
    public void startRemoteView(JSONObject json) {
        // The view renders userId's big stream; stopRemoteView must get the same userId.
        getHostView().startRemoteView(json);
    }

    /**
     * Description: 停止显示指定远端成员的画面
     * userId：string；用户标识
     */
    @JSMethod
    public void stopRemoteView(JSONObject json) {
        getHostView().stopRemoteView(json);
    }

    /**
     * @Description 切换该用户为主播
     */
    @JSMethod
    public void switchRoleAnchor(JSONObject json) {
        // The view ignores the argument and only switches the role; start preview and audio
        // separately to publish.
        getHostView().jy_switchRoleAnchor(json);
    }

    /**
     * @Description 切换该用户为观众
     */
    @JSMethod
    public void switchRoleAudience(JSONObject json) {
        // Besides switching the role, the view stops local audio and the camera preview, so script
        // need not call the stop methods first.
        getHostView().jy_switchRoleAudience(json);
    }

}
