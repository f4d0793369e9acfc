/*
 * Shows colour orders in a pull-to-refresh list, with a back control and a drop-down menu in the
 * top corner. setListener wires pull-down and pull-up so each one sets state and then calls
 * getData. getData sends the values from LoginIdentification to checkColourOrder. Its callback
 * reads state to choose between replacing the shown rows and adding to mAllList, and it switches
 * the status view between content, empty and error. initView has to run before setListener and
 * getData, since both use the views it looks up.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.MyColourBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIMyColourModelmpl;
import cn.com.obnenex.data.remove.APIMyRatingModelmpl;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.adapter.MyColourAdapter;
import cn.com.obnenex.view.MultipleStatusView;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyColourActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Menu item ids matched against menuItem.getItemId() in the pop-menu listener; the numbers do
     * not follow the names, since ITEM_SERVICE is 2 and ITEM_TWO is 3.
     */
    private static final int ITEM_ONE = 1;
    private static final int ITEM_TWO = 3;
    private static final int ITEM_SERVICE = 2;
    private int mPage;
    private final String size = "10";
    /**
     * Holds REFRESH or LOADMORE, set by the refresh listener just before getData so the callback
     * knows which gesture started the request; it starts at 0, so a load before any gesture is
     * handled as a refresh.
     */
    private int state;
    private final int LOADMORE = 1;
    private final int REFRESH = 0;
    /**
     * Rows gathered by load-more responses; a refresh response clears it.
     */
    private final List<MyColourBean.ResponseBean.ResultListBean> mAllList = new ArrayList<>();
    private RelativeLayout mNext;
    private MultipleStatusView mMultipleStatusView;
    private PullToRefreshLayout mRefreshLayout;
    private MyColourAdapter mMyColourAdapter;
    private ListView mMyColourListView;
    private MyColourActivity iActivity;
    /*右上角更多*/
    private RelativeLayout mMenu;


    public MyColourActivity() {
    }

    @Override
    protected void initView() {
        iActivity = MyColourActivity.this;
        mNext = findViewById(R.id.my_colour_next);
        mMultipleStatusView = findViewById(R.id.multiple_status_view);
        mRefreshLayout = mMultipleStatusView.findViewById(R.id.scroll_view);
        mMyColourListView = mMultipleStatusView.findViewById(R.id.my_colour_list);
        // Turns on the pull-up gesture that leads to loadMore in setListener.
        mRefreshLayout.setCanLoadMore(true);

        mMenu = findViewById(R.id.pop_menu);
    }

    @Override
    protected void getData() {
        Gson gson = new Gson();
        APIMyRatingModelmpl api = new APIMyRatingModelmpl();
        // The login values in this map are the only request parameters sent.
        Map<String, String> params = new LoginIdentification().getLoginThreeElements();
        APIMyColourModelmpl apiMyColourModelmpl = new APIMyColourModelmpl();
        // The TypeToken gives the type the response is parsed into; the HttpCallBack then gets
        // either the parsed bean or an ErrorBean.
        apiMyColourModelmpl.checkColourOrder(iActivity, params, new TypeToken<MyColourBean>() {
                }, new HttpCallBack<MyColourBean>() {
                    @Override
                    public void businessSuccess(final MyColourBean bean) {
                        //结果为空
                        final List<MyColourBean.ResponseBean.ResultListBean> resultList = bean.getResponse().getResultList();
                        // A null or empty result on a refresh hides the list and shows the empty
                        // view; on a load-more the rows already shown stay. Both spinners are
                        // stopped, since only one of them is running at a time.
                        if (resultList == null || resultList.size() == 0) {
                            if (state == REFRESH) {
                                mMyColourListView.setVisibility(View.GONE);
                                mMultipleStatusView.showEmpty();
                            }
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mMyColourListView.setVisibility(View.VISIBLE);
                            mMultipleStatusView.showContent();
                            // state is read when the response arrives, not when the request was
                            // sent, so a gesture made while a request is pending changes how that
                            // response is handled.
                            switch (state) {
                                case REFRESH:
                                    mAllList.clear();
                                    // A new adapter over just this response's list is attached, so
                                    // whatever rows were shown before are replaced.
                                    mMyColourAdapter = new MyColourAdapter(iActivity, resultList);
                                    mMyColourListView.setAdapter(mMyColourAdapter);
                                    mMyColourAdapter.notifyDataSetChanged();
                                    break;
                                case LOADMORE:
                                    mAllList.addAll(resultList);
                                    mMyColourAdapter = new MyColourAdapter(iActivity, mAllList);
                                    mMyColourAdapter.notifyDataSetChanged();
                            }
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void businessError(ErrorBean bean) {
                        // Any business error stops both spinners, hides the list and shows the
                        // error view, so rows loaded earlier are no longer visible; the message
                        // from the ErrorBean is shown as a toast.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        mMyColourListView.setVisibility(View.GONE);
                        mMultipleStatusView.showError();
                        ToastUtils.show(iActivity, bean.getMsg());
                    }
                }
        );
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
    public void onClick(View v) {
        // my_colour_next acts as the back control, and a click on it closes this screen.
        if (v.getId() == R.id.my_colour_next) {
            finishActivity();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.my_colour_layout;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    public boolean isActivitySlideBack() {
        // Slide-back closes the screen here and then returns true.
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
        return R.color.color_Bar;
    }

    @Override
    protected void setNetworkChanged(int mStatus) {
    }

    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
        //下拉刷新
        mRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // state has to be set before getData, because the callback decides what to do from
                // it.
                state = REFRESH;
                mPage = 1;
                getData();
            }

            @Override
            public void loadMore() {
                state = LOADMORE;
                mPage += 10;
                getData();
            }
        });
        mMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new menu is built on every tap of mMenu, then styled, given its listener and
                // items, and shown anchored to mMenu.
                DropPopMenu dropPopMenu = new DropPopMenu(iActivity);
                //一些初始化的设置，也可以不设置，自己看效果添加
                dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
                dropPopMenu.setIsShowIcon(true);
                dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
                dropPopMenu.setItemTextColor(Color.BLACK);

                //点击回调，根据id来区分点击的是哪个
                dropPopMenu.setOnItemClickListener(new DropPopMenu.OnItemClickListener() {
                    // One Intent is made for each opened menu and is used only by the ITEM_ONE
                    // branch.
                    final Intent intent = new Intent(iActivity, MainActivity.class);

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case ITEM_ONE:
                                // Asks MainActivity to open its home page, then calls
                                // finishActivity on this screen.
                                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                                startActivity(intent);
                                finishActivity();
                                break;
                            case ITEM_SERVICE:
                                qiyukfStart();
                                break;
                            case ITEM_TWO:
                                //我的消息
                                LoginLaunchActivity(MessageListActivity.class);
                                break;
                            default:
                                break;
                        }
                    }
                });

                //设置数据
                dropPopMenu.setMenuList(iActivity.getMenuList());
                dropPopMenu.show(mMenu);
            }
        });
    }

    private void LoginLaunchActivity(Class toClass) {
        loginLaunchActivity(toClass);
    }

    /**
     * 启动七鱼客服
     */
    public void qiyukfStart() {
        // The manager is built with this activity and a null second argument, and the instance is
        // not kept.
        new QiyuManager(MyColourActivity.this, null);
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }
}
