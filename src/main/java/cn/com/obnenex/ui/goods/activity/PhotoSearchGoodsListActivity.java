/*
 * Runs a goods search by photo: the image URL from the starting intent is sent to the server, and
 * the results fill a two-column grid ten items per page, using pull-to-refresh and load-more. A
 * new search photo can come from the image picker, from camera or crop results in
 * onActivityResult, or from camera bytes posted as a sticky event. Each one is uploaded first; the
 * returned URL replaces mUrl, mPage goes back to 1, and the list is requested again. Scrolling and
 * paging play paired animations that shrink or restore the header portrait and fade the search
 * controls. The flags top, bottom, istype and isAn keep each animation from replaying in the same
 * direction. A drop menu sends the user to MainActivity.
 */
package cn.com.obnenex.ui.goods.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.PhotoSearchBean;
import cn.com.obnenex.bean.Responses.PhotoSearchGoodsListBean;
import cn.com.obnenex.bean.Responses.SetLogoBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIPhotoSearchModelmpl;
import cn.com.obnenex.event.CameraDataEvent;
import cn.com.obnenex.manager.Camera.MyCameraActivity;
import cn.com.obnenex.manager.Camera.MyUtils;
import cn.com.obnenex.manager.DividerGridItemDecoration;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.goods.adapter.PhotoSearchGoodsListAdapter2;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.SearchActivity;
import cn.com.obnenex.view.MultipleStatusView;
import cn.com.obnenex.view.RoundedImageView;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;
import com.okhttplib.callback.ProgressCallback;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, refresh, action-sheet and drop-menu listener. The two onItemClick
 * overloads tell the portrait action sheet apart from the top-right menu by their parameter lists.
 */
public class PhotoSearchGoodsListActivity extends BaseActivity implements View.OnClickListener, BaseRefreshListener, OnItemClickListener, DropPopMenu.OnItemClickListener {
    /**
     * Compared with MenuItem.getItemId() in the drop-menu callback: id 1 opens the home page of
     * MainActivity and id 2 opens the classify page.
     */
    private static final int ITEM_ONE = 1;
    private static final int ITEM_TWO = 2;
    /**
     * Request codes matched in onActivityResult; REQUEST_LIST_CODE is also the code passed to
     * ISNav when the album picker opens.
     */
    private static final int REQUEST_LIST_CODE = 0;
    private static final int REQUEST_CAMERA_CODE = 1;

    private MultipleStatusView mMultipleStatusView;
    private RelativeLayout mGoBack;
    private RelativeLayout mCameraLayout;
    private TextView mSearchBtn;
    private RelativeLayout mSearchLayout;
    private RoundedImageView mHeadPortrait;
    private ImageView mHeadPortraitBackground;
    private PullToRefreshLayout mPullToRefreshLayout;
    private RecyclerView mGoodsGridList;
    private RelativeLayout mHeadPortraitLayout;
    /**
     * Holds this activity, so the anonymous callbacks below can reach it where a bare this would
     * mean the callback object.
     */
    private PhotoSearchGoodsListActivity iActivity;
    private APIPhotoSearchModelmpl mPhotoSearch;//接口
    private Gson mGson;
    private RelativeLayout mPopMenu;
    private ObjectAnimator anim;
    private ObjectAnimator anim2;
    private AnimatorSet animatorSetsuofang;//缩放
    private AnimatorSet animatorSetsuofang2;//缩放
    private ObjectAnimator anim4;
    private ObjectAnimator anim3;
    private ObjectAnimator anim6;
    private ObjectAnimator anim5;
    private ObjectAnimator headPortraitBackground;
    private ObjectAnimator headPortraitBackground2;
    private ImageView mPopMenuImage;
    /**
     * True while the header is at full size. It is cleared when a scroll or loadMore plays the
     * shrink, and set again when the header is restored.
     */
    private boolean istype = true;
    private PhotoSearchGoodsListAdapter2 mAdapter;
    /**
     * One-based page number sent to the server; loadingData rebuilds the adapter when it is 1 and
     * passes the page to the existing adapter otherwise.
     */
    private int mPage = 1;
    public static final int SELECT_CAMERA = 0;
    public static final int SELECT_PHOTO_ALBUM = 1;
    private static final int SELECT_PHOTO_TAILOR = 2;
    /**
     * Page size sent as the size parameter, so page 3 asks for items 21 to 30.
     */
    private final int mSize = 10;
    private AlertView mAlertView;
    private String mOriginalPath;
    private String mNewPath;
    private RelativeLayout mSearchImg;
    private TextView mTitleName;
    private static final int REQUEST_CROP_CODE = 2;
    private TextView mTitle;
    private final Handler handler = new Handler();
    private String mUrl;
    private final boolean istype2 = true;
    private RelativeLayout mSearchAllLayout;
    /**
     * Moves together with istype only in refresh and loadMore, so paging-driven shrink and restore
     * alternate; the scroll handler leaves it alone.
     */
    private boolean isAn = true;
    private ScrollView scrollView;
    private final boolean isFrist = true;
    private final List<PhotoSearchGoodsListBean.ListBean> AllList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.photo_search_goods_list_layout;
    }

    @Override
    protected void initView() {
        // Must be set before anything else here, because later callbacks dismiss dialogs and build
        // adapters through it.
        iActivity = this;
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.multiple_status_view);
        mGoBack = (RelativeLayout) findViewById(R.id.back_task);
        mCameraLayout = (RelativeLayout) findViewById(R.id.camera_layout);
        mSearchBtn = (TextView) findViewById(R.id.search_btn);
        mSearchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        mHeadPortrait = (RoundedImageView) findViewById(R.id.head_portrait);
        mHeadPortraitBackground = (ImageView) findViewById(R.id.head_portrait_background);
        mHeadPortraitLayout = (RelativeLayout) findViewById(R.id.head_portrait_layout);
        mPopMenu = (RelativeLayout) findViewById(R.id.pop_menu);
        mPopMenuImage = (ImageView) findViewById(R.id.pop_menu_image);
        // The refresh layout and the grid are looked up through mMultipleStatusView, which owns
        // the content area it swaps with its empty and error states.
        mPullToRefreshLayout = (PullToRefreshLayout) mMultipleStatusView.findViewById(R.id.goods_pulltorefreshlayout);
        // Without this, pulling up never calls loadMore, and only the first page could be shown.
        mPullToRefreshLayout.setCanLoadMore(true);
        mTitle = (TextView) findViewById(R.id.title);
        mSearchImg = (RelativeLayout) findViewById(R.id.search_img);
        mSearchAllLayout = (RelativeLayout) findViewById(R.id.search_all_layout);
        // ObjectAnimator.ofFloat keeps the target view it is given, so this call must come after
        // every view it animates has been found above.
        initAnimation();
        mGoodsGridList = (RecyclerView) mMultipleStatusView.findViewById(R.id.goods_grid_list);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // The span count of 2 here matches the GridLayoutManager, so the divider spacing lines up
        // with the two columns.
        mGoodsGridList.addItemDecoration(new DividerGridItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.x10), true));
        manager.setOrientation(RecyclerView.VERTICAL);
        mGoodsGridList.setLayoutManager(manager);
    }

    @Override
    protected void getData() {
        // The title starts visible and the search bar hidden, which matches isSearchLayout
        // starting as true.
        mTitle.setVisibility(View.VISIBLE);
        mSearchLayout.setVisibility(View.GONE);
        Intent intent = getIntent();
        // The request model and mGson below must exist before photoSearchGoodsSerivce or either
        // upload method runs, since all of them use these fields.
        mPhotoSearch = new APIPhotoSearchModelmpl();
        mUrl = intent.getStringExtra("url");
        mOriginalPath = intent.getStringExtra("originalPath");
        GlideImageManager.loadImageViewLoding(iActivity, mUrl, mHeadPortrait, 0, R.mipmap.error_image);
        mGson = new Gson();
        // The first request goes out with mPage still at 1, so its result creates the adapter.
        photoSearchGoodsSerivce(mUrl);
    }

    /**
     * True while the search bar is hidden, meaning the next tap on mSearchImg shows it.
     */
    private boolean isSearchLayout = true;

    /**
     * Sends img, page and size as strings; with mPage 2 the map is img=mUrl, page="2", size="10".
     * The same call serves the first load, refresh, load-more, retry and every new upload.
     */
    private void photoSearchGoodsSerivce(String url) {
        // Every branch of both callbacks below dismisses this dialog.
        iActivity.showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("img", url);
        map.put("page", String.valueOf(mPage));
        map.put("size", String.valueOf(mSize));
        mPhotoSearch.photoSearchGoodsList(map, new Callback() {
            private ResponseClass<PhotoSearchGoodsListBean> mPhotoSearchGoodsListData;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // 成功
                String retDetail = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<PhotoSearchGoodsListBean>>() {
                }.getType();
                mPhotoSearchGoodsListData = mGson.fromJson(retDetail, type);
                // A null return code is handled as a failed request and its return message is
                // shown. Otherwise the business result code is checked against
                // Constants.SUCCESSCODE.
                if (mPhotoSearchGoodsListData.getReturnCode() != null) {
                    // 接口请求成功
                    if (mPhotoSearchGoodsListData.getResponse().getResultCode().equals(Constants.SUCCESSCODE)) {
                        // 服务器执行业务流程成功
                        loadingData(mPhotoSearchGoodsListData);
                        // Both the refresh and the load-more indicators are finished, because this
                        // callback cannot tell which gesture started the request.
                        mPullToRefreshLayout.finishRefresh();
                        mPullToRefreshLayout.finishLoadMore();
                        iActivity.dismissProgressDialog();
                    } else {
                        // 服务器执行业务流程失败
                        mMultipleStatusView.showEmpty();
                        // A business failure hides the whole grid and shows the empty state, even
                        // when the failed request was a later page.
                        mGoodsGridList.setVisibility(View.GONE);
                        mPullToRefreshLayout.finishRefresh();
                        mPullToRefreshLayout.finishLoadMore();
                        ToastUtil.show(mPhotoSearchGoodsListData.getResponse().geterrorCodeMsg());
                        iActivity.dismissProgressDialog();
                    }
                } else {
                    // 接口请求失败
                    mMultipleStatusView.showError();
                    mPullToRefreshLayout.finishRefresh();
                    mPullToRefreshLayout.finishLoadMore();
                    ToastUtil.show(mPhotoSearchGoodsListData.getReturnMsg());
                    iActivity.dismissProgressDialog();
                }
            }

            // A transport failure shows the error view; its retry listener, set in setListener,
            // sends the request again with the current mUrl and mPage.
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                //失败
                ToastUtil.show("网络请求失败");
                mPullToRefreshLayout.finishRefresh();
                mMultipleStatusView.showError();
                mPullToRefreshLayout.finishLoadMore();
                iActivity.dismissProgressDialog();
            }
        });
    }

    /**
     * The subscription is sticky, so an event posted while the camera screen was in front still
     * arrives after returning. Only event code 3 is handled, which is the "event" extra that
     * onItemClick passes to MyCameraActivity.
     */
    @Subscribe(threadMode = ThreadMode.MainThread, sticky = true) // ui线程
    public void CameraData(CameraDataEvent event) {
        if (event.getmEvent() == 3) {
            photoUpdate2(event.getBytes());
        }
    }

    /**
     * On page 1 a new adapter replaces the old one, so a refresh or a new photo drops every
     * earlier page. An empty first page shows the empty state instead. Later pages are given to
     * setList2 on the adapter created by page 1.
     */
    private void loadingData(ResponseClass<PhotoSearchGoodsListBean> mPhotoSearchGoodsListData) {
        if (mPage == 1) {
            if (mPhotoSearchGoodsListData.getResponse().getList().size() != 0) {
                mMultipleStatusView.showContent();
                mGoodsGridList.setVisibility(View.VISIBLE);
                List<PhotoSearchGoodsListBean.ListBean> list = mPhotoSearchGoodsListData.getResponse().getList();
                mAdapter = new PhotoSearchGoodsListAdapter2(iActivity);
                mAdapter.setList(list);
                mGoodsGridList.setAdapter(mAdapter);
            } else {
                mMultipleStatusView.showEmpty();
                mGoodsGridList.setVisibility(View.GONE);
            }
        } else {
            List<PhotoSearchGoodsListBean.ListBean> list = mPhotoSearchGoodsListData.getResponse().getList();
            mAdapter.setList2(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setListener() {
        mGoBack.setOnClickListener(this);
        mCameraLayout.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);
        mHeadPortrait.setOnClickListener(this);
        mPullToRefreshLayout.setRefreshListener(this);
        mPopMenu.setOnClickListener(this);
        mSearchImg.setOnClickListener(this);
        // A negative dy means the list moved toward its top. top and bottom swap on each change of
        // direction, so each direction fires only once until the other direction is seen. The
        // first downward scroll shrinks the header only if istype shows that loadMore has not
        // already shrunk it.
        mGoodsGridList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy < 0 && top) {
                    mSearchImg.setVisibility(View.VISIBLE);
                    top = false;
                    bottom = true;
                    istype = true;
                    animatorSetsuofang2.start();
                    anim6.start();
                    headPortraitBackground.start();
                }
                if (dy > 0 && bottom) {
                    top = true;
                    bottom = false;
                    // Without this check, a shrink already played by loadMore would replay from
                    // full size and make the header jump.
                    if (istype) {
                        istype = false;
                        animatorSetsuofang.start();
                        anim5.start();
                        headPortraitBackground2.start();
                    }
                }

            }
        });

        // The retry uses the current mPage, so a failed load-more retries that same page.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoSearchGoodsSerivce(mUrl);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_task://返回
                finishActivity();
                break;
            case R.id.search_btn://搜索按钮
                launchActivity(SearchActivity.class);
                break;
            case R.id.head_portrait://头像
                // The two action-sheet choices arrive as positions 0 and 1 in onItemClick(Object,
                // int).
                mAlertView = new AlertView(null, null, "取消", null, new String[]{"拍照", "从相册中选择"}, iActivity, AlertView.Style.ActionSheet, this);
                mAlertView.show();
                break;
            case R.id.pop_menu://右上角菜单
                DropPopMenu dropPopMenu = new DropPopMenu(iActivity);
                dropPopMenu.setOnItemClickListener(this);
                dropPopMenu.setMenuList(iActivity.getMenuList());
                dropPopMenu.show(mPopMenuImage);
                break;
            case R.id.search_img://下拉搜索框
                // Toggles the search bar. anim2 fades it in and enables the camera and search
                // buttons once the fade ends; anim fades it out and disables them when it
                // finishes.
                if (isSearchLayout) {
                    // 展示搜索框
                    mSearchLayout.setVisibility(View.VISIBLE);
                    mTitle.setVisibility(View.GONE);
                    anim2.start();
                    isSearchLayout = false;
                } else {
                    // 隐藏搜索框
                    mSearchLayout.setVisibility(View.GONE);
                    mTitle.setVisibility(View.VISIBLE);
                    anim.start();
                    isSearchLayout = true;
                }
                break;
        }
    }

    /**
     * Builds reversible pairs of 500 ms animations. animatorSetsuofang scales mHeadPortraitLayout
     * to 40 percent while lifting it 130 px, and animatorSetsuofang2 undoes that. Each
     * headPortraitBackground pair moves the background between 0 and -140 px (-2 * 70).
     * anim/anim2, anim3/anim4 and anim5/anim6 fade the search bar, mSearchImg and the whole search
     * area out and in.
     */
    private void initAnimation() {
        animatorSetsuofang = new AnimatorSet();
        ObjectAnimator imgsx = ObjectAnimator.ofFloat(mHeadPortraitLayout, "scaleX", 1f, 0.4f);
        ObjectAnimator imgsy = ObjectAnimator.ofFloat(mHeadPortraitLayout, "scaleY", 1f, 0.4f);
        ObjectAnimator imgst = ObjectAnimator.ofFloat(mHeadPortraitLayout, "translationY", 0f, -130f);
        animatorSetsuofang.setDuration(500);
        animatorSetsuofang.setInterpolator(new DecelerateInterpolator());
        // play().with() chains the two scales and the lift so all three run at the same time, on
        // one duration and one interpolator.
        animatorSetsuofang.play(imgsx).with(imgsy).with(imgst);
        animatorSetsuofang2 = new AnimatorSet();
        ObjectAnimator imgsx2 = ObjectAnimator.ofFloat(mHeadPortraitLayout, "scaleX", 0.4f, 1f);
        ObjectAnimator imgsy2 = ObjectAnimator.ofFloat(mHeadPortraitLayout, "scaleY", 0.4f, 1f);
        ObjectAnimator imgst2 = ObjectAnimator.ofFloat(mHeadPortraitLayout, "translationY", -130f, 0f);
        animatorSetsuofang2.setDuration(500);
        animatorSetsuofang2.setInterpolator(new DecelerateInterpolator());
        animatorSetsuofang2.play(imgsx2).with(imgsy2).with(imgst2);
        anim = ObjectAnimator.ofFloat(mSearchLayout, "alpha", 1f, 0f);
        anim.setDuration(500);
        anim2 = ObjectAnimator.ofFloat(mSearchLayout, "alpha", 0f, 1f);
        anim2.setDuration(500);
        anim3 = ObjectAnimator.ofFloat(mSearchImg, "alpha", 1f, 0f);
        anim3.setDuration(500);

        anim4 = ObjectAnimator.ofFloat(mSearchImg, "alpha", 0f, 1f);
        anim4.setDuration(500);
        anim5 = ObjectAnimator.ofFloat(mSearchAllLayout, "alpha", 1f, 0f);
        anim5.setDuration(500);
        anim6 = ObjectAnimator.ofFloat(mSearchAllLayout, "alpha", 0f, 1f);
        anim6.setDuration(500);
        headPortraitBackground = ObjectAnimator.ofFloat(mHeadPortraitBackground, "translationY", -2 * 70f, 0);
        headPortraitBackground.setDuration(500);
        headPortraitBackground2 = ObjectAnimator.ofFloat(mHeadPortraitBackground, "translationY", 0, -2 * 70f);
        headPortraitBackground2.setDuration(500);
        // The listeners below change enabled state only in onAnimationEnd. A control that fades
        // out stops taking taps once it is invisible, and one that fades in stays disabled for the
        // full 500 ms.
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mCameraLayout.setEnabled(false);
                mSearchBtn.setEnabled(false);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        anim2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mCameraLayout.setEnabled(true);
                mSearchBtn.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        anim3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mSearchImg.setEnabled(false);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        anim4.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mSearchImg.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        anim5.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            // Fading out the whole search area also disables mSearchImg and the camera button.
            // anim6 enables both again when its fade-in ends.
            @Override
            public void onAnimationEnd(Animator animator) {
                mCameraLayout.setEnabled(false);
                mSearchImg.setEnabled(false);

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        anim6.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mSearchImg.setEnabled(true);
                mCameraLayout.setEnabled(true);

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

        });

    }

    /**
     * Each branch reads the original image path saved under "path" in the "image" preferences,
     * defaulting to an empty string, and uploads the new image along with it. Results that are not
     * RESULT_OK, or that come without data, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LIST_CODE && resultCode == RESULT_OK && data != null) {//回调图片
            ArrayList<String> pathList = data.getStringArrayListExtra("result");
            SharedPreferences sp = getSharedPreferences("image", Context.MODE_PRIVATE);
            String s1 = sp.getString("path", "");
            // The picker is set to single select in onItemClick, so the first entry of the
            // "result" list is the chosen image.
            photoUpdate(pathList.get(0), s1);
        } else if (requestCode == REQUEST_CAMERA_CODE && resultCode == RESULT_OK && data != null) {//回调相机
            String path = data.getStringExtra("result");
            SharedPreferences sp = getSharedPreferences("image", Context.MODE_PRIVATE);
            String s1 = sp.getString("path", "");
            photoUpdate(path, s1);
        } else if (requestCode == REQUEST_CROP_CODE && resultCode == RESULT_OK && data != null) {//裁剪
            SharedPreferences sp = getSharedPreferences("image", Context.MODE_PRIVATE);
            String s1 = sp.getString("path", "");
            photoUpdate(mNewPath, s1);
        }
    }

    /**
     * Uploads the file at newPath. On success the server URL becomes mUrl, originalPath becomes
     * mOriginalPath, and the search runs again from page 1 with the new portrait.
     */
    private void photoUpdate(String newPath, final String originalPath) {
        this.showProgressDialog();
        //第三方框架请求图片路径方式上传图片
        mPhotoSearch.uploadPhoto(newPath, new ProgressCallback() {
            private ResponseClass<PhotoSearchBean> mPhotoSearchData;

            @Override
            public void onResponseMain(String result, HttpInfo info) {
                String retDetail = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<PhotoSearchBean>>() {
                }.getType();
                // A body that Gson cannot parse becomes null and is reported as a failed upload
                // instead of throwing inside the callback.
                try {
                    mPhotoSearchData = mGson.fromJson(retDetail, type);
                } catch (JsonParseException e) {
                    mPhotoSearchData = null;
                }
                if (mPhotoSearchData == null) {
                    ToastUtils.show(iActivity, "图片上传失败");
                    dismissProgressDialog();
                    return;
                }
                if (mPhotoSearchData.getReturnCode() != null) {
                    // 接口请求成功
                    if (mPhotoSearchData.getResponse().getResultCode().equals(Constants.SUCCESSCODE)) {
                        // 服务器处理成功
                        mUrl = mPhotoSearchData.getResponse().getUrl();
                        mOriginalPath = originalPath;
                        // The page goes back to 1 before the new search, so loadingData builds a
                        // fresh adapter rather than adding results for the new photo to the old
                        // ones.
                        mPage = 1;
                        GlideImageManager.loadImageViewLoding(iActivity, mUrl, mHeadPortrait, 0, R.mipmap.error_image);
                        photoSearchGoodsSerivce(mUrl);
                        dismissProgressDialog();
                    } else {
                        // 服务器业务处理失败
                        ToastUtils.show(iActivity, mPhotoSearchData.getResponse().geterrorCodeMsg());
                        dismissProgressDialog();
                    }
                } else {
                    // 接口请求异常
                    ToastUtils.show(iActivity, mPhotoSearchData.getReturnMsg());
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Handles raw camera bytes from CameraData. The image is decoded, rotated when
     * MyUtils.getOrientation returns something other than -1, encoded again, and uploaded with the
     * login map from LoginIdentification. On success it searches with the returned URL just as
     * photoUpdate does, but mOriginalPath stays unchanged.
     */
    private void photoUpdate2(byte[] bytes) {
        this.showProgressDialog();

        // A separate model instance makes this upload, instead of the shared mPhotoSearch.
        final APIPhotoSearchModelmpl mPhoto = new APIPhotoSearchModelmpl();
        Bitmap bitmap = null;

        //获取旋转角度
        int degree = MyUtils.getOrientation(bytes);
        //将byte数组转化为bitmap
        Bitmap originaBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (degree != -1) {
            //因为图片会放生旋转，因此我们要对图片进行旋转到符合手机的方向角度
            bitmap = MyUtils.rotateBitmap(originaBitmap, degree);
        } else {
            bitmap = originaBitmap;
        }

        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored by Bitmap.compress.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes2 = baos.toByteArray();
        mPhoto.uploadPhotoBitmap(iActivity, bytes2, map, new TypeToken<SetLogoBean>() {
        }, new HttpCallBack<SetLogoBean>() {

            @Override
            public void businessSuccess(SetLogoBean setLogoBean) {
                mUrl = setLogoBean.getResponse().getUrl();
                mPage = 1;
                GlideImageManager.loadImageViewLoding(iActivity, mUrl, mHeadPortrait, 0, R.mipmap.error_image);
                photoSearchGoodsSerivce(mUrl);
                iActivity.dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                iActivity.dismissProgressDialog();
                ToastUtils.show(iActivity, errorBean.getMsg());
            }

        });
    }

    @Override
    public boolean isActivitySlideBack() {
        return false;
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
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected void setNetworkChanged(int networkChanged) {

    }

    @Override
    protected void keyDown() {

    }

    /**
     * Returns true; CameraData is the only event-bus handler in this class.
     */
    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    /**
     * top means the next upward scroll may restore the header, and bottom means the next downward
     * scroll may shrink it. Both start true.
     */
    private boolean top = true;
    private boolean bottom = true;

    /**
     * Restores the header only when both flags are false, which only loadMore sets. Trace:
     * loadMore from full size sets istype and isAn to false, and the next refresh sets both true
     * and plays the restore. After a scroll-driven shrink, only istype is false, so refresh skips
     * the animation.
     */
    @Override
    public void refresh() {
        //下拉刷新
        if (!istype && !isAn) {
            istype = true;
            isAn = true;
            mSearchImg.setVisibility(View.VISIBLE);
            animatorSetsuofang2.start();
            // anim4 fades in the mSearchImg that loadMore faded out with anim3. Its visibility is
            // set just before, so the fade is seen.
            anim4.start();
            headPortraitBackground.start();
        }
        // Resetting to page 1 makes loadingData replace the adapter's contents with a fresh first
        // page.
        mPage = 1;
        photoSearchGoodsSerivce(mUrl);
    }

    @Override
    public void loadMore() {
        // 上拉加载
        if (istype && isAn) {
            istype = false;
            isAn = false;
            animatorSetsuofang.start();
            anim3.start();
            headPortraitBackground2.start();
        }
        // The page is raised before the request, so after the first page this asks for page 2,
        // then page 3.
        mPage += 1;
        photoSearchGoodsSerivce(mUrl);
    }

    // 头像弹窗事件
    @Override
    public void onItemClick(Object o, int position) {
        // Event code 3 is the value CameraData checks, so the photo taken comes back here as a
        // sticky CameraDataEvent instead of through onActivityResult.
        if (position == 0) {//拍照
            Intent intent = new Intent(iActivity, MyCameraActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("event", 3);
            iActivity.startActivity(intent);
        } else if (position == 1) {//从相册中选择
            // Single select with a 1:1 crop at 200 by 200, and no camera tile in the grid. The
            // chosen image returns under REQUEST_LIST_CODE.
            ISListConfig config = new ISListConfig.Builder()
                    .multiSelect(false)//是否多选
                    .btnText("确认")
                    .btnTextColor(Color.WHITE)
                    .statusBarColor(iActivity.getResources().getColor(R.color.color_Bar))//设置状态栏颜色
                    .title("图片选择")
                    .titleColor(Color.WHITE)
                    .titleBgColor(iActivity.getResources().getColor(R.color.color_Bar))
                    .allImagesText("全部照片")
                    .needCrop(true)
                    .cropSize(1, 1, 200, 200)
                    .needCamera(false)//第一个是否显示相机
                    .maxNum(9)
                    .build();
            ISNav.getInstance().toListActivity(iActivity, config, REQUEST_LIST_CODE, 1);
        }
    }

    // 菜单弹窗事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem item) {
        // The MainActivity intent is built first, but it is only started for ITEM_ONE or ITEM_TWO.
        // Either one finishes this screen after starting MainActivity, and any other item id does
        // nothing.
        Intent intent = new Intent(iActivity, MainActivity.class);
        switch (item.getItemId()) {
            case ITEM_ONE:
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                startActivity(intent);
                finishActivity();
                break;
            case ITEM_TWO:
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_classify");
                startActivity(intent);
                finishActivity();
                break;
        }
    }

}
