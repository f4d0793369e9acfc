/*
 * A RelativeLayout whose drawing, children included, is clipped to a rounded rectangle with a 6dp
 * corner radius.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * 类说明：圆角 RelativeLayout（商品卡片）。内容（包括子控件中的图片）按圆角矩形裁剪，
 * 圆角半径 6dp。
 */
public class RoundRelativeLayout extends RelativeLayout {

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is converted to pixels once, at construction. At a density of 2, 6dp is 12px.
        final float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads the view's current width and height each time the outline is asked for, so
                // the rounding follows size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipToOutline, the outline would only shape the shadow and would not clip the
        // content.
        setClipToOutline(true);
    }
}
