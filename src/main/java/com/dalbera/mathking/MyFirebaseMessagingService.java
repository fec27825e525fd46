/*
 * Receives Firebase Cloud Messaging callbacks. Every incoming message has its sender logged. A
 * message carrying a data payload also schedules a MyJobService job through a
 * FirebaseJobDispatcher backed by a GooglePlayDriver, while a notification body is only logged.
 * Refreshed registration tokens are logged and not stored.
 */
package com.dalbera.mathking;

import android.util.Log;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.bundle.getString("from"));
        // Only messages with at least one data key schedule work; a message that carries just a
        // notification skips this block.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
            Job.Builder builder = new Job.Builder(dispatcher.validator);
            builder.service = MyJobService.class.getName();
            builder.tag = "my-job-tag";
            Job job = builder.build();
            dispatcher.driver.schedule(job);
        }
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().body);
        }
    }

    @Override
    public final void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
    }
}
