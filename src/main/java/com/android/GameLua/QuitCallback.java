/*
 * Dispatcher callback for the quit dialog: it logs the button's which and label. Any which other
 * than 0, including a missing one (-1), exits the process after 200 ms via mHandler. which 0
 * leaves the game running, and malformed JSON only prints a stack trace.
 */
package com.android.GameLua;

import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

class QuitCallback implements IDispatcherCallback {
	final GameLua game;
	
	QuitCallback(GameLua game) {
		this.game = game;
	}

	public void onFinished(String data) {
		Log.d("qihoo360", "mQuitCallback, data is " + data);
		try {
			JSONObject json = new JSONObject(data);
			int which = json.optInt("which", -1);
			String label = json.optString("label");
			String text = "按钮标识：" + which + "，按钮描述:" + label;
			Log.d("qihoo360", text);
			if (which != 0) {
				GameLua.mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						System.exit(0);
					}
				}, 200L);
			}
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
