package com.ellafen.wuhuiliao.android.phone;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
