package com.beltador.rechargearound.models;

/**
 * One agreement the user accepts; value is the current answer (editAgreements).
 */
public class Agreement {
    private String id;
    private String description;
    private Boolean mandatory;
    private boolean value;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getMandatory() {
        return mandatory;
    }

    public boolean getValue() {
        return value;
    }
}
