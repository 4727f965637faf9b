/*
 * Stand-in for the WeChat SDK's shared message (com.tencent.mm.sdk.openapi.WXMediaMessage).
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	/**
	 * Typed Object here, unlike the WeChat SDK's IMediaObject.
	 */
	public Object mediaObject;
	public String title;
	public String description;
}
