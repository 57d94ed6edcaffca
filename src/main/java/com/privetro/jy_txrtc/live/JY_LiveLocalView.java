/*
 * Live-streaming version of the local view: the same preview and audio controls, plus setters for
 * the SDK's video encoder and local render parameters, built from JSONObject string fields. Every
 * setting goes to the TRTCCloud singleton for the view's context, so it changes the shared SDK
 * state, not state held by this view. startLocalPreview keeps one full-size TXCloudVideoView child
 * and swaps it for a new one on each call.
 */
package com.privetro.jy_txrtc.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

public class JY_LiveLocalView extends FrameLayout {
    /**
     * Null until the first startLocalPreview, then the child added by the latest call.
     */
    private TXCloudVideoView cloudVideoView = null;

    public JY_LiveLocalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JY_LiveLocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JY_LiveLocalView(Context context) {
        super(context);
    }

    /**
     * Description: 开启本地摄像头预览
     * frontCamera："1" 为前置摄像头，其他为后置摄像头
     */
    public void startLocalPreview(JSONObject json) {
        // Same rule as in the call view: "1" means front camera, anything else or a missing key
        // the rear one.
        String frontCamera = json.getString("frontCamera");
        if (cloudVideoView == null) {
            cloudVideoView = new TXCloudVideoView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(cloudVideoView, params);
            TRTCCloud.sharedInstance(getContext()).startLocalPreview("1".equals(frontCamera), cloudVideoView);
        } else {
            // Each call replaces the earlier child view with a new one.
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
        // Stops capture; the child view stays attached.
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
        // A missing or non-numeric quality makes Integer.parseInt throw, so startLocalAudio is not
        // reached.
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
     * Every value is read as a string and parsed as an int. videoResolution, videoBitrate and
     * videoFps are required: a missing one makes Integer.parseInt throw before
     * setVideoEncoderParam runs. For example, videoBitrate "900" becomes 900.
     */
    public void setVideoEncoderParam(JSONObject json) {
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        // enableAdjustRes is optional: absent keeps the param's default, "1" gives true, and any
        // other string gives false.
        if (json.containsKey("enableAdjustRes")) {
            param.enableAdjustRes = json.getString("enableAdjustRes").equals("1");
        }
        param.videoResolution = Integer.parseInt(json.getString("videoResolution"));
        param.videoBitrate = Integer.parseInt(json.getString("videoBitrate"));
        param.videoFps = Integer.parseInt(json.getString("videoFps"));
        TRTCCloud.sharedInstance(getContext()).setVideoEncoderParam(param);
    }

    /**
     * Each render setting is applied only when its key is present, otherwise the TRTCRenderParams
     * default stays. The fill mode is read from the key "fileMode", so script must send that exact
     * name.
     */
    public void setLocalRenderParams(JSONObject json) {
        TRTCCloudDef.TRTCRenderParams param = new TRTCCloudDef.TRTCRenderParams();
        if (json.containsKey("fileMode")) {
            param.fillMode = Integer.parseInt(json.getString("fileMode"));
        }
        if (json.containsKey("mirrorType")) {
            param.mirrorType = Integer.parseInt(json.getString("mirrorType"));
        }
        if (json.containsKey("rotation")) {
            param.rotation = Integer.parseInt(json.getString("rotation"));
        }
        // All three values are sent in one call, so an absent key resets that setting to its
        // default rather than keeping an earlier value.
        TRTCCloud.sharedInstance(getContext()).setLocalRenderParams(param);
    }


}
