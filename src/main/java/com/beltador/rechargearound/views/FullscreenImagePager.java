package com.beltador.rechargearound.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.beltador.rechargearound.views.zoomImageView.ZoomableImageView;

/**
 * Pager of full-screen images. While the image under the finger is zoomed in, horizontal drags
 * move the image instead of turning the page. A pinch can hand ViewPager a pointer index it no
 * longer tracks; such events are dropped instead of crashing.
 */
public class FullscreenImagePager extends ViewPager {

    public FullscreenImagePager(Context context) {
        super(context);
    }

    public FullscreenImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ZoomableImageView && ((ZoomableImageView) v).getCurrentScaleFactor() > 1f) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
