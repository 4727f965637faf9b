/*
 * Stand-in for the 360 SDK's dispatcher (com.qihoo.gamecenter.sdk.matrix.Matrix). The 360 account
 * service is not here: every request is refused through the callback with a non-zero error_code.
 */
package com.qihoo.gamecenter.sdk.matrix;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class Matrix {
	public static final String REFUSAL = "no 360 account service here";

	/**
	 * Ignores context and intent, calling back synchronously, unlike the 360 SDK.
	 */
	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		try {
			callback.onFinished(new JSONObject().put("error_code", 1).put("error_msg", REFUSAL).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
