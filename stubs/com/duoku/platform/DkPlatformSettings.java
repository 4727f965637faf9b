/*
 * Stand-in for the Duoku SDK's settings (com.duoku.platform.DkPlatformSettings): keeps what the
 * game sets.
 */
package com.duoku.platform;

/**
 * Keeps each setting the game passes in a public field.
 */
public class DkPlatformSettings {

	public enum GameCategory {
		ONLINE_Game
	}

	public static final int SCREEN_ORIENTATION_PORTRAIT = 1;

	public GameCategory gameCategory;
	public String mAppid;
	public String mAppkey;
	public String mApp_secret;

	public void setGameCategory(GameCategory gameCategory) {
		this.gameCategory = gameCategory;
	}

	public void setmAppid(String appid) {
		mAppid = appid;
	}

	public void setmAppkey(String appkey) {
		mAppkey = appkey;
	}

	public void setmApp_secret(String appSecret) {
		mApp_secret = appSecret;
	}
}
