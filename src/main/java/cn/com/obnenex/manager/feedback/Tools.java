/*
 * Static helpers that convert dip to pixels and read the status bar height and screen size from
 * the display; the last two are kept in static fields that later calls reuse.
 */
package cn.com.obnenex.manager.feedback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class Tools{

	/**
	 * Uses the display density, falling back to 2.0 when no window manager or display is found,
	 * and rounds to nearest: 15 dip at density 1.5 gives 22.5 + 0.5 = 23.
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = 2.0f;
		if (context != null) {
			WindowManager localWindowManager = (WindowManager) context.getSystemService("window");
			if (localWindowManager != null) {
				DisplayMetrics localDisplayMetrics = new DisplayMetrics();
				Display localDisplay = localWindowManager.getDefaultDisplay();
				if (localDisplay != null) {
					localDisplay.getMetrics(localDisplayMetrics);
					scale = localDisplayMetrics.density;
				}
			}
		}
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Cached for the process; 0 means not known yet.
	 */
	private static int statusBarHeight = 0;

	public static int getStatusBarHeight(Context context) {
		if (statusBarHeight <= 0) {
			Rect rect = new Rect();
			// The context must be an Activity, or this cast throws ClassCastException.
			Activity activity = (Activity) context;
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			statusBarHeight = rect.top;
		}
		// Runs once: it breaks at once if a height is known, else reads the framework dimen
		// through reflection; any failure is printed and the result stays 0.
		do {

			if (statusBarHeight > 0)
				break;
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				int resourceId = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		} while (true);
		return statusBarHeight;
	}


    /**
     * The same object is returned to every caller, so callers see later updates in it.
     */
    public static final Point screenSize = new Point();

    public static Point getScreenSize(Context context) {
        if (context == null) {
            return screenSize;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return screenSize;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return screenSize;
        }
        display.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // A zero or negative size keeps the stored value, which is (0, 0) before any good read.
        if (width * height <= 0) {
            return screenSize;
        }
        // Both values are replaced when either grows: with 1080x1920 stored, a read of 1080x1800
        // changes nothing, but 1200x1800 replaces it.
        if (width > screenSize.x || height > screenSize.y) {
            screenSize.set(width, height);
        }
        return screenSize;
    }
}
