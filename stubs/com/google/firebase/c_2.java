package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for the default Firebase app under its recovered name: the host initialises it with its
 * Context, and c() hands that app to the library parts.
 */
public final class c_2 {
    /** Stand-in for the marker interface that com.google.firebase.c.a implements. */
    public interface a {}

    private static c_2 defaultApp;
    private final Context context;

    private c_2(Context context) {
        this.context = context;
    }

    public static synchronized c_2 a(Context context) {
        defaultApp = new c_2(context);
        return defaultApp;
    }

    public static synchronized c_2 c() {
        if (defaultApp == null) {
            throw new IllegalStateException("The default app is not initialised");
        }
        return defaultApp;
    }

    public Context a() {
        return context;
    }
}
