/*
 * Gives app-indexing callers one shared FirebaseAppIndex. It is built on demand from the default
 * FirebaseApp's application context and cached through a WeakReference. Callers then push
 * Indexable items through update.
 */
package com.google.firebase.appindexing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.lang.ref.WeakReference;

import javax.annotation.concurrent.GuardedBy;

public abstract class FirebaseAppIndex {
    /**
     * Read and written only inside the static synchronized getInstance(), which locks this class.
     */
    @GuardedBy("FirebaseAppIndex.class")
    private static WeakReference<FirebaseAppIndex> instanceRef;

    // Lazily creates the shared instance, held only weakly
    public static synchronized FirebaseAppIndex getInstance() {
        FirebaseAppIndex instance;
        // A fresh instance is built when none was ever made or the garbage collector has cleared
        // the old one, so two calls far apart may return different objects.
        if (instanceRef == null) {
            instance = null;
        } else {
            instance = instanceRef.get();
        }
        if (instance == null) {
            Context context = FirebaseApp.getInstance().getApplicationContext();
            com.google.firebase.appindexing.internal.m impl = new com.google.firebase.appindexing.internal.m(context);
            instanceRef = new WeakReference<>(impl);
            instance = impl;
        }
        return instance;
    }

    public abstract Task<Void> update(Indexable... items);
}
