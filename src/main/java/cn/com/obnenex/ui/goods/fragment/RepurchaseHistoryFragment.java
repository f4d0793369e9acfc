/*
 * Shows the user's repurchase history as a paged list with pull-to-refresh and load-more. Every
 * load goes through getRepurchaseListService, which sends the login elements, page, size and any
 * checked SPU ids. Its callback fills or extends mALLGoodsList and the adapter. refresh, loadMore
 * and getSPURepurchaseListService set page and touchState before the request. The callback reads
 * touchState and resets it to PULL_STATE afterwards, so these fields must be set before calling
 * the service.
 */
package cn.com.obnenex.ui.goods.fragment;

import android.widget.ListView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.Responses.BugAgainListBean;
import cn.com.obnenex.bean.Responses.BugAgainSPUListBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIRepurchaseModelMpl;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.goods.activity.RepurchaseActivity2;
import cn.com.obnenex.ui.goods.adapter.RepurchaseHistoryAdapter;
import cn.com.obnenex.view.MultipleStatusView;

import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 重新购买页面的list列表
 */

public class RepurchaseHistoryFragment extends BaseFragment implements BaseRefreshListener {
    /**
     * Page number sent with each request, starting at 1. refresh and SPU searches reset it to 1,
     * loadMore increments it, and an empty load-more reply steps it back.
     */
    private  int page = 1;//第几页
    private static final int PULL_STATE = 1;
    private static final int MORE_STATE = 2;
    private static final int ADD_STATE = 3;
    private final int size = 10;//每页的数量

    private MultipleStatusView mMultipleStatusView;//展示页面展示controller
    private ListView mRepurchaseLv;
    /**
     * Decides how a non-empty reply is merged into the list. It holds MORE_STATE, ADD_STATE,
     * PULL_STATE, or the caller's condition during an SPU search.
     */
    private int touchState;//搜索处理机制判断
    private PullToRefreshLayout mRefreshLayout;//刷新布局
    public RepurchaseHistoryAdapter mAdapter;
    private RepurchaseActivity2 iActivity;
    private static final int SEARCH_STAUTS = 1;
    private int condition = 0;
    private String mKey;
    private final List<BugAgainListBean.ResponseBean.GoodsBean> mALLGoodsList = new ArrayList<>();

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
    protected void showEmpty() {}

    @Override
    protected void showError() {}

    @Override
    protected void showContent() {}

    @Override
    protected void initView() {
        // The host must be RepurchaseActivity2, or this cast throws ClassCastException.
        iActivity = (RepurchaseActivity2)getActivity();
        mMultipleStatusView = rootView.findViewById(R.id.multiple_status_view);//展示页面展示controller
        mRepurchaseLv = mMultipleStatusView.findViewById(R.id.repurchase_lv);
        mRefreshLayout = mMultipleStatusView.findViewById(R.id.repurchase_refresh_layout);
        //是否能刷新
        mRefreshLayout.setCanRefresh(true);
        //是否能加载更多
        mRefreshLayout.setCanLoadMore(true);
    }


    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void getResumeData() {

    }

    /**
     * Initial load, also reused by refresh and loadMore. It passes null for every SPU argument, so
     * no category filter is built.
     */
    @Override
    protected void getViewCreatedData() {
        //获取重新购买数据
        getRepurchaseListService(null,null,null,0);
    }

    /**
     * 对repurchase的商品论类别进行搜索的请求
     */
    public void getSPURepurchaseListService(List<String> mSPUIDCheckedList, List<BugAgainSPUListBean.ResponseBean.SpuListBean> spuListBeans, List<Boolean> mSPUStatusList, int condition){
        page = 1;
        // The search condition is stored in touchState, not in the condition field, so it decides
        // how the callback merges the reply.
        touchState = condition;
        getRepurchaseListService(mSPUIDCheckedList,spuListBeans,mSPUStatusList,touchState);
    }

    /**
     * 获取重新购买的历史数据
     *
     */
    public void getRepurchaseListService(final List<String> mSPUIDCheckedList, final List<BugAgainSPUListBean.ResponseBean.SpuListBean> spuListBeans, final List<Boolean> mSPUStatusList, int condition) {
        // page is read at call time, so callers must update it before calling.
        final Map<String,String> map = new LoginIdentification().getLoginThreeElements();
        APIRepurchaseModelMpl mpl = new APIRepurchaseModelMpl();
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(size) );
        ///判断是否是类别搜索，否则没有传递过来类别的id
        if (spuListBeans != null){
            mSPUIDCheckedList.clear();
            //spu的搜索
            for (int i = 0; i < spuListBeans.size(); i++) {
                if (mSPUStatusList.get(i)){
                    mSPUIDCheckedList.add(spuListBeans.get(i).getSpuId());
                }
            }
            }
        mpl.bugAgainListService(iActivity, mSPUIDCheckedList, map,
                new TypeToken<BugAgainListBean>() {},
                new HttpCallBack<BugAgainListBean>() {
                    @Override
                    public void businessSuccess(BugAgainListBean bean) {
                        List<BugAgainListBean.ResponseBean.GoodsBean> mGoodsBean = bean.getResponse().getGoods();
                        if (RepurchaseHistoryFragment.this.condition == SEARCH_STAUTS){
                            mALLGoodsList.clear();
                        }
                        if (mGoodsBean != null && mGoodsBean.size() != 0) {
                            // A new adapter is built when none exists or ifExistData() is true.
                            // The page is appended to mALLGoodsList, and that list is bound.
                            if (mAdapter == null || mAdapter.ifExistData()) {
                                mMultipleStatusView.showContent();
                                //绑定数据
                                mAdapter = new RepurchaseHistoryAdapter(iActivity);
                                mALLGoodsList.addAll(mGoodsBean);
                                mAdapter.setData(mALLGoodsList);
                                mRepurchaseLv.setAdapter(mAdapter);
                            } else {
                                // With an existing adapter, load-more appends the page to the full
                                // list. ADD_STATE shows only this page and leaves mALLGoodsList
                                // untouched, and PULL_STATE changes nothing.
                                if (touchState == MORE_STATE) {
                                    mALLGoodsList.addAll(mGoodsBean);
                                    mAdapter.setData(mALLGoodsList);
                                } else if (touchState == ADD_STATE) {
                                    mAdapter.setData(mGoodsBean);
                                }
                            }
                        }else {
                            // On an empty reply, a failed load-more moves page back. For example,
                            // page 3 returns nothing, page becomes 2, and the next loadMore asks
                            // for 3 again.
                            if (mAdapter == null || mAdapter.ifExistData()) {
                                mMultipleStatusView.showEmpty();
                            } else {
                                if (touchState == MORE_STATE) {
                                    page -= 1;
                                }
                            }
                        }
                        // Both indicators are stopped whichever gesture started the request.
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                        touchState = PULL_STATE;
                        RepurchaseHistoryFragment.this.condition = 0;


                    }

                    @Override
                    public void businessError(ErrorBean error) {
                        mMultipleStatusView.showError();
                        touchState = PULL_STATE;
                        RepurchaseHistoryFragment.this.condition = 0;
                    }
                });

    }
    @Override
    protected void initListener() {
        mRefreshLayout.setRefreshListener(this);
    }

    @Override
    public void refresh() {
        touchState = PULL_STATE;
        page = 1;//重置page回到第一页
        getViewCreatedData();
    }

    @Override
    public void loadMore() {
        // Moves on one page in load-more mode. The callback appends the reply, or undoes this
        // increment if the reply is empty.
        touchState = MORE_STATE;
        page++;//加载更多
        getViewCreatedData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_repurchase_history;
    }
}
