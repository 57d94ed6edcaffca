/*
 * Stand-in for Tencent TRTC's video view (the real SDK is native Android code that needs Tencent's
 * cloud and a camera): a plain FrameLayout that a preview or a remote user's video is given.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }
}
