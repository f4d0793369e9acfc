/*
 * Shows the user's ratings in two tabs, not yet rated and rated, using NoEvaluationFragment and
 * HaveEvaluationFragment. They sit in a NoScrollViewPager linked to a TabLayout. getData stores
 * the activity reference, builds the adapter and opens the tab given by the "position" extra.
 * setListener wires the back and popup-menu buttons. getMenuList is overridden here, so the
 * popup's items carry exactly the ids that onItemClick switches on: 1 for home, 2 for customer
 * service, 4 for messages.
 */
package cn.com.obnenex.ui.me.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.MessageListActivity;
import cn.com.obnenex.ui.me.adapter.MyRatingAdapter;
import cn.com.obnenex.ui.me.fragment.HaveEvaluationFragment;
import cn.com.obnenex.ui.me.fragment.NoEvaluationFragment;
import cn.com.obnenex.view.NoScrollViewPager;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyRatingActivity extends BaseActivity implements View.OnClickListener, DropPopMenu.OnItemClickListener {
    /**
     * getMenuList and onItemClick share these ids, so a change to one must be matched in the
     * other.
     */
    private static final int ITEM_ONE = 1;
    private static final int ITEM_TWO = 4;
    private static final int ITEM_SERVICE = 2;
    private final List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Self reference assigned in getData. onClick, onItemClick and LoginLaunchActivity read it, so
     * they rely on getData having run first.
     */
    private MyRatingActivity mActivity;
    private RelativeLayout mNext,mPopMenu;
    private int mPosition;
    private TabLayout mTab;
    private NoScrollViewPager myRatingVp;

    @Override
    protected int getLayoutResId() {
        return R.layout.my_rating_list_layout;
    }

    @Override
    protected void initView() {
        mNext = findViewById(R.id.my_rating_back_task);
        mTab = findViewById(R.id.tablayout);
        myRatingVp = findViewById(R.id.my_rating_viewpager);
        mPopMenu = findViewById(R.id.pop_menu);
    }

    @Override
    protected void getData() {
        mActivity = MyRatingActivity.this;
        // Read from the key "position". 0, used when the extra is absent, opens the not-rated tab
        // and 1 opens the rated tab.
        mPosition = getIntent().getIntExtra("position", 0);
        NoEvaluationFragment mNoFragment = new NoEvaluationFragment();
        HaveEvaluationFragment mIsHaveFragment = new HaveEvaluationFragment();
        MyRatingAdapter mMyRatingAdapter = new MyRatingAdapter(getSupportFragmentManager());
        ArrayList<Fragment> mList = new ArrayList<>();
        // Adding order sets the page indices the extra refers to: 0 is not rated, 1 is rated. The
        // titles below follow the same order.
        mList.add(mNoFragment);
        mList.add(mIsHaveFragment);
        mMyRatingAdapter.setData(mList);
        ArrayList<String> mString = new ArrayList<>();
        mString.add("未评价");
        mString.add("已评价");
        mMyRatingAdapter.setTabs(mString);
        myRatingVp.setAdapter(mMyRatingAdapter);
        mTab.setupWithViewPager(myRatingVp);
        // Called after setupWithViewPager, so the TabLayout follows the pager to the requested
        // page.
        switchTab(mPosition);
    }

    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
        mPopMenu.setOnClickListener(this);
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
    protected void keyDown() {

    }

    @Override
    protected void setNetworkChanged(int status) {
    }

    @Override
    public boolean isActivitySlideBack() {
        MyRatingActivity.this.finishActivity();
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.white;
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
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_rating_back_task:
                MyRatingActivity.this.finishActivity();
                break;
            case R.id.pop_menu:
                // A new popup is built on each tap, anchored to the menu layout itself, and sends
                // picks to onItemClick.
                final DropPopMenu dropPopMenu1 = new DropPopMenu(mActivity);
                dropPopMenu1.setTriangleIndicatorViewColor(Color.WHITE);
                dropPopMenu1.setIsShowIcon(true);
                dropPopMenu1.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
                dropPopMenu1.setItemTextColor(Color.BLACK);
                dropPopMenu1.setOnItemClickListener(this);
                dropPopMenu1.setMenuList(mActivity.getMenuList());
                dropPopMenu1.show(mPopMenu);
                break;
        }
    }
    /**
     * Moves the pager to the page at index; the linked TabLayout follows.
     */
    public void switchTab(int index){
        myRatingVp.setCurrentItem(index);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case ITEM_ONE:
                // Opens MainActivity on its home page, then closes this screen with finish().
                Intent intent = new Intent(mActivity, MainActivity.class);
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                startActivity(intent);
                finish();
                break;
            case ITEM_SERVICE:
                mActivity.qiyukfStart();
                break;
            case ITEM_TWO:
                LoginLaunchActivity(MessageListActivity.class);
                break;
        }
    }

    @Override
    public List<MenuItem> getMenuList() {
        List<MenuItem> menuItems = new ArrayList<>();
        // Each item is an icon, an id and a label. The ids are the class constants, so onItemClick
        // can tell the picks apart.
        menuItems.add(new MenuItem(R.mipmap.tab_home_normal, ITEM_ONE, "首页"));
        menuItems.add(new MenuItem(R.mipmap.customer_service, ITEM_SERVICE, "客服"));
        menuItems.add(new MenuItem(R.mipmap.tab_classify_normal, ITEM_TWO, "消息"));
        return menuItems;
    }

    private void LoginLaunchActivity(Class ToClass) {
        // Delegates to loginLaunchActivity on the stored activity reference.
        mActivity.loginLaunchActivity(ToClass);
    }

    public void qiyukfStart() {
        // Creating the QiyuManager with this activity is the whole action; the instance is not
        // kept.
        new QiyuManager(this, null);
    }
}
