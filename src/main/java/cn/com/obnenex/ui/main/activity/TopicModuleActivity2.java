/*
 * Shows the goods of one topic in a grid, ten per page, using the topic id passed in the "topicId"
 * extra. getData resets the static page counter and requests the first page. Each load-more raises
 * the counter and requests the next page. The first usable reply loads the banner image, creates
 * the adapter over mTopicAllList and hooks up the scroll listener that shrinks the banner. Later
 * replies append to that same shared list and refresh the adapter. A failed load-more steps the
 * counter back. Tapping a cell opens a fabric or bulk-cargo detail screen for that item.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.GoodsData;
import cn.com.obnenex.bean.Responses.TopicModuleData;
import cn.com.obnenex.data.remove.APITopicModuleModelImpl;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.main.adapter.TopicModuleAdapter3;
import cn.com.obnenex.view.ImgScrollView;
import cn.com.obnenex.view.NoScrollGridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 专题
 *
 */
public class TopicModuleActivity2 extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, BaseRefreshListener {
    //进入页面后显示专题列表  传来的参数为专题ID
    private Long mTopicId;
    //返回按钮
    private RelativeLayout mQuit;                     //返回按钮
    private NoScrollGridView mTopicModuleRv;
    private PullToRefreshLayout mPullToRefreshLayout;
    private TopicModuleActivity2 mActivity;
    private TopicModuleAdapter3 adapter;
    private ResponseClass<TopicModuleData> mResponse;
    private Gson mGson;
    private ImgScrollView mScrollView;
    private ImageView backGroundImg;
    /**
     * Static and advanced by loadMore before each request. A failed load-more request steps it
     * back, so the next load more asks for the failed page again.
     */
    private static int page = 0;
    /**
     * Page size sent with every request.
     */
    private static final int size = 10;
    /**
     * True until setZoom first records the banner's measured size.
     */
    private boolean first = true;
    private int mInitHeight;
    private int mInitWidth;

    private TextView mTitleText;
    private ImageView headerBg;
    //记录初始高度
    private float headerHeight;
    //下拉不能超过高度
    private float minHeaderHeight;

    private ArrayList<GoodsData> mTopicList;
    /**
     * The adapter and onItemClick both index this one list, so grid positions map straight onto
     * it.
     */
    private final ArrayList<GoodsData> mTopicAllList = new ArrayList<>();
    private TextView mDescribe;                       //专题描述语
    private RelativeLayout mPublicBarLayout;          //公告栏

    @Override
    protected int getLayoutResId() {
        return R.layout.topic_module_layout;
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
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    protected void OnActivityDestroy() {
    }

    @Override
    protected boolean isStatusBar() {
        return true;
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
    protected void initView() {
        mActivity = this;
        initMeasure();
        mQuit = findViewById(R.id.back_task);
        mPullToRefreshLayout = findViewById(R.id.pull_to_refresh_layout);
        mScrollView = findViewById(R.id.scroll_view);
        mTitleText = findViewById(R.id.title_text);
        mTopicModuleRv = findViewById(R.id.topic_module_rv);
        backGroundImg = findViewById(R.id.back_ground_img);
        // Pull-down refresh is turned off; only load-more at the bottom is enabled.
        mPullToRefreshLayout.setCanRefresh(false);
        mPullToRefreshLayout.setCanLoadMore(true);
    }

    private void initMeasure() {
        // getDimension returns the size in pixels as a float.
        headerHeight = getResources().getDimension(R.dimen.y425);
        minHeaderHeight = 0;
    }

    @Override
    protected void getData() {
        Intent intent = mActivity.getIntent();
        // A missing extra yields -1, and that value is still sent in the request.
        this.mTopicId = intent.getLongExtra("topicId", -1L);
        // the page counter is static, so start each newly opened topic from the first page
        page = 0;
        //专题
        topicRequestService(this.mTopicId, page, size);
    }

    private void onLoadMoreFailed(int failedPage) {
        // A failure on page 0 is the initial load, so there is no load-more to end and the counter
        // stays at 0. For example, if loadMore raised the page to 3 and that request failed, the
        // page goes back to 2, and the next loadMore asks for 3 again.
        if (failedPage > 0) {
            page = failedPage - 1;
            mPullToRefreshLayout.finishLoadMore();
        }
    }

    private void topicRequestService(Long topicId, final int currentPage, int pageSize) {
        APITopicModuleModelImpl model = new APITopicModuleModelImpl();
        // A fresh Gson is created for each request before its callback parses the reply.
        mGson = new Gson();
        model.getTopicModuleList(topicId, currentPage, pageSize, new Callback() {

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String moduleData = info.getRetDetail();
                Type jsonType = new TypeToken<ResponseClass<TopicModuleData>>() {
                }.getType();
                mResponse = mGson.fromJson(moduleData, jsonType);
                if (Constants.RETURN_RESULT_SUCCESS.equals(mResponse.getReturnResult())) {
                    String resultCode = mResponse.getResponse().getResultCode();
                    List<TopicModuleData.TopicModule> moduleList = mResponse.getResponse().getModuleList();
                    if (resultCode != null && moduleList != null && resultCode.equals(Constants.SUCCESSCODE)) {
                        // An empty list marks the first usable reply, not page 0 in particular. If
                        // the first reply held no goods, the next reply also takes this branch and
                        // builds the adapter again.
                        if (mTopicAllList.size() == 0) {
                            GlideImageManager.loadImageView(mActivity, mResponse.getResponse().getTopic().getPhoneBanner(), backGroundImg);
                            mTopicAllList.addAll(processingData(mResponse.getResponse().getModuleList()));
                            adapter = new TopicModuleAdapter3(mActivity, mTopicAllList);
                            mTopicModuleRv.setAdapter(adapter);
                            mScrollView.setListener(new ImgScrollView.SvListener() {
                                @Override
                                public void onChange(float f) {
                                    //view向下拉伸的过程
                                    if (f > 0) {
                                        // Downward stretch values are made negative, so the banner
                                        // height is reduced by that amount.
                                        f = -f;
                                        setZoom(f);
                                    }

                                }
                            });
                            mActivity.dismissProgressDialog();
                        } else {
                            mTopicAllList.addAll(processingData(mResponse.getResponse().getModuleList()));
                            adapter.notifyDataSetChanged();
                            mPullToRefreshLayout.finishLoadMore();
                        }
                        // Leaves before the error handling, which only runs for rejected or
                        // incomplete replies.
                        return;
                    }
                }
                // Bad replies and network failures close the dialog, show a toast and end the
                // load-more indicator; the list stays as it was.
                ToastUtils.show(mActivity, R.string.request_failed);
                mActivity.dismissProgressDialog();
                onLoadMoreFailed(currentPage);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                mActivity.dismissProgressDialog();
                ToastUtils.show(mActivity, R.string.net_error);
                onLoadMoreFailed(currentPage);
            }
        });
    }

    private void setZoom(float f) {
        ViewGroup.LayoutParams layoutParams = backGroundImg.getLayoutParams();
        if (first) {
            // The size is read only once, on the first zoom call. If it was 0 at that moment,
            // later calls leave the image unchanged, because it is never measured again.
            mInitHeight = backGroundImg.getMeasuredHeight();
            mInitWidth = backGroundImg.getMeasuredWidth();
            first = false;
        }
        if (mInitHeight != 0) {
            // New height is initial height plus the (negative) offset. For example, 600 and -100
            // give 500, which is applied; 600 and -400 give 200, which is at or below the 250
            // limit, so the layout is left as it was.
            layoutParams.height = (int) (mInitHeight + f);
            if (layoutParams.height > 250) {
                backGroundImg.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Flattens the goods of each module into one list, keeping module order. For example, modules
     * holding 2 and 3 goods yield 5 items, and an empty module list yields an empty list.
     */
    private ArrayList<GoodsData> processingData(List<TopicModuleData.TopicModule> goodsList) {
        ArrayList<GoodsData> allData = new ArrayList<>();
        for (int i = 0; i < goodsList.size(); i++) {
            allData.addAll(goodsList.get(i).getGoodsList());
        }
        return allData;
    }

    @Override
    protected void setListener() {
        mQuit.setOnClickListener(this);
        mTopicModuleRv.setOnItemClickListener(this);
        mPullToRefreshLayout.setRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_task:
                finishActivity();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent mIntent;
        // The item's fabric flag picks the detail screen. Both screens receive the goods id, with
        // isSpuId set to false.
        if (mTopicAllList.get(position).isFabric()) {
            mIntent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
        } else {
            mIntent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
        }
        mIntent.putExtra("goodsId", mTopicAllList.get(position).getGoodsId());
        mIntent.putExtra("isSpuId", false);
        startActivity(mIntent);
    }

    @Override
    public void refresh() {
        //暂时没下拉
    }

    @Override
    public void loadMore() {
        // The counter is raised before the request. onLoadMoreFailed undoes this if the request
        // fails.
        page++;
        topicRequestService(this.mTopicId, page, size);
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected void setNetworkChanged(int networkState) {

    }
}
