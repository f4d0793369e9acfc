/*
 * Quantity stepper for orders: a minus button, an editable field and a plus button that keep a
 * double quantity between minValue and maxValue, stepping by 0.1. The quantity changes along three
 * paths: the buttons, typing (the TextWatcher) and the keyboard's enter action. setValue rewrites
 * the field's text, which runs the TextWatcher again, so the watcher must accept in-range text
 * unchanged to stop the loop. Changes are reported through one optional OnValueChangeListener.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.KeyBoardUtils;
import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.obnenex.R;

/**
 * 自定义下单加减器
 * 可用在购物车、确认下单页面
 * 数量： 精确到小数点后一位
 */
public class CartAdderView extends LinearLayout implements View.OnClickListener {

    private final EditText tvCount;
    private double value = 1;
    private double minValue = 0.1;
    private double maxValue = 99999.9;
    private final Context mContext;
    /**
     * Cleared by both buttons and by the enter action; the TextWatcher reports typed in-range
     * values only while it is set.
     */
    private boolean isInput;//屏幕输入标志，默认为false

    public CartAdderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        View view = View.inflate(context, R.layout.cart_number_adder, this);
        ImageView btnReduce = view.findViewById(R.id.btn_reduce);
        tvCount = view.findViewById(R.id.tv_count);
        ImageView btnAdd = view.findViewById(R.id.btn_add);
        btnReduce.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        // Reads whatever text the layout put in the field, clamps it, and writes it back; with
        // empty text this shows the starting value 1 as "1.0".
        setValue(getValue());

        /**
         * 当数量输入到最大时，自动减
         * 数量输入过小时，自动加
         */
        tvCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is handled separately below. Non-numeric text is ignored.
                if (!"".equals(s.toString())) {
                    double count;
                    try {
                        count = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Text above the maximum is brought back to it. Text below the minimum is left
                    // as typed, since it may be the start of a decimal, and the value takes the
                    // minimum.
                    if (count > maxValue) {
                        // Typing 100000 replaces the text with "99999.9"; setText re-enters this
                        // watcher, which now finds the text in range and takes the else branch.
                        setValue(maxValue);
                    } else if (count < minValue) {
                        value = minValue;
                    } else {
                        value = count;
                        if (isInput && onValueChangeListene != null) {
                            onValueChangeListene.onValueChange(value);
                        }
                    }

                    // Negative text has already set value to minValue above; the listener is
                    // additionally told 0.1, whatever minValue is.
                    if (count < 0 && onValueChangeListene != null) {
                        onValueChangeListene.onValueChange(0.1);
                    }
                }

                // Emptying the field leaves value as it was but reports 0.1 to the listener.
                if (s.toString().equals("") && onValueChangeListene != null) {
                    onValueChangeListene.onValueChange(0.1);
                }
            }
        });

        /**
         * 设置点击键盘回车
         */
        tvCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                isInput = false;

                // Enter on an empty field resets the quantity to 0.1 without rewriting the text.
                if (v.getText().toString().equals("")) {
                    value = 0.1;
                    if (onValueChangeListene != null) {
                        onValueChangeListene.onValueChange(value);
                    }

                } else {
                    try {
                        value = Double.parseDouble(v.getText().toString());
                    } catch (NumberFormatException e) {
                        // keep the last stored value
                    }
                    // Clamp, then rewrite the text: entering "0.05" stores 0.1 and the field shows
                    // "0.1".
                    value = Math.max(minValue, Math.min(maxValue, value));
                    setValue(value);
                    if (onValueChangeListene != null) {
                        onValueChangeListene.onValueChange(value);
                    }
                }

                tvCount.clearFocus();
                KeyBoardUtils.toggleKeybord(tvCount);
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
    }

    //减
    private void reduce() {

        // At or below minValue the step is skipped, but the value is still rounded, shown and
        // reported.
        if (value > minValue){
            value -= 0.1;


        }

        // Formatting through getReservedOneValue and parsing back stores that string's value
        // rather than the raw difference; without it 0.3 - 0.1 would store 0.19999999999999998.
        value = Double.parseDouble(NumericalValueUtil.getReservedOneValue(value));
        isInput = false;
        setValue(value);
        if (onValueChangeListene != null) {
            onValueChangeListene.onValueChange(value);
        }
    }

    //加
    private void add() {
        // At or above maxValue the step is skipped; the rest matches reduce().
        if (value < maxValue){
            value += 0.1;
        }

        value = Double.parseDouble(NumericalValueUtil.getReservedOneValue(value));
        isInput = false;
        setValue(value);
        if (onValueChangeListene != null) {
            onValueChangeListene.onValueChange(value);
        }
    }

    /**
     * Text in the field, kept within the range, wins over the stored value. Empty text returns the
     * last stored value.
     */
    public double getValue() {
        // Has a side effect: non-empty text overwrites the stored value after clamping, so text
        // "120000" makes value 99999.9.
        String value1 = tvCount.getText().toString().trim();
        if (!value1.isEmpty()) {
            value = Math.max(minValue, Math.min(maxValue, Double.parseDouble(value1)));
        }
        return value;
    }

    public void setValue(double value) {
        this.value = value;
        // Text takes Java's double form, so 2 shows as "2.0"; setText fires the TextWatcher with
        // it.
        this.tvCount.setText(value + "");
    }

    public double getMinValue() {
        return minValue;
    }

    /**
     * Only whole numbers can be set, e.g. 1 becomes a minimum of 1.0; the current value is not
     * re-clamped.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reduce:
                reduce();
                break;
            case R.id.btn_add:
                add();
                break;
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(double value);
    }

    /**
     * Null means no notifications; every call site checks it before calling.
     */
    private OnValueChangeListener onValueChangeListene;

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListene) {
        this.onValueChangeListene = onValueChangeListene;
    }
}
