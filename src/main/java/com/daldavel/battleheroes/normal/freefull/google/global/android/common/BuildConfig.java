package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public final class BuildConfig {
    /** The value is <code>true</code> if the build type is debug , and <code>false</code> otherwise. */
    public final static boolean DEBUG = false;
}
