/*
 * Stand-in for the WeChat SDK's API (com.tencent.mm.sdk.openapi.IWXAPI). The WeChat app it talks
 * to is not here: see WXAPIFactory.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);
}
