/*
 * Shows every review of one goods item: first from a review bean passed in the launching intent,
 * then from the server whenever the user pulls down to refresh. initView reads the bean and the
 * goods id and finds the views. getData builds the list adapter over the passed-in list, so
 * content appears without a network call. setListener wires the refresh gesture and the back
 * button. A refresh calls toRequest, whose callback gives the adapter the fresh list and stops the
 * refresh spinner whether the call succeeds or fails.
 */
package cn.com.obnenex.ui.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.GoodsDetailsReviewBean2;
import cn.com.obnenex.data.remove.APIGoodsDetailsModelmpl2;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.MapUtils;
import cn.com.obnenex.ui.goods.adapter.PraiseAllListAdapter;

import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class GoodsCommentActivity extends BaseActivity {
    private BaseActivity mActivity;
    private ListView mGoodsCommentListView;
    private GoodsDetailsReviewBean2 mGoodsDetailsReviewData;
    private String mGoodsId;
    private PraiseAllListAdapter mPraiseListAdapter;
    private PullToRefreshLayout mPullToRefreshLayout;
    private TextView mTitle;
    private RelativeLayout mExit;
    /**
     * Page number sent by pull-to-refresh; mSize below is the matching fixed page size of 10.
     */
    private final int mPage = 1;
    private int increasePage = 1;
    private final int mSize = 10;

    @Override
    protected int getLayoutResId() {
        return R.layout.goods_comment_layout;
    }

    @Override
    protected void initView() {
        mActivity = this;
        final Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent must carry this parcelable, because getData reads its list with no
        // null check.
        mGoodsDetailsReviewData = bundle.getParcelable("goodsDetailsReviewData");
        mGoodsId = bundle.getString("goodsId");
        mGoodsId = intent.getStringExtra("goodsId");

        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.goods_comment_scroll_view);
        // Pull-up loading is switched off here, so the pull-down refresh is the gesture that
        // drives requests.
        mPullToRefreshLayout.setCanLoadMore(false);
        mGoodsCommentListView = (ListView) findViewById(R.id.goods_comment_list_view);
        mTitle=(TextView)findViewById(R.id.title);
        mExit=(RelativeLayout)findViewById(R.id.back_task);
    }

    @Override
    protected void getData() {
        mTitle.setText("全部评价");
        // Relies on initView having found mTitle and the list view, and on the bean read from the
        // intent; later refreshes reuse this same adapter instance.
        mPraiseListAdapter = new PraiseAllListAdapter(mActivity, mGoodsDetailsReviewData.getResponse().getList());
        mGoodsCommentListView.setAdapter(mPraiseListAdapter);
    }

    @Override
    protected void setListener() {
        mPullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Reloads the first page of reviews, which replaces what the list shows.
                toRequest(mPage,mSize);
            }

            @Override
            public void loadMore() {
                if (increasePage > 1) {
                    increasePage++;
                    toRequest(increasePage, mSize);
                }
            }
        });
        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();        }
        });

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected boolean mIfShowStatusBar() {
        return false;
    }

    @Override
    public boolean isActivitySlideBack() {
        // A slide-back query from the base class closes the screen at once and then reports false.
        finishActivity();
        return false;
    }


    @Override
    protected void setNetworkChanged(int mNetWorkState) {

    }

    @Override
    protected int setStatusBarColor() {
        return R.color.lucency;
    }

    @Override
    protected boolean isStatusBar() {
        return true;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void keyDown() {

    }
    // The request always uses the first page and the fixed page size.
    private void toRequest(int page,int size){
        APIGoodsDetailsModelmpl2 api = new APIGoodsDetailsModelmpl2();
        MapUtils mapUtils = new MapUtils();
        // Builds the query from the goods id, the page number and the page size, each sent as a
        // string.
        mapUtils.putParameter("goodsId", mGoodsId);
        mapUtils.putParameter("page", String.valueOf(mPage));
        mapUtils.putParameter("size", String.valueOf(mSize));
        api.getGoodsDetailsReview(mActivity, new TypeToken<GoodsDetailsReviewBean2>() {
        }, mapUtils, new HttpCallBack<GoodsDetailsReviewBean2>() {
            @Override
            public void businessSuccess(GoodsDetailsReviewBean2 respond) {
                // Only a result code equal to Constants.SUCCESSCODE counts as success; any other
                // code shows the server's error message as a toast and leaves the current list in
                // place.
                String code = respond.getResponse().getResultCode();
                respond.getResponse().getErrorCode();
                if (code.equals(Constants.SUCCESSCODE)) {
                    // The stored bean is kept in step with the adapter, so later reads of
                    // mGoodsDetailsReviewData see the list on screen.
                    mGoodsDetailsReviewData = respond;
                    mPraiseListAdapter.setData(mGoodsDetailsReviewData.getResponse().getList());
                    mPraiseListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(mActivity, respond.getResponse().getErrorCodeMsg());
                }
                // Runs after both branches, so the progress dialog and the refresh spinner clear
                // even when the server reports an error.
                dismissProgressDialog();
                mPullToRefreshLayout.finishRefresh();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                // Transport or parsing failures land here and get the same cleanup as success
                // before the error message is shown.
                dismissProgressDialog();
                mPullToRefreshLayout.finishRefresh();
                ToastUtils.show(mActivity, errorBean.getMsg());
            }
        });
    }
}
