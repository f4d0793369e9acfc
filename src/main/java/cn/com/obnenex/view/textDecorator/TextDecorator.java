/*
 * Builds a SpannableString over the content once and lets chained calls attach spans to every
 * non-overlapping occurrence of the given substrings. The result is only shown when build() sets
 * it on the TextView. Both styling methods find matches through indexesOf, which searches the
 * original content, so spans added by earlier calls never change later matches. Spans may overlap,
 * so a color span and a clickable span can cover the same text.
 */
package cn.com.obnenex.view.textDecorator;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：给 TextView 中的部分文字加样式。用法：
 * TextDecorator.decorate(textView, content).setTextColor(R.color.red, "共2张").build();
 * 每个方法作用于 content 中指定文字的所有出现位置；找不到的文字忽略。build() 把结果设置到 TextView。
 */
public class TextDecorator {

    private final TextView mTextView;
    private final String mContent;
    private final SpannableString mDecoratedContent;

    private TextDecorator(TextView textView, String content) {
        this.mTextView = textView;
        this.mContent = content;
        this.mDecoratedContent = new SpannableString(content);
    }

    public static TextDecorator decorate(TextView textView, String content) {
        return new TextDecorator(textView, content);
    }

    /**
     * 把指定文字设为颜色资源 colorRes 的颜色。
     */
    public TextDecorator setTextColor(int colorRes, String... texts) {
        // The resource id is resolved to a color int once. A new span object is then created for
        // each occurrence, because setting one span instance again only moves it to the new range.
        int color = ContextCompat.getColor(mTextView.getContext(), colorRes);
        for (String text : texts) {
            for (int start : indexesOf(text)) {
                mDecoratedContent.setSpan(new ForegroundColorSpan(color), start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    /**
     * 让指定文字可以点击，点击时回调 listener（参数为这段文字）。文字保持原有颜色（可先用
     * setTextColor 设色），不加下划线；showHighlight 为 false 时按下不显示系统的高亮背景。
     */
    public TextDecorator makeTextClickable(final OnTextClickListener listener, boolean showHighlight, String... texts) {
        for (final String text : texts) {
            for (int start : indexesOf(text)) {
                mDecoratedContent.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onClick(widget, text);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // super.updateDrawState is not called, so the span neither underlines nor
                        // recolors the text; the color comes from the TextView or from a
                        // ForegroundColorSpan.
                        ds.setUnderlineText(false);
                    }
                }, start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Without LinkMovementMethod, the TextView does not route touches to ClickableSpans, so
        // onClick would not fire.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        if (!showHighlight) {
            // A transparent highlight hides the background color drawn while a span is pressed.
            mTextView.setHighlightColor(Color.TRANSPARENT);
        }
        return this;
    }

    public void build() {
        mTextView.setText(mDecoratedContent);
    }

    private List<Integer> indexesOf(String text) {
        List<Integer> indexes = new ArrayList<>();
        // Null or empty text yields no matches; this also keeps the loop below from finding index
        // 0 forever.
        if (text == null || text.isEmpty()) {
            return indexes;
        }
        int index = mContent.indexOf(text);
        while (index >= 0) {
            indexes.add(index);
            // The search resumes after the match, so matches never overlap: "aa" in "aaa" is found
            // only at 0.
            index = mContent.indexOf(text, index + text.length());
        }
        return indexes;
    }
}
