/*
 * Loads repurchase search results for a keyword, page by page, into a pull-to-refresh list inside
 * a MultipleStatusView. A caller starts a search through getRepurchaseSearchListService, which
 * stores the keyword and touch state so that refresh, load-more and the retry button can repeat
 * the request. Each request sends the current page with a size of 10. The reply then fills a new
 * adapter, appends to or replaces the adapter's data, or switches the status view to empty or
 * error. After every reply, touchState returns to PULL_STATE and condition to 0, so a repeated
 * request counts as a refresh unless refresh or loadMore sets the state again.
 */
package cn.com.obnenex.ui.goods.activity;

import android.view.View;
import android.widget.ListView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.RepurchaseSearchListBean;
import cn.com.obnenex.bean.Responses.SearchGoodsListBean;
import cn.com.obnenex.data.remove.APISearchModelImpl;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.goods.adapter.RepurchaseSearchAdapter2;
import cn.com.obnenex.view.MultipleStatusView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepurchaseSearchFragment extends BaseFragment implements BaseRefreshListener {
    private static ResponseClass<SearchGoodsListBean> mData = null;
    /**
     * Touch states telling the reply handler whether a request came from a pull refresh, a
     * load-more, or a request whose page should replace the shown data.
     */
    private static final int PULL_STATE = 1;
    private static final int MORE_STATE = 2;
    private static final int ADD_STATE = 3;
    private static final int SEARCH_STAUTS = 1;
    private RepurchaseActivity2 iActivity;
    private String mKey;
    private String mKeyword;
    private MultipleStatusView mMultipleStatusView;
    private ListView mRepurchaseLv;
    private RepurchaseSearchAdapter2 mAdapter;
    private PullToRefreshLayout mRefreshLayout;
    /**
     * Set by each request entry point and read inside the reply callback, which resets it to
     * PULL_STATE afterwards.
     */
    private int touchState;
    private int page = 1;
    private final int size = 10;
    private static ResponseClass<SearchGoodsListBean> mResponse;
    private Gson mGson;
    private APISearchModelImpl mGoodsListService;
    private int condition = 0;
    /**
     * Accumulates every page received so far; the adapter is given this list on the first fill and
     * on load-more.
     */
    private final List<RepurchaseSearchListBean.ResponseBean.GoodsListBean> mALLGoodsList = new ArrayList<>();

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_history;
    }

    @Override
    protected void initView() {
        // Throws ClassCastException unless the host is RepurchaseActivity2; the activity is passed
        // to the service and the adapter as their context.
        iActivity = (RepurchaseActivity2) getActivity();
        mMultipleStatusView = (MultipleStatusView) rootView.findViewById(R.id.multiple_status_view);
        mRepurchaseLv = (ListView) mMultipleStatusView.findViewById(R.id.repurchase_lv);
        mRefreshLayout = (PullToRefreshLayout) mMultipleStatusView.findViewById(R.id.repurchase_refresh_layout);
        mRefreshLayout.setCanRefresh(true);
        mRefreshLayout.setCanLoadMore(true);
    }

    @Override
    protected void initListener() {
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry repeats the last keyword with the current page and the stored touchState,
                // which is PULL_STATE after any reply.
                getRepurchaseSearchListService(mKeyword, touchState);
            }
        });
        mRefreshLayout.setRefreshListener(this);
    }

    @Override
    protected void getViewCreatedData() {
        // Every request uses mGoodsListService, so this must have run before the first search.
        mGoodsListService = new APISearchModelImpl();
        mGson = new Gson();
    }

    @Override
    protected void getResumeData() {
    }

    public void getRepurchaseSearchListService(String keyword, int touchStatus) {
        mKeyword = keyword;
        touchState = touchStatus;
        repurchaseSearchListService(keyword, touchState);
    }

    private void repurchaseSearchListService(String keyword, int touchStatus) {
        Map<String, String> params = new HashMap<>();
        // page is sent as it stands, so refresh and loadMore adjust it before calling; psort is
        // fixed at 0.
        params.put("page", String.valueOf(page));
        params.put("size", "10");
        params.put("keyword", keyword);
        params.put("osType", "android");
        params.put("psort", String.valueOf(0));

        mGoodsListService.repurchaseSearchDataGoodsList(iActivity, params, new TypeToken<RepurchaseSearchListBean>() {
		}, new HttpCallBack<RepurchaseSearchListBean>() {
			@Override
			public void businessSuccess(RepurchaseSearchListBean responsesBean) {
				List<RepurchaseSearchListBean.ResponseBean.GoodsListBean> searchList =
						responsesBean.getResponse().getGoodsList();
				if (condition == 1) {
					mALLGoodsList.clear();
				}
				// On load-more, if an empty page arrives while the adapter exists and
				// ifExistData() is false, page steps back so that the next load-more asks for the
				// same page again; for example, an empty page 3 sets page back to 2.
				if ((null == searchList) || (0 == searchList.size())) {
					if ((mAdapter != null) && (!mAdapter.ifExistData())) {
						if (touchState == MORE_STATE) {
							page -= 1;
						}
					} else {
						// Otherwise, including a first search with no adapter yet, the empty view
						// is shown.
						mMultipleStatusView.showEmpty();
					}
				} else {
					if ((mAdapter != null) && (!mAdapter.ifExistData())) {
						if (touchState == MORE_STATE) {
							mALLGoodsList.addAll(searchList);
							mAdapter.setData(mALLGoodsList);
						} else if (touchState == ADD_STATE) {
							mAdapter.setData(searchList);
						}
					} else {
						// On a first result, or when ifExistData() is true, a new adapter is built
						// over the accumulated list and attached to the list view.
						mMultipleStatusView.showContent();
						mAdapter = new RepurchaseSearchAdapter2(iActivity);
						mALLGoodsList.addAll(searchList);
						mAdapter.setData(mALLGoodsList);
						mRepurchaseLv.setAdapter(mAdapter);
					}
				}
				mRefreshLayout.finishLoadMore();
				mRefreshLayout.finishRefresh();
				// Resetting here means a later retry or repeated call runs as a pull refresh.
				touchState = PULL_STATE;
				condition = 0;
			}

			@Override
			public void businessError(ErrorBean errorBean) {
				mMultipleStatusView.showError();
				touchState = PULL_STATE;
				condition = 0;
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
    protected void onFragmentDestroyView() {

    }

    @Override
    protected void onFragmentPause() {

    }

    @Override
    protected void onFragmentResume() {

    }

    @Override
    public void refresh() {
        // Restarts from page 1; the literal 1 passed on equals PULL_STATE.
        touchState = PULL_STATE;
        page = 1;
        getRepurchaseSearchListService(mKeyword, 1);
    }

    @Override
    public void loadMore() {
        // Moves to the next page before requesting it; businessSuccess undoes this step when that
        // page comes back empty.
        touchState = MORE_STATE;
        page += 1;
        getRepurchaseSearchListService(mKeyword, MORE_STATE);
    }

}
