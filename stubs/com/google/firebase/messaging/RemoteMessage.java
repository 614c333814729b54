// Stand-in for Firebase Messaging's RemoteMessage (firebase-messaging): a push message, its data
// pairs and, when it has a title or body, its notification.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a copy of the data; its notification, null without a title or body, holds only those two,
 * unlike Firebase's richer one.
 */
public final class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, String notificationTitle, String notificationBody) {
        this.data = new HashMap<>(data);
        this.notification = notificationTitle != null || notificationBody != null
                ? new Notification(notificationTitle, notificationBody) : null;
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

        private Notification(String title, String body) {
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
