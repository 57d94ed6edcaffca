package com.privetro.jy_txrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.privetro.jy_txrtc.call.JY_TXRTCLComponent;
import com.privetro.jy_txrtc.call.JY_TXRTCRComponent;
import com.privetro.jy_txrtc.live.JY_TXRTCLiveLComponent;
import com.privetro.jy_txrtc.live.JY_TXRTCLiveRComponent;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Jobs 1-3: the start hook, the licence init and the component registration. */
@RunWith(RobolectricTestRunner.class)
public class JY_TXRTCTest {

    /** Keeps every answer that reaches it, as the host's callback to JS would pass it on. */
    static class Answers implements JSCallback {
        final List<JSONObject> got = new CopyOnWriteArrayList<>();

        @Override
        public void invoke(Object data) {
            got.add((JSONObject) data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            got.add((JSONObject) data);
        }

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

    @Test
    public void startHookLogsOnCreate() {
        Application app = RuntimeEnvironment.getApplication();
        new JY_TXRTCProxy().onCreate(app);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JY_TXRTCProxy")) {
            logged |= item.type == Log.DEBUG && item.msg.equals("onCreate");
        }
        assertTrue(logged);
    }

    @Test
    public void initPluginRefusedLeavesModuleUninitialised() throws Exception {
        JY_TXRTC module = module();
        Answers noUser = new Answers();
        module.initPlugin(new JSONObject(), noUser);
        assertEquals(1, noUser.got.size());
        assertEquals("1", noUser.got.get(0).getString("code"));
        assertEquals("缺少userid参数，请仔细核对", noUser.got.get(0).getString("msg"));

        JSONObject data = new JSONObject();
        data.put("userid", "u1");
        Answers init = new Answers();
        module.initPlugin(data, init);
        JSONObject answer = init.await();
        assertEquals("1", answer.getString("code"));
        assertEquals("服务器请求失败", answer.getString("msg"));

        Answers exit = new Answers();
        module.jy_exitRoom(exit);
        assertEquals("SDK尚未初始化", exit.got.get(0).getString("msg"));
    }

    @Test
    public void registerFuncRegistersTheFourComponents() throws Exception {
        JY_TXRTC module = Init.passed(module());
        Answers answers = new Answers();
        module.registerFunc(answers);
        assertEquals("0", answers.got.get(0).getString("code"));

        WXSDKInstance page = module.mUniSDKInstance;
        BasicComponentData data = new BasicComponentData();
        assertEquals(JY_TXRTCLComponent.class, WXSDKEngine.createComponent("JY_TXRTCLComponent", page, null, data).getClass());
        assertEquals(JY_TXRTCRComponent.class, WXSDKEngine.createComponent("JY_TXRTCRComponent", page, null, data).getClass());
        assertEquals(JY_TXRTCLiveLComponent.class, WXSDKEngine.createComponent("JY_TXRTCLiveLComponent", page, null, data).getClass());
        assertEquals(JY_TXRTCLiveRComponent.class, WXSDKEngine.createComponent("JY_TXRTCLiveRComponent", page, null, data).getClass());
    }
}
