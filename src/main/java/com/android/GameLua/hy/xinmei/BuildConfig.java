package com.android.GameLua.hy.xinmei;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
