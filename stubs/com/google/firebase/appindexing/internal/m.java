package com.google.firebase.appindexing.internal;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the app-indexing service's client: not rebuilt. It keeps the Context it is made
 * from and every indexable the app hands it, and returns a completed task.
 */
public final class m extends FirebaseAppIndex {
    public final Context context;
    public final List<Indexable> updated = new ArrayList<>();

    public m(Context context) {
        this.context = context;
    }

    @Override
    public synchronized Task<Void> update(Indexable... items) {
        updated.addAll(Arrays.asList(items));
        return new Task<>();
    }
}
