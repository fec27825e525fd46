package com.dalbera.mathking;

import android.util.Log;

import com.firebase.jobdispatcher.e;
import com.firebase.jobdispatcher.g;
import com.firebase.jobdispatcher.n;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.bundle.getString("from"));
        // A job is scheduled only when the message carries data entries. Messages with only a
        // notification schedule nothing.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            // A new dispatcher and job builder are made for every data message.
            e dispatcher = new e(new g(this));
            n.a builder = new n.a(dispatcher.b);
            builder.a = MyJobService.class.getName();
            builder.c = "my-job-tag";
            n job = builder.j();
            dispatcher.a.a(job);
        }
        // The notification part may be absent, so it is checked before reading.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().body);
        }
    }

    @Override
    public final void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: ".concat(String.valueOf(token)));
    }
}
