/*
 * After-sales screen with two tabs, "applicable" and "application records", each backed by a
 * fragment in a ViewPager. The adapter receives the fragment list and the tab titles in matching
 * order, and the TabLayout is linked to the pager. A tab selection listener also moves the pager
 * to the chosen position. A header menu button opens a drop-down popup whose item ids choose one
 * of three actions: return to MainActivity's home page, start customer service, or open the
 * message list through the inherited loginLaunchActivity. The back control finishes the activity.
 */
package cn.com.obnenex.ui.me.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.MessageListActivity;
import cn.com.obnenex.ui.me.adapter.AfterServiceAdapter;
import cn.com.obnenex.ui.me.fragment.AfterDetailFragment;
import cn.com.obnenex.ui.me.fragment.ApplyAfterFragment;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * 售后服务
 */
public class AfterServiceActivity2 extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {
    /**
     * Header title, meaning "after-sales service"; getData puts it in mTitle.
     */
    private static final String afterService = "售后服务";
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private RelativeLayout mNext;
    private TextView mTitle;
    private RelativeLayout mMenu;
    private AfterServiceActivity2 iActivity;
    /**
     * Ids compared with menuItem.getItemId() in the popup handler; an item whose id is not 1, 2 or
     * 3 hits the default case and does nothing.
     */
    private static final int ITEM_ONE = 1;
    private static final int ITEM_SERVICE = 2;
    private static final int ITEM_TWO = 3;

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void OnActivityResume() {

    }



    @Override
    protected void setNetworkChanged(int networkState) {

    }


    @Override
    protected void keyDown() {

    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.after_service_page_layout;
    }

    @Override
    protected void initView() {
        iActivity = this;
        mTabLayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(R.id.viewPager);
        mNext = findViewById(R.id.back_task);
        mTitle = findViewById(R.id.title);
        mMenu = findViewById(R.id.pop_menu);
    }

    @Override
    protected void getData() {
        mTitle.setText(afterService);
        AfterServiceAdapter pageAdapter = new AfterServiceAdapter(getSupportFragmentManager());
        // Fragment at index i pairs with tab title i: index 0 is ApplyAfterFragment with "可申请",
        // index 1 is AfterDetailFragment with "申请记录".
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new ApplyAfterFragment());
        list.add(new AfterDetailFragment());
        pageAdapter.setData(list);
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add("可申请");
        tabs.add("申请记录");
        pageAdapter.setTabs(tabs);
        mViewPager.setAdapter(pageAdapter);
        // Runs after setAdapter so the tabs are built from the adapter's two pages and titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void setListener() {
        mTabLayout.setOnTabSelectedListener(this);
        mNext.setOnClickListener(this);
        mMenu.setOnClickListener(this);
    }

    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the tapped tab's index, for example position 1 shows
        // AfterDetailFragment.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_task:
                finishActivity();
                break;
            case R.id.pop_menu:
                // A new popup is built, styled and filled on every tap of the menu button, then
                // anchored to mMenu.
                DropPopMenu dropPopMenu = new DropPopMenu(iActivity);
                dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
                dropPopMenu.setIsShowIcon(true);
                dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
                dropPopMenu.setItemTextColor(Color.BLACK);
                dropPopMenu.setOnItemClickListener(new DropPopMenu.OnItemClickListener() {
                    // One Intent is created per popup listener and used only by the home item,
                    // carrying MainActivity.DISPLAY_PAGE set to "display_home".
                    final Intent intent = new Intent(iActivity, MainActivity.class);

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case ITEM_ONE:
                                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                                startActivity(intent);
                                // Finishing after starting MainActivity takes this screen off the
                                // back stack, so going back from the main screen does not return
                                // here.
                                finishActivity();
                                break;
                            case ITEM_SERVICE:
                                qiyukfStart();
                                break;
                            case ITEM_TWO:
                                LoginLaunchActivity(MessageListActivity.class);
                                break;
                            default:
                                break;
                        }
                    }
                });
                // The items come from getMenuList, which this class inherits; their ids must match
                // the ITEM constants for the switch above to act.
                dropPopMenu.setMenuList(iActivity.getMenuList());
                dropPopMenu.show(mMenu);
                break;
        }
    }
    /**
     * Passes the class straight to the inherited loginLaunchActivity.
     */
    private void LoginLaunchActivity(Class activity) {
        iActivity.loginLaunchActivity(activity);
    }
    /**
     * 启动七鱼客服
     */
    public void qiyukfStart() {
        // Creating the QiyuManager with this activity and a null second argument is the whole
        // start step; no reference to the instance is kept.
        new QiyuManager(this, null);
    }
}
