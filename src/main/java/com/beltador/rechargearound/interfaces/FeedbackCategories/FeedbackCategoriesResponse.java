/*
 * Adds a FeedbackCategory array payload to BaseResponseBeltador. getData returns the stored array
 * itself, not a copy, and returns null until data is set.
 */
package com.beltador.rechargearound.interfaces.FeedbackCategories;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.FeedbackCategory;

public class FeedbackCategoriesResponse extends BaseResponseBeltador {
    private FeedbackCategory[] data;

    public FeedbackCategory[] getData() {
        return data;
    }

    public void setData(FeedbackCategory[] data) {
        this.data = data;
    }
}
