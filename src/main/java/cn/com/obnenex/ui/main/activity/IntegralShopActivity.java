/*
 * Hosts the points-mall page: a gift-area list and a special-price list, each a fragment in a
 * ViewPager that a TabLayout drives. getData fills fragmentList in the same order as titles, so
 * index 0 pairs the gift fragment with the first title and index 1 pairs the special-price
 * fragment with the second. Both lists go to IntegralShopFragmentAdapter, and the pager opens on
 * page mPostion. Only the back button has a click handler.
 */
package cn.com.obnenex.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.ui.main.adapter.IntegralShopFragmentAdapter;
import cn.com.obnenex.ui.main.fragment.GiftAreaListFragment;
import cn.com.obnenex.ui.main.fragment.SpecialPriceAreaListFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能简述:积分商城页面
 */

public class IntegralShopActivity extends BaseActivity implements View.OnClickListener {
    //region=============================================声明相关对象=========================================================
    private RelativeLayout mNext;//标题栏左上角按钮
    private TextView mTitle;
    private ImageView mIntegralShopImg;
    private TextView mIntegralNumber;
    private TabLayout mTablayout;
    private ViewPager mIntegralShopPv;
    //fragment集合
    private final List<Fragment> fragmentList = new ArrayList<>();
    //数据源
    private final String[] titles = {"礼品专区", "优惠专区"};
    private IntegralShopActivity iActivity;

    /**
     * Index of the page shown first; 0 selects the gift-area tab.
     */
    private static final int mPostion = 0;

    //endregion=============================================声明相关对象结束=========================================================

    @Override
    protected int getLayoutResId() {
        return R.layout.integral_shop_layout;
    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected boolean isStatusBar() {
        return true;
    }

    @Override
    protected void OnActivityPause() {
    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void setNetworkChanged(int networkMobile) {

    }

    @Override
    protected void keyDown() {

    }

    @Override
    public boolean isActivitySlideBack() {
        return false;
    }

    @Override
    protected void initView() {
        iActivity = this;
        mNext = (RelativeLayout) findViewById(R.id.back_task);
        mTitle = (TextView) findViewById(R.id.bar_title);
        mIntegralShopImg = (ImageView) findViewById(R.id.integral_shop_img);
        mIntegralNumber = (TextView) findViewById(R.id.integral_number);
        mTablayout = findViewById(R.id.tablayout);
        mIntegralShopPv = findViewById(R.id.integral_shop_pv);
    }

    @Override
    protected void getData() {
        mTitle.setText("积分商城");
        /**添加各专区fragment*/
        GiftAreaListFragment fragment = new GiftAreaListFragment();
        SpecialPriceAreaListFragment specialPriceAreaListFragment = new SpecialPriceAreaListFragment();
        // Added in title order: gift area at index 0, special-price area at index 1.
        fragmentList.add(fragment);
        fragmentList.add(specialPriceAreaListFragment);
        for (int i = 0; i < titles.length; i++) {
           mTablayout.addTab(mTablayout.newTab());
           // getTabAt(i) is not null here, because tab i was added on the line above.
           mTablayout.getTabAt(i).setText(titles[i]);
        }
        // Links tab taps and page swipes in both directions. Passing false means the TabLayout
        // does not follow later changes to the adapter's data set.
        mTablayout.setupWithViewPager(mIntegralShopPv, false);
        // Receives the fragment list and the titles array, which are paired by index.
        IntegralShopFragmentAdapter mPollingFragmentAdapter = new IntegralShopFragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        mIntegralShopPv.setAdapter(mPollingFragmentAdapter);
        //默认定位在哪个Fragment
        mIntegralShopPv.setCurrentItem(mPostion);
        }

    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_task:
                finishActivity();
                break;
        }
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return false;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.bar_color;
    }
}
