package com.galridex.earthdefender2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
