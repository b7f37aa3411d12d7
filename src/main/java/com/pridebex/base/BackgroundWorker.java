/*
 * Runs a Task's doInBackground on a new thread, then posts onResult with the returned value to the
 * main looper, so onResult can touch views.
 */
package com.pridebex.base;

import android.os.Handler;
import android.os.Looper;

public class BackgroundWorker {
    public interface Task {
        public Object doInBackground();
        public void onResult(final Object result);
    }

    public static void runInBackground(final Task task) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Object result = task.doInBackground();

                Runnable postRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread, after doInBackground has returned.
                        task.onResult(result);
                    }
                };
                (new Handler(Looper.getMainLooper())).postDelayed(postRunnable, 0);
            }
        }).start();
    }
}
