/*
 * Hands out one shared FirebaseUserActions, created lazily as a t from the default FirebaseApp's
 * application context and kept only through a WeakReference. Callers report an Action through
 * start and end.
 */
package com.google.firebase.appindexing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.appindexing.internal.t;

import java.lang.ref.WeakReference;

import javax.annotation.concurrent.GuardedBy;

public abstract class FirebaseUserActions {
    /**
     * Read and written only inside the static synchronized getInstance(), which locks this class.
     */
    @GuardedBy("FirebaseUserActions.class")
    private static WeakReference<FirebaseUserActions> instanceRef;

    // Lazily creates the shared instance, held only weakly
    public static synchronized FirebaseUserActions getInstance() {
        FirebaseUserActions instance;
        if (instanceRef == null) {
            instance = null;
        } else {
            instance = instanceRef.get();
        }
        // Reached on first use or after the weak reference was cleared; FirebaseApp.getInstance()
        // requires the default app to be initialised first.
        if (instance == null) {
            Context context = FirebaseApp.getInstance().getApplicationContext();
            t impl = new t(context);
            instanceRef = new WeakReference<>(impl);
            instance = impl;
        }
        return instance;
    }

    public abstract Task<Void> start(Action item);

    public abstract Task<Void> end(Action item);
}
