/*
 * Connects the game to DragonGameSDK, and uses TiebaSDK for forum pages. execute dispatches six
 * actions. login and logout report back through JniAssistant.channelCallback on the GL thread, pay
 * only shows a toast with the status, and manage, stat and enter call the SDKs without a reply. A
 * successful login also sends the uid and an MD5 signature built from GAME_ID, the uid and
 * GAME_SECRET.
 */
package com.priteria.integration.extra;

import android.util.Log;
import android.widget.Toast;

import com.baidu.tiebasdk.TiebaSDK;
import com.dragon.gamesdk.ChannelStatistics;
import com.dragon.gamesdk.DragonCallbackListener;
import com.dragon.gamesdk.DragonGameSDK;
import com.priteria.integration.sdk.JniAssistant;
import com.priteria.integration.sdk.SdkDelegate;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class yltSDK extends SdkDelegate {

	private static String TAG = yltSDK.class.getSimpleName();

	public static final String GAME_ID = "YOUR_GAME_ID"; // 游戏中心颁发的游戏id
	public static final String GAME_SECRET = "YOUR_GAME_SECRET"; // 游戏中心颁发的游戏私钥

	@Override
	protected boolean initSDK() {
		try {
			// An InitException is only printed; initSDK returns true either way.
			DragonGameSDK.defaultSDK().initSDK(mActivity, GAME_ID, GAME_SECRET);
		} catch (ChannelStatistics.InitException e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void execute(String action, Map<String, String> parameters) {
		Log.e(TAG, "===== action is " + action + " =====");

		if (action.equals("login")) {
			login(parameters);
		} else if (action.equals("logout")) {
			logout(parameters);
		} else if (action.equals("pay")) {
			pay(parameters);
		} else if (action.equals("manage")) {
			manage(parameters);
		} else if (action.equals("stat")) {
			stat(parameters);
		} else if (action.equals("enter")) {
			enter(parameters);
		} else {
			Log.e(TAG, "ignore action " + action + "!");
		}
	}

	private void login(Map<String, String> parameters) {
		Log.e(TAG, "===== login =====");

		DragonCallbackListener<String> listener = new DragonCallbackListener<String>() {
			public void callback(int code, String msg) {
				Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code=" + code + ",msg=" + msg);
				final Map<String, String> parameters = new HashMap<String, String>();
				// Codes other than 1 and 100 match no case, so an empty map is still sent to the
				// game.
				switch (code) {
				case 1:
					parameters.put("result", "succeed");
					parameters.put("message", "登陆成功");
					String uid = DragonGameSDK.defaultSDK().getUid();
					parameters.put("uid", uid);
					// The hashed text is GAME_ID, "&", uid, "&", GAME_SECRET and a fixed suffix,
					// with no separator before the suffix.
					String sign = MD5(GAME_ID + "&" + uid + "&" + GAME_SECRET + "YOUR_SIGN_SALT");
					parameters.put("sign", sign);
					break;

				case 100:
					// 登录失败
					parameters.put("result", "fail");
					parameters.put("message", "登录失败");
					break;
				}

				mActivity.runOnGLThread(new Runnable() {
					public void run() {
						JniAssistant.channelCallback("login", parameters);
					}
				});
			}
		};

		// 登录
		DragonGameSDK.defaultSDK().login(mActivity, listener);
	}

	private void logout(Map<String, String> parameters) {
		Log.e(TAG, "===== logout =====");
		DragonGameSDK.defaultSDK().logout(mActivity);
		// Logout is reported right after the SDK call, without waiting for any result from the
		// SDK.
		mActivity.runOnGLThread(new Runnable() {
			public void run() {
				JniAssistant.channelCallback("logout", null);
			}
		});
	}

	private void pay(Map<String, String> parameters) {
		Log.e(TAG, "===== pay =====");
		DragonCallbackListener<String> listener = new DragonCallbackListener<String>() {

			@Override
			public void callback(int statuscode, String msg) {
				Log.e("UCGameSDK", "UCGameSdk支付接口返回数据:code=" + statuscode + ",msg=" + msg);

				// Any other status code shows no toast, and no status reaches the game.
				switch (statuscode) {
				case 1:
					// 支付成功
					Toast.makeText(mContext, "支付成功", Toast.LENGTH_LONG).show();
					break;
				case 101:
					// 支付失败
					Toast.makeText(mContext, "支付失败", Toast.LENGTH_LONG).show();
					break;
				case 102:
					// 支付中
					Toast.makeText(mContext, "支付中", Toast.LENGTH_LONG).show();
					break;
				}

			}
		};

		String serverid = parameters.get("serverid");
		String exorderno = parameters.get("exorderno");
		// price is parsed as a float, so "6.5" gives 6.5f; a missing key makes parseFloat throw
		// before pay is called.
		float price = Float.parseFloat(parameters.get("price"));
		DragonGameSDK.defaultSDK().pay(mActivity, serverid, exorderno, "黄金", price, listener);
	}

	private void manage(Map<String, String> parameters) {
		Log.e(TAG, "===== manage =====");
		DragonGameSDK.defaultSDK().showAccount(mActivity);
	}

	private void stat(Map<String, String> parameters) {
		Log.e(TAG, "===== stat =====");
		// Reads the camel-case key "serverId", while pay reads the lowercase "serverid".
		String serverId = parameters.get("serverId");
		String roleName = parameters.get("roleName");
		String roleId = parameters.get("roleId");
		DragonGameSDK.defaultSDK().createRole(serverId, roleName, roleId);
	}

	private void enter(Map<String, String> parameters) {
		Log.e(TAG, "===== enter =====");
		String barName = parameters.get("name");
		// Missing, empty or whitespace-only names open nothing.
		if (barName != null && barName.trim().length() > 0) {
			TiebaSDK.openBar(mActivity, barName);
		}
	}

	/**
	 * Returns lowercase hex MD5 of the string, or "" if the digest cannot be obtained.
	 */
	public static String MD5(String s) {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		char[] chars = s.toCharArray();

		byte[] bytes = new byte[chars.length];
		for (int j = 0; j < chars.length; j++) {
			// Each char keeps only its low 8 bits, so the bytes equal the ASCII encoding only for
			// chars below 128.
			bytes[j] = (byte) chars[j];
		}

		byte[] hash = digest.digest(bytes);

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < hash.length; i++) {
			int d = hash[i] & 0xff;
			// Pads single-digit bytes, so 0x0a becomes "0a" and the result is always 32 hex
			// characters.
			if (d < 16) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(d));
		}

		return sb.toString();
	}
}
