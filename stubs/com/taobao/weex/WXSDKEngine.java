/*
 * Stand-in for the host's Weex engine (no registry serves the host). It keeps each registered
 * component name with its class, and makes a component of a registered name as the host does
 * where a page uses that name.
 */
package com.taobao.weex;

import com.taobao.weex.common.WXException;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXComponent>> sComponents = new HashMap<>();

    public static synchronized boolean registerComponent(String type, Class<? extends WXComponent> clazz) throws WXException {
        sComponents.put(type, clazz);
        return true;
    }

    public static synchronized WXComponent createComponent(String type, WXSDKInstance instance, WXVContainer parent, BasicComponentData data) throws WXException {
        Class<? extends WXComponent> clazz = sComponents.get(type);
        if (clazz == null) {
            throw new WXException("component not registered: " + type);
        }
        try {
            return clazz.getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                    .newInstance(instance, parent, data);
        } catch (ReflectiveOperationException e) {
            throw new WXException("cannot create " + type + ": " + e);
        }
    }

    /** A JS module; the host sets mUniSDKInstance before JS calls it, and calls destroy() with the page. */
    public abstract static class DestroyableModule {
        public WXSDKInstance mUniSDKInstance;

        public abstract void destroy();
    }
}
