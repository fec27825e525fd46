package com.firebase.jobdispatcher;

/**
 * Stand-in for the job dispatcher: holds the driver ({@code a}) that schedules jobs and hands
 * {@code b} to job builders (the SDK's validator; this stand-in validates nothing).
 */
public final class e {
    public final g a;
    public final Object b = new Object();

    public e(g driver) {
        a = driver;
    }
}
