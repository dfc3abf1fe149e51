package com.telveno.spelling3.free;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
