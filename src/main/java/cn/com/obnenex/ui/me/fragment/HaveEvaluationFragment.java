/*
 * Shows the paged list of evaluations the member has already given, ten per page, all loaded
 * through getData. Nothing is fetched when the view is created; getResumeData resets to page 1 in
 * REFRESH mode and calls getData. Pull-to-refresh and load-more set the shared state and mPage
 * fields before getData, and the reply replaces or appends to mAllList to match. A failed
 * load-more steps mPage back by one, so the same page is requested on the next attempt.
 */
package cn.com.obnenex.ui.me.fragment;

import android.view.View;
import android.widget.ListView;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.HaveEvaluationBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIMyRatingModelmpl;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.me.activity.MyRatingActivity;
import cn.com.obnenex.ui.me.adapter.HaveEvaluationAdapter;
import cn.com.obnenex.view.MultipleStatusView;

import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 已评价
 */

public class HaveEvaluationFragment extends BaseFragment{
    private ListView mHaveEvaluationList;

    private final String size = "10";
    /**
     * Page to request: 1 after refresh or resume, one higher after each load-more.
     */
    private int mPage = 1;
    private HaveEvaluationAdapter haveEvaluationAdapter;

    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Read when the reply arrives, so it must be set before getData is called.
     */
    private int state;
    private final int LOADMORE = 1, REFRESH = 0;
    /**
     * Backing list held by the adapter; a refresh clears and refills it, and a load-more appends
     * to it.
     */
    private final List<HaveEvaluationBean.ResponseBean.ListBean> mAllList = new ArrayList<>();
    private MultipleStatusView mMultipleStatusView;
    /**
     * Declared here as MyRatingActivity and cast in initView; getData passes it to the request and
     * to the adapter.
     */
    private MyRatingActivity mActivity;


    @Override
    protected void initView() {
        mActivity=(MyRatingActivity)getActivity();
        mMultipleStatusView=(MultipleStatusView)rootView.findViewById(R.id.multiple_status_view);
        pullToRefreshLayout=(PullToRefreshLayout)mMultipleStatusView.findViewById(R.id.scroll_view);
        // Enables the load-more gesture, which calls loadMore in initListener.
        pullToRefreshLayout.setCanLoadMore(true);
        // The list is looked up from rootView, while the refresh layout is looked up inside the
        // status view.
        mHaveEvaluationList=(ListView)rootView.findViewById(R.id.evaluation_list);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.evaluation_layout;
    }

    @Override
    protected void getViewCreatedData() {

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

    @Override
    protected boolean subscribeEvent() {
        // Returns false, and this class has no @Subscribe handler.
        return false;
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

    private void getData(){
        APIMyRatingModelmpl myRatingModelmpl=new APIMyRatingModelmpl();
        LoginIdentification loginIdentification=new LoginIdentification();
        // The login parameters map gets the paging keys, e.g. page "2" and size "10" after one
        // load-more.
        Map<String,String>map=loginIdentification.getLoginThreeElements();
        map.put("page",String.valueOf(mPage));
        map.put("size",size);
        // The anonymous TypeToken subclass keeps the generic type at runtime so the reply can be
        // parsed into HaveEvaluationBean.
        TypeToken<HaveEvaluationBean> type=new TypeToken<HaveEvaluationBean>(){};
        myRatingModelmpl.HaveEvaluationService(mActivity, map, type, new HttpCallBack<HaveEvaluationBean>() {
            @Override
            public void businessSuccess(HaveEvaluationBean haveEvaluationBean) {
                // A null list and an empty one are both treated as no data.
                if (haveEvaluationBean.getResponse().getList()!=null && haveEvaluationBean.getResponse().getList().size()!=0){
                    mHaveEvaluationList.setVisibility(View.VISIBLE);
                    mMultipleStatusView.showContent();
                    List<HaveEvaluationBean.ResponseBean.ListBean>haveEvaluationList=haveEvaluationBean.getResponse().getList();
                switch (state){
                    case REFRESH:
                        mAllList.clear();
                        mAllList.addAll(haveEvaluationList);
                        // Every refresh binds a new adapter over the same mAllList.
                        haveEvaluationAdapter=new HaveEvaluationAdapter(mActivity,mAllList);
                        mHaveEvaluationList.setAdapter(haveEvaluationAdapter);
                        haveEvaluationAdapter.notifyDataSetChanged();
                        break;
                        case LOADMORE:
                            mAllList.addAll(haveEvaluationList);
                            // Uses the adapter from the last refresh; the appended rows reach it
                            // through the shared mAllList.
                            haveEvaluationAdapter.notifyDataSetChanged();
                            break;
                }
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                }else{
//加载更多没有返回数据时，保留已有列表
                    if (state == LOADMORE){
                        if (mAllList.size() >= 0){
                            // Only the load-more spinner is finished; the rows and status screen
                            // stay as they were.
                            pullToRefreshLayout.finishLoadMore();
                        }
                    }else {
                        // An empty reply on refresh or resume shows the empty screen; mAllList
                        // keeps its old rows until the next refresh that returns rows.
                        pullToRefreshLayout.finishRefresh();
                        pullToRefreshLayout.finishLoadMore();
                        mHaveEvaluationList.setVisibility(View.GONE);
                        mMultipleStatusView.showEmpty();
                    }
                }
            }

            @Override
            public void businessError(ErrorBean data) {
                // Any failure hides the list and shows the error screen, whether or not rows were
                // loaded.
                mHaveEvaluationList.setVisibility(View.GONE);
                mMultipleStatusView.showError();
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                if (state == LOADMORE){
                    // Undoes the step made in loadMore: a failed request for page 3 leaves mPage
                    // at 2, so the next load-more asks for 3 again.
                    mPage--;
                }

                ToastUtil.show(data.getMsg());
            }
        });

    }


    @Override
    protected void getResumeData() {
        // Every resume reloads from page 1 in REFRESH mode, replacing the list.
        state=REFRESH;
        mPage=1;
        getData();
    }

    @Override
    protected void initListener() {
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                state=REFRESH;
                mPage=1;
                getData();
            }

            @Override
            public void loadMore() {
                // Advanced before the request, rolled back on a failed reply but not on an empty one.
                mPage++;
                state=LOADMORE;
                getData();
            }
        });

    }
}
