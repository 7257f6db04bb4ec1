package com.dratavik.wago;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
