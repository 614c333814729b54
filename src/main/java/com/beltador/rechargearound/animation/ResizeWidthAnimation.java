/*
 * Sets a RecyclerView item's width and four equal margins, using Animation as a 1000 ms frame
 * driver.
 */
package com.beltador.rechargearound.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.recyclerview.widget.RecyclerView;

public class ResizeWidthAnimation extends Animation{
    private View mView;
    private int mWidth;
    private int mMargin;

    public ResizeWidthAnimation(View view, int width, int margin) {
        mView = view;
        mWidth = width;
        mMargin = margin;
        // Fixed default; a later setDuration call can change it.
        setDuration(1000);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The cast requires the view to be a direct RecyclerView child; any other layout params
        // throw ClassCastException.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mView.getLayoutParams();
        params.width = mWidth;
        params.setMargins(mMargin, mMargin, mMargin, mMargin);
        mView.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

}
