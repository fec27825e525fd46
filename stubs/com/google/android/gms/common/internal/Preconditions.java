package com.google.android.gms.common.internal;

/**
 * Stand-in for the play-services argument checks.
 */
public final class Preconditions {
    /**
     * Returns nothing, unlike play services, which returns the checked reference.
     */
    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
    }

    public static void checkNotEmpty(String string) {
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }
}
