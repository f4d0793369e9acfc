/*
 * Lists the user's submitted feedback and lets them open the form for a new one. loadUI fetches
 * the list with the login parameters, then either shows the empty-state image or binds a fresh
 * FeedBackAdapter to the list. It runs when data first loads, on pull-to-refresh and on each
 * FeedbackRefreshEvent delivered on the main thread. Both result callbacks call finishRefresh, so
 * the pull indicator is ended whether the request succeeds or fails.
 */
package cn.com.obnenex.ui.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.FeedBackListBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIFeedBackModelmpl;
import cn.com.obnenex.event.FeedbackRefreshEvent;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.me.adapter.FeedBackAdapter;

import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;
import java.util.Map;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener, BaseRefreshListener {
    private FeedBackActivity mActivity;
    private ListView mFeedBackLv;
    private RelativeLayout mExit;
    private Button mFeedBackBtn;
    private ImageView mNullLayout;
    private PullToRefreshLayout mPullToRefreshLayout;


    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected void setNetworkChanged(int stateChanged) {

    }

    @Override
    protected void keyDown() {

    }

    /**
     * Finishes the screen itself as well as returning true.
     */
    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.feed_back_layout;
    }

    @Override
    protected void initView() {
        mActivity = this;
        mFeedBackLv = (ListView) findViewById(R.id.feed_back_lv);
        mExit = (RelativeLayout) findViewById(R.id.feed_back_back_task);
        mFeedBackBtn = (Button) findViewById(R.id.feed_back_btn);
        mNullLayout = (ImageView) findViewById(R.id.null_layout);
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.scroll_view);
        // Only pull-down refresh is used; loadMore is left empty.
        mPullToRefreshLayout.setCanLoadMore(false);
    }

    @Override
    protected void getData() {
        loadUI();
    }

    /**
     * Each call creates a new service object and, for a non-empty result, a new adapter. The list
     * is therefore rebuilt from scratch each time rather than appended to.
     */
    private void loadUI() {
        LoginIdentification loginIdentification = new LoginIdentification();
        Map<String, String> lodingThreeElement = loginIdentification.getLoginThreeElements();

        APIFeedBackModelmpl apiModelmpl = new APIFeedBackModelmpl();

        apiModelmpl.feedbackList(mActivity, lodingThreeElement, new TypeToken<FeedBackListBean>() {
        }, new HttpCallBack<FeedBackListBean>() {


            @Override
            public void businessSuccess(FeedBackListBean data) {
                List<FeedBackListBean.ResponseBean.ResultListBean> resultList = data.getResponse().getResultList();
                // An empty result hides the list and shows the empty-state image, while a
                // non-empty one does the reverse. After any successful response only one of the
                // two views is visible.
                if (resultList.size() == 0) {
                    mNullLayout.setVisibility(View.VISIBLE);
                    mFeedBackLv.setVisibility(View.GONE);
                } else {
                    FeedBackAdapter adapter = new FeedBackAdapter(mActivity);
                    adapter.setData(resultList);
                    mNullLayout.setVisibility(View.GONE);
                    mFeedBackLv.setVisibility(View.VISIBLE);
                    mFeedBackLv.setAdapter(adapter);
                }
                mPullToRefreshLayout.finishRefresh();
            }

            @Override
            public void businessError(ErrorBean error) {
                ToastUtil.show(error.getMsg());
                // Mirrors the success path so the refresh indicator is ended on both outcomes.
                mPullToRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void setListener() {
        mExit.setOnClickListener(this);
        mFeedBackBtn.setOnClickListener(this);
        mPullToRefreshLayout.setRefreshListener(this);
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    public void refresh() {
        loadUI();

    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feed_back_back_task:
                finishActivity();
                break;
            case R.id.feed_back_btn:
                // Opens the submission form. The list is not reloaded on return here, only through
                // refresh or a FeedbackRefreshEvent.
                Intent intent = new Intent(mActivity, SubmitFeedBackActivity.class);
                mActivity.startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Reloads the whole list each time a FeedbackRefreshEvent is posted, on the main thread as
     * declared.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getFeedbackRefreshEvent(FeedbackRefreshEvent event){
        loadUI();
    }
}
