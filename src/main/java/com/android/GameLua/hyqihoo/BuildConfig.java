package com.android.GameLua.hyqihoo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
