/*
 * Declares the native methods that carry Duoku sign-in and sign-out results to the game.
 */
package com.android.GameLua;

/**
 * Hands the Duoku SDK's results to the native game (libgame.so, loaded by GameLua).
 */
public class JniTestHelper {

	/**
	 * "result=...@@message=...@@uid=...@@sessionid=...".
	 */
	public static native void sethyDKLoginBack(String result);

	public static native void sethyDKLogoutBack(String result);
}
