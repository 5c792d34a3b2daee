// Stands in for Firebase's RemoteMessage (com.google.firebase.messaging): Firebase Cloud Messaging
// is absent here.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A push message from its extras: the "gcm.notification.*" keys are its notification, the other
 * string extras its data.
 */
public class RemoteMessage {
    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        boolean hasNotification = false;
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Only "gcm.notification." keys stay out of the data here, while Firebase's getData
            // also leaves out reserved keys such as "from" and those starting with "google.".
            if (key.startsWith(NOTIFICATION_PREFIX)) {
                hasNotification = true;
            } else if (value instanceof String) {
                data.put(key, (String) value);
            }
        }
        notification = hasNotification ? new Notification(bundle.getString(NOTIFICATION_PREFIX + "title"),
                bundle.getString(NOTIFICATION_PREFIX + "body")) : null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
