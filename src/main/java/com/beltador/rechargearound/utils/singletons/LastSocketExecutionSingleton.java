/*
 * Keeps a single shared stop flag behind a lazily created instance; the flag starts false and
 * changes only through setStop.
 */
package com.beltador.rechargearound.utils.singletons;

public class LastSocketExecutionSingleton {
    private static LastSocketExecutionSingleton instance = null;
    private boolean isStop;

    public LastSocketExecutionSingleton() {
    }

    public static LastSocketExecutionSingleton getInstance() {
        if (instance == null) {
            instance = new LastSocketExecutionSingleton();
        }

        return instance;
    }


    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean isStop) {
        this.isStop = isStop;
    }

}
