/*
 * Stand-in for the 360 SDK's callback interface (com.qihoo.gamecenter.sdk.common.IDispatcherCallback).
 */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {

	void onFinished(String data);
}
