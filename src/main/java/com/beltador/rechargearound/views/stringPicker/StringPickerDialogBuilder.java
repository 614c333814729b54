/*
 * Fluent builder that collects the dialog's settings in fields and passes them all to the
 * StringPickerDialog constructor in build. Each setter only stores its argument and returns the
 * builder, so calls can be chained in any order before build. Defaults are theme 0, Color.BLACK
 * for text, a null typeface and default value 0; black text and a null typeface make the dialog
 * skip the matching style call.
 */
package com.beltador.rechargearound.views.stringPicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class StringPickerDialogBuilder {

    private Context context;
    private String title;
    private boolean showTitle;
    private StringPickerDialog.OnStringPickerClick callback;
    private String[] data;

    private int theme = 0;
    private int textColor = Color.BLACK;
    private String typeface = null;
    private int dividerColor = Color.BLACK;
    /**
     * A picker value, not an array index: values start at 1, so 2 preselects data[1].
     */
    private int value = 0;

    private String confirmButtonTitle;
    private String cancelButtonTitle;

    public StringPickerDialogBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public StringPickerDialogBuilder setTitle(String value) {
        title = value;
        return this;
    }

    public StringPickerDialogBuilder setCallback(StringPickerDialog.OnStringPickerClick listener) {
        callback = listener;
        return this;
    }

    public StringPickerDialogBuilder setShowTitle(boolean value) {
        showTitle = value;
        return this;
    }

    public StringPickerDialogBuilder setDataSource(String[] dataSource) {
        data = dataSource;
        return this;
    }

    public StringPickerDialogBuilder setConfirmButtonTitle(String value) {
        confirmButtonTitle = value;
        return this;
    }

    public StringPickerDialogBuilder setCancelButtonTitle(String value) {
        cancelButtonTitle = value;
        return this;
    }

    public StringPickerDialogBuilder setTextColor(int value) {
        textColor = value;
        return this;
    }

    public StringPickerDialogBuilder setDividerColor(int value) {
        dividerColor = value;
        return this;
    }

    public StringPickerDialogBuilder setTypeface(String value) {
        typeface = value;
        return this;
    }

    public StringPickerDialogBuilder setTheme(int value) {
        theme = value;
        return this;
    }

    public StringPickerDialogBuilder setDefaultValue(int newValue) {
        value = newValue;
        return this;
    }

    /**
     * context and data must be set first, since the dialog constructor inflates through context
     * and reads data.length.
     */
    public StringPickerDialog build() {
        StringPickerDialog pickerDialog = new StringPickerDialog(theme, context, data, value, callback, showTitle, title, confirmButtonTitle, cancelButtonTitle, textColor, typeface);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return pickerDialog;
    }

}
