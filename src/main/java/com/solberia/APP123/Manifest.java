/*
 * Declares one string constant naming a custom permission within this package's namespace.
 */
package com.solberia.APP123;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.solberia.APP123.permission.JPUSH_MESSAGE";
    }
}
