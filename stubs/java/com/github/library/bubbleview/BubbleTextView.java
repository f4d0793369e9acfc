/* Stand-in for com.github.library.bubbleview (not served): a TextView drawn as a chat bubble with an
 * arrow. The arrow points to the row's icon: left when the bubble comes after a sibling (a received
 * message after its left icon), right when it comes first (a sent one before its icon). The bubble
 * colour is taken from a colour android:background, otherwise white. */
package com.github.library.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 类说明：聊天气泡文本。圆角气泡加一侧小三角，三角朝向同一行的头像：气泡前有头像时在左，否则在右。
 */
public class BubbleTextView extends TextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mBody = new RectF();
    private final float mArrowWidth;
    private final float mArrowHeight;
    private final float mArrowTop;
    private final float mRadius;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mArrowWidth = dp(6);
        mArrowHeight = dp(10);
        mArrowTop = dp(12);
        mRadius = dp(6);
        Drawable background = getBackground();
        mPaint.setColor(background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.WHITE);
        setBackground(null);
        // 两侧都留出三角的宽度，三角画在其中一侧
        setPadding(getPaddingLeft() + (int) mArrowWidth, getPaddingTop(),
                getPaddingRight() + (int) mArrowWidth, getPaddingBottom());
    }

    /** 气泡在父布局中排在其他控件（接收行的头像）之后时三角在左 */
    private boolean arrowOnLeft() {
        return !(getParent() instanceof ViewGroup) || ((ViewGroup) getParent()).indexOfChild(this) > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean left = arrowOnLeft();
        float w = getWidth();
        float h = getHeight();
        mBody.set(left ? mArrowWidth : 0, 0, left ? w : w - mArrowWidth, h);
        mPath.reset();
        mPath.addRoundRect(mBody, mRadius, mRadius, Path.Direction.CW);
        float top = Math.min(mArrowTop, Math.max(0, h - mArrowHeight));
        if (left) {
            mPath.moveTo(mArrowWidth, top);
            mPath.lineTo(0, top + mArrowHeight / 2f);
            mPath.lineTo(mArrowWidth, top + mArrowHeight);
        } else {
            mPath.moveTo(w - mArrowWidth, top);
            mPath.lineTo(w, top + mArrowHeight / 2f);
            mPath.lineTo(w - mArrowWidth, top + mArrowHeight);
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
