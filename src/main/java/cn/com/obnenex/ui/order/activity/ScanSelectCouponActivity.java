/*
 * Coupon picker for the scan order flow. It reads single-item and general coupon lists from the
 * "singleCoupons" and "coupons" intent extras and gives each list to its own fragment through an
 * argument bundle. The two fragments are then shown as tabs in a NoScrollViewPager through
 * SelectCouponAdapter. initView must run before getData, because getData hands on the lists that
 * initView read. The single-item tab comes first here, the reverse of SelectCouponActivity.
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
import cn.com.obnenex.bean.Responses.ScanSubmitOrdersBean;
import cn.com.obnenex.ui.order.adapter.SelectCouponAdapter;
import cn.com.obnenex.ui.order.fragment.ScanSingleCouponFragment;
import cn.com.obnenex.ui.order.fragment.ScanUniversalCouponFragment;
import cn.com.obnenex.view.NoScrollViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ScanSelectCouponActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mNext;
    private TabLayout mTab;
    private NoScrollViewPager myRatingVp;
    private Button mConfirmAttention;
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private ArrayList<ScanSubmitOrdersBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons;
    private ArrayList<ScanSubmitOrdersBean.OrderInfoBean.CouponsBean> mCoupons;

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
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    protected boolean subscribeEvent() {
        // No subscriber methods exist here, so event subscription is off.
        return false;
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
        // Dark status bar icons keep them visible on the white bar that setStatusBarColor
        // requests.
        StatusbarColorUtils.setStatusBarDarkIcon(this, true);

        mNext = (RelativeLayout) findViewById(R.id.back_task);
        mTab = (TabLayout) findViewById(R.id.tablayout);
        myRatingVp = (NoScrollViewPager) findViewById(R.id.select_coupon_viewpager);
        mConfirmAttention = (Button) findViewById(R.id.confirm_attention);

        Intent intent = getIntent();
        // getParcelableArrayListExtra gives null when the extra is missing, and that null is then
        // passed on in the fragment bundle.
        mSingleCoupons = intent.getParcelableArrayListExtra("singleCoupons");

        mCoupons = intent.getParcelableArrayListExtra("coupons");
    }

    @Override
    protected void getData() {

        //单品
        ScanSingleCouponFragment singleCouponFragment = new ScanSingleCouponFragment();
        Bundle bundle = new Bundle();

        // The bundle key matches the intent extra name, so the fragment reads the list under the
        // same "singleCoupons" key.
        bundle.putParcelableArrayList("singleCoupons", mSingleCoupons);

        singleCouponFragment.setArguments(bundle);
        //通用
        ScanUniversalCouponFragment universalCouponFragment = new ScanUniversalCouponFragment();
        Bundle bundle_1 = new Bundle();

        // The general coupons reach their fragment under "coupons", again the same key as the
        // intent extra.
        bundle_1.putParcelableArrayList("coupons", mCoupons);

        universalCouponFragment.setArguments(bundle_1);

        SelectCouponAdapter fragmentPagerAdapter = new SelectCouponAdapter(getSupportFragmentManager());
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The order of pages must match the order of titles below: index 0 is single-item coupons
        // and index 1 is general coupons.
        fragments.add(singleCouponFragment);
        fragments.add(universalCouponFragment);
        fragmentPagerAdapter.setData(fragments);
        ArrayList<String> mTitles = new ArrayList<>();
        // Tab titles are "single-item coupons" and "general coupons", in that order.
        mTitles.add("单品优惠券");
        mTitles.add("通用优惠券");
        fragmentPagerAdapter.setTabs(mTitles);
        myRatingVp.setAdapter(fragmentPagerAdapter);
        // The TabLayout builds its tabs from the pager's pages, so it must be linked after the
        // adapter is set.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_task:
                finishActivity();
                break;
            case R.id.confirm_attention:
                break;
            default:
                break;
        }
    }
}
