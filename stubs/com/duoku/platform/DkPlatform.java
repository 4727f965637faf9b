/*
 * Stand-in for the Duoku sign-in and billing SDK (com.duoku.platform.DkPlatform), which no
 * registry serves. It shows no screens: it keeps what the game hands it, so that a run can play
 * the user's part (answer loginListener with a code, fire logoutListener, set signedInUser).
 * Payment keeps the order and charges nothing: every order stays unpaid.
 */
package com.duoku.platform;

import android.app.Activity;
import android.content.Context;

import com.duoku.platform.entry.DkBaseUserInfo;

public class DkPlatform {
	private static final DkPlatform INSTANCE = new DkPlatform();

	public Context context;
	public DkPlatformSettings settings;
	public int screenOrientation = -1;
	public DkProCallbackListener.OnUserLogoutLister logoutListener;
	public DkProCallbackListener.OnLoginProcessListener loginListener;
	public DkBaseUserInfo signedInUser;
	public Activity accountManagerActivity;
	/** The last order: exchange ratio, unit, order serial, amount and description. */
	public Object[] lastPayOrder;

	public static DkPlatform getInstance() {
		return INSTANCE;
	}

	public void init(Context context, DkPlatformSettings settings) {
		this.context = context;
		this.settings = settings;
	}

	public void dkSetScreenOrientation(int orientation) {
		screenOrientation = orientation;
	}

	public void dkSetOnUserLogoutListener(DkProCallbackListener.OnUserLogoutLister listener) {
		logoutListener = listener;
	}

	public void dkLogin(Activity activity, DkProCallbackListener.OnLoginProcessListener listener) {
		loginListener = listener;
	}

	public DkBaseUserInfo dkGetMyBaseInfo(Context context) {
		return signedInUser;
	}

	public void dkAccountManager(Activity activity) {
		accountManagerActivity = activity;
	}

	/**
	 * payListener is neither kept nor called, so no payment result ever reaches the game. The
	 * Duoku SDK reports the outcome through this listener.
	 */
	public void dkUniPayForCoin(Activity activity, int exchangeRatio, String unit, String cooOrderSerial,
			int amount, String payDesc, Object payListener) {
		lastPayOrder = new Object[] { exchangeRatio, unit, cooOrderSerial, amount, payDesc };
	}
}
