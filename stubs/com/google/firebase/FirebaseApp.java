package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for the default Firebase app: the host initialises it with its Context, and getInstance()
 * hands that app to the library parts.
 */
public final class FirebaseApp {
    /** Stand-in for the marker interface that com.google.firebase.c.a implements. */
    public interface a {}

    private static FirebaseApp defaultApp;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        defaultApp = new FirebaseApp(context);
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("The default app is not initialised");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return context;
    }
}
