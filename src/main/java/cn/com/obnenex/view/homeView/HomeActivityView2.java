/*
 * Reuses the home activity layout as a fixed one-key procurement entry. initView swaps in a
 * bundled image, and a tap opens AKeyProcurementActivity, but only for a logged-in user. Unlike
 * HomeActivityView, it binds no promotion data and sends no requests, so it needs no setup call
 * after construction.
 */
package cn.com.obnenex.view.homeView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.HomeBean2;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APIVersionUpdateModelmpl;
import cn.com.obnenex.ui.main.activity.AKeyProcurementActivity;

import com.google.gson.Gson;

public class HomeActivityView2 extends RelativeLayout implements View.OnClickListener {
    private final Context mContext;
    private HomeBean2.ResponseBean.ResultListBean.ActivityBean mActivityBean;
    private APIVersionUpdateModelmpl mVersionUpadateSerivce;
    private Gson mGson;
    private ImageView mHomeCouponBtn;

    public HomeActivityView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    public HomeActivityView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public HomeActivityView2(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        mVersionUpadateSerivce = new APIVersionUpdateModelmpl();
        mGson = new Gson();
        View.inflate(context, R.layout.home_activity_view, this);
        mHomeCouponBtn = findViewById(R.id.home_coupon_btn);
        // Replaces whatever image the shared layout shows with the bundled procurement image.
        mHomeCouponBtn.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.home_purchase));//设置一键采购图片
        mHomeCouponBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps from a logged-out user do nothing and show no prompt.
        if (PreferenceManager.isLogin()) { // 已登录状态
            // 跳转一键采购页面
            Intent intent = new Intent(mContext, AKeyProcurementActivity.class);
            // The intent carries no extras, so the procurement screen starts without parameters.
            mContext.startActivity(intent);
        }

    }


}
