/*
 * Answer envelope whose data is the list of Feedback reviews, beside the inherited status fields.
 */
package com.beltador.rechargearound.interfaces.Reviews;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.Feedback;

import java.util.ArrayList;

public class ReviewsResponse extends BaseResponseBeltador {
    private ArrayList<Feedback> data;

    public ArrayList<Feedback> getData() {
        return data;
    }
}
