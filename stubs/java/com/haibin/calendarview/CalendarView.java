/* Stand-in for com.haibin.calendarview (not served): a month grid drawn in code, with scheme marks,
 * a selectable range, interceptable days and select / month-change callbacks. Inside a CalendarLayout
 * it can shrink to the one week row holding the selected day. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

/**
 * 类说明：日历控件。
 * 点击某天：不在 setRange 范围内回调 onCalendarOutOfRange；被 OnCalendarInterceptListener 拦截时回调
 * onCalendarInterceptClick；否则选中并回调 onCalendarSelect(日期, true)。scrollToCalendar / setRange 改变选中日时
 * 回调 onCalendarSelect(日期, false)。显示的月份变化时回调 onMonthChange(年, 月)。
 * setSchemeDate 的键为 Calendar.toString()，值的 scheme 颜色画成日期下方的小圆点。
 * 横向滑动按 setMonthViewScrollable / setWeekViewScrollable 切换上 / 下一月（周）。
 */
public class CalendarView extends View {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        /** 返回 true 表示该日期不可选 */
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private static final String[] WEEK_LABELS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_DISABLED = Color.parseColor("#CCCCCC");
    private static final int COLOR_WEEK = Color.parseColor("#999999");
    private static final int COLOR_SELECTED = Color.parseColor("#FF8A00");

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private final float mWeekBarHeight;
    private final float mRowHeight;

    /** java.util.Calendar.SUNDAY 或 MONDAY */
    private int mWeekStart = java.util.Calendar.MONDAY;
    private int mShowYear;
    private int mShowMonth;
    private Calendar mSelected;
    private int mMinKey = 19710101;
    private int mMaxKey = 20551231;
    private Map<String, Calendar> mSchemes;
    private boolean mMonthScrollable = true;
    private boolean mWeekScrollable = true;
    private boolean mWeekMode;
    /** 周视图显示的那一周的第一天 */
    private GregorianCalendar mWeekAnchor;
    private final List<Calendar> mCells = new ArrayList<>();

    private OnMonthChangeListener mOnMonthChangeListener;
    private OnCalendarSelectListener mOnCalendarSelectListener;
    private OnCalendarInterceptListener mOnCalendarInterceptListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWeekBarHeight = dp(30);
        mRowHeight = dp(44);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        GregorianCalendar today = new GregorianCalendar();
        mShowYear = today.get(java.util.Calendar.YEAR);
        mShowMonth = today.get(java.util.Calendar.MONTH) + 1;
        mSelected = day(mShowYear, mShowMonth, today.get(java.util.Calendar.DAY_OF_MONTH));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar clicked = cellAt(e.getX(), e.getY());
                if (clicked != null) {
                    onDayClick(clicked);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                if (mWeekMode ? mWeekScrollable : mMonthScrollable) {
                    if (velocityX < 0) {
                        // Paging here happens only on a horizontal fling and swaps the grid at
                        // once. The library pages its month and week views with a ViewPager, so a
                        // slow drag also pages.
                        scrollToNext(true);
                    } else {
                        scrollToPre(true);
                    }
                    return true;
                }
                return false;
            }
        });
        buildCells();
    }

    // ---------------------------------------------------------------- settings

    public void setWeekStarWithSun() {
        mWeekStart = java.util.Calendar.SUNDAY;
        if (mWeekMode) {
            mWeekAnchor = weekStartOf(mSelected);
        }
        buildCells();
    }

    public void setMonthViewScrollable(boolean monthViewScrollable) {
        mMonthScrollable = monthViewScrollable;
    }

    public void setWeekViewScrollable(boolean weekViewScrollable) {
        mWeekScrollable = weekViewScrollable;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mOnMonthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mOnCalendarSelectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mOnCalendarInterceptListener = listener;
        invalidate();
    }

    /** 标记日期：键为 Calendar.toString()，值带 scheme 与颜色 */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        mSchemes = schemeDates;
        invalidate();
    }

    /** 可选日期范围（含两端）；选中日落在范围外时改选范围内最近的一天 */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        mMinKey = key(minYear, minYearMonth, minYearDay);
        mMaxKey = key(maxYear, maxYearMonth, maxYearDay);
        if (mSelected != null && !inRange(mSelected)) {
            Calendar target = keyOf(mSelected) < mMinKey
                    ? day(minYear, minYearMonth, Math.min(minYearDay, daysInMonth(minYear, minYearMonth)))
                    : day(maxYear, maxYearMonth, Math.min(maxYearDay, daysInMonth(maxYear, maxYearMonth)));
            select(target, false);
        } else {
            buildCells();
        }
    }

    // ---------------------------------------------------------------- navigation

    /** 跳到并选中某天（范围外的日期不处理） */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = day(year, month, day);
        if (!inRange(target)) {
            return;
        }
        select(target, false);
    }

    /** 上一月（周视图为上一周）；整月（周）都在范围外时不动 */
    public void scrollToPre(boolean smoothScroll) {
        if (mWeekMode) {
            moveWeek(-7);
            return;
        }
        int year = mShowMonth == 1 ? mShowYear - 1 : mShowYear;
        int month = mShowMonth == 1 ? 12 : mShowMonth - 1;
        if (key(year, month, daysInMonth(year, month)) >= mMinKey) {
            showMonth(year, month);
        }
    }

    /** 下一月（周视图为下一周）；整月（周）都在范围外时不动 */
    public void scrollToNext(boolean smoothScroll) {
        if (mWeekMode) {
            moveWeek(7);
            return;
        }
        int year = mShowMonth == 12 ? mShowYear + 1 : mShowYear;
        int month = mShowMonth == 12 ? 1 : mShowMonth + 1;
        if (key(year, month, 1) <= mMaxKey) {
            showMonth(year, month);
        }
    }

    private void moveWeek(int days) {
        GregorianCalendar next = (GregorianCalendar) mWeekAnchor.clone();
        next.add(java.util.Calendar.DAY_OF_MONTH, days);
        GregorianCalendar last = (GregorianCalendar) next.clone();
        last.add(java.util.Calendar.DAY_OF_MONTH, 6);
        if (keyOf(last) < mMinKey || keyOf(next) > mMaxKey) {
            return;
        }
        mWeekAnchor = next;
        // 周视图的月份以这一周的第四天为准
        GregorianCalendar middle = (GregorianCalendar) next.clone();
        middle.add(java.util.Calendar.DAY_OF_MONTH, 3);
        showMonth(middle.get(java.util.Calendar.YEAR), middle.get(java.util.Calendar.MONTH) + 1);
    }

    private void showMonth(int year, int month) {
        boolean changed = year != mShowYear || month != mShowMonth;
        mShowYear = year;
        mShowMonth = month;
        buildCells();
        if (changed && mOnMonthChangeListener != null) {
            mOnMonthChangeListener.onMonthChange(year, month);
        }
    }

    private void select(Calendar target, boolean isClick) {
        mSelected = target;
        if (mWeekMode) {
            mWeekAnchor = weekStartOf(target);
        }
        showMonth(target.getYear(), target.getMonth());
        if (mOnCalendarSelectListener != null) {
            mOnCalendarSelectListener.onCalendarSelect(withScheme(target), isClick);
        }
    }

    private void onDayClick(Calendar clicked) {
        Calendar calendar = withScheme(clicked);
        if (!inRange(clicked)) {
            if (mOnCalendarSelectListener != null) {
                mOnCalendarSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        if (mOnCalendarInterceptListener != null && mOnCalendarInterceptListener.onCalendarIntercept(calendar)) {
            mOnCalendarInterceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        select(clicked, true);
    }

    // ---------------------------------------------------------------- week / month mode (CalendarLayout)

    /** true：只显示选中日（不在显示月内时为该月第一天）所在的一周；false：显示整月 */
    void setWeekMode(boolean weekMode) {
        if (mWeekMode == weekMode) {
            return;
        }
        mWeekMode = weekMode;
        if (weekMode) {
            Calendar base = mSelected != null && mSelected.getYear() == mShowYear && mSelected.getMonth() == mShowMonth
                    ? mSelected : day(mShowYear, mShowMonth, 1);
            mWeekAnchor = weekStartOf(base);
            buildCells();
        } else if (mSelected != null) {
            showMonth(mSelected.getYear(), mSelected.getMonth());
        } else {
            buildCells();
        }
    }

    // ---------------------------------------------------------------- cells

    private void buildCells() {
        mCells.clear();
        if (mWeekMode) {
            GregorianCalendar g = (GregorianCalendar) mWeekAnchor.clone();
            for (int i = 0; i < 7; i++) {
                mCells.add(day(g.get(java.util.Calendar.YEAR), g.get(java.util.Calendar.MONTH) + 1,
                        g.get(java.util.Calendar.DAY_OF_MONTH)));
                g.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        } else {
            GregorianCalendar first = new GregorianCalendar(mShowYear, mShowMonth - 1, 1);
            int offset = (first.get(java.util.Calendar.DAY_OF_WEEK) - mWeekStart + 7) % 7;
            for (int i = 0; i < offset; i++) {
                mCells.add(null);
            }
            int days = daysInMonth(mShowYear, mShowMonth);
            for (int d = 1; d <= days; d++) {
                mCells.add(day(mShowYear, mShowMonth, d));
            }
            while (mCells.size() % 7 != 0) {
                mCells.add(null);
            }
        }
        requestLayout();
        invalidate();
    }

    private int rows() {
        return Math.max(1, mCells.size() / 7);
    }

    private Calendar cellAt(float x, float y) {
        if (y < mWeekBarHeight || getWidth() == 0) {
            return null;
        }
        int col = (int) (x / (getWidth() / 7f));
        int row = (int) ((y - mWeekBarHeight) / mRowHeight);
        int index = row * 7 + Math.min(6, Math.max(0, col));
        return index >= 0 && index < mCells.size() ? mCells.get(index) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (mWeekBarHeight + rows() * mRowHeight);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textOffset = -(fm.ascent + fm.descent) / 2f;

        mTextPaint.setColor(COLOR_WEEK);
        for (int i = 0; i < 7; i++) {
            String label = WEEK_LABELS[(mWeekStart - 1 + i) % 7];
            canvas.drawText(label, cellWidth * i + cellWidth / 2f, mWeekBarHeight / 2f + textOffset, mTextPaint);
        }

        float radius = Math.min(cellWidth, mRowHeight) / 2f - dp(4);
        for (int i = 0; i < mCells.size(); i++) {
            Calendar c = mCells.get(i);
            if (c == null) {
                continue;
            }
            float cx = cellWidth * (i % 7) + cellWidth / 2f;
            float cy = mWeekBarHeight + mRowHeight * (i / 7) + mRowHeight / 2f;
            boolean selected = c.equals(mSelected);
            if (selected) {
                mFillPaint.setColor(COLOR_SELECTED);
                canvas.drawCircle(cx, cy, radius, mFillPaint);
            }
            Calendar scheme = mSchemes != null ? mSchemes.get(c.toString()) : null;
            if (scheme != null) {
                mFillPaint.setColor(selected ? Color.WHITE : scheme.getSchemeColor());
                canvas.drawCircle(cx, cy + radius - dp(5), dp(2), mFillPaint);
            }
            boolean enabled = inRange(c) && (mOnCalendarInterceptListener == null
                    || !mOnCalendarInterceptListener.onCalendarIntercept(withScheme(c)));
            mTextPaint.setColor(selected ? Color.WHITE : (enabled ? COLOR_TEXT : COLOR_DISABLED));
            canvas.drawText(String.valueOf(c.getDay()), cx, cy + textOffset, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    // ---------------------------------------------------------------- date helpers

    /** 带上 setSchemeDate 中该日的标记 */
    private Calendar withScheme(Calendar c) {
        Calendar result = day(c.getYear(), c.getMonth(), c.getDay());
        Calendar scheme = mSchemes != null ? mSchemes.get(c.toString()) : null;
        if (scheme != null) {
            result.setScheme(scheme.getScheme());
            result.setSchemeColor(scheme.getSchemeColor());
        }
        return result;
    }

    private boolean inRange(Calendar c) {
        int k = keyOf(c);
        return k >= mMinKey && k <= mMaxKey;
    }

    private GregorianCalendar weekStartOf(Calendar c) {
        GregorianCalendar g = new GregorianCalendar(c.getYear(), c.getMonth() - 1, c.getDay());
        int back = (g.get(java.util.Calendar.DAY_OF_WEEK) - mWeekStart + 7) % 7;
        g.add(java.util.Calendar.DAY_OF_MONTH, -back);
        return g;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    private static int key(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    private static int keyOf(Calendar c) {
        return key(c.getYear(), c.getMonth(), c.getDay());
    }

    private static int keyOf(GregorianCalendar g) {
        return key(g.get(java.util.Calendar.YEAR), g.get(java.util.Calendar.MONTH) + 1, g.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private static int daysInMonth(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
