/*
 * Shows the member's points-exchange records of type "goods" in a list that grows ten records at a
 * time as the user pulls up. Each response is appended to mAllList. The adapter is created on the
 * first non-empty page and then reused with the growing list. mPage is raised by loadMore before
 * each request and lowered again when a page comes back empty or fails, so the next pull asks for
 * the same page. A no-data image is shown while mAllList is empty.
 */
package cn.com.obnenex.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.RedeemGiftsListbean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIIntegralEntranceListModelmpl;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.activity.RedeemPointsActivity;
import cn.com.obnenex.ui.main.adapter.RedeemGiftsAdapter;

import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fragment，兑换礼包列表
 */
public class RedeemGiftsListFragment extends BaseFragment implements BaseRefreshListener {
    private RedeemPointsActivity iActivity;
    private PullToRefreshLayout mScrollView;
    private ListView mRedeemGiftsLv;
    private RedeemGiftsAdapter mAdapter;
    /**
     * Page number sent with the next request, starting at 1. Only loadMore raises it, and the
     * callbacks lower it when a page yields nothing.
     */
    private int mPage = 1;
    private static final int mSize = 10;
    private ImageView mNoData;
    /**
     * Every record received so far, in arrival order. Nothing here clears it, so it keeps growing
     * across pages.
     */
    private final List<RedeemGiftsListbean.ResponseDTO.ListDTO>mAllList = new ArrayList<>();
    private ListView mRedeemOfferLv;


    @Override
    protected int getLayoutResId() {
        return R.layout.redeem_gifts_list_fragment;
    }

    @Override
    protected void initView() {
        iActivity=(RedeemPointsActivity)getActivity();
        mRedeemGiftsLv = (ListView) rootView.findViewById(R.id.redeem_gifts_lv);
        mScrollView = (PullToRefreshLayout) rootView.findViewById(R.id.scroll_view);
        mNoData = (ImageView) rootView.findViewById(R.id.no_data);
        // Pull-down refresh is off and pull-up load-more is on, so loadMore is the gesture that
        // advances paging.
        mScrollView.setCanRefresh(false);
        mScrollView.setCanLoadMore(true);
        mRedeemGiftsLv.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void getViewCreatedData() {
        //实例化网络请求接口
        APIIntegralEntranceListModelmpl apiIntegralEntranceListModelmpl=new APIIntegralEntranceListModelmpl();
        Map<String, String> redeemGiftsMap = new LoginIdentification().getLoginThreeElements();
        redeemGiftsMap.put("page", String.valueOf(mPage));
        redeemGiftsMap.put("size", String.valueOf(mSize));
        // The "goods" type is what separates this list from the offer list, which calls the same
        // endpoint with "coupon".
        redeemGiftsMap.put("type", "goods");
        apiIntegralEntranceListModelmpl.getMemberPointOrderExchangeRecord(iActivity, redeemGiftsMap, new TypeToken<RedeemGiftsListbean>() {
        },new HttpCallBack<RedeemGiftsListbean>(){
            @Override
            public void businessSuccess(RedeemGiftsListbean data) {
                //获取数据并变为当前使用类型
                List<RedeemGiftsListbean.ResponseDTO.ListDTO> list = data.getResponse().getList();
                //首次加载Adapter为空，需要加载
                if (mAdapter!=null){
                    // Once an adapter exists, a non-empty page is appended and the whole of
                    // mAllList is handed back to the adapter. An empty page undoes loadMore's
                    // increment. For example, after pages 1 and 2, page 3 comes back empty, mPage
                    // drops to 2, and the next pull asks for page 3 again.
                    if (list != null&&list.size()!=0) {
                        mAllList.addAll(list);
                        mAdapter.setData(mAllList);
                        mAdapter.notifyDataSetChanged();
                    }else {
                        mPage--;
                    }
                    if (mAllList.size()==0){
                        mNoData.setVisibility(View.VISIBLE);
                    }
                }else {
                    // On the first non-empty page the adapter gets that page, which at this point
                    // has the same contents as mAllList. An empty first page lowers mPage from 1
                    // to 0, so the next loadMore requests page 1 again.
                    if (list != null&&list.size()!=0) {
                        mAdapter=new RedeemGiftsAdapter(iActivity);
                        mAllList.addAll(list);
                        mAdapter.setData(list);
                        mRedeemGiftsLv.setAdapter(mAdapter);
                        mNoData.setVisibility(View.GONE);
                    }else {
                        mPage--;
                        mNoData.setVisibility(View.VISIBLE);
                    }
                }
                // Every success path ends here, so the pull-up loading indicator stops whether or
                // not records arrived.
                mScrollView.finishLoadMore();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                // A failed later page steps mPage back so that page is retried. On error, page 1
                // is never lowered to 0, unlike an empty first page on success.
                if (mPage>1){
                    mPage--;
                }
                if (mAllList.size()==0){
                    mNoData.setVisibility(View.VISIBLE);
                }
                mScrollView.finishLoadMore();
            }
        });
    }

    @Override
    protected void getResumeData() {

    }

    @Override
    protected void initListener() {
        mScrollView.setRefreshListener(this);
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
    protected void onFragmentResume() {

    }

    @Override
    protected void onFragmentPause() {

    }

    @Override
    protected void onFragmentDestroyView() {

    }

    @Override
    public void refresh() {
    }

    @Override
    public void loadMore() {
        //使用加载，刷新
        mPage++;
        // mPage is raised before this call reads it, so the request asks for the next page, and
        // the callbacks reverse the step if that page brings nothing.
        getViewCreatedData();
    }
}
