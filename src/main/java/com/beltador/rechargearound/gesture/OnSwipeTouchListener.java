/*
 * Decides whether a fling counts as a swipe, using its main direction, but does not report which
 * way it went. It compares horizontal and vertical distance and checks only the larger one. onDown
 * returns false and onSingleTapUp returns true.
 */
package com.beltador.rechargearound.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class OnSwipeTouchListener extends GestureDetector.SimpleOnGestureListener{

    /**
     * Minimum travel, in pixels, along the main axis between the two events.
     */
    private static final int SWIPE_THRESHOLD = 100;
    /**
     * Minimum fling speed, in pixels per second, along that same axis.
     */
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        // Any exception while reading the events is printed, and the method then returns false.
        try {
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();
            // Horizontal wins only when it is strictly larger. For example, dx=150 and dy=-40 with
            // velocityX=300 gives true, while a tie falls to the vertical branch.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    result = true;
                }
            }
            else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                result = true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
