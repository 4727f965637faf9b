package com.android.GameLua;

/**
 * Calls into the native game (libgame.so, loaded by GameLua).
 */
public class JniHelper {

	/**
	 * Reports the asset copy's progress, a percentage.
	 */
	public static native void callToRefresh(int percent);
}
