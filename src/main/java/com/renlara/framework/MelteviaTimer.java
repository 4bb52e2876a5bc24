/*
 * One static method posts a Runnable to the main looper that reposts itself every second until its
 * counter runs out. Each call gets its own Runnable and counter.
 */
package com.renlara.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import com.renlara.interfaces.TimerCut;

/**
 * The resend-code countdown: disables the button for 60 seconds, reporting each second.
 */
public class MelteviaTimer {
    private static final int SECONDS = 60;

    public static void cutDownTimer(Context context, final Button button, final TimerCut timerCut) {
        // Uses the main looper, so the button is touched on the UI thread whatever thread calls
        // this. The context argument is not used.
        final Handler handler = new Handler(Looper.getMainLooper());
        button.setEnabled(false);
        handler.post(new Runnable() {
            private int left = SECONDS;

            @Override
            public void run() {
                if (left > 0) {
                    // Post-decrement reports 60 first, then 59 down to 1. The next run sees 0,
                    // re-enables the button and calls onFinish about 60 seconds after the start.
                    timerCut.onCut(left--);
                    handler.postDelayed(this, 1000);
                } else {
                    button.setEnabled(true);
                    timerCut.onFinish();
                }
            }
        });
    }
}
