/* Stand-in for am.widget.multiactiontextview (not served): a TextView whose text carries several
 * MultiActionClickableSpan ranges. */
package am.widget.multiactiontextview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 类说明：多段样式文本。setText(文字, 片段数组) 给各片段上色 / 下划线，有可点击片段时启用点击。
 */
public class MultiActionTextView extends TextView {

    public MultiActionTextView(Context context) {
        super(context);
    }

    public MultiActionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiActionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(CharSequence text, MultiActionClickableSpan[] spans) {
        SpannableString spannable = new SpannableString(text);
        boolean anyClickable = false;
        if (spans != null) {
            for (MultiActionClickableSpan span : spans) {
                int start = Math.max(0, span.getStart());
                int end = Math.min(text.length(), span.getEnd());
                if (start < end) {
                    spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    anyClickable |= span.isClickable();
                }
            }
        }
        if (anyClickable) {
            setMovementMethod(LinkMovementMethod.getInstance());
            setHighlightColor(Color.TRANSPARENT);
        }
        setText(spannable);
    }
}
