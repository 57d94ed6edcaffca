/*
 * Stand-in for the uni-app host's app start hook (no registry serves the host). The host calls
 * onCreate with its Application when the app starts.
 */
package io.dcloud.weex;

import android.app.Application;

public interface AppHookProxy {
    void onCreate(Application application);
}
