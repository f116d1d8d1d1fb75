// Stands in for StarrySky's TimerTaskManager (music player library, not served here): runs one
// progress task on the main thread about once a second while started.
package com.lzx.starrysky.utils;

import android.os.Handler;
import android.os.Looper;

public class TimerTaskManager {

    private final Handler main = new Handler(Looper.getMainLooper());
    private Runnable task;
    private boolean running;

    // The next tick is queued before the task runs, so a task that stops the timer cancels it.
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            main.postDelayed(this, 1000);
            if (task != null) {
                task.run();
            }
        }
    };

    public void setUpdateProgressTask(Runnable task) {
        this.task = task;
    }

    /** Runs the task at once and then every second; a second start while running does nothing. */
    public void startToUpdateProgress() {
        if (running) {
            return;
        }
        running = true;
        main.post(tick);
    }

    public void stopToUpdateProgress() {
        running = false;
        main.removeCallbacks(tick);
    }

    public void removeUpdateProgressTask() {
        stopToUpdateProgress();
        task = null;
    }
}
