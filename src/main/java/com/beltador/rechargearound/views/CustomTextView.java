/*
 * Sets a TypefaceUtils font on a text view, taking the font type from the fontType attribute when
 * the view is inflated from XML.
 */
package com.beltador.rechargearound.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.utils.TypefaceUtils;

/**
 * Text view whose typeface comes from TypefaceUtils. Font type 1 is used when no attribute is
 * given.
 */
public class CustomTextView extends AppCompatTextView {

    private Context context;

    public CustomTextView(Context context) {
        super(context);
        this.context = context;
        // Built from code there are no attributes to read, so type 1 is loaded directly.
        setTypeface(TypefaceUtils.shared(context).loadFont(1));
    }

    public CustomTextView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        setTypeFace(attr, 0);
    }

    public CustomTextView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        this.context = context;
        setTypeFace(attr, defStyleAttr);
    }

    private void setTypeFace(AttributeSet attr, int defStyleAttr) {
        try {
            // Values come first from the XML attributes, then from the style given by
            // defStyleAttr.
            TypedArray a = context.obtainStyledAttributes(attr, R.styleable.CustomTextView, defStyleAttr, 0);
            // Index 0 is the first attribute of R.styleable.CustomTextView. The fallback 1 matches
            // the code-only constructor.
            int type = a.getInt(R.styleable.CustomTextView_fontType, 1);
            setTypeface(TypefaceUtils.shared(context).loadFont(type));
            a.recycle();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
