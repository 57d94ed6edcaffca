package com.privetro.jy_txrtc;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.tencent.trtc.TRTCCloud;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

/** The host's part in the tests: the module, its callbacks and the components, as the host makes them. */
final class Host {
    private Host() {
    }

    /** Keeps every answer that reaches it, as the host's callback to JS would pass it on. */
    static class Answers implements JSCallback {
        /**
         * Answers can arrive from another thread while await reads the list, so the list is
         * copy-on-write.
         */
        final List<JSONObject> got = new CopyOnWriteArrayList<>();

        @Override
        public void invoke(Object data) {
            got.add((JSONObject) data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            got.add((JSONObject) data);
        }

        /**
         * This polls every 20 ms for up to 60 seconds. It gives the first answer, or null on
         * timeout, and later answers stay in got.
         */
        JSONObject await() throws InterruptedException {
            long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
            while (got.isEmpty() && System.nanoTime() < end) {
                Thread.sleep(20);
            }
            return got.isEmpty() ? null : got.get(0);
        }
    }

    static JY_TXRTC module() {
        JY_TXRTC module = new JY_TXRTC();
        module.mUniSDKInstance = new WXSDKInstance(RuntimeEnvironment.getApplication());
        return module;
    }

    /** A module behind the licence check: only a test sets its private isInit. */
    static JY_TXRTC initialised() throws ReflectiveOperationException {
        JY_TXRTC module = module();
        Field isInit = JY_TXRTC.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        isInit.set(module, true);
        return module;
    }

    /** A component of a name that registerFunc registered, made as the host makes it. */
    @SuppressWarnings("unchecked")
    static <T extends WXComponent<?>> T component(String name) throws Exception {
        // registerFunc runs before createComponent so that the name is registered. The component
        // gets a null parent.
        JY_TXRTC module = initialised();
        module.registerFunc(new Answers());
        return (T) WXSDKEngine.createComponent(name, module.mUniSDKInstance, null, new BasicComponentData());
    }

    static TRTCCloud sdk() {
        // sharedInstance gives the one instance for the whole process, so a test reads back what
        // the module's or a component's calls left in it.
        return TRTCCloud.sharedInstance(RuntimeEnvironment.getApplication());
    }

    /** A JS argument: keys and values, strings as JS sends them. */
    static JSONObject json(String... keysAndValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return json;
    }
}
