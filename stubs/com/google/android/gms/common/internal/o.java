package com.google.android.gms.common.internal;

/**
 * Stand-in for the play-services argument checks under their recovered name.
 */
public final class o {
    public static void a(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
    }

    public static void a(String string) {
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }
}
