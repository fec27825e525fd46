package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the messaging SDK's message: the extras it was delivered with. "from" is the
 * sender, "gcm.notification.body" the notification's body; every other key not starting with
 * "gcm." or "google." is a data entry.
 */
public final class d {
    public final Bundle a;

    public d(Bundle extras) {
        a = extras;
    }

    /** The data entries. */
    public final Map<String, String> a() {
        Map<String, String> data = new HashMap<>();
        for (String key : a.keySet()) {
            if (!key.equals("from") && !key.startsWith("gcm.") && !key.startsWith("google.")) {
                data.put(key, a.getString(key));
            }
        }
        return data;
    }

    /** The notification, or null when the message carries none. */
    public final a b() {
        String body = a.getString("gcm.notification.body");
        return body != null ? new a(body) : null;
    }

    public static final class a {
        public final String a;

        a(String body) {
            a = body;
        }
    }
}
