package com.elnomex.clicker;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its action on the main thread once every frame, at a fixed step, from runGear() until
 * stopGear().
 */
public class Gear {

    private static final long STEP_MILLIS = 1000 / 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Action action;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            action.playAction();
            if (running) {
                handler.postDelayed(this, STEP_MILLIS);
            }
        }
    };

    public Gear(Action action) {
        this.action = action;
    }

    public void runGear() {
        running = true;
        handler.post(step);
    }

    public void stopGear() {
        running = false;
        handler.removeCallbacks(step);
    }
}
