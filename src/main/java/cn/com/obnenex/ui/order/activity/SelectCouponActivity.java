/*
 * Coupon picker for the regular submit-order flow, with general coupons on the first tab and
 * single-item coupons on the second. It reads both lists from intent extras and passes them to
 * UniversalCouponFragment and SingleCouponFragment through argument bundles.
 * SingleCouponsSelectEvent and GeneralCouponsSelectEvent each replace the matching field. The
 * confirm button posts the current values of both fields in one AllCouponsEvent and closes the
 * screen. The two fields are therefore shared between the subscribers and onClick. Confirming
 * before any select event sends back the lists exactly as received in the intent.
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
import cn.com.obnenex.bean.Responses.SubmitOrdersBean;
import cn.com.obnenex.event.AllCouponsEvent;
import cn.com.obnenex.event.GeneralCouponsSelectEvent;
import cn.com.obnenex.event.SingleCouponsSelectEvent;
import cn.com.obnenex.ui.order.adapter.SelectCouponAdapter;
import cn.com.obnenex.ui.order.fragment.SingleCouponFragment;
import cn.com.obnenex.ui.order.fragment.UniversalCouponFragment;
import cn.com.obnenex.view.NoScrollViewPager;

import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class SelectCouponActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mNext;
    private TabLayout mTab;

    private ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons;
    private ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.CouponsBean> mCoupons;

    private NoScrollViewPager myRatingVp;
    private Button mConfirmAttention;
    private final List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected boolean mIfShowStatusBar() {

        return true;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    /**
     * Set StatusBarColor
     */
    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected boolean subscribeEvent() {
        // Returns true, unlike ScanSelectCouponActivity, because the two select-event subscribers
        // below must receive the fragments' choices.
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.select_coupon_layout;
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected void setNetworkChanged(int networkType) {

    }

    @Override
    protected void initView() {
        StatusbarColorUtils.setStatusBarDarkIcon(this, true);

        mNext = (RelativeLayout) findViewById(R.id.back_task);
        mTab = (TabLayout) findViewById(R.id.tablayout);
        myRatingVp = (NoScrollViewPager) findViewById(R.id.select_coupon_viewpager);
        mConfirmAttention = (Button) findViewById(R.id.confirm_attention);
        Intent intent = getIntent();
        mSingleCoupons = intent.getParcelableArrayListExtra("singleCoupons");
        // Either list is null if its extra is missing, and stays null until a matching select
        // event arrives.
        mCoupons = intent.getParcelableArrayListExtra("coupons");
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getSingleCouponsSelectEvent(SingleCouponsSelectEvent singleCouponsSelectEvent) {

        // The whole list reference is replaced by the event's list, so later changes to that list
        // object also show up in the confirmed result.
        mSingleCoupons =  singleCouponsSelectEvent.getmSingleCoupons();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getGeneralCouponsSelectEvent(GeneralCouponsSelectEvent generalCouponsSelectEvent) {

        // Same as above for general coupons; the last event received wins.
        mCoupons = generalCouponsSelectEvent.getmCoupons();
    }

    @Override
    protected void getData() {

        //单品
        SingleCouponFragment singleCouponFragment = new SingleCouponFragment();
        Bundle bundle = new Bundle();
        // The fragment gets the list as read in initView; later events change only the activity's
        // field, not this bundle.
        bundle.putParcelableArrayList("singleCoupons", mSingleCoupons);
        singleCouponFragment.setArguments(bundle);

        //通用
        UniversalCouponFragment universalCouponFragment = new UniversalCouponFragment();
        Bundle bundle_1 = new Bundle();

        bundle_1.putParcelableArrayList("coupons", mCoupons);

        universalCouponFragment.setArguments(bundle_1);

        SelectCouponAdapter fragmentPagerAdapter = new SelectCouponAdapter(getSupportFragmentManager());
        ArrayList<Fragment> fragments = new ArrayList<>();
        // General coupons come first here, so the titles below must follow the same order for each
        // tab to name its page.
        fragments.add(universalCouponFragment);
        fragments.add(singleCouponFragment);
        fragmentPagerAdapter.setData(fragments);
        ArrayList<String> mTitles = new ArrayList<>();
        // Titles are "general coupons" then "single-item coupons", matching the page order.
        mTitles.add("通用优惠券");
        mTitles.add("单品优惠券");
        fragmentPagerAdapter.setTabs(mTitles);
        myRatingVp.setAdapter(fragmentPagerAdapter);
        // Linking after setAdapter lets the TabLayout take one tab per page.
        mTab.setupWithViewPager(myRatingVp);
    }

    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
        mConfirmAttention.setOnClickListener(this);

    }


    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void OnActivityDestroy() {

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
                finishActivity();
                break;
            case R.id.confirm_attention:
                // The event is built when the button is clicked, so it carries whatever the select
                // events last stored in both fields.
                AllCouponsEvent allCouponsEvent = new AllCouponsEvent();

                allCouponsEvent.setmCoupons(mCoupons);
                allCouponsEvent.setmSingleCoupons(mSingleCoupons);

                EventBus.getDefault().post(allCouponsEvent);
                // Closing after the post means subscribers already hold both lists when this
                // screen goes away.
                finishActivity();
                break;
            default:
                break;
        }
    }
}
