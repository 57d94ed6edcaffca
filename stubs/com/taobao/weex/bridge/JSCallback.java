/*
 * Stand-in for the host's Weex callback to JS (no registry serves the host); the host hands one in
 * with each JS call. invoke answers once, invokeAndKeepAlive may answer again later.
 */
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
