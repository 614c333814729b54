/*
 * Delays a flush of a java.util.logging Handler until 800 ms pass with no further renewInterval
 * call. Each renewal cancels the pending Timer and starts a new one, so only the last call in a
 * burst flushes. The flush runs on the timer's thread and clears handler, so handler must be
 * assigned again before the next flush.
 */
package com.beltador.rechargearound.utils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Handler;

public class Debouncer{

    public Handler handler;
    Timer timer;

    public void invalidate(){

        if(timer != null)
            timer.cancel();
    }

    public void renewInterval(){

        invalidate();

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                timeIntervalDidFinish();
            }
        }, 800);
    }

    private void timeIntervalDidFinish(){

        handler.flush();
        handler = null;
    }

}
