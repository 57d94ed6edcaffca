/*
 * Hosts the local camera preview of a call inside a FrameLayout and passes preview and audio start
 * and stop requests to the TRTCCloud singleton, fetched from the view's context on every call. The
 * start methods read their arguments as string fields of a JSONObject. startLocalPreview keeps one
 * full-size TXCloudVideoView child and builds a new one on each call.
 */
package com.privetro.jy_txrtc.call;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

public class JY_CallLocalView extends FrameLayout {
    /**
     * Render target handed to the SDK; null until the first startLocalPreview, then the child
     * added by the latest call.
     */
    private TXCloudVideoView cloudVideoView = null;

    public JY_CallLocalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JY_CallLocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JY_CallLocalView(Context context) {
        super(context);
    }

    /**
     * Description: 开启本地摄像头预览
     * frontCamera："1" 为前置摄像头，其他为后置摄像头
     */
    public void startLocalPreview(JSONObject json) {
        // Any value other than "1", including "0", "true" or a missing key, selects the rear camera.
        String frontCamera = json.getString("frontCamera");
        // Both branches create, attach and start the view the same way; the else branch first
        // removes the old child so repeated calls do not stack preview views.
        if (cloudVideoView == null) {
            cloudVideoView = new TXCloudVideoView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(cloudVideoView, params);
            TRTCCloud.sharedInstance(getContext()).startLocalPreview("1".equals(frontCamera), cloudVideoView);
        } else {
            // The previous view is taken out of the layout before the new one is added.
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
        // Stops capture only; cloudVideoView stays attached until the next startLocalPreview
        // replaces it.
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
        // Integer.parseInt throws NumberFormatException on a missing key (null) or a non-numeric
        // string, before the SDK is reached; {"quality":"1"} passes 1.
        String quality = json.getString("quality");
        TRTCCloud.sharedInstance(getContext()).startLocalAudio(Integer.parseInt(quality));
    }

    /**
     * Description: 主动调用 SDK 停止采集本地的音频数据
     */
    public void stopLocalAudio() {
        // Leaves any running camera preview untouched.
        TRTCCloud.sharedInstance(getContext()).stopLocalAudio();
    }
}
