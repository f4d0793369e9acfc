/*
 * Shows the orders whose status the server calls "extract" as a paged list with pull-to-refresh
 * and empty, error and content views. A load runs in one of three modes: DIALOG loads page 1 with
 * an optional progress dialog (on resume or on a RefreshOrderUIEvent), REFRESH loads page 1 on
 * pull-down, and MORE_STATE asks for the next page on pull-up. getData sets the page, sends the
 * request and records a request id and the mode. Its callback drops any reply that a newer request
 * has replaced. A page-1 reply replaces the list through showData, and a load-more reply is
 * appended to mOrderList. initView must run before getData, because every load uses the activity
 * and the views it stores.
 */
package cn.com.obnenex.ui.order.fragment;

import android.view.View;
import android.widget.ListView;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.Responses.AllOrderBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIOrderListModelmpl;
import cn.com.obnenex.event.RefreshOrderUIEvent;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.order.activity.OrderListActivity;
import cn.com.obnenex.ui.order.adapter.NewOrderListStateGroupAdapter;
import cn.com.obnenex.view.LazyViewPager.LazyFragmentPagerAdapter;
import cn.com.obnenex.view.MultipleStatusView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ObligationFragment extends BaseFragment implements BaseRefreshListener, LazyFragmentPagerAdapter.Laziable {

    /**
     * Page size, sent as the "size" request parameter.
     */
    private static final String SIZE = "10";

    private ListView mAllOrderList;
    /**
     * Rows from every page loaded so far: cleared and refilled by a page-1 load, extended by each
     * load-more.
     */
    private final List<AllOrderBean.ResponseBean.ResultListBean> mOrderList = new ArrayList<>();

    private PullToRefreshLayout mPullToRefreshLayout;

    /**
     * This field is static, so every instance of this class shares the last load mode.
     * getViewCreatedData, an event and a resume set it to DIALOG, refresh and loadMore to their
     * own mode. A retry therefore reuses whichever mode came last.
     */
    private static int refresh_state;
    /**
     * Whether a DIALOG-mode load shows the progress dialog; a resume sets it to true, and an event
     * sets it from its own flag.
     */
    private boolean mIsShowDialong;
    /**
     * One-based page number: DIALOG and REFRESH reset it to 1, load-more adds 1, and a failed
     * load-more takes it back, e.g. pages 1 and 2 loaded, loadMore asks for 3, it fails, mPage
     * returns to 2, and the next loadMore asks for 3 again.
     */
    private int mPage;
    /**
     * Counts the requests sent; each callback compares the id it captured with this value, so only
     * the newest request changes the list, e.g. a refresh sends id 4, a loadMore sends id 5, and a
     * late reply to id 4 is dropped.
     */
    private int mRequestId;
    private static final int DIALOG = 0;
    private static final int REFRESH = 1;
    private static final int MORE_STATE = 2;
    private NewOrderListStateGroupAdapter mAdapter;
    private OrderListActivity iActivity;

    @Override
    protected int getLayoutResId() {
        return R.layout.all_orders_layout;
    }

    private MultipleStatusView mMultipleStatusView;

    protected void initView() {
        // Fails with a ClassCastException unless the host activity is an OrderListActivity.
        iActivity = (OrderListActivity) getActivity();
        mMultipleStatusView = rootView.findViewById(R.id.multiple_status_view);
        mAllOrderList = mMultipleStatusView.findViewById(R.id.all_order_list);
        mPullToRefreshLayout = mMultipleStatusView.findViewById(R.id.refresh_view);
    }


    protected void showEmpty() {

    }

    protected void showError() {

    }

    protected void showContent() {

    }

    /**
     * Only sets the mode and sends no request itself.
     */
    protected void getViewCreatedData() {
        refresh_state = DIALOG;
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    /**
     * Runs on the main thread, so the load it starts and the later view updates stay on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshOrderUI(RefreshOrderUIEvent event) {
        refresh_state = DIALOG;
        mIsShowDialong = event.isShowDialong();
        getData();
    }

    private List<AllOrderBean.ResponseBean.ResultListBean> allOrderList = new ArrayList<>();

    public void getData() {
        switch (refresh_state) {
            case DIALOG:
                mPage = 1;
                if (mIsShowDialong) iActivity.showProgressDialog();
                break;
            case REFRESH:
                mPage = 1;
                break;
            case MORE_STATE:
                mPage += 1;
                break;
        }
        APIOrderListModelmpl model = new APIOrderListModelmpl();
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        Gson gson = new Gson();
        map.put("orderStatus", "extract");
        map.put("page", String.valueOf(mPage));
        map.put("size", SIZE);

        TypeToken<AllOrderBean> type = new TypeToken<AllOrderBean>() {
        };
        // Captured so that the callback knows whether a newer request has been sent and which mode
        // this request used.
        final int requestId = ++mRequestId;
        final int state = refresh_state;

        model.orderListServiceV2(mActivity, map, type, new HttpCallBack<AllOrderBean>() {
            @Override
            public void businessSuccess(AllOrderBean bean) {
                // A newer request exists, so this reply is dropped; only the indicator this
                // request started may still need ending.
                if (requestId != mRequestId) {
                    endStaleRequest(state);
                    return;
                }
                allOrderList = bean.getResponse().getResultList();
                switch (state) {
                    case DIALOG:
                        iActivity.dismissProgressDialog();
                        // An empty first page switches to the empty view and leaves the old rows
                        // in mOrderList.
                        if (allOrderList.size() == 0){
                            mMultipleStatusView.showEmpty();
                        }else {
                            mMultipleStatusView.showContent();
                            showData(allOrderList);
                        }
                        break;
                    case REFRESH:
                        if (allOrderList.size() == 0){
                            mMultipleStatusView.showEmpty();
                        }else {
                            mMultipleStatusView.showContent();
                            showData(allOrderList);
                        }
                        mPullToRefreshLayout.finishRefresh();
                        break;
                    case MORE_STATE:
                        // Appends even an empty page, which leaves the rows unchanged; this case
                        // uses mAdapter, which a non-empty page-1 load creates earlier.
                        mMultipleStatusView.showContent();
                        mOrderList.addAll(allOrderList);
                        mAdapter.setAdapterData(mOrderList);
                        mAdapter.notifyDataSetChanged();
                        mPullToRefreshLayout.finishLoadMore();
                        break;
                }
            }

            @Override
            public void businessError(ErrorBean bean) {
                if (requestId != mRequestId) {
                    endStaleRequest(state);
                    return;
                }
                // Ends the dialog and both pull animations whatever the mode was, then shows the
                // server's message.
                iActivity.dismissProgressDialog();
                mPullToRefreshLayout.finishRefresh();
                mPullToRefreshLayout.finishLoadMore();
                // A failed load-more keeps the list on screen; a failed page-1 load switches to
                // the error view, whose retry button calls getData again.
                if (state == MORE_STATE) {
                    mPage -= 1;
                } else {
                    mMultipleStatusView.showError();
                }
                ToastUtils.show(iActivity, bean.getMsg());
            }
        });

    }


    /**
     * Reads the current refresh_state, not the mode captured for the request; a MORE_STATE value
     * falls through with no change. Both cases refill mOrderList and build a new adapter over the
     * reply's list.
     */
    private void showData(List<AllOrderBean.ResponseBean.ResultListBean> allOrderList) {
        switch (refresh_state) {
            case DIALOG:
                mOrderList.clear();
                mOrderList.addAll(allOrderList);
                mAdapter = new NewOrderListStateGroupAdapter(iActivity, allOrderList);
                mAllOrderList.setAdapter(mAdapter);
                break;
            case REFRESH:
                mOrderList.clear();
                mOrderList.addAll(allOrderList);
                mAdapter = new NewOrderListStateGroupAdapter(iActivity, allOrderList);
                mAllOrderList.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Ends the indicator a dropped request started. If the current mode is the same, the newer
     * request started that same indicator and will end it itself, e.g. a refresh replaced by a
     * loadMore ends its own pull-down animation here, but a refresh replaced by a second refresh
     * does not.
     */
    private void endStaleRequest(int state) {
        if (state == refresh_state) return;
        if (state == DIALOG) iActivity.dismissProgressDialog();
        else if (state == REFRESH) mPullToRefreshLayout.finishRefresh();
        else mPullToRefreshLayout.finishLoadMore();
    }

    /**
     * Reloads page 1 and always shows the progress dialog.
     */
    @Override
    protected void getResumeData() {
        refresh_state = DIALOG;
        mIsShowDialong = true;
        getData();
    }

    @Override
    protected void onFragmentResume() {

    }

    @Override
    protected void onFragmentPause() {

    }

    @Override
    protected void onFragmentDestroyView() {

    }

    protected void initListener() {
        mPullToRefreshLayout.setRefreshListener(this);
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the request in the current mode. A failed load-more keeps the list
                // and shows no error view.
                getData();
            }
        });
    }

    /**
     * Called by PullToRefreshLayout on pull-down; loads page 1 without the dialog.
     */
    @Override
    public void refresh() {
        refresh_state = REFRESH;
        getData();
    }

    /**
     * Called by PullToRefreshLayout on pull-up; asks for the page after mPage.
     */
    @Override
    public void loadMore() {
        refresh_state = MORE_STATE;
        getData();
    }

}
