package com.beltador.rechargearound.models;

import java.util.ArrayList;

/**
 * One page of the user's feedbacks: count on this page, total_count on the server.
 */
public class AccountFeedbacks {
    private int count;
    private int total_count;
    private ArrayList<Feedback> feedbacks;

    public int getCount() {
        return count;
    }

    public int getTotalCount() {
        return total_count;
    }

    public ArrayList<Feedback> getFeedbacks() {
        return feedbacks;
    }
}
