package com.dalbera.mathking;

import android.util.Log;

import com.firebase.jobdispatcher.s;

public class MyJobService extends s {
    @Override
    public final boolean a() {
        Log.d("MyJobService", "Performing long running task in scheduled job");
        // Does no work beyond logging and always returns false.
        return false;
    }
}
