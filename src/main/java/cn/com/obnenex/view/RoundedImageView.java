/*
 * An image view clipped to a rectangle with 4dp rounded corners, using an outline provider.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 类说明：圆角图片（商品图、头像等）。图片按 4dp 圆角的矩形裁剪。
 */
public class RoundedImageView extends AppCompatImageView {

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        // A style attribute of 0 means no default style is applied.
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The radius is converted to pixels once. At a density of 3, 4dp is 12px.
        final float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the current width and height each time the outline is asked for, so the
                // rounding tracks resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // This line turns the outline into a clip on the drawn image and not just the shadow
        // shape.
        setClipToOutline(true);
    }
}
