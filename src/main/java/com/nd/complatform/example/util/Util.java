/*
 * Guards actions behind the platform's login state, returning whether a user is logged in.
 */
package com.nd.complatform.example.util;

import android.content.Context;
import android.widget.Toast;

import com.nd.commplatform.NdCommplatform;

public class Util {

	public static boolean isLogin(Context ctx) {
		if (NdCommplatform.getInstance().isLogined()) {
			return true;
		} else {
			// Warns the user before returning false, so callers need no message of their own.
			Toast.makeText(ctx, "\ufffd\ufffd\ufffd\u0235\ufffd\u00bc...",
					Toast.LENGTH_LONG).show();
			return false;
		}
	}

}
