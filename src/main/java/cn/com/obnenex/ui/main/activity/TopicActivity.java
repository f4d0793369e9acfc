/*
 * Fetches a list of topics from the remote API and shows them in a list with pull-to-refresh and a
 * drop-down menu that jumps to the main screen. initView finds the views, shows the progress
 * dialog and creates the Gson parser. getData needs initView to have run first, because the
 * network callback uses those fields. A good reply installs a new adapter and hides the dialog; a
 * bad reply or a network failure shows the empty-data layout and a toast instead. Pull-to-refresh
 * and load-more only end their indicators and fetch nothing new.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.TopicData;
import cn.com.obnenex.data.remove.APITopicModelImpl;
import cn.com.obnenex.ui.main.adapter.TopicAdapter;
import cn.com.obnenex.view.buttonWidget.ItemOnclickListener;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * <p>
 * 专题界面
 * *
 */
public class TopicActivity extends BaseActivity implements ItemOnclickListener, BaseRefreshListener {
    /**
     * Rebuilt on every successful reply rather than updated, so the list always shows just the
     * latest result.
     */
    private TopicAdapter topicAdapter;
    private ListView listView;
    private RelativeLayout mNoDataLayout;
    private PullToRefreshLayout mPullToRefreshLayout;
    private RelativeLayout mTopicBackTask;
    private RelativeLayout mMenu;
    private TextView toolBarTitleTV;

    private static final int ITEM_ONE = 1;
    private static final int ITEM_TWO = 2;

    /**
     * Holds this same activity so that the anonymous callbacks can reach it without qualifying
     * this.
     */
    private TopicActivity mActivity;

    private ResponseClass<TopicData> mResponse;
    private Gson mGson;

    @Override
    protected int getLayoutResId() {
        return R.layout.topic_activity;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    public void onItemClick(View view) {
    }

    @Override
    public boolean isActivitySlideBack() {
        // A slide-back gesture finishes the screen and reports it as handled by returning true.
        finishActivity();
        return true;
    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    @Override
    protected void initView() {
        // Shows the progress dialog while the first request runs; the success path in getData
        // closes it.
        statusHandle(true, false, false);
        mPullToRefreshLayout = findViewById(R.id.scroll_view);
        mPullToRefreshLayout.setCanRefresh(true);
        mPullToRefreshLayout.setCanLoadMore(true);
        listView = findViewById(R.id.topic_list_view);
        mNoDataLayout = findViewById(R.id.no_data_layout);
        mTopicBackTask = findViewById(R.id.common_back_task);
        toolBarTitleTV = findViewById(R.id.common_tool_title_tv);
        // Starts hidden and is made visible only when a request fails or returns an unusable
        // reply.
        mNoDataLayout.setVisibility(View.GONE);
        mActivity = TopicActivity.this;
        mGson = new Gson();

        mMenu = findViewById(R.id.common_pop_menu);
    }

    @Override
    protected void getData() {
        toolBarTitleTV.setText(R.string.topic_activity_title);
        // Success is accepted only when the envelope's return result matches the success constant,
        // the inner result code equals SUCCESSCODE, and the list is non-null; every other reply
        // falls through to the error handling at the end of onSuccess.
        new APITopicModelImpl().getTopicList(new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String topicData = info.getRetDetail();
                Type jsonType = new TypeToken<ResponseClass<TopicData>>() {
                }.getType();
                mResponse = mGson.fromJson(topicData, jsonType);
                // The constant is the receiver of equals, so a null return result is simply
                // treated as a failure.
                if (Constants.RETURN_RESULT_SUCCESS.equals(mResponse.getReturnResult())) {
                    String resultCode = mResponse.getResponse().getResultCode();
                    List<TopicData.Topic> resultList = mResponse.getResponse().getResultList();
                    if (resultCode != null && resultList != null && resultCode.equals(Constants.SUCCESSCODE)) {
                        topicAdapter = new TopicAdapter(resultList, mActivity);
                        listView.setAdapter(topicAdapter);
                        // Moves a freshly installed adapter back to its first row.
                        listView.smoothScrollToPosition(0);
                        mActivity.dismissProgressDialog();
                        // Returning here skips the failure handling below.
                        return;
                    }
                }
                mNoDataLayout.setVisibility(View.VISIBLE);
                ToastUtils.show(mActivity, R.string.request_failed);
                // Closes the dialog and ends any pull-to-refresh in progress, since a refresh
                // gesture may have been showing.
                mActivity.statusHandle(false, true, false);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                mNoDataLayout.setVisibility(View.VISIBLE);
                mActivity.statusHandle(false, true, false);
                ToastUtils.show(mActivity, R.string.net_error);
            }
        });
    }

    @Override
    protected void keyDown() {
        finishActivity();
    }

    @Override
    protected void setListener() {
        mPullToRefreshLayout.setRefreshListener(this);
        mTopicBackTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        mMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new menu is built on each tap, with its own listener and its own Intent.
                final DropPopMenu popMenu = new DropPopMenu(mActivity);
                popMenu.setOnItemClickListener(new DropPopMenu.OnItemClickListener() {
                    final Intent intent = new Intent(TopicActivity.this.mActivity, MainActivity.class);

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem item) {
                        // Item id 1 opens the home page and id 2 opens the classify page, each
                        // passed through the DISPLAY_PAGE extra; in both cases this screen then
                        // finishes. Any other id does nothing.
                        switch (item.getItemId()) {
                            case ITEM_ONE:
                                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                                startActivity(intent);
                                TopicActivity.this.finishActivity();
                                break;
                            case ITEM_TWO:
                                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_classify");
                                startActivity(intent);
                                TopicActivity.this.finishActivity();
                                break;
                        }
                    }
                });
                popMenu.setMenuList(mActivity.getMenuList());
                popMenu.show(mMenu);
            }
        });
    }

    @Override
    public void refresh() {
        // Ends the indicator straight away without reloading the topics.
        mPullToRefreshLayout.finishRefresh();
    }

    @Override
    public void loadMore() {
        // There is no paging here, so load-more just ends its indicator.
        mPullToRefreshLayout.finishLoadMore();
    }

    /**
     * @param isShow,       true:显示进度条，false:取消进度条
     * @param isRefresh,    true:完成刷新
     * @param isCancelable, true:完成加载更多
     */
    private void statusHandle(boolean isShow, boolean isRefresh, boolean isCancelable) {
        // Each flag acts on its own, so a single call can close the dialog and end both indicators
        // together.
        if (isShow) {
            showProgressDialog();
        } else
            dismissProgressDialog();

        if (isRefresh) {
            mPullToRefreshLayout.finishRefresh();
        }

        if (isCancelable) {
            mPullToRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void setNetworkChanged(int networkState) {

    }

}
