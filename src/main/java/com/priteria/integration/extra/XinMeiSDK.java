/*
 * Bridges the game to GameProxy. initSDK initialises the proxy and registers one user listener
 * that turns login success, login failure and logout into maps sent through
 * JniAssistant.channelCallback on the GL thread. login() only starts the proxy's login, so results
 * arrive through that listener. pay turns the money parameter into a proxy payment, and each
 * lifecycle override passes the event to the superclass first and then to GameProxy.
 */
package com.priteria.integration.extra;

import android.content.Intent;
import android.util.Log;

import com.priteria.integration.sdk.JniAssistant;
import com.priteria.integration.sdk.SdkDelegate;
import com.xinmei365.game.proxy.GameProxy;
import com.xinmei365.game.proxy.PayCallBack;
import com.xinmei365.game.proxy.XMUser;
import com.xinmei365.game.proxy.XMUserListener;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class XinMeiSDK extends SdkDelegate {

	/**
	 * The tag uses SdkDelegate's name, so this class logs under that tag.
	 */
	private static String TAG = SdkDelegate.class.getSimpleName();
	private XMUser user;

	@Override
	protected boolean initSDK() {
		GameProxy.getInstance().applicationInit(mActivity);
		GameProxy.getInstance().onCreate(mActivity);

		GameProxy.getInstance().setUserListener(mActivity, new XMUserListener() {
			@Override
			public void onLogout(Object paramObject) {
				System.out.println("on Logout");
				mActivity.runOnGLThread(new Runnable() {
					public void run() {
						JniAssistant.channelCallback("logout", null);
					}
				});
			}

			@Override
			public void onLoginSuccess(final XMUser user, Object paramObject) {
				System.out.println("username: " + user.getUsername() + "\nuid:" + user.getUserID() + "\ntoken: "
						+ user.getToken() + "\nchannel: " + user.getChannelID());

				// Each event builds its own map, so no keys carry over between results.
				final Map<String, String> parameters = new HashMap<String, String>();
				parameters.put("result", "succeed");
				parameters.put("message", "登陆成功");
				// The user id is turned into a string by concatenation; token and channel are
				// passed on as returned.
				parameters.put("uid", "" + user.getUserID());
				parameters.put("token", user.getToken());
				parameters.put("channel", user.getChannelID());
				mActivity.runOnGLThread(new Runnable() {
					public void run() {
						JniAssistant.channelCallback("login", parameters);
					}
				});

			}

			@Override
			public void onLoginFailed(String paramString, Object paramObject) {
				System.out.println("login failed");
				final Map<String, String> parameters = new HashMap<String, String>();
				parameters.put("result", "fail");
				parameters.put("message", "登陆失败");
				mActivity.runOnGLThread(new Runnable() {
					public void run() {
						JniAssistant.channelCallback("login", parameters);
					}
				});
			}
		});
		return true;
	}

	@Override
	public void execute(String action, Map<String, String> parameters) {
		if (action.equals("login")) {
			login(parameters);
		} else if (action.equals("pay")) {
			pay(parameters);
		} else if (action.equals("logout")) {

		}
	}

	private void login(Map<String, String> parameters) {
		GameProxy.getInstance().login(mActivity, "login1111");
	}

	private void pay(Map<String, String> parameters) {
		// money is parsed as an int and widened to long; "6" gives an amount of 6 and a label of
		// "60 黄金" through the fixed rate of 10 below.
		long amount = Integer.parseInt(parameters.get("money"));
		// The game order number is read from the "orderId" key.
		String gameOrderNumber = parameters.get("orderId");
		
		int exchangeRate = 10;

		// The payment outcome is only logged; nothing is reported back through channelCallback.
		GameProxy.getInstance().pay(mActivity, BigDecimal.valueOf(amount),
			(exchangeRate * amount) + " 黄金", 1, gameOrderNumber, new PayCallBack() {

				@Override
				public void onSuccess(String paramString) {
					Log.e(TAG, "pay success!");
				}

				@Override
				public void onFail(String paramString) {
					Log.e(TAG, "pay failed!");
				}

			});
		Log.e(TAG, "-------------------------pay end---------------------------");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		GameProxy.getInstance().onDestroy(mActivity);
	}

	@Override
	public void onPause() {
		super.onPause();
		GameProxy.getInstance().onPause(mActivity);
	}

	@Override
	public void onResume() {
		super.onResume();
		GameProxy.getInstance().onResume(mActivity);
	}

	@Override
	public void onStop() {
		super.onStop();
		GameProxy.getInstance().onStop(mActivity);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		GameProxy.getInstance().onRestart(mActivity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GameProxy.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
	}

}
