/*
 * A numeric stepper widget. It inflates a layout with minus and plus image buttons around an
 * editable text field, keeps a double value in step with that field, and reports changes to one
 * optional listener. The buttons move the value by 0.1 and write it back as text. A text watcher
 * reacts to each edit, and the editor-action handler commits typed text. The isInput flag gates
 * the watcher's in-range callback, and both buttons and the editor action clear it.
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

public class AdderView extends LinearLayout implements View.OnClickListener{

    /**
     * Shared by the watcher, the buttons and getValue; starts at 1.
     */
    private double value = 1;
    private double minValue = 0.1;//最小值
    private double maxValue = 9999;//最大值


    private final EditText tvCount;


    /**
     * The watcher reports in-range edits only while this is true.
     */
    private boolean isInput;
    private OnValueChangeListener onValueChangeListene;
    private final Context mContext;


    public AdderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        final View rootView = View.inflate(context, R.layout.number_adder, this);
        final ImageView btnReduce = (ImageView) rootView.findViewById(R.id.btn_reduce);
        tvCount = (EditText) rootView.findViewById(R.id.tv_count);
        final ImageView btnAdd = (ImageView) rootView.findViewById(R.id.btn_add);

        btnReduce.setOnClickListener(this);
        btnAdd.setOnClickListener(this);

        //设置初始值

        setValue(getValue());

        // Attached after the initial setValue, so writing the starting text fires no callback.
        // Later setText calls from add and reduce do pass through it.
        tvCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!"".equals(s.toString())) {
                    double currentValue;
                    try {
                        currentValue = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Out-of-range text is not rewritten; only value is nudged. With maxValue 9999
                    // and value 9999, typing 10000 leaves value at 9998.9 and calls no listener.
                    if (currentValue > maxValue) {//如果大于最大值。
                        value -= 0.1;
                    } else if (currentValue < minValue) {
                        value += 0.1;
                    } else {
                        value = currentValue;
                        if (isInput && onValueChangeListene != null) {
                            onValueChangeListene.onValueChange(value);
                        }
                    }
                    // With the default minValue of 0.1, negative text also took the branch above,
                    // so value has already risen by 0.1 before the listener gets 0.1 and then
                    // value.
                    if (currentValue < 0 && onValueChangeListene != null) {
                        onValueChangeListene.onValueChange(0.1);
                        onValueChangeListene.onValueChange(value);
                    }


                }
                // Cleared text leaves value unchanged but still sends the listener 0.1 followed by
                // the current value.
                if (s.toString().equals("") && onValueChangeListene != null){
                    onValueChangeListene.onValueChange(0.1);
                    onValueChangeListene.onValueChange(value);
                }
            }
        });

        tvCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                isInput=false;
                // Empty text becomes 0.1. Typed text is parsed here without the min/max check;
                // text that is no number keeps the last value.
                if (v.getText().toString().equals("")) {

                    value = 0.1;
                    if(onValueChangeListene != null)
                        onValueChangeListene.onValueChange(value);

                } else {

                    try {
                        value = Double.parseDouble(v.getText().toString());
                    } catch (NumberFormatException e) {
                        // keeps the last value
                    }
                    if(onValueChangeListene != null)
                        onValueChangeListene.onValueChange(value);

                }
                // Dropping focus and toggling the keyboard end the edit. Returning false lets the
                // default editor action run as well.
                tvCount.clearFocus();
                KeyBoardUtils.toggleKeybord(tvCount);

                return false;
            }
        });
    }

    /**
     * Steps are taken on a double, so repeated 0.1 steps drift (0.2 + 0.1 gives
     * 0.30000000000000004). The result goes through NumericalValueUtil.getReservedOneValue and is
     * parsed back, which throws if that string is not a number.
     */
    private void reduce() {
        if (value > minValue) {
            // At or below minValue no step is taken, but the value is still rounded, written and
            // reported.
            value -= 0.1;
        }
        isInput=false;
        value= Double.parseDouble(NumericalValueUtil.getReservedOneValue(value));
        // Rewriting the text runs the watcher. With isInput false, it only changes value when the
        // new text is out of range.
        setValue(value);
        if(onValueChangeListene != null)
            onValueChangeListene.onValueChange(value);
    }

    private void add() {
        if (value < maxValue) {
            value += 0.1;
        }
        value= Double.parseDouble(NumericalValueUtil.getReservedOneValue(value));

        isInput=false;

        setValue(value);
        if(onValueChangeListene != null)
            onValueChangeListene.onValueChange(value);
    }


    /**
     * Re-reads the text into value. Empty or non-numeric text keeps the last value.
     */
    public double getValue() {


        String val = tvCount.getText().toString().trim();
        if (!val.isEmpty()) {
            try {
                value = Double.valueOf(val);
            } catch (NumberFormatException e) {
                // keeps the last value
            }
        }
        return value;
    }

    /**
     * No range check. The text uses Java's double formatting, so 1 shows as "1.0".
     */
    public void setValue(double value) {
        this.value = value;
        tvCount.setText(value + "");
    }

    public double getMinValue() {
        return minValue;
    }

    /**
     * Changing a bound does not re-clamp the current value.
     */
    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_reduce) {
            reduce();
        } else if (id == R.id.btn_add) {
            add();
        }
    }

    /**
     * Receives every committed or stepped value, plus the 0.1-then-value pairs sent for empty or
     * negative text.
     */
    public static interface OnValueChangeListener {
        public void onValueChange(double value);
    }

    /**
     * Only one listener is held; a new one replaces the old.
     */
    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListene = onValueChangeListener;
    }
}
