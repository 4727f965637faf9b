/*
 * Stand-in for Baidu Tieba's SDK (com.baidu.tiebasdk.TiebaSDK): keeps what it is given.
 */
package com.baidu.tiebasdk;

import android.content.Context;

public class TiebaSDK {
	public static Context context;
	public static String from;

	public static void init(Context context) {
		TiebaSDK.context = context;
	}

	public static void setFrom(String from) {
		TiebaSDK.from = from;
	}
}
