/*
 * Bridges Tencent TRTC calls to a Weex/uni-app JavaScript page as module methods, unlocked by a
 * remote check. initPlugin sends userid, package name and platform over HTTP on a worker thread.
 * Only a reply whose code parses to 1 sets isInit and installs a TRTCCloudListener, which forwards
 * room, error and remote media events to the stored callback as JSON. Every other method first
 * checks isInit and answers code "1" when it is false; otherwise it parses string fields from its
 * JSON argument and calls the shared TRTCCloud instance. registerFunc must follow a successful
 * initPlugin, and destroy detaches the listener.
 */
package com.privetro.jy_txrtc;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privetro.jy_txrtc.call.JY_TXRTCLComponent;
import com.privetro.jy_txrtc.call.JY_TXRTCRComponent;
import com.privetro.jy_txrtc.live.JY_TXRTCLiveLComponent;
import com.privetro.jy_txrtc.live.JY_TXRTCLiveRComponent;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXException;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class JY_TXRTC extends WXSDKEngine.DestroyableModule {

    private static String TAG = "JY_TXRTCProxy";

    /**
     * Target of every listener event. Each initPlugin call overwrites it, even one later rejected
     * for a missing userid, so events go to the callback from the latest call.
     */
    private JSCallback resultCallBack;
    /**
     * Gate read by every other JS method. It starts false and becomes true only in onResponse when
     * the server code is 1. A failed request, any other code, or an exception on the worker thread
     * sets it back to false. It is written from OkHttp's callback thread and read from the JS
     * method threads.
     */
    private Boolean isInit = false;

    /**
     * Returns at once; the outcome arrives later through callBack. Code "0" means the check
     * passed, and code "1" means it failed at any stage.
     */
    @JSMethod(uiThread = false)
    public void initPlugin(final JSONObject data, final JSCallback callBack) {

        resultCallBack = callBack;
        Log.d(TAG, "调用了方法:initPlugin");

        // Without userid no request is sent. The reply uses one-shot invoke, not the keep-alive
        // form used for later results.
        if (!data.containsKey("userid"))
        {
            JSONObject res = new JSONObject();
            res.put("code", "1");
            res.put("msg", "缺少userid参数，请仔细核对");
            callBack.invoke(res);
            return;
        }

        //取出信息
        final String packageName = this.mUniSDKInstance.getContext().getPackageName();
        // The cast needs userid to be a JSON string. A numeric value throws ClassCastException
        // here, on the calling thread and before the worker starts.
        final String userid = (String)data.get("userid");
        Log.d(TAG, packageName + "android" + userid + "http://key.license-check.example/check.php?");
        Log.d(TAG, "http://key.license-check.example/check.php?userid=" + userid + "&package=" + packageName + "&system=android");

        //请求后台接口
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Thread run");
                // Covers building the client and request and the synchronous execute. An
                // IOException from that execute, such as an unreachable host, lands in the catch
                // below. The queued callbacks run later on OkHttp's threads, outside this try.
                try {
                    //创建okHttpClient对象
                    OkHttpClient mOkHttpClient = new OkHttpClient();
                    //创建一个Request
                    final Request request = new Request.Builder()
                            .url("http://key.license-check.example/check.php?userid=" + userid + "&package=" + packageName + "&system=android")
                            .build();

                    //new call
                    Call call = mOkHttpClient.newCall(request);
                    call.execute();
                    //请求加入调度
                    mOkHttpClient.newCall(request).enqueue(new Callback()
                    {
                        // Failure of the queued call. invokeAndKeepAlive keeps callBack usable,
                        // because the same object also serves as resultCallBack for later events.
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
                            Log.d(TAG, "失败了 = " + e.toString());

                            isInit = false;

                            JSONObject res = new JSONObject();
                            res.put("code", "1");
                            res.put("msg", "服务器请求失败");
                            callBack.invokeAndKeepAlive(res);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException
                        {
                            Log.d(TAG, "成功了 = " + response.body());
                            // string() reads the body once. The reply must be a JSON object with a
                            // code field, or param.getString fails.
                            JSONObject param = JSON.parseObject(response.body().string());
                            Log.d(TAG, param.getString("code"));
                            // The server's code is compared as an integer, so "1" and "01" both
                            // pass. A non-numeric code throws NumberFormatException. For example,
                            // {"code":"1"} sets isInit and sends the page {"code":"0","msg":...}.
                            // The plugin's own success code is "0", the opposite of the server's.
                            if (Integer.parseInt(param.getString("code")) == 1)
                            {
                                isInit = true;

                                JSONObject res = new JSONObject();
                                res.put("code", "0");
                                res.put("msg", "初始化成功");
                                // This must be keep-alive: callBack is still resultCallBack, and
                                // the listener below keeps invoking it.
                                callBack.invokeAndKeepAlive( res);

                                // Installed on the process-wide TRTCCloud singleton, so any later
                                // setListener replaces it, including destroy's null. Each handler
                                // calls super and then, if resultCallBack is set, sends {code,
                                // msg, fun} plus a payload. The codes are 400 error, 100 enter
                                // room, 110 exit room, 300 audio and 200 video.
                                TRTCCloud.sharedInstance(mUniSDKInstance.getContext()).setListener(new TRTCCloudListener() {
                                    @Override
                                    public void onError(int errCode, String errMsg, Bundle extraInfo) {
                                        super.onError(errCode, errMsg, extraInfo);

                                        Log.d(TAG, "onError = " + errCode + ", msg = " + errMsg);

                                        if (resultCallBack != null)
                                        {
                                              JSONObject res = new JSONObject();
                                              res.put("code", "400");
                                              res.put("msg", "发生错误");
                                              res.put("fun", "onError");

                                              JSONObject body = new JSONObject();
                                              body.put("code", errCode);
                                              body.put("errmsg", errMsg);
                                              // extraInfo.toString() needs a non-null Bundle; a
                                              // null one throws NullPointerException inside this
                                              // handler.
                                              body.put("extInfo", extraInfo.toString());

                                              res.put("data", body);

                                              resultCallBack.invokeAndKeepAlive(res);
                                        }
                                    }

                                    @Override
                                    public void onEnterRoom(long result) {
                                        super.onEnterRoom(result);
                                        Log.d(TAG, "onEnterRoom = " + result);
                                        if (resultCallBack != null)
                                        {
                                              JSONObject res = new JSONObject();
                                              res.put("code", "100");
                                              res.put("msg", "进入房间回调");
                                              res.put("fun", "onEnterRoom");

                                              JSONObject body = new JSONObject();
                                              // result is forwarded unchanged as a long under
                                              // data.result.
                                              body.put("result", result);

                                              res.put("data", body);

                                              resultCallBack.invokeAndKeepAlive(res);
                                        }
                                    }

                                    @Override
                                    public void onExitRoom(int reason) {
                                        super.onExitRoom(reason);
                                        Log.d(TAG, "onExitRoom = " + reason);
                                        if (resultCallBack != null)
                                        {
                                              JSONObject res = new JSONObject();
                                              res.put("code", "110");
                                              res.put("msg", "离开房间回调");
                                              res.put("fun", "onExitRoom");

                                              JSONObject body = new JSONObject();
                                              // The exit reason is sent under the key result, like
                                              // onEnterRoom's value, not under reason.
                                              body.put("result", reason);

                                              res.put("data", body);

                                              resultCallBack.invokeAndKeepAlive(res);
                                        }
                                    }

                                    @Override
                                    public void onUserAudioAvailable(String userId, boolean available) {
                                        super.onUserAudioAvailable(userId, available);
                                        Log.d(TAG, "onUserAudioAvailable = " + userId + ", ava = " + available);
                                        if (resultCallBack != null)
                                        {
                                              JSONObject res = new JSONObject();
                                              res.put("code", "300");
                                              res.put("msg", "有用户音频链接");
                                              res.put("fun", "onUserAudioAvailable");
                                              res.put("userId", userId);
                                              // The boolean becomes "1"/"0", the same convention
                                              // the mute methods read back. The audio and video
                                              // events put userId and available at the top level,
                                              // not under data.
                                              res.put("available", available ? "1" : "0");
                                              resultCallBack.invokeAndKeepAlive(res);
                                        }
                                    }

                                    @Override
                                    public void onUserVideoAvailable(String userId, boolean available) {
                                        super.onUserVideoAvailable(userId, available);
                                        Log.d(TAG, "onUserVideoAvailable = " + userId + ", ava = " + available);
                                        if (resultCallBack != null)
                                        {
                                              JSONObject res = new JSONObject();
                                              res.put("code", "200");
                                              res.put("msg", "有用户视频链接");
                                              res.put("fun", "onUserVideoAvailable");
                                              res.put("userId", userId);
                                              res.put("available", available ? "1" : "0");
                                              resultCallBack.invokeAndKeepAlive(res);
                                        }
                                    }
                                });
                            } else {

                                // Any other server code leaves isInit false and echoes the raw
                                // value back. For example, {"code":"2"} gives
                                // {"code":"1","msg":...,"data":{"code":"2"}}.
                                isInit = false;

                                JSONObject res = new JSONObject();
                                res.put("code", "1");
                                res.put("msg", "服务器请求成功，失败");

                                JSONObject data = new JSONObject();
                                data.put("code", param.getString("code"));

                                res.put("data", data);
                                callBack.invokeAndKeepAlive(res);

                            }
                        }
                    });
                } catch (Exception e) {
                    // Reached only for exceptions thrown before or during the synchronous execute.
                    // It reports the same code "1" as onFailure.
                    Log.d(TAG, "失败了 = " + e.toString());
                    isInit = false;

                    JSONObject res = new JSONObject();
                    res.put("code", "1");
                    res.put("msg", "服务器请求失败");
                    callBack.invokeAndKeepAlive( res);
                }
            }
        }).start();
    }

    /**
     * Registers the four native components under the names the page uses in its templates, so the
     * page can only render them after a successful initPlugin. The reply uses one-shot invoke. On
     * WXException only the stack trace is printed and callBack is not called. Components
     * registered before the failing one stay registered.
     */
    @JSMethod(uiThread = false)
    public void registerFunc(final JSCallback callBack) {

        if (!isInit)
        {
            JSONObject res = new JSONObject();
            res.put("code", "1");
            res.put("msg", "SDK尚未初始化");
            callBack.invoke( res);
            return;
        }

        Log.d(TAG, "注册成功 - 1");

        try {
            WXSDKEngine.registerComponent("JY_TXRTCLComponent", JY_TXRTCLComponent.class);
            WXSDKEngine.registerComponent("JY_TXRTCRComponent", JY_TXRTCRComponent.class);
            WXSDKEngine.registerComponent("JY_TXRTCLiveLComponent", JY_TXRTCLiveLComponent.class);
            WXSDKEngine.registerComponent("JY_TXRTCLiveRComponent", JY_TXRTCLiveRComponent.class);

            Log.d(TAG, "注册成功 - 2");

            JSONObject params = new JSONObject();
            params.put("code", "0");
            params.put("msg", "方法注册成功");
            callBack.invoke( params);



        } catch (WXException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds TRTCParams from string fields. appId, roomId and appScene must be decimal integer
     * strings; a missing key yields null and, like "abc", makes parseInt throw
     * NumberFormatException. role is optional and keeps the TRTCParams default when absent. There
     * is no direct reply on success: the outcome reaches resultCallBack as onEnterRoom or onError.
     */
    @JSMethod(uiThread = false)
    public void jy_enterRoom(final JSONObject param, JSCallback callBack) {

        // The not-initialized reply here and in jy_exitRoom uses invokeAndKeepAlive; the setters
        // below use one-shot invoke.
        if (!isInit)
        {
            JSONObject res = new JSONObject();
            res.put("code", "1");
            res.put("msg", "SDK尚未初始化");
            callBack.invokeAndKeepAlive( res);
            return;
        }

        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();

        //应用ID
        params.sdkAppId = Integer.parseInt(param.getString("appId"));
        //房间ID
        params.roomId = Integer.parseInt(param.getString("roomId"));
        //用户ID
        params.userId = param.getString("userId");
        //签名
        params.userSig = param.getString("userSig");
        //角色
        if (param.containsKey("role"))
        {
            params.role = Integer.parseInt(param.getString("role"));
        }
        //进入房间场景
        String appScene = param.getString("appScene");
        // appScene is parsed only here, after the other fields. A bad value throws before
        // enterRoom is called.
        TRTCCloud.sharedInstance(mUniSDKInstance.getContext()).enterRoom(params, Integer.parseInt(appScene));
    }

    /**
     * Gives no direct reply; completion arrives as onExitRoom (code 110) on resultCallBack.
     */
    @JSMethod(uiThread = false)
    public void jy_exitRoom(JSCallback callBack) {
        if (!isInit)
        {
            JSONObject res = new JSONObject();
            res.put("code", "1");
            res.put("msg", "SDK尚未初始化");
            callBack.invokeAndKeepAlive( res);
            return;
        }
        TRTCCloud.sharedInstance(mUniSDKInstance.getContext()).exitRoom();
    }

    @JSMethod(uiThread = false)
    public void jy_setBeautyStyle(final JSONObject param, final JSCallback callBack) {
        if (!isInit)
        {
            JSONObject res = new JSONObject();
            res.put("code", "1");
            res.put("msg", "SDK尚未初始化");
            callBack.invoke( res);
            return;
        }

        // beautyStyle must be an integer string, for example "1" to 1.
        int beautyStyle = Integer.parseInt(param.getString("beautyStyle"));
        TRTCCloud.sharedInstance(mUniSDKInstance.getContext()).getBeautyManager().setBeautyStyle(beautyStyle);
    }

    @JSMethod(uiThread = false)
    public void jy_setBeautyLevel(final JSONObject param, final JSCallback callBack) {
        if (!isInit)
        {
            JSONObject res = new JSONObject();
            res.put("code", "1");
            res.put("msg", "SDK尚未初始化");
            callBack.invoke( res);
            return;
        }

        // Parsed as float, so "4.5" gives 4.5f and "5" gives 5.0f. A missing key throws.
        float beautyLevel = Float.parseFloat(param.getString("beautyLevel"));
        TRTCCloud.sharedInstance(mUniSDKInstance.getContext()).getBeautyManager().setBeautyLevel(beautyLevel);
    }

    @JSMethod(uiThread = false)
    public void jy_setWhitenessLevel(final JSONObject param, final JSCallback callBack) {
        if (!isInit)
        {
            JSONObject res = new JSONObject();
            res.put("code", "1");
            res.put("msg", "SDK尚未初始化");
            callBack.invoke( res);
            return;
        }

        float whitenessLevel = Float.parseFloat(param.getString("whitenessLevel"));
        TRTCCloud.sharedInstance(mUniSDKInstance.getContext()).getBeautyManager().setWhitenessLevel(whitenessLevel);
    }

    @JSMethod(uiThread = false)
    public void jy_muteRemoteAudio(final JSONObject param, final JSCallback callBack) {
        if (!isInit)
        {
            JSONObject res = new JSONObject();
            res.put("code", "1");
            res.put("msg", "SDK尚未初始化");
            callBack.invoke( res);
            return;
        }

        String userId = param.getString("userId");
        // Only the exact string "1" mutes. "0", "true" or "yes" all unmute, and a missing key
        // throws NullPointerException at equals.
        boolean mute = param.getString("mute").equals("1");
        TRTCCloud.sharedInstance(mUniSDKInstance.getContext()).muteRemoteAudio(userId, mute);
    }

    @JSMethod(uiThread = false)
    public void jy_stopRemoteView(final JSONObject param, final JSCallback callBack) {
        if (!isInit)
        {
            JSONObject res = new JSONObject();
            res.put("code", "1");
            res.put("msg", "SDK尚未初始化");
            callBack.invoke( res);
            return;
        }

        String userId = param.getString("userId");
        // Stops only the BIG stream type for this user.
        TRTCCloud.sharedInstance(mUniSDKInstance.getContext()).stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    }

    @JSMethod(uiThread = false)
    public void jy_stopAllRemoteView(final JSCallback callBack) {
        if (!isInit)
        {
            JSONObject res = new JSONObject();
            res.put("code", "1");
            res.put("msg", "SDK尚未初始化");
            callBack.invoke( res);
            return;
        }

        // Stops rendering every remote view. It reads no parameters and sends no reply.
        TRTCCloud.sharedInstance(mUniSDKInstance.getContext()).stopAllRemoteView();
    }

    @JSMethod(uiThread = false)
    public void jy_muteAllRemoteAudio(final JSONObject param, final JSCallback callBack) {
        if (!isInit)
        {
            JSONObject res = new JSONObject();
            res.put("code", "1");
            res.put("msg", "SDK尚未初始化");
            callBack.invoke( res);
            return;
        }

        // The same "1"-only rule applies, here to all remote users at once.
        boolean mute = param.getString("mute").equals("1");
        TRTCCloud.sharedInstance(mUniSDKInstance.getContext()).muteAllRemoteAudio(mute);
    }

    @JSMethod(uiThread = false)
    public void jy_muteRemoteVideoStream(final JSONObject param, final JSCallback callBack) {
        if (!isInit)
        {
            JSONObject res = new JSONObject();
            res.put("code", "1");
            res.put("msg", "SDK尚未初始化");
            callBack.invoke( res);
            return;
        }

        String userId = param.getString("userId");
        // mute follows the "1"-only rule. userId is passed as given, including null when absent.
        boolean mute = param.getString("mute").equals("1");
        TRTCCloud.sharedInstance(mUniSDKInstance.getContext()).muteRemoteVideoStream(userId, mute);

    }

    @JSMethod(uiThread = false)
    public void jy_muteAllRemoteVideoStreams(final JSONObject param, final JSCallback callBack) {
        if (!isInit)
        {
            JSONObject res = new JSONObject();
            res.put("code", "1");
            res.put("msg", "SDK尚未初始化");
            callBack.invoke( res);
            return;
        }

        // Mutes or unmutes video from every remote user. "1" is the only value that mutes.
        boolean mute = param.getString("mute").equals("1");
        TRTCCloud.sharedInstance(mUniSDKInstance.getContext()).muteAllRemoteVideoStreams(mute);

    }

    @JSMethod(uiThread = false)
    public void jy_startLocalAudio(final JSONObject param, final JSCallback callBack) {
        if (!isInit)
        {
            JSONObject res = new JSONObject();
            res.put("code", "1");
            res.put("msg", "SDK尚未初始化");
            callBack.invoke( res);
            return;
        }

        // quality must be an integer string and is passed to startLocalAudio as is.
        int quality = Integer.parseInt(param.getString("quality"));
        TRTCCloud.sharedInstance(mUniSDKInstance.getContext()).startLocalAudio(quality);

    }

    @JSMethod(uiThread = false)
    public void jy_stopLocalAudio(final JSONObject param, final JSCallback callBack) {
        if (!isInit)
        {
            JSONObject res = new JSONObject();
            res.put("code", "1");
            res.put("msg", "SDK尚未初始化");
            callBack.invoke( res);
            return;
        }

        // param is accepted but not read; this call only stops local audio.
        TRTCCloud.sharedInstance(mUniSDKInstance.getContext()).stopLocalAudio();
    }

    @JSMethod(uiThread = false)
    public void jy_setLocalRenderParams(final JSONObject param, final JSCallback callBack) {
        if (!isInit)
        {
            JSONObject res = new JSONObject();
            res.put("code", "1");
            res.put("msg", "SDK尚未初始化");
            callBack.invoke( res);
            return;
        }

        // Each of the three fields is set only when its key is present; otherwise the
        // TRTCRenderParams default stays. The fill mode is read from the key "fileMode".
        TRTCCloudDef.TRTCRenderParams params = new TRTCCloudDef.TRTCRenderParams();

        //填充模式
        if(param.containsKey("fileMode"))
        {
            params.fillMode = Integer.parseInt(param.getString("fileMode"));
        }

        //镜像类型
        if(param.containsKey("mirrorType"))
        {
            params.mirrorType = Integer.parseInt(param.getString("mirrorType"));
        }

        //旋转角度
        if(param.containsKey("rotation"))
        {
            params.rotation = Integer.parseInt(param.getString("rotation"));
        }

        TRTCCloud.sharedInstance(mUniSDKInstance.getContext()).setLocalRenderParams(params);

    }

    @JSMethod(uiThread = false)
    public void jy_setVideoEncoderParam(final JSONObject param, final JSCallback callBack) {
        if (!isInit)
        {
            JSONObject res = new JSONObject();
            res.put("code", "1");
            res.put("msg", "SDK尚未初始化");
            callBack.invoke( res);
            return;
        }

        // enableAdjustRes is optional, and "1" turns it on. videoResolution, videoBitrate and
        // videoFps are required integer strings, and a missing one throws before the encoder call.
        // Example: {"videoResolution":"108","videoBitrate":"900","videoFps":"15"} passes 108, 900
        // and 15 unchanged.
        TRTCCloudDef.TRTCVideoEncParam params = new TRTCCloudDef.TRTCVideoEncParam();

        //开启动态分辨率
        if(param.containsKey("enableAdjustRes"))
        {
            params.enableAdjustRes = param.getString("enableAdjustRes").equals("1");
        }

        //视频分辨率
        params.videoResolution = Integer.parseInt(param.getString("videoResolution"));
        //视频比特率
        params.videoBitrate = Integer.parseInt(param.getString("videoBitrate"));
        //视频帧率
        params.videoFps = Integer.parseInt(param.getString("videoFps"));

        TRTCCloud.sharedInstance(mUniSDKInstance.getContext()).setVideoEncoderParam(params);

    }

    /**
     * Clears the listener on the shared TRTCCloud only when initialization succeeded, so events
     * stop reaching resultCallBack. It does not exit a room or stop local audio.
     */
    @Override
    public void destroy() {
        if (isInit)
        {
            TRTCCloud.sharedInstance(mUniSDKInstance.getContext()).setListener(null);
        }
    }
}
