package com.google.firebase.appindexing.internal;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the user-actions service's client: not rebuilt. It keeps the Context it is made
 * from and the actions the app starts and ends, and returns a completed task.
 */
public final class t extends FirebaseUserActions {
    public final Context context;
    public final List<Action> started = new ArrayList<>();
    public final List<Action> ended = new ArrayList<>();

    public t(Context context) {
        this.context = context;
    }

    @Override
    public synchronized Task<Void> start(Action item) {
        started.add(item);
        return new Task<>();
    }

    @Override
    public synchronized Task<Void> end(Action item) {
        ended.add(item);
        return new Task<>();
    }
}
