/*
 * Stand-in for the host's Weex exception (no registry serves the host).
 */
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
