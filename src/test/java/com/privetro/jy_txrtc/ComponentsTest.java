/*
 * Makes each of the four video components by name through Host.component, drives their start and
 * stop calls, and then reads the shared TRTCCloud back to check what each call passed on.
 * sharedInstance hands out one instance per process, so each check reads whatever the latest call
 * stored there. Every assertion therefore follows the call it checks directly.
 */
package com.privetro.jy_txrtc;

import static com.privetro.jy_txrtc.Host.json;
import static com.privetro.jy_txrtc.Host.sdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.privetro.jy_txrtc.call.JY_TXRTCLComponent;
import com.privetro.jy_txrtc.call.JY_TXRTCRComponent;
import com.privetro.jy_txrtc.live.JY_TXRTCLiveLComponent;
import com.privetro.jy_txrtc.live.JY_TXRTCLiveRComponent;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The four components, made by the host from their registered names. */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    /** The video child that the last start added to the component's host view. */
    private static TXCloudVideoView lastChild(ViewGroup host) {
        // Takes the newest child rather than child 0, so a start that adds a view is checked
        // against that view. On an empty host view getChildAt(-1) gives null, and the assertSame
        // against a non-null preview then fails.
        return (TXCloudVideoView) host.getChildAt(host.getChildCount() - 1);
    }

    @Test
    public void callLocalPreviewAndAudio() throws Exception {
        JY_TXRTCLComponent local = Host.component("JY_TXRTCLComponent");
        // JS sends flags as strings, and the test expects "1" to pick the front camera and "0" the
        // back one.
        local.startLocalPreview(json("frontCamera", "1"));
        assertEquals(1, local.getHostView().getChildCount());
        assertSame(lastChild(local.getHostView()), sdk().getPreviewView());
        assertTrue(sdk().isFrontCamera());
        // A second start must replace the video child rather than add one: the count stays 1 and
        // the new last child is the one now handed to the SDK.
        local.startLocalPreview(json("frontCamera", "0"));
        assertSame(lastChild(local.getHostView()), sdk().getPreviewView());
        assertEquals(1, local.getHostView().getChildCount());
        assertFalse(sdk().isFrontCamera());
        local.stopLocalPreview();
        // Stopping must also clear the view from the SDK side, which reads back as null.
        assertNull(sdk().getPreviewView());

        // The quality string "1" is expected to reach startLocalAudio as the int 1.
        local.startLocalAudio(json("quality", "1"));
        assertEquals(Integer.valueOf(1), sdk().getAudioQuality());
        local.stopLocalAudio();
        assertNull(sdk().getAudioQuality());
    }

    @Test
    public void callRemoteViewStartAndStop() throws Exception {
        JY_TXRTCRComponent remote = Host.component("JY_TXRTCRComponent");
        // Starting the same user "c1" twice must leave one child, so repeated starts do not stack
        // views in the host view.
        remote.startRemoteView(json("userId", "c1"));
        assertSame(lastChild(remote.getHostView()), sdk().getRemoteViews().get("c1"));
        remote.startRemoteView(json("userId", "c1"));
        assertEquals(1, remote.getHostView().getChildCount());
        remote.stopRemoteView(json("userId", "c1"));
        assertFalse(sdk().getRemoteViews().containsKey("c1"));
    }

    @Test
    public void liveLocalPreviewAudioRenderAndEncoder() throws Exception {
        JY_TXRTCLiveLComponent local = Host.component("JY_TXRTCLiveLComponent");
        local.startLocalPreview(json("frontCamera", "1"));
        assertSame(lastChild(local.getHostView()), sdk().getPreviewView());
        assertTrue(sdk().isFrontCamera());
        local.stopLocalPreview();
        assertNull(sdk().getPreviewView());
        local.startLocalAudio(json("quality", "2"));
        assertEquals(Integer.valueOf(2), sdk().getAudioQuality());
        local.stopLocalAudio();
        assertNull(sdk().getAudioQuality());

        // The JS key is spelled fileMode, and its value is expected in the SDK's fillMode field;
        // rotation "180" becomes the int 180.
        local.setLocalRenderParams(json("fileMode", "1", "rotation", "180"));
        assertEquals(1, sdk().getLocalRenderParams().fillMode);
        assertEquals(180, sdk().getLocalRenderParams().rotation);
        // enableAdjustRes "1" must become true, and the other three strings are parsed as ints.
        local.setVideoEncoderParam(json("enableAdjustRes", "1", "videoResolution", "112",
                "videoBitrate", "1600", "videoFps", "24"));
        TRTCCloudDef.TRTCVideoEncParam enc = sdk().getVideoEncoderParam();
        assertTrue(enc.enableAdjustRes);
        assertEquals(112, enc.videoResolution);
        assertEquals(1600, enc.videoBitrate);
        assertEquals(24, enc.videoFps);
    }

    @Test
    public void liveRemoteViewThenAnchorThenAudience() throws Exception {
        // One live remote component covers both roles: as audience it shows a remote user, and
        // after switchRoleAnchor it also previews and sends audio from the same host view.
        JY_TXRTCLiveRComponent live = Host.component("JY_TXRTCLiveRComponent");
        live.startRemoteView(json("userId", "l1"));
        assertSame(lastChild(live.getHostView()), sdk().getRemoteViews().get("l1"));
        live.stopRemoteView(json("userId", "l1"));
        assertFalse(sdk().getRemoteViews().containsKey("l1"));

        live.switchRoleAnchor(json());
        // TRTCRoleAnchor is 20, and getRole gives it boxed, hence Integer.valueOf.
        assertEquals(Integer.valueOf(TRTCCloudDef.TRTCRoleAnchor), sdk().getRole());
        live.startLocalPreview(json("frontCamera", "1"));
        live.startLocalAudio(json("quality", "2"));
        assertSame(lastChild(live.getHostView()), sdk().getPreviewView());
        assertEquals(Integer.valueOf(2), sdk().getAudioQuality());

        // Going back to audience is expected to stop local audio and the preview as well as change
        // the role, so both read back null.
        live.switchRoleAudience(json());
        assertEquals(Integer.valueOf(TRTCCloudDef.TRTCRoleAudience), sdk().getRole());
        assertNull(sdk().getAudioQuality());
        assertNull(sdk().getPreviewView());
    }
}
