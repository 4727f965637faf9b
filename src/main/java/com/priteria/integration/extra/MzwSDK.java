/*
 * Connects the game to MzwApiFactory through SdkDelegate. execute sends "login" and "pay" to the
 * factory singleton that initSDK sets up. Login results return through LoginCallback, which fills
 * the shared parameters map and forwards it via actionExecute to JniAssistant.channelCallback on
 * the GL thread. onDestroy releases the factory for the activity.
 */
package com.priteria.integration.extra;

import android.util.Log;

import com.priteria.integration.sdk.JniAssistant;
import com.priteria.integration.sdk.SdkDelegate;
import com.muzhiwan.sdk.login.MzwApiCallback;
import com.muzhiwan.sdk.login.MzwApiFactory;
import com.muzhiwan.sdk.pay.domain.Order;

import java.util.HashMap;
import java.util.Map;

public class MzwSDK extends SdkDelegate {

	private static String TAG = MzwSDK.class.getSimpleName();
	/**
	 * Shared by every login result and never cleared, so a later failure still carries the token
	 * written by an earlier success.
	 */
	final Map<String, String> parameters = new HashMap<String, String>();

	@Override
	protected boolean initSDK() {
		MzwApiFactory.getInstance().init(mActivity, 0, 0, new MzwApiCallback() {
			@Override
			public void onResult(int code, Object data) {
				System.err.println("code = " + code);
				System.err.println("Object = " + data);
			}
		});
		return true;
	}

	public void actionExecute(final String action, final Map<String, String> parameters) {
		// Runs the JNI callback on the GL thread through mActivity, whatever thread called this.
		mActivity.runOnGLThread(new Runnable() {
			public void run() {
				JniAssistant.channelCallback(action, parameters);
			}
		});
	}
	
	@Override
	public void execute(String action, Map<String, String> parameters) {
		Log.e(TAG, "===== action is " + action + " =====");

		// action must not be null; anything other than login or pay is only logged.
		if (action.equals("login")) {
			login(parameters);
		} else if (action.equals("pay")) {
			pay(parameters);
		} else {
			Log.e(TAG, "ignore action " + action + "!");
		}
	}

	/**
	 * 登录回调
	 * 
	 */
	private class LoginCallback implements MzwApiCallback {
		public void onResult(final int code, final Object data) {
			Log.e("mzw_net_modify", "data:" + data);
			System.err.println("data = " + data);
			// Switches to the UI thread first, and actionExecute then moves the report on to the
			// GL thread.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Code 1 counts as success and data's string form becomes the token; every
					// other code is reported as a failure.
					if (code == 1) {
						System.err.println("SUCCESS");
						parameters.put("result", "succeed");
						parameters.put("message", "登陆成功");
						parameters.put("token", data.toString());
						actionExecute("login", parameters);
					} else {
						parameters.put("result", "fail");
						parameters.put("message", "登陆失败");
						actionExecute("login", parameters);
						System.err.println("FAILED");
					}
				}
			});
		}
	}

	// 支付回调
	private class PayCallback implements MzwApiCallback {
		public void onResult(int status, Object data) {
		}
	}

	private void login(Map<String, String> parameters) {
		Log.e(TAG, "===== loginxxxx =====");
		MzwApiFactory.getInstance().doLogin(mActivity, new LoginCallback());
	}

	private void pay(Map<String, String> parameters) {
		Log.e(TAG, "===== pay =====");
		Order order = new Order();
		order.setProductname(parameters.get("desc"));
		order.setExtern("orderid=" + parameters.get("order")); // 购买透传
		// money must be an integer string; a missing or non-numeric value makes parseInt throw
		// before doPay runs.
		order.setMoney(Integer.parseInt(parameters.get("money")));
		order.setProductdesc("黄金可以在商城购买道具");

		MzwApiFactory.getInstance().doPay(mActivity, order, new PayCallback()); // 购买

	}

	@Override
	public void onDestroy() {
		MzwApiFactory.getInstance().destroy(mActivity);
	}
}
