/*
 * Shows a header image and a grid of goods fetched from the server for the "type" string passed in
 * the launching intent, and opens a goods detail screen when a cell is tapped. getData sends that
 * type as the only request parameter; on success it loads the image, keeps the goods list in
 * mGoodsList and binds the same list to the grid through an adapter. A progress dialog covers the
 * request and is dismissed on success and on error. setListener wires the back button, grid taps
 * and a scroll listener that fades in the title bar background. Tap handling indexes mGoodsList,
 * which is only filled after a successful response.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.FindGoodGoodsBean;
import cn.com.obnenex.data.remove.APIEntryModelImpl;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.MapUtils;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.main.adapter.FindGoodGoodsAdapter;
import cn.com.obnenex.view.NoScrollGridView;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FindGoodGoodsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * This activity itself, used as the context for the request, the adapter, image loading and
     * the detail intents.
     */
    private BaseActivity mActivity;
    private RelativeLayout mPublicBar;
    private RelativeLayout mQuit;
    private NestedScrollView mScrollView;
    private TextView mTitleText;
    private NoScrollGridView mTopicModuleRv;
    private ImageView backGroundImg;
    private View mToolbarBackground;
    /**
     * Value of the "type" intent extra, forwarded unchanged as the "type" request parameter.
     */
    private String mState;
    /**
     * Filled only in businessSuccess; the adapter gets the same list, so a grid position is a
     * valid index here.
     */
    private List<FindGoodGoodsBean.ResponseBean.GoodsListBean> mGoodsList;
    private float headerHeight;//头部高度
    private float minHeaderHeight;// 最小高度

    @Override
    protected boolean isStatusBar() {
        return true;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return false;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.find_good_goods_layout;
    }

    @Override
    protected void initView() {
        mActivity = this;
        mQuit = findViewById(R.id.back_task);
        mScrollView = findViewById(R.id.scroll_view);
        mTitleText = findViewById(R.id.title_text);
        mTopicModuleRv = findViewById(R.id.topic_module_rv);
        backGroundImg = findViewById(R.id.back_ground_img);
        mPublicBar = findViewById(R.id.public_bar);
        // Looked up inside the public bar; only this view's alpha changes on scroll, starting from
        // whatever the layout sets.
        mToolbarBackground = mPublicBar.findViewById(R.id.toolbar_background);
    }

    @Override
    protected void getData() {
        // Both callbacks below dismiss this dialog, so it does not stay up after a failed request.
        showProgressDialog();
        Intent intent = mActivity.getIntent();
        mState = intent.getStringExtra("type");
        APIEntryModelImpl model = new APIEntryModelImpl();
        MapUtils mapUtils = new MapUtils();
        mapUtils.putParameter("type", mState);
        // The anonymous TypeToken subclass keeps the generic type, so Gson can parse the reply
        // into FindGoodGoodsBean.
        model.findGoodService(mActivity, mapUtils.getParameters(), new TypeToken<FindGoodGoodsBean>() {
        }, new HttpCallBack<FindGoodGoodsBean>() {
            @Override
            public void businessSuccess(FindGoodGoodsBean findGoodGoodsBean) {
                GlideImageManager.loadImageView(mActivity, findGoodGoodsBean.getResponse().getImage(), backGroundImg);
                // Stored before the adapter is built from the same getter, so the click handler
                // and the grid see the same items in the same order.
                mGoodsList = findGoodGoodsBean.getResponse().getGoodsList();
                FindGoodGoodsAdapter moreAdapter = new FindGoodGoodsAdapter(mActivity, findGoodGoodsBean.getResponse().getGoodsList());
                mTopicModuleRv.setAdapter(moreAdapter);
                dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                dismissProgressDialog();
            }
        });

    }

    @Override
    protected void setListener() {
        mQuit.setOnClickListener(this);
        mTopicModuleRv.setOnItemClickListener(this);
        mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Reads the offset from the scroll view itself, the same value the listener
                // receives as scrollY.
                int scY = mScrollView.getScrollY();
                int height = mActivity.getResources().getDisplayMetrics().heightPixels;
                // Worked example: with heightPixels 1920 the fade range is 640, so scY 320 gives
                // alpha 0.5. Beyond a third of the screen the bar is fully opaque.
                float alpha = 1f;
                // 在前三分之一屏内随滚动渐显标题栏背景
                if (scY <= height / 3f) {
                    // Float division keeps the fraction; with integer division the alpha would
                    // only jump between 0 and 1.
                    alpha = scY / (height / 3f);
                }
                // At scY 0 the alpha is 0, so the background starts fully transparent at the top
                // of the page.
                mToolbarBackground.setAlpha(alpha);
            }
        });
    }

    /**
     * Closes this screen and returns true whenever the base class calls it.
     */
    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, so it is the only case.
        switch (view.getId()) {
            case R.id.back_task:
                finishActivity();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent;
        // isFabric chooses the detail screen; both screens get the same two extras.
        if(mGoodsList.get(position).isFabric()){
            //面料
            intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
        }else {
            //散货
            intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
        }
        // Ids are sent as strings, so the detail screens must read them with getStringExtra.
        intent.putExtra("goodsId", String.valueOf(mGoodsList.get(position).getGoodsId()));
        intent.putExtra("spuId", String.valueOf(mGoodsList.get(position).getSpuId()));
        mActivity.startActivity(intent);
    }

    /**
     * The pause, key, resume, network and destroy hooks from the base class need no work on this
     * screen.
     */
    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void setNetworkChanged(int netWorkState) {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected int setStatusBarColor() {
        return R.color.lucency;
    }
}
