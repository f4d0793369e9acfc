/*
 * Shows short toasts through an application context stored once by init, so any thread can call
 * show without holding a context; calls made off the main thread are posted to the main looper.
 */
package cn.com.taltetor.utillibrary.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 类说明：无需 Context 的 Toast，需在 Application.onCreate 中调用 init
 */
public class ToastUtil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * 短时显示提示，非主线程调用时切到主线程
     */
    public static void show(final String message) {
        // A thread with no looper gets null here, which also takes the posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(sContext, message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(sContext, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
