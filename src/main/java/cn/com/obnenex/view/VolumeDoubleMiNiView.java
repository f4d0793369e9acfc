/*
 * A numeric stepper: it inflates a row with a decrease button, an editable field and an increase
 * button, and keeps the current amount in Volume, bounded below by mMinimumMumber and above by
 * max_multipliy. Button clicks move Volume by a 0.1 step, write it to the field with the text
 * watcher detached, and report it to OnVolumeChangeListener. Typed values reach that same listener
 * through focus loss, the editor action and finishComposing. afterTextChanged reports to
 * OnVolumeKeyBoardListener instead. Tapping the field also opens a dialog that is handed this
 * view.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.DensityUtils;
import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.obnenex.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VolumeDoubleMiNiView extends LinearLayout implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener,TextEditTextView.OnFinishComposingListener {

    private static final String TAG = "VolumeDoubleView";
    private Context mContext;
    /**
     * Current amount; starts at 0.1 and is overwritten by setMinimumMumber, the buttons, the
     * setters and committed typed text.
     */
    private double Volume=0.1;
    /**
     * Upper bound checked by the increase button, the focus commit and isCorrectAble;
     * setMaxMultipliy can change it.
     */
    private double max_multipliy=99999.99;
    /**
     * Step for each click; the decrease button also refuses to step unless Volume is above it.
     */
    private final double min_multipliy=0.1;
    /**
     * Gate for the focus-loss commit; beforeTextChanged clears it on every watched edit.
     */
    private boolean flag;
    private VolumeTextView etVolume;
    private Button btnDecrease, btnIncrease;
    private boolean onTextChangedAble;

    /**
     * Sets the floor and resets Volume to it, so the next click steps from the floor; the field
     * text is not rewritten here.
     */
    public void setMinimumMumber(double minimumMumber) {
        mMinimumMumber = minimumMumber;
        this.Volume=minimumMumber;
    }

    /**
     * Floor is 0.0 until setMinimumMumber is called.
     */
    private double mMinimumMumber;

    public double getmMinimumMumber() {
        return mMinimumMumber;
    }

    public void setMaxMultipliy(double max_multipliy) {
        this.max_multipliy = max_multipliy;
    }
    public double getMaxMultipliy(){
        return max_multipliy;
    }
    public VolumeDoubleMiNiView(Context context) {
        super(context);
        initView(context, null);
    }

    public VolumeDoubleMiNiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public VolumeDoubleMiNiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public VolumeDoubleMiNiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Every constructor runs this, because all child-view fields and listeners are set here; the
     * casts expect view_volume to hold a VolumeTextView with id etAmount and two Buttons.
     */
    private void initView(final Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_volume, this);
        etVolume = (VolumeTextView) findViewById(R.id.etAmount);
        btnDecrease = (Button) findViewById(R.id.btnDecrease);
        btnIncrease = (Button) findViewById(R.id.btnIncrease);
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etVolume.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Commits only when the field loses focus, flag is set and a change listener
                // exists. Nonblank text always becomes Volume, but the listener hears it only when
                // strictly between floor and maximum: with floor 1, typing 1 stores 1 without
                // notifying.
                if (!hasFocus && flag&&mListener!=null)
                {
                    if (!hasFocus){
                        String volume = ((EditText)view).getText().toString().trim();
                        if(volume != null && !volume.equals("")){
                            Volume = Double.valueOf(volume);
                            if (Volume > mMinimumMumber && Volume < max_multipliy) {
                                mListener.onVolumeChange(VolumeDoubleMiNiView.this, Volume);
                            }
                        }
                    }
                }

            }


        });
        etVolume.addTextChangedListener(this);
        etVolume.setOnEditorActionListener(this);
        etVolume.setOnFinishComposingListener(this);
        etVolume.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the field builds a CommonDialog2 around this view, passing false, and
                // shows it.
                CommonDialog2 commonDialog2 = new CommonDialog2(mContext,VolumeDoubleMiNiView.this,false);
                commonDialog2.show();
            }
        });

        // 获取自定义属性和默认值
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VolumeView);
        // Defaults are dp converted to pixels: 28x24 dp buttons, a 55 dp wide field, 16 dp field
        // text and 15 dp button text; the colour defaults to black.
        int textWidth = mTypedArray.getDimensionPixelSize(R.styleable.VolumeView_btnWidth, DensityUtils.dp2px(context, 28));
        int textHeight = mTypedArray.getDimensionPixelSize(R.styleable.VolumeView_volumeBtnHeight, DensityUtils.dp2px(context, 24));
        int avgTextWidth = mTypedArray.getDimensionPixelSize(R.styleable.VolumeView_etWidth, DensityUtils.dp2px(context, 55));
        float volumeSize = mTypedArray.getDimension(R.styleable.VolumeView_etSize, DensityUtils.dp2px(context, 16));
        float value_Centent = mTypedArray.getDimension(R.styleable.VolumeView_btnTextSize, DensityUtils.dp2px(context, 15));
        int editTextColor = mTypedArray.getColor(R.styleable.VolumeView_etTextColor, Color.parseColor("#000000"));
        onTextChangedAble = mTypedArray.getBoolean(R.styleable.VolumeView_textChangedAble, false);
        // The TypedArray is recycled only after every value is read and must not be used
        // afterwards.
        mTypedArray.recycle();

        //设置+ -号
        LayoutParams params = new LayoutParams(textWidth, textHeight);
        params.gravity = Gravity.CENTER;
        btnDecrease.setLayoutParams(params);
        btnIncrease.setLayoutParams(params);
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being
        // density-scaled a second time.
        btnDecrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, value_Centent);
        btnIncrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, value_Centent);

        //设置文字显示框
        LayoutParams params1 = new LayoutParams(avgTextWidth, textHeight);
        // The field takes the button height so the three children line up in one row.
        etVolume.setLayoutParams(params1);
        etVolume.setTextColor(editTextColor);
        etVolume.setTextSize(TypedValue.COMPLEX_UNIT_PX, volumeSize);
    }

    @Override
    public void onClick(View v) {
        // Both cases first pass Volume through getReservedOneValue, then step it. Decrease needs
        // Volume above both 0.1 and the floor: with floor 1.0 and Volume 1.0 nothing changes, yet
        // the listener below is still told 1.0.
        switch (v.getId()) {
            case R.id.btnDecrease:
                Volume = Double.valueOf(NumericalValueUtil.getReservedOneValue(Volume));
                if ((min_multipliy < Volume)&&(Volume>mMinimumMumber)) {
                    Volume -= min_multipliy;
                    // Volume keeps the raw difference; only the displayed text goes through
                    // getReservedOneValue, and the next click normalises Volume again.
                    setEtVolume(Double.valueOf(NumericalValueUtil.getReservedOneValue(Volume)));
                }
                break;
            case R.id.btnIncrease:
                Volume = Double.valueOf(NumericalValueUtil.getReservedOneValue(Volume));
                if ((Volume < max_multipliy)){
                    Volume += min_multipliy;
                    setEtVolume(Double.valueOf(NumericalValueUtil.getReservedOneValue(Volume)));
                }
                break;
        }
        // Focus is cleared and the listener notified on every click, stepped or not.
        etVolume.clearFocus();
        if (mListener != null) {
            mListener.onVolumeChange(VolumeDoubleMiNiView.this, Volume);
        }
    }

    /**
     * Detaching the watcher during setText keeps programmatic updates away from
     * before/afterTextChanged. "" + volume prints the double as Java does, e.g. 2.0 as "2.0".
     */
    private void setEtVolume(double volume) {
        etVolume.removeTextChangedListener(this);
        etVolume.setText("" + volume);
        etVolume.addTextChangedListener(this);
    }

    /**
     * Returns fallback instead of throwing for text Double.valueOf rejects, such as "." or "".
     */
    private double parseVolume(String text, double fallback) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        flag=false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Branches on the previous Volume, not the typed text. At or above the floor, the text is
     * parsed (falling back to Volume) and reported as is: floor 1, Volume 2, text "0.5" reports
     * 0.5. Otherwise the floor is reported and Volume is left alone. mListener is called without a
     * null check, so it must be set first.
     */
    @Override public void finishComposing() {
        etVolume.clearFocus();
        if (Volume >= mMinimumMumber) {
            Volume = parseVolume(etVolume.getText().toString(), Volume);
            mListener.onVolumeChange(VolumeDoubleMiNiView.this, Volume);
        }else {
            mListener.onVolumeChange(VolumeDoubleMiNiView.this, mMinimumMumber);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs only with a keyboard listener set. Text matching the optional-sign, digits-and-dots
        // pattern is parsed into Volume, with Volume as fallback, and a value below the floor is
        // reported as the floor; text that does not match reports the current Volume.
        if(onVolumeKeyBoardListener != null){
            if((s == null || "".equals(s))){
                final String regex = "^[-\\+]?[.\\d]*$";
                Pattern pattern = Pattern.compile(regex);
                Matcher match = pattern.matcher(s);
                if (match.matches()== true){
                    Volume = parseVolume(s.toString(), Volume);
                    if(mMinimumMumber > Volume){
                        onVolumeKeyBoardListener.onVolumeKeyBoard(this, mMinimumMumber);
                    }else{
                        onVolumeKeyBoardListener.onVolumeKeyBoard(this, Volume);
                    }
                }else{
                    onVolumeKeyBoardListener.onVolumeKeyBoard(this, Volume);
                }
            }
        }
    }

    /**
     * Stores the value and rewrites the field without firing the text watcher or any listener.
     */
    public void setVolume( double volume) {

        Volume = volume;
        setEtVolume(volume);
    }

    /**
     * Only drops focus; any commit then comes from the focus listener.
     */
    public void clear(){
        etVolume.clearFocus();
    }

    //获取数据
    @SuppressWarnings("unchecked")
    public double getVolume() {
        return Volume;
    }

    public String getVolumeStr() {
        return String.valueOf(Volume);
    }

    /**
     * Checks only positivity and the maximum, not the floor, so 0.05 passes even when the floor is
     * 0.1.
     */
    public boolean isCorrectAble() {
        return Volume > 0 && Volume <= max_multipliy;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // As in finishComposing, the branch is picked from the previous Volume, here strictly
        // above the floor. Returning false leaves the action to the field's default handling.
        if (Volume > mMinimumMumber) {
            Volume = parseVolume(v.getText().toString(), Volume);
            if (mListener != null) {
                mListener.onVolumeChange(VolumeDoubleMiNiView.this, Volume);
            }
        }else if (mListener != null) {
            mListener.onVolumeChange(VolumeDoubleMiNiView.this, mMinimumMumber);
        }
        return false;
    }
    public interface OnVolumeChangeListener {
        void onVolumeChange(View view, double volume);
    }

    private OnVolumeChangeListener mListener;

    public void setOnVolumeChangeListener(OnVolumeChangeListener mListener) {
        this.mListener = mListener;
    }

    private OnVolumeKeyBoardListener onVolumeKeyBoardListener;

    public void setOnVolumeKeyBoardListener(OnVolumeKeyBoardListener onVolumeKeyBoardListener){
        this.onVolumeKeyBoardListener = onVolumeKeyBoardListener;
    }
    public interface OnVolumeKeyBoardListener{
        void onVolumeKeyBoard(View view, double volume);
    }


    /**
     * Volume goes through getReservedOneValueDouble and the text through getReservedOneValue. The
     * text is written with the watcher still attached, so, unlike setVolume, the watcher runs;
     * focus is then cleared and the change listener notified.
     */
    public void setVolume2(double volume) {

        Volume = NumericalValueUtil.getReservedOneValueDouble(volume);
        etVolume.setText(NumericalValueUtil.getReservedOneValue(volume));
        setEtVolume();
    }

    /**
     * 清除焦点并通知监听器当前数据
     */
    private void setEtVolume() {
        etVolume.clearFocus();
        if (mListener != null) {
            mListener.onVolumeChange(this, Volume);
        }
    }
}
