/*
 * Shows the user's notification messages in a paged list with pull-to-refresh and load-more. Each
 * request sends the login fields from LoginIdentification plus "page" and a fixed "size" of "10".
 * refresh resets mPage to 1 and clears isLoadMore; loadMore increments mPage and sets isLoadMore;
 * both then call requstNotificationData. The success callback either installs a new adapter for
 * the first page or appends to the existing one. Every outcome ends both the refresh and the
 * load-more animations. A progress dialog appears only on the first request.
 */
package cn.com.obnenex.ui.main.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.MessageListBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIMassageListModelmpl;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.adapter.NotificationAdapter;
import cn.com.obnenex.view.MultipleStatusView;

import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.Map;

/**
 * 功能简述:消息列表
 */

public class MessageListActivity extends BaseActivity implements BaseRefreshListener, View.OnClickListener {
    //region=============================================声明相关对象=========================================================
    private MessageListActivity iActivity;
    private NotificationAdapter mAdapter;
    private RelativeLayout mExit;
    private ListView mNotificationList;
    private PullToRefreshLayout mPullToRefreshView;
    private MultipleStatusView mRefreshMultipleStatusView;
    /**
     * True only until the first request starts; it limits the progress dialog to that one load.
     */
    private boolean isFristLoad = true;
    /**
     * One-based page number sent with each request; refresh sets it to 1 and loadMore advances it.
     */
    private int mPage = 1;
    private final String mSize = "10";
    //endregion=============================================声明相关对象结束=========================================================
    private boolean isLoadMore;

    @Override
    protected int getLayoutResId() {
        return R.layout.massage_list_layout;
    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected boolean isStatusBar() {
        return false;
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
    protected void initView() {
        iActivity = this;
        mRefreshMultipleStatusView = (MultipleStatusView) findViewById(R.id.refresh_multiple_status_view);
        mExit = (RelativeLayout) findViewById(R.id.notification_back_task);
        mNotificationList = (ListView) mRefreshMultipleStatusView.findViewById(R.id.notification_list);
        mPullToRefreshView = (PullToRefreshLayout) mRefreshMultipleStatusView.findViewById(R.id.pull_to_Rrefresh_view);
    }

    @Override
    protected void getData() {
        //设置可以上拉加载更多
        mPullToRefreshView.setCanLoadMore(true);
        //请求通知数据
        requstNotificationData();
    }

    private void requstNotificationData() {
        // Later loads rely on the pull-to-refresh animations instead of the dialog, so the flag is
        // cleared after the first display.
        if (isFristLoad) {
            showProgressDialog();
            isFristLoad = false;
        }
        // A fresh map is built on each call, so the page and size values never carry over. The
        // third page sends "3" and "10".
        Map<String, String> mapThree = new LoginIdentification().getLoginThreeElements();
        mapThree.put("page", String.valueOf(mPage));
        mapThree.put("size", mSize);
        //请求网络
        new APIMassageListModelmpl().getMassageList(iActivity, mapThree, new TypeToken<MessageListBean>() {
        }, new HttpCallBack<MessageListBean>() {
            @Override
            public void businessSuccess(MessageListBean body) {
                // A first-page or refreshed load: a null or empty result list shows the empty
                // state; otherwise the list is rebuilt from this reply.
                if (!isLoadMore) {
                    if (body.getResponse().getResultList() != null) {
                        if (body.getResponse().getResultList().size() == 0) {
                            mRefreshMultipleStatusView.showEmpty();
                            mNotificationList.setVisibility(View.GONE);
                        } else {
                            mRefreshMultipleStatusView.showContent();
                            mNotificationList.setVisibility(View.VISIBLE);
                            // A new adapter per refresh drops every page loaded before, so the
                            // list restarts from page 1.
                            mAdapter = new NotificationAdapter(iActivity);
                            mAdapter.setData(body);
                            mNotificationList.setAdapter(mAdapter);
                        }
                    } else {
                        mRefreshMultipleStatusView.showEmpty();
                    }
                } else {
                    // Append path; it relies on mAdapter having been created by an earlier
                    // first-page load, and adds this page after the rows already shown.
                    mAdapter.addData(body);
                    mAdapter.notifyDataSetChanged();
                }
                dismissProgressDialog();
                // Both finish calls are made because the callback does not track which gesture
                // started the request.
                mPullToRefreshView.finishRefresh();
                mPullToRefreshView.finishLoadMore();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                if (isLoadMore) {
                    // Steps the page back, so the next loadMore asks for the same page again. If
                    // page 3 fails, mPage returns to 2 and the next pull requests 3.
                    mPage = mPage - 1;
                }
                // The error view is shown whether the failed request was a refresh or a load-more.
                mRefreshMultipleStatusView.showError();
                dismissProgressDialog();
                mPullToRefreshView.finishRefresh();
                mPullToRefreshView.finishLoadMore();
                ToastUtils.show(iActivity, errorBean.getMsg());
            }
        });
    }

    @Override
    protected void setListener() {
        //设置下拉刷新监听
        mPullToRefreshView.setRefreshListener(this);
        mExit.setOnClickListener(this);
    }

    @Override
    public boolean isActivitySlideBack() {
        // Finishes the activity whenever the base class queries this, then returns true.
        finishActivity();
        return true;
    }

    @Override
    public void refresh() {
        // Restarts paging from the first page and selects the replace path in businessSuccess.
        mPage = 1;
        isLoadMore = false;
        requstNotificationData();
    }

    @Override
    public void loadMore() {
        // Advances to the next page before the request; businessError undoes the step if the
        // request fails.
        mPage = mPage + 1;
        isLoadMore = true;
        requstNotificationData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notification_back_task:
                finishActivity();
                break;
        }
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }
}
