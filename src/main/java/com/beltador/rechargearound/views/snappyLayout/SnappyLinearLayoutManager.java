package com.beltador.rechargearound.views.snappyLayout;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout manager for SnappyRecyclerView: a fling moves exactly one item forwards or back,
 * and a released drag settles on the item that shows more than half. Scrolling can be switched
 * off while a card handles the touch itself.
 */
public class SnappyLinearLayoutManager extends LinearLayoutManager implements SnappyLinearLayoutManagerInterface {

    private boolean scrollEnabled = true;

    public SnappyLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    /**
     * A forward fling goes to the item after the first one shown, a backward fling to the first
     * one shown, which is the item partly scrolled off at the start.
     */
    @Override
    public int getPositionForVelocity(int velocityX, int velocityY) {
        if (getChildCount() == 0) {
            return 0;
        }
        int first = getPosition(getChildAt(0));
        int velocity = getOrientation() == HORIZONTAL ? velocityX : velocityY;
        if (velocity > 0) {
            return Math.min(first + 1, getItemCount() - 1);
        }
        return first;
    }

    /**
     * The first item shown, or the next one when more than half of the first is scrolled off.
     */
    @Override
    public int getFixScrollPos() {
        if (getChildCount() == 0) {
            return 0;
        }
        View first = getChildAt(0);
        int position = getPosition(first);
        boolean mostlyHidden = getOrientation() == HORIZONTAL
                ? -getDecoratedLeft(first) > getDecoratedMeasuredWidth(first) / 2
                : -getDecoratedTop(first) > getDecoratedMeasuredHeight(first) / 2;
        if (mostlyHidden) {
            position = Math.min(position + 1, getItemCount() - 1);
        }
        return position;
    }
}
