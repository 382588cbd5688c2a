package com.calvono;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
