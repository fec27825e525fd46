/*
 * Runs the job scheduled for data messages; it only logs, and returning false reports that no work
 * is still pending.
 */
package com.dalbera.mathking;

import android.util.Log;

import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {
    @Override
    public final boolean onStartJob() {
        Log.d("MyJobService", "Performing long running task in scheduled job");
        return false;
    }
}
