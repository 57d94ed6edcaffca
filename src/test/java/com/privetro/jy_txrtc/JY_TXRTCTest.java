/*
 * Checks the plug-in's three entry points: the app start hook, the licence step of initPlugin, and
 * the component registration in registerFunc. Robolectric's ShadowLog keeps android.util.Log
 * calls, so the hook's debug line can be read back by tag. A refused init must leave the module
 * unusable, and later calls get the not-initialised answer.
 */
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
import com.taobao.weex.ui.action.BasicComponentData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The start hook, the licence init and the component registration. */
@RunWith(RobolectricTestRunner.class)
public class JY_TXRTCTest {

    @Test
    public void startHookLogsOnCreate() {
        Application app = RuntimeEnvironment.getApplication();
        new JY_TXRTCProxy().onCreate(app);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JY_TXRTCProxy")) {
            // The |= keeps logged true once any item under the tag matches, so other lines under
            // that tag do not matter.
            logged |= item.type == Log.DEBUG && item.msg.equals("onCreate");
        }
        assertTrue(logged);
    }

    @Test
    public void initPluginRefusedLeavesModuleUninitialised() throws Exception {
        JY_TXRTC module = Host.module();
        Host.Answers noUser = new Host.Answers();
        // A missing userid is answered at once: exactly one answer is already in got when the call
        // returns, with code "1".
        module.initPlugin(new JSONObject(), noUser);
        assertEquals(1, noUser.got.size());
        assertEquals("1", noUser.got.get(0).getString("code"));
        assertEquals("缺少userid参数，请仔细核对", noUser.got.get(0).getString("msg"));

        Host.Answers init = new Host.Answers();
        module.initPlugin(Host.json("userid", "u1"), init);
        // With a userid the answer arrives later, so await polls for up to 60 seconds. If none
        // comes, it returns null and getString throws.
        JSONObject answer = init.await();
        assertEquals("1", answer.getString("code"));
        assertEquals("服务器请求失败", answer.getString("msg"));

        Host.Answers exit = new Host.Answers();
        // The failed init left isInit false, so jy_exitRoom is expected to answer with the
        // not-initialised message straight away.
        module.jy_exitRoom(exit);
        assertEquals("SDK尚未初始化", exit.got.get(0).getString("msg"));
    }

    @Test
    public void registerFuncRegistersTheFourComponents() throws Exception {
        // Host.initialised sets isInit by reflection, skipping the licence request that needs a
        // server.
        JY_TXRTC module = Host.initialised();
        Host.Answers answers = new Host.Answers();
        module.registerFunc(answers);
        assertEquals("0", answers.got.get(0).getString("code"));

        WXSDKInstance page = module.mUniSDKInstance;
        BasicComponentData data = new BasicComponentData();
        // createComponent throws for a name that was never registered, so each line fails if
        // registerFunc missed that name. Comparing getClass checks the exact class, not a
        // subclass.
        assertEquals(JY_TXRTCLComponent.class, WXSDKEngine.createComponent("JY_TXRTCLComponent", page, null, data).getClass());
        assertEquals(JY_TXRTCRComponent.class, WXSDKEngine.createComponent("JY_TXRTCRComponent", page, null, data).getClass());
        assertEquals(JY_TXRTCLiveLComponent.class, WXSDKEngine.createComponent("JY_TXRTCLiveLComponent", page, null, data).getClass());
        assertEquals(JY_TXRTCLiveRComponent.class, WXSDKEngine.createComponent("JY_TXRTCLiveRComponent", page, null, data).getClass());
    }
}
