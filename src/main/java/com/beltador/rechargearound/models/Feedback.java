package com.beltador.rechargearound.models;

import java.util.ArrayList;

/**
 * A review or report written by a user. type is one of LocationFeedback, LocationMediaFeedback,
 * GeneralIssue, LocationIssue. resources is never null: an absent list reads as empty.
 */
public class Feedback {
    private int feedback_id;
    private String type;
    private String body;
    private float rating;
    private String timestamp;
    private boolean moderated;
    private ArrayList<FeedbackMedia> resources = new ArrayList<>();
    private Owner owner;
    private FeedbackChargebox chargebox;
    private FeedbackCategory category;

    public int getFeedback_id() {
        return feedback_id;
    }

    public String getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    public float getRating() {
        return rating;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean getModerated() {
        return moderated;
    }

    public ArrayList<FeedbackMedia> getResources() {
        return resources;
    }

    public Owner getOwner() {
        return owner;
    }

    public FeedbackChargebox getChargebox() {
        return chargebox;
    }

    public FeedbackCategory getCategory() {
        return category;
    }
}
