/*
 * Counts down a duration on the main looper, with start and stop acting as resume and pause. start
 * fixes an absolute end time from the remaining milliseconds and posts the tick runnable. Each
 * tick recomputes the time left from that end time, reports it and reposts itself. stop records
 * what is left and removes pending ticks. mRunning guards both methods and the runnable, so a tick
 * that runs after a stop does nothing.
 */
package cn.com.obnenex.view;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 类说明：可暂停的倒计时。start() 从剩余时间开始计时，stop() 暂停并保留剩余时间，
 * 再次 start() 会接着剩余时间继续（页面 onStop/onStart 时使用）。每隔 countDownInterval
 * 回调一次 onTick，剩余时间走完回调 onFinish。回调都在主线程执行。
 */
public abstract class CustomCountDownTimer {

    private final long mCountdownInterval;
    private long mMillisRemaining;
    /**
     * Absolute end time on the elapsedRealtime clock, which keeps counting during device sleep, so
     * sleep between ticks still counts down.
     */
    private long mStopTimeInFuture;
    private boolean mRunning;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            // Time left is taken from the fixed end time rather than reduced by the interval, so a
            // late tick does not push the finish later.
            long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                mRunning = false;
                mMillisRemaining = 0;
                onFinish();
                return;
            }
            mMillisRemaining = millisLeft;
            onTick(millisLeft);
            // 下一次在剩余时间与间隔中较短的那个之后执行，最后一段不足一个间隔时直接到结束。
            mHandler.postDelayed(this, Math.min(millisLeft, mCountdownInterval));
        }
    };

    /**
     * @param millisInFuture    倒计时总时长（毫秒）
     * @param countDownInterval onTick 回调间隔（毫秒）
     */
    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        this.mMillisRemaining = millisInFuture;
        this.mCountdownInterval = countDownInterval;
    }

    /**
     * 从剩余时间开始（或继续）倒计时。已在计时中时不重复开始；剩余时间为 0 时直接回调 onFinish。
     */
    public final void start() {
        if (mRunning) {
            return;
        }
        if (mMillisRemaining <= 0) {
            onFinish();
            return;
        }
        mRunning = true;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisRemaining;
        // The first tick is posted rather than called, so onTick arrives asynchronously even when
        // start runs on the main thread.
        mHandler.post(mTickRunnable);
    }

    /**
     * 暂停倒计时，保留剩余时间，不回调 onFinish。
     */
    public final void stop() {
        if (!mRunning) {
            return;
        }
        mRunning = false;
        // Clamped at zero, so a pause after the end time has passed but before the final tick ran
        // makes the next start call onFinish at once.
        mMillisRemaining = Math.max(0, mStopTimeInFuture - SystemClock.elapsedRealtime());
        mHandler.removeCallbacks(mTickRunnable);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
