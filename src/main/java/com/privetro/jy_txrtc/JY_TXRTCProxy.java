/*
 * Application hook that only logs onCreate and does no other setup for the TRTC module.
 */
package com.privetro.jy_txrtc;

import android.app.Application;
import android.util.Log;

import io.dcloud.weex.AppHookProxy;

public class JY_TXRTCProxy implements AppHookProxy {

    private static String TAG = "JY_TXRTCProxy";

    @Override
    public void onCreate(Application application) {
        Log.d(TAG, "onCreate");

    }
}
