package com.firebase.jobdispatcher;

/**
 * Stand-in for the job dispatcher: holds the driver that schedules jobs and hands the validator
 * to job builders (this stand-in validates nothing).
 */
public final class FirebaseJobDispatcher {
    public final GooglePlayDriver driver;
    public final Object validator = new Object();

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }
}
