/*
 * AlertDialog that inflates a layout holding a title, a CustomNumberPicker and confirm and cancel
 * buttons, and fills the picker with the given strings. The value-change listener keeps selected
 * in step with the wheel, and each button reports through OnStringPickerClick before dismissing
 * the dialog. The constructor sets maxValue from data before styling and filling the picker, and
 * the saved-state methods write and read the same five keys so the list and title can be rebuilt.
 */
package com.beltador.rechargearound.views.stringPicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.CustomButton;
import com.beltador.rechargearound.views.CustomTextView;

public class StringPickerDialog extends AlertDialog {

    /**
     * action is 1 for confirm and 0 for cancel; on cancel index is always -1.
     */
    public interface OnStringPickerClick {
        void OnSelect(int action, int index);
    }

    private final OnStringPickerClick mCallBack;

    private static final String MAX_VALUE = "maxValue";
    private static final String VALUES = "values";
    private static final String TITLE_SHOWN = "isTitleShown";
    private static final String TITLE = "title";
    private static final String DEFAULT_VALUE = "defaultValue";

    private boolean mIsTitleShown;
    private CustomNumberPicker mNumberPicker;
    private int maxValue = 1;

    private String[] data;
    private int defaultValue;
    private String title;

    /**
     * Stays -1 until the picker reports a value, either from the default or from the user
     * scrolling; confirm passes it on as it is.
     */
    private int selected = -1;

    private CustomTextView titleView;
    private CustomButton confirmButton;
    private CustomButton cancelButton;

    public StringPickerDialog(int theme,
                              Context context,
                              String[] data,
                              int defaultValue,
                              OnStringPickerClick callback,
                              boolean showTitle,
                              String title,
                              String confirmTitle, String cancelTitle,
                              int textColor, String typeface) {
        super(context, theme);

        mCallBack = callback;
        mIsTitleShown = showTitle;
        this.title = title;
        this.data = data;
        this.defaultValue = defaultValue;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.string_picker_container, null);

        setView(view);

        titleView = view.findViewById(R.id.stringPickerTitle);
        confirmButton = view.findViewById(R.id.stringPickerConfirm);
        cancelButton = view.findViewById(R.id.stringPickerCancel);

        mNumberPicker = view.findViewById(R.id.stringPicker);
        mNumberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> selected = newVal);

        if (! mIsTitleShown) {
            titleView.setVisibility(View.GONE);
        }
        updateTitle(title);

        confirmButton.setText(confirmTitle);
        cancelButton.setText(cancelTitle);

        cancelButton.setOnClickListener(view1 -> {
            mCallBack.OnSelect(0, -1);
            dismiss();
        });

        confirmButton.setOnClickListener(view12 -> {
            mCallBack.OnSelect(1, selected);
            dismiss();
        });

        // Must be set before setNumberPickerData, which uses it as the upper bound of the picker.
        maxValue = data.length;

        setNumberPickerStyle(textColor, typeface);
        setNumberPickerData();
    }

    private void setNumberPickerStyle(int textColor, String typeface) {
        // Color.BLACK is the builder's default and acts as "no color", leaving the picker's
        // EditText color untouched.
        if (textColor != Color.BLACK) {
            mNumberPicker.setTextColor(textColor);
        }


        if (typeface != null) {
            mNumberPicker.setTypeface(typeface);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    private void setNumberPickerData() {
        // Values run from 1 to data.length, so value v shows data[v - 1]; for three strings the
        // range is 1 to 3 and choosing the second string makes selected 2.
        int min = 1;
        int max = maxValue;

        mNumberPicker.setMinValue(min);
        mNumberPicker.setMaxValue(max);

        mNumberPicker.setDisplayedValues(data);

        // Reading the value back stores what the picker actually holds, which can differ from the
        // requested number when it falls outside 1 to data.length; a negative default leaves
        // selected at -1.
        if (defaultValue > -1) {
            mNumberPicker.setValue(defaultValue);
            selected = mNumberPicker.getValue();
        }
    }

    private void updateTitle(String customTitle) {
        if (titleView != null) {
            titleView.setText(customTitle);
        }
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle savedInstanceState = super.onSaveInstanceState();
        savedInstanceState.putInt(MAX_VALUE, maxValue);
        savedInstanceState.putStringArray(VALUES, data);
        savedInstanceState.putBoolean(TITLE_SHOWN, mIsTitleShown);
        savedInstanceState.putString(TITLE, title);
        savedInstanceState.putInt(DEFAULT_VALUE, defaultValue);
        return savedInstanceState;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the fields written by onSaveInstanceState, then rebuilds the title and the
        // picker range and strings from them.
        maxValue = savedInstanceState.getInt(MAX_VALUE);
        data = savedInstanceState.getStringArray(VALUES);
        mIsTitleShown = savedInstanceState.getBoolean(TITLE_SHOWN);
        title = savedInstanceState.getString(TITLE);
        defaultValue = savedInstanceState.getInt(DEFAULT_VALUE);

        updateTitle(title);
        setNumberPickerData();
    }
}
