/*
 * Response whose data is an ArrayList of VehicleModel.Brand, with status fields from
 * BaseResponseBeltador. getData returns the stored list itself, so changes made through it show
 * here.
 */
package com.beltador.rechargearound.interfaces.Vehicle;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.models.stringpicker.VehicleModel;

import java.util.ArrayList;

public class BrandsResponse extends BaseResponseBeltador {
    private ArrayList<VehicleModel.Brand> data;

    public ArrayList<VehicleModel.Brand> getData() {
        return data;
    }

    public void setData(ArrayList<VehicleModel.Brand> data) {
        this.data = data;
    }
}
