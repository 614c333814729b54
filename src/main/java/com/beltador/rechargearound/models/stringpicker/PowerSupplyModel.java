package com.beltador.rechargearound.models.stringpicker;

import com.beltador.rechargearound.views.stringPicker.PickerModel;

/**
 * Picker entry for a power supply: the shown label and the type id sent to the server
 * ("FullElectric", "HybridPlugIn").
 */
public class PowerSupplyModel extends PickerModel {

    private int id;
    private String type;

    public PowerSupplyModel(int id, String label, String type, int position) {
        this.id = id;
        this.type = type;
        setLabel(label);
        setIndexValue(position);
    }

    public String getType() {
        return type;
    }
}
