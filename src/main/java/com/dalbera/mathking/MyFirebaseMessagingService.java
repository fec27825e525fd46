package com.dalbera.mathking;

import android.util.Log;

import com.firebase.jobdispatcher.e;
import com.firebase.jobdispatcher.g;
import com.firebase.jobdispatcher.n;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.d;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public final void a(d remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.a.getString("from"));
        // A job is scheduled only when the message carries data entries. Messages with only a
        // notification schedule nothing.
        if (remoteMessage.a().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.a());
            // A new dispatcher and job builder are made for every data message.
            e dispatcher = new e(new g(this));
            n.a builder = new n.a(dispatcher.b);
            builder.a = MyJobService.class.getName();
            builder.c = "my-job-tag";
            n job = builder.j();
            dispatcher.a.a(job);
        }
        // The notification part may be absent, so it is checked before reading.
        if (remoteMessage.b() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.b().a);
        }
    }

    @Override
    public final void a(String token) {
        Log.d(TAG, "Refreshed token: ".concat(String.valueOf(token)));
    }
}
