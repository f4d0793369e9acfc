/*
 * Lists the member's points-exchange records of type "coupon", loading ten at a time as the user
 * pulls up. It follows the same paging scheme as the gift list. Records accumulate in mAllList,
 * and the adapter is created from the first non-empty page and refreshed with the full list
 * afterwards. mPage moves forward in loadMore and back when a page is empty or its request fails.
 * A no-data image covers the list while nothing has been loaded.
 */
package cn.com.obnenex.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.RedeemOfferListbean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIIntegralEntranceListModelmpl;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.activity.RedeemPointsActivity;
import cn.com.obnenex.ui.main.adapter.RedeemOfferAdapter;

import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RedeemOfferListFragment extends BaseFragment implements BaseRefreshListener {
    private RedeemPointsActivity iActivity;
    private PullToRefreshLayout mScrollView;
    private ListView mRedeemOfferlLv;
    private RedeemOfferAdapter mAdapter;
    /**
     * Page to request next, starting at 1. loadMore increments it and the callbacks decrement it
     * when a page returns no records.
     */
    private int mPage = 1;
    private static final int mSize = 10;
    private ImageView mNoData;
    /**
     * Accumulates each page's records in order. It is only appended to, and it is what the adapter
     * shows after the first page.
     */
    private final List<RedeemOfferListbean.ResponseDTO.ListDTO>mAllList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.redeem_offer_list_fragment;
    }

    @Override
    protected void initView() {
        iActivity=(RedeemPointsActivity)getActivity();
        mRedeemOfferlLv = (ListView) rootView.findViewById(R.id.redeem_offer_lv);
        mScrollView = (PullToRefreshLayout) rootView.findViewById(R.id.scroll_view);
        mNoData = (ImageView) rootView.findViewById(R.id.no_data);
        // Only pull-up load-more is enabled, so refresh is not the route for fetching more data
        // here.
        mScrollView.setCanRefresh(false);
        mScrollView.setCanLoadMore(true);
        mRedeemOfferlLv.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void getViewCreatedData() {
        //实例化网络请求接口
        APIIntegralEntranceListModelmpl apiIntegralEntranceListModelmpl=new APIIntegralEntranceListModelmpl();
        Map<String, String> redeemOfferMap = new LoginIdentification().getLoginThreeElements();
        redeemOfferMap.put("page", String.valueOf(mPage));
        redeemOfferMap.put("size", String.valueOf(mSize));
        // Uses the same endpoint as the gift list, and the "coupon" type is what makes these offer
        // records instead of goods.
        redeemOfferMap.put("type", "coupon");
        apiIntegralEntranceListModelmpl.getMemberPointOrderExchangeRecord(iActivity, redeemOfferMap, new TypeToken<RedeemOfferListbean>() {
        },new HttpCallBack<RedeemOfferListbean>(){
            @Override
            public void businessSuccess(RedeemOfferListbean data) {
                //获取数据并变为当前使用类型
                List<RedeemOfferListbean.ResponseDTO.ListDTO> list = data.getResponse().getList();
                //首次加载Adapter为空，需要加载
                if (mAdapter!=null){
                    // With an adapter in place, a non-empty page is appended and the full list is
                    // pushed to the adapter. An empty page reverts the page number. For example,
                    // if mPage is 4 and page 4 returns nothing, mPage goes back to 3 and the next
                    // pull requests 4 again.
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
                    // The first non-empty page creates the adapter from that page alone, which
                    // matches mAllList at this point. An empty first page sets mPage to 0, so the
                    // next loadMore asks for page 1.
                    if (list != null&&list.size()!=0) {
                        mAdapter=new RedeemOfferAdapter(iActivity);
                        mAllList.addAll(list);
                        mAdapter.setData(list);
                        mRedeemOfferlLv.setAdapter(mAdapter);
                        mNoData.setVisibility(View.GONE);
                    }else {
                        mPage--;
                        mNoData.setVisibility(View.VISIBLE);
                    }
                }
                // Called on every success branch so the load-more indicator always finishes.
                mScrollView.finishLoadMore();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                // Only pages above 1 are stepped back on failure, so a failed first request leaves
                // mPage at 1 and the no-data image shows when nothing has loaded.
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
        // The increment must come before this call, because the request reads mPage when it builds
        // its parameters.
        getViewCreatedData();
    }
}
