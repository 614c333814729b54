/*
 * Picker entry that adds a numeric model id to a PickerModel; the constructor sets the id, the
 * shown label and the index through the setters.
 */
package com.beltador.rechargearound.models.stringpicker;

import com.beltador.rechargearound.views.stringPicker.PickerModel;

public class ModelPickerModel extends PickerModel {

    private int model_id;

    public int getModelId() {
        return model_id;
    }

    public void setModelId(int model_id) {
        this.model_id = model_id;
    }

    public ModelPickerModel(int model_id, String model_model, int position) {
        setModelId(model_id);
        setLabel(model_model);
        setIndexValue(position);
    }
}
