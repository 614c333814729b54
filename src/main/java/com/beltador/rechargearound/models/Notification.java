/*
 * Gson model of a notification payload: the JSON key default maps to notificationObject, whose
 * data holds body, title and categoru strings.
 */
package com.beltador.rechargearound.models;

import com.google.gson.annotations.SerializedName;

public class Notification {

    /**
     * default is a Java keyword, so SerializedName binds the JSON key to this differently named
     * field.
     */
    @SerializedName("default")
    private NotificationObject notificationObject;

    public class NotificationObject {
        private PayloadData data;
    }

    public class PayloadData {

        private String body;
        private String title;
        private String categoru;


    }
}
