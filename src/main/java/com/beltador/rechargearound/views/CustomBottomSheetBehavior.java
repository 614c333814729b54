/*
 * Extends the Material bottom sheet behavior with a lock and with hand-off of touches to an inner
 * NestedScrollView. While locked, every touch, nested scroll and fling is refused, so the sheet
 * cannot be dragged. While unlocked, and once a scroll view has been registered through
 * setNestedScrollView, a touch inside that view is left to it if the view can still scroll in the
 * direction the finger is moving; otherwise the sheet handles the touch. Direction is judged by
 * comparing each touch's raw y with the previous one stored in oldy.
 */
package com.beltador.rechargearound.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.beltador.rechargearound.R;

public class CustomBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * False by default, so a new behavior acts like the stock bottom sheet.
     */
    private boolean mLocked = false;
    private NestedScrollView nestedScrollView;
    private View currentView;
    /**
     * Raw screen y of the previous touch seen by isViewInBounds; it persists across calls, so the
     * detected direction depends on the order of events.
     */
    private int oldy = 0;

    public CustomBottomSheetBehavior() {
        super();
    }

    public CustomBottomSheetBehavior(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    public boolean getLocked() {
        return mLocked;
    }

    /**
     * The container must have a child with id nestedScrollView; if there is none, the field stays
     * null and touch hand-off is off.
     */
    public void setNestedScrollView(View container) {
        this.nestedScrollView = container.findViewById(R.id.nestedScrollView);
        this.currentView = container;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (!mLocked) {
            // Returning false leaves the gesture to the scroll view. Raw coordinates are used
            // because isViewInBounds compares them against the view's position on screen.
            if (nestedScrollView != null && isViewInBounds((int) event.getRawX(), (int) event.getRawY())) {
                return false;
            }
            return super.onInterceptTouchEvent(parent, child, event);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (!mLocked) {
            return super.onTouchEvent(parent, child, event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int axes) {
        if (!mLocked) {
            return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes);
        } else {
            return false;
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        if (!mLocked) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target) {
        if (!mLocked) {
            super.onStopNestedScroll(coordinatorLayout, child, target);
        }
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, float velocityX, float velocityY) {
        if (!mLocked) {
            return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
        } else {
            return false;
        }
    }

    /**
     * Returns whether the scroll view should keep the touch. Example: view top at y 500, height
     * 800, oldy 900, touch at 850; the finger moved up, so the result is whether more content lies
     * below. A touch outside the view only records its y and returns false.
     */
    private boolean isViewInBounds(int x, int y) {
        boolean inBounds = false;

        int scrollPosition = nestedScrollView.getScrollY();
        // True once the view has scrolled away from its top, meaning a downward finger move can
        // still scroll it back.
        boolean scrollUp = scrollPosition > 0;
        // Content remains below the visible part, so the scroll view can still scroll down.
        boolean scrollDown = nestedScrollView.canScrollVertically(1);

        int[] location = new int[2];

        nestedScrollView.getLocationOnScreen(location);

        int viewX = location[0];
        int viewY = location[1];

        //point is inside view bounds
        if (x >= viewX && x <= viewX + nestedScrollView.getWidth() && y >= viewY && y <= viewY + nestedScrollView.getHeight()) {
            // When y equals oldy, the touch stays with the scroll view and oldy is not updated.
            if (oldy > y) { // MOVE UP
                oldy = y;
                return scrollDown;
            }
            else if (oldy < y) { // MOVE DOWN
                oldy = y;
                return scrollUp;
            } else { // Dragging
                inBounds = true;
            }
        } else {
            oldy = y;
        }

        return inBounds;
    }

}
