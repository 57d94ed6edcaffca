package com.privetro.jy_txrtc.call;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

/**
 * Host view for one remote user's video in a call. The video renders into a TXCloudVideoView child
 * added when rendering starts.
 */
public class JY_CallRemoteView extends FrameLayout {
    private TXCloudVideoView cloudVideoView = null;

    public JY_CallRemoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JY_CallRemoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JY_CallRemoteView(Context context) {
        super(context);
    }

    /**
     * Description: 开始渲染该用户的远程画面
     * userId：string；用户标识
     */
    public void startRemoteView(JSONObject json) {
        String userId = json.getString("userId");
        if (cloudVideoView == null) {
            cloudVideoView = new TXCloudVideoView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(cloudVideoView, params);
            // The big stream is passed for both start and stop, so the two calls must keep the same
            // type or the stop will not match the stream that was started.
            TRTCCloud.sharedInstance(getContext()).startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, cloudVideoView);
        } else {
            // Repeated calls replace the earlier view with a new one.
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
        String userId = json.getString("userId");
        // Only "userId" is read. It must match the id used in startRemoteView for this view to
        // stop.
        TRTCCloud.sharedInstance(getContext()).stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    }
}
