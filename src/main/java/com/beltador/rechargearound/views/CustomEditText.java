/*
 * AppCompat edit text that loads its typeface from TypefaceUtils, taking the fontType attribute
 * from XML and falling back to type 1.
 */
package com.beltador.rechargearound.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.utils.TypefaceUtils;

public class CustomEditText extends AppCompatEditText {

    private Context context;

    public CustomEditText(Context context) {
        super(context);
        this.context = context;
        setTypeface(TypefaceUtils.shared(context).loadFont(1));
    }

    public CustomEditText(@NonNull Context context, @Nullable AttributeSet attr) {
        super(context, attr);
        this.context = context;
        setTypeFace(attr,0);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setTypeFace(attrs,0);
    }

    /**
     * Reads fontType from the CustomEditText styleable. Any exception is printed and swallowed, so
     * the view still finishes construction.
     */
    private void setTypeFace(AttributeSet attr,int defStyleAttr){
        try {
            TypedArray a=context.obtainStyledAttributes(attr, R.styleable.CustomEditText, defStyleAttr, 0);
            // Type 1 is used when fontType is not set, matching the code-only constructor.
            int type=a.getInt(R.styleable.CustomEditText_fontType,1);
            setTypeface(TypefaceUtils.shared(context).loadFont(type));
            a.recycle();

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
