/*
 * NumberPicker subclass that keeps a typeface name and an optional color resource id, then
 * restyles its EditText children whenever a layout pass runs. The setters only store the value and
 * call invalidate, so the new styling takes effect in onLayout on the next layout pass rather than
 * at the moment of the call.
 */
package com.beltador.rechargearound.views.stringPicker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.beltador.rechargearound.utils.TypefaceUtils;

public class CustomNumberPicker extends NumberPicker {

    private Context context;

    /**
     * -1 means no color has been chosen, so onLayout leaves the EditText's own color alone; any
     * other value is resolved through context.getColor, so it is treated as a color resource id.
     */
    private int textColor = -1;
    private String typeface = "plain";

    public CustomNumberPicker(Context context) {
        super(context);
        this.context = context;
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Every layout pass applies the chosen typeface to the picker's EditText children.
        Typeface tf = TypefaceUtils.shared(getContext()).loadFont(typeface);
        
        // Only EditText children are touched; other child views of the picker keep their own
        // styling.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                EditText edit = (EditText) child;
                edit.setTypeface(tf);
                if (textColor != -1) {
                    edit.setTextColor(context.getColor(textColor));
                }
            }
        }
    }

    @Override
    public void setTextColor(int color) {
        textColor = color;
        Log.e("CNM", "UPDATE COLOR");
        invalidate();
    }

    public void setTypeface(String typefaceName) {
        typeface = typefaceName;
        Log.e("CNM", "UPDATE TYPEFACE");
        invalidate();
    }
}
