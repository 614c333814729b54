package com.beltador.rechargearound.views.snappyLayout;

/**
 * A layout manager supplies SnappyRecyclerView's snap targets: one for a fling and one once
 * scrolling is idle.
 */
public interface SnappyLinearLayoutManagerInterface {
    int getPositionForVelocity(int velocityX, int velocityY);
    int getFixScrollPos();
}
