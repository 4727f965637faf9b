package com.android.GameLua.hyylt;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
