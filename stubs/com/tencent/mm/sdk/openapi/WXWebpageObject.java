/*
 * Stand-in for the WeChat SDK's shared webpage (com.tencent.mm.sdk.openapi.WXWebpageObject).
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
	public String webpageUrl;

	public WXWebpageObject(String webpageUrl) {
		this.webpageUrl = webpageUrl;
	}
}
