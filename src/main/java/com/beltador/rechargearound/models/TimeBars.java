package com.beltador.rechargearound.models;

/**
 * Lengths of the two parts of a charge bar: left is charging time, right is inactivity.
 */
public class TimeBars {
    private final long left;
    private final long right;

    public TimeBars(long left, long right) {
        this.left = left;
        this.right = right;
    }

    public long getLeft() {
        return left;
    }

    public long getRight() {
        return right;
    }
}
