package com.privetro.jy_txrtc;

import java.lang.reflect.Field;

/** Tests begin behind the licence check: only a test sets the module's private isInit. */
final class Init {
    private Init() {
    }

    static JY_TXRTC passed(JY_TXRTC module) throws ReflectiveOperationException {
        Field isInit = JY_TXRTC.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        isInit.set(module, true);
        return module;
    }
}
