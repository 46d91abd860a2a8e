// Stub (host SDK): a countdown ticking on the main thread: onTick every interval with the time
// left, then onFinish when none is left. start() begins again from the full time.
package com.weltetia.jdsdk.utils;

import android.os.Handler;
import android.os.Looper;

public abstract class MyCountdownTimer {
    /** True while the timer runs. */
    public boolean mStart;
    private final long millisInFuture;
    private final long interval;
    private final int id;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long left;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left -= interval;
            if (left <= 0) {
                mStart = false;
                onFinish(id);
            } else {
                handler.postDelayed(this, interval);
                onTick(left, id);
            }
        }
    };

    public MyCountdownTimer(long millisInFuture, long countDownInterval, int id) {
        this.millisInFuture = millisInFuture;
        this.interval = countDownInterval;
        this.id = id;
    }

    public abstract void onTick(long millisUntilFinished, int id);

    public abstract void onFinish(int id);

    public MyCountdownTimer start() {
        handler.removeCallbacks(tick);
        left = millisInFuture;
        mStart = true;
        handler.postDelayed(tick, interval);
        return this;
    }

    public void cancel(int id) {
        handler.removeCallbacks(tick);
        mStart = false;
    }
}
