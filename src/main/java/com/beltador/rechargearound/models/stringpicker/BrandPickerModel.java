/*
 * Picker entry that adds a numeric brand id to a PickerModel; the constructor sets the id, the
 * shown label and the index through the setters.
 */
package com.beltador.rechargearound.models.stringpicker;

import com.beltador.rechargearound.views.stringPicker.PickerModel;

public class BrandPickerModel extends PickerModel {

    private int brand_id;

    public int getBrandId() {
        return brand_id;
    }

    public void setBrandId(int brand_id) {
        this.brand_id = brand_id;
    }

    public BrandPickerModel(int brand_id, String brand_brand, int position) {
        setBrandId(brand_id);
        setLabel(brand_brand);
        setIndexValue(position);
    }
}
