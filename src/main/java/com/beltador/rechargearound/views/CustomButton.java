/*
 * Button that loads its typeface from TypefaceUtils, using the fontType attribute from XML, or
 * type 1 when created in code or when the attribute is absent.
 */
package com.beltador.rechargearound.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.utils.TypefaceUtils;

public class CustomButton extends Button {

    private Context context;

    public CustomButton(Context context) {
        super(context);
        this.context = context;
        setTypeface(TypefaceUtils.shared(context).loadFont(1));
    }

    public CustomButton(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        setTypeFace(attr,0);
    }

    public CustomButton(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        this.context = context;
        setTypeFace(attr,defStyleAttr);
    }

    public CustomButton(Context context, AttributeSet attr, int defStyleAttr,int defStyleRes) {
        super(context, attr, defStyleAttr, defStyleRes);
        this.context = context;
        setTypeFace(attr,defStyleAttr);
    }

    /**
     * Reads fontType from the CustomButton styleable with the given default style. Any exception
     * is printed and not rethrown, so construction still completes.
     */
    private void setTypeFace(AttributeSet attr,int defStyleAttr){
        try {
            TypedArray a=context.obtainStyledAttributes(attr, R.styleable.CustomButton, defStyleAttr, 0);
            // 1 is the fallback when fontType is absent, the same value the code-only constructor
            // uses.
            int type=a.getInt(R.styleable.CustomButton_fontType,1);
            setTypeface(TypefaceUtils.shared(context).loadFont(type));
            a.recycle();

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
