/* Stand-in for com.google.firebase.messaging.RemoteMessage (not available here): built from the
   message Bundle as the real one is. Keys starting with "google." or "gcm." are not data; the
   notification body is "gcm.notification.body" (a notification exists only when it is present). */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // The real class also drops from, message_type and collapse_key.
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        String body = bundle.getString("gcm.notification.body");
        this.notification = body == null ? null : new Notification(body);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
