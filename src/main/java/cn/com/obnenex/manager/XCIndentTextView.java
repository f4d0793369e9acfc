package cn.com.obnenex.manager;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import cn.com.obnenex.bean.Labels;

/**
 * 类说明：商品标题，首行为商品标签留出缩进
 * Each label takes a slot of width x height dp in front of the title's first line; the text's
 * first line is indented by one slot (plus a small gap) per label, and lines after it start at the
 * left edge. Without labels (null or empty) there is no indent. Only the width decides the
 * indent; the height is the size of the label images, and Labels carries no image in this build,
 * so the slots stay empty room in front of the title.
 */
public class XCIndentTextView extends AppCompatTextView {

    /**
     * 标签之间的间距（dp）
     */
    private static final int LABEL_GAP_DP = 2;

    private List<Labels> mLabels;
    private int mLabelWidth;
    private CharSequence mTitle = "";

    public XCIndentTextView(Context context) {
        super(context);
    }

    public XCIndentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCIndentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置标签，null 表示没有标签
     */
    public void setImages(List<Labels> labels) {
        this.mLabels = labels;
    }

    /**
     * 设置单个标签的宽高（dp），并按新的宽度重排当前标题
     */
    public void setWidthAndHeight(int width, int height) {
        this.mLabelWidth = width;
        applyIndent();
    }

    /**
     * 以标签宽高（dp）设置标题
     */
    public void setText(int width, int height, String text) {
        this.mLabelWidth = width;
        this.mTitle = text == null ? "" : text;
        applyIndent();
    }

    private void applyIndent() {
        int count = mLabels == null ? 0 : mLabels.size();
        float density = getResources().getDisplayMetrics().density;
        int indent = count == 0 ? 0 : (int) (count * (mLabelWidth + LABEL_GAP_DP) * density + 0.5f);
        SpannableString spannable = new SpannableString(mTitle);
        spannable.setSpan(new LeadingMarginSpan.Standard(indent, 0), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        super.setText(spannable);
    }
}
