package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the job dispatcher's job service: runs the job ({@link #onStartJob()}) when
 * started.
 */
public abstract class JobService extends Service {
    public abstract boolean onStartJob();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStartJob();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
