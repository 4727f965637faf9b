/*
 * Handles the JSON reply of an anti-addiction status query. On error_code 0 it reads status from
 * the first element of content.ret and shows a toast for statuses 1 and 2. For status 0 it posts
 * the query again on GameLua.mHandler after 200 ms. A non-zero error_code toasts error_msg,
 * malformed JSON toasts a generic failure, and an empty reply does nothing.
 */
package com.android.GameLua;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AntiAddictionCallback implements IDispatcherCallback {
	final GameLua game;
	final String qihooUserId;

	AntiAddictionCallback(GameLua game, String qihooUserId) {
		this.game = game;
		this.qihooUserId = qihooUserId;
	}

	public void onFinished(String data) {
		Log.d("demo,anti-addiction query result = ", "" + data);
		try {
			if (!TextUtils.isEmpty(data)) {
				JSONObject retJson = new JSONObject(data);
				int errorCode = retJson.getInt("error_code");
				if (errorCode == 0) {
					JSONArray retArr = retJson.getJSONObject("content")
							.getJSONArray("ret");
					Log.d("qihoo360", "ret data = " + retArr);
					// Only index 0 is read; an empty ret array throws JSONException and ends in
					// the generic failure toast below.
					int status = retArr.getJSONObject(0).getInt("status");
					Log.d("qihoo360", "status = " + status);
					if (status == 0) {
						Toast.makeText(this.game, "查询结果:无此用户数据", Toast.LENGTH_LONG).show();
						// The repeated query passes isLandScape false and isBgTransparent true
						// with the same user id, and goes through the static GameLua.instance set
						// in onCreate rather than this.game.
						GameLua.mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								GameLua.instance.AntiAddiction(false, true,
										qihooUserId);
							}
						}, 200L);
					} else if (status == 1) {
						Toast.makeText(this.game, "您是未成年人, 请合理安排游戏时间!",
								Toast.LENGTH_LONG).show();
					} else if (status == 2) {
						Toast.makeText(this.game, "查询结果:已成年", Toast.LENGTH_LONG).show();
					}

				} else {
					String error = retJson.getString("error_msg");
					Toast.makeText(this.game, error, Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			Toast.makeText(this.game, "查询出现异常", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}

	}
}
