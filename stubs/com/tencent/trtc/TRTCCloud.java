/*
 * Stand-in for Tencent TRTC's SDK (the real one is native Android code that needs Tencent's cloud,
 * a camera and a microphone). One instance per process keeps what each call was given, so that a
 * caller can read it back; it sends and renders nothing.
 */
package com.tencent.trtc;

import android.content.Context;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TRTCCloud {
    private static TRTCCloud sInstance;

    private final TXBeautyManager mBeautyManager = new TXBeautyManager();
    private TRTCCloudListener mListener;
    private TRTCCloudDef.TRTCParams mRoomParams;
    private int mScene;
    private boolean mInRoom;
    private TXCloudVideoView mPreviewView;
    private boolean mFrontCamera;
    private Integer mAudioQuality;
    private final Map<String, TXCloudVideoView> mRemoteViews = new HashMap<>();
    private final Set<String> mMutedAudio = new HashSet<>();
    private final Set<String> mMutedVideo = new HashSet<>();
    private boolean mAllAudioMuted;
    private boolean mAllVideoMuted;
    private TRTCCloudDef.TRTCVideoEncParam mEncParam;
    private TRTCCloudDef.TRTCRenderParams mRenderParams;
    private Integer mRole;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    /**
     * Stores the params and marks the room entered at once, without calling the listener. The
     * Tencent SDK instead enters asynchronously and reports the result through onEnterRoom.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        mRoomParams = params;
        mScene = scene;
        mInRoom = true;
    }

    public void exitRoom() {
        mInRoom = false;
    }

    public TXBeautyManager getBeautyManager() {
        return mBeautyManager;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        mFrontCamera = frontCamera;
        mPreviewView = view;
    }

    public void stopLocalPreview() {
        mPreviewView = null;
    }

    public void startLocalAudio(int quality) {
        mAudioQuality = quality;
    }

    public void stopLocalAudio() {
        mAudioQuality = null;
    }

    /**
     * streamType is ignored here, so each user keeps one view. The Tencent SDK uses it to pick
     * which of the user's streams to render.
     */
    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        mRemoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId, int streamType) {
        mRemoteViews.remove(userId);
    }

    public void stopAllRemoteView() {
        mRemoteViews.clear();
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        if (mute) {
            mMutedAudio.add(userId);
        } else {
            mMutedAudio.remove(userId);
        }
    }

    public void muteAllRemoteAudio(boolean mute) {
        mAllAudioMuted = mute;
    }

    public void muteRemoteVideoStream(String userId, boolean mute) {
        if (mute) {
            mMutedVideo.add(userId);
        } else {
            mMutedVideo.remove(userId);
        }
    }

    public void muteAllRemoteVideoStreams(boolean mute) {
        mAllVideoMuted = mute;
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        mEncParam = param;
    }

    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {
        mRenderParams = params;
    }

    public void switchRole(int role) {
        mRole = role;
    }

    public TRTCCloudListener getListener() {
        return mListener;
    }

    public TRTCCloudDef.TRTCParams getRoomParams() {
        return mRoomParams;
    }

    public int getScene() {
        return mScene;
    }

    public boolean isInRoom() {
        return mInRoom;
    }

    /** The view that the local preview renders into, or null when the preview is off. */
    public TXCloudVideoView getPreviewView() {
        return mPreviewView;
    }

    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    /** The local audio quality, or null when local audio is stopped. */
    public Integer getAudioQuality() {
        return mAudioQuality;
    }

    public Map<String, TXCloudVideoView> getRemoteViews() {
        return mRemoteViews;
    }

    public Set<String> getMutedAudio() {
        return mMutedAudio;
    }

    public Set<String> getMutedVideo() {
        return mMutedVideo;
    }

    public boolean isAllAudioMuted() {
        return mAllAudioMuted;
    }

    public boolean isAllVideoMuted() {
        return mAllVideoMuted;
    }

    public TRTCCloudDef.TRTCVideoEncParam getVideoEncoderParam() {
        return mEncParam;
    }

    public TRTCCloudDef.TRTCRenderParams getLocalRenderParams() {
        return mRenderParams;
    }

    /** The role that switchRole last gave, or null before any switch. */
    public Integer getRole() {
        return mRole;
    }
}
