/*
 * Dispatcher callback for real-name registration that only logs the reply; nothing is passed to
 * the game.
 */
package com.android.GameLua;

import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

class RealNameCallback implements IDispatcherCallback {
	final GameLua game;

	RealNameCallback(GameLua game) {
		this.game = game;
	}

	public void onFinished(String data) {
		Log.d("qihoo360", "mRealNameRegisterCallback, data is " + data);
	}
}
