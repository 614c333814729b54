/*
 * Holds one int id; its accessors are named setFeedback_id and getFeedback_id although the field
 * itself is called id, and it reads 0 until set.
 */
package com.beltador.rechargearound.interfaces.SendFeedbackGeneric;

public class FeedbackId {

    private int id;

    public FeedbackId() {
        super();
    }

    public void setFeedback_id(int feedback_id) {
        this.id = feedback_id;
    }

    public int getFeedback_id() {
        return this.id;
    }
}
