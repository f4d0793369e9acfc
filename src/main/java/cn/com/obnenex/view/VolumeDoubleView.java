/*
 * Same stepper row: decrease button, editable field and increase button around a Volume bounded by
 * mMinimumMumber and max_multipliy. Clicks step Volume by 0.1 and round the result before storing
 * and displaying it, then report it through OnVolumeChangeListener. Typed text is parsed by
 * parseVolume, which yields null rather than throwing. The parsed value reaches the change
 * listener on focus loss, on the Done action and when composition finishes, while afterTextChanged
 * reports to OnVolumeKeyBoardListener. The text watcher clears and sets flag, so focus loss
 * commits only after a user edit.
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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.DensityUtils;
import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.obnenex.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VolumeDoubleView extends LinearLayout implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener,TextEditTextView.OnFinishComposingListener {

    private static final String TAG = "VolumeDoubleView";
    private Context mContext;
    /**
     * Current amount; starts at 0.1 and is replaced by setMinimumMumber, the buttons, setVolume
     * and accepted typed text.
     */
    private double Volume=0.1;
    private double max_multipliy=99999.99;
    /**
     * Step per click and lower limit for the decrease button.
     */
    private final double min_multipliy=0.1;
    /**
     * beforeTextChanged clears this and onTextChanged sets it, while setEtVolume bypasses both, so
     * only user edits arm the focus-loss commit.
     */
    private boolean flag;
    private VolumeTextView etVolume;
    private Button btnDecrease, btnIncrease;
    private boolean onTextChangedAble;

    /**
     * Sets the floor and moves Volume to it without rewriting the field.
     */
    public void setMinimumMumber(double minimumMumber) {
        mMinimumMumber = minimumMumber;
        this.Volume=minimumMumber;
    }

    private double mMinimumMumber;

    public VolumeDoubleView(Context context) {
        super(context);
        initView(context, null);
    }

    public VolumeDoubleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public VolumeDoubleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public VolumeDoubleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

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
                // After a user edit, focus loss turns nonblank, parseable text into Volume. The
                // listener is told only when the value lies strictly between floor and maximum, so
                // with floor 0.1, typing 0.1 updates Volume silently.
                if (!hasFocus&&flag&&mListener!=null)
                {
                    if(!hasFocus){
                        String volume = ((EditText)view).getText().toString().trim();
                        if(volume != null && !volume.equals("") && parseVolume(volume) != null){
                            Volume = Double.valueOf(volume);
                            if (Volume > mMinimumMumber && Volume < max_multipliy) {
                                mListener.onVolumeChange(VolumeDoubleView.this, Volume);
                            }
                        }
                    }
                }

            }


        });
        etVolume.addTextChangedListener(this);
        etVolume.setOnEditorActionListener(this);
        etVolume.setOnFinishComposingListener(this);

        // 获取自定义属性和默认值
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VolumeView);
        // Defaults: 35x32 dp buttons, 15 dp text in both places, black field text. Field width
        // defaults to WRAP_CONTENT, which getDimensionPixelSize returns unchanged when the
        // attribute is absent and LayoutParams then treats as wrap.
        int textWidth = mTypedArray.getDimensionPixelSize(R.styleable.VolumeView_btnWidth, DensityUtils.dp2px(context, 35));
        int textHeight = mTypedArray.getDimensionPixelSize(R.styleable.VolumeView_volumeBtnHeight, DensityUtils.dp2px(context, 32));
        int avgTextWidth = mTypedArray.getDimensionPixelSize(R.styleable.VolumeView_etWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        float volumeSize = mTypedArray.getDimension(R.styleable.VolumeView_etSize, DensityUtils.dp2px(context, 15));
        float value_Centent = mTypedArray.getDimension(R.styleable.VolumeView_btnTextSize, DensityUtils.dp2px(context, 15));
        int editTextColor = mTypedArray.getColor(R.styleable.VolumeView_etTextColor, Color.parseColor("#000000"));
        onTextChangedAble = mTypedArray.getBoolean(R.styleable.VolumeView_textChangedAble, false);
        mTypedArray.recycle();

        //设置+ -号
        LayoutParams params = new LayoutParams(textWidth, textHeight);
        params.gravity = Gravity.CENTER;
        btnDecrease.setLayoutParams(params);
        btnIncrease.setLayoutParams(params);
        // getDimension already returns pixels, so COMPLEX_UNIT_PX prevents a second density
        // scaling.
        btnDecrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, value_Centent);
        btnIncrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, value_Centent);

        //设置文字显示框
        LayoutParams params1 = new LayoutParams(avgTextWidth, textHeight);
        etVolume.setLayoutParams(params1);
        etVolume.setTextColor(editTextColor);
        etVolume.setTextSize(TypedValue.COMPLEX_UNIT_PX, volumeSize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDecrease:
                // Volume is rounded through getReservedOneValue before the 0.1 step because
                // repeated double additions drift. Volume and the field both keep the rounded
                // result.
                Volume = Double.valueOf(NumericalValueUtil.getReservedOneValue(Volume));
                // Decrease needs Volume above both 0.1 and the floor. Volume 0.2 with floor 0.2
                // skips the step but is still reported below.
                if ((min_multipliy < Volume)&&(Volume>mMinimumMumber)) {
                    Volume = Double.valueOf(NumericalValueUtil.getReservedOneValue(Volume - min_multipliy));
                    setEtVolume(Double.valueOf(NumericalValueUtil.getReservedOneValue(Volume)));
                }
                break;
            case R.id.btnIncrease:
                Volume = Double.valueOf(NumericalValueUtil.getReservedOneValue(Volume));
                // Increase checks only Volume against the maximum before adding the step.
                if ((Volume < max_multipliy)){
                    Volume = Double.valueOf(NumericalValueUtil.getReservedOneValue(Volume + min_multipliy));
                    setEtVolume(Double.valueOf(NumericalValueUtil.getReservedOneValue(Volume)));
                }
                break;
        }
        // Focus is cleared and the listener called after every click, stepped or not.
        etVolume.clearFocus();
        if (mListener != null) {
            mListener.onVolumeChange(VolumeDoubleView.this, Volume);
        }
    }

    /**
     * Detaching the watcher keeps programmatic text from toggling flag or reaching the keyboard
     * listener.
     */
    private void setEtVolume(double volume) {
        etVolume.removeTextChangedListener(this);
        etVolume.setText("" + volume);
        etVolume.addTextChangedListener(this);
    }

    /**
     * Returns null for text Double.valueOf rejects, such as "" or ".", so callers can skip it
     * rather than catch.
     */
    private Double parseVolume(String text) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        flag=false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        flag=true;
    }

    /**
     * The check uses the value parsed from the field. A change listener must already be
     * set.
     */
    @Override public void finishComposing() {
        etVolume.clearFocus();
        Double typed = parseVolume(etVolume.getText().toString());
        if (typed == null) {
            return;
        }
        if (typed >= mMinimumMumber) {
            Volume = typed;
            mListener.onVolumeChange(VolumeDoubleView.this, Volume);
        }else {
            Volume = mMinimumMumber;
            mListener.onVolumeChange(VolumeDoubleView.this, mMinimumMumber);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        if(onVolumeKeyBoardListener != null){
            // Only nonempty text is handled. Text that matches the sign/digits/dots pattern and
            // parses sets Volume even below the floor, while the listener gets the floor: floor 1
            // and text "0.5" stores 0.5 but reports 1.0. "1e3" parses but fails the pattern, and
            // "." passes the pattern but not parsing; both report the unchanged Volume.
            if(s != null && s.length() > 0){
                final String regex = "^[-\\+]?[.\\d]*$";
                Pattern pattern = Pattern.compile(regex);
                Matcher match = pattern.matcher(s);
                if (match.matches()== true && parseVolume(s.toString()) != null){
                    Volume = Double.valueOf(s.toString());
                    if(mMinimumMumber > Volume){
                        onVolumeKeyBoardListener.onVolumeKeyBoard(this, mMinimumMumber);
                    }else{
                        onVolumeKeyBoardListener.onVolumeKeyBoard(this, Double.valueOf(s.toString()));
                    }
                }else{
                    onVolumeKeyBoardListener.onVolumeKeyBoard(this, Volume);
                }
            }
        }

    }

    /**
     * Rewrites Volume and the field without triggering the watcher or any listener.
     */
    public void setVolume( double volume) {

        Volume = volume;
        setEtVolume(volume);
    }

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
     * Only positivity and the maximum are checked; the floor is not consulted.
     */
    public boolean isCorrectAble() {
        return Volume > 0 && Volume <= max_multipliy;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles only the Done action with parseable text. Volume takes the typed value even
        // below the floor while the listener is sent the floor. mListener is used unchecked, so it
        // must be set. Returning false lets the field's default Done handling run.
        if (actionId == EditorInfo.IME_ACTION_DONE && parseVolume(v.getText().toString()) != null) {
            Volume = Double.valueOf(v.getText().toString());
            if (Volume > mMinimumMumber) {
                mListener.onVolumeChange(VolumeDoubleView.this, Volume);
            }else{
                mListener.onVolumeChange(VolumeDoubleView.this, mMinimumMumber);
            }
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
     * Changes the bound used by the increase button, the focus commit and isCorrectAble; the
     * current Volume is not clamped to it.
     */
    public void setMaxMultipliy(double max_multipliy) {
        this.max_multipliy = max_multipliy;
    }
}
