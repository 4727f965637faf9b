/*
 * Dispatcher callback for a login: it logs the reply, extracts the authorization code with
 * GameLua.parseAuthorizationCode and passes it, possibly null, to onGotAuthorizationCode.
 */
package com.android.GameLua;

import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

class LoginCallback implements IDispatcherCallback {
	final GameLua game;

	LoginCallback(GameLua game) {
		this.game = game;
	}

	public void onFinished(String data) {
		Log.d("qihoo360", "LoginCallback, data is " + data);
		String authorizationCode = this.game.parseAuthorizationCode(data);
		this.game.onGotAuthorizationCode(authorizationCode);
	}
}
