import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.privetro.jy_txrtc.JY_TXRTC;
import com.privetro.jy_txrtc.JY_TXRTCProxy;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, as a uni-app app and a page's JS would do it:
 * mvn -q test -Dtest=HostExample -Duserid=<id>
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws InterruptedException {
        // At app start the host calls the hook with the application.
        Application app = RuntimeEnvironment.getApplication();
        // The start hook runs before any module exists, as it does at app start.
        new JY_TXRTCProxy().onCreate(app);

        // The host makes the module for the page.
        JY_TXRTC module = new JY_TXRTC();
        // The page instance is set before the first JS call, as the host does; the module's calls
        // run on that page.
        module.mUniSDKInstance = new WXSDKInstance(app);

        // The page's JS calls.
        module.initPlugin(new JSONObject(), print("initPlugin", null));

        // With a userid the answer comes later, so the example waits up to 60 seconds. The await
        // result is ignored, so on timeout the example goes on anyway.
        CountDownLatch answered = new CountDownLatch(1);
        JSONObject init = new JSONObject();
        // Run with -Duserid=<id> to replace the default "demo".
        init.put("userid", System.getProperty("userid", "demo"));
        module.initPlugin(init, print("initPlugin", answered));
        answered.await(60, TimeUnit.SECONDS);

        module.registerFunc(print("registerFunc", null));

        JSONObject room = new JSONObject();
        room.put("appId", "1400000001");
        room.put("roomId", "1001");
        // The room's userId is the one that initPlugin was given.
        room.put("userId", init.getString("userid"));
        room.put("userSig", "sig");
        room.put("appScene", "0");
        module.jy_enterRoom(room, print("jy_enterRoom", null));
    }

    /**
     * invoke forwards to invokeAndKeepAlive, so every answer is printed and counts the latch down.
     * Counting down a latch that is already at zero does nothing, so repeated answers are
     * harmless.
     */
    private static JSCallback print(final String method, final CountDownLatch answered) {
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                invokeAndKeepAlive(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                System.out.println(method + " -> " + data);
                if (answered != null) {
                    answered.countDown();
                }
            }
        };
    }
}
