/*
 * Shows one review's details: the date, text, star rating, the reviewed goods and any attached
 * pictures. getData sends the reviewId from the launching intent, together with the login fields,
 * and on a success code loadData fills the views that initView bound. mSuccessData is shared
 * state: it is null until a response arrives, and setNetworkChanged refetches only while it is
 * null. Taps lead to a drop-down menu (home, customer service, messages), to a goods detail screen
 * chosen by isFabric, or to a full-screen image viewer.
 */
package cn.com.obnenex.ui.me.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.TimestampUtils;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.EvaluationDetailsBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIMyRatingModelmpl;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.MessageListActivity;
import cn.com.obnenex.ui.me.adapter.EvaluationDetailsGoodsGridAdapter;
import cn.com.obnenex.ui.me.adapter.EvaluationDetailsGoodsListAdapter;
import cn.com.obnenex.view.ImageShowActivity;
import cn.com.obnenex.view.MultipleStatusView;
import cn.com.obnenex.view.NoScrollGridView;
import cn.com.obnenex.view.NoScrollListView;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.google.gson.reflect.TypeToken;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;
import java.util.Map;

/**
 * 功能：评价详情
 */
public class SeeEvaluationActivity extends BaseActivity implements View.OnClickListener, DropPopMenu.OnItemClickListener, AdapterView.OnItemClickListener {

    /**
     * Holds this activity once initView runs; it is used as the Context for adapters, intents, the
     * request and the menu.
     */
    private SeeEvaluationActivity iActivity;

    /**
     * 返回按钮
     */
    private RelativeLayout mMy_rating_back_task;

    /**
     * 标题
     */
    private TextView mMy_rating_title;

    /**
     * 暂无网络，数据，或者网络断开展示的视图相关
     */
    private MultipleStatusView mRefreshMultipleStatusView;

    /**
     * 下拉列表
     */
    private RelativeLayout mPop_menu;

    /**
     * 弹出是下拉列表类型
     */
    private static final int ITEM_ONE = 1;
    /**
     * The ITEM_ constants are compared with menuItem.getItemId() in onItemClick; ITEM_SERVICE is 2
     * and ITEM_TWO is 3, so the names do not follow value order.
     */
    private static final int ITEM_SERVICE = 2;
    private static final int ITEM_TWO = 3;

    /**
     * 物品评价
     */
    private NoScrollListView mGoods_list;
    private NoScrollGridView mEvaluation_img_list;
    private TextView mCreate_time;
    private TextView mEvaluation_text;
    private ScaleRatingBar mRatingTotal;

    /**
     * Set on every response, even one whose result code is not success; after that,
     * setNetworkChanged no longer refetches.
     */
    private EvaluationDetailsBean.ResponseBean mSuccessData;

    /**
     * Created in loadData only when the review has at least one image; the grid's onItemClick
     * reads its image views.
     */
    private EvaluationDetailsGoodsGridAdapter mGoodsGridAdapter;

    /**
     * Copied from the review detail so a goods-list tap can pass it on as a string extra.
     */
    private long mGoodsId;

    @Override
    protected void setNetworkChanged(int stateId) {
        // A stateId of 0 is handled as no network and 1 as connected; other values are ignored.
        if (0 == stateId) {
            // The no-network view replaces the screen only if nothing has loaded yet, so content
            // that is already shown stays visible while offline.
            if (mSuccessData == null)
                mRefreshMultipleStatusView.showNoNetwork();
        } else if (1 == stateId) {
            if (mSuccessData == null) {
                // Fetches only if no response has arrived; the content view is shown whether or
                // not a fetch starts.
                getData();
            }
            mRefreshMultipleStatusView.showContent();
        }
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
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected void initView() {
        iActivity = SeeEvaluationActivity.this;

        mMy_rating_back_task = findViewById(R.id.my_rating_back_task);
        mMy_rating_title = findViewById(R.id.my_rating_title);
        mPop_menu = findViewById(R.id.pop_menu);

        mRefreshMultipleStatusView = findViewById(R.id.refresh_multiple_status_view);

        mGoods_list = findViewById(R.id.goods_list);
        mCreate_time = findViewById(R.id.create_time);
        mEvaluation_text = findViewById(R.id.evaluation_text);
        mEvaluation_img_list = findViewById(R.id.evaluation_img_list);
        mRatingTotal = findViewById(R.id.rating_total);
    }

    @Override
    protected void getData() {
        mMy_rating_title.setText("评价详情");

        // Defaults to -1 when the intent has no reviewId, and that -1 is still sent as the string
        // "-1".
        int mReviewId = getIntent().getIntExtra("reviewId", -1);

        APIMyRatingModelmpl mRatingModelmpl = new APIMyRatingModelmpl();
        // The login fields form the request body, and the review id is added to them.
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        map.put("reviewId", String.valueOf(mReviewId));
        // The anonymous TypeToken subclass keeps the generic type EvaluationDetailsBean so the
        // response can be parsed into it.
        mRatingModelmpl.evaluationDetailsService(iActivity, map, new TypeToken<EvaluationDetailsBean>() {
        }, new HttpCallBack<EvaluationDetailsBean>() {
            @Override
            public void businessSuccess(EvaluationDetailsBean data) {
                mSuccessData = data.getResponse();

                // Only a success code fills the views; any other code shows the empty state.
                if (mSuccessData.getResultCode().equals(Constants.SUCCESSCODE)) {
                    mRefreshMultipleStatusView.showContent();
                    EvaluationDetailsBean.ResponseBean.ReviewedDetailBean mReviewedDetail = mSuccessData.getReviewedDetail();
                    loadData(mReviewedDetail);
                } else {
                    mRefreshMultipleStatusView.showEmpty();
                }
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                // On an error the empty view is shown and the server's message is toasted.
                mRefreshMultipleStatusView.showEmpty();
                ToastUtil.show(errorBean.getMsg());
            }
        });
    }

    private void loadData(EvaluationDetailsBean.ResponseBean.ReviewedDetailBean mReviewedDetail) {
        List<String> images = mReviewedDetail.getImages();
        long reviewDate = mReviewedDetail.getReviewDate();
        String content = mReviewedDetail.getContent();
        int score = mReviewedDetail.getScore();
        mGoodsId = mReviewedDetail.getGoodsId();

        // The pattern keeps month, day, hour and minute and drops the year.
        String dateStr = TimestampUtils.getTimesIntToStr(reviewDate, "MM-dd HH:mm");
        mCreate_time.setText(dateStr);
        mEvaluation_text.setText(content);
        // The int score goes through a String into a float, for example 4 becomes "4" and then
        // 4.0f.
        mRatingTotal.setRating(Float.parseFloat(String.valueOf(score)));

        EvaluationDetailsGoodsListAdapter adapter = new EvaluationDetailsGoodsListAdapter(iActivity);
        // The list adapter gets the whole review detail, not just one field.
        adapter.setData(mReviewedDetail);
        mGoods_list.setAdapter(adapter);

        // With a null or empty image list the grid gets no adapter, so mGoodsGridAdapter stays
        // unset.
        if (images != null && images.size() != 0) {
            mGoodsGridAdapter = new EvaluationDetailsGoodsGridAdapter(iActivity);
            mGoodsGridAdapter.setData(images);
            mEvaluation_img_list.setAdapter(mGoodsGridAdapter);

        }


    }

    @Override
    protected void setListener() {
        mMy_rating_back_task.setOnClickListener(this);
        mPop_menu.setOnClickListener(this);

        // Grid taps go to this class's four-argument onItemClick overload, which opens the image
        // viewer.
        mEvaluation_img_list.setOnItemClickListener(this);

        mGoods_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent;
                // isFabric picks the fabric or the bulk-cargo detail screen. Any row opens the
                // same goods, because the tapped position is ignored.
                if (mSuccessData.getReviewedDetail().isFabric()) {
                    intent = new Intent(iActivity, GoodsDetailsFabricActivity.class);
                } else {
                    intent = new Intent(iActivity, GoodsDetailsBulkCargoActivity.class);
                }

                intent.putExtra("goodsId", String.valueOf(mGoodsId));
                startActivity(intent);
            }
        });
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.see_evaluation_layout;
    }

    @Override
    public boolean isActivitySlideBack() {
        // A slide-back gesture closes the screen and reports it as handled.
        finishActivity();
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only the back button and pop_menu register this listener.
        switch (view.getId()) {
            case R.id.my_rating_back_task:
                finishActivity();
                break;
            case R.id.pop_menu:
                // A new menu is built and styled on every tap, then anchored under mPop_menu.
                DropPopMenu dropPopMenu = new DropPopMenu(iActivity);
                //设置三角指示器颜色
                dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
                //设置是否显示图标
                dropPopMenu.setIsShowIcon(true);
                //设置背景
                dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
                //设置文字颜色
                dropPopMenu.setItemTextColor(Color.BLACK);
                //设置监听
                dropPopMenu.setOnItemClickListener(this);
                //设置数据
                dropPopMenu.setMenuList(iActivity.getMenuList());
                //显示
                dropPopMenu.show(mPop_menu);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case ITEM_SERVICE:
                iActivity.qiyukfStart();
                break;
            case ITEM_TWO:
                // Opens the message list through the login-gated launch below.
                LoginLaunchActivity(MessageListActivity.class);
                break;
            case ITEM_ONE:
                // Opens MainActivity on its home page and then finishes this screen so that Back
                // does not return here.
                Intent intent = new Intent(iActivity, MainActivity.class);
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 需登录的跳转
     *
     * @param activityClass 指定跳转Activity
     */
    private void LoginLaunchActivity(Class activityClass) {
        // Hands the launch to the base class's loginLaunchActivity.
        iActivity.loginLaunchActivity(activityClass);
    }

    /**
     * 七鱼客服
     */
    public void qiyukfStart() {
        // The manager is built with this activity and null and is not kept; whatever it does comes
        // from its constructor.
        new QiyuManager(this, null);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Builds parallel arrays of image views and URLs; the tapped position i is passed as the
        // starting index.
        List<ImageView> imageViews = mGoodsGridAdapter.getImageViews();
        ImageView[] imageViewArr = imageViews.toArray(new ImageView[imageViews.size()]);

        // URLs come from the same review image list that loadData gave the grid adapter.
        List<String> images = mSuccessData.getReviewedDetail().getImages();
        String [] mImgUrlArr =images.toArray(new String[images.size()]);

        ImageShowActivity.startImageActivity(iActivity, imageViewArr, mImgUrlArr, i);

    }
}
