/*
 * A coupon picker with two tabs: single-item coupons and general coupons. Both lists arrive as
 * intent extras and are handed to the tab fragments. Selections made in the fragments come back as
 * event bus events, and each event replaces the matching list held here. Confirming posts both
 * current lists in a single event and closes the page; leaving by back or slide-back posts
 * nothing. The event handlers take effect only while this activity is registered with the default
 * event bus.
 */
package cn.com.obnenex.ui.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import cn.com.taltetor.utillibrary.util.StatusbarColorUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.OrderDetailsBean2;
import cn.com.obnenex.event.OrderDetailsStockAllCouponsEvent;
import cn.com.obnenex.event.OrderDetailsStockGeneralCouponsSelectEvent;
import cn.com.obnenex.event.OrderDetailsStockSingleCouponsSelectEvent;
import cn.com.obnenex.ui.order.adapter.SelectCouponAdapter;
import cn.com.obnenex.ui.order.fragment.OrderDetailsStockSingleCouponFragment;
import cn.com.obnenex.ui.order.fragment.OrderDetailsStockUniversalCouponFragment;
import cn.com.obnenex.view.NoScrollViewPager;

import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsStockSelectCouponActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mNext;
    private TabLayout mTab;
    private NoScrollViewPager myRatingVp;
    private Button mConfirmAttention;
    private final List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * The current selection state for each coupon type. Each starts as the matching intent extra
     * and is later replaced wholesale by a fragment event. Each is null if its extra was absent.
     */
    private ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons;
    private ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.CouponsBean> mCommonCoupons;

    @Override
    protected int getLayoutResId() {
        return R.layout.select_coupon_layout;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected void initView() {
        // Dark status-bar icons keep them visible against the white status-bar color returned
        // above.
        StatusbarColorUtils.setStatusBarDarkIcon(OrderDetailsStockSelectCouponActivity.this, true);
        // <editor-fold defaultstate="collapsed" desc="获取控件">
        mNext = this.findViewById(R.id.back_task);
        mTab = this.findViewById(R.id.tablayout);
        myRatingVp = this.findViewById(R.id.select_coupon_viewpager);
        mConfirmAttention = this.findViewById(R.id.confirm_attention);
        // </editor-fold>
        Intent intent = getIntent();

        // Both lists are read here, in initView, because getData passes them on to the fragments
        // and so needs them set first.
        mSingleCoupons = intent.getParcelableArrayListExtra("singleCoupons");
        mCommonCoupons = intent.getParcelableArrayListExtra("coupons");
    }

    @Override
    protected void getData() {
        // Each fragment gets its list under the same key the list arrived with. Page order in
        // mDatas matches the tab titles: index 0 is single-item coupons and index 1 is general
        // coupons.
        OrderDetailsStockSingleCouponFragment mContactusFragment = new OrderDetailsStockSingleCouponFragment();
        Bundle mContactusBundle = new Bundle();
        mContactusBundle.putParcelableArrayList("singleCoupons", mSingleCoupons);
        mContactusFragment.setArguments(mContactusBundle);

        OrderDetailsStockUniversalCouponFragment mCommon_problemFragment = new OrderDetailsStockUniversalCouponFragment();
        Bundle mCommon_problemBundle = new Bundle();
        mCommon_problemBundle.putParcelableArrayList("coupons", mCommonCoupons);
        mCommon_problemFragment.setArguments(mCommon_problemBundle);

        SelectCouponAdapter adapter = new SelectCouponAdapter(getSupportFragmentManager());

        ArrayList<Fragment> mDatas = new ArrayList<>();
        mDatas.add(mContactusFragment);
        mDatas.add(mCommon_problemFragment);
        adapter.setData(mDatas);

        ArrayList<String> tabs = new ArrayList<>();
        tabs.add("单品优惠券");
        tabs.add("通用优惠券");
        adapter.setTabs(tabs);

        myRatingVp.setAdapter(adapter);
        // The tab strip is built from the pager's adapter, so its tabs follow the two pages and
        // titles set above.
        mTab.setupWithViewPager(myRatingVp);
    }

    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
        mConfirmAttention.setOnClickListener(this);
    }

    @Override
    protected void setNetworkChanged(int isConnected) {

    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    /**
     * Sliding back closes the page without posting an event, so any selection changes are dropped.
     */
    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_task:
                // The back button also closes without posting, just as slide-back does.
                finishActivity();
                break;
            case R.id.confirm_attention:
                // 确定--》退出当前页面
                OrderDetailsStockAllCouponsEvent event = new OrderDetailsStockAllCouponsEvent();
                event.setmCoupons(mCommonCoupons);
                event.setmSingleCoupons(mSingleCoupons);
                EventBus.getDefault().post(event);
                finishActivity();
                break;

        }
    }

    /**
     * Handled on the main thread. The list is replaced, not merged, so when several events arrive
     * the last one wins.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getSingleCouponsSelectEvent(OrderDetailsStockSingleCouponsSelectEvent event) {
        mSingleCoupons = event.getmSingleCoupons();
    }

    /**
     * Same replace-on-event rule as above, for the general coupon list.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getGeneralCouponsSelectEvent(OrderDetailsStockGeneralCouponsSelectEvent event) {
        mCommonCoupons = event.getmCoupons();
    }
}
