package com.beltador.rechargearound.interfaces.Operators;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.FilterOperator;

import java.util.List;

/**
 * Adds a List of FilterOperator to BaseResponseBeltador; the getter returns the stored list
 * itself, so changes made through it show up in this response.
 */
public class OperatorsListResponse extends BaseResponseBeltador {
    private List<FilterOperator> data;

    public List<FilterOperator> getData() {
        return data;
    }

    public void setData(List<FilterOperator> data) {
        this.data = data;
    }
}
