/*
 * Stand-in for the Duoku SDK's callback interfaces (com.duoku.platform.DkProCallbackListener).
 */
package com.duoku.platform;

public interface DkProCallbackListener {

	interface OnUserLogoutLister {
		void onUserLogout();
	}

	interface OnLoginProcessListener {
		void onLoginProcess(int code);
	}
}
