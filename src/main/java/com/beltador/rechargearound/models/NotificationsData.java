package com.beltador.rechargearound.models;

/**
 * A notification type the user can switch on or off.
 */
public class NotificationsData {
    private String id;
    private String description;
    private boolean isactive;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public boolean isIsactive() {
        return isactive;
    }
}
