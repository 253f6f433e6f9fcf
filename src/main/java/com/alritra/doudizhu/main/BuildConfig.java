package com.alritra.doudizhu.main;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
