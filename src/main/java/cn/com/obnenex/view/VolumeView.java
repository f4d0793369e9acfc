/*
 * A LinearLayout stepper whose middle is a VolumeTextView rather than an editable field: tapping
 * it opens a CommonDialog given this view, while the two buttons step the stored Volume by 0.1.
 * Each setter and step rewrites the display through getReservedOneValue. A step is taken only when
 * its result from getReservedOneValueDouble stays between mMinimumMumber and max_multipliy.
 * setEtVolume is the only place that notifies OnVolumeChangeListener, and successful steps and
 * setVolume2 call it, while setVolume updates silently.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.taltetor.utillibrary.util.DensityUtils;
import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.obnenex.R;

/**
 * 数量加减控件
 */

public class VolumeView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "VolumeView";
    private VolumeTextView etVolume;
    private Button btnDecrease;
    private Button btnIncrease;
    /**
     * The one stored value, read by getVolume, getVolumeStr and isCorrectAble; starts at 0.1.
     */
    private double Volume = 0.1;
    private double max_multipliy=99999.99;

    /**
     * The amount stepped per click, and also a floor, since a decrease needs the value above 0.1.
     */
    private final double min_multipliy = 0.1;//乘数最小值
    private double mMinimumMumber;// 最小值
    private OnVolumeChangeListener mListener;
    private Context mContext;
    private boolean flag;
    private boolean onTextChangedAble;
    private OnVolumeKeyBoardListener onVolumeKeyBoardListener;


    public VolumeView(Context context) {
        super(context);
        initView(context, null);
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public VolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public VolumeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    //设置最小值
    public void setMinimumMumber(double mMinimumMumber) {
        this.mMinimumMumber = mMinimumMumber;
        // Also resets the value to the new minimum and rewrites the text; etVolume is assigned in
        // initView, which each constructor runs first.
        Volume=mMinimumMumber;
        etVolume.setText(NumericalValueUtil.getReservedOneValue(Volume));
    }

    //设置最大值
    public void setMaxMultipliyMumber(double maxMultipliy) {
        this.max_multipliy = maxMultipliy;
        // The value jumps to the new maximum, but the text and listener are not updated, so the
        // display can differ from getVolume until the next write.
        Volume=max_multipliy;
    }

    private void initView(final Context context, AttributeSet attrs) {
        mContext = context;
        // 在构造函数中将布局文件解析出来
        LayoutInflater.from(context).inflate(R.layout.view_volume, this);
        etVolume = findViewById(R.id.etAmount);
        btnDecrease = findViewById(R.id.btnDecrease);
        btnIncrease = findViewById(R.id.btnIncrease);
        // 给加减按钮添加点击事件
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        // The field is not typed into; a tap hands this view to a CommonDialog instead.
        etVolume.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog commonDialog = new CommonDialog(mContext, VolumeView.this, false);
                commonDialog.show();
            }
        });

        // 取出自定义属性
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.VolumeView);
        int btnWidth = ta.getDimensionPixelSize(R.styleable.VolumeView_btnWidth, DensityUtils.dp2px(context,  35));
        int btnHeight = ta.getDimensionPixelSize(R.styleable.VolumeView_volumeBtnHeight, DensityUtils.dp2px(context,  32));
        // The field width default here is 50dp converted with dp2px.
        int etWidth = ta.getDimensionPixelSize(R.styleable.VolumeView_etWidth, DensityUtils.dp2px(context,  50));
        float etSize = ta.getDimension(R.styleable.VolumeView_etSize, DensityUtils.dp2px(context, 15));
        float btnSize = ta.getDimension(R.styleable.VolumeView_btnTextSize, DensityUtils.dp2px(context, 15));
        int etColor = ta.getColor(R.styleable.VolumeView_etTextColor, Color.parseColor("#000000"));
        onTextChangedAble = ta.getBoolean(R.styleable.VolumeView_textChangedAble, false);
        ta.recycle();
        // 给加减按钮设置自定义属性
        LayoutParams params = new LayoutParams(btnWidth, btnHeight)
                ;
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
            double mVolume = Volume;
            // Volume is passed through getReservedOneValue and stored even when no step follows.
            mVolume = Double.valueOf(NumericalValueUtil.getReservedOneValue(mVolume));
            Volume = mVolume;
            // The step is skipped when it would go below the minimum.
            if (min_multipliy < mVolume && mVolume > mMinimumMumber
                    && NumericalValueUtil.getReservedOneValueDouble(mVolume - min_multipliy) >= mMinimumMumber) {
                Volume = NumericalValueUtil.getReservedOneValueDouble(mVolume - min_multipliy);
                etVolume.setText(NumericalValueUtil.getReservedOneValue(Volume));
                // Notifies only after a step, so a blocked click changes nothing and calls no
                // listener.
                setEtVolume();
            }
        } else if (id == R.id.btnIncrease) {
            double mVolume = Volume;
            mVolume = Double.valueOf(NumericalValueUtil.getReservedOneValue(mVolume));
            Volume = mVolume;
            // The step is skipped when it would go past the maximum.
            if (mVolume < max_multipliy
                    && NumericalValueUtil.getReservedOneValueDouble(mVolume + min_multipliy) <= max_multipliy) {
                Volume = NumericalValueUtil.getReservedOneValueDouble(mVolume + min_multipliy);
                etVolume.setText(NumericalValueUtil.getReservedOneValue(Volume));
                setEtVolume();
            }
        }
    }

    private void setEtVolume() {
        etVolume.clearFocus();
        if (mListener != null) {
            mListener.onVolumeChange(this, Volume);
        }
    }

    public void setOnVolumeKeyBoardListener(OnVolumeKeyBoardListener onVolumeKeyBoardListener) {
        this.onVolumeKeyBoardListener = onVolumeKeyBoardListener;
    }


    public interface OnVolumeChangeListener {
        public void onVolumeChange(View view, double Volume);
    }

    /**
     * 只能输数字时，根据当前数据变化进行回调
     */
    public interface OnVolumeKeyBoardListener {
        public void onVolumeKeyBoard(View view, double Volume);
    }

    public void setVolume(double Volume) {
        // Stores the value after getReservedOneValueDouble without notifying the listener;
        // setVolume2 does the same and then calls setEtVolume.
        this.Volume = NumericalValueUtil.getReservedOneValueDouble(Volume);
        etVolume.setText(NumericalValueUtil.getReservedOneValue(Volume));
    }
    public void setVolume2(double Volume) {
        this.Volume = NumericalValueUtil.getReservedOneValueDouble(Volume);
        etVolume.setText(NumericalValueUtil.getReservedOneValue(Volume));
        setEtVolume();
    }

    public void setOnVolumeChangeListener(OnVolumeChangeListener listener) {
        mListener = listener;
    }

    public void clear() {
        etVolume.clearFocus();
    }

    public double getVolume() {
        return Volume;
    }

    public double getmMinimumMumber() {
        return mMinimumMumber;
    }

    public String getVolumeStr() {
        return String.valueOf(Volume);
    }

    public boolean isCorrectAble() {
        // mMinimumMumber is not checked: a value of 0.05 with minimum 1 still counts as correct.
        return Volume > 0 && Volume <= max_multipliy;
    }

    public void setMaxMultipliy(double maxMultipliy) {
        // Unlike setMaxMultipliyMumber, this leaves the current value as it is.
        this.max_multipliy = maxMultipliy;
    }

    public double getMaxMultipliy() {
        return max_multipliy;
    }
}
