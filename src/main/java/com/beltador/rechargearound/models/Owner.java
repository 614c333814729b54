/*
 * Read-only holder for a feedback author's names and email; no constructor or setter assigns the
 * three fields.
 */
package com.beltador.rechargearound.models;

/**
 * Author of a feedback.
 */
public class Owner {
    private String name;
    private String last_name;
    private String email;

    public String getName() {
        return name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }
}
