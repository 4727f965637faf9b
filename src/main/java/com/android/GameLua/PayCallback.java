/*
 * Dispatcher callback for a payment that only logs the result. Error codes -1, 0, 1 and -2 are
 * logged with their error_msg and count as parsed. Any other code, a missing field or malformed
 * JSON leaves callbackParseOk false and shows a long error toast. Nothing is reported back to the
 * game.
 */
package com.android.GameLua;

import android.util.Log;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PayCallback implements IDispatcherCallback {
	final GameLua game;

	PayCallback(GameLua game) {
		this.game = game;
	}

	public void onFinished(String data) {
		Log.d("qihoo360", "mPayCallback, data is " + data);
		boolean callbackParseOk = false;
		JSONObject jsonRes;
		try {
			jsonRes = new JSONObject(data);
			int errorCode = jsonRes.getInt("error_code");
			switch (errorCode) {
			case -1: {
				String errorMsg = jsonRes.getString("error_msg");
				String result = "状态码:" + errorCode + ", 状态描述:" + errorMsg;
				Log.d("qihoo360", result);
				callbackParseOk = true;
				break;
			}
			case 0:
			case 1:
			case -2: {
				String errorMsg = jsonRes.getString("error_msg");
				String result = "状态码:" + errorCode + ", 状态描述:" + errorMsg;
				Log.d("qihoo360", result);
				callbackParseOk = true;
				break;
			}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (!callbackParseOk) {
			Toast.makeText(this.game, "严重错误！！接口返回数据格式错误！！", Toast.LENGTH_LONG).show();
		}
	}
}
