/*
 * Shows a paged list of after-sales records, ten per request, and reloads it on pull-to-refresh,
 * on retry, on first view creation and when a DeliveryInformationEvent arrives. Every load goes
 * through initData. It sends the login parameters plus page and size, and its reply handler either
 * replaces mAllList and binds a new adapter (REFRESH) or appends to it (LOADMORE). The handler
 * picks between the two by the shared state field. Callers must set mPage and state before
 * initData, because the reply reads state when it arrives, not when the request was sent.
 */
package cn.com.obnenex.ui.me.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.Responses.AfterDetailsListBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIAfterServiceModelmpl;
import cn.com.obnenex.event.DeliveryInformationEvent;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.me.activity.AfterServiceActivity2;
import cn.com.obnenex.ui.me.adapter.AfterDetailsListAdapter;
import cn.com.obnenex.view.MultipleStatusView;

import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ExChange:售后记录列表
 */
public class AfterDetailFragment extends BaseFragment {

    private ListView mAfterDetailsList;
    private MultipleStatusView mMultipleStatusView;
    private ScrollView mNoDataLayout;
    /**
     * Page number sent with each request; reset to 1 by refresh and by the event, increased by one
     * on load-more.
     */
    private int mPage = 1;
    /**
     * Rows per page, sent as a string parameter; a first load-more asks for records after the
     * first ten.
     */
    private final String size = "10";
    private AfterDetailsListAdapter mAfterDetailsListAdapter;
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Host activity, cast in initView and passed to the adapter; the cast throws
     * ClassCastException if the fragment is attached to any other activity.
     */
    private AfterServiceActivity2 iActivity;
    /**
     * Mode the next reply is handled in; it starts at 0, which is REFRESH, so the first reply
     * builds the adapter.
     */
    private int state;
    private final int LOADMORE = 1, REFRESH = 0;
    /**
     * Backing list shared with the adapter; rows are added to it in place so notifyDataSetChanged
     * shows them without rebinding.
     */
    private final List<AfterDetailsListBean.ResponseBean.ResultListBean> mAllList = new ArrayList<>();

    @Override
    protected void initView() {
        iActivity = (AfterServiceActivity2) getActivity();
        mMultipleStatusView = (MultipleStatusView) rootView.findViewById(R.id.multiple_status_view);
        // The list and the refresh layout are looked up inside the status view, not from rootView.
        mAfterDetailsList = (ListView) mMultipleStatusView.findViewById(R.id.after_details_list);
        mPullToRefreshLayout = (PullToRefreshLayout) mMultipleStatusView.findViewById(R.id.refresh_view);
    }

    @Override
    protected void initListener() {
        mPullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // state is set before initData so the reply clears and rebinds the list instead of
                // appending.
                state = REFRESH;
                mPage = 1;
                initData();
            }

            @Override
            public void loadMore() {
                // The page advances before the request and is not stepped back on a failed or
                // empty reply.
                mPage++;
                state = LOADMORE;
                initData();
            }
        });

        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses the current mPage and state, so a failed load-more retries the same
                // page in append mode.
                initData();
            }
        });

    }

    @Override
    protected void showEmpty() {

    }

    @Override
    protected void showError() {

    }

    @Override
    protected void showContent() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.after_details_layout;
    }


    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    @Override
    protected void getViewCreatedData() {
        // First load: mPage is 1 and state is REFRESH from the field defaults.
        initData();
    }

    private void initData() {
        // The login parameters map gets the paging keys, e.g. page "3" and size "10" after two
        // load-mores following a refresh.
        Map<String, String> elementsMaps = new LoginIdentification().getLoginThreeElements();
        elementsMaps.put("page", String.valueOf(mPage));
        elementsMaps.put("size", size);
        APIAfterServiceModelmpl apiModelMpl = new APIAfterServiceModelmpl();
        // The anonymous TypeToken subclass keeps the generic type at runtime so the reply can be
        // parsed into AfterDetailsListBean.
        TypeToken<AfterDetailsListBean> typeToken = new TypeToken<AfterDetailsListBean>() {
        };
        apiModelMpl.memberReturnsProcess(mActivity, elementsMaps, typeToken, new HttpCallBack<AfterDetailsListBean>() {
            @Override
            public void businessSuccess(AfterDetailsListBean data) {
                // Which branch runs below depends only on state, not on the page number that was
                // requested.
                if (data.getResponse().getResultList().size() != 0) {
                    mAfterDetailsList.setVisibility(View.VISIBLE);
                    mMultipleStatusView.showContent();
                    List<AfterDetailsListBean.ResponseBean.ResultListBean> list = data.getResponse().getResultList();
                    switch (state) {
                        case REFRESH:
                            mAllList.clear();
                            mAllList.addAll(list);
                            // Every refresh binds a new adapter over the same mAllList.
                            mAfterDetailsListAdapter = new AfterDetailsListAdapter(iActivity, mAllList);
                            mAfterDetailsList.setAdapter(mAfterDetailsListAdapter);
                            mAfterDetailsListAdapter.notifyDataSetChanged();
                            break;
                        case LOADMORE:
                            // Appends the page; the adapter made by the last refresh holds
                            // mAllList, so it sees the new rows.
                            mAllList.addAll(list);
                            mAfterDetailsListAdapter.notifyDataSetChanged();
                            break;
                    }
                    // Both finish calls run whichever gesture started the load, so any spinner
                    // still showing stops.
                    mPullToRefreshLayout.finishRefresh();
                    mPullToRefreshLayout.finishLoadMore();
                } else {
                    // On an empty page the empty screen appears only if nothing is loaded yet; an
                    // empty page 3 after 20 rows keeps those 20 rows shown.
                    if (mAllList.size() == 0) {
                        mAfterDetailsList.setVisibility(View.GONE);
                        mMultipleStatusView.showEmpty();
                    } else {
                        mAfterDetailsList.setVisibility(View.VISIBLE);
                        mMultipleStatusView.showContent();
                        mAfterDetailsListAdapter.notifyDataSetChanged();
                    }
                    mPullToRefreshLayout.finishRefresh();
                    mPullToRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void businessError(ErrorBean error) {
                // Any failure hides the list and shows the error screen, whose retry calls
                // initData again.
                mAfterDetailsList.setVisibility(View.GONE);
                mMultipleStatusView.showError();
                mPullToRefreshLayout.finishRefresh();
                mPullToRefreshLayout.finishLoadMore();
                ToastUtil.show(error.getMsg());
            }
        });
    }

    /**
     * Delivered on the main thread, so the handler can touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void UpdateUI(DeliveryInformationEvent event) {
        // Reloads from page 1 in REFRESH mode so the list is replaced rather than appended.
        state = REFRESH;
        mPage = 1;
        initData();
    }

    @Override
    protected void getResumeData() {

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
