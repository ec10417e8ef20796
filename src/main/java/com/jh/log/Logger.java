/*
 * Tags each line with the class's simple name and a name, and writes at error level. When asked,
 * it attaches a new Throwable so the log shows the caller's stack.
 */
package com.jh.log;

import android.util.Log;

/**
 * Writes errors to the Android log under a tag.
 */
public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(Class<?> cls, String name) {
        return new Logger(cls.getSimpleName() + "/" + name);
    }

    public void error(String message, String detail, boolean withStack) {
        Log.e(tag, detail + ": " + message, withStack ? new Throwable() : null);
    }
}
