/*
 * A LinearLayout that pairs an editable number field with decrease and increase buttons, stepping
 * the value by 0.1 and keeping it in mVolume, which the steps, the text watcher, the Done key,
 * finishComposing, focus loss and getVolume all read or write. Programmatic writes go through
 * setEtVolume, which sets the text and so also runs afterTextChanged. OnVolumeChangeListener hears
 * values on clicks, on finishComposing and on focus loss while flag is set.
 * OnVolumeKeyBoardListener hears each edit of the field after it is parsed.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.DensityUtils;
import cn.com.taltetor.utillibrary.util.KeyBoardUtils;
import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.obnenex.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数量加减控件
 */

public class VolumeDoubleView2 extends LinearLayout implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener, TextEditTextView.OnFinishComposingListener {

    private static final String TAG = "VolumeDoubleView";
    private TextEditTextView etVolume;
    private Button btnDecrease;
    private Button btnIncrease;
    /**
     * Starts equal to the step size, so a first decrease click changes nothing, since 0.1 is not
     * greater than min_multipliy.
     */
    private double mVolume = 0.1; //当前数值

    /**
     * Upper bound checked before each increase step and on focus loss; setMaxMultipliy replaces
     * it.
     */
    private double max_multipliy = 99999.99;//乘数最大值
    /**
     * Serves both as the amount added or removed per click and as a floor: a decrease needs the
     * current value to be above it.
     */
    private final double min_multipliy = 0.1;//乘数最小值

    /**
     * Defaults to 0.0; afterTextChanged and finishComposing report the minimum for values below
     * it, and Done resets mVolume to it when the field is not above it.
     */
    private double mMinimumMumber;// 最小值

    private OnVolumeChangeListener mListener;
    private Context mContext;
    /**
     * Cleared by beforeTextChanged on every edit; the focus listener reports only while it is
     * true.
     */
    private boolean flag;
    private boolean onTextChangedAble;
    /**
     * When unset, afterTextChanged skips parsing, so typed text reaches mVolume only through
     * getVolume, Done, focus loss or finishComposing.
     */
    private OnVolumeKeyBoardListener onVolumeKeyBoardListener;

    private LinearLayout layoutVolume;


    public VolumeDoubleView2(Context context) {
        super(context);
        initView(context, null);
    }
    public VolumeDoubleView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public VolumeDoubleView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public VolumeDoubleView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    //设置最小值
    public void setMinimumMumber(double mMinimumMumber) {
        // Only stores the bound; neither mVolume nor the field is adjusted here.
        this.mMinimumMumber = mMinimumMumber;
    }

    private void initView(final Context context, AttributeSet attrs) {
        mContext = context;
        // 在构造函数中将布局文件解析出来
        LayoutInflater.from(context).inflate(R.layout.view_volume2, this);
        layoutVolume = findViewById(R.id.layout_volume);
        etVolume = findViewById(R.id.etAmount);
        btnDecrease = findViewById(R.id.btnDecrease);
        btnIncrease = findViewById(R.id.btnIncrease);
        // 给加减按钮添加点击事件
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        // Acts only when the field loses focus, flag is set and a change listener exists.
        etVolume.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!flag) {
                        //不处理
                    } else {
                        if (mListener != null && !hasFocus) {
                            String inputStr = ((EditText) v).getText().toString().trim();
                            if (inputStr != null && !inputStr.equals("")) {
                                mVolume = Double.valueOf(inputStr);
                                // The parsed value is stored in mVolume even when out of range,
                                // but reported only when strictly between the minimum and
                                // max_multipliy; with minimum 1, a typed 1 is stored but not
                                // reported.
                                if (mVolume > mMinimumMumber && mVolume < max_multipliy) {
                                    mListener.onVolumeChange(VolumeDoubleView2.this, mVolume);
                                }
                            }
                        }
                    }
                }
            }
        });
        etVolume.addTextChangedListener(this);
        etVolume.setOnEditorActionListener(this);
        etVolume.setOnFinishComposingListener(this);

        // 取出自定义属性
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.VolumeView);
        int btnWidth = ta.getDimensionPixelSize(R.styleable.VolumeView_btnWidth, DensityUtils.dp2px(context, 35));
        int btnHeight = ta.getDimensionPixelSize(R.styleable.VolumeView_volumeBtnHeight, DensityUtils.dp2px(context, 32));
        // Unlike the other defaults, 140 is used as raw pixels rather than passed through dp2px.
        int etWidth = ta.getDimensionPixelSize(R.styleable.VolumeView_etWidth, 140);
        float etSize = ta.getDimension(R.styleable.VolumeView_etSize, DensityUtils.dp2px(context, 15));
        float btnSize = ta.getDimension(R.styleable.VolumeView_btnTextSize, DensityUtils.dp2px(context, 16));
        int etColor = ta.getColor(R.styleable.VolumeView_etTextColor, Color.parseColor("#000000"));
        onTextChangedAble = ta.getBoolean(R.styleable.VolumeView_textChangedAble, false);
        // All attribute reads must come before recycle, since the TypedArray goes back to a shared
        // pool.
        ta.recycle();
        // 给加减按钮设置自定义属性
        LayoutParams params = new LayoutParams(btnWidth, btnHeight);
        params.gravity = Gravity.CENTER;
        btnDecrease.setLayoutParams(params);
        btnIncrease.setLayoutParams(params);
        btnDecrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnSize);
        btnIncrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnSize);
        // 给TextView设置自定义属性
        LayoutParams params2 = new LayoutParams(etWidth, btnHeight);
        etVolume.setLayoutParams(params2);
        etVolume.setTextColor(etColor);
        etVolume.setTextSize(TypedValue.COMPLEX_UNIT_PX, etSize);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnDecrease) {
            // The stored value is passed through getReservedOneValue and parsed back before the
            // step, and that result is kept even if no step follows.
            mVolume = Double.valueOf(NumericalValueUtil.getReservedOneValue(mVolume));
            // A step is taken only when the current value is above both 0.1 and the minimum; at
            // 0.1 with minimum 0 nothing changes.
            if (min_multipliy < mVolume && mVolume > mMinimumMumber) {
                mVolume = Double.valueOf(NumericalValueUtil.getReservedOneValue(mVolume - min_multipliy));
                setEtVolume(mVolume);
            }
        } else if (id == R.id.btnIncrease) {
            mVolume = Double.valueOf(NumericalValueUtil.getReservedOneValue(mVolume));
            // Only the current value is compared with max_multipliy before the step is added.
            if (mVolume < max_multipliy) {
                mVolume = Double.valueOf(NumericalValueUtil.getReservedOneValue(mVolume + min_multipliy));
                setEtVolume(mVolume);
            }
        }
        // Runs for every click, stepped or not, so the listener also hears the unchanged value
        // when a bound blocks the step.
        etVolume.clearFocus();
        if (mListener != null) {
            mListener.onVolumeChange(this, mVolume);
        }
    }

    private void setEtVolume(double Volume) {
        // Concatenation uses Double.toString, giving forms such as 2.0 for whole numbers; setText
        // also triggers afterTextChanged.
        etVolume.setText(Volume + "");
    }

    // 向外部提供点击回调接口
    // 用中间变量(mVolume)接收，然后在点击按钮的时候再将中间变量传给外界
    public interface OnVolumeChangeListener {
        public void onVolumeChange(View view, double Volume);
    }

    public interface OnVolumeKeyBoardListener {
        public void onVolumeKeyBoard(View view, double Volume);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        flag = false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(final Editable edit) {
        if (onVolumeKeyBoardListener != null) {
            if (edit != null && !"".equals(edit.toString())) {
                // Accepts an optional sign and digits with an optional decimal part, or a leading
                // dot: 12, -3, 12. and .5 match, while a lone - or . does not.
                Pattern pattern = Pattern.compile("^[-\\+]?(\\d+\\.?\\d*|\\.\\d+)$");
                Matcher matcher = pattern.matcher(edit);
                if (matcher.matches()) {
                    mVolume = Double.valueOf(edit.toString());
                    // Values under the minimum are reported as the minimum while mVolume keeps the
                    // typed value; with minimum 1 and text 0.5, mVolume is 0.5 and the listener
                    // gets 1.0.
                    if (mMinimumMumber > Double.valueOf(mVolume)) {
                        onVolumeKeyBoardListener.onVolumeKeyBoard(this, mMinimumMumber);
                    } else {
                        onVolumeKeyBoardListener.onVolumeKeyBoard(this, Double.valueOf(edit.toString()));
                    }

                } else {
                    // Text that does not match reports the previous mVolume unchanged.
                    onVolumeKeyBoardListener.onVolumeKeyBoard(this, mVolume);
                }

            }
        }
    }

    public void setVolume(double Volume) {
        // Writing the text runs afterTextChanged, which parses it back into mVolume when a
        // keyboard listener is set.
        mVolume = Volume;
        setEtVolume(Volume);
    }

    public void clear() {
        etVolume.clearFocus();
    }

    /**
     * Re-reads the field and overwrites mVolume when the field holds a number, unlike getVolumeStr,
     * which returns the last stored value.
     */
    public double getVolume() {
        String text = etVolume.getText().toString().trim();
        if (!text.isEmpty()) {
            try {
                mVolume = Double.valueOf(text);
            } catch (NumberFormatException e) {
                // keeps the stored value
            }
        }
        return mVolume;
    }

    public String getVolumeStr() {
        return String.valueOf(mVolume);
    }

    public boolean isCorrectAble() {
        // Checks only positivity and max_multipliy; mMinimumMumber plays no part.
        return mVolume > 0 && mVolume <= max_multipliy;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The typed value is checked against the minimum; an empty field falls back to the
            // minimum. Returning true consumes the Done action.
            String text = v.getText().toString().trim();
            // getVolume runs only for non-empty text and updates mVolume as a side effect; a value
            // equal to the minimum takes the else branch, which leaves it the same, and both
            // branches toggle the keyboard.
            if (!text.isEmpty() && getVolume() > mMinimumMumber) {
                KeyBoardUtils.showOrHide(mContext);
            } else {
                mVolume = mMinimumMumber;
                KeyBoardUtils.showOrHide(mContext);
            }

            return true;
        } else {
            return false;
        }
    }

    public void setOnVolumeChangeListener(OnVolumeChangeListener listener) {
        mListener = listener;
    }

    //确认按钮事件
    @Override
    public void finishComposing() {
        // Unlike onClick, this path uses mListener directly, so setOnVolumeChangeListener must
        // have been called first.
        etVolume.clearFocus();
        // The field is read first (a field without a number keeps the stored value), then checked
        // against the minimum.
        getVolume();
        if (mVolume >= mMinimumMumber) {
            mListener.onVolumeChange(this, mVolume);
        } else {
            // Below the minimum, the listener gets the minimum while mVolume keeps the read value;
            // minimum 1 and field 0.5 reports 1.0.
            mListener.onVolumeChange(this, mMinimumMumber);
        }
    }

    //当只能输入数字时，监听当前值有无变化
    public void setOnVolumeKeyBoardListener(OnVolumeKeyBoardListener onVolumeKeyBoardListener) {
        this.onVolumeKeyBoardListener = onVolumeKeyBoardListener;
    }

    public void setMaxMultipliy(double maxMultipliy) {
        // Affects the increase check, focus reporting and isCorrectAble; the current value is not
        // clamped.
        this.max_multipliy = maxMultipliy;

    }
}
