/*
 * Shows one home-page promotion image and routes a tap according to the bound promotion's page
 * type. setData binds the promotion and hides the view when the promotion or its image is missing;
 * onClick then reads that same bean. A "lucky" type checks eligibility with the server before
 * opening the web page. A "coupon" type does this only for logged-in users and passes along the
 * ids of coupons reported as received. A "link" type opens its URL directly, and all three paths
 * end in launchActivity with ActivitiesWebActivity2.
 */
package cn.com.obnenex.view.homeView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.HomeBean2;
import cn.com.obnenex.bean.Responses.MemberCouponCheckBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APIVersionUpdateModelmpl;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.activity.ActivitiesWebActivity2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeActivityView extends RelativeLayout implements View.OnClickListener {
    private final Context mContext;
    /**
     * Bound by setData; onClick and both server checks read it, so it must be set before the image
     * can be tapped.
     */
    private HomeBean2.ResponseBean.ResultListBean.ActivityBean mActivityBean;
    /**
     * Created once in initView and shared by the lucky and coupon checks, as is mGson.
     */
    private APIVersionUpdateModelmpl mVersionUpadateSerivce;
    private Gson mGson;
    private ImageView mHomeCouponBtn;


    public HomeActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    public HomeActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public HomeActivityView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        mVersionUpadateSerivce = new APIVersionUpdateModelmpl();
        mGson = new Gson();
        View.inflate(context, R.layout.home_activity_view, this);
        mHomeCouponBtn = findViewById(R.id.home_coupon_btn);
        // The image is the only click target, so taps anywhere else in the view are ignored.
        mHomeCouponBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Page types other than the three handled below leave the tap without any effect.
        String pageType = mActivityBean.getPageType();

        if (pageType.equals("lucky")) {
            checkLuckyStatus();
        }
        else if (pageType.equals("coupon")) { // 优惠券

            // A coupon tap by a logged-out user does nothing, whereas the lucky path sends its
            // request without checking login.
            if (PreferenceManager.isLogin()) { // 已登录状态
                checkCouponStatus();
            }

        }
        else if(pageType.equals("link")){
            // The link path passes only the url, with no pageType extra, unlike the two
            // server-checked paths.
            String url = mActivityBean.getUrl();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            launchActivity(ActivitiesWebActivity2.class, bundle);
        }

    }

    public void setData(HomeBean2.ResponseBean.ResultListBean.ActivityBean activityBean) {
        this.mActivityBean = activityBean;
        // A later setData call that has an image makes the view visible again.
        if (mActivityBean == null || mActivityBean.getImage() == null) {
            setVisibility(View.GONE);
        }
        else {
            setVisibility(View.VISIBLE);
            String image = mActivityBean .getImage() ;
            GlideImageManager.loadImage(mContext, image, mHomeCouponBtn);
        }
    }

    /**
     * 校验幸运卡登录状态
     */
    private void checkLuckyStatus() {
        // 发送请求
        LoginIdentification loginIdentification = new LoginIdentification();
        // The login fields from LoginIdentification are sent as the request parameters.
        Map<String, String> loginThreeElements = loginIdentification.getLoginThreeElements();
        List<Integer> couponsIds = mActivityBean.getParamsCoupons(); // 优惠券ID

        // The url is captured before the request, but pageType is read from mActivityBean inside
        // the callback, so a rebinding in between changes only pageType.
        String url = mActivityBean.getUrl();
        // 转JSON
        String couponsArraysJSONStr = mGson.toJson(couponsIds);

        mVersionUpadateSerivce.memberLuckyCheck(mContext, loginThreeElements, couponsArraysJSONStr, new TypeToken<Object>() {}, new HttpCallBack() {

            @Override
            public void businessSuccess(Object data) {
                // 启动
                String pageType = mActivityBean.getPageType();

                // 启动webview
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("pageType", pageType);
                // The lucky path always sends awardId 0.
                bundle.putInt("awardId", 0);
                launchActivity(ActivitiesWebActivity2.class, bundle);

            }

            @Override
            public void businessError(ErrorBean errorBean) {
                // Failures only show the server message, and no page is opened.
                ToastUtil.show(errorBean.getMsg());
            }
        });
    }

    /**
     * 校验优惠券登录状态
     * 若已登录
     * 发送请求
     * 获取优惠券ID列表
     * Intent装载
     */
    private void checkCouponStatus() {
        // 发送请求
        LoginIdentification loginIdentification = new LoginIdentification();
        Map<String, String> loginThreeElements = loginIdentification.getLoginThreeElements();
        List<Integer> couponsIds = mActivityBean.getParamsCoupons(); // 优惠券ID
        String url = mActivityBean.getUrl();
        // 转JSON
        String couponsArraysJSONStr = mGson.toJson(couponsIds);

        // 校验优惠券
        mVersionUpadateSerivce.memberCouponCheck(mContext, loginThreeElements, couponsArraysJSONStr, new TypeToken<MemberCouponCheckBean>() {
        }, new HttpCallBack<MemberCouponCheckBean>() {

            @Override
            public void businessSuccess(MemberCouponCheckBean data) {
                // Keeps only the coupons whose isReceive is true; for example, entries 5
                // (received) and 7 (not received) yield couponIds [5].
                List<MemberCouponCheckBean.ResponseBean.ListBean> couponStatusList = data.getResponse().getList();
                ArrayList<Integer> couponIds = new ArrayList<Integer>();
                for (int i = 0; i < couponStatusList.size(); i++) {
                    boolean isRedeem = couponStatusList.get(i).isReceive(); // 兑换状态
                    if (isRedeem) {
                        couponIds.add(Integer.valueOf(couponStatusList.get(i).getCouponId()));
                    }
                }
                String pageType = mActivityBean.getPageType();

                // 启动
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("pageType", pageType);
                // An ArrayList is built because Bundle.putIntegerArrayList requires that type.
                bundle.putIntegerArrayList("couponIds", couponIds);
                launchActivity(ActivitiesWebActivity2.class, bundle);

            }

            @Override
            public void businessError(ErrorBean errorBean) {
                ToastUtil.show(errorBean.getMsg());
            }
        });
    }

    /**
     * 启动Activity
     *
     * @param activityClass
     * @param bundle
     */
    protected void launchActivity(Class activityClass, Bundle bundle) {
        Intent intent = new Intent(mContext, activityClass);
        // A null bundle launches the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }

}
