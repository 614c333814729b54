package com.beltador.rechargearound.utils;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Size helpers for views laid out in code.
 */
public class SizeHelper {

    /**
     * Turns a design size in dp into whole pixels for layout params, e.g. 75 dp is 225 px at
     * density 3.
     */
    public static int pxToDp(Resources resources, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    /**
     * Sets the margins in pixels; views whose layout params take no margins are left alone.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
