/*
 * Loads orders whose orderStatus is "pendingShipment", ten per page, into a pull-to-refresh list
 * inside a MultipleStatusView. Three modes share one getData path: DIALOG for resume or a
 * RefreshOrderUIEvent (page 1, optional progress dialog), REFRESH for pull-down (page 1) and
 * MORE_STATE for pull-up (next page appended). Callers set the mode in the static refresh_state
 * before calling getData, and the callbacks read it again when the response arrives. A mode change
 * while a request is in flight therefore changes how that response is handled. Page-1 loads
 * rebuild or refill the adapter, and load-more grows mOrderList.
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

/**
 * 待开券
 */
public class StayOpenOrderListFragment extends BaseFragment implements BaseRefreshListener {

    private MultipleStatusView mMultipleStatusView;
    private PullToRefreshLayout mPullToRefreshLayout;
    private ListView mAllOrderList;
    //分页
    private int mPage;
    /**
     * Sent as the "size" parameter. Page numbers start at 1.
     */
    private final static String SIZE = "10";
    private final static int DIALOG = 0;
    private final static int REFRESH = 1;
    private final static int MORE_STATE = 2;
    /**
     * Static, so every instance of this class shares one mode value. The callbacks read it at
     * response time, not at send time.
     */
    private static int refresh_state;
    /**
     * When true, a DIALOG-mode load shows the activity's progress dialog. getResumeData sets it to
     * true, and the event handler copies it from the event.
     */
    private boolean mIsShowDialong;

    private NewOrderListStateGroupAdapter mAdapter;
    /**
     * Every order loaded since the last page-1 load. Page-1 loads replace its contents and
     * load-more appends to it.
     */
    private final List<AllOrderBean.ResponseBean.ResultListBean> mOrderList = new ArrayList<>();
    private OrderListActivity iActivity;
    /**
     * Holds only the results of the latest successful response.
     */
    private List<AllOrderBean.ResponseBean.ResultListBean> allOrderList = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.stay_open_order_layout;
    }

    @Override
    protected void initView() {
        iActivity = (OrderListActivity) getActivity();
        mMultipleStatusView = (MultipleStatusView) rootView.findViewById(R.id.multiple_status_view);
        mAllOrderList = (ListView) mMultipleStatusView.findViewById(R.id.all_order_list);
        mPullToRefreshLayout = (PullToRefreshLayout) mMultipleStatusView.findViewById(R.id.refresh_view);
    }

    @Override
    protected void getViewCreatedData() {
        // Events and resumes set the mode back to DIALOG. Retry loads reuse the last mode.
        refresh_state = DIALOG;
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }


    /**
     * A posted RefreshOrderUIEvent reloads page 1 on the main thread. The dialog is shown only if
     * the event asks for it.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshOrderUI(RefreshOrderUIEvent refreshOrderUIEvent) {
        refresh_state = DIALOG;
        mIsShowDialong = refreshOrderUIEvent.isShowDialong();
        getData();
    }


    /**
     * Derives the page from the current mode before sending. After page 1 has loaded, one loadMore
     * asks for page 2 and a second asks for page 3, while a refresh or an event goes back to 1.
     */
    public void getData() {
        switch (refresh_state) {
            case DIALOG:
                mPage = 1;
                if (mIsShowDialong) {
                    iActivity.showProgressDialog();
                }
                break;
            case REFRESH:
                mPage = 1;
                break;
            case MORE_STATE:
                mPage++;
                break;
        }

        APIOrderListModelmpl orderListmpl = new APIOrderListModelmpl();
        // Parameters start from the login map, and status, page and size are added to it.
        Map<String, String> dataParams = new LoginIdentification().getLoginThreeElements();
        Gson gson = new Gson();
        dataParams.put("orderStatus", "pendingShipment");
        dataParams.put("page", String.valueOf(mPage));
        dataParams.put("size", SIZE);
        // Snapshot of the mode at send time, which the success callback compares with the current
        // mode.
        final int requestState = refresh_state;
        orderListmpl.orderListServiceV2(mActivity, dataParams, new TypeToken<AllOrderBean>() {
        }, new HttpCallBack<AllOrderBean>() {
            @Override
            public void businessSuccess(AllOrderBean allOrderBean) {
                // A load-more response that arrives after the mode switched to DIALOG or REFRESH
                // is dropped, so it is not appended to a freshly reloaded list. Only its footer
                // indicator is closed.
                if (requestState == MORE_STATE && refresh_state != MORE_STATE) {
                    mPullToRefreshLayout.finishLoadMore();
                    return;
                }
                allOrderList = allOrderBean.getResponse().getResultList();
                // Branches on the mode current at response time. For a page-1 request this is
                // whichever page-1 mode was set last.
                switch (refresh_state) {
                    case DIALOG:
                        iActivity.dismissProgressDialog();
                        if (allOrderList == null || allOrderList.size() == 0) {
                            mMultipleStatusView.showEmpty();
                        } else {
                            mMultipleStatusView.showContent();
                            showData(allOrderList);
                        }
                        break;
                    case REFRESH:
                        if (allOrderList == null || allOrderList.size() == 0) {
                            mMultipleStatusView.showEmpty();
                        } else {
                            mMultipleStatusView.showContent();
                            showData(allOrderList);
                        }
                        mPullToRefreshLayout.finishRefresh();
                        break;
                    // Appends the page to the accumulated list and hands the whole list to the
                    // adapter. A null page leaves the content unchanged.
                    case MORE_STATE:
                        mMultipleStatusView.showContent();
                        if (allOrderList != null) {
                            mOrderList.addAll(allOrderList);
                        }
                        mAdapter.setAdapterData(mOrderList);
                        mAdapter.notifyDataSetChanged();
                        mPullToRefreshLayout.finishLoadMore();
                        break;
                }

            }

            @Override
            public void businessError(ErrorBean errorBean) {
                // Every mode ends here, so the dialog and both pull indicators are all closed. A
                // failed load-more keeps the list instead of showing the error view.
                iActivity.dismissProgressDialog();
                if (refresh_state == MORE_STATE) {
                    // Undoes the increment made in getData. If page 3 fails, mPage goes back to 2,
                    // so the next loadMore asks for page 3 again.
                    mPage--;
                } else {
                    mMultipleStatusView.showError();
                }
                mPullToRefreshLayout.finishRefresh();
                mPullToRefreshLayout.finishLoadMore();
                ToastUtils.show(iActivity, errorBean.getMsg());
            }
        });
    }


    /**
     * Handles only the two page-1 modes, because load-more updates the adapter itself. DIALOG
     * refills an existing adapter, REFRESH always creates and attaches a new one, and both reset
     * mOrderList to this page.
     */
    private void showData(List<AllOrderBean.ResponseBean.ResultListBean> alldata) {

        switch (refresh_state) {
            case DIALOG:
                mOrderList.clear();
                mOrderList.addAll(alldata);
                if (mAdapter == null) {
                    // The adapter gets the page list, not mOrderList. It works on the accumulated
                    // list only after a load-more sets it.
                    mAdapter = new NewOrderListStateGroupAdapter(iActivity, alldata);
                    mAllOrderList.setAdapter(mAdapter);
                } else {
                    mAdapter.setAdapterData(alldata);
                    mAdapter.notifyDataSetChanged();
                }

                break;
            case REFRESH:
                mOrderList.clear();
                mOrderList.addAll(alldata);
                mAdapter = new NewOrderListStateGroupAdapter(iActivity, alldata);
                mAllOrderList.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                break;
        }


    }


    /**
     * Every resume reloads page 1 with the progress dialog shown.
     */
    @Override
    protected void getResumeData() {
        refresh_state = DIALOG;
        mIsShowDialong = true;
        getData();

    }

    @Override
    protected void showContent() {

    }

    @Override
    protected void showError() {

    }

    @Override
    protected void showEmpty() {

    }

    @Override
    protected void initListener() {
        mPullToRefreshLayout.setRefreshListener(this);
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

    }

    /**
     * 下拉刷新
     */
    @Override
    public void refresh() {
        // Pull-down reloads page 1 without the dialog and replaces the list.
        refresh_state = REFRESH;
        getData();
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {
        // Pull-up requests the page after mPage and appends it.
        refresh_state = MORE_STATE;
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
}
