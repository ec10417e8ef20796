package com.solberia.APP123;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
