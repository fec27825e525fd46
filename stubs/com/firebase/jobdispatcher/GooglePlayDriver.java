package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the job dispatcher's driver (the system's scheduler is not rebuilt): schedules a
 * job by starting its service at once with the action ACTION_EXECUTE and the job's tag as the
 * "tag" extra.
 */
public final class GooglePlayDriver {
    public static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    public final void schedule(Job job) {
        context.startService(new Intent(ACTION_EXECUTE).setClassName(context, job.service).putExtra("tag", job.tag));
    }
}
