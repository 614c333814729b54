/*
 * Read-only email and phone; Serializable, so it can be written together with an object that holds
 * it.
 */
package com.beltador.rechargearound.models;

import java.io.Serializable;

/**
 * Customer contact of a station's owner.
 */
public class Contact implements Serializable {
    private String email;
    private String phone;

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
