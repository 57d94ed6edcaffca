/*
 * Stand-in for the host's Weex data of a component on a page (no registry serves the host); the
 * host hands it to each component it makes.
 */
package com.taobao.weex.ui.action;

public class BasicComponentData {
}
