/* Stand-in for com.willy.ratingbar (not served): the rating bar type the layouts and code use; all
 * behaviour (stars, rating, touch, listener) is in BaseRatingBar. */
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 类说明：星级评分控件（行为见 BaseRatingBar）。
 */
public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
