/*
 * Returns a new random UUID as 36-character hyphenated text.
 */
package com.jh.util;

import java.util.UUID;

/**
 * Random unique ids.
 */
public class GUID {
    public static String getGUID() {
        return UUID.randomUUID().toString();
    }
}
