/*
 * A 60-second CountDownTimer with 1-second ticks that turns each callback into a Message for the
 * given Handler. The caller starts it with start() and handles the what codes TICK and FINISH.
 */
package cn.com.taltetor.utillibrary.util;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

/**
 * 类说明：获取验证码的 60 秒倒计时。
 * 每秒向 Handler 发送 what=1（Bundle 中 "millisUntilFinished" 为剩余毫秒），结束时发送 what=2。
 */
public class CountDownTime extends CountDownTimer {

    // 倒计时中
    public static final int TICK = 1;
    // 倒计时结束
    public static final int FINISH = 2;

    private static final long MILLIS_IN_FUTURE = 60 * 1000;
    private static final long COUNT_DOWN_INTERVAL = 1000;

    private final Handler mHandler;

    public CountDownTime(Handler handler) {
        super(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
        this.mHandler = handler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // obtainMessage takes a message from the pool and sets this handler as its target.
        Message message = mHandler.obtainMessage(TICK);
        Bundle bundle = new Bundle();
        bundle.putLong("millisUntilFinished", millisUntilFinished);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    @Override
    public void onFinish() {
        mHandler.sendEmptyMessage(FINISH);
    }
}
