/*
 * Live-room view that shows the local camera or one remote user's big stream in a single
 * TXCloudVideoView child, and switches the user's role in the room. Preview, audio, remote-view
 * and role calls all go to the TRTCCloud singleton of the view's context; the JSON arguments carry
 * frontCamera, quality or userId as strings. Switching to audience also stops local audio and the
 * camera preview. Switching to anchor starts neither, so script must start them itself after
 * becoming anchor.
 */
package com.privetro.jy_txrtc.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

public class JY_LiveRemoteView extends FrameLayout {
    /**
     * Shared by startLocalPreview and startRemoteView; null until either is first called, then the
     * child from the latest call.
     */
    private TXCloudVideoView cloudVideoView = null;

    public JY_LiveRemoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JY_LiveRemoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JY_LiveRemoteView(Context context) {
        super(context);
    }

    /**
     * Description: 开启本地摄像头预览
     * frontCamera："1" 为前置摄像头，其他为后置摄像头
     */
    public void startLocalPreview(JSONObject json) {
        // "1" selects the front camera; any other value, or a missing key, selects the rear one.
        String frontCamera = json.getString("frontCamera");
        if (cloudVideoView == null) {
            cloudVideoView = new TXCloudVideoView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(cloudVideoView, params);
            // The local preview and the remote view share this one child: a later start of either
            // replaces the view that the field points to.
            TRTCCloud.sharedInstance(getContext()).startLocalPreview("1".equals(frontCamera), cloudVideoView);
        } else {
            // Removing the old child first keeps one render view, whichever start method attached
            // it.
            removeView(cloudVideoView);
            cloudVideoView = new TXCloudVideoView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(cloudVideoView, params);
            TRTCCloud.sharedInstance(getContext()).startLocalPreview("1".equals(frontCamera), cloudVideoView);
        }
    }

    /**
     * Description:主动调用 SDK 停止摄像头采集并显示预览画面
     */
    public void stopLocalPreview() {
        // Stops capture only; the child view stays until a later start replaces it.
        TRTCCloud.sharedInstance(getContext()).stopLocalPreview();
    }

    /**
     * Description: 启动本地音频的采集和上行
     * quality：音质
     * 1：人声模式（语音通话场景），此模式下回声消除效果最好
     * 2：默认模式（娱乐直播场景），此模式下回声消除功能生效，但回声消除效果一般
     * 3：音乐模式（游戏开黑场景），此模式下为保证高保真的音乐场景，回声消除功能不生效
     */
    public void startLocalAudio(JSONObject json) {
        // A missing or non-numeric quality makes Integer.parseInt throw before the SDK is called.
        String quality = json.getString("quality");
        TRTCCloud.sharedInstance(getContext()).startLocalAudio(Integer.parseInt(quality));
    }

    /**
     * Description: 主动调用 SDK 停止采集本地的音频数据
     */
    public void stopLocalAudio() {
        TRTCCloud.sharedInstance(getContext()).stopLocalAudio();
    }

    /**
     * Description: 开始渲染该用户的远程画面
     * userId：string；用户标识
     */
    public void startRemoteView(JSONObject json) {
        String userId = json.getString("userId");
        // Same replace-or-create pattern as startLocalPreview, so a remote view started after the
        // preview takes over the layout slot.
        if (cloudVideoView == null) {
            cloudVideoView = new TXCloudVideoView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(cloudVideoView, params);
            // The big stream is used here and in stopRemoteView, so the two must stay the same.
            TRTCCloud.sharedInstance(getContext()).startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, cloudVideoView);
        } else {
            removeView(cloudVideoView);
            cloudVideoView = new TXCloudVideoView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(cloudVideoView, params);
            TRTCCloud.sharedInstance(getContext()).startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, cloudVideoView);
        }
    }

    /**
     * Description: 停止显示指定远端成员的画面
     * userId：string；用户标识
     */
    public void stopRemoteView(JSONObject json) {
        // The view is not removed here; only the SDK's rendering of that user's big stream is
        // stopped.
        String userId = json.getString("userId");
        TRTCCloud.sharedInstance(getContext()).stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    }

    /**
     * @Description 切换该用户为主播
     */
    public void jy_switchRoleAnchor(JSONObject json) {
        // The JSON argument is not read; only the role changes, and audio and camera are left as
        // they were.
        TRTCCloud.sharedInstance(getContext()).switchRole(TRTCCloudDef.TRTCRoleAnchor);
    }

    /**
     * @Description 切换该用户为观众，并停止本地音频采集和摄像头预览
     */
    public void jy_switchRoleAudience(JSONObject json) {
        // Role is switched first, then audio capture and the camera preview stop; the child view
        // stays attached.
        TRTCCloud.sharedInstance(getContext()).switchRole(TRTCCloudDef.TRTCRoleAudience);
        TRTCCloud.sharedInstance(getContext()).stopLocalAudio();
        TRTCCloud.sharedInstance(getContext()).stopLocalPreview();
    }

}
