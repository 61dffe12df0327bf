package com.bravimex.apps.vibrator;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("false");
}
