/*
 * Response whose data is an ArrayList of VehicleModel.Model, with status fields from
 * BaseResponseBeltador. getData returns the stored list itself, so changes made through it show
 * here.
 */
package com.beltador.rechargearound.interfaces.Vehicle;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.stringpicker.VehicleModel;

import java.util.ArrayList;

public class ModelsResponse extends BaseResponseBeltador {
    private ArrayList<VehicleModel.Model> data;

    public ArrayList<VehicleModel.Model> getData() {
        return data;
    }

    public void setData(ArrayList<VehicleModel.Model> data) {
        this.data = data;
    }
}
