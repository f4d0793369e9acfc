/* Stand-in for com.nie.ngallerylibrary (not served): a ViewPager showing the neighbouring pages at the
 * sides, scaled down, gallery style. */
package com.nie.ngallerylibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 类说明：画廊式 ViewPager。左右各留出六分之一宽度露出相邻页面，离中间越远的页面缩得越小。
 */
public class GalleryViewPager extends ViewPager {

    private static final float MIN_SCALE = 0.85f;

    public GalleryViewPager(Context context) {
        this(context, null);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        setClipChildren(false);
        setOffscreenPageLimit(2);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // ViewPager 的 position 从内边距左缘算起，换算成以中间页面为 0
                int clientWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                float centered = clientWidth > 0 ? position - getPaddingLeft() / (float) clientWidth : position;
                float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.min(1f, Math.abs(centered)));
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 内边距在测量前按宽度设好，首次布局就能按页面宽度定位
        int side = MeasureSpec.getSize(widthMeasureSpec) / 6;
        if (getPaddingLeft() != side || getPaddingRight() != side) {
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
