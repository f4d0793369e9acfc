/*
 * Shows one fabric product and lets the user act on it. The screen loads the product through three
 * chained requests: requestService fetches the goods detail, getGoodsDetails fetches SKU and
 * coupon data, and getGoodsSpecification fetches reviews. Only after all three succeed does
 * loadData fill the banner, prices, countdowns, HTML introduction, recommendation pages, parameter
 * list and reviews. Scrolling fades in the toolbar, shows the back-to-top button and moves the tab
 * indicator, while tapping a tab scrolls the page. The buttons open spec selection, the cart, the
 * favorite toggle, the coupon popup, customer-service chat and sharing. A spec change posted on
 * the event bus reruns the whole chain for the new goods id and redraws the "selected spec"
 * summary.
 */
package cn.com.obnenex.ui.goods.activity;

import android.content.Context;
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
import cn.com.taltetor.utillibrary.util.TimestampUtils;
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
import cn.com.obnenex.ui.goods.adapter.RankingAdapter;
import cn.com.obnenex.ui.goods.adapter.RoductOffersAdapter;
import cn.com.obnenex.ui.goods.adapter.RoductOffersDirectionsAdapter;
import cn.com.obnenex.ui.goods.fragment.GoodsImagePagerFragment;
import cn.com.obnenex.ui.goods.fragment.GoodsRecommendedItemFragment;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.ui.main.activity.ActivitiesWebActivity;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.MessageListActivity;
import cn.com.obnenex.ui.main.activity.StrollGoodsDetailsActivity;
import cn.com.obnenex.view.BezierBannerDot;
import cn.com.obnenex.view.ColourAtlaDialog;
import cn.com.obnenex.view.CustomCountDownTimer;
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
 * Product detail activity. The network callbacks write into shared fields such as
 * mGoodsDetailsdata, mGoodsSpecificationData, mGoodsDetailsReviewData and mGoodsId, and the view
 * setters then read them. The class is registered as the click listener for most views and as the
 * item listener for the review list, so a single onClick switch handles those taps. It also
 * carries banner and page-change callbacks through the interfaces it implements.
 */
public class GoodsDetailsFabricActivity extends BaseActivity implements  OnBannerListener, ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Zero is used three ways: as the first banner page index, as the tab index for the top
     * section, and as the "selectedType" extra for bulk purchase. BULK_CUT is the selectedType for
     * the cut-sample cart flow.
     */
    private static final int LARGE_GOODS = 0;
    private static final int BULK_CUT=1;
    /**
     * Item identifiers for the drop-down menu. They must match the ids that getMenuList gives each
     * MenuItem, because DropPopMenu switches on item.getItemId().
     */
    private static final int ITEM_ONE = 1;
    private static final int ITEM_SERVICE = 2;
    private static final int ITEM_SHARE = 3;
    private static final int ITEM_TWO = 4;
    private TextView mDetailsAnchor;
    private TextView mPvaluateAnchor;
    /**
     * Review paging is fixed: getGoodsSpecification always asks for page 1 with 10 reviews. As a
     * result, only the first ten reviews can appear in the embedded list.
     */
    private final int mPage=1;
    private final int mSize=10;
    private WebSettings mWebSettings;
    private ImageView mGoodsDetailsImg;
    private RelativeLayout mQuit2;
    private RelativeLayout mQuit1;
    private RelativeLayout mCartLayout1;
    private RelativeLayout mCartLayout2;
    private RelativeLayout mPopMenu2;
    private RelativeLayout mPopMenu1;
    private RelativeLayout mGoodsDetailsToolBar1;
    private RelativeLayout mGoodsDetailsToolBar2;
    private ImageView mGoodsDetailsToolBarImg;
    private TextView mBannerSelectedNumber;
    private RelativeLayout mGoodsDetailsToolBarLayout;
    private LinearLayout mPriceDetails;
    private TextView mTvNewPrice;
    private TextView mUnits;
    private TextView mTvOldPrice;
    private TextView mBulkCutPrice;
    private TextView mBulkCutUnits;
    private TextView mBulkCutOldPrice;
    private XCIndentTextView mGoodsTitle;
    private RelativeLayout mSpecificationLayout;
    private RelativeLayout mNetworkErorrLayout;
    private TextView mNetworkErorrText;
    private RelativeLayout mAttention;
    private ImageView mSpecificationColor;
    private TextView mParameterSynchronization;
    private FloatingActionButton mFloatingAb;
    private NoScrollListView mParameters;
    private ImageView mExpandBtn;
    private ScrollChangedScrollView mSvContentView;
    private ViewPager mGoodsDetailsViewpager;
    private ViewPager mGoodsRecommendedViewpager;
    private ListView mRoductOffersLv;
    private NoGoodsScrollListView mEvaluationShow;
    private ImageView mCheckColourAtlaBtn;
    private BezierBannerDot mDotsIndicator;
    private RelativeLayout mCouponsLayout;
    private TextView mCouponsText;
    private RadioGroup mRadioGroup;
    private RadioButton mVideoBtn;
    private RadioButton mGoodsPhotoBtn;
    private RadioButton mThreeDBtn;
    private GoodsDetailsBean2.ResponseBean.DataBean mGoodsDetailsdata;
    private GoodsInfoBean2 mGoodsSpecificationData;
    private GoodsDetailsReviewBean2 mGoodsDetailsReviewData;
    private GoodsImagePagerAdapter mAdapter;
    private int mBannerSize;
    private NoScrollWebView mWvDetail;
    /**
     * The four price lists are rebuilt on every setPrice call from the SKU product list and then
     * sorted ascending. Index 0 then holds the lowest value and the last index holds the highest,
     * which is how the price ranges are formed.
     */
    private final List<Double> mPriceList= new ArrayList<>();
    private final List<Double> mMarkerPriceList= new ArrayList<>();
    private final List<Double> mBulkCutPriceList= new ArrayList<>();
    private final List<Double> mBulkCutMarkerPriceList= new ArrayList<>();
    /**
     * The anchor views are collected by addView after each load. In the shown code they are not
     * read anywhere else.
     */
    private List<View> mAimingPointList;
    /**
     * Records whether the page has scrolled away from the top. It lets the scroll listener change
     * the status-bar icon colour only when the state flips, not on every scroll pixel.
     */
    private boolean isOnTop;
    /**
     * Spec selection made in the spec-choice screen and delivered through AgainRequestEvent. While
     * it is null, InteractWithTheProductSpecificationInterface skips the selected-spec summary.
     */
    private GoodsParameterSynchronizationBean mGoodsParameterSynchronization;
    /**
     * Spec data that arrives with AgainRequestEvent together with mGoodsParameterSynchronization.
     * After a reload, its spec group list replaces the freshly fetched one, so the user's
     * selections survive the request chain.
     */
    private GoodsInfoBean2 mChangeGoodsSpecificationData;
    private RelativeLayout mColourAtla;
    private TextView mFavorableRate;
    private ScaleRatingBar mRatingTotal;
    private RelativeLayout mEvaluationLayout;
    private RelativeLayout mGoodsDetailsInfoLayout;
    private RelativeLayout mNoEvaluationLayout;
    private Animation animation;
    private ImageView mThumbUpView;
    private RelativeLayout mCustomerService;
    private RelativeLayout mParameterLayout;
    private TabLayout mGoodsDetailsTab;
    /**
     * Tab titles. Their order defines the tab indices 0, 1 and 2 that onTabSelected and
     * scrollRefreshNavigationTag use for the top, detail and review sections.
     */
    private final String[] tabTxt={"宝贝","详情","评价"};
    private int mProductId;
    private final Boolean isSelected=true;
    private boolean isInitializeFAB=false;
    private final boolean isShow=true;
    /**
     * Current favorite state as this screen believes it. isAttention sets it from the server,
     * linkStatus reads it to pick favorite or unfavorite, and the thumb animation's end handler
     * redraws the icon from it.
     */
    private boolean isOpen=false;
    IAPICouponModel iapiCouponModel =new APICouponModelImpl();
    /**
     * Scroll distance over which the toolbar fades from transparent to opaque. It equals the
     * banner pager height minus the toolbar height and is measured once after the first layout.
     * Until then it stays 0, and every positive scroll shows the toolbar fully opaque.
     */
    private int mHeight;
    private LinearLayout mLlContentView;
    /**
     * Set true when the user puts a finger on the scroll view and set false when a tab is tapped.
     * While it is false, scrolling does not move the tab indicator, so a tab-driven smooth scroll
     * does not fight the tab the user just picked.
     */
    private boolean tagFlag=false;
    /**
     * Together with the lock below, this makes the tab indicator move once per section change
     * rather than on every scroll event. The lock is cleared whenever the computed section differs
     * from lastTagIndex.
     */
    private int lastTagIndex=0;
    private boolean content2NavigateFlagInnerLock=false;
    private List<String> mImageData;
    /**
     * Banner ImageViews in pager order, filled in InteractWithTheProductSpecificationInterface and
     * indexed by page position in the banner click handlers. When a video page exists, index 0
     * holds null so the indices still line up.
     */
    private final List<ImageView> mImageViews=new ArrayList<>();
    /**
     * Array copy of mImageViews that is passed to the full-screen image viewer together with the
     * image URLs.
     */
    private ImageView[] mIvs;
    private ArrayList<GoodsDetailsBean2.ResponseBean.AppDiscountListBean> mAppDiscountList;
    private NoScrollListView mRankingLv;
    private List<GoodsDetailsBean2.ResponseBean.TopicActivityDTO> mTopicActivity;
    private GoodsConfigAdapter3 mGoodsConfigAdapter;
    private APIGoodsDetailsModelmpl2 mGoodsDerailsService;
    private List<GoodsDetailsBean2.ResponseBean.RecommendsBean> mRecommends;
    private List<GoodsInfoBean2.ResponseBean.CouponsBean> mCoupons;
    /**
     * Goods id used by every follow-up request. The intent sets it first, and each response in the
     * chain (detail, SKU data, spec event) then overwrites it with the server's goodsId. Later
     * steps therefore query the id the server actually resolved, for example from an spuId.
     */
    private String mGoodsId,mColorData;
    private String mVideoUrl;
    private boolean isExpand;
    private APIMyAttentionModelmpl mAttentionService;
    private QBadgeView mCartBadgeView;
    private QBadgeView mCart2BadgeView;
    private String mShareUrl;
    private Gson mGson;
    private GoodsDetailsFabricActivity mActivity;
    /**
     * True until the first complete load. It makes only the first loadData scroll to the top and
     * reset the toolbar alpha; later reloads after a spec change keep the user's scroll position.
     */
    private boolean isFirst=true;
    private CustomCountDownTimer mCustomCountDownTimer;
    private CustomCountDownTimer mCustomCountDownTimer2;
    private TextView mTimeHour;
    private TextView mTimeHour2;
    private TextView mTimeMillisecond;
    private TextView mTimeMillisecond2;
    private TextView mTimeMinute;
    private TextView mTimeMinute2;
    private RelativeLayout mThemeLayout;
    private ImageView mThemeImg;
    private TextView mGoodsTitle2;
    private TextView mBulkCargoNewPrice2;
    private TextView mBulkCargoNewPriceUnits2;
    private TextView mBulkCargoOldPrice2;
    private TextView mBulkCutPrice2;
    private TextView mBulkCutUnits2;
    private TextView mBulkCutOldPrice2;
    private LinearLayout mPriceDetails2;
    private QBadgeView mServiceBadgeView;
    /**
     * Tick period handed to both countdown timers, in milliseconds, so each onTick refreshes the
     * hour/minute/second views once per second.
     */
    private final long countDownInterval = 1000;
    private RelativeLayout mActivityLayout;
    private ImageView mActivityImg;
    private TextView mActivityContent;
    private String mSpuId;
    /**
     * Called by the customer-service SDK when the unread message count changes. Passing count != 0
     * as the animation flag makes the badge hide itself when there is nothing unread.
     */
    private final UnreadCountChangeListener countChangeListener = new UnreadCountChangeListener() {

        @Override
        public void onUnreadCountChange(int count) {
            setServiceCount(mCustomerService,count,count !=0);
        }
    };
    /**
     * Lets showFAB run once per trip away from the top. The scroll listener clears it after
     * showing the button and sets it again when the page returns to y <= 0.
     */
    private boolean isFloatingAbShow=true;

    @Override
    protected boolean isStatusBar() {
        return true;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.lucency;
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.new_goods_details_layout;
    }

    @Override
    protected void keyDown() {

    }

    /**
     * Views are looked up here in groups. getData, the loaders and setListener dereference these
     * fields, so this lookup has to run before them.
     */
    @Override
    protected void initView() {
        mActivity=this;
        StatusbarColorUtils.setStatusBarDarkIcon(this,false);
        initToolbarView();
        initBottomBar();
        initGoodsInfoView();
        initThreeView();
        initflashView();
    }

    private void initflashView() {
        mPriceDetails2 = (LinearLayout) findViewById(R.id.price_details_2);
        mThemeLayout = (RelativeLayout) findViewById(R.id.theme_layout);
        mThemeImg = (ImageView) findViewById(R.id.theme_img);
        mGoodsTitle2 = (TextView) findViewById(R.id.goods_title_2);
        mBulkCargoNewPrice2 = (TextView) findViewById(R.id.bulk_cargo_new_price_2);
        mBulkCargoNewPriceUnits2 = (TextView) findViewById(R.id.bulk_cargo_new_price_units_2);
        mBulkCargoOldPrice2 = (TextView) findViewById(R.id.bulk_cargo_old_price_2);
        mBulkCutPrice2 = (TextView) findViewById(R.id.bulk_cut_price_2);
        mBulkCutUnits2 = (TextView) findViewById(R.id.bulk_cut_units_2);
        mBulkCutOldPrice2 = (TextView) findViewById(R.id.bulk_cut_old_price_2);
        mTimeHour = (TextView) findViewById(R.id.time_hour);
        mTimeMillisecond = (TextView) findViewById(R.id.time_millisecond);
        mTimeMinute = (TextView) findViewById(R.id.time_minute);
        mTimeHour2 = (TextView) findViewById(R.id.time_hour2);
        mTimeMillisecond2 = (TextView) findViewById(R.id.time_millisecond2);
        mTimeMinute2 = (TextView) findViewById(R.id.time_minute2);
    }

    private void initThreeView() {
        mWvDetail = (NoScrollWebView)findViewById(R.id.wv_detail);
        mEvaluationLayout = (RelativeLayout) findViewById(R.id.evaluation_layout);
        mNoEvaluationLayout = (RelativeLayout) findViewById(R.id.no_evaluation_layout);
        mRatingTotal = (ScaleRatingBar) findViewById(R.id.rating_total);
        mFavorableRate = (TextView) findViewById(R.id.favorable_rate);
        mEvaluationShow = (NoGoodsScrollListView) findViewById(R.id.evaluation_show);
    }

    private void initGoodsInfoView() {
        mSvContentView=(ScrollChangedScrollView)findViewById(R.id.sv_contentView);
        mGoodsDetailsViewpager = (ViewPager)findViewById(R.id.goods_details_viewpager);
        mGoodsRecommendedViewpager = (ViewPager)findViewById(R.id.goods_recommended_viewpager);
        mRadioGroup = (RadioGroup) findViewById(R.id.radio_layout);
        mVideoBtn = (RadioButton) findViewById(R.id.video_btn);
        mGoodsPhotoBtn = (RadioButton) findViewById(R.id.goods_photo_btn);
        mThreeDBtn = (RadioButton) findViewById(R.id.three_d_btn);
        mBannerSelectedNumberLayout = (RelativeLayout) findViewById(R.id.banner_selected_number_layout);
        mBannerSelectedNumber = (TextView) findViewById(R.id.banner_selected_number);
        mPriceDetails =(LinearLayout) findViewById(R.id.price_details);
        mTvNewPrice =(TextView) findViewById(R.id.bulk_cargo_new_price);
        mUnits = (TextView) findViewById(R.id.bulk_cargo_new_price_units);
        mTvOldPrice =(TextView) findViewById(R.id.bulk_cargo_old_price);
        mBulkCutPrice = (TextView) findViewById(R.id.bulk_cut_price);
        mBulkCutUnits=(TextView)findViewById(R.id.bulk_cut_units);
        mBulkCutOldPrice =(TextView)findViewById(R.id.bulk_cut_old_price);
        mGoodsTitle =(XCIndentTextView)findViewById(R.id.goods_title);
        mNetworkErorrLayout=(RelativeLayout)findViewById(R.id.network_erorr_layout);
        mNetworkErorrText =(TextView)findViewById(R.id.network_erorr_text);
        mSpecificationColor = (ImageView) findViewById(R.id.specification_color);
        mParameterSynchronization =(TextView) findViewById(R.id.parameter_synchronization);
        mFloatingAb=(FloatingActionButton) findViewById(R.id.floating_ab);
        mParameters=(NoScrollListView)findViewById(R.id.parameter_lv);
        mExpandBtn=(ImageView)findViewById(R.id.expand_btn);
        mCouponsLayout=(RelativeLayout) findViewById(R.id.coupons_layout);
        mCouponsText=(TextView)findViewById(R.id.coupons_text);
        mDotsIndicator= findViewById(R.id.bezierBannerDot);
        mCheckColourAtlaBtn=(ImageView) findViewById(R.id.check_colour_atla_btn);
        mRoductOffersLv=(ListView) findViewById(R.id.roduct_offers_lv);

    }

    private void initBottomBar() {
        mAttention=(RelativeLayout)findViewById(R.id.attention);
        mThumbUpView =(ImageView)findViewById(R.id.thumb_up_view);
        mCustomerService =(RelativeLayout) findViewById(R.id.customer_service_layout);
        mColourAtla = (RelativeLayout) findViewById(R.id.colour_atla_layout);
        mAddShoppingCartButton=(Button)findViewById(R.id.add_shopping_cart_button);
        mBuyNow =(Button) findViewById(R.id.buy_now);
    }

    private RelativeLayout mBannerSelectedNumberLayout;
    private Button mBuyNow;
    private Button mAddShoppingCartButton;

    private void initToolbarView() {
        mGoodsDetailsImg = (ImageView)findViewById(R.id.goods_details_img);
        mGoodsDetailsToolBarLayout =(RelativeLayout) findViewById(R.id.goods_details_tool_bar_layout);
        mLlContentView=(LinearLayout)findViewById(R.id.ll_contentView);
        mGoodsDetailsToolBar1 =(RelativeLayout)findViewById(R.id.goods_details_tool_bar1);
        mGoodsDetailsToolBar2 =(RelativeLayout) findViewById(R.id.goods_details_tool_bar2);
        mQuit1 =(RelativeLayout)findViewById(R.id.goods_details_back_task1);
        mQuit2 =(RelativeLayout)findViewById(R.id.goods_details_back_task2);
        mGoodsDetailsToolBarImg=(ImageView)findViewById(R.id.goods_details_tool_bar_img);
        mCartLayout1 =(RelativeLayout)findViewById(R.id.cart_layout1);
        mCartLayout2 =(RelativeLayout)findViewById(R.id.cart_layout2);
        mPopMenu1=(RelativeLayout)findViewById(R.id.pop_menu1);
        mPopMenu2=(RelativeLayout)findViewById(R.id.pop_menu2);
        mGoodsDetailsTab=(TabLayout)findViewById(R.id.goods_details_tab);
        mDetailsAnchor=(TextView)findViewById(R.id.details_anchor);
        mRankingLv=(NoScrollListView)findViewById(R.id.ranking_lv);
        mPvaluateAnchor=(TextView)findViewById(R.id.evaluate_anchor);
        mGoodsDetailsInfoLayout=(RelativeLayout)findViewById(R.id.goods_details_info_layout);
        mSpecificationLayout=(RelativeLayout)findViewById(R.id.specification_layout);
        mActivityLayout=(RelativeLayout)findViewById(R.id.activity_layout);
        mActivityImg=(ImageView)findViewById(R.id.activity_img);
        mActivityContent=(TextView)findViewById(R.id.activity_content);
        mCartBadgeView = new QBadgeView(this);
        mCart2BadgeView = new QBadgeView(this);
        mServiceBadgeView = new QBadgeView(this);
    }

    /**
     * Draws the unread-chat badge on the given view. Counts of 10 or more show an ellipsis instead
     * of digits: 12 shows "…" and 3 shows "3". When animationFlag is false, the badge is bound and
     * then hidden.
     */
    public void setServiceCount(View view, int count, boolean animationFlag){

        if (count>=10){
            mServiceBadgeView.setBadgeText("…");
        }else {
            mServiceBadgeView.setBadgeNumber(count);
        }
        mServiceBadgeView.bindTarget(view)
                           .setBadgeGravity(Gravity.END | Gravity.TOP)
                           .setGravityOffset(8, -2, true)
                           .setBadgeTextSize(7, true);
        // The badge is still bound and configured before it is hidden, so a later call with a
        // nonzero count only needs to update it.
        if(!animationFlag){
            mServiceBadgeView.hide(true);
        }
    }

    /**
     * Draws the cart-count badge on the first toolbar's cart icon. The second toolbar has its own
     * badge instance, because one QBadgeView is bound to a single target at a time.
     */
    public void setCartCount(View view, int count, boolean animationFlag){

        mCartBadgeView.setBadgeNumber(count)
                           .bindTarget(view)
                           .setBadgeGravity(Gravity.END | Gravity.TOP)
                           .setGravityOffset(0, -2, true)
                           .setBadgeTextSize(10, true);
        if(!animationFlag){
            mCartBadgeView.hide(true);
        }
    }
    /**
     * Same as setCartCount, but for the cart icon on the second toolbar, so both toolbars show the
     * same number.
     */
    public void setCart2Count(View view, int count, boolean animationFlag){

        mCart2BadgeView.setBadgeNumber(count)
                           .bindTarget(view)
                           .setBadgeGravity(Gravity.END | Gravity.TOP)
                           .setGravityOffset(0, -2, true)
                           .setBadgeTextSize(10, true);
        if(!animationFlag){
            mCart2BadgeView.hide(true);
        }
    }

    /**
     * Registers the unread listener when register is true and removes it when false. getData
     * registers it and OnActivityDestroy unregisters it, so the pair brackets the activity's life.
     */
    private void addUnreadCountChangeListener(boolean register) {
        Unicorn.addUnreadCountChangeListener(countChangeListener, register);
    }
    /**
     * Fetches the cart with the login parameters and shows the number of goods lines on both
     * toolbar cart icons. It runs from getData and again on every resume, so returning from the
     * cart screen refreshes the badges.
     */
    private void getCartListData() {
        APICartServiceModelmpl cartServiceModelmpl = new APICartServiceModelmpl();
        Map<String, String> parameter = new LoginIdentification().getLoginThreeElements();
        //列表
        cartServiceModelmpl.getCartListV2(mActivity, parameter, new TypeToken<CartListBean2>() {},
                new HttpCallBack<CartListBean2>() {
                    @Override
                    public void businessSuccess(CartListBean2 data) {
                        // The badge shows how many goods entries the cart list holds, not the
                        // total quantity. For example, two lines with 5 metres each give 2.
                        int count = data.getResponse().getCart().getGoodsList().size();
                        setCartCount(mCartLayout1,count,true);
                        setCart2Count(mCartLayout2,count,true);
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        LogUtils.e(errorBean.getMsg());
                    }
                });
    }
    /**
     * Entry point for loading. It prepares the thumb animation, starts the unread listener and the
     * cart count, and creates the three tabs. It then reads the goodsId or spuId from the intent
     * and starts the request chain. The "isSpuId" extra chooses which id the first request sends.
     */
    @Override
    protected void getData() {
         animation= AnimationUtils.loadAnimation(this, R.anim.link_anim);
        addUnreadCountChangeListener(true);
        getCartListData();
        // One tab is added per entry of tabTxt, so tab positions 0 to 2 follow that array's order.
        for (int i = 0; i < tabTxt.length; i++) {
            mGoodsDetailsTab.addTab(mGoodsDetailsTab.newTab().setText(tabTxt[i]));
        }
        Intent intent = getIntent();
        mGoodsId=intent.getStringExtra("goodsId");
        mSpuId=intent.getStringExtra("spuId");
        boolean isSpuId =intent.getBooleanExtra("isSpuId",false);
        mGson = new Gson();
        mAttentionService=new APIMyAttentionModelmpl();
        requestService(mGoodsId,isSpuId);
    }
    private void addView() {
        mAimingPointList =new ArrayList<>();
        mAimingPointList.add(mDetailsAnchor);
        mAimingPointList.add(mPvaluateAnchor);
        mAimingPointList.add(mPvaluateAnchor);
    }
    /**
     * First step of the load chain. It shows the progress dialog, creates the goods service that
     * the next two steps reuse, and requests the goods detail by spuId or goodsId. On success it
     * stores the colour chart, topic activities, recommendations, share URL and discount list,
     * then calls getGoodsDetails. On any failure it closes the dialog and the chain stops.
     */
    private void requestService(String goodsId,boolean isSpuId) {
        showProgressDialog();
        mGoodsDerailsService = new APIGoodsDetailsModelmpl2();
        Map<String, String> parameter;
        // Logged-in users send their login parameters with the request, while guests send only the
        // id. The returned map is then extended with the id key.
        if (PreferenceManager.isLogin()) {
            parameter=new LoginIdentification().getLoginThreeElements();  //登录状态

        } else {
            parameter = new HashMap<>();
        }
        // Only one id key is sent: "spuId" taken from mSpuId when isSpuId is true, otherwise
        // "goodsId" from the argument. The spec-change event always reloads by goodsId.
        if (isSpuId){
            parameter.put("spuId",mSpuId);
        }else{
            parameter.put("goodsId",goodsId);
        }

        mGoodsDerailsService.getGoodsDetail(mActivity, new TypeToken<GoodsDetailsBean2>() {
                }, parameter,
                new HttpCallBack<GoodsDetailsBean2>() {
                    @Override
                    public void businessSuccess(GoodsDetailsBean2 data) {
                        mColorData=data.getResponse().getColor();
                        GoodsDetailsBean2.ResponseBean.DataBean dataBean = data.getResponse().getData();
                         mTopicActivity=data.getResponse().getTopicActivity();
                        mRecommends=data.getResponse().getRecommends();
                        mShareUrl=data.getResponse().getShareUrl();
                        mAppDiscountList=data.getResponse().getAppDiscountList();
                        String resultCode = data.getResponse().getResultCode();
                        String errorCode = data.getResponse().getErrorCode();
                        // Only a success code continues the chain. It saves the detail data, the
                        // product id used by the colour-card screen, and the server's goodsId for
                        // the next request. Any other code closes the dialog and shows the
                        // server's message.
                        if (resultCode.equals(Constants.SUCCESSCODE)) {
                            mGoodsDetailsdata = dataBean;
                            mProductId=dataBean.getProductId();
                            mGoodsId= String.valueOf(mGoodsDetailsdata.getGoodsId());
                            getGoodsDetails();

                        } else {
                            dismissProgressDialog();
                            ToastUtil.show(data.getResponse().getErrorCodeMsg());
                        }
                        // The colour-chart button is shown whenever the response carried colour
                        // data. This happens even when the result code was not a success, because
                        // the check runs after the branch.
                        if (mColorData==null){
                            mCheckColourAtlaBtn.setVisibility( View.GONE);
                        }else {
                            mCheckColourAtlaBtn.setVisibility( View.VISIBLE);
                        }
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        dismissProgressDialog();
                    }
                });
    }
    /**
     * Second step of the load chain. It requests SKU, coupon and goods data for mGoodsId, sending
     * "deviceType" as "android". The coupon row is shown or hidden before the result code is
     * checked. On success it stores the data, takes the server's goodsId and moves on to the
     * reviews.
     */
    private void getGoodsDetails() {
        //初始化
        mGoodsDetailsToolBarLayout.setAlpha(0);
        // Placeholder prices are shown while the SKU request runs, and the toolbar is made fully
        // transparent to match the top-of-page state. setPrice later overwrites both prices.
        mTvNewPrice.setText("0/米");
        mBulkCutPrice.setText("0/米");
        MapUtils mapUtils = new MapUtils();
        mapUtils.putParameter("goodsId", mGoodsId);
        mapUtils.putParameter("deviceType", "android");
        mGoodsDerailsService.getGoodsData(mActivity, new TypeToken<GoodsInfoBean2>(){
                }, mapUtils,
                new HttpCallBack<GoodsInfoBean2>() {
                    @Override
                    public void businessSuccess(GoodsInfoBean2 data) {
                        String resultCode= data.getResponse().getResultCode();
                        mCoupons = data.getResponse().getCoupons();
                        // The coupon row stays visible only when at least one coupon came back. A
                        // null or empty list hides it.
                        if (mCoupons != null && mCoupons.size() != 0) {
                            mCouponsLayout.setVisibility(View.VISIBLE);
                        } else {
                            mCouponsLayout.setVisibility(View.GONE);
                        }
                        if (resultCode.equals(Constants.SUCCESSCODE)){
                            mGoodsSpecificationData=data;
                            mGoodsId= String.valueOf(mGoodsSpecificationData.getResponse().getGoods().getGoodsId());
                            getGoodsSpecification();
                        }else{
                            dismissProgressDialog();
                            ToastUtil.show(data.getReturnMsg());
                        }
                    }
                    @Override
                    public void businessError(ErrorBean errorBean) {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Third step of the load chain. It requests the first page of reviews, and on success it
     * checks the favorite state and draws the whole page through loadData. The progress dialog is
     * closed on both success and failure, because this is the last request the chain waits for.
     */
    private void getGoodsSpecification() {
        MapUtils mapUtils = new MapUtils();
        mapUtils.putParameter("goodsId", mGoodsId);
        mapUtils.putParameter("page", String.valueOf(mPage));
        mapUtils.putParameter("size", String.valueOf(mSize));
        mGoodsDerailsService.getGoodsDetailsReview(mActivity, new TypeToken<GoodsDetailsReviewBean2>() {
                }, mapUtils,
                new HttpCallBack<GoodsDetailsReviewBean2>() {
            @Override
            public void businessSuccess(GoodsDetailsReviewBean2 data) {
                String resultCode = data.getResponse().getResultCode();
                String errorCode = data.getResponse().getErrorCode();
                // isAttention and loadData start only here, so every field that loadData reads
                // comes from the same round of three requests.
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    mGoodsDetailsReviewData=data;
                    isAttention();
                    loadData();
                } else {
                    ToastUtil.show(data.getResponse().getErrorCodeMsg());
                }
                dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                dismissProgressDialog();
                ToastUtil.show(errorBean.getMsg());
            }
        });
    }

    /**
     * Fills every section from the loaded data. setBanner must run before
     * InteractWithTheProductSpecificationInterface, because the latter reads the banner adapter's
     * fragments. setPrice reads the coupon list stored by getGoodsDetails.
     */
    private void loadData() {
        // For a flash-sale SKU, the normal price block is replaced by the second price block,
        // which also holds the countdown views. Otherwise the normal block is shown. setPrice
        // writes both blocks either way.
        if (mGoodsSpecificationData.getResponse().getSkuData().isFlashSale()){
            mPriceDetails.setVisibility(View.GONE);
            mPriceDetails2.setVisibility(View.VISIBLE);
        }else{
            mPriceDetails.setVisibility(View.VISIBLE);
            mPriceDetails2.setVisibility(View.GONE);
        }
        setBanner();
        setPrice();
        setWebView();
        setViewpager();
        setParameters();
        setEvaluate();
        addView();
        InteractWithTheProductSpecificationInterface();
    }
    /**
     * 响应商品详情产品规格选择替换接口
     */
    private void InteractWithTheProductSpecificationInterface() {
        // The selected-spec summary is rebuilt only after a spec change has arrived through
        // AgainRequestEvent. On the very first load this field is null and setPrice's "请选择规格" text
        // stays.
        if (mGoodsParameterSynchronization!=null){
            // The spec group list fetched by the reload is replaced with the one carried by the
            // event, so the selections made in the spec screen are what the summary reads. Only
            // the first spec group is used for the summary.
            mGoodsId= String.valueOf(mGoodsSpecificationData.getResponse().getGoods().getGoodsId());
            mGoodsParameterSynchronization.getAttrAndUnit();
            mGoodsParameterSynchronization.getPrice();
            mGoodsParameterSynchronization.getUnit();
            String imagePathImage = mGoodsParameterSynchronization.getImagePath();
            mGoodsParameterSynchronization.setAttrAndUnit(mGoodsDetailsdata.getUnit());
            mGoodsSpecificationData.getResponse().setSpecGroupList(mChangeGoodsSpecificationData.getResponse().getSpecGroupList());
            List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> specList = mGoodsSpecificationData.getResponse().getSpecGroupList().get(0).getSpecList();
            StringBuilder builder = new StringBuilder();
            // Selected spec names are joined with ";", and no separator follows the last index of
            // the list. For example, with specs A, B and C where A and C are selected, the text
            // reads "A;C". With only A selected it reads "A;", because A is not the last index.
            for (int i = 0; i < specList.size(); i++) {
                if (specList.get(i).isIfSelected()){
                    if (i==specList.size()-1){
                        builder.append( specList.get(i).getSpecName());
                    }else{
                        builder.append( specList.get(i).getSpecName()+";");
                    }
                }
            }
            // An empty builder means nothing was selected, so the prompt is shown instead of the
            // "已选:" prefix.
            if (builder.length()==0){
                mParameterSynchronization.setText("请选择规格");
            }else{
                mParameterSynchronization.setText("已选:" + builder);
            }
            String str = builder.toString();
            // The swatch image is shown only when an image path exists and the joined text splits
            // into exactly one piece. Java's split drops trailing empty strings, so "A;" counts as
            // one spec, while "A;C" counts as two and hides the swatch.
            if (imagePathImage==null || str.split(";").length != 1) {
                mSpecificationColor.setVisibility(View.GONE);
            }else{
                mSpecificationColor.setVisibility(View.VISIBLE);
                GlideImageManager.loadRoundImageViewLoding(mActivity, imagePathImage, mSpecificationColor, 0, R.mipmap.error_image);
            }
        }
        // Builds mImageViews so its indices match pager positions. Without a video page in the
        // banner (setBanner hides the video button) every fragment is an image fragment. With a
        // video page, page 0 gets a null placeholder, so position n still maps to index n and the
        // image viewer is opened at n - 1.
        GoodsDetailsBean2.ResponseBean.DataBean.AppVideoParamsBean appVideoParams = mGoodsDetailsdata.getAppVideoParams();
        mImageViews.clear();
        if (appVideoParams==null || mVideoBtn.getVisibility()==View.GONE){
            List<Fragment> fragmentList = mAdapter.getFragmentList();
            for (int i = 0; i <fragmentList.size(); i++) {
                GoodsImagePagerFragment goodsImagePagerFragment = (GoodsImagePagerFragment)fragmentList.get(i);
                mImageViews.add(goodsImagePagerFragment.getImageView());
            }
            mIvs = mImageViews.toArray(new ImageView[mImageViews.size()]);
            mImageViews.get(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIvs != null) {
                        String[] list =mImageData.toArray(new String[mImageData.size()]);
                        ImageShowActivity.startImageActivity(mActivity, mIvs, list, 0);
                    }
                }
            });
        }else{
            List<Fragment> fragmentList = mAdapter.getFragmentList();
            for (int i = 0; i < fragmentList.size(); i++) {
                    if (i>0){
                        GoodsImagePagerFragment goodsImagePagerFragment = (GoodsImagePagerFragment)fragmentList.get(i);
                        mImageViews.add(goodsImagePagerFragment.getImageView());
                    }else{
                        mImageViews.add(null);
                    }
            }
             mIvs = mImageViews.toArray(new ImageView[mImageViews.size()]);

        }
        // On the first load only, the page is smooth-scrolled to the top. The alpha reset is
        // posted 100 ms later because the scroll callbacks fired during the smooth scroll would
        // otherwise leave the toolbar partly visible.
        if (isFirst==true){
            isFirst=false;
            //延迟100,保证滑块回到顶部后toolbar透明度为0
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            mGoodsDetailsToolBarLayout.setAlpha(0);
                        }
                    },100);
            mSvContentView.smoothScrollTo(0,0);
        }
    }
    /**
     * Builds the recommendation pager with six recommendations per page and shows page dots only
     * when there is more than one page. Each fragment receives the whole list plus its page index,
     * from which it picks its own slice.
     */
    private void setViewpager() {
        if (mRecommends.size()==0){
            mGoodsRecommendedViewpager.setVisibility(View.GONE);
        }else{
            mGoodsRecommendedViewpager.setVisibility(View.VISIBLE);
            GoodsRecommendedViewpagerAdapter adapter = new GoodsRecommendedViewpagerAdapter(getSupportFragmentManager());
            int size = mRecommends.size();
            int pageCount=0;
            // Ceiling division, for example 13 items give 13 / 6 = 2 with remainder 1, so 3 pages.
            // Exactly 6 items give 1 page and hide the dots.
            if (size%6==0){
                pageCount=size/6;
            }else{
                pageCount=size/6+1;
            }
            for (int i = 0; i < pageCount; i++) {
                if (pageCount>1){
                    mDotsIndicator.setVisibility(View.VISIBLE);
                    GoodsRecommendedItemFragment fragment = new GoodsRecommendedItemFragment();
                    fragment.setData(mRecommends,i);
                    adapter.addFragment(fragment);
                }
                else{
                    mDotsIndicator.setVisibility(View.GONE);
                    GoodsRecommendedItemFragment fragment = new GoodsRecommendedItemFragment();
                    fragment.setData(mRecommends,i);
                    adapter.addFragment(fragment);
                }
            }
            mGoodsRecommendedViewpager.setAdapter(adapter);
            mDotsIndicator.attachToViewpager(mGoodsRecommendedViewpager);
        }
    }
    /**
     * Shows either the "no reviews" block or the rating, the favourable rate and the first page of
     * reviews. The choice depends on the total count the server reports, not on the size of the
     * returned list.
     */
    private void setEvaluate() {
        if (mGoodsDetailsReviewData.getResponse().getCount()==0){
            mEvaluationLayout.setVisibility(View.GONE);
            mNoEvaluationLayout.setVisibility(View.VISIBLE);
            mEvaluationShow.setVisibility(View.GONE);
        }else{
            mEvaluationLayout.setVisibility(View.VISIBLE );
            mNoEvaluationLayout.setVisibility(View.GONE);
            mEvaluationShow.setVisibility(View.VISIBLE);
            int rank = mGoodsDetailsReviewData.getResponse().getRank();
            // rank is read as a percentage and converted to stars by integer division by 20. A
            // rank of 90 shows 4 stars and "90%".
            mRatingTotal.setRating(rank/20);
            mFavorableRate.setText(rank +"%");
            PraiseListAdapter3 adapter = new PraiseListAdapter3(mActivity,mGoodsDetailsReviewData.getResponse().getList());
            mEvaluationShow.setAdapter(adapter);
        }
    }
    /**
     * The parameter table and its expand button are shown only when the goods has parameters. The
     * adapter starts in the current isExpand state, so a reload keeps whether the table was
     * expanded.
     */
    private void setParameters() {
         ArrayList<GoodsDetailsBean2.ResponseBean.DataBean.ParameterBean> parameter = mGoodsDetailsdata.getParameter();
        if (parameter!=null && parameter.size()!=0){
            mGoodsConfigAdapter= new GoodsConfigAdapter3(this, parameter);
            mGoodsConfigAdapter.setIfExpand(isExpand);
            mParameters.setAdapter(mGoodsConfigAdapter);
            mParameters.setVisibility(View.VISIBLE);
            mExpandBtn.setVisibility(View.VISIBLE);
        }else{
            mParameters.setVisibility(View.GONE);
            mExpandBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the HTML introduction from the detail response inside the non-scrolling WebView.
     * Network images are blocked until the page finishes, which lets the text lay out first; the
     * client below then unblocks them.
     */
    private void setWebView() {
        String introduction = mGoodsDetailsdata.getIntroduction();
        mWebSettings = mWvDetail.getSettings();
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebSettings.setBlockNetworkImage(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Loading with a null base URL and the given MIME type and encoding treats the
        // introduction string as inline HTML, not as a URL.
        mWvDetail.loadDataWithBaseURL(null, introduction, "text/html", "utf-8", null);
        mWvDetail.setWebViewClient(new GoodsDetailWebViewClient());
    }
    /**
     * Client for the introduction WebView. It keeps link taps inside the HTML from navigating, and
     * it re-enables network images once the page has loaded.
     */
    private class GoodsDetailWebViewClient extends WebViewClient {

        /**
         * Returning true tells the WebView that the app handled the URL. Because nothing is
         * loaded, links inside the introduction do nothing.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Unblocking images after onPageFinished starts the image loads that were held back by
            // setBlockNetworkImage(true) in setWebView.
            mWebSettings.setBlockNetworkImage(false);
        }
    }

    /**
     * Computes the price ranges from the SKU product list and writes them into both price blocks,
     * then sets up coupons, countdowns, ranking, discounts and the activity banner. It expects at
     * least one product, because every range reads index 0 of the sorted lists. After sorting,
     * each range compares the smallest and largest value.
     */
    private void setPrice() {
        List<GoodsInfoBean2.ResponseBean.SkuDataBean.ProductListBean> productList = mGoodsSpecificationData.getResponse().getSkuData().getProductList();
        mPriceList.clear();
        mMarkerPriceList.clear();
        mBulkCutPriceList.clear();
        mBulkCutMarkerPriceList.clear();
        // Each product contributes its bulk price, its marker price, and its loose price (shown as
        // the cut price). The marker price goes into both original-price lists.
        for (int i = 0; i < productList.size(); i++) {
            mPriceList.add(Double.valueOf(productList.get(i).getPrice()));
            mMarkerPriceList.add(Double.valueOf(productList.get(i).getMarkerPrice()));
            mBulkCutPriceList.add(Double.valueOf(productList.get(i).getLoosePrice()));
            mBulkCutMarkerPriceList.add(Double.valueOf(productList.get(i).getMarkerPrice()));
        }
        //按价格升序排列
        Collections.sort(mPriceList);
        // For example, prices 15.0, 10.0 and 12.5 sort to 10.0, 12.5, 15.0. The lowest and highest
        // values are "10.0" and "15.0", which differ, so a range from the low to the high value is
        // shown followed by "/" and the unit.
        Collections.sort(mMarkerPriceList);
        Collections.sort(mBulkCutPriceList);
        Collections.sort(mBulkCutMarkerPriceList);

        //大货新价
        int priceIndex=mPriceList.size()-1;
        String min = String.valueOf(mPriceList.get(0));
        String max = String.valueOf(mPriceList.get(priceIndex));
        String unit = mGoodsDetailsdata.getUnit();
        // Equal minimum and maximum strings mean every product has the same price, so a single
        // value is shown instead of a range. Comparing the string forms of the Doubles means 10.0
        // and 10.0 match.
        if (min.equals(max)){
            mTvNewPrice.setText(NumericalValueUtil.getReservedValue(mPriceList.get(0)));
            mUnits.setText("/"+UnitUtil.getUnit(unit));
            mBulkCargoNewPrice2.setText(NumericalValueUtil.getReservedValue(mPriceList.get(0)));
            mBulkCargoNewPriceUnits2.setText("/"+UnitUtil.getUnit(unit));
        }else{
            mTvNewPrice.setText(NumericalValueUtil.getReservedValue(mPriceList.get(0)) +"～"+
                    NumericalValueUtil.getReservedValue(mPriceList.get(priceIndex)));
            mUnits.setText("/"+UnitUtil.getUnit(unit));
            mBulkCargoNewPrice2.setText(NumericalValueUtil.getReservedValue(mPriceList.get(0)) +"～"+
                    NumericalValueUtil.getReservedValue(mPriceList.get(priceIndex)));
            mBulkCargoNewPriceUnits2.setText("/"+UnitUtil.getUnit(unit));
        }
        int markerIndex=mMarkerPriceList.size()-1;
        //大货原价
        String markerPriceMin = String.valueOf(mMarkerPriceList.get(0));
        String markerPriceMax = String.valueOf(mMarkerPriceList.get(markerIndex));
        if (markerPriceMin.equals(markerPriceMax)){
            mTvOldPrice.setText("¥"+NumericalValueUtil.getReservedValue(mMarkerPriceList.get(0))+"/"+UnitUtil.getUnit(unit));
            mBulkCargoOldPrice2.setText("¥"+NumericalValueUtil.getReservedValue(mMarkerPriceList.get(0))+"/"+UnitUtil.getUnit(unit));
        }else {
            mTvOldPrice.setText("¥"+NumericalValueUtil.getReservedValue(mMarkerPriceList.get(0))+"～"+
                    NumericalValueUtil.getReservedValue(mMarkerPriceList.get(markerIndex))+"/"
                    +UnitUtil.getUnit(unit));
            mBulkCargoOldPrice2.setText("¥"+NumericalValueUtil.getReservedValue(mMarkerPriceList.get(0))+"～"+
                    NumericalValueUtil.getReservedValue(mMarkerPriceList.get(markerIndex))+"/"+
                    UnitUtil.getUnit(unit));
        }
        // OR-ing the strike-through flag into the existing paint flags crosses out the original
        // price without dropping flags the TextView already had.
        mTvOldPrice.getPaint().setFlags(mTvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mBulkCargoOldPrice2.getPaint().setFlags(mBulkCargoOldPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        int bulkCutPriceIndex=mBulkCutPriceList.size()-1;
        //剪版新价
        String bulkCutPriceMin= String.valueOf(mBulkCutPriceList.get(0));
        String bulkCutPriceMax = String.valueOf(mBulkCutPriceList.get(bulkCutPriceIndex));
        if (bulkCutPriceMin.equals(bulkCutPriceMax)){
            mBulkCutPrice.setText(NumericalValueUtil.getReservedValue(mBulkCutPriceList.get(0)));
            mBulkCutPrice2.setText(NumericalValueUtil.getReservedValue(mBulkCutPriceList.get(0)));
        }else{
            mBulkCutPrice.setText(NumericalValueUtil.getReservedValue(mBulkCutPriceList.get(0)) +"～"+
                    NumericalValueUtil.getReservedValue(mBulkCutPriceList.get(priceIndex)));
            mBulkCutPrice2.setText(NumericalValueUtil.getReservedValue(mBulkCutPriceList.get(0)) +"～"+
                    NumericalValueUtil.getReservedValue(mBulkCutPriceList.get(priceIndex)));
        }
        // Cut-sample prices are always labelled per metre, whatever the goods' own unit is.
        mBulkCutUnits.setText("/米");
        mBulkCutUnits2.setText("/米");
        int markerBulkCutIndex=mMarkerPriceList.size()-1;
        //剪版原价
       String markerBulkCutPriceMin= String.valueOf(mBulkCutMarkerPriceList.get(0));
       String markerBulkCutPriceMax= String.valueOf(mBulkCutMarkerPriceList.get(markerBulkCutIndex));
        if (markerBulkCutPriceMin.equals(markerBulkCutPriceMax)){
            mBulkCutOldPrice.setText("¥"+NumericalValueUtil.getReservedValue(mBulkCutMarkerPriceList.get(0))+"/米");
            mBulkCutOldPrice2.setText("¥"+NumericalValueUtil.getReservedValue(mBulkCutMarkerPriceList.get(0))+"/米");
        }else{
            mBulkCutOldPrice.setText("¥"+NumericalValueUtil.getReservedValue(mBulkCutMarkerPriceList.get(0)) +"～"+
                    NumericalValueUtil.getReservedValue(mBulkCutMarkerPriceList.get(markerIndex))+"/米");
            mBulkCutOldPrice2.setText("¥"+NumericalValueUtil.getReservedValue(mBulkCutMarkerPriceList.get(0)) +"～"+
                    NumericalValueUtil.getReservedValue(mBulkCutMarkerPriceList.get(markerIndex))+"/米");
        }
        mBulkCutOldPrice.getPaint().setFlags(mBulkCutOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mBulkCutOldPrice2.getPaint().setFlags(mBulkCutOldPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Resets the summary to the unselected prompt. After a spec change,
        // InteractWithTheProductSpecificationInterface, which runs later in loadData, replaces it.
        mGoodsId= String.valueOf(mGoodsSpecificationData.getResponse().getGoods().getGoodsId());
        mParameterSynchronization.setText("请选择规格");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; mCoupons != null && i < mCoupons.size(); i++) {
            if (i==mCoupons.size()-1){
                builder.append( mCoupons.get(i).getName()+";");
            }
            else{
                builder.append( mCoupons.get(i).getName());
            }
        }
        String str = builder.toString();
        String imagePath = mGoodsDetailsdata.getImagePath();
            if ( imagePath==null || str.split(";").length != 1   ) {
                mSpecificationColor.setVisibility(View.GONE);
            }else{
                mSpecificationColor.setVisibility(View.VISIBLE);
                GlideImageManager.loadRoundImageViewLoding(mActivity, imagePath, mSpecificationColor, 0, R.mipmap.error_image);
            }
        // When no coupon names were collected, the coupon row is hidden even if getGoodsDetails
        // made it visible.
        if (str.length() != 0){
            mCouponsText.setText(str);
        }else{
            mCouponsLayout.setVisibility(View.GONE);
        }
        //限时购动态时间
        long remainTime = mGoodsSpecificationData.getResponse().getSkuData().getRemainTime();
        // Flash-sale countdown that runs from the SKU's remaining time, one tick per
        // countDownInterval. onFinish does nothing, so the last values stay on screen.
        mCustomCountDownTimer = new CustomCountDownTimer(remainTime, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) { //更新事件

                // For example, 3,725,000 ms left gives hour 1, minute 125,000 / 60,000 = 2 and
                // second 5,000 / 1,000 = 5. The minute value goes into mTimeMillisecond and the
                // seconds into mTimeMinute.
                int hour=(int) (millisUntilFinished / (1000 * 60 * 60));
                int minute=(int) (millisUntilFinished % (1000 * 60 * 60) / (1000 * 60));
                int second=(int) (millisUntilFinished % (1000 * 60) / 1000);
                mTimeHour.setText(String.valueOf(hour));
                mTimeMillisecond.setText(String.valueOf(minute));
                mTimeMinute.setText(String.valueOf(second));
            }
            @Override
            public void onFinish() {
            }
        };
        // A new timer is started on every setPrice call, which means on every reload after a spec
        // change.
        mCustomCountDownTimer.start();
        RankingAdapter rankingAdapter = new RankingAdapter(mActivity, mTopicActivity);
        mRankingLv.setAdapter(rankingAdapter);
        // Tapping a ranking row opens the topic goods screen, passing the tapped topic activity's
        // id as "extra" and LARGE_GOODS as "position".
        mRankingLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                bundle.putString("extra",String.valueOf(mTopicActivity.get(i).getId()));
                bundle.putInt("position",LARGE_GOODS);
                Intent intent = new Intent(mActivity, StrollGoodsDetailsActivity.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        });
        // Discount rows appear only when the server sent at least one discount. The first discount
        // is marked as selected before the adapter is built, so it is drawn highlighted.
        if (mAppDiscountList!=null &&mAppDiscountList.size()>0){
            mAppDiscountList.get(0).setSelect(true);
            RoductOffersAdapter roductOffersAdapter = new RoductOffersAdapter(this);
            roductOffersAdapter.setData( mAppDiscountList);
            mRoductOffersLv.setAdapter(roductOffersAdapter);
            mRoductOffersLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Tapping a discount builds a fresh centred popup with that discount's name
                    // and condition list. The popup has its own close button.
                    View viewLayout = View.inflate(mActivity, R.layout.roduct_offers_layout, null);
                    PopupLayout mPopupLayout  = PopupLayout.init(mActivity, viewLayout);
                    ImageView closeBtn = viewLayout.findViewById(R.id.close_btn);
                    TextView discountName = viewLayout.findViewById(R.id.discount_name);
                    ListView rdouctOffersList = viewLayout.findViewById(R.id.roduct_offers_list);
                    discountName.setText(mAppDiscountList.get(i).getName());
                    RoductOffersDirectionsAdapter roductOffersDirectionsAdapter = new RoductOffersDirectionsAdapter(mActivity);
                    roductOffersDirectionsAdapter.setData(mAppDiscountList.get(i).getConditionEffectList());
                    rdouctOffersList.setAdapter(roductOffersDirectionsAdapter);
                    closeBtn.setOnClickListener(new View.OnClickListener() {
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
        // The formatted current timestamp is compared against the activity start and end times
        // kept in preferences. The difference to the end time becomes the duration of the second
        // countdown.
        long timestamp = Long.parseLong(TimestampUtils.formatTimestamp(TimestampUtils.getTimestamp()));
        long timeStart=PreferenceManager.getActivityStartTime();
        long timeEnd=PreferenceManager.getActivityEndTime();
        long timeRemain = PreferenceManager.getActivityEndTime() - timestamp;
        // The activity countdown runs only while the stored end time is still ahead, so an expired
        // activity starts no timer.
        if (timeRemain>0){
            //显示限时购
            mCustomCountDownTimer2 = new CustomCountDownTimer(timeRemain, countDownInterval) {
                @Override
                public void onTick(long millisUntilFinished) { //更新事件

                    int hour=(int) (millisUntilFinished / (1000 * 60 * 60));
                    int minute=(int) (millisUntilFinished % (1000 * 60 * 60) / (1000 * 60));
                    int second=(int) (millisUntilFinished % (1000 * 60) / 1000);
                    mTimeHour2.setText(String.valueOf(hour));
                    mTimeMillisecond2.setText(String.valueOf(minute));
                    mTimeMinute2.setText(String.valueOf(second));
                }
                @Override
                public void onFinish() {
                }
            };
            mCustomCountDownTimer2.start();
        }
        // The theme banner and the activity row are visible only when now lies strictly between
        // the stored start and end. Equal to either bound counts as outside.
        if (timestamp >timeStart &&timestamp<timeEnd ){
            mThemeLayout.setVisibility(View.VISIBLE);
            mActivityLayout.setVisibility(View.VISIBLE);
        }else {
            mThemeLayout.setVisibility(View.GONE);
            mActivityLayout.setVisibility(View.GONE);
        }
        // The theme image, activity icon and activity name always come from preferences, even when
        // the layouts above are hidden.
        String bigImage= PreferenceManager.getBigImage();
        GlideImageManager.loadImageView(mActivity, bigImage, mThemeImg);
        String activityName= PreferenceManager.getActivityName();
        String smallIcon=PreferenceManager.getSmallIcon();
        GlideImageManager.loadImageView(mActivity, smallIcon, mActivityImg);
        mActivityContent.setText(activityName);
    }

    /**
     * Builds the image banner: one fragment per image URL, with the title label images and name
     * written to both title views. Because the video and photo buttons are hidden here, the pager
     * holds images only, and the counter starts at "1/<count>". The pager height is measured once
     * after layout to set the toolbar fade distance.
     */
    private void setBanner() {
        mAdapter = new GoodsImagePagerAdapter(getSupportFragmentManager());
        mImageData = mGoodsDetailsdata.getImages();
        mGoodsTitle.setImages(mGoodsDetailsdata.getLabs());
        mGoodsTitle.setWidthAndHeight(38,16);
        mGoodsTitle.setText(38,16,mGoodsDetailsdata.getName());
        mGoodsTitle2.setText(mGoodsDetailsdata.getName());
        mVideoBtn.setVisibility(View.GONE);
        mGoodsPhotoBtn.setVisibility(View.GONE);
            for (int i = 0; i < mImageData.size(); i++) {
                GoodsImagePagerFragment goodsImagePagerFragment = new GoodsImagePagerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("image",mImageData.get(i));
                goodsImagePagerFragment.setArguments(bundle);
                mAdapter.addFragment(goodsImagePagerFragment);
            }
        // Keeps up to six pages on each side of the current one alive. The image-view list built
        // later relies on every image fragment having created its view.
        mGoodsDetailsViewpager.setOffscreenPageLimit(6);
        mGoodsDetailsViewpager.setAdapter(mAdapter);
        // The height is only known after layout. The listener removes itself first so that the
        // fade distance is computed only once, on the first global layout pass.
        mGoodsDetailsViewpager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mGoodsDetailsViewpager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mHeight =mGoodsDetailsViewpager.getHeight()- mGoodsDetailsToolBarLayout.getHeight();
            }
        });
        // With no video page, the pager starts on the first image and the counter shows "1/" plus
        // the number of pages.
        if (mVideoBtn.getVisibility()==View.GONE){
            mGoodsDetailsViewpager.setCurrentItem(LARGE_GOODS);
            mBannerSelectedNumberLayout.setVisibility(View.VISIBLE);
            mBannerSelectedNumber.setText("1/"+mAdapter.getCount());
        }
    }

    /**
     * Removes the goods from the user's favorites. On success it shows a toast and switches the
     * icon to unfavorited. If the request fails, the icon and isOpen go back to favorited, because
     * the favorite still exists.
     */
    private void cancelAttetion() {
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        map.put("goodsIds", String.valueOf(mGoodsId));
        mAttentionService.memberFavoriteDeleteFavorite(mActivity, map, new TypeToken<MemberFavoriteDeleteFavoriteBean>() {
                },
                new HttpCallBack<MemberFavoriteDeleteFavoriteBean>() {
                    @Override
                    public void businessSuccess(MemberFavoriteDeleteFavoriteBean data) {
                        ToastUtils.show(mActivity, "取消该商品关注");
                        mThumbUpView.setBackgroundResource(R.mipmap.no_focus);
                        isOpen = false;
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        mThumbUpView.setBackgroundResource(R.mipmap.focus);
                        isOpen = true;
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Asks the server whether the current goods is a favorite and sets the thumb icon and isOpen
     * to match. Guests are sent to the login screen and shown as not favorited; the login check is
     * made after the response arrives. On error, the goods is shown as not favorited.
     */
    public void isAttention() {
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        map.put("goodsId", String.valueOf(mGoodsId));
        mAttentionService.checkFavorite(mActivity, map, new TypeToken<IsAttentionBean>() {
                },
                new HttpCallBack<IsAttentionBean>() {
                    @Override
                    public void businessSuccess(IsAttentionBean data) {
                        boolean ret = data.getResponse().isRet();
                        // Login is checked when the response arrives. A user who logged out during
                        // the request is still sent to login, whatever the server answered.
                        if (PreferenceManager.isLogin()) {
                            if (ret) {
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
                    public void businessError(ErrorBean errorBean) {
                        mThumbUpView.setBackgroundResource(R.mipmap.no_focus);
                        isOpen = false;
                        dismissProgressDialog();
                    }
                });
    }
    /**
     * Opens customer-service chat with a product card built from the goods name, first image, spu
     * id and link. It expects at least one image.
     */
    private void qiyukfStart() {
        ProductDetail.Builder builder = new ProductDetail.Builder();
        //发送后查看与技能组自动建立会话
        builder.setAlwaysSend(true );
        //商品标题(必填项)
        builder.setTitle(mGoodsDetailsdata.getName());
        //商品图片链接地址(必填项)
        builder.setPicture(mGoodsDetailsdata.getImages().get(0));
        //描述(必填项)
        builder.setDesc("商品描述");
        //商品编号（选填项）
        builder.setNote(mGoodsDetailsdata.getSpuId());
        //标签（选填项）
        builder.setShow(1);
        //url（选填项）
        builder.setUrl(mShareUrl);
        builder.setUrl(mGoodsDetailsdata.getLink());
        // QiyuManager receives the finished card together with this activity. Opening the
        // conversation is left to that class.
        ProductDetail detail =builder.build();
        new QiyuManager(mActivity, detail);
    }


    /**
     * Wires every tap, page, tab and scroll callback. Many views share this activity as their
     * click listener, so new clickable views need both an entry here and a case in onClick. The
     * thumb animation listener is set here, so animation must already be loaded by getData.
     */
    @Override
    protected void setListener() {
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
        mActivityLayout.setOnClickListener(this);
        // The back-to-top button scrolls to the top and hides itself right away, without waiting
        // for the scroll listener to see y <= 0.
        mFloatingAb.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    mSvContentView.smoothScrollTo(0,0);
                                                    hideFAB();
                                                }
                                            });
         // Keeps the media radio buttons, the page counter and video playback in step with the
         // banner page. Only page 0, while the video button is visible, posts a play event; every
         // other page posts a stop event. The listener set further down with
         // setOnPageChangeListener also runs for each page change.
         mGoodsDetailsViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
             @Override
             public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
             }

             @Override
             public void onPageSelected(int position) {
                // Counter examples: without a video page, position 0 of 5 pages shows "1/5". With
                // a video page, the counter is hidden on page 0.
                if (position==LARGE_GOODS) {
                    if (mVideoBtn.getVisibility()==View.VISIBLE){
                        PlayerControlEvent playerControlEvent = new PlayerControlEvent();
                        playerControlEvent.setPlayer(true);
                        EventBus.getDefault().post(playerControlEvent);
                        mVideoBtn.setChecked(true);
                        mBannerSelectedNumberLayout.setVisibility(View.GONE);
                    }else{
                        PlayerControlEvent playerControlEvent = new PlayerControlEvent();
                        playerControlEvent.setPlayer(false);
                        EventBus.getDefault().post(playerControlEvent);
                        mGoodsPhotoBtn.setChecked(true);
                        mBannerSelectedNumberLayout.setVisibility(View.VISIBLE);
                        mBannerSelectedNumber.setText((position+1)+"/"+mAdapter.getCount());
                    }
                } else if (position==mAdapter.getCount()){
                    if (mThreeDBtn.getVisibility()==View.VISIBLE){
                        PlayerControlEvent playerControlEvent = new PlayerControlEvent();
                        playerControlEvent.setPlayer(false);
                        EventBus.getDefault().post(playerControlEvent);
                        mThreeDBtn.setChecked(true);
                        mBannerSelectedNumberLayout.setVisibility(View.GONE);
                    }else{
                        PlayerControlEvent playerControlEvent = new PlayerControlEvent();
                        playerControlEvent.setPlayer(false);
                        EventBus.getDefault().post(playerControlEvent);
                        mGoodsPhotoBtn.setChecked(true);
                        mBannerSelectedNumberLayout.setVisibility(View.VISIBLE);
                        mBannerSelectedNumber.setText((position+1)+"/"+mAdapter.getCount());
                    }
                }else{
                    // With a video page, the count excludes it. For example, 5 pages (1 video and
                    // 4 images) at position 2 show "2/4"; without a video, position 2 of 5 shows
                    // "3/5".
                    if (mVideoBtn.getVisibility()==View.VISIBLE){
                        PlayerControlEvent playerControlEvent = new PlayerControlEvent();
                        playerControlEvent.setPlayer(false);
                        EventBus.getDefault().post(playerControlEvent);
                        mBannerSelectedNumberLayout.setVisibility(View.VISIBLE);
                        mBannerSelectedNumber.setText((position)+"/"+(mAdapter.getCount()-1));
                        mGoodsPhotoBtn.setChecked(true);
                    }else {
                        PlayerControlEvent playerControlEvent = new PlayerControlEvent();
                        playerControlEvent.setPlayer(false);
                        EventBus.getDefault().post(playerControlEvent);
                        mBannerSelectedNumberLayout.setVisibility(View.VISIBLE);
                        mBannerSelectedNumber.setText((position+1)+"/"+mAdapter.getCount());
                        mGoodsPhotoBtn.setChecked(true);
                    }
                }

             }
             @Override
             public void onPageScrollStateChanged(int state) {
             }
         });
        // Tab taps scroll to their section. Tab 0 goes to the top, tab 1 goes to the info layout's
        // top plus its height less the toolbar height, and tab 2 goes to the review anchor's top.
        mGoodsDetailsTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clearing tagFlag stops scrollRefreshNavigationTag from moving the indicator
                // during this programmatic scroll. It stays cleared until the next touch-down on
                // the scroll view.
                tagFlag=false;
                int tabPosition = tab.getPosition();
                switch (tabPosition){
                    case 0:
                        mSvContentView.smoothScrollTo(0,0);
                        break;
                    case 1:
                        // For example, an info layout at top 900 and 2000 high, with a 150 px
                        // toolbar, scrolls to 900 + 1850 = 2750.
                        int scrollHeight = mGoodsDetailsInfoLayout.getHeight() - mGoodsDetailsToolBarLayout.getHeight();
                        int scroll =mGoodsDetailsInfoLayout.getTop()+scrollHeight;
                        mSvContentView.smoothScrollTo(0,scroll);
                        break;
                    case 2:
                        int scrollHeight1 = mPvaluateAnchor.getTop() ;
                        mSvContentView.smoothScrollTo(0,scrollHeight1);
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
        // Touch-down marks the next scrolls as user-driven. Returning false lets the scroll view
        // handle the touch normally.
        mSvContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction()==MotionEvent.ACTION_DOWN){
                    tagFlag=true;
                }
                return false;
            }
        });
        // Drives the toolbar fade, the status-bar icon colour and the back-to-top button from the
        // vertical offset, then updates the tab indicator. The three ranges are: at or above the
        // top, inside the fade distance, and below it.
        mSvContentView.setScrollViewListener(new ScrollChangedScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
               // Back at the top, the toolbar becomes transparent, light status-bar icons come
               // back, and the back-to-top button hides. isFloatingAbShow is set again so that the
               // next scroll down shows the button once.
               if (y<=0){
                   //顶部处理事件
                   if (isOnTop){
                       isOnTop=false;
                       StatusbarColorUtils.setStatusBarDarkIcon(mActivity,false);
                       mGoodsDetailsToolBarLayout.setAlpha(0);
                   }
                   isFloatingAbShow=true;
                   hideFAB();
                }

                else if (y>0&&y<mHeight){
                   // Dark status-bar icons are turned on once when leaving the top, not on every
                   // scroll event.
                   if (isOnTop==false){
                       isOnTop=true;
                       StatusbarColorUtils.setStatusBarDarkIcon(mActivity,true);
                   }
                    // Alpha grows linearly with the offset. For example, with mHeight 600 and y
                    // 150, the toolbar is 0.25 opaque.
                    float alpha=(float) y/mHeight;
                    mGoodsDetailsToolBarLayout.setAlpha(alpha);
                   if (isFloatingAbShow){
                       showFAB();
                      isFloatingAbShow= false;
                   }
                }
               else{
                   // Past the fade distance the toolbar stays fully opaque. Before mHeight is
                   // measured it is 0, so any positive offset lands here.
                   mGoodsDetailsToolBarLayout.setAlpha(1);
               }
                //控制导航页状态
                scrollRefreshNavigationTag(scrollView);
            }
            @Override
            public void onScrollStop(boolean isImmediate) {

            }
        });
        mSpecificationLayout.setOnClickListener(this);
        // The media radio buttons jump the banner: video goes to page 0, photo goes to page 1, and
        // 3D goes to the last page. Each one also updates or hides the page counter.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override

            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (mVideoBtn.getId() == i) {
                  if (mVideoBtn.getVisibility()==View.VISIBLE){
                      mGoodsDetailsViewpager.setCurrentItem(0);
                      mBannerSelectedNumberLayout.setVisibility(View.GONE);
                  }
                }else if (mGoodsPhotoBtn.getId()==i){
                    // For the photo button, the counter shows "1/<count - 1>" when a video page is
                    // present and "2/<count>" otherwise, which matches the page-1 text the page
                    // listener writes.
                    mGoodsDetailsViewpager.setCurrentItem(1);
                    if (mAdapter==null || mAdapter.getCount()==0){
                        mBannerSelectedNumberLayout.setVisibility(View.GONE);
                    }else{
                        int totalView = mAdapter.getCount();
                        mBannerSelectedNumberLayout.setVisibility(View.VISIBLE);
                        if (mVideoBtn.getVisibility()==View.VISIBLE){
                            mBannerSelectedNumber.setText("1/"+(totalView-1));
                        }else if(mVideoBtn.getVisibility()==View.GONE){
                            mBannerSelectedNumber.setText("2/"+(totalView));
                        }
                    }

                } else if (mThreeDBtn.getId()==i){
                    mBannerSelectedNumberLayout.setVisibility(View.GONE);
                    // The 3D button selects the last adapter page and hides the counter.
                    mGoodsDetailsViewpager.setCurrentItem(mAdapter.getCount()-1);

                }
            }
        });
        // Re-attaches a click handler to the selected banner image each time a page is selected,
        // so a tap opens the full-screen viewer at that image. Only the selected page's view gets
        // a new listener here.
        mGoodsDetailsViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the index rule of InteractWithTheProductSpecificationInterface. Without
                // a video page, position equals the image index. With one, page 0 has no ImageView
                // and the viewer index is position - 1.
                if (mGoodsDetailsdata.getAppVideoParams()==null || mVideoBtn.getVisibility()==View.GONE){
                    mImageViews.get(position).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mIvs != null) {
                                String[] list =mImageData.toArray(new String[mImageData.size()]);
                                ImageShowActivity.startImageActivity(mActivity, mIvs, list, position);
                            }
                        }
                    });
                }else{
                    ImageView imageView = mImageViews.get(position);
                    if (imageView!=null){
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 图片点击了
                                if (position>0&&mIvs != null) {
                                    String[] list =mImageData.toArray(new String[mImageData.size()]);
                                    ImageShowActivity.startImageActivity(mActivity, mIvs, list, position-1);
                                }
                            }
                        });
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // When the thumb animation ends, the icon is redrawn from isOpen. The favorite request
        // started by the same tap may already have changed isOpen by then.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isOpen){
                    mThumbUpView.setBackgroundResource(R.mipmap.focus);
                }else{
                    mThumbUpView.setBackgroundResource(R.mipmap.no_focus);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Hides the back-to-top button once, on the first window focus change, when the views have
     * been laid out. Later focus changes leave it alone.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
         super.onWindowFocusChanged(hasFocus);
        if (isInitializeFAB==false){
            isInitializeFAB=true;
            hideFAB();
        }
    }
    /**
     * Posting with zero delay runs the scale-down animation on a later pass of the message queue
     * rather than inside the current callback. The animation listener callbacks are empty.
     */
    private void hideFAB() {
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
    /**
     * Same posting pattern as hideFAB, but it scales the button in. It is called from the scroll
     * listener once per trip away from the top.
     */
    private void showFAB() {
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
     * Works out which section is on screen from the scroll offset and passes the section index to
     * refreshContent2NavigationFlag. Both thresholds depend on the visible height.
     */
    private void scrollRefreshNavigationTag(ScrollView scrollView) {
        if (scrollView == null){
            return;
        }
        int tagNavigationHeight = mGoodsDetailsToolBarLayout.getHeight();
        //当前滚动距离
        int scrollY = scrollView.getScrollY();
        //可视区域  总高度
        int totalHeight = mSvContentView.getHeight();
        //评价 定位高度 - 可视区域高度   吸顶情况下
        int pvaluateAnchorHeight = mPvaluateAnchor.getTop() - totalHeight;

        //详情 定位高度 + 可视区域高度 - 导航栏高度    吸顶情况下
        int detailAnchorHeight = mGoodsDetailsInfoLayout.getTop() + totalHeight -tagNavigationHeight;

        // For example, with a visible height of 1800, a review anchor at 5000 and the info layout
        // at 900 under a 150 px toolbar, the thresholds are 3200 and 2550. A scrollY of 3300
        // selects tab 2, 3000 selects tab 1, and 2000 selects tab 0.
        if (scrollY > pvaluateAnchorHeight){
            refreshContent2NavigationFlag(2);
        }else if (scrollY > detailAnchorHeight ){
            refreshContent2NavigationFlag(1);
        }else{
            refreshContent2NavigationFlag(LARGE_GOODS);
        }
    }
/**
 * Moves the tab indicator at most once per section change. Calls with the same index as last time
 * do nothing; a new index releases the lock for one update.
 */
private void refreshContent2NavigationFlag(int tagIndex){
    if (lastTagIndex != tagIndex){
        content2NavigateFlagInnerLock = false;
    }
    // The lock is taken even when tagFlag is false. If the user touches the screen later while
    // still in the same section, the indicator waits until the section changes.
    if (!content2NavigateFlagInnerLock) {
        content2NavigateFlagInnerLock = true;

        // setScrollPosition only moves the indicator and does not select the tab, so
        // onTabSelected, and its scroll, is not triggered from here.
        if (tagFlag) {
            mGoodsDetailsTab.setScrollPosition(tagIndex, 0, true);
        }
    }
    lastTagIndex = tagIndex;
}





    /**
     * Adds the goods to the user's favorites. On success only isOpen and a toast change, and the
     * icon is redrawn when the thumb animation ends. On failure the icon is reset to unfavorited
     * and the server message is shown.
     */
    private void Attetion() {

        Map<String, String> params = new LoginIdentification().getLoginThreeElements();
        params.put("goodsIds", String.valueOf(mGoodsId));
        mAttentionService.transferItem(mActivity, params, new TypeToken<AttetionBean>() {
                },
                new HttpCallBack<AttetionBean>() {
                    @Override
                    public void businessSuccess(AttetionBean data) {
                        ToastUtils.show(mActivity, "已关注该商品");
                        isOpen = true;
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        mThumbUpView.setBackgroundResource(R.mipmap.no_focus);
                        isOpen = false;
                        ToastUtil.show(errorBean.getMsg());
                    }
                });
    }
    @Override
    protected void OnActivityPause() {

    }
    /**
     * Refreshes the cart badges each time the screen comes back, for example after the cart or
     * spec screens have changed the cart.
     */
    @Override
    protected void OnActivityResume() {
        getCartListData();
    }
    /**
     * Unregisters the unread listener added in getData, so the chat SDK stops calling this
     * activity after it is destroyed.
     */
    @Override
    protected void OnActivityDestroy() {
        addUnreadCountChangeListener(false);
    }

    /**
     * The slide-back gesture finishes the screen through finishActivity, and false is returned.
     */
    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return false;
    }
    @Override
    public void OnBannerClick(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Counter for the activity's own page-change callbacks, which use mBannerSize as the total.
     */
    @Override
    public void onPageSelected(int position) {
         mBannerSelectedNumber.setText((position + 1) + "/" + mBannerSize);
    }
    /**
     * Central tap handler for every view that setListener gave this activity as its listener, and
     * for the network error text. Cases are matched by view id, so two views sharing an id share a
     * case.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.pop_menu1:
            case R.id.pop_menu2:
                DropPopMenu(v);
                 break;
            case R.id.cart_layout1:
            case R.id.cart_layout2:
                // Both toolbar cart icons open the cart through loginLaunchActivity, the
                // base-class helper whose name suggests a login gate.
                loginLaunchActivity(CartShoppingActivity3.class);
                break;
            case R.id.colour_atla_layout:
                // The colour-card screen needs a logged-in user and receives the product id from
                // the detail response.
                if (PreferenceManager.isLogin()) {
                    Intent intent = new Intent(getActivity(), GoodsColourActivity.class);
                    intent.putExtra("productId",mProductId);
                    startActivity(intent);
                } else {
                    getAuthUtil().skipActivity(LoginActivity2.class);
                }
                break;
            case R.id.goods_details_back_task2:
            case R.id. goods_details_back_task1:finishActivity();
                break;
            // Retry from the network error banner redraws from the already loaded data, once it
            // has loaded, and does not repeat the requests.
            case R.id.network_erorr_text:if (mGoodsDetailsReviewData!=null){loadData();}  break;
            // Opens the spec-choice screen in bulk mode with the goods id, unit, discounts, SKU
            // data and any earlier selection. That screen later reports a new choice through
            // AgainRequestEvent. The goods id is parsed as a long, so it must be the numeric id a
            // response has set.
            case R.id.specification_layout:
                Intent intent = new Intent(getActivity(), GoodsFabricColorChoicesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("selectedType",LARGE_GOODS);
                bundle.putLong("goodsId",Long.parseLong(mGoodsId));
                bundle.putString("unit",mGoodsDetailsdata.getUnit());
                bundle.putParcelableArrayList("appDiscountList", mAppDiscountList);
                bundle.putParcelable("goodsSpecificationData",mGoodsSpecificationData);
                bundle.putParcelable("goodsParameterSynchronization",mGoodsParameterSynchronization);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            // The animation starts before the request, and linkStatus then decides between
            // favorite, unfavorite and login.
            case R.id.thumb_up_view:
                mThumbUpView.startAnimation(animation);
                linkStatus();
                break;
            case R.id.coupons_layout:
                if (mCoupons!=null && mCoupons.size()>0){
                    CouponsDialog();
                }else{
                    ToastUtils.show(mActivity,"暂无优惠券");
                }
                break;
            case R.id.check_colour_atla_btn:
                if (mColorData!=null){
                    ColourAtlaDialog colourAtlaDialog = new ColourAtlaDialog(this);
                    colourAtlaDialog.setImage(mColorData);
                    colourAtlaDialog.show();
                }
                break;
            case R.id. activity_layout:
                String url=PreferenceManager.getActivityURL();
                Intent intent1 = new Intent(mActivity, ActivitiesWebActivity.class);
                intent1.putExtra("link",url);
                startActivity(intent1);
                break;
            // Buy-now opens the same spec screen with the same extras as the spec row, in bulk
            // mode.
            case R.id.buy_now:
                 Intent intent5 = new Intent(getActivity(), GoodsFabricColorChoicesActivity.class);
                 Bundle bundle5 = new Bundle();
                bundle5.putInt("selectedType",LARGE_GOODS);
                bundle5.putLong("goodsId",Long.parseLong(mGoodsId));
                bundle5.putString("unit",mGoodsDetailsdata.getUnit());
                bundle5.putParcelableArrayList("appDiscountList", mAppDiscountList);
                bundle5.putParcelable("goodsSpecificationData",mGoodsSpecificationData);
                bundle5.putParcelable("goodsParameterSynchronization",mGoodsParameterSynchronization);
                 intent5.putExtras(bundle5);
                 mActivity.startActivity(intent5);
                break;
            // Add-to-cart differs from buy-now only in the selectedType, which is BULK_CUT for the
            // cut-sample flow.
            case R.id.add_shopping_cart_button:
                Intent intent3 = new Intent(getActivity(), GoodsFabricColorChoicesActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putInt("selectedType",BULK_CUT);
                bundle3.putLong("goodsId",Long.parseLong(mGoodsId));
                bundle3.putString("unit",mGoodsDetailsdata.getUnit());
                bundle3.putParcelableArrayList("appDiscountList", mAppDiscountList);
                bundle3.putParcelable("goodsSpecificationData",mGoodsSpecificationData);
                bundle3.putParcelable("goodsParameterSynchronization",mGoodsParameterSynchronization);
                intent3.putExtras(bundle3);
                mActivity.startActivity(intent3);
                 break;
            case R.id.customer_service_layout:
                qiyukfStart();
                break;
            // Flips the expanded state, swaps the arrow icon, and tells the parameter adapter to
            // redraw. The adapter exists only when the goods has parameters, which explains the
            // null check.
            case R.id.expand_btn:
                isExpand = !isExpand;
                if (isExpand){
                    mExpandBtn.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.pack_up));
                }else{
                    mExpandBtn.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.expand));
                }
                if (mGoodsConfigAdapter!=null){
                    mGoodsConfigAdapter.setIfExpand(isExpand);
                    mGoodsConfigAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
    /**
     * Favorite toggle. Logged-in users add or remove the favorite depending on isOpen, while
     * guests are shown as not favorited and sent to login.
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

    /**
     * Shows the coupon list in a focusable popup anchored to the bottom of the root layout.
     * Tapping a row claims that coupon when logged in, or opens login otherwise. The bottom button
     * closes the popup.
     */
    private void CouponsDialog() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindowView = mLayoutInflater.inflate(R.layout.coupons_layout, null);
        final PopupWindow window = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        window.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The popup is shown before its list adapter is set. The list fills in once the adapter is
        // attached below.
        window.showAtLocation((View) findViewById(R.id.goods_details_layout), Gravity.BOTTOM, 0, 0);
        ListView parameterLv = popupWindowView.findViewById(R.id.parameter_lv);
        Button parameterBtn = popupWindowView.findViewById(R.id.parameter_btn);
        parameterLv.setFocusable(false);
        GoodsCouponsAdapter goodsConfigAdapter = new GoodsCouponsAdapter(mActivity);
        goodsConfigAdapter.setData(mCoupons);
        parameterLv.setAdapter(goodsConfigAdapter);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                window.dismiss();
            }
        });
        parameterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        // The row position is used directly as the index into mCoupons, which matches because the
        // adapter was given that same list.
        parameterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (PreferenceManager.isLogin()) {
                    receiveCouponService(i, goodsConfigAdapter);
                } else {
                    getAuthUtil().skipActivity(LoginActivity2.class);
                }
            }
        });
    }
    /**
     * Claims the coupon at index i using the login parameters and the coupon's id, with the
     * progress dialog shown for the whole request. Both outcomes close the dialog, and success
     * also redraws the coupon list.
     */
    private void receiveCouponService(final int i, final GoodsCouponsAdapter goodsConfigAdapter) {
        mActivity.showProgressDialog();
        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
        loginThreeElements.put("couponId", String.valueOf(mCoupons.get(i).getCouponId()));
        iapiCouponModel.getCoupon(mActivity, loginThreeElements, new TypeToken<CouponData>() {
                },
                new HttpCallBack<CouponData>() {
                    @Override
                    public void businessSuccess(CouponData data) {
                        ToastUtils.show(mActivity, R.string.coupon_success);
                        goodsConfigAdapter.notifyDataSetChanged();
                        mActivity.dismissProgressDialog();
                    }
                    @Override
                    public void businessError(ErrorBean errorBean) {
                        mActivity.dismissProgressDialog();
                        ToastUtils.show(mActivity,errorBean.getMsg());
                    }
                });
    }
    /**
     * Builds the top-right drop-down menu from getMenuList and shows it under the tapped view. The
     * handler maps the item ids to home, chat, share and messages.
     */
    private void DropPopMenu(View v) {
        DropPopMenu menu = new DropPopMenu(this);
        menu.setTriangleIndicatorViewColor(Color.WHITE);
        menu.setIsShowIcon(true);
        menu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
        menu.setItemTextColor(Color.BLACK);
        menu.setOnItemClickListener(new DropPopMenu.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem item) {
                Intent intent = new Intent(mActivity, MainActivity.class);
                // Home starts MainActivity with the home-page extra and finishes this screen.
                // Messages goes through the login-checking launcher.
                switch (item.getItemId()) {
                    case ITEM_ONE:
                        intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                        startActivity(intent);
                        finishActivity();
                        break;
                    case ITEM_SERVICE:qiyukfStart();break;
                    case ITEM_SHARE:
                        showShare();
                        break;
                    case ITEM_TWO:
                        LoginLaunchActivity(MessageListActivity.class);
                        break;
                }
            }
        });
        menu.setMenuList(getMenuList());
        menu.show(v);
    }
    /**
     * Thin wrapper that forwards to the base-class loginLaunchActivity. The menu handler calls it
     * because it runs inside an anonymous class.
     */
    private void LoginLaunchActivity(Class page) {
        loginLaunchActivity(page);
    }
    /**
     * Opens the one-key share sheet with the goods name, share URL, fixed text and first image,
     * and reports completion, error or cancel with a toast. It expects at least one image.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(mGoodsDetailsdata.getName());
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(mShareUrl);
        // text是默认的分享文本
        oks.setText("我在示例商城发现了一个不错的商品，赶紧过来看看吧！");
        // url分享链接
        oks.setUrl(mShareUrl);
        // imageUrl网络图片地址
        oks.setImageUrl(mGoodsDetailsdata.getImages().get(0));
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.show(mActivity,"分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtil.show("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.show("取消分享");
            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Menu entries as icon, id and title. The ids must match the cases in DropPopMenu's item
     * handler, and the list order is the display order.
     */
    @Override
    public List<MenuItem> getMenuList() {
        List<MenuItem> list = new ArrayList<>();
        //参数：（图标，标识，标题）
        list.add(new MenuItem(R.mipmap.tab_home_normal, ITEM_ONE, "首页"));
        list.add(new MenuItem(R.mipmap.customer_service, ITEM_SERVICE, "客服"));
        list.add(new MenuItem(R.mipmap.share_img, ITEM_SHARE, "分享"));
        list.add(new MenuItem(R.mipmap.message_black, ITEM_TWO, "消息"));
        return list;
    }
    /**
     * Status 0 shows the network error banner and makes its text tappable through onClick. Status
     * 1 hides it. Other values change nothing.
     */
    @Override
    protected void setNetworkChanged(int status) {
        switch (status) {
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
     * Receives a new spec choice from the spec screen on the main thread. It stores the chosen SKU
     * data and selection, takes the chosen goods id, and reruns the full request chain by goodsId.
     * loadData then rebuilds the summary from the stored selection.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getAgainRequestEvent(AgainRequestEvent againRequestEvent) {
        mChangeGoodsSpecificationData = againRequestEvent.getmGoodsSpecificationData();
        mGoodsId= String.valueOf(mChangeGoodsSpecificationData.getResponse().getGoods().getGoodsId());
        mGoodsParameterSynchronization=againRequestEvent.getmGoodsParameterSynchronization();
        //更新界面
        requestService(String.valueOf(mGoodsId),false);
    }

    /**
     * Tapping any review opens the comment screen with the goods id and the whole loaded review
     * response. The tapped position is not passed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", mGoodsId);
        bundle.putParcelable("goodsDetailsReviewData", mGoodsDetailsReviewData);
        launchActivity(GoodsCommentActivity.class, bundle);
    }
}
