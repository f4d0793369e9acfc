/*
 * Loads completed orders page by page into a ListView behind a pull-to-refresh layout and a
 * multi-state view. getData uses the mode in refresh_state to decide which page to ask for. The
 * success callback restores that mode before calling showData, which reads it. DIALOG and REFRESH
 * replace the shown rows with page 1, and MORE_STATE appends the next page to mOrderList. Replies
 * are not matched against later requests, so each is applied as it arrives. A failed request does
 * not show the error view and moves the page back only after a failed load-more.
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

public class CompletedOrderFragment extends BaseFragment implements BaseRefreshListener
        ,LazyFragmentPagerAdapter.Laziable {

    private OrderListActivity iActivity;

    /**
     * Despite its name, this list shows completed orders, the status sent with every request.
     */
    private ListView mAllOrderList;

    private NewOrderListStateGroupAdapter mAdapter;

    private static final int REFRESH = 1;

    private static final int MORE_STATE = 2;

    private static final int DIALOG = 0;
    /**
     * This is static, so all instances of this class share it. It stays at its last value until
     * refresh(), loadMore(), getViewCreatedData, an event or a resume changes it.
     */
    private static int refresh_state;

    private static final String SIZE = "10";
    /**
     * Starts at 0, and a DIALOG or REFRESH load sets it to 1 before sending. A pull-up before any
     * other load also requests page 1, since 0 + 1 = 1.
     */
    private int mPage;
    private final List<AllOrderBean.ResponseBean.ResultListBean> mOrderList = new ArrayList<>();
    private MultipleStatusView mMultipleStatusView;
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Last page returned by the server, replaced on each success.
     */
    private List<AllOrderBean.ResponseBean.ResultListBean> allOrderList = new ArrayList<>();
    /**
     * Whether a DIALOG load shows the progress dialog; resume always sets it true, and an event
     * sets it from its own flag.
     */
    private boolean mIsShowDialong;

    @Override
    protected void initView() {
        iActivity= (OrderListActivity) getActivity();
        mMultipleStatusView = rootView.findViewById(R.id.multiple_status_view);
        mAllOrderList=mMultipleStatusView.findViewById(R.id.all_order_list);
        mPullToRefreshLayout= mMultipleStatusView.findViewById(R.id.refresh_view);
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
    protected void getViewCreatedData() {
        // Only sets the mode; nothing is fetched here, loading starts from resume or an event.
        refresh_state = DIALOG;

    }


    /**
     * Runs on the main thread for each posted RefreshOrderUIEvent and reloads page 1, showing the
     * dialog only when the event asks for it.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshOrderUI(RefreshOrderUIEvent event) {
        refresh_state = DIALOG;
        mIsShowDialong = event.isShowDialong();
        getData();
    }


    /**
     * The page number depends on the last mode set. If the last mode was loadMore, a retry also
     * fetches the next page.
     */
    public void getData() {
       switch (refresh_state){
           case DIALOG:{
               mPage = 1;
               if (mIsShowDialong){
                   iActivity.showProgressDialog();
               }
           }
           break;
           case REFRESH:{
               mPage = 1;
           }
           break;
           case MORE_STATE:{
               mPage+= 1;
           }
           break;
       }
        // The mode and page as they were when this request was sent; the callbacks use these
        // copies, since later calls may change the shared fields.
        final int state = refresh_state;
        final int page = mPage;
        APIOrderListModelmpl APIOrderListModelmpl = new APIOrderListModelmpl();
        LoginIdentification loginIdentification = new LoginIdentification();
        Map<String, String> threeElements = loginIdentification.getLoginThreeElements();
        Gson gsonBuilder = new Gson();
        // Adds the order filter and paging to the login parameters from LoginIdentification.
        threeElements.put("orderStatus", "completed");
        threeElements.put("page", mPage + "");
        threeElements.put("size", SIZE);
        APIOrderListModelmpl.orderListServiceV2(mActivity,threeElements,
                new TypeToken<AllOrderBean>() {}, new HttpCallBack<AllOrderBean>() {

                    @Override
                    public void businessSuccess(AllOrderBean data) {
                        allOrderList = data.getResponse().getResultList();
                        // showData switches on refresh_state. If a pull-up set MORE_STATE while a
                        // refresh was in flight, showData would match no case and the refreshed
                        // page would not appear, so the mode is restored first.
                        refresh_state = state;
                        switch (state){
                                case DIALOG:{
                                    iActivity.dismissProgressDialog();
                                    // An empty page shows the empty view and skips showData,
                                    // leaving mOrderList and the adapter as they were.
                                    if (allOrderList.size() == 0) {
                                        mMultipleStatusView.showEmpty();
                                    } else {
                                        mMultipleStatusView.showContent();
                                        showData(allOrderList);
                                    }
                                }
                                break;
                                case REFRESH:{
                                    if (allOrderList.size() == 0) {
                                        mMultipleStatusView.showEmpty();
                                    } else {
                                        mMultipleStatusView.showContent();
                                        showData(allOrderList);
                                    }
                                    mPullToRefreshLayout.finishRefresh();
                                }
                                break;
                                case MORE_STATE:{
                                    mMultipleStatusView.showContent();
                                    // Appends the new page to the rows already shown before they
                                    // are handed to the adapter.
                                    mOrderList.addAll(allOrderList);
                                    // mAdapter is created here when no earlier DIALOG or REFRESH
                                    // load returned orders.
                                    if (mAdapter == null) {
                                        mAdapter = new NewOrderListStateGroupAdapter(iActivity, mOrderList);
                                        mAllOrderList.setAdapter(mAdapter);
                                    } else {
                                        mAdapter.setAdapterData(mOrderList);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    mPullToRefreshLayout.finishLoadMore();
                                }
                                break;
                            }
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        // Steps back only if no later request has moved mPage since. Page 3 fails
                        // while mPage is still 3, so it becomes 2 and the next pull-up asks for 3
                        // again. If another pull-up has already set mPage to 4, it is left alone.
                        if (state == MORE_STATE && mPage == page) {
                            mPage = page - 1;
                        }
                        // The dialog and both spinners are closed whichever mode failed, and the
                        // server's message is shown; the list keeps its current rows.
                        iActivity.dismissProgressDialog();
                        mPullToRefreshLayout.finishRefresh();
                        mPullToRefreshLayout.finishLoadMore();
                        ToastUtils.show(iActivity, errorBean.getMsg());
                    }
                });
    }

    private void showData(List<AllOrderBean.ResponseBean.ResultListBean> data) {
        // Only DIALOG and REFRESH are handled here; load-more pages are appended in the success
        // callback.
        switch (refresh_state){
            case DIALOG:{
                // mOrderList keeps its own copy of the rows, so later load-more pages can be
                // appended to it.
                mOrderList.clear();
                mOrderList.addAll(data);
                // DIALOG reuses an existing adapter and gives it the new page, while REFRESH below
                // always builds a new adapter and sets it on the list.
                if (mAdapter == null) {
                    mAdapter = new NewOrderListStateGroupAdapter(iActivity,data);
                    mAllOrderList.setAdapter(mAdapter);
                } else {
                    mAdapter.setAdapterData(data);
                    mAdapter.notifyDataSetChanged();
                }
            }
            break;
            case REFRESH:{
                mOrderList.clear();
                mOrderList.addAll(data);
                mAdapter = new NewOrderListStateGroupAdapter(iActivity,data);
                mAllOrderList.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
            break;
        }

    }

    @Override
    protected void getResumeData() {
        // Every resume reloads page 1 with the progress dialog shown.
        refresh_state = DIALOG;
        mIsShowDialong = true;
        getData();
    }

    @Override
    protected void initListener() {
        // Pull-down calls refresh() and pull-up calls loadMore() on this fragment.
        mPullToRefreshLayout.setRefreshListener(this);
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
    }


    @Override
    public void refresh() {
        // Sets the shared mode before getData so the request restarts at page 1 without the
        // dialog.
        refresh_state=REFRESH;
        getData();
    }

    @Override
    public void loadMore() {
        // Sets the shared mode before getData so the request asks for the page after mPage.
        refresh_state=MORE_STATE;
        getData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.all_orders_layout;
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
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
