package com.beltador.rechargearound.models;

/**
 * A group of agreements with its title and description.
 */
public class Section {
    private String title;
    private String description;
    private Agreement[] agreements;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Agreement[] getAgreements() {
        return agreements;
    }
}
