/* Stand-in for q.rorbin.badgeview (not served): a red count badge drawn over a target view. The badge
 * is a small view placed in the overlay of the target's parent, so the target's layout is untouched. */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 类说明：角标 View。绑定目标后显示在目标父布局的 overlay 中，位置随目标布局变化更新。
 */
public class QBadgeView extends View implements Badge {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private String mText;
    private View mTarget;
    private ViewGroup mHost;
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mOffsetX;
    private float mOffsetY;
    private final float mPadding;

    private final OnLayoutChangeListener mTargetLayoutListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            placeOverTarget();
        }
    };

    public QBadgeView(Context context) {
        super(context);
        mBackgroundPaint.setColor(Color.parseColor("#FF3B30"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        mPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        // Only 0 hides the badge here. A negative number is shown as its text, such as "-3", and
        // numbers above 99 are shown in full, whereas the library draws a plain dot for negatives
        // and "99+" above 99.
        return setBadgeText(badgeNum == 0 ? null : String.valueOf(badgeNum));
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        mText = badgeText;
        animate().cancel();
        setAlpha(1f);
        // An empty string hides the badge here, as null does; the library shows a plain dot for
        // empty text.
        setVisibility(TextUtils.isEmpty(mText) ? GONE : VISIBLE);
        placeOverTarget();
        return this;
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (mTarget != targetView) {
            if (mTarget != null) {
                mTarget.removeOnLayoutChangeListener(mTargetLayoutListener);
            }
            if (mHost != null) {
                mHost.getOverlay().remove(this);
                mHost = null;
            }
            mTarget = targetView;
            if (mTarget != null) {
                mTarget.addOnLayoutChangeListener(mTargetLayoutListener);
                if (mTarget.getParent() instanceof ViewGroup) {
                    mHost = (ViewGroup) mTarget.getParent();
                    mHost.getOverlay().add(this);
                }
            }
        }
        placeOverTarget();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        placeOverTarget();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? dp(offsetX) : offsetX;
        mOffsetY = isDpValue ? dp(offsetY) : offsetY;
        placeOverTarget();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        mTextPaint.setTextSize(isSpValue
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics())
                : size);
        placeOverTarget();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        if (animate) {
            animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                }
            }).start();
        } else {
            setVisibility(GONE);
        }
    }

    /** 按文字算出角标大小，按 gravity 与偏移放到目标上（坐标为目标父布局中的坐标） */
    private void placeOverTarget() {
        if (mTarget == null || TextUtils.isEmpty(mText)) {
            return;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        int height = (int) Math.ceil(fm.descent - fm.ascent + mPadding);
        int width = Math.max(height, (int) Math.ceil(mTextPaint.measureText(mText) + mPadding * 2));

        int horizontal = Gravity.getAbsoluteGravity(mGravity, mTarget.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        int left;
        if (horizontal == Gravity.LEFT) {
            left = (int) (mTarget.getLeft() + mOffsetX);
        } else if (horizontal == Gravity.RIGHT) {
            left = (int) (mTarget.getRight() - mOffsetX - width);
        } else {
            left = (int) (mTarget.getLeft() + (mTarget.getWidth() - width) / 2f + mOffsetX);
        }
        int top;
        if (vertical == Gravity.TOP) {
            top = (int) (mTarget.getTop() + mOffsetY);
        } else if (vertical == Gravity.BOTTOM) {
            top = (int) (mTarget.getBottom() - mOffsetY - height);
        } else {
            top = (int) (mTarget.getTop() + (mTarget.getHeight() - height) / 2f + mOffsetY);
        }
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        layout(left, top, left + width, top + height);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(mRect, radius, radius, mBackgroundPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(mText, getWidth() / 2f, baseline, mTextPaint);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
