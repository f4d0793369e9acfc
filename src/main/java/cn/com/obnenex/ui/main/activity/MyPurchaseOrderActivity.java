/*
 * Shows purchase orders in three tabs, each backed by its own fragment inside a NoScrollViewPager.
 * getData builds the fragments and their titles and hands both lists to PurchaseOrderTabAdapter in
 * matching order. It then links the TabLayout to the pager and selects the first tab. Besides
 * this, the screen only sets its title and closes when the back control is clicked.
 */
package cn.com.obnenex.ui.main.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.ui.main.adapter.PurchaseOrderTabAdapter;
import cn.com.obnenex.ui.main.fragment.AllPurchaseOrderFragment;
import cn.com.obnenex.ui.main.fragment.FinishedPurchaseOrderFragment;
import cn.com.obnenex.ui.main.fragment.ProgressPurchaseOrderFragment;
import cn.com.obnenex.view.NoScrollViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class MyPurchaseOrderActivity extends BaseActivity implements View.OnClickListener {
    private static final int ITEM_ONE = 1;
    private static final int ITEM_TWO = 3;
    private static final int ITEM_SERVICE = 2;
    /**
     * Index of the tab selected on open, where 0 is the first fragment.
     */
    private static final int mPostion = 0;
    /**
     * Only its length is read, to size the offscreen page limit, while tabList repeats the same
     * titles for the adapter.
     */
    private final String[] mTabs = {"全部", "进行中", "已结束"};
    private NoScrollViewPager mPager;
    private TabLayout mTabLayout;
    /*标题*/
    private TextView mMyPurcaseOrderToolTitleTv;
    /*返回*/
    private RelativeLayout mMyPurcaseOrderBackTask;


    @Override
    protected void initView() {
        mMyPurcaseOrderToolTitleTv = findViewById(R.id.my_purcase_order_tool_title_tv);
        mMyPurcaseOrderBackTask = findViewById(R.id.my_purcase_order_back_task);
        mTabLayout = findViewById(R.id.tablayout);
        mPager = findViewById(R.id.my_purcase_order_details);
    }

    @Override
    protected void getData() {
        mMyPurcaseOrderToolTitleTv.setText("我的求购单");
        AllPurchaseOrderFragment allPurchaseOrderFragment = new AllPurchaseOrderFragment();
        ProgressPurchaseOrderFragment progressPurchaseOrderFragment = new ProgressPurchaseOrderFragment();
        FinishedPurchaseOrderFragment finishedPurchaseOrderFragment = new FinishedPurchaseOrderFragment();
        PurchaseOrderTabAdapter adapter = new PurchaseOrderTabAdapter(getSupportFragmentManager());
        // Fragments and titles are added in the same order, so fragment i sits beside title i.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(allPurchaseOrderFragment);
        fragmentList.add(progressPurchaseOrderFragment);
        fragmentList.add(finishedPurchaseOrderFragment);
        adapter.setData(fragmentList);
        ArrayList<String> tabList = new ArrayList<>();
        tabList.add("全部");
        tabList.add("进行中");
        tabList.add("已结束");
        adapter.setTabs(tabList);
        mPager.setAdapter(adapter);
        // A limit of 3 keeps up to three pages on each side of the current one, so all three
        // fragments stay created while the user switches tabs.
        mPager.setOffscreenPageLimit(mTabs.length);
        mTabLayout.setupWithViewPager(mPager); //关联TabLayout与ViewPager
        // setupWithViewPager has to run first, because it creates the tabs that getTabAt reads.
        mTabLayout.getTabAt(mPostion).select();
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
    protected int getLayoutResId() {
        return R.layout.layout_my_purchase_order;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    protected void keyDown() {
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
    protected void setNetworkChanged(int mStatus) {
    }

    @Override
    protected void setListener() {
        // The back control is the only view given a click listener here.
        mMyPurcaseOrderBackTask.setOnClickListener(this);
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_purcase_order_back_task) {
            finishActivity();
        }
    }


}
