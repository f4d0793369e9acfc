/*
 * Shows the detail page for one goods item sold in bulk, loaded through three chained requests
 * that then fill the banner, prices, HTML introduction, recommendations, parameter table and
 * reviews. getData reads the goods or SPU id from the intent and calls requestService. Its success
 * calls getGoodsDetails, whose success calls getGoodsSpecification, whose success calls
 * isAttention and loadData. Every failure path dismisses the progress dialog opened at the start.
 * A scroll listener fades in the top toolbar, shows the back-to-top button and keeps the three
 * tabs in step with the section in view, while tab taps scroll the page. An AgainRequestEvent
 * stores a chosen specification and reruns the whole chain, after which loadData applies that
 * choice.
 */
package cn.com.obnenex.ui.goods.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.StatusbarColorUtils;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.LocalBean.GoodsParameterSynchronizationBean;
import cn.com.obnenex.bean.Responses.AttetionBean;
import cn.com.obnenex.bean.Responses.CartListBean2;
import cn.com.obnenex.bean.Responses.CouponData;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.GoodsDetailsBean2;
import cn.com.obnenex.bean.Responses.GoodsDetailsReviewBean2;
import cn.com.obnenex.bean.Responses.GoodsInfoBean2;
import cn.com.obnenex.bean.Responses.IsAttentionBean;
import cn.com.obnenex.bean.Responses.MemberFavoriteDeleteFavoriteBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APICartServiceModelmpl;
import cn.com.obnenex.data.remove.APICouponModelImpl;
import cn.com.obnenex.data.remove.APIGoodsDetailsModelmpl2;
import cn.com.obnenex.data.remove.APIMyAttentionModelmpl;
import cn.com.obnenex.data.remove.IAPICouponModel;
import cn.com.obnenex.event.AgainRequestEvent;
import cn.com.obnenex.event.PlayerControlEvent;
import cn.com.obnenex.manager.AnimatorUtil;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.manager.XCIndentTextView;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.MapUtils;
import cn.com.obnenex.ui.cart.activitys.CartShoppingActivity3;
import cn.com.obnenex.ui.goods.adapter.GoodsConfigAdapter3;
import cn.com.obnenex.ui.goods.adapter.GoodsCouponsAdapter;
import cn.com.obnenex.ui.goods.adapter.GoodsImagePagerAdapter;
import cn.com.obnenex.ui.goods.adapter.GoodsRecommendedViewpagerAdapter;
import cn.com.obnenex.ui.goods.adapter.PraiseListAdapter3;
import cn.com.obnenex.ui.goods.adapter.RoductOffersAdapter;
import cn.com.obnenex.ui.goods.adapter.RoductOffersDirectionsAdapter;
import cn.com.obnenex.ui.goods.fragment.GoodsImagePagerFragment;
import cn.com.obnenex.ui.goods.fragment.GoodsRecommendedItemFragment;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.MessageListActivity;
import cn.com.obnenex.view.BezierBannerDot;
import cn.com.obnenex.view.ColourAtlaDialog;
import cn.com.obnenex.view.ImageShowActivity;
import cn.com.obnenex.view.NoGoodsScrollListView;
import cn.com.obnenex.view.NoScrollListView;
import cn.com.obnenex.view.NoScrollWebView;
import cn.com.obnenex.view.ScrollChangedScrollView;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.codingending.popuplayout.PopupLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.willy.ratingbar.ScaleRatingBar;
import com.youth.banner.listener.OnBannerListener;
import com.yuyh.library.imgsel.utils.LogUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

/**
 * The activity itself is the click listener for most views, routed through onClick by view id, and
 * the item listener of the review list.
 */
public class GoodsDetailsBulkCargoActivity extends BaseActivity implements OnBannerListener, ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Values for the selectedType extra that onClick passes to GoodsBulkCargoColorChoicesActivity:
     * add to cart, buy now, or open the specification screen without a fixed action.
     */
    private static final int ADD_SHOPPING_CART = 0;
    private static final int BUY_NOW = 1;
    private static final int UNCERTAIN = 2;
    /**
     * Item ids of the drop-down menu built in getMenuList and matched again in DropPopMenu's item
     * listener.
     */
    private static final int ITEM_ONE = 1;
    private static final int ITEM_SERVICE = 2;
    private static final int ITEM_SHARE = 3;
    private static final int ITEM_TWO = 4;
    private static final int REQUESTCODE = 1;
    private static final int RETURNCODE = 2;
    private GoodsDetailsBulkCargoActivity mActivity;
    private int mBannerSize;
    private List<String> mImageData;
    private Button mAddShoppingCartButton, mBuyNow;
    private RelativeLayout mPopMenu1, mPopMenu2, mCartLayout1, mCartLayout2, mQuit1, mQuit2;
    private NoGoodsScrollListView mEvaluationShow;
    private RelativeLayout mCustomerService, mColourAtla, mCouponsLayout;
    private TextView mTvNewPrice, mTvOldPrice, mUnits, mBannerSelectedNumber, mCouponsText;
    private RelativeLayout mAttention, mBannerSelectedNumberLayout, mNetworkErorrLayout, mGoodsDetailsToolBarLayout;
    private ImageView mThumbUpView, mSpecificationColor, mGoodsDetailsToolBarImg, mGoodsDetailsImg, mCheckColourAtlaBtn;
    private TextView mPvaluateAnchor, mDetailsAnchor, mNetworkErorrText, mParameterSynchronization, mFavorableRate;
    private FloatingActionButton mFloatingAb;
    private NoScrollListView mParameters, mRoductOffersLv;
    private ImageView mExpandBtn;
    private RadioGroup mRadioGroup;
    private RelativeLayout mGoodsDetailsToolBar1, mGoodsDetailsToolBar2;
    private RelativeLayout mSpecificationLayout;
    private RelativeLayout mEvaluationLayout, mNoEvaluationLayout, mParameterLayout;
    private XCIndentTextView mGoodsTitle;
    private ScaleRatingBar mRatingTotal;
    /**
     * Product data from the first request. Most setters called by loadData read from it, so they
     * must not run before requestService succeeds.
     */
    private GoodsDetailsBean2.ResponseBean.DataBean mGoodsDetailsdata;
    private ScrollChangedScrollView mSvContentView;
    private ViewPager mGoodsDetailsViewpager, mGoodsRecommendedViewpager;
    private BezierBannerDot mDotsIndicator;
    private RelativeLayout mGoodsDetailsInfoLayout;
    private NoScrollWebView mWvDetail;
    private LinearLayout mLlContentView;
    private GoodsDetailsReviewBean2 mGoodsDetailsReviewData;
    /**
     * Specification data carried by the last AgainRequestEvent. loadData copies its spec group
     * list into the freshly loaded specification data.
     */
    private GoodsInfoBean2 mChangeGoodsSpecificationData;
    /**
     * Specification and SKU data from the second request. setPrice reads the product list from it,
     * and onClick hands it to the specification screen.
     */
    private GoodsInfoBean2 mGoodsSpecificationData;
    /**
     * Selection stored by getAgainRequestEvent. It is non-null only after such an event, and from
     * then on loadData shows its attributes, unit and image instead of the defaults.
     */
    private GoodsParameterSynchronizationBean mGoodsParameterSynchronization;
    private APIGoodsDetailsModelmpl2 mGoodsDerailsService;
    private APIMyAttentionModelmpl mAttentionService;
    /**
     * Starts as the intent extra and is replaced by the server's goods id after each successful
     * step. Later requests and the follow, cart and review screens therefore use the resolved id,
     * also when the page was opened by SPU id.
     */
    private String mGoodsId;
    private String mSpuId;
    private String mVideoUrl;
    /**
     * Whether the user follows this item. The follow check and the follow requests set it, and the
     * thumb animation's end listener reads it to pick the icon.
     */
    private boolean isOpen;
    /**
     * True until loadData has run once; that first run also scrolls the page to the top.
     */
    private boolean isFirst = true;
    private Animation animation;
    private Gson mGson;
    private String mColorData;
    private List<GoodsDetailsBean2.ResponseBean.AppDiscountListBean> mAppDiscountList;
    private GoodsConfigAdapter3 mGoodsConfigAdapter;
    /**
     * Review page and page size sent by getGoodsSpecification: the first page, with ten reviews.
     */
    private final int mPage = 1;
    private final int mSize = 10;
    private WebSettings mWebSettings;
    /**
     * Reused on every load; setPrice clears both lists before refilling them, so repeated loads do
     * not keep old prices.
     */
    private final List<Double> mPriceList = new ArrayList<>();
    private final List<Double> mMarkerPriceList = new ArrayList<>();
    /**
     * Tab labels in display order. Their indexes 0, 1 and 2 are the section indexes used by the
     * tab listener and by scrollRefreshNavigationTag.
     */
    private final String tabTxt[] = {"宝贝", "详情", "评价"};
    private TabLayout mGoodsDetailsTab;
    private List<View> mAimingPointList;
    /**
     * Scroll distance over which the toolbar fades in: the banner height minus the toolbar height,
     * measured after the first layout. It stays 0 until then.
     */
    private int mHeight;
    private String mShareUrl;
    private final Boolean isSelected = true;
    /**
     * Lets onWindowFocusChanged hide the back-to-top button only on the first focus.
     */
    private boolean isInitializeFAB = false;
    private final boolean isShow = true;
    private int mProductId;
    private RadioButton mGoodsPhotoBtn;
    private RadioButton mVideoBtn;
    private RadioButton mThreeDBtn;
    /**
     * Tracks whether the page has left the top, so the status bar icon colour is switched only
     * when that state changes.
     */
    private boolean isOnTop;
    /**
     * Armed at the top of the page. The first scroll into the fade zone shows the back-to-top
     * button and disarms the flag until the page returns to the top.
     */
    private boolean isFloatingAbShow = true;

    /**
     * Web client for the introduction HTML. It keeps link taps inside the view from loading
     * anything and lifts the image block that setWebView sets before loading.
     */
    private class GoodsDetailWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // setWebView blocks network images so the text lays out first; once the page has
            // finished, images are allowed to load.
            mWebSettings.setBlockNetworkImage(false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true consumes every navigation request, so links in the introduction open
            // nothing.
            return true;
        }
    }

    /**
     * Binds views in groups. initToolbarView also creates the three badge views that setCartCount,
     * setCart2Count and setServiceCount use.
     */
    @Override
    protected void initView() {
        mActivity = this;

        // The page opens at the top with a transparent toolbar, so the status bar starts with
        // light icons. The scroll listener switches them once the page moves.
        StatusbarColorUtils.setStatusBarDarkIcon(this, false);
        initToolbarView();

        initBottomBar();

        initGoodsInfoView();

        initThreeView();


    }

    /**
     * Binds the introduction web view and the review section views that setWebView and setEvaluate
     * fill.
     */
    private void initThreeView() {
        mWvDetail = findViewById(R.id.wv_detail);

        mEvaluationLayout = findViewById(R.id.evaluation_layout);
        mNoEvaluationLayout = findViewById(R.id.no_evaluation_layout);
        mRatingTotal = findViewById(R.id.rating_total);
        mFavorableRate = findViewById(R.id.favorable_rate);
        mEvaluationShow = findViewById(R.id.evaluation_show);


    }

    /**
     * Binds the scroll container, banner pager and media buttons, price, specification, parameter,
     * coupon and discount views that loadData and its setters fill.
     */
    private void initGoodsInfoView() {
        mSvContentView = findViewById(R.id.sv_contentView);

        mGoodsDetailsViewpager = findViewById(R.id.goods_details_viewpager);
        mGoodsRecommendedViewpager = findViewById(R.id.goods_recommended_viewpager);
        mRadioGroup = findViewById(R.id.radio_layout);
        mVideoBtn = findViewById(R.id.video_btn);
        mGoodsPhotoBtn = findViewById(R.id.goods_photo_btn);
        mThreeDBtn = findViewById(R.id.three_d_btn);
        mBannerSelectedNumberLayout = findViewById(R.id.banner_selected_number_layout);
        mBannerSelectedNumber = findViewById(R.id.banner_selected_number);

        mTvNewPrice = findViewById(R.id.tv_new_price);
        mUnits = findViewById(R.id.units);
        mTvOldPrice = findViewById(R.id.tv_old_price);
        mGoodsTitle = findViewById(R.id.goods_title);
        mNetworkErorrLayout = findViewById(R.id.network_erorr_layout);

        mNetworkErorrText = findViewById(R.id.network_erorr_text);
        mSpecificationColor = findViewById(R.id.specification_color);
        mParameterSynchronization = findViewById(R.id.parameter_synchronization);


        mFloatingAb = findViewById(R.id.floating_ab);
        mParameters = findViewById(R.id.parameter_lv);
        mExpandBtn = findViewById(R.id.expand_btn);
        mCouponsLayout = findViewById(R.id.coupons_layout);
        mCouponsText = findViewById(R.id.coupons_text);
        mDotsIndicator = findViewById(R.id.bezierBannerDot);
        mCheckColourAtlaBtn = findViewById(R.id.check_colour_atla_btn);

        mRoductOffersLv = findViewById(R.id.roduct_offers_lv);
    }

    /**
     * Binds the follow, customer service, colour card, add-to-cart and buy views of the bottom
     * bar.
     */
    private void initBottomBar() {
        mAttention = findViewById(R.id.attention);
        mThumbUpView = findViewById(R.id.thumb_up_view);
        mCustomerService = findViewById(R.id.customer_service_layout);

        mColourAtla = findViewById(R.id.colour_atla_layout);

        mAddShoppingCartButton = findViewById(R.id.add_shopping_cart_button);
        mBuyNow = findViewById(R.id.buy_now);
    }

    /**
     * Two toolbar variants each have their own back, cart and menu views. onClick handles each
     * pair under the same case.
     */
    private void initToolbarView() {
        mGoodsDetailsImg = findViewById(R.id.goods_details_img);
        mGoodsDetailsToolBarLayout = findViewById(R.id.goods_details_tool_bar_layout);
        mLlContentView = findViewById(R.id.ll_contentView);
        mGoodsDetailsToolBar1 = findViewById(R.id.goods_details_tool_bar1);
        mGoodsDetailsToolBar2 = findViewById(R.id.goods_details_tool_bar2);
        mQuit1 = findViewById(R.id.goods_details_back_task1);
        mQuit2 = findViewById(R.id.goods_details_back_task2);
        mGoodsDetailsToolBarImg = findViewById(R.id.goods_details_tool_bar_img);
        mCartLayout1 = findViewById(R.id.cart_layout1);
        mCartLayout2 = findViewById(R.id.cart_layout2);
        mPopMenu1 = findViewById(R.id.pop_menu1);
        mPopMenu2 = findViewById(R.id.pop_menu2);
        mGoodsDetailsTab = findViewById(R.id.goods_details_tab);
        mDetailsAnchor = findViewById(R.id.details_anchor);
        mPvaluateAnchor = findViewById(R.id.evaluate_anchor);
        mGoodsDetailsInfoLayout = findViewById(R.id.goods_details_info_layout);

        mSpecificationLayout = findViewById(R.id.specification_layout);
        // Badges for the two cart views and the customer service view. The count setters bind them
        // to their targets on each call.
        mCartBadgeView = new QBadgeView(this);
        mCart2BadgeView = new QBadgeView(this);
        mServiceBadgeView = new QBadgeView(this);
    }


    private QBadgeView mCartBadgeView;
    private QBadgeView mCart2BadgeView;
    private QBadgeView mServiceBadgeView;

    /**
     * 客服消息未读数目
     */
    public void setServiceCount(View target, int count, boolean drawable) {
        //增加消息角标显示
        if (count >= 10) {
            // Counts of ten or more show an ellipsis instead of a number: 12 shows the ellipsis, 3
            // shows 3.
            mServiceBadgeView.setBadgeText("…");
        } else {
            mServiceBadgeView.setBadgeNumber(count);
        }
        // Rebinds the badge to the given view on every call, at its top-right corner with a small
        // offset.
        mServiceBadgeView.bindTarget(target).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(8, -2, true).setBadgeTextSize(7, true);
        // When drawable is false the badge is hidden after its text is set. countChangeListener
        // passes false for a count of 0.
        if (drawable == false) {
            mServiceBadgeView.hide(true);
        }
    }


    /**
     * 顶部购物车消息未读数目
     */
    public void setCartCount(View target, int count, boolean drawable) {
        //增加消息角标显示
        mCartBadgeView.setBadgeNumber(count).bindTarget(target).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(0, -2, true).setBadgeTextSize(10, true);
        // Hidden only when drawable is false; getCartListData always passes true.
        if (drawable == false) {
            mCartBadgeView.hide(true);
        }
    }

    /**
     * 底部购物车消息未读数目
     */
    public void setCart2Count(View target, int count, boolean drawable) {
        //增加消息角标显示
        mCart2BadgeView.setBadgeNumber(count).bindTarget(target).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(0, -2, true).setBadgeTextSize(10, true);
        if (drawable == false) {
            mCart2BadgeView.hide(true);
        }
    }


    //设置未读消息数监听
    private void addUnreadCountChangeListener(boolean register) {
        // Registers or unregisters countChangeListener with the customer service SDK. getData
        // passes true and OnActivityDestroy passes false, so the two calls pair up over the
        // activity's life.
        Unicorn.addUnreadCountChangeListener(countChangeListener, register);
    }


    /**
     * Fetches the cart with the login parameters and shows its number of goods lines on both cart
     * badges. It runs on load and again on every resume, so the badges pick up changes made on
     * other screens.
     */
    private void getCartListData() {
        APICartServiceModelmpl mAPICartServiceModelmpl = new APICartServiceModelmpl();
        LoginIdentification mLoginIdentification = new LoginIdentification();
        Map<String, String> params = mLoginIdentification.getLoginThreeElements();
        mAPICartServiceModelmpl.getCartListV2(mActivity, params, new TypeToken<CartListBean2>() {
        }, new HttpCallBack<CartListBean2>() {
            @Override
            public void businessSuccess(CartListBean2 data) {
                // The count is the number of goods entries in the cart list, not a sum of
                // quantities. For example, two entries with three pieces each give 2.
                int countGoods = data.getResponse().getCart().getGoodsList().size();
                setCartCount(mCartLayout1, countGoods, true);
                setCart2Count(mCartLayout2, countGoods, true);
            }

            @Override
            public void businessError(ErrorBean data) {
                // A failed cart request only logs its message and leaves the badges as they were.
                LogUtils.e(data.getMsg());
            }
        });

    }

    @Override
    protected void getData() {
        // One animation instance is shared: onClick starts it on the thumb view, and the end
        // listener set in setListener swaps the follow icon when it finishes.
        animation = AnimationUtils.loadAnimation(this, R.anim.link_anim);
        addUnreadCountChangeListener(true);

        getCartListData();

        // Adds the three tabs in tabTxt order, which fixes the indexes the tab and scroll
        // listeners use.
        for (int i = 0; i < tabTxt.length; i++) {
            mGoodsDetailsTab.addTab(mGoodsDetailsTab.newTab().setText(tabTxt[i]));
        }

        Intent mIntent = getIntent();
        mGoodsId = mIntent.getStringExtra("goodsId");
        mSpuId = mIntent.getStringExtra("spuId");
        // isSpuId decides whether requestService sends spuId or goodsId. It defaults to false, the
        // goods id path.
        boolean isSpuId = mIntent.getBooleanExtra("isSpuId", false);
        mGson = new Gson();
        mAttentionService = new APIMyAttentionModelmpl();
        requestService(mGoodsId, isSpuId);
    }

    private void addView() {
        mAimingPointList = new ArrayList<>();
        mAimingPointList.add(mDetailsAnchor);
        mAimingPointList.add(mPvaluateAnchor);
        mAimingPointList.add(mPvaluateAnchor);
    }

    /**
     * Opens the progress dialog and requests the main product data, which starts the chain through
     * getGoodsDetails and getGoodsSpecification. The dialog is dismissed where the chain ends or
     * fails.
     */
    private void requestService(String goodsId, boolean isSpuId) {
        showProgressDialog();

        mGoodsDerailsService = new APIGoodsDetailsModelmpl2();
        Map<String, String> paraments;

        // Logged-in requests carry the login parameters. Otherwise the map starts empty and holds
        // only the id.
        if (PreferenceManager.isLogin()) {
            paraments = new LoginIdentification().getLoginThreeElements();
        } else {
            paraments = new HashMap<>();
        }

        // When the page was opened by SPU id, the spuId field is sent and the goodsId argument is
        // ignored.
        if (isSpuId) {
            paraments.put("spuId", mSpuId);
        } else {
            paraments.put("goodsId", goodsId);
        }

        mGoodsDerailsService.getGoodsDetail(mActivity, new TypeToken<GoodsDetailsBean2>() {
        }, paraments, new HttpCallBack<GoodsDetailsBean2>() {
            @Override
            public void businessSuccess(GoodsDetailsBean2 data) {
                // The colour card, recommendations, share URL and discount list are stored before
                // the result code is checked, so they are replaced even when the response reports
                // an error.
                mColorData = data.getResponse().getColor();
                GoodsDetailsBean2.ResponseBean.DataBean mData = data.getResponse().getData();
                mRecommends = data.getResponse().getRecommends();
                mShareUrl = data.getResponse().getShareUrl();
                mAppDiscountList = data.getResponse().getAppDiscountList();

                String resultCode = data.getResponse().getResultCode();
                data.getResponse().getErrorCode();

                // On success the goods id is taken from the returned data, which matters when the
                // page was opened by SPU id, and the second request starts.
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    mGoodsDetailsdata = mData;
                    mProductId = mData.getProductId();
                    mGoodsId = String.valueOf(mGoodsDetailsdata.getGoodsId());
                    getGoodsDetails();
                } else {
                    dismissProgressDialog();
                    ToastUtil.show(data.getResponse().getErrorCodeMsg());
                }

                // The colour card button appears only when the response carries a colour value.
                if (mColorData == null) {
                    mCheckColourAtlaBtn.setVisibility(View.GONE);
                } else {
                    mCheckColourAtlaBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void businessError(ErrorBean data) {
                // A failure of this first request closes the page with a load-failure toast.
                finishActivity();
                ToastUtils.show(mActivity, "商品数据加载失败");
                dismissProgressDialog();
            }
        });
    }

    /**
     * Second step: requests the specification, SKU prices and coupons for mGoodsId, tagged with
     * the device type.
     */
    private void getGoodsDetails() {

        // The toolbar starts transparent, and the price shows a zero-per-metre placeholder until
        // setPrice fills in the real price.
        mGoodsDetailsToolBarLayout.setAlpha(0);
        mTvNewPrice.setText("0/" + "米");

        MapUtils params = new MapUtils();
        params.putParameter("goodsId", mGoodsId);
        params.putParameter("deviceType", "android");

        mGoodsDerailsService.getGoodsData(mActivity, new TypeToken<GoodsInfoBean2>() {
        }, params, new HttpCallBack<GoodsInfoBean2>() {
            @Override
            public void businessSuccess(GoodsInfoBean2 data) {
                String resultCode = data.getResponse().getResultCode();
                mCoupons = data.getResponse().getCoupons();

                // The coupon area shows only when the list has entries. setPrice can still hide it
                // later if the joined coupon names are empty.
                if (null == mCoupons || mCoupons.size() == 0) {
                    mCouponsLayout.setVisibility(View.GONE);
                } else {
                    mCouponsLayout.setVisibility(View.VISIBLE);
                }

                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    mGoodsSpecificationData = data;

                    // Takes the goods id from the specification data before the review request
                    // uses it.
                    mGoodsId = String.valueOf(mGoodsSpecificationData.getResponse().getGoods().getGoodsId());
                    getGoodsSpecification();
                } else {
                    dismissProgressDialog();
                    ToastUtil.show(data.getReturnMsg());
                }
            }

            @Override
            public void businessError(ErrorBean ex) {
                // A failed second request only dismisses the dialog, so the page stays on its
                // placeholders.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Third step: loads the first review page. On success it starts the follow check and builds
     * the page in loadData.
     */
    private void getGoodsSpecification() {

        MapUtils params = new MapUtils();
        params.putParameter("goodsId", mGoodsId);
        params.putParameter("page", String.valueOf(mPage));
        params.putParameter("size", String.valueOf(mSize));
        mGoodsDerailsService.getGoodsDetailsReview(mActivity, new TypeToken<GoodsDetailsReviewBean2>() {
        }, params, new HttpCallBack<GoodsDetailsReviewBean2>() {
            @Override
            public void businessSuccess(GoodsDetailsReviewBean2 data) {
                String resultCode = data.getResponse().getResultCode();
                data.getResponse().getErrorCode();

                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    mGoodsDetailsReviewData = data;
                    // Both calls come after every response is stored, so loadData can read all
                    // three.
                    isAttention();
                    loadData();
                } else {
                    ToastUtil.show(data.getResponse().getErrorCodeMsg());
                }
                // This is the end of the chain, so the dialog is dismissed whatever the result
                // code.
                dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean data) {
                dismissProgressDialog();
                ToastUtil.show(data.getMsg());
            }
        });
    }

    /**
     * Fills every section from the stored responses, then applies any stored specification
     * selection, then rebuilds the banner image list the image viewer needs. The network retry
     * link also calls it, without a new request.
     */
    private void loadData() {

        // setBanner must run first: it creates mAdapter, whose fragments are read further down to
        // rebuild the image list.
        setBanner();

        // setPrice resets the specification line to its placeholder text; the block below
        // overwrites it when a selection exists.
        setPrice();

        setWebView();

        setViewpager();

        setParameters();

        setEvaluate();

        addView();

        // 二次返回刷新数据
        if (mGoodsParameterSynchronization != null) {
            // Runs only once getAgainRequestEvent has stored a selection. It shows the selection's
            // unit, attributes and swatch image.
            mGoodsId = String.valueOf(mGoodsSpecificationData.getResponse().getGoods().getGoodsId());
            String mParameters = mGoodsParameterSynchronization.getAttrAndUnit();
            mGoodsParameterSynchronization.getPrice();
            String mUnit = mGoodsParameterSynchronization.getUnit();
            String imgPath = mGoodsParameterSynchronization.getImagePath();
            mUnits.setText("/" + mUnit);

            // Attribute text shorter than three characters counts as no selection and shows the
            // placeholder; an empty string, for example, shows the placeholder.
            if (mParameters.length() < 3) {
                mParameterSynchronization.setText("请选择规格");
            } else {
                mParameterSynchronization.setText(mParameters);
            }
            // Carries the spec group list from the event's data into the freshly loaded
            // specification data, which onClick then hands to the specification screen.
            mGoodsSpecificationData.getResponse().setSpecGroupList(mChangeGoodsSpecificationData.getResponse().getSpecGroupList());


            // Reads back the text just displayed. The swatch shows only when that text splits on
            // ';' into a single part and an image path exists: 'Red' shows it, 'Red;2m' does not.
            String color = mParameterSynchronization.getText().toString();
            String[] colors = color.split(";");

            if (imgPath != null && colors.length == 1) {
                mSpecificationColor.setVisibility(View.VISIBLE);
                GlideImageManager.loadRoundImageViewLoding(mActivity, imgPath, mSpecificationColor, 0, R.mipmap.error_image);
            } else {
                mSpecificationColor.setVisibility(View.GONE);
            }
        }

        GoodsDetailsBean2.ResponseBean.DataBean.AppVideoParamsBean appVideoParams = mGoodsDetailsdata.getAppVideoParams();
        // mImageViews is rebuilt on every loadData, and its index matches the pager position. With
        // a video page in the banner, slot 0 holds null, so the page listener skips it and the
        // image viewer is opened at position - 1. setBanner adds none and hides the video button.
        mImageViews.clear();
        // Uses the same test as the page listener in setListener, so both follow the same index
        // scheme for mImageViews.
        if (appVideoParams == null || mVideoBtn.getVisibility() == View.GONE) {
            List<Fragment> fragmentList = mAdapter.getFragmentList();
            for (int i = 0; i < fragmentList.size(); i++) {
                GoodsImagePagerFragment fragment = (GoodsImagePagerFragment) fragmentList.get(i);
                mImageViews.add(fragment.getImageView());
            }
            mIvs = mImageViews.toArray(new ImageView[mImageViews.size()]);
            // The page-change listener binds click handlers only as pages become selected, so page
            // 0, shown first, is bound here. At least one image is needed, or get(0) throws.
            mImageViews.get(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mIvs != null) {
                        // Opens the full-screen viewer at index 0 with all image views and image
                        // URLs.
                        String[] strings = mImageData.toArray(new String[mImageData.size()]);
                        ImageShowActivity.startImageActivity(mActivity, mIvs, strings, 0);
                    }
                }
            });
        } else {
            List<Fragment> fragmentList = mAdapter.getFragmentList();
            for (int i = 0; i < fragmentList.size(); i++) {
                if (i > 0) {
                    GoodsImagePagerFragment fragment = (GoodsImagePagerFragment) fragmentList.get(i);
                    mImageViews.add(fragment.getImageView());
                } else {
                    mImageViews.add(null);
                }
            }
            mIvs = mImageViews.toArray(new ImageView[mImageViews.size()]);
        }
        // First load only: scrolls to the top and, 100 ms later, makes the toolbar transparent
        // again, so the scroll callbacks fired in between do not leave it partly shown.
        if (isFirst) {
            isFirst = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGoodsDetailsToolBarLayout.setAlpha(0);
                }
            }, 100);
            mSvContentView.smoothScrollTo(0, 0);
        }
    }

    private List<GoodsDetailsBean2.ResponseBean.RecommendsBean> mRecommends;

    /**
     * Fills the recommendation pager with pages of six items each, or hides it when there are
     * none.
     */
    private void setViewpager() {
        if (mRecommends.size() == 0) {
            mGoodsRecommendedViewpager.setVisibility(View.GONE);
        } else {
            mGoodsRecommendedViewpager.setVisibility(View.VISIBLE);

            GoodsRecommendedViewpagerAdapter mAdapter = new GoodsRecommendedViewpagerAdapter(getSupportFragmentManager());
            int size = mRecommends.size();
            int vpNumber = 0;
            // The page count is the item count divided by six, rounded up: 12 items give 2 pages
            // and 13 give 3.
            if (size % 6 == 0) {
                vpNumber = size / 6;
            } else {
                vpNumber = size / 6 + 1;
            }

            for (int i = 0; i < vpNumber; i++) {
                // The dot indicator shows only when there is more than one page; both branches add
                // the same kind of fragment.
                if (vpNumber > 1) {
                    mDotsIndicator.setVisibility(View.VISIBLE);
                    GoodsRecommendedItemFragment fragment = new GoodsRecommendedItemFragment();
                    // Each fragment gets the whole list plus its page index and picks its own six
                    // items.
                    fragment.setData(mRecommends, i);
                    mAdapter.addFragment(fragment);
                } else {
                    mDotsIndicator.setVisibility(View.GONE);
                    GoodsRecommendedItemFragment fragment = new GoodsRecommendedItemFragment();
                    fragment.setData(mRecommends, i);
                    mAdapter.addFragment(fragment);
                }
            }
            mGoodsRecommendedViewpager.setAdapter(mAdapter);
            mDotsIndicator.attachToViewpager(mGoodsRecommendedViewpager);
        }
    }

    private void setEvaluate() {
        // With zero reviews, the empty-state layout shows and the rating summary and list are
        // hidden.
        if (mGoodsDetailsReviewData.getResponse().getCount() == 0) {
            mEvaluationLayout.setVisibility(View.GONE);
            mNoEvaluationLayout.setVisibility(View.VISIBLE);
            mEvaluationShow.setVisibility(View.GONE);
        } else {
            mEvaluationLayout.setVisibility(View.VISIBLE);
            mNoEvaluationLayout.setVisibility(View.GONE);
            mEvaluationShow.setVisibility(View.VISIBLE);

            int rank = mGoodsDetailsReviewData.getResponse().getRank();
            // rank is a percentage. Integer division by 20 gives whole stars, so 95 gives 4 and
            // 100 gives 5, and the percentage text shows 95% and 100%.
            mRatingTotal.setRating(rank / 20);
            mFavorableRate.setText(rank + "%");

            PraiseListAdapter3 adapter = new PraiseListAdapter3(mActivity, mGoodsDetailsReviewData.getResponse().getList());

            mEvaluationShow.setAdapter(adapter);
        }
    }

    private void setParameters() {
        ArrayList<GoodsDetailsBean2.ResponseBean.DataBean.ParameterBean> parameter = mGoodsDetailsdata.getParameter();
        // A missing or empty parameter list hides the table and its expand button.
        if (parameter == null || parameter.size() == 0) {
            mParameters.setVisibility(View.GONE);
            mExpandBtn.setVisibility(View.GONE);
        } else {
            mGoodsConfigAdapter = new GoodsConfigAdapter3(this, parameter);
            // Reapplies the current expand state, so a reload keeps the table as the user left it.
            mGoodsConfigAdapter.setIfExpand(isExpand);
            mParameters.setAdapter(mGoodsConfigAdapter);
            mParameters.setVisibility(View.VISIBLE);
            mExpandBtn.setVisibility(View.VISIBLE);
        }
    }

    private void setWebView() {
        String info = mGoodsDetailsdata.getIntroduction();
        mWebSettings = mWvDetail.getSettings();
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setLoadsImagesAutomatically(true);
        //提高渲染等级
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //设置图片阻塞
        mWebSettings.setBlockNetworkImage(true);
        //适应屏幕、内容将自动缩放
        mWebSettings.setUseWideViewPort(true);
        // Uses cached content when it exists, else the network.
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Loads the introduction HTML as a string rather than from a URL.
        mWvDetail.loadDataWithBaseURL(null, info, "text/html", "utf-8", null);
        mWvDetail.setWebViewClient(new GoodsDetailWebViewClient());
    }

    private List<GoodsInfoBean2.ResponseBean.CouponsBean> mCoupons;

    private void setPrice() {
        List<GoodsInfoBean2.ResponseBean.SkuDataBean.ProductListBean> mProductList = mGoodsSpecificationData.getResponse().getSkuData().getProductList();
        mPriceList.clear();
        mMarkerPriceList.clear();
        // Collects the sale price and the marked price of every SKU as doubles.
        for (int i = 0; i < mProductList.size(); i++) {

            mPriceList.add(Double.valueOf(mProductList.get(i).getPrice()));
            mMarkerPriceList.add(Double.valueOf(mProductList.get(i).getMarkerPrice()));
        }

        // Sorted ascending, so index 0 holds the lowest price and the last index the highest.
        Collections.sort(mPriceList);
        Collections.sort(mMarkerPriceList);

        int price = mPriceList.size() - 1;
        String min = null;
        String max;
        // Needs at least one product; with an empty list, get(0) throws.
        min = String.valueOf(mPriceList.get(0));
        max = String.valueOf(mPriceList.get(price));

        String mUnit = mGoodsDetailsdata.getUnit();


        // Equal lowest and highest prices show one price, otherwise a range. For example, 8.0,
        // 12.5 and 8.0 sort to 8.0, 8.0, 12.5 and show the formatted 8.0 and 12.5 joined by '～'.
        if (min.equals(max)) {
            mTvNewPrice.setText(NumericalValueUtil.getReservedValue(mPriceList.get(0)));
            mUnits.setText("/" + UnitUtil.getUnit(mUnit));
        } else {
            mTvNewPrice.setText(NumericalValueUtil.getReservedValue(mPriceList.get(0)) + "～" + NumericalValueUtil.getReservedValue(mPriceList.get(price)));
            mUnits.setText("/" + UnitUtil.getUnit(mUnit));
        }

        int markerprice = mMarkerPriceList.size() - 1;
        String min1 = null;
        String max1 = null;
        min1 = String.valueOf(mMarkerPriceList.get(0));
        max1 = String.valueOf(mMarkerPriceList.get(markerprice));

        // The marked price follows the same rule, with a currency sign before it and the unit
        // after it.
        if (min1.equals(max1)) {
            mTvOldPrice.setText("¥" + NumericalValueUtil.getReservedValue(mMarkerPriceList.get(0)) + "/" + UnitUtil.getUnit(mUnit));
        } else {
            mTvOldPrice.setText("¥" + NumericalValueUtil.getReservedValue(mMarkerPriceList.get(0)) + "～" + NumericalValueUtil.getReservedValue(mMarkerPriceList.get(markerprice)) + "/" + UnitUtil.getUnit(mUnit));
        }
        // Adds the strike-through flag to the marked price's paint and keeps its other flags.
        mTvOldPrice.getPaint().setFlags(mTvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        mGoodsId = String.valueOf(mGoodsSpecificationData.getResponse().getGoods().getGoodsId());
        // Resets the specification line to the placeholder; loadData overwrites it afterwards when
        // a selection exists.
        mParameterSynchronization.setText("请选择规格");

        StringBuilder mStringBuilder = new StringBuilder();
        // Joins the coupon names with no separator and adds ';' only after the last one, so names
        // A and B give 'AB;' and no coupons give an empty string.
        for (int i = 0; mCoupons != null && i < mCoupons.size(); i++) {
            if (i == (mCoupons.size() - 1)) {
                mStringBuilder.append(mCoupons.get(i).getName() + ";");
            } else {
                mStringBuilder.append(mCoupons.get(i).getName());
            }
        }
        String coupons = mStringBuilder.toString();

        String imgPath = mGoodsDetailsdata.getImagePath();


        // split drops trailing empty parts, so 'AB;' and '' both give one part. The swatch
        // therefore shows whenever an image path exists, unless a coupon name itself contains ';'.
        if (imgPath != null && coupons.split(";").length == 1) {
            mSpecificationColor.setVisibility(View.VISIBLE);
            GlideImageManager.loadRoundImageViewLoding(mActivity, imgPath, mSpecificationColor, 0, R.mipmap.error_image);
        } else {
            mSpecificationColor.setVisibility(View.GONE);
        }

        // An empty joined string hides the coupon area.
        if (coupons.length() != 0) {
            mCouponsText.setText(coupons);
        } else {
            mCouponsLayout.setVisibility(View.GONE);
        }


        // Lists the discounts from the first request. Tapping one opens a centred rounded popup
        // with that discount's name and condition list.
        RoductOffersAdapter mRoductOffersAdapter = new RoductOffersAdapter(this);
        mRoductOffersAdapter.setData(mAppDiscountList);
        mRoductOffersLv.setAdapter(mRoductOffersAdapter);
        mRoductOffersLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                View popupView = View.inflate(mActivity, R.layout.roduct_offers_layout, null);
                PopupLayout mPopupLayout = PopupLayout.init(mActivity, popupView);
                ImageView mCloseBtn = popupView.findViewById(R.id.close_btn);
                TextView mDiscountName = popupView.findViewById(R.id.discount_name);
                ListView mRoductOffersList = popupView.findViewById(R.id.roduct_offers_list);

                mDiscountName.setText(mAppDiscountList.get(position).getName());
                RoductOffersDirectionsAdapter adapter = new RoductOffersDirectionsAdapter(mActivity);
                adapter.setData(mAppDiscountList.get(position).getConditionEffectList());
                mRoductOffersList.setAdapter(adapter);
                mCloseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupLayout.dismiss();
                    }
                });


                mPopupLayout.setUseRadius(true);
                mPopupLayout.show(PopupLayout.POSITION_CENTER);
            }
        });

    }

    private GoodsImagePagerAdapter mAdapter;

    private void setBanner() {
        // A new adapter is made on each load; loadData reads its fragments to rebuild the image
        // list.
        mAdapter = new GoodsImagePagerAdapter(getSupportFragmentManager());

        mImageData = mGoodsDetailsdata.getImages();
        mGoodsTitle.setImages(mGoodsDetailsdata.getLabs());
        mGoodsTitle.setWidthAndHeight(38, 16);
        mGoodsTitle.setText(38, 16, mGoodsDetailsdata.getName());
        mGoodsDetailsdata.getAppVideoParams();

        // Both media buttons are hidden here. The banner therefore holds only photos, and the
        // video branches elsewhere see a hidden video button.
        mVideoBtn.setVisibility(View.GONE);
        mGoodsPhotoBtn.setVisibility(View.GONE);
        // Adds one fragment per image URL, passed under the 'image' key.
        for (int i = 0; i < mImageData.size(); i++) {
            GoodsImagePagerFragment fragment = new GoodsImagePagerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("image", mImageData.get(i));
            fragment.setArguments(bundle);
            mAdapter.addFragment(fragment);
        }

        // Keeps up to six pages on each side of the current one alive, so their fragments and
        // image views stay created.
        mGoodsDetailsViewpager.setOffscreenPageLimit(6);
        mGoodsDetailsViewpager.setAdapter(mAdapter);

        // Runs once after layout and then removes itself. mHeight is the banner height minus the
        // toolbar height: a 900 px banner and a 150 px toolbar give a 750 px fade range.
        ViewTreeObserver vto = mGoodsDetailsViewpager.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = mGoodsDetailsViewpager.getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(this);
                mHeight = mGoodsDetailsViewpager.getHeight() - mGoodsDetailsToolBarLayout.getHeight();
            }
        });
        // With the video button hidden, the banner starts at the first photo and shows a counter,
        // for example '1/5' for five images.
        if (mVideoBtn.getVisibility() == View.GONE) {
            mGoodsDetailsViewpager.setCurrentItem(0);
            mBannerSelectedNumberLayout.setVisibility(View.VISIBLE);
            mBannerSelectedNumber.setText(1 + "/" + mAdapter.getCount());
        }
    }


    @Override
    protected void setListener() {

        // The back, cart and menu views of both toolbars share the activity's onClick.
        mQuit1.setOnClickListener(this);
        mQuit2.setOnClickListener(this);
        mCartLayout1.setOnClickListener(this);
        mCartLayout2.setOnClickListener(this);
        mPopMenu1.setOnClickListener(this);
        mPopMenu2.setOnClickListener(this);

        mThumbUpView.setOnClickListener(this);
        mBuyNow.setOnClickListener(this);
        mAddShoppingCartButton.setOnClickListener(this);
        mColourAtla.setOnClickListener(this);

        mCustomerService.setOnClickListener(this);

        mEvaluationShow.setOnItemClickListener(this);
        mCouponsLayout.setOnClickListener(this);
        mCheckColourAtlaBtn.setOnClickListener(this);
        mExpandBtn.setOnClickListener(this);

        mFloatingAb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back to the top and hides the button. Arriving at the top re-arms it
                // through the scroll listener.
                mSvContentView.smoothScrollTo(0, 0);
                hideFAB();
            }
        });

        // Updates the media buttons, the counter and the player state on each page change. It runs
        // alongside the listener set with setOnPageChangeListener further down, which binds the
        // image click handlers.
        mGoodsDetailsViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                PlayerControlEvent playerControlEvent = new PlayerControlEvent();
                // Page 0 plays the video when the video button is shown. Otherwise page 0 is a
                // photo and counts as '1/N'.
                if (position == 0) {
                    if (mVideoBtn.getVisibility() == View.VISIBLE) {
                        playerControlEvent.setPlayer(true);
                        EventBus.getDefault().post(playerControlEvent);
                        mVideoBtn.setChecked(true);
                        mBannerSelectedNumberLayout.setVisibility(View.GONE);
                    } else {
                        playerControlEvent.setPlayer(false);
                        EventBus.getDefault().post(playerControlEvent);
                        mGoodsPhotoBtn.setChecked(true);
                        mBannerSelectedNumberLayout.setVisibility(View.VISIBLE);
                        mBannerSelectedNumber.setText((position + 1) + "/" + mAdapter.getCount());
                    }
                } else if (position == mAdapter.getCount()) {

                    if (mThreeDBtn.getVisibility() == View.VISIBLE) {
                        playerControlEvent.setPlayer(false);
                        EventBus.getDefault().post(playerControlEvent);
                        mThreeDBtn.setChecked(true);
                        mBannerSelectedNumberLayout.setVisibility(View.GONE);
                    } else {
                        playerControlEvent.setPlayer(false);
                        EventBus.getDefault().post(playerControlEvent);
                        mGoodsPhotoBtn.setChecked(true);
                        mBannerSelectedNumberLayout.setVisibility(View.VISIBLE);
                        mBannerSelectedNumber.setText((position + 1) + "/" + mAdapter.getCount());
                    }
                } else {
                    // With a video first, photos are numbered from 1 and the total excludes the
                    // video: page 3 of 6 shows '3/5'. Without a video, page 2 of 5 shows '3/5'.
                    // Every page but the video posts a player event with playing set to false.
                    if (mVideoBtn.getVisibility() == View.VISIBLE) {
                        playerControlEvent.setPlayer(false);
                        EventBus.getDefault().post(playerControlEvent);
                        mBannerSelectedNumberLayout.setVisibility(View.VISIBLE);
                        mBannerSelectedNumber.setText((position) + "/" + (mAdapter.getCount() - 1));
                        mGoodsPhotoBtn.setChecked(true);
                    } else {
                        playerControlEvent.setPlayer(false);
                        EventBus.getDefault().post(playerControlEvent);
                        mBannerSelectedNumberLayout.setVisibility(View.VISIBLE);
                        mBannerSelectedNumber.setText((position + 1) + "/" + mAdapter.getCount());
                        mGoodsPhotoBtn.setChecked(true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        mGoodsDetailsTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Marks the coming scroll as tab-driven, so scrollRefreshNavigationTag does not
                // move the tab indicator while the page scrolls to the chosen section.
                tagFlag = false;
                switch (tab.getPosition()) {
                    case 0:
                        mSvContentView.smoothScrollTo(0, 0);
                        break;
                    case 1:
                        // Details tab: scrolls to the info layout's top plus its height less the
                        // toolbar height. A top of 1200, a height of 800 and a 150 px toolbar give
                        // 1850.
                        int goodsDetailsInfoLayoutHeight = mGoodsDetailsInfoLayout.getHeight() - mGoodsDetailsToolBarLayout.getHeight();
                        int goodsDetailsInfoLayoutTop = mGoodsDetailsInfoLayout.getTop() + goodsDetailsInfoLayoutHeight;
                        mSvContentView.smoothScrollTo(0, goodsDetailsInfoLayoutTop);
                        break;

                    case 2:
                        // Reviews tab: scrolls to the review anchor's top position.
                        int mPvaluateAnchorTop = mPvaluateAnchor.getTop();
                        mSvContentView.smoothScrollTo(0, mPvaluateAnchorTop);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A finger touching down marks later scrolling as user-driven. Returning false lets the
        // scroll view still handle the touch.
        mSvContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    tagFlag = true;
                }

                return false;
            }
        });

        mSvContentView.setScrollViewListener(new ScrollChangedScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                // At or above the top: transparent toolbar and light status bar icons, and the
                // back-to-top button is hidden and re-armed.
                if (y <= 0) {
                    if (isOnTop) {
                        isOnTop = false;
                        StatusbarColorUtils.setStatusBarDarkIcon(mActivity, false);
                        mGoodsDetailsToolBarLayout.setAlpha(0);
                    }
                    isFloatingAbShow = true;
                    hideFAB();
                } else if ((y > 0) && (y < mHeight)) {
                    if (!isOnTop) {
                        isOnTop = true;
                        StatusbarColorUtils.setStatusBarDarkIcon(mActivity, true);
                    }

                    float al = (float) y / mHeight;//算出比例
                    mGoodsDetailsToolBarLayout.setAlpha(al);

                    if (isFloatingAbShow) {
                        showFAB();
                        isFloatingAbShow = false;
                    }

                } else {
                    // Past the fade zone the toolbar is fully opaque. While mHeight is still 0,
                    // every positive scroll lands here.
                    mGoodsDetailsToolBarLayout.setAlpha(1);
                }
                // Runs on every scroll, so the tab indicator follows the section in view.
                scrollRefreshNavigationTag(scrollView);
            }

            @Override
            public void onScrollStop(boolean isStop) {

            }
        });

        mSpecificationLayout.setOnClickListener(this);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The video button acts only when it is visible: it moves to page 0 and hides the
                // counter.
                if (mVideoBtn.getId() == checkedId) {
                    if (mVideoBtn.getVisibility() == View.VISIBLE) {
                        mGoodsDetailsViewpager.setCurrentItem(0);
                        mBannerSelectedNumberLayout.setVisibility(View.GONE);
                    }
                } else if (mGoodsPhotoBtn.getId() == checkedId) {
                    // The photo button jumps to page 1. With the video button hidden the counter
                    // reads '2/N', with it visible '1/(N-1)', and with an empty adapter the
                    // counter is hidden.
                    mGoodsDetailsViewpager.setCurrentItem(1);
                    if (mAdapter != null && mAdapter.getCount() != 0) {
                        int size = mAdapter.getCount();
                        mBannerSelectedNumberLayout.setVisibility(View.VISIBLE);
                        if (mVideoBtn.getVisibility() == View.VISIBLE) {
                            mBannerSelectedNumber.setText("1" + "/" + (size - 1));
                        } else if (mVideoBtn.getVisibility() == View.GONE) {
                            mBannerSelectedNumber.setText("2" + "/" + size);
                        }
                    } else {
                        mBannerSelectedNumberLayout.setVisibility(View.GONE);
                    }

                } else if (mThreeDBtn.getId() == checkedId) {
                    // The 3D button goes to the last page and hides the counter.
                    mBannerSelectedNumberLayout.setVisibility(View.GONE);
                    mGoodsDetailsViewpager.setCurrentItem(mAdapter.getCount() - 1);

                }
            }
        });


        // Binds a click handler to the selected page's image view that opens the viewer at that
        // image. setOnPageChangeListener keeps this listener apart from the ones added with
        // addOnPageChangeListener, and both receive each page change.
        mGoodsDetailsViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {

                // Before the first response arrives there is nothing to bind.
                if (mGoodsDetailsdata != null) {
                    final GoodsDetailsBean2.ResponseBean.DataBean.AppVideoParamsBean appVideoParams = mGoodsDetailsdata.getAppVideoParams();
                    // Photo-only banner: the pager position and the image index are the same.
                    if (appVideoParams == null || mVideoBtn.getVisibility() == View.GONE) {
                        mImageViews.get(position).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mIvs != null) {
                                    String[] strings = mImageData.toArray(new String[mImageData.size()]);
                                    ImageShowActivity.startImageActivity(mActivity, mIvs, strings, position);
                                }
                            }
                        });
                    } else {
                        // With a video at slot 0, the list holds null there. Only photo pages are
                        // bound, and the viewer opens at the pager position minus one: pager page
                        // 3 opens image 2.
                        ImageView mImageView = mImageViews.get(position);
                        if (mImageView != null) {
                            mImageViews.get(position).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (position > 0) {
                                        if (mIvs != null) {
                                            String[] strings = mImageData.toArray(new String[mImageData.size()]);
                                            ImageShowActivity.startImageActivity(mActivity, mIvs, strings, position - 1);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // When the thumb animation ends, the icon is set from isOpen, which the follow requests
        // update. onClick starts the animation before it sends the request.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isOpen) {
                    mThumbUpView.setBackgroundResource(R.mipmap.focus);
                } else {
                    mThumbUpView.setBackgroundResource(R.mipmap.no_focus);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private final List<ImageView> mImageViews = new ArrayList<>();
    /**
     * Array copy of mImageViews handed to the image viewer together with the URL array; loadData
     * refreshes it.
     */
    private ImageView[] mIvs;


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the back-to-top button the first time the window gains focus, so the page opens
        // without it.
        if (!isInitializeFAB) {
            isInitializeFAB = true;
            hideFAB();
        }
    }

    private void hideFAB() {

        // Posted with no delay, so the scale-down animation runs in a later message on the UI
        // thread rather than inside the caller, such as a scroll callback.
        mFloatingAb.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimatorUtil.scaleHide(mFloatingAb, new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    @Override
                    public void onAnimationEnd(View view) {

                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                });
            }
        }, 0);

    }

    private void showFAB() {

        // Posted the same way as in hideFAB before the scale-up animation starts.
        mFloatingAb.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimatorUtil.scaleShow(mFloatingAb, new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    @Override
                    public void onAnimationEnd(View view) {

                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                });
            }
        }, 0);

    }

    /**
     * Set by a finger touching down and cleared by a tab tap. Scrolling moves the tab indicator
     * only while it is true.
     */
    private boolean tagFlag = false;

    private void scrollRefreshNavigationTag(ScrollView scrollView) {
        if (scrollView == null) {
            return;
        }


        int x = scrollView.getScrollY();

        // Section thresholds. Reviews are chosen once the scroll passes the review anchor's top
        // less the viewport height: an anchor at 3000 with a 1000 px viewport gives 2000. Details
        // are chosen once it passes the info layout's top plus the viewport height less the
        // toolbar height. Reviews are checked first, so they win when both thresholds are passed.
        int mPvaluateAnchorTop = mPvaluateAnchor.getTop() - mSvContentView.getHeight();
        int rl_guanjianziFlag = mGoodsDetailsInfoLayout.getTop() + mSvContentView.getHeight() - mGoodsDetailsToolBarLayout.getHeight();
        if (x > mPvaluateAnchorTop) {
            refreshContent2NavigationFlag(2);
        } else if (x > rl_guanjianziFlag) {
            refreshContent2NavigationFlag(1);
        } else {
            refreshContent2NavigationFlag(0);
        }

    }


    /**
     * Section index from the previous scroll, compared with the new one to detect a section
     * change.
     */
    private int lastTagIndex = 0;

    /**
     * Moves the tab indicator at most once per section change: a different index releases the
     * lock, and the first update takes it. The lock is taken even while tagFlag is false, so the
     * indicator then stays put until the next section change.
     */
    private void refreshContent2NavigationFlag(int tagIndex) {

        if (lastTagIndex != tagIndex) {
            content2NavigateFlagInnerLock = false;
        }

        if (!content2NavigateFlagInnerLock) {
            content2NavigateFlagInnerLock = true;
            if (tagFlag) {
                mGoodsDetailsTab.setScrollPosition(tagIndex, 0, true);
            }
        }

        lastTagIndex = tagIndex;
    }

    /**
     * Lock for refreshContent2NavigationFlag, released whenever the section index changes.
     */
    private boolean content2NavigateFlagInnerLock = false;

    /**
     * Follows this item for the logged-in user, sending the id under 'goodsIds'. Success sets
     * isOpen so the animation end listener shows the followed icon; failure resets the icon at
     * once.
     */
    private void Attetion() {
        Map<String, String> parameters = new LoginIdentification().getLoginThreeElements();
        parameters.put("goodsIds", String.valueOf(mGoodsId));
        mAttentionService.transferItem(mActivity, parameters, new TypeToken<AttetionBean>() {

        }, new HttpCallBack<AttetionBean>() {
            @Override
            public void businessSuccess(AttetionBean data) {
                ToastUtils.show(mActivity, "已关注该商品");
                isOpen = true;
            }

            @Override
            public void businessError(ErrorBean data) {
                mThumbUpView.setBackgroundResource(R.mipmap.no_focus);
                isOpen = false;
                ToastUtil.show(data.getMsg());
            }
        });

    }

    /**
     * Unfollows this item, sending the id under 'goodsIds'. Success shows the unfollowed icon;
     * failure restores the followed icon and state and dismisses the dialog.
     */
    private void cancelAttetion() {

        Map<String, String> parameters = new LoginIdentification().getLoginThreeElements();
        parameters.put("goodsIds", String.valueOf(mGoodsId));
        mAttentionService.memberFavoriteDeleteFavorite(mActivity, parameters, new TypeToken<MemberFavoriteDeleteFavoriteBean>() {

        }, new HttpCallBack<MemberFavoriteDeleteFavoriteBean>() {
            @Override
            public void businessSuccess(MemberFavoriteDeleteFavoriteBean data) {
                ToastUtils.show(mActivity, "取消该商品关注");
                mThumbUpView.setBackgroundResource(R.mipmap.no_focus);
                isOpen = false;
            }

            @Override
            public void businessError(ErrorBean data) {
                mThumbUpView.setBackgroundResource(R.mipmap.focus);
                isOpen = true;
                dismissProgressDialog();
            }
        });

    }


    /**
     * Asks whether the user follows this item, sending the id under 'goodsId'. The load chain
     * calls it after the review request succeeds.
     */
    public void isAttention() {
        Map<String, String> parameters = new LoginIdentification().getLoginThreeElements();
        parameters.put("goodsId", String.valueOf(mGoodsId));

        mAttentionService.checkFavorite(mActivity, parameters, new TypeToken<IsAttentionBean>() {
        }, new HttpCallBack<IsAttentionBean>() {
            @Override
            public void businessSuccess(IsAttentionBean data) {
                boolean isAttention = data.getResponse().isRet();
                // Login is checked only when the reply arrives. If the user is logged out, the
                // icon is reset and the login screen opens, even during the page load.
                if (PreferenceManager.isLogin()) {
                    if (isAttention) {
                        mThumbUpView.setBackgroundResource(R.mipmap.focus);
                        isOpen = true;
                    } else {
                        isOpen = false;
                        mThumbUpView.setBackgroundResource(R.mipmap.no_focus);
                    }
                } else {
                    mThumbUpView.setBackgroundResource(R.mipmap.no_focus);
                    isOpen = false;
                    getAuthUtil().skipActivity(LoginActivity2.class);
                    dismissProgressDialog();
                    mActivity.activityOpenAnimation();
                }
            }

            @Override
            public void businessError(ErrorBean data) {
                mThumbUpView.setBackgroundResource(R.mipmap.no_focus);
                isOpen = false;
                dismissProgressDialog();
            }
        });

    }


    /**
     * Builds a product card for the customer service chat from the item's name, first image, SPU
     * id and links, then hands it to QiyuManager. At least one image is needed.
     */
    private void qiyukfStart() {
        ProductDetail.Builder builder = new ProductDetail.Builder();
        builder.setAlwaysSend(true);// 是否一直发送
        builder.setTitle(mGoodsDetailsdata.getName());// 设置商品标题
        builder.setPicture(mGoodsDetailsdata.getImages().get(0));// 设置商品图片的url
        builder.setDesc("商品描述");// 设置商品描述
        builder.setNote(mGoodsDetailsdata.getSpuId());// 设置备注
        builder.setShow(1);// 设置是否显示
        builder.setUrl(mShareUrl);
        builder.setUrl(mGoodsDetailsdata.getLink());// 设置商品url
        ProductDetail productDetail = builder.build();
        new QiyuManager(mActivity, productDetail);

    }

    /**
     * The customer service SDK calls this when the unread count changes. A count of 0 hides the
     * badge on the customer service view.
     */
    private UnreadCountChangeListener countChangeListener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            setServiceCount(mCustomerService, count, count != 0);
        }
    };


    @Override
    protected boolean isStatusBar() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.goods_details_layout2;
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {
        // Refreshes the cart badges each time the page resumes, for example after returning from
        // the cart.
        getCartListData();
    }

    @Override
    public boolean isActivitySlideBack() {
        // Finishes the activity itself and returns false.
        finishActivity();
        return false;
    }

    @Override
    protected void OnActivityDestroy() {
        // Unregisters the unread listener that getData registered.
        addUnreadCountChangeListener(false);
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.lucency;
    }

    @Override
    public void OnBannerClick(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        mBannerSelectedNumber.setText((i + 1) + "/" + mBannerSize);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void keyDown() {

    }

    /**
     * Expanded state of the parameter table. The expand button toggles it, and setParameters
     * reapplies it on reload.
     */
    private boolean isExpand;

    @Override
    public void onClick(View v) {
        // Routes taps by view id. The buy, add-to-cart and specification cases differ only in
        // selectedType and in which context starts the screen.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.pop_menu1:
            case R.id.pop_menu2:
                DropPopMenu(v);
                break;
            case R.id.cart_layout1:
            case R.id.cart_layout2:
                loginLaunchActivity(CartShoppingActivity3.class);
                break;

            case R.id.buy_now:
                intent = new Intent(getActivity(), GoodsBulkCargoColorChoicesActivity.class);
                bundle = new Bundle();
                bundle.putInt("selectedType", BUY_NOW);
                // Long.parseLong needs mGoodsId to hold a number. After loading, it is set from
                // the server's goods id.
                bundle.putLong("goodsId", Long.parseLong(mGoodsId));
                // Passes the loaded specification data and, when present, the earlier selection.
                // getAgainRequestEvent receives the same two kinds of data back.
                bundle.putParcelable("goodsSpecificationData", mGoodsSpecificationData);
                bundle.putParcelable("goodsParameterSynchronization", mGoodsParameterSynchronization);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                break;
            case R.id.goods_details_back_task1:
            case R.id.goods_details_back_task2:
                finishActivity();
                break;
            case R.id.add_shopping_cart_button:
                intent = new Intent(getActivity(), GoodsBulkCargoColorChoicesActivity.class);
                bundle = new Bundle();
                bundle.putInt("selectedType", ADD_SHOPPING_CART);
                bundle.putLong("goodsId", Long.parseLong(mGoodsId));
                bundle.putParcelable("goodsSpecificationData", mGoodsSpecificationData);
                bundle.putParcelable("goodsParameterSynchronization", mGoodsParameterSynchronization);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                break;
            // Retry rebuilds the views from the data already loaded, once it has loaded, and sends
            // no new request.
            case R.id.network_erorr_text:
                if (mGoodsDetailsReviewData != null) {
                    loadData();
                }
                break;
            case R.id.specification_layout:
                intent = new Intent(getActivity(), GoodsBulkCargoColorChoicesActivity.class);
                bundle = new Bundle();
                bundle.putInt("selectedType", UNCERTAIN);
                bundle.putLong("goodsId", Long.parseLong(mGoodsId));
                bundle.putParcelable("goodsSpecificationData", mGoodsSpecificationData);
                bundle.putParcelable("goodsParameterSynchronization", mGoodsParameterSynchronization);
                intent.putExtras(bundle);
                this.startActivity(intent);
                break;
            case R.id.thumb_up_view:
                // Starts the icon animation, then sends the follow or unfollow request. The end
                // listener picks the final icon from the resulting state.
                mThumbUpView.startAnimation(animation);
                linkStatus();
                break;
            case R.id.coupons_layout:
                // The coupon popup opens only when coupons were loaded; otherwise a no-coupon
                // toast shows.
                if (mCoupons != null && mCoupons.size() > 0) {
                    CouponsDialog();
                } else {
                    ToastUtils.show(mActivity, "暂无优惠券");
                }
                break;
            case R.id.check_colour_atla_btn:
                // Shows the colour card dialog with the colour value from the first request, if
                // there was one.
                if (mColorData != null) {
                    ColourAtlaDialog colourAtlaDialog = new ColourAtlaDialog(this);
                    colourAtlaDialog.setImage(mColorData);
                    colourAtlaDialog.show();
                }
                break;
            case R.id.expand_btn:
                if (mGoodsConfigAdapter != null) {
                    // Flips the expand state, swaps the button image to match, and redraws the
                    // table with the new state.
                    isExpand = isExpand ? false : true;
                    if (isExpand) {
                        mExpandBtn.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.pack_up));
                    } else {
                        mExpandBtn.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.expand));
                    }
                    mGoodsConfigAdapter.setIfExpand(isExpand);
                    mGoodsConfigAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.customer_service_layout:
                // Opens the customer service chat with this item's product card.
                qiyukfStart();
                break;
            case R.id.colour_atla_layout:
                // The colour card screen requires login. A logged-out user is sent to login and
                // nothing else happens.
                if (!PreferenceManager.isLogin()) {
                    getAuthUtil().skipActivity(LoginActivity2.class);
                    return;
                }
                intent = new Intent(getActivity(), GoodsColourActivity.class);
                intent.putExtra("productId", mProductId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Follows when not yet followed and unfollows when followed. A logged-out user gets the state
     * cleared and the login screen opened.
     */
    private void linkStatus() {
        if (PreferenceManager.isLogin()) {
            if (!isOpen) {
                Attetion();
            } else {
                cancelAttetion();
            }
        } else {
            mThumbUpView.setBackgroundResource(R.mipmap.no_focus);
            isOpen = false;
            getAuthUtil().skipActivity(LoginActivity2.class);
        }
    }

    private IAPICouponModel iapiCouponModel = new APICouponModelImpl();

    /**
     * Shows the coupons in a full-width popup at the bottom of the page over a translucent dark
     * background. Tapping a coupon claims it when logged in and opens login otherwise.
     */
    private void CouponsDialog() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.coupons_layout, null);

        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A focusable popup with a background drawable closes on the back key and on taps outside
        // it.
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation((View) findViewById(R.id.goods_details_layout), Gravity.BOTTOM, 0, 0);

        ListView listView = (ListView) view.findViewById(R.id.parameter_lv);
        Button mClose = (Button) view.findViewById(R.id.parameter_btn);

        listView.setFocusable(false);
        final GoodsCouponsAdapter mGoodsConfigAdapter = new GoodsCouponsAdapter(mActivity);
        mGoodsConfigAdapter.setData(mCoupons);
        listView.setAdapter(mGoodsConfigAdapter);


        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                window.dismiss();
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button dismisses the popup.
                window.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PreferenceManager.isLogin()) {
                    receiveCouponService(position, mGoodsConfigAdapter);
                } else {
                    getAuthUtil().skipActivity(LoginActivity2.class);
                }
            }
        });

    }

    /**
     * Claims the coupon in the tapped row by its id, behind the progress dialog. Success shows a
     * toast and redraws the list; failure shows the server's message.
     */
    private void receiveCouponService(int position, final GoodsCouponsAdapter mGood) {
        mActivity.showProgressDialog();
        Map<String, String> parements = new LoginIdentification().getLoginThreeElements();
        parements.put("couponId", String.valueOf(mCoupons.get(position).getCouponId()));

        iapiCouponModel.getCoupon(mActivity, parements, new TypeToken<CouponData>() {
        }, new HttpCallBack<CouponData>() {
            @Override
            public void businessSuccess(CouponData data) {
                ToastUtils.show(mActivity, R.string.coupon_success);
                mGood.notifyDataSetChanged();
                mActivity.dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean data) {
                mActivity.dismissProgressDialog();
                ToastUtils.show(mActivity, data.getMsg());
            }
        });
    }


    /**
     * Shows the drop-down menu under the tapped toolbar button. Items are matched by the ids that
     * getMenuList assigns.
     */
    private void DropPopMenu(View v) {
        DropPopMenu dropPopMenu = new DropPopMenu(this);
        dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);//修改三角箭头颜色
        dropPopMenu.setIsShowIcon(true);//是否显示Item图标，默认不显示
        dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);//设置弹出菜单背景资源
        dropPopMenu.setItemTextColor(Color.BLACK);//设置item的字体颜色
        dropPopMenu.setOnItemClickListener(new DropPopMenu.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem menuItem) {
                Intent intent = new Intent(mActivity, MainActivity.class);

                switch (menuItem.getItemId()) {
                    // Home opens the main screen on its home tab and closes this page.
                    case ITEM_ONE:
                        intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                        startActivity(intent);
                        finishActivity();
                        break;
                    case ITEM_SERVICE:
                        qiyukfStart();
                        break;
                    case ITEM_SHARE:
                        showShare();
                        break;
                    case ITEM_TWO:
                        // The message list goes through the login-checked launch, like the cart
                        // buttons.
                        LoginLaunchActivity(MessageListActivity.class);
                        break;
                }
            }
        });
        dropPopMenu.setMenuList(getMenuList());//设置菜单内容
        dropPopMenu.show(v);
    }

    /**
     * Forwards to loginLaunchActivity, which the menu's message item uses.
     */
    private void LoginLaunchActivity(Class className) {
        loginLaunchActivity(className);
    }

    /**
     * Shares the item name, the share URL and the first image, and reports the outcome in a toast.
     * At least one image is needed.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(mGoodsDetailsdata.getName());
        oks.setTitleUrl(mShareUrl);
        oks.setText("我在示例商城发现了一个不错的商品，赶紧过来看看吧！");
        oks.setUrl(mShareUrl);
        oks.setImageUrl(mGoodsDetailsdata.getImages().get(0));

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform2, int i, HashMap<String, Object> hashMap) {

                ToastUtils.show(mActivity, "分享成功");
            }

            @Override
            public void onError(Platform platform2, int i, Throwable throwable) {
                ToastUtil.show("分享失败");
            }

            @Override
            public void onCancel(Platform platform2, int i) {
                ToastUtil.show("取消分享");
            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    @Override
    public List<MenuItem> getMenuList() {
        // Four entries in display order, each with an icon, one of the ITEM ids and a label.
        List<MenuItem> list = new ArrayList<MenuItem>();
        list.add(new MenuItem(R.mipmap.tab_home_normal, ITEM_ONE, "首页"));
        list.add(new MenuItem(R.mipmap.customer_service, ITEM_SERVICE, "客服"));
        list.add(new MenuItem(R.mipmap.share_img, ITEM_SHARE, "分享"));
        list.add(new MenuItem(R.mipmap.message_black, ITEM_TWO, "消息"));
        return list;
    }


    @Override
    protected void setNetworkChanged(int networkState) {
        // State 0 shows the network error layout and makes its text a retry link handled in
        // onClick. State 1 hides the layout. Other values change nothing.
        switch (networkState) {
            case 0:
                mNetworkErorrLayout.setVisibility(View.VISIBLE);
                mNetworkErorrText.setOnClickListener(mActivity);
                break;
            case 1:
                mNetworkErorrLayout.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Runs on the main thread when an AgainRequestEvent arrives. It stores the new specification
     * data and selection, switches to their goods id, and reruns the full load chain by goods id,
     * after which loadData applies the selection.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getAgainRequestEvent(AgainRequestEvent againRequest) {
        mChangeGoodsSpecificationData = againRequest.getmGoodsSpecificationData();
        mGoodsId = String.valueOf(mChangeGoodsSpecificationData.getResponse().getGoods().getGoodsId());
        mGoodsParameterSynchronization = againRequest.getmGoodsParameterSynchronization();
        requestService(String.valueOf(mGoodsId), false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any review row opens the comment screen with the goods id and the whole first review
        // page; the row position is not passed.
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", mGoodsId);
        bundle.putParcelable("goodsDetailsReviewData", mGoodsDetailsReviewData);
        launchActivity(GoodsCommentActivity.class, bundle);
    }


}
