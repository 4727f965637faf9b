/*
 * Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory). The API it
 * makes keeps the registered app id and the last request; it hands a request on only when an app
 * id is registered and the request carries a message.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	/**
	 * Ignores its arguments, unlike the WeChat SDK; only registerApp records an app id.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInAPI();
	}

	public static class StandInAPI implements IWXAPI {
		public String registeredAppId;
		public SendMessageToWX.Req lastReq;

		public boolean registerApp(String appId) {
			registeredAppId = appId;
			return true;
		}

		public boolean sendReq(SendMessageToWX.Req req) {
			lastReq = req;
			return registeredAppId != null && req.message != null;
		}
	}
}
