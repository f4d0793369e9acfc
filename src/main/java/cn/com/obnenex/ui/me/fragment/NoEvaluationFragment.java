/*
 * Lists the items that have not yet been evaluated, fetched in pages of 10 and gathered in
 * mAllList, which backs the adapter. Every resume and every pull-down sets state to REFRESH and
 * mPage to 1, and the reply replaces mAllList. Every pull-up increments mPage and sets state to
 * LOADMORE, and the reply appends to mAllList. state and mPage are fields read when the reply
 * arrives, so the callback acts on whatever gesture set them last. getViewCreatedData does
 * nothing; the first load comes from getResumeData. A ReviewRattingUpDataEvent makes the host
 * activity switch to tab 1.
 */
package cn.com.obnenex.ui.me.fragment;

import android.view.View;
import android.widget.ListView;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.NoEvaluationBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIMyRatingModelmpl;
import cn.com.obnenex.event.ReviewRattingUpDataEvent;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.me.activity.MyRatingActivity;
import cn.com.obnenex.ui.me.adapter.NoEvaluationAdapter;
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
 * 未评价
 */
public class NoEvaluationFragment extends BaseFragment {

    /**
     * Typed as the rating activity. Inside this class it hides the inherited mActivity used by
     * other fragments, and it is set in initView.
     */
    private MyRatingActivity mActivity;

    private PullToRefreshLayout pullToRefreshLayout;
    private ListView mNoEvaluationList;
    private NoEvaluationAdapter noEvaluationAdapter;
    private MultipleStatusView mMultipleStatusView;
    /**
     * 1-based page sent with each request; only refresh, resume and load-more change it.
     */
    private int mPage = 1;
    private final String size = "10";

    /**
     * Holds REFRESH or LOADMORE for the last request. The reply reads it to choose between
     * replacing and appending.
     */
    private int state;

    private final int LOADMORE = 1;
    private final int REFRESH = 0;

    /**
     * All loaded items. Load-more appends here and then only notifies the adapter, so the adapter
     * must show this same list.
     */
    private final List<NoEvaluationBean.ResponseBean.ListBean> mAllList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.no_evaluation_layout;
    }

    @Override
    protected void getViewCreatedData() {

    }

    @Override
    protected void initView() {

        mActivity = (MyRatingActivity) getActivity();
        mMultipleStatusView = (MultipleStatusView) rootView.findViewById(R.id.multiple_status_view);
        pullToRefreshLayout = (PullToRefreshLayout) mMultipleStatusView.findViewById(R.id.scroll_view);
        // Enables pull-up loading, which calls loadMore below.
        pullToRefreshLayout.setCanLoadMore(true);
        mNoEvaluationList = (ListView) mMultipleStatusView.findViewById(R.id.no_evaluation_list);
    }

    private void getData() {
        APIMyRatingModelmpl apiMyRatingModelmpl = new APIMyRatingModelmpl();
        Map<String, String> keys = new LoginIdentification().getLoginThreeElements();
        // For example, the second pull-up after a refresh sends page "3" with size "10".
        keys.put("page", String.valueOf(mPage));
        keys.put("size", size);
        apiMyRatingModelmpl.noEvaluationService(mActivity, keys, new TypeToken<NoEvaluationBean>() {
        }, new HttpCallBack<NoEvaluationBean>() {
            @Override
            public void businessSuccess(NoEvaluationBean noEvaluationBean) {
                List<NoEvaluationBean.ResponseBean.ListBean> list = noEvaluationBean.getResponse().getList();
                if (noEvaluationBean.getResponse().getList() == null || noEvaluationBean.getResponse().getList().size() == 0) {
                    // An empty reply during load-more just closes the footer and keeps the items.
                    // An empty reply during refresh hides the list and shows the empty view.
                    if (state == LOADMORE) {
                        if (mAllList.size() < 0) {
                            pullToRefreshLayout.finishLoadMore();
                        } else {
                            pullToRefreshLayout.finishLoadMore();
                        }
                    } else {
                        pullToRefreshLayout.finishRefresh();
                        pullToRefreshLayout.finishLoadMore();
                        mNoEvaluationList.setVisibility(View.GONE);
                        mMultipleStatusView.showEmpty();
                    }
                } else {
                    mNoEvaluationList.setVisibility(View.VISIBLE);
                    mMultipleStatusView.showContent();
                    List<NoEvaluationBean.ResponseBean.ListBean> list1 = noEvaluationBean.getResponse().getList();
                    switch (state) {
                        case REFRESH:
                            // Clearing first makes a refreshed page 1 replace everything loaded
                            // before, so the same items are not listed twice.
                            mAllList.clear();
                            mAllList.addAll(list1);
                            if (noEvaluationAdapter == null) {
                                noEvaluationAdapter = new NoEvaluationAdapter(mActivity, mAllList);
                                mNoEvaluationList.setAdapter(noEvaluationAdapter);
                            } else {
                                noEvaluationAdapter.setData(mAllList);
                                noEvaluationAdapter.notifyDataSetChanged();
                            }


                            break;
                        case LOADMORE:
                            mAllList.addAll(list1);
                            // Relies on an earlier refresh having created the adapter; a LOADMORE
                            // reply before any REFRESH reply would find it null.
                            noEvaluationAdapter.notifyDataSetChanged();
                            break;
                    }
                    // Both indicators are closed, because the reply does not track which gesture
                    // started it.
                    pullToRefreshLayout.finishRefresh();
                    pullToRefreshLayout.finishLoadMore();

                }
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                // Any error hides the whole list, even items loaded earlier, and shows the error
                // view.
                mNoEvaluationList.setVisibility(View.GONE);
                mMultipleStatusView.showError();
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                ToastUtil.show(errorBean.getMsg());
            }

        });
    }

    @Override
    protected void showContent() {

    }

    @Override
    protected void onFragmentPause() {

    }

    @Override
    protected void onFragmentResume() {

    }

    @Override
    protected void getResumeData() {
        // Requests the first page again on every resume, replacing the list.
        state = REFRESH;
        mPage = 1;
        getData();

    }

    /**
     * Runs on the main thread because it changes the UI; it moves the rating activity to tab index
     * 1.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getReviewRattingUpDataEvent(ReviewRattingUpDataEvent event) {
        mActivity.switchTab(1);
    }

    @Override
    protected void showEmpty() {

    }

    @Override
    protected void showError() {

    }

    @Override
    protected void onFragmentDestroyView() {

    }

    @Override
    protected void initListener() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                state = REFRESH;
                mPage = 1;

                getData();

            }

            @Override
            public void loadMore() {
                // The page is advanced before the request, so the reply belongs to the new page
                // number.
                mPage++;
                state = LOADMORE;
                getData();
            }
        });
    }

    @Override
    protected boolean subscribeEvent() {
        // Returns true, unlike the coupon list, because the @Subscribe handler above needs this
        // fragment to receive events.
        return true;
    }
}
