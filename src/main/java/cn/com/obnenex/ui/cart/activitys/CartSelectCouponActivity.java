/*
 * Coupon picker with two tabs, universal coupons (通用) and single-item coupons (单品). Each list
 * arrives as a Parcelable extra on the starting intent and is handed to its own fragment. The
 * fragments report changed selections through select events, and each event replaces the list this
 * activity holds. Confirm posts a CartAllCouponsEvent carrying both current lists and closes. Back
 * closes without posting anything.
 */
package cn.com.obnenex.ui.cart.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import cn.com.taltetor.utillibrary.util.StatusbarColorUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.CartSubmitOrdersBean2;
import cn.com.obnenex.event.CartAllCouponsEvent;
import cn.com.obnenex.event.CartGeneralCouponsSelectEvent;
import cn.com.obnenex.event.CartSingleCouponsSelectEvent;
import cn.com.obnenex.ui.cart.fragments.CartSingleCouponFragment;
import cn.com.obnenex.ui.cart.fragments.CartUniversalCouponFragment;
import cn.com.obnenex.ui.order.adapter.SelectCouponAdapter;
import cn.com.obnenex.view.NoScrollViewPager;

import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class CartSelectCouponActivity extends BaseActivity implements View.OnClickListener {
    private NoScrollViewPager myRatingVp;
    private TabLayout mTab;
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private RelativeLayout mNext;
    private Button mConfirmAttention;
    /**
     * Starts as the "singleCoupons" intent extra and is then replaced in full by each
     * CartSingleCouponsSelectEvent; it is null if the extra was absent.
     */
    private ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons;
    private ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.CommonCouponsBean> mCoupons;

    @Override
    protected int getLayoutResId() {
        return R.layout.select_coupon_layout;
    }

    @Override
    protected void initView() {
        StatusbarColorUtils.setStatusBarDarkIcon(this, true);
        mNext = (RelativeLayout) findViewById(R.id.back_task);
        mTab = (TabLayout) findViewById(R.id.tablayout);
        myRatingVp = (NoScrollViewPager) findViewById(R.id.select_coupon_viewpager);
        mConfirmAttention = (Button) findViewById(R.id.confirm_attention);
        Intent intent = getIntent();
        // getParcelableArrayListExtra returns null for a missing key, and that null is then placed
        // in the fragment's bundle unchanged.
        mSingleCoupons = intent.getParcelableArrayListExtra("singleCoupons");
        mCoupons = intent.getParcelableArrayListExtra("coupons");

    }

    @Override
    protected void getData() {
        CartSingleCouponFragment singleCouponFragment = new CartSingleCouponFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putParcelableArrayList("singleCoupons", mSingleCoupons);
        singleCouponFragment.setArguments(bundle1);
        CartUniversalCouponFragment universalCouponFragment = new CartUniversalCouponFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putParcelableArrayList("coupons", mCoupons);
        universalCouponFragment.setArguments(bundle2);
        // Page order and title order must match: index 0 is the universal fragment with "通用优惠券",
        // and index 1 is the single-item fragment with "单品优惠券".
        SelectCouponAdapter adapter = new SelectCouponAdapter(getSupportFragmentManager());
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(universalCouponFragment);
        list.add(singleCouponFragment);
        adapter.setData(list);
        ArrayList<String> tab = new ArrayList<>();
        tab.add("通用优惠券");
        tab.add("单品优惠券");
        adapter.setTabs(tab);
        myRatingVp.setAdapter(adapter);
        // Builds the tabs from the pager's adapter, so this must run after setAdapter.
        mTab.setupWithViewPager(myRatingVp);
    }

    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
        mConfirmAttention.setOnClickListener(this);
    }


    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected void setNetworkChanged(int state) {

    }


    /**
     * Replaces the held list with the fragment's list rather than merging the two.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getSingleCouponsSelectEvent(CartSingleCouponsSelectEvent event) {
        mSingleCoupons = event.getmSingleCoupons();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getGeneralCouponsSelectEvent(CartGeneralCouponsSelectEvent event) {
        mCoupons = event.getmCoupons();
    }


    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_task:
                // Closing here posts no event, so any selection changes made on this screen are
                // not sent anywhere.
                finishActivity();
                break;
            case R.id.confirm_attention:
                // Both lists are sent even if untouched; a list no fragment changed goes back
                // exactly as it came from the intent.
                CartAllCouponsEvent cartAllCouponsEvent = new CartAllCouponsEvent();
                cartAllCouponsEvent.setmCoupons(mCoupons);
                cartAllCouponsEvent.setmSingleCoupons(mSingleCoupons);
                EventBus.getDefault().post(cartAllCouponsEvent);
                finishActivity();
                break;
        }
    }

}
