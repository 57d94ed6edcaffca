/*
 * Calls the module's jy_ methods on a module whose isInit was set by reflection, then reads the
 * shared TRTCCloud to check how each JS argument, sent as strings, was parsed and passed on.
 * Missing keys are checked as well: they must leave the SDK parameter classes at their own
 * defaults, not at values from an earlier call. The room test also requires that entering and
 * leaving send no answer back.
 */
package com.privetro.jy_txrtc;

import static com.privetro.jy_txrtc.Host.json;
import static com.privetro.jy_txrtc.Host.sdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.privetro.jy_txrtc.call.JY_TXRTCRComponent;
import com.tencent.trtc.TRTCCloudDef;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The module's methods behind the licence check reach the SDK. */
@RunWith(RobolectricTestRunner.class)
public class ModuleMethodsTest {
    private JY_TXRTC module;
    /**
     * JUnit makes a new test object per method, so each test starts with an empty Answers.
     */
    private final Host.Answers answers = new Host.Answers();

    @Before
    public void setUp() throws Exception {
        module = Host.initialised();
    }

    @Test
    public void enterRoomWithAndWithoutRoleThenExit() {
        // appId and roomId arrive as strings and are expected as ints; "1400000001" fits, as the
        // int limit is 2147483647. role "21" is TRTCRoleAudience, and appScene "1" becomes the
        // scene given to enterRoom.
        module.jy_enterRoom(json("appId", "1400000001", "roomId", "1001", "userId", "alice",
                "userSig", "sig", "role", "21", "appScene", "1"), answers);
        TRTCCloudDef.TRTCParams params = sdk().getRoomParams();
        assertEquals(1400000001, params.sdkAppId);
        assertEquals(1001, params.roomId);
        assertEquals("alice", params.userId);
        assertEquals("sig", params.userSig);
        assertEquals(TRTCCloudDef.TRTCRoleAudience, params.role);
        assertEquals(1, sdk().getScene());
        assertTrue(sdk().isInRoom());

        module.jy_enterRoom(json("appId", "1400000001", "roomId", "1002", "userId", "bob",
                "userSig", "sig", "appScene", "0"), answers);
        // With no role key, the role must equal what a new TRTCParams carries, here TRTCRoleAnchor
        // (20).
        assertEquals(new TRTCCloudDef.TRTCParams().role, sdk().getRoomParams().role);

        module.jy_exitRoom(answers);
        assertFalse(sdk().isInRoom());
        // Neither entering nor leaving sent any answer into answers.
        assertTrue(answers.got.isEmpty());
    }

    @Test
    public void beautyStyleAndLevels() {
        module.jy_setBeautyStyle(json("beautyStyle", "2"), answers);
        // "6.5" is parsed as a float. A delta of 0 needs exact equality, which holds because 6.5
        // and 3 are exact in binary.
        module.jy_setBeautyLevel(json("beautyLevel", "6.5"), answers);
        module.jy_setWhitenessLevel(json("whitenessLevel", "3"), answers);
        assertEquals(2, sdk().getBeautyManager().getBeautyStyle());
        assertEquals(6.5f, sdk().getBeautyManager().getBeautyLevel(), 0f);
        assertEquals(3f, sdk().getBeautyManager().getWhitenessLevel(), 0f);
    }

    @Test
    public void muteAndUnmuteRemoteAudioAndVideo() {
        module.jy_muteRemoteAudio(json("userId", "u1", "mute", "1"), answers);
        module.jy_muteRemoteVideoStream(json("userId", "u2", "mute", "1"), answers);
        assertTrue(sdk().getMutedAudio().contains("u1"));
        // Per-user mutes are kept apart: muting u2's video leaves u1's video unmuted.
        assertFalse(sdk().getMutedVideo().contains("u1"));
        assertTrue(sdk().getMutedVideo().contains("u2"));
        module.jy_muteRemoteAudio(json("userId", "u1", "mute", "0"), answers);
        module.jy_muteRemoteVideoStream(json("userId", "u2", "mute", "0"), answers);
        assertFalse(sdk().getMutedAudio().contains("u1"));
        assertFalse(sdk().getMutedVideo().contains("u2"));

        module.jy_muteAllRemoteAudio(json("mute", "1"), answers);
        assertTrue(sdk().isAllAudioMuted());
        assertFalse(sdk().isAllVideoMuted());
        module.jy_muteAllRemoteVideoStreams(json("mute", "1"), answers);
        module.jy_muteAllRemoteAudio(json("mute", "0"), answers);
        // The two all-remote flags are independent: after video is set and audio cleared, video
        // stays muted.
        assertTrue(sdk().isAllVideoMuted());
        assertFalse(sdk().isAllAudioMuted());
        module.jy_muteAllRemoteVideoStreams(json("mute", "0"), answers);
        assertFalse(sdk().isAllVideoMuted());
    }

    @Test
    public void stopOneRemoteViewThenAll() throws Exception {
        // Host.component uses a second initialised module to register and make the component. Its
        // views land in the same TRTCCloud instance that this test's module reaches.
        JY_TXRTCRComponent remote = Host.component("JY_TXRTCRComponent");
        remote.startRemoteView(json("userId", "r1"));
        remote.startRemoteView(json("userId", "r2"));
        // Stopping r1 through the module must remove only r1's entry, leaving r2's view in place.
        module.jy_stopRemoteView(json("userId", "r1"), answers);
        assertFalse(sdk().getRemoteViews().containsKey("r1"));
        assertTrue(sdk().getRemoteViews().containsKey("r2"));
        module.jy_stopAllRemoteView(answers);
        assertTrue(sdk().getRemoteViews().isEmpty());
    }

    @Test
    public void startThenStopLocalAudio() {
        module.jy_startLocalAudio(json("quality", "3"), answers);
        assertEquals(Integer.valueOf(3), sdk().getAudioQuality());
        // jy_stopLocalAudio takes an argument even though none is needed, so an empty object is
        // passed.
        module.jy_stopLocalAudio(json(), answers);
        assertNull(sdk().getAudioQuality());
    }

    @Test
    public void renderParamsFromFileModeAndEncoderParams() {
        module.jy_setLocalRenderParams(json("fileMode", "1", "mirrorType", "2", "rotation", "90"), answers);
        TRTCCloudDef.TRTCRenderParams render = sdk().getLocalRenderParams();
        assertEquals(1, render.fillMode);
        assertEquals(2, render.mirrorType);
        assertEquals(90, render.rotation);
        TRTCCloudDef.TRTCRenderParams defaults = new TRTCCloudDef.TRTCRenderParams();
        // With an empty argument, each field must match a fresh TRTCRenderParams, not the 1, 2 and
        // 90 from the call before.
        module.jy_setLocalRenderParams(json(), answers);
        render = sdk().getLocalRenderParams();
        assertEquals(defaults.fillMode, render.fillMode);
        assertEquals(defaults.mirrorType, render.mirrorType);
        assertEquals(defaults.rotation, render.rotation);

        module.jy_setVideoEncoderParam(json("enableAdjustRes", "1", "videoResolution", "108",
                "videoBitrate", "900", "videoFps", "15"), answers);
        TRTCCloudDef.TRTCVideoEncParam enc = sdk().getVideoEncoderParam();
        assertTrue(enc.enableAdjustRes);
        assertEquals(108, enc.videoResolution);
        assertEquals(900, enc.videoBitrate);
        assertEquals(15, enc.videoFps);
        module.jy_setVideoEncoderParam(json("videoResolution", "110", "videoBitrate", "1200", "videoFps", "20"), answers);
        // Without enableAdjustRes the flag must match a new TRTCVideoEncParam rather than the true
        // set just before. videoResolution is still taken from this call, 110.
        assertEquals(new TRTCCloudDef.TRTCVideoEncParam().enableAdjustRes, sdk().getVideoEncoderParam().enableAdjustRes);
        assertEquals(110, sdk().getVideoEncoderParam().videoResolution);
    }
}
