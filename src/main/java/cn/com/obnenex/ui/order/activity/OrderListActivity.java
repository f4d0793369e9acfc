/*
 * Shows the user's orders as five swipeable tabs, each backed by its own fragment, and a drop-down
 * menu for leaving to the main screen, opening messages or starting customer service. initView
 * looks up the views, getData builds the fragments and wires the pager to the tab strip, and
 * setListener attaches the click and page listeners, so the views must be found before the other
 * two run. The incoming intent picks the starting tab. Each page change later broadcasts a refresh
 * event on the default EventBus.
 */
package cn.com.obnenex.ui.order.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.event.RefreshOrderUIEvent;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.MessageListActivity;
import cn.com.obnenex.ui.order.adapter.OrderDetailsAdapter;
import cn.com.obnenex.ui.order.fragment.AllOrdersFragment;
import cn.com.obnenex.ui.order.fragment.CompletedOrderFragment;
import cn.com.obnenex.ui.order.fragment.ObligationFragment;
import cn.com.obnenex.ui.order.fragment.PendingDeliveryFragment;
import cn.com.obnenex.ui.order.fragment.StayOpenOrderListFragment;
import cn.com.obnenex.ui.order.fragment.WaitForReceivingFragment;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.gxz.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity implements View.OnClickListener,
        DropPopMenu.OnItemClickListener, ViewPager.OnPageChangeListener {
    private PagerSlidingTabStrip mPstsTabs;
    private AllOrdersFragment allOrdersFragment;
    private PendingDeliveryFragment pendingDeliveryFragment;
    private WaitForReceivingFragment waitForReceivingFragment;
    private CompletedOrderFragment completedOrderFragment;
    private StayOpenOrderListFragment stayOpenOrderFragment;
    /**
     * Holds the pager's fragments in tab order; the titles passed to the adapter in getData must
     * match this order one for one.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private ViewPager mOrderDetails;
    /**
     * Index of the tab to open first, read from the intent's "postion" extra.
     */
    private int mPostion;
    private RelativeLayout mPopMenu;
    private RelativeLayout mExit;
    /**
     * Keeps a reference to the activity so the anonymous listeners in setListener, where this
     * means the listener, can pass it as a Context.
     */
    private OrderListActivity mOrderdetailsActivity;
    private ImageView mPopMenuImage;
    /**
     * Menu item ids matched against MenuItem.getItemId() in both item-click handlers.
     */
    private static final int ITEM_ONE = 1;
    private static final int ITEM_SERVICE = 2;
    private static final int ITEM_TWO = 3;
    private ObligationFragment obligationFragment;
    private RelativeLayout mMenu;
    /**
     * One flag per fragment, filled in getData so only index 0 is true; with five fragments it
     * becomes [true, false, false, false, false].
     */
    private final List<Boolean> ifFirstList = new ArrayList<>();

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        // Must run before getData and setListener, which both use the views found here.
        mOrderdetailsActivity = this;
        mPstsTabs = (PagerSlidingTabStrip) findViewById(R.id.psts_tabs);
        mExit = (RelativeLayout) findViewById(R.id.order_details_back_task);
        mPopMenu = (RelativeLayout) findViewById(R.id.pop_menu);
        mPopMenuImage = (ImageView) findViewById(R.id.pop_menu_image);
        mOrderDetails = (ViewPager) findViewById(R.id.order_details);
        mMenu = (RelativeLayout) findViewById(R.id.pop_menu);
    }

    /**
     * 获取数据
     */
    @Override
    protected void getData() {
        Intent intent = getIntent();
        // A missing extra falls back to 0, the first tab.
        mPostion = intent.getIntExtra("postion", 0);
        allOrdersFragment = new AllOrdersFragment();
        stayOpenOrderFragment = new StayOpenOrderListFragment();
        pendingDeliveryFragment = new PendingDeliveryFragment();
        waitForReceivingFragment = new WaitForReceivingFragment();
        completedOrderFragment = new CompletedOrderFragment();
        fragmentList.add(allOrdersFragment);
        fragmentList.add(stayOpenOrderFragment);
        fragmentList.add(pendingDeliveryFragment);
        fragmentList.add(waitForReceivingFragment);
        fragmentList.add(completedOrderFragment);
        mOrderDetails.setAdapter(new OrderDetailsAdapter(getSupportFragmentManager(), fragmentList, new String[]{"待付款", "备货中", "待自提", "已自提/提货", "已完成"}));
        // With five pages, a limit of 5 keeps every fragment alive, so swiping back does not
        // rebuild a page.
        mOrderDetails.setOffscreenPageLimit(5);
        // The pager is set to the start page before the tab strip is bound to it, so the strip
        // shows the right tab from the start.
        mOrderDetails.setCurrentItem(mPostion);
        mPstsTabs.setViewPager(mOrderDetails);
        for (int i = 0; i < fragmentList.size(); i++) {
            if (i == 0) {
                ifFirstList.add(true);
            } else {
                ifFirstList.add(false);
            }
        }
    }

    /**
     * 设置监听
     */
    @Override
    protected void setListener() {
        mExit.setOnClickListener(this);
        mPopMenu.setOnClickListener(this);
        // mMenu is found by the same id as mPopMenu, so the listener set on it below takes the
        // place of the one set just above on that view.
        mOrderDetails.setOnPageChangeListener(this);
        mMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final DropPopMenu dropPopMenu = new DropPopMenu(mOrderdetailsActivity);
                dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
                dropPopMenu.setIsShowIcon(true);
                dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
                dropPopMenu.setItemTextColor(Color.BLACK);
                dropPopMenu.setOnItemClickListener(new DropPopMenu.OnItemClickListener() {
                    // Built once, together with the listener, and reused on each click; the extra
                    // is put again before every start.
                    final Intent intent = new Intent(mOrderdetailsActivity, MainActivity.class);

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id, MenuItem menuItem) {
                        // Here ITEM_TWO opens the message list instead of a main-screen page,
                        // unlike the activity's own onItemClick.
                        switch (menuItem.getItemId()) {
                            case ITEM_ONE:
                                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                                startActivity(intent);
                                // Closes this screen after starting MainActivity so going back
                                // does not return to the order list.
                                finishActivity();
                                break;
                            case ITEM_TWO:
                                LoginLaunchActivity(MessageListActivity.class);
                                break;
                            case ITEM_SERVICE:
                                qiyukfStart();
                                break;
                            default:
                                break;
                        }
                    }
                });
                dropPopMenu.setMenuList(mOrderdetailsActivity.getMenuList());
                // Anchored to the menu layout itself, while the handler in onClick anchors its
                // menu to the image inside it.
                dropPopMenu.show(mMenu);
            }
        });
    }

    /**
     * Passes the class straight on to the inherited loginLaunchActivity.
     */
    private void LoginLaunchActivity(Class clazz) {
        loginLaunchActivity(clazz);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_details_back_task:
                finishActivity();
                break;
            case R.id.pop_menu:
                // Builds a fresh menu on each click, styled like the one in setListener but
                // reporting clicks to this activity's onItemClick.
                DropPopMenu dropPopMenu = new DropPopMenu(this);
                dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
                dropPopMenu.setIsShowIcon(true);
                dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
                dropPopMenu.setItemTextColor(Color.BLACK);
                dropPopMenu.setOnItemClickListener(this);
                dropPopMenu.setMenuList(getMenuList());
                dropPopMenu.show(mPopMenuImage);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem menuItem) {
        Intent intent = new Intent(this, MainActivity.class);
        switch (menuItem.getItemId()) {
            case ITEM_ONE:
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                startActivity(intent);
                finishActivity();
                break;
            case ITEM_TWO:
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_classify");
                startActivity(intent);
                finishActivity();
                break;
        }
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected void setNetworkChanged(int status) {

    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.orders_classify_list_layout;
    }

    @Override
    protected boolean isStatusBar() {
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.lucency;
    }

    public void qiyukfStart() {
        // The manager is built with this activity and a null second argument, and the instance is
        // not kept.
        new QiyuManager(mOrderdetailsActivity, null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A Handler made without a Looper uses the current thread's Looper, which for pager
        // callbacks is the main thread, so the event is posted from there.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new RefreshOrderUIEvent(false));
            }
        }, 300);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
