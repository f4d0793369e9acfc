/*
 * Shows the user's redemptions as two swipeable tabs, gifts and then coupons, backed by two list
 * fragments in a ViewPager. getData builds the fragments and tabs and picks the starting page from
 * the optional "currentItem" extra. A button opens IntegralShopActivity and the back control
 * closes the screen.
 */
package cn.com.obnenex.ui.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.ui.main.adapter.RedeemPointsFragmentAdapter;
import cn.com.obnenex.ui.main.fragment.RedeemGiftsListFragment;
import cn.com.obnenex.ui.main.fragment.RedeemOfferListFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class RedeemPointsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static and only written when extras are present, so a launch without extras opens on the
     * page chosen by the last launch that had them.
     */
    private static int mCurrentItem;
    private RelativeLayout mExit;
    private TextView mRedeemPointsTitleTv;
    private TabLayout mTablayout;
    private ViewPager mRedeemPointsPv;
    private Button mIntegralShopEntranceBtn;//积分商城入口

    /**
     * The order must match titles: index 0 is the gifts fragment and index 1 the coupons fragment,
     * so currentItem 1 opens coupons.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final String[] titles = {"礼品", "优惠券"};

    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected void initView() {

        mExit = (RelativeLayout) findViewById(R.id.redeem_points_back_task);
        mRedeemPointsTitleTv = (TextView) findViewById(R.id.redeem_points_title_tv);
        mTablayout = (TabLayout) findViewById(R.id.tablayout);
        mRedeemPointsPv = (ViewPager) findViewById(R.id.redeem_points_pv);
        mIntegralShopEntranceBtn=(Button) findViewById(R.id.integral_shop_entrance_btn);
    }

    @Override
    protected void getData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key defaults to 0, the gifts tab.
            mCurrentItem = bundle.getInt("currentItem", 0);
        }

        mRedeemPointsTitleTv.setText("我的兑换");

        RedeemGiftsListFragment mRedeemGiftsListFragment = new RedeemGiftsListFragment();
        RedeemOfferListFragment mRedeemOfferListFragment = new RedeemOfferListFragment();

        fragmentList.add(mRedeemGiftsListFragment);
        fragmentList.add(mRedeemOfferListFragment);
        for (int i = 0; i < titles.length; i++) {
            mTablayout.addTab(mTablayout.newTab());
            mTablayout.getTabAt(i).setText(titles[i]);
        }
        // Linked to the pager before the adapter is set, so tab selection and swiping stay in step
        // once the pages exist.
        mTablayout.setupWithViewPager(mRedeemPointsPv, false);

        mRedeemPointsPv.setAdapter(new RedeemPointsFragmentAdapter(getSupportFragmentManager(), fragmentList, titles));
        // Must follow setAdapter, because the pager has no pages to select before it.
        mRedeemPointsPv.setCurrentItem(mCurrentItem);
    }

    @Override
    protected void setListener() {
        mExit.setOnClickListener(this);
        mIntegralShopEntranceBtn.setOnClickListener(this);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.redeem_points_layout;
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
    protected void setNetworkChanged(int networkType) {

    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected boolean mIfShowStatusBar() {
        return false;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    public boolean isActivitySlideBack() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.redeem_points_back_task:
                finishActivity();
                break;
            case R.id.integral_shop_entrance_btn://积分商城入口
                launchActivity(IntegralShopActivity.class);
                break;
        }
    }
}
