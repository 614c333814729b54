/*
 * Rate-limits a Runnable: throttle runs it only when at least throttleInterval milliseconds have
 * passed since the last run it allowed and reports whether it ran, while the other methods read or
 * clear that last-run time.
 */
package com.beltador.rechargearound.utils;

public class Throttle {
    private long lastExecutionTime = 0;
    private final long throttleInterval; // in milliseconds

    public Throttle(long throttleInterval) {
        this.throttleInterval = throttleInterval;
    }

    public boolean throttle(Runnable action) {
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - lastExecutionTime;

        if (elapsedTime >= throttleInterval) {
            lastExecutionTime = currentTime;
            action.run();
            return true;
        }
        return false;
    }

    public void reset() {
        lastExecutionTime = 0;
    }

    public boolean isThrottled() {
        return (System.currentTimeMillis() - lastExecutionTime) < throttleInterval;
    }

    public long getRemainingTime() {
        long elapsedTime = System.currentTimeMillis() - lastExecutionTime;
        // Never negative: with a 1000 ms interval and 300 ms elapsed it returns 700, and 0 once
        // the interval has passed.
        return Math.max(0, throttleInterval - elapsedTime);
    }
}
