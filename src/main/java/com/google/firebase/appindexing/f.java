package com.google.firebase.appindexing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.appindexing.internal.t;

import java.lang.ref.WeakReference;

import javax.annotation.concurrent.GuardedBy;

public abstract class f {
    /**
     * Read and written only inside the static synchronized a(), which locks this class.
     */
    @GuardedBy("FirebaseUserActions.class")
    private static WeakReference<f> a;

    // Lazily creates the shared instance, held only weakly
    public static synchronized f a() {
        f instance;
        if (a == null) {
            instance = null;
        } else {
            instance = a.get();
        }
        // A cleared reference counts as absent. Callers still holding an older instance keep using
        // it.
        if (instance == null) {
            Context context = FirebaseApp.getInstance().getApplicationContext();
            t impl = new t(context);
            a = new WeakReference<>(impl);
            instance = impl;
        }
        return instance;
    }

    public abstract Task<Void> a(a_2 item);

    public abstract Task<Void> b(a_2 item);
}
