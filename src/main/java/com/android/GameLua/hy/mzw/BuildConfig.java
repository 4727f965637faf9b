package com.android.GameLua.hy.mzw;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
