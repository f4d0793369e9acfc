/* Stand-in for am.widget.multiactiontextview (not served): a coloured, optionally underlined and
 * clickable range of a MultiActionTextView's text. */
package am.widget.multiactiontextview;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 类说明：文字片段样式与点击。[start, end) 为片段范围，color 为文字颜色，
 * showUnderline 是否加下划线，clickable 为 true 时点击回调 OnTextClickedListener（可为 null）。
 */
public class MultiActionClickableSpan extends ClickableSpan {

    public interface OnTextClickedListener {
        void onTextClicked(View view, MultiActionClickableSpan span);
    }

    private final int mStart;
    private final int mEnd;
    private final int mColor;
    private final boolean mShowUnderline;
    private final boolean mClickable;
    private final OnTextClickedListener mListener;

    public MultiActionClickableSpan(int start, int end, int color, boolean showUnderline, boolean clickable,
                                    OnTextClickedListener listener) {
        mStart = start;
        mEnd = end;
        mColor = color;
        mShowUnderline = showUnderline;
        mClickable = clickable;
        mListener = listener;
    }

    public int getStart() {
        return mStart;
    }

    public int getEnd() {
        return mEnd;
    }

    public boolean isClickable() {
        return mClickable;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mColor);
        ds.setUnderlineText(mShowUnderline);
    }

    @Override
    public void onClick(View widget) {
        if (mClickable && mListener != null) {
            mListener.onTextClicked(widget, this);
        }
    }
}
