package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the messaging SDK's message: the extras it was delivered with. "from" is the
 * sender, "gcm.notification.body" the notification's body; every other key not starting with
 * "gcm." or "google." is a data entry.
 */
public final class RemoteMessage {
    public final Bundle bundle;

    public RemoteMessage(Bundle extras) {
        bundle = extras;
    }

    /** The data entries. */
    public final Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (!key.equals("from") && !key.startsWith("gcm.") && !key.startsWith("google.")) {
                data.put(key, bundle.getString(key));
            }
        }
        return data;
    }

    /** The notification, or null when the message carries none. */
    public final Notification getNotification() {
        String body = bundle.getString("gcm.notification.body");
        return body != null ? new Notification(body) : null;
    }

    public static final class Notification {
        public final String body;

        Notification(String body) {
            this.body = body;
        }
    }
}
