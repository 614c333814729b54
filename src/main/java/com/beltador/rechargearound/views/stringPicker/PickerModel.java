/*
 * Abstract base holding an integer index and a text label, both set and read through plain
 * accessors with no checks.
 */
package com.beltador.rechargearound.views.stringPicker;

abstract public class PickerModel {
    private int indexValue;
    private String label;

    public void setIndexValue(int indexValue) {
        this.indexValue = indexValue;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIndexValue() {
        return indexValue;
    }

    public String getLabel() {
        return label;
    }
}
