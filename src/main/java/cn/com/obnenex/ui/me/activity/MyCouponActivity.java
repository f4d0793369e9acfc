/*
 * Shows the user's coupons in three tabs: unused, used and expired. Each tab is a MyCouponFragment
 * built for one coupon state, paged through a NoScrollViewPager that is linked to a TabLayout.
 * getData builds the fragments, the titles and the adapter, then selects the tab given by the
 * "postion" extra. setListener wires the back, popup menu and more-coupons buttons. The popup menu
 * hands picks to onItemClick, which by item id opens the home page, starts customer service
 * through QiyuManager, or opens the message list through loginLaunchActivity.
 */
package cn.com.obnenex.ui.me.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.CouponData;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.ui.main.activity.CouponActivity;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.MessageListActivity;
import cn.com.obnenex.ui.me.adapter.MyCouponTabAdapter;
import cn.com.obnenex.ui.me.fragment.MyCouponFragment;
import cn.com.obnenex.view.NoScrollViewPager;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseActivity implements View.OnClickListener, DropPopMenu.OnItemClickListener {
    /**
     * onItemClick compares these ids with the ids on the items from getMenuList. This class
     * inherits getMenuList, so the constants must equal the ids those inherited items carry.
     */
    private static final int ITEM_ONE = 1;
    private static final int ITEM_TWO = 3;
    private static final int ITEM_SERVICE = 2;
    private final List<Fragment> fragmentList = new ArrayList<>();
    private RelativeLayout mExit;
    private RelativeLayout mPopMenu;
    private ImageView mPopMenuImage;
    private TextView toolBarTitleTV;
    TextView couponMoreTV;
    private TabLayout mTab;
    private NoScrollViewPager mCouponPager;
    private RelativeLayout mTopicBackTaskRL;
    /**
     * Only the length of this array is read, to set the pager's offscreen limit. getData builds
     * the adapter's titles separately, so the two lists must keep the same count and order.
     */
    private final String[] mTabs = {"未使用", "已使用", "已过期"};
    /**
     * Index of the tab to open, read from the intent. It is 0, the unused tab, when the extra is
     * absent.
     */
    private int mPostion;

    @Override
    protected int getLayoutResId() {
        return R.layout.my_coupon_activity;
    }

    @Override
    protected void initView() {
        toolBarTitleTV = findViewById(R.id.common_tool_title_tv);
        mTopicBackTaskRL = findViewById(R.id.common_back_task);
        mTab = findViewById(R.id.tablayout);
        // Looks up the same view id as mTopicBackTaskRL, so both fields point to one view.
        mExit = findViewById(R.id.common_back_task);
        mPopMenu = findViewById(R.id.common_pop_menu);
        mPopMenuImage = findViewById(R.id.common_pop_menu_image);
        mCouponPager = findViewById(R.id.my_coupon_details);
        couponMoreTV = findViewById(R.id.my_coupon_more_btn);
    }

    @Override
    protected void getData() {
        toolBarTitleTV.setText(R.string.my_coupon_activity_title);
        // The key is "postion", spelled as the callers spell it. Only 0 to 2 are valid: for any
        // other value getTabAt returns null, and the select() call at the end of getData then
        // throws.
        mPostion = getIntent().getIntExtra("postion", 0);
        MyCouponFragment mNotUseFragment = new MyCouponFragment(CouponData.ResponseBean.State.notUsed);
        MyCouponFragment mIsUseFragment = new MyCouponFragment(CouponData.ResponseBean.State.isUsed);
        MyCouponFragment mIsExpirationFragment = new MyCouponFragment(CouponData.ResponseBean.State.isExpired);
        MyCouponTabAdapter mMyCouponTabAdapter = new MyCouponTabAdapter(getSupportFragmentManager());
        ArrayList<Fragment> mList = new ArrayList<>();
        // Adding order fixes the tab order, which the position extra indexes: 0 unused, 1 used, 2
        // expired. The title list below must follow the same order.
        mList.add(mNotUseFragment);
        mList.add(mIsUseFragment);
        mList.add(mIsExpirationFragment);

        mMyCouponTabAdapter.setData(mList);
        ArrayList<String> mString = new ArrayList<>();
        mString.add("未使用");
        mString.add("已使用");
        mString.add("已过期");
        mMyCouponTabAdapter.setTabs(mString);
        mCouponPager.setAdapter(mMyCouponTabAdapter);
        // A limit of 3 keeps all three fragments alive, so switching tabs does not rebuild them.
        mCouponPager.setOffscreenPageLimit(mTabs.length);
        // setupWithViewPager creates the tabs from the pager's adapter. The adapter must therefore
        // be set first, and a tab can be selected only after this call.
        mTab.setupWithViewPager(mCouponPager);
        mTab.getTabAt(mPostion).select();
    }

    @Override
    protected void setListener() {
        mExit.setOnClickListener(this);
        mPopMenu.setOnClickListener(this);
        // This is the same view as mExit, so this listener replaces the one set two lines above.
        // Back taps close the activity here and never reach onClick.
        mTopicBackTaskRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCouponActivity.this.finishActivity();
            }
        });
        couponMoreTV.setOnClickListener(this);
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
        // The hardware back key closes the screen through the same finishActivity path as the back
        // button.
        MyCouponActivity.this.finishActivity();
    }

    @Override
    protected void setNetworkChanged(int status) {
    }

    @Override
    public boolean isActivitySlideBack() {
        // A slide-back gesture closes the screen, and the method returns true.
        MyCouponActivity.this.finishActivity();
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
            case R.id.common_pop_menu:
                // A new popup is built on every tap. It is anchored to the menu icon and sends
                // picks back to onItemClick.
                DropPopMenu dropPopMenu1 = new DropPopMenu(MyCouponActivity.this);
                dropPopMenu1.setTriangleIndicatorViewColor(Color.WHITE);
                dropPopMenu1.setIsShowIcon(true);
                dropPopMenu1.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
                dropPopMenu1.setItemTextColor(Color.BLACK);
                dropPopMenu1.setOnItemClickListener(this);
                dropPopMenu1.setMenuList(getMenuList());
                dropPopMenu1.show(mPopMenuImage);
                break;
            case R.id.order_details_back_task:
                MyCouponActivity.this.finishActivity();
                break;

            case R.id.my_coupon_more_btn:
                // The "more" button opens CouponActivity.
                launchActivity(CouponActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id,
                            MenuItem menuItem) {

        // The intent is built for every pick, but only the ITEM_ONE branch uses it.
        Intent intent = new Intent(MyCouponActivity.this, MainActivity.class);
        switch (menuItem.getItemId()) {
            case ITEM_ONE:
                // Asks MainActivity to show its home page through DISPLAY_PAGE, then closes this
                // screen so it is not left beneath the home page.
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                startActivity(intent);
                finishActivity();
                break;
            case ITEM_SERVICE:
                qiyukfStart();
                break;
            case ITEM_TWO:
                LoginLaunchActivity(MessageListActivity.class);
                break;
        }
    }

    /**
     * Forwards to the base class loginLaunchActivity with the target class.
     */
    private void LoginLaunchActivity(Class ToClass) {
        loginLaunchActivity(ToClass);
    }

    public void qiyukfStart() {
        // Creating the QiyuManager with this activity is the whole action; the instance is not
        // kept.
        new QiyuManager(this, null);
    }
}
