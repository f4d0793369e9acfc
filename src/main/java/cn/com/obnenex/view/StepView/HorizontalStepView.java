/*
 * Draws a horizontal row of steps from a list of StepBean items. onMeasure makes the height equal
 * to the padding plus the icon, a margin and one line of text, and takes the width from the
 * parent. onDraw splits the content width into equal cells, draws the lines between neighbouring
 * icons first, then each icon and name centred in its cell so they sit over the lines. Setters
 * that change only colours or icons just redraw, while the step list and text size also request
 * layout.
 */
package cn.com.obnenex.view.StepView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.com.obnenex.view.StepView.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：横向步骤条（售后进度）。每一步在上方画一个图标、下方写步骤名，相邻图标之间连线。
 * 图标：已完成用 CompleteIcon，进行中用 AttentionIcon，未到达用 DefaultIcon；
 * 连线：通向已完成或进行中一步的线用“已完成”颜色，其余用“未完成”颜色；
 * 文字：已完成和进行中用“已完成”文字颜色，未到达用“未完成”文字颜色。
 * 各步在宽度内平均分布。设置方法都返回自身，可以链式调用。
 */
public class HorizontalStepView extends View {

    private final List<StepBean> mSteps = new ArrayList<>();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCompletedLineColor = Color.WHITE;
    private int mUnCompletedLineColor = Color.LTGRAY;
    private int mCompletedTextColor = Color.WHITE;
    private int mUnCompletedTextColor = Color.LTGRAY;
    private Drawable mCompleteIcon;
    private Drawable mDefaultIcon;
    private Drawable mAttentionIcon;
    /**
     * The icon's side length in pixels, fixed at 16dp in the constructor.
     */
    private final float mIconSize;
    /**
     * The gap in pixels between the bottom of an icon and the top of its label.
     */
    private final float mTextMargin;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIconSize = dp(16);
        mTextMargin = dp(6);
        mLinePaint.setStrokeWidth(dp(1));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * Converts dp to pixels using the screen density: at a density of 3, 16dp gives 48px.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> steps) {
        mSteps.clear();
        // The steps are copied, so later changes to the caller's list do not show. The steps
        // argument must not be null.
        mSteps.addAll(steps);
        requestLayout();
        invalidate();
        return this;
    }

    /**
     * 步骤名字号，单位 sp。
     */
    public HorizontalStepView setTextSize(int textSize) {
        // Layout is requested as well as a redraw, because the measured height depends on the font
        // metrics.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        mCompletedLineColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        mUnCompletedLineColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        mCompletedTextColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        mUnCompletedTextColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        mCompleteIcon = icon;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        mDefaultIcon = icon;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        mAttentionIcon = icon;
        invalidate();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Height is padding + icon + margin + one text line. At a density of 2, with no padding
        // and a 30px text line, that is 32 + 12 + 30 = 74px.
        int height = (int) (getPaddingTop() + mIconSize + mTextMargin + (fm.descent - fm.ascent) + getPaddingBottom());
        // getDefaultSize takes the spec size for both AT_MOST and EXACTLY, so a wrap_content width
        // still fills the space offered.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mSteps.size();
        if (count == 0) {
            return;
        }
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Cells are equal in width. At 900px wide with 3 steps, the centres fall at 150, 450 and
        // 750.
        float cellWidth = contentWidth / count;
        float iconCenterY = getPaddingTop() + mIconSize / 2f;
        float half = mIconSize / 2f;

        // 连线：第 i-1 步到第 i 步，第 i 步已到达（完成或进行中）时用完成色。
        for (int i = 1; i < count; i++) {
            // Each line runs from the right edge of the previous icon to the left edge of this
            // one. With a 48px icon and those centres, the first line runs from 174 to 426.
            float startX = getPaddingLeft() + cellWidth * (i - 1) + cellWidth / 2f + half;
            float endX = getPaddingLeft() + cellWidth * i + cellWidth / 2f - half;
            // The colour comes from the step the line leads into. Only STEP_UNDO gets the
            // uncompleted colour; every other state gets the completed colour.
            mLinePaint.setColor(mSteps.get(i).getState() == StepBean.STEP_UNDO ? mUnCompletedLineColor : mCompletedLineColor);
            canvas.drawLine(startX, iconCenterY, endX, iconCenterY, mLinePaint);
        }

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative, so subtracting it puts the top of the glyphs one margin below the
        // icon.
        float textBaseline = getPaddingTop() + mIconSize + mTextMargin - fm.ascent;
        for (int i = 0; i < count; i++) {
            StepBean step = mSteps.get(i);
            float centerX = getPaddingLeft() + cellWidth * i + cellWidth / 2f;
            Drawable icon;
            // Any state other than COMPLETED or CURRENT falls through to the default icon.
            if (step.getState() == StepBean.STEP_COMPLETED) {
                icon = mCompleteIcon;
            } else if (step.getState() == StepBean.STEP_CURRENT) {
                icon = mAttentionIcon;
            } else {
                icon = mDefaultIcon;
            }
            // A missing icon is skipped, leaving a gap between the two line ends.
            if (icon != null) {
                // Bounds are cut to whole pixels, so an icon can shift by up to a pixel.
                icon.setBounds((int) (centerX - half), (int) (iconCenterY - half), (int) (centerX + half), (int) (iconCenterY + half));
                icon.draw(canvas);
            }
            // Uses the same rule as the lines: only STEP_UNDO gets the uncompleted text colour.
            mTextPaint.setColor(step.getState() == StepBean.STEP_UNDO ? mUnCompletedTextColor : mCompletedTextColor);
            if (step.getName() != null) {
                // Centre alignment, set in the constructor, centres the name on the cell. Names do
                // not wrap, so a long one can run into its neighbours.
                canvas.drawText(step.getName(), centerX, textBaseline, mTextPaint);
            }
        }
    }
}
