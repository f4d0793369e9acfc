package cn.com.obnenex.manager.keyboard.core;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

import cn.com.obnenex.manager.keyboard.callback.IkeyBoardCallback;

/**
 * 类说明：软键盘显示/隐藏的分发
 * BaseActivity registers every screen in onCreate and unregisters it in onDestroy. Only screens
 * that implement IkeyBoardCallback are watched: a layout listener on their content view compares
 * the visible window height with the root height (a loss of more than a fifth counts as the
 * keyboard showing) and calls onKeyBoardShow / onKeyBoardHidden once per change.
 */
public class KeyBoardEventBus {

    private static KeyBoardEventBus defaultInstance;

    private final Map<Activity, ViewTreeObserver.OnGlobalLayoutListener> mListeners = new HashMap<>();

    public static KeyBoardEventBus getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new KeyBoardEventBus();
        }
        return defaultInstance;
    }

    public void register(Activity activity) {
        if (!(activity instanceof IkeyBoardCallback)) {
            return;
        }
        final IkeyBoardCallback callback = (IkeyBoardCallback) activity;
        final View content = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean isShow;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                content.getWindowVisibleDisplayFrame(r);
                int rootHeight = content.getRootView().getHeight();
                boolean show = rootHeight - r.height() > rootHeight / 5;
                if (show != isShow) {
                    isShow = show;
                    if (show) {
                        callback.onKeyBoardShow();
                    } else {
                        callback.onKeyBoardHidden();
                    }
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        mListeners.put(activity, listener);
    }

    public void unregister(Activity activity) {
        ViewTreeObserver.OnGlobalLayoutListener listener = mListeners.remove(activity);
        if (listener != null) {
            activity.findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }
}
