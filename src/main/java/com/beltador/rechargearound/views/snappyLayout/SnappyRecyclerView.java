/*
 * A RecyclerView that snaps to item positions when its layout manager implements
 * SnappyLinearLayoutManagerInterface, and otherwise behaves as a plain RecyclerView.
 */
package com.beltador.rechargearound.views.snappyLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class SnappyRecyclerView extends RecyclerView {
    public SnappyRecyclerView(Context context) {
        super(context);
    }

    public SnappyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnappyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        final LayoutManager layoutManager = this.getLayoutManager();
        if (layoutManager instanceof SnappyLinearLayoutManagerInterface) {
            // The fling becomes a smooth scroll to the position the manager picks from the
            // velocity. Returning true marks the fling as handled, so the default momentum scroll
            // never runs.
            super.smoothScrollToPosition(((SnappyLinearLayoutManagerInterface) layoutManager).getPositionForVelocity(velocityX, velocityY));
            return true;
        } else {
            return super.fling(velocityX, velocityY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The default touch handling runs first, so scroll state and any fling started by this
        // gesture are already set before the snap check reads getScrollState.
        final boolean value = super.onTouchEvent(e);
        final LayoutManager layoutManager = this.getLayoutManager();
        if (layoutManager instanceof SnappyLinearLayoutManagerInterface) {
            // If releasing the gesture started a fling, the state is not idle and fling handles
            // the snap; only a gesture that leaves the list still falls through to the correction.
            if(e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                if(getScrollState() == SCROLL_STATE_IDLE) {
                    // The scroll is idle so we know we should be on a list item.
                    // Use a subclass of snappy manager to access the desired position.
                    smoothScrollToPosition(((SnappyLinearLayoutManagerInterface) layoutManager).getFixScrollPos());
                }
            }
        }
        return value;
    }
}
