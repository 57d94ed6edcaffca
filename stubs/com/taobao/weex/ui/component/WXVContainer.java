/*
 * Stand-in for the host's Weex container (no registry serves the host) that a component sits in.
 */
package com.taobao.weex.ui.component;

public class WXVContainer {
}
