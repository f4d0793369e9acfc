/*
 * Callback that the ClickableSpans built by TextDecorator invoke with the clicked view and the
 * matched text.
 */
package cn.com.obnenex.view.textDecorator;

import android.view.View;

/**
 * 类说明：TextDecorator 可点击文字的回调，text 为被点击的那段文字。
 */
public interface OnTextClickListener {
    void onClick(View view, String text);
}
