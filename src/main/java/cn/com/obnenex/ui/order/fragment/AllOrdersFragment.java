/*
 * Loads pending-payment orders page by page into a ListView and keeps a pull-to-refresh layout and
 * a multi-state view (content, empty, error) in step with the results. Every load goes through
 * getData, which reads the mode in refresh_state to pick the page number and then sends the
 * request. The modes are DIALOG for resume or event, REFRESH for pull-down and MORE_STATE for
 * pull-up. Each request takes an id from mRequestId, and its callback acts only if that id is
 * still the latest; it then restores refresh_state to its own mode because showData reads that
 * field. mOrderList holds the rows shown so far, and load-more appends to it.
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

import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AllOrdersFragment extends BaseFragment implements BaseRefreshListener,LazyFragmentPagerAdapter.Laziable {

    private OrderListActivity iActivity;

    private static final int REFRESH = 1;

    private static final int MORE_STATE = 2;

    private static final int DIALOG = 0;

    /**
     * Static, so every instance of this fragment shares one mode; callers set it just before
     * calling getData, which reads it.
     */
    private static int refresh_state;

    private ListView mAllOrderList;

    private NewOrderListStateGroupAdapter mAdapter;

    /**
     * Sent as the size parameter; request parameters are strings, so it is kept as text.
     */
    private static final String SIZE = "10";

    private int mPage = 1;
    /**
     * Count of requests sent; only the callback whose captured id equals the current value changes
     * the screen.
     */
    private int mRequestId;
    private final List<AllOrderBean.ResponseBean.ResultListBean> mOrderList = new ArrayList<>();
    private MultipleStatusView mMultipleStatusView;
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Last page returned by the server, replaced on each accepted success.
     */
    private List<AllOrderBean.ResponseBean.ResultListBean> allOrderList =new ArrayList<>() ;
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
     * Uses whatever mode was set last.
     */
    public void getData() {
       // DIALOG and REFRESH restart at page 1, MORE_STATE moves one page on. From page 1, two
       // pull-ups request pages 2 and 3, and a pull-down then requests page 1 again.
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
        APIOrderListModelmpl APIOrderListModelmpl = new APIOrderListModelmpl();
        LoginIdentification loginIdentification = new LoginIdentification();
        Map<String, String> threeElements = loginIdentification.getLoginThreeElements();
        // Adds the order filter and paging to the login parameters from LoginIdentification.
        threeElements.put("orderStatus", "pendingPayment");
        threeElements.put("page", mPage + "");
        threeElements.put("size", SIZE);
        // Id and mode are captured so the callbacks judge this request, not one sent later. If a
        // refresh goes out as id 4 and a load-more as id 5, the reply to id 4 is dropped.
        final int requestId = ++mRequestId;
        final int requestState = refresh_state;
        APIOrderListModelmpl.orderListServiceV2(mActivity, threeElements,
                new TypeToken<AllOrderBean>() {}, new HttpCallBack<AllOrderBean>() {
                    @Override
                    public void businessSuccess(AllOrderBean data) {
                       if (requestId != mRequestId) {
                           // A dropped load-more reply still closes the load-more footer so the
                           // spinner does not stay open.
                           if (requestState == MORE_STATE) {
                               mPullToRefreshLayout.finishLoadMore();
                           }
                           return;
                       }
                       // A later refresh() or loadMore() may have changed the shared mode, and
                       // showData switches on it, so it is set back to this request's mode first.
                       refresh_state = requestState;
                       allOrderList = data.getResponse().getResultList();
                        switch (requestState){
                            case DIALOG:{
                              iActivity.dismissProgressDialog();
                              // An empty page shows the empty view and skips showData, leaving
                              // mOrderList and the adapter as they were.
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
                                // Appends the new page to the rows already shown and hands the
                                // whole list to the adapter.
                                mOrderList.addAll(allOrderList);
                                mAdapter.setAdapterData(mOrderList);
                                mAdapter.notifyDataSetChanged();
                                mPullToRefreshLayout.finishLoadMore();
                            }
                            break;
                        }
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        if (requestId != mRequestId) {
                            if (requestState == MORE_STATE) {
                                mPullToRefreshLayout.finishLoadMore();
                            }
                            return;
                        }
                        refresh_state = requestState;
                        // A failed load-more steps the page back, so the next pull-up asks for the
                        // same page: page 3 fails, mPage returns to 2, and the next pull-up
                        // requests 3 again. Other modes show the error view instead.
                        if (requestState == MORE_STATE) {
                            mPage -= 1;
                        } else {
                            mMultipleStatusView.showError();
                        }
                        // The dialog and both spinners are closed whichever mode failed, then the
                        // server's message is shown.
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
                // Retry repeats the current mode. A failed load-more keeps the list and shows no
                // error view.
                getData();
            }
        });
    }

    @Override
    public void refresh() {
        refresh_state=REFRESH;
        getData();
    }

    @Override
    public void loadMore() {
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
