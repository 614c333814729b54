package com.beltador.rechargearound.models;

/**
 * A report category: key, its label (value) in the requested language, and the Italian
 * description carried by a feedback's category.
 */
public class FeedbackCategory {
    private String key;
    private String value;
    private String descriptionIT;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getDescriptionIT() {
        return descriptionIT;
    }
}
