/*
 * Stand-in for the callback the Alipay plug-in service calls back into the host app with.
 * The stand-in service never calls back, so the interface carries no member.
 */
package com.alipay.android.app;

public interface IRemoteServiceCallback {
}
