/*
 * Read-only phone, email and website; Serializable because LocationDetailData, which holds one, is
 * serialized with its fields.
 */
package com.beltador.rechargearound.models;

import java.io.Serializable;

/**
 * Assistance contacts of a station.
 */
public class ContactInfo implements Serializable {
    private String phone;
    private String email;
    private String website;

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }
}
