package com.beltador.rechargearound.models.stringpicker;

import com.beltador.rechargearound.views.stringPicker.PickerModel;

/**
 * Picker entry for a country: the display name as label and the ISO country code.
 */
public class CountryPickerModel extends PickerModel {

    private String code;

    public CountryPickerModel(int position, String label, String code) {
        this.code = code;
        setLabel(label);
        setIndexValue(position);
    }

    public String getCode() {
        return code;
    }
}
