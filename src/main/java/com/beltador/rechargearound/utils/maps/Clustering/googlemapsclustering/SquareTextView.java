/*
 * Text view whose height is set equal to its measured width.
 */
package com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering;

import android.content.Context;
import android.util.AttributeSet;

import com.beltador.rechargearound.views.CustomTextView;

class SquareTextView extends CustomTextView {
    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures first so the width is known; that width is then reused as the
        // height, whatever height the text itself needs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
