/*
 * Shows a points balance passed in by the launching intent, above a list of points records loaded
 * ten at a time. getData sets the title and balance, resets mPage to 1 and calls initData. Each
 * pull-up runs loadMore, which increments mPage and calls initData again. initData sends the login
 * values with page, size and type "in". Its callback builds the adapter on the first response and
 * appends later pages to mAllList, and shows mNoData when nothing has been collected.
 */
package cn.com.obnenex.ui.main.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.PointsRecordListBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIIntegralEntranceListModelmpl;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.adapter.MyScoresAdapter;

import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyScoresActivity extends BaseActivity implements View.OnClickListener, BaseRefreshListener {

    private static final String mActivityName = "我的积分";
    /**
     * Static, so the page number is shared by all instances.
     * It is reset to 1 each time the screen loads its data.
     */
    private static int mPage = 1;
    /**
     * Page size, sent as the size parameter on every request.
     */
    private static final int mSize = 10;
    /**
     * All records loaded so far; both callback branches give this list to the adapter, so pages
     * pile up in it.
     */
    private final List<PointsRecordListBean.ResponseDTO.ListDTO> mAllList = new ArrayList<>();
    private PullToRefreshLayout mScrollView;
    private ListView mExchangeRecordLv;
    private MyScoresAdapter mAdapter;
    private Button mCheckTheDetailsBtn;
    /*返回键*/
    private RelativeLayout mExit;
    private TextView mMyScoresTitleTv;
    private TextView mMyScoresData;
    private MyScoresActivity iActivity;
    private ImageView mNoData;

    @Override
    protected void initView() {
        iActivity = MyScoresActivity.this;
        /*下拉刷新控件*/
        mScrollView = findViewById(R.id.scroll_view);
        mExit = findViewById(R.id.my_scores_back_task);
        mMyScoresTitleTv = findViewById(R.id.my_scores_title_tv);
        mMyScoresData = findViewById(R.id.my_scores_data);
        mCheckTheDetailsBtn = findViewById(R.id.check_the_details_btn);
        mExchangeRecordLv = findViewById(R.id.exchange_record_lv);
        mNoData = findViewById(R.id.no_data);

        // Pull-down is switched off and only pull-up paging is offered; refresh() below does
        // nothing.
        mScrollView.setCanRefresh(false);
        mScrollView.setCanLoadMore(true);
    }

    @Override
    protected void getData() {
        mExchangeRecordLv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Precondition: the launcher must put a bundle under "loginLaunchBundle" holding "point",
        // or getString is called on a null bundle.
        Bundle bundle = getIntent().getBundleExtra("loginLaunchBundle");
        String point = bundle.getString("point");
        mMyScoresTitleTv.setText(mActivityName);
        mMyScoresData.setText(point);
        mPage = 1;
        initData();
    }

    private void initData() {
        APIIntegralEntranceListModelmpl apiIntegralEntranceListModelmpl = new APIIntegralEntranceListModelmpl();
        Map<String, String> params = new LoginIdentification().getLoginThreeElements();
        params.put("page", String.valueOf(mPage));
        params.put("size", String.valueOf(mSize));
        // type is always "in" from this screen; only page changes between requests.
        params.put("type", "in");
        apiIntegralEntranceListModelmpl.getMemberPointList(iActivity, params, new TypeToken<PointsRecordListBean>() {
        }, new HttpCallBack<PointsRecordListBean>() {
            @Override
            public void businessSuccess(PointsRecordListBean bean) {
                List<PointsRecordListBean.ResponseDTO.ListDTO> pointsRecordListBean = bean.getResponse().getList();
                // A null mAdapter marks the first response, and every later response goes through
                // this append branch.
                if (mAdapter != null) {
                    // An empty page undoes the increment from loadMore, so the next pull-up asks
                    // for the same page again: if page 3 comes back empty, mPage returns to 2 and
                    // the next loadMore requests 3 again.
                    if (pointsRecordListBean == null || pointsRecordListBean.size() == 0) {
                        //没有数据了
                        mPage--;
                    } else {
                        mAllList.addAll(pointsRecordListBean);
                        mAdapter.setData(mAllList);
                        mAdapter.notifyDataSetChanged();
                    }
                    // mNoData is made visible in three places in this class and is never hidden
                    // again.
                    if (mAllList.size() == 0) {
                        mNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // First response: the adapter is created even when the list is null, so later
                    // responses take the append branch.
                    mAdapter = new MyScoresAdapter(iActivity);
                    if (pointsRecordListBean != null) {
                        mAllList.addAll(pointsRecordListBean);
                    }
                    // The first page is kept in mAllList and given to the adapter, so
                    // later pages are appended after it.
                    mAdapter.setData(mAllList);
                    mExchangeRecordLv.setAdapter(mAdapter);
                    if (mAllList.size() == 0) {
                        mNoData.setVisibility(View.VISIBLE);
                    }
                }
                // Called after both branches, so the pull-up spinner stops once any successful
                // response is handled.
                mScrollView.finishLoadMore();
            }

            @Override
            public void businessError(ErrorBean bean) {
                // On failure the page counter rolls back unless it is 1, so a failed pull-up from
                // 1 to 2 is retried at 2, while a failed first load keeps 1.
                if (mPage > 1) {
                    mPage--;
                }
                if (mAllList.size() == 0) {
                    mNoData.setVisibility(View.VISIBLE);
                }
                mScrollView.finishLoadMore();
            }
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
    protected int getLayoutResId() {
        return R.layout.my_scores_layout;
    }

    @Override
    public boolean isActivitySlideBack() {
        return false;
    }

    @Override
    protected void keyDown() {
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return false;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.lucency;
    }

    @Override
    protected void setNetworkChanged(int mStatus) {
    }

    @Override
    protected void setListener() {
        mCheckTheDetailsBtn.setOnClickListener(this);
        mExit.setOnClickListener(this);
        mScrollView.setRefreshListener(this);
    }

    @Override
    public void refresh() {
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected boolean isStatusBar() {
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_scores_back_task:
                finishActivity();
                break;
            case R.id.check_the_details_btn:
                // The details button opens RedeemPointsActivity.
                launchActivity(RedeemPointsActivity.class);
                break;
            default:
        }
    }

    @Override
    public void loadMore() {
        // Increments before initData so the request asks for the next page; the callback lowers it
        // again if that page is empty or fails.
        mPage++;
        initData();
    }
}
