/*
 * Text view used as a rounded button: it is always clickable with centred text. When the layout
 * supplied no background, it builds a three-state rounded background and sets white text. A
 * background from the layout leaves both background and text colour as they were.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import cn.com.obnenex.R;

/**
 * 类说明：圆角主题色按钮（登录、确认、发布等）。布局没有指定背景时使用代码生成的圆角背景：
 * 平时为主题色，按下时为深色，不可用时为灰色；文字白色居中。
 */
public class ButtonBgUi extends AppCompatTextView {

    public ButtonBgUi(Context context) {
        this(context, null);
    }

    public ButtonBgUi(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setGravity(Gravity.CENTER);
        if (getBackground() == null) {
            // The 22dp corner radius is converted to pixels once and shared by all three state
            // drawables.
            float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
            StateListDrawable background = new StateListDrawable();
            // StateListDrawable uses the first entry that matches. The disabled entry comes first
            // so a pressed but disabled button still shows grey. The empty set comes last as the
            // fallback for every other state.
            background.addState(new int[]{-android.R.attr.state_enabled}, roundRect(Color.LTGRAY, radius));
            background.addState(new int[]{android.R.attr.state_pressed},
                    roundRect(ContextCompat.getColor(context, R.color.colorPrimaryDark), radius));
            background.addState(new int[]{}, roundRect(ContextCompat.getColor(context, R.color.colorPrimary), radius));
            setBackground(background);
            setTextColor(ColorStateList.valueOf(Color.WHITE));
        }
    }

    /**
     * Each call builds its own drawable, so the three states share no mutable drawable.
     */
    private static GradientDrawable roundRect(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
