/*
 * Hosts the app's main screen: four fragment pages (home, classify, cart, personal) in a view
 * pager switched only from code by the bottom tabs, plus a fifth tab that opens customer service
 * and carries an unread-count badge. The setup hooks populate the tab views and badge views in
 * initView. getData then configures the customer-service SDK, registers the unread listener and
 * starts a version check. That check either shows an update dialog or falls through to requesting
 * a promotion, which for logged-in users first checks coupon state before showing the promotion
 * mask or drawing coupons. The fields mType, mLink and isShow carry promotion state between the
 * mask, the floating feedback image and the return from login. onActivityResult feeds picker and
 * camera results into a photo-search upload and handles installer results.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.taltetor.utillibrary.util.ApplicationMessageUtils;
import cn.com.taltetor.utillibrary.util.Logs;
import cn.com.taltetor.utillibrary.util.StatusbarColorUtils;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.App;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.app.DemoRequestPermissionEvent;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.ActivityPageBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.MemberCouponCheckBean;
import cn.com.obnenex.bean.Responses.MemberCouponDrawsBean;
import cn.com.obnenex.bean.Responses.PhotoSearchBean;
import cn.com.obnenex.bean.Responses.VersionUpdateBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APIPhotoSearchModelmpl;
import cn.com.obnenex.data.remove.APIVersionUpdateModelmpl;
import cn.com.obnenex.event.KeyBoardEvent;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.keyboard.callback.IkeyBoardCallback;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.PhotoSearchGoodsListActivity;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.ui.main.fragment.ClassifyFragment;
import cn.com.obnenex.ui.main.fragment.HomeFragment2;
import cn.com.obnenex.ui.main.fragment.MyFragment;
import cn.com.obnenex.ui.main.fragment.NewCartFragment;
import cn.com.obnenex.view.IfScrollViewPager;
import cn.com.obnenex.view.VersionDialogView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;
import com.okhttplib.callback.ProgressCallback;
import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.event.EventProcessFactory;
import com.qiyukf.unicorn.api.event.SDKEvents;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.yuyh.library.imgsel.utils.LogUtils;
import com.zsml.dialoglibrary.widget.CustomDialog;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Acts as its own page-change, click and keyboard listener, so tab clicks, page changes and
 * keyboard events all land in this class.
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener,
        IkeyBoardCallback {


    /**
     * Holds the four pages in insertion order; that order must match the PAGE_* index constants
     * used with setCurrentItem.
     */
    MainFragmentStatePagerAdapter adapter;

    /**
     * Every page change in this class goes through setCurrentItem in the show methods rather than
     * user swipes.
     */
    IfScrollViewPager mViewPager;

    private LinearLayout mTabHome;
    private LinearLayout mTabClassify;
    private LinearLayout mTabCart;
    private LinearLayout mTabPersonal;
    /**
     * Has no page of its own; it opens customer service and is the anchor for the service badge.
     */
    private LinearLayout mTabService;

    /**
     * 底部标签图标
     */
    private ImageView mHomeImg;
    private ImageView mClassifyImg;
    private ImageView mShoppingcartImg;
    private ImageView mServiceImg;
    private ImageView mMeImg;

    /**
     * Only used as INT_NUM - 2 = 3 for the offscreen limit, so with four pages every page stays
     * attached once created.
     */
    private static final int INT_NUM = 5;

    private HomeFragment2 mHomeFragment;

    private ClassifyFragment mClassifyFragment;
    private ImageView mHomeAllGoodsBtn;
    private CustomDialog customDialog;


    /**
     * 购物车消息显示
     */
    private Badge mBadgeView;

    public static final String DISPLAY_HOME = "display_home";
    /**
     * Used as the extras key in onNewIntent to read which page to display.
     */
    public static final String DISPLAY_PAGE = null;
    public static final String DISPLAY_CLASSIFY =
            "display_classify";
    public static final String DISPLAY_CART = "display_cart";

    public static final String DISPLAY_MY = "display_my";
    private MainActivity mActivity;

    /**
     * Matched in onActivityResult for the image-picker result; REQUEST_CAMERA_CODE is matched for
     * the camera result.
     */
    private static final int REQUEST_LIST_CODE = 0;
    private static final int REQUEST_CAMERA_CODE = 1;

    private Gson mGson;

    private APIVersionUpdateModelmpl mVersionUpadateSerivce;
    private APIPhotoSearchModelmpl mPhotoSearch;
    /**
     * Type of the last promotion shown ("coupon" or "link"); the feedback image only acts when it
     * is "link".
     */
    private String mType;
    /**
     * Link of the last promotion, opened by the feedback image.
     */
    private String mLink;
    private Animation animation;
    private ImageView mFeedbackImg;
    private List<Integer> mActivityCoupons;
    private CustomDialog dialog;
    /**
     * 1 after a forced-update dialog, 2 after an optional one, and -1 while no update dialog has
     * been requested.
     */
    private int mUpdateState = -1;
    /**
     * Stays true until a logged-out user taps a coupon promotion. After that, a tap while logged
     * in first checks coupon state and then draws the coupons directly instead of showing the mask
     * again.
     */
    private boolean isShow = true;

    public static final int PAGE_HOME = 0;
    public static final int PAGE_CLASSIFY = 1;
    public static final int PAGE_CART = 2;
    public static final int PAGE_PERSONAL = 3;
    /**
     * True until the service tab is tapped once; while true, a zero unread count still shows the
     * badge with "1" instead of hiding it.
     */
    private boolean isFristShowBadgeNumber = true;
    private QBadgeView mServiceBadgeView;
    /**
     * Kept so that onActivityResult can ask the same dialog to open the downloaded package after
     * the installer returns.
     */
    private VersionDialogView mVersionDialogView;


    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    /**
     * 客服消息数量监听器
     */
    private final UnreadCountChangeListener countChangeListener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            setCartNumber(count);
        }
    };

    private void setCartNumber(int count) {
        // The badge counts as visible only for a nonzero count.
        setServiceCount(mTabService, count, count != 0);
    }

    /**
     * Caps the text and re-binds the badge to target on every call. Example: 12 shows "…" and 3
     * shows "3". A count of 0 shows "1" until the service tab is first tapped, and after that
     * hides the badge with animation.
     */
    public void setServiceCount(View target, int count, boolean isVisible) {
        if (count >= 10) {
            mServiceBadgeView.setBadgeText("…");
        } else {
            mServiceBadgeView.setBadgeNumber(count);
        }
        mServiceBadgeView.bindTarget(target)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(16, -2, true)
                .setBadgeTextSize(9, true);
        mServiceBadgeView.setVisibility(View.VISIBLE);
        if (!isVisible) {
            if (isFristShowBadgeNumber) {
                mServiceBadgeView.setBadgeText("1");
            } else {
                mServiceBadgeView.hide(true);
            }

        }
    }


    /**
     * 订阅事件的方法
     */
    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    /**
     * 网络状态变化
     *
     * @param networkState
     */
    @Override
    protected void setNetworkChanged(int networkState) {

    }

    /**
     * 初始化资源
     */
    @Override
    protected void initView() {

        // Every view looked up here is used later by setListener, setTabSelected and the show
        // methods, so those calls depend on initView having run first.
        mViewPager = findViewById(R.id.viewPager);
        //设置底部标签
        mTabHome = findViewById(R.id.tab_home);
        mTabClassify = findViewById(R.id.tab_classify);
        mTabCart = findViewById(R.id.tab_shoppingcart);
        mTabPersonal = findViewById(R.id.tab_me);
        mTabService = findViewById(R.id.tab_service);

        mHomeImg = findViewById(R.id.tab_home_img);
        mClassifyImg = findViewById(R.id.tab_classify_img);
        mShoppingcartImg = findViewById(R.id.tab_shoppingcart_img);
        mServiceImg = findViewById(R.id.tab_service_img);
        mMeImg = findViewById(R.id.tab_me_img);
        mHomeAllGoodsBtn = findViewById(R.id.home_all_goods_btn);

        adapter = new MainFragmentStatePagerAdapter(getSupportFragmentManager());
        //创建Fragment
        mHomeFragment = new HomeFragment2();
        mClassifyFragment = ClassifyFragment.newInstance();
        NewCartFragment cartFragment = NewCartFragment.newInstance();
        MyFragment myFragment = MyFragment.newInstance();
        // Adding the pages in this order makes home 0, classify 1, cart 2 and personal 3, the same
        // as the PAGE_* constants.
        adapter.addFragment(mHomeFragment);
        adapter.addFragment(mClassifyFragment);
        adapter.addFragment(cartFragment);
        adapter.addFragment(myFragment);
        // 5 - 2 = 3 pages kept on each side of the current one, which covers all four pages.
        mViewPager.setOffscreenPageLimit(INT_NUM - 2);
        mViewPager.setPagingEnabled(false);
        mViewPager.setAdapter(adapter);
        // Routes page changes to onPageSelected, which keeps the tab highlight and the floating
        // buttons in step with the pager.
        mViewPager.setOnPageChangeListener(this);

        //设置tab选中
        setTabSelected(mTabHome);
        // Both badge views are created only here, so setCart and setServiceCount must not be
        // called before initView.
        mServiceBadgeView = new QBadgeView(this);
        mBadgeView = new QBadgeView(this);
        mFeedbackImg = findViewById(R.id.feedback_img);

    }

    /**
     * Shows count on the cart tab with the same placement as the service badge, but without the
     * "…" cap; passing isVisible false hides it with animation.
     */
    public void setCart(int count, boolean isVisible) {
        mBadgeView.setBadgeNumber(count)
                .bindTarget(mTabCart)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(16, -2, true)
                .setBadgeTextSize(9, true);
        if (!isVisible) {
            mBadgeView.hide(true);
        }
    }

    private void addUnreadCountChangeListener(boolean register) {
        // register true adds countChangeListener to the SDK and false removes it.
        Unicorn.addUnreadCountChangeListener(countChangeListener, register);
    }

    @Override
    protected void getData() {
        // Dialogs, intents and the SDK permission event all use mActivity, so they only work after
        // this assignment.
        mActivity = this;
        // The options are built once here, so the logged-in avatar reflects the login state at
        // this moment.
        Unicorn.updateOptions(getOptions());

        animation = AnimationUtils.loadAnimation(this, R.anim.link_anim);
        addUnreadCountChangeListener(true);

        // The version and photo-search callbacks parse responses with mGson, so it must exist
        // before versionUpdate runs.
        mGson = new Gson();
        // 初始化 照片搜索 model
        mPhotoSearch = new APIPhotoSearchModelmpl();
        //版本更新调用接口
        versionUpdate();

    }

    /**
     * Builds the SDK options: chat UI appearance, a link handler that opens goods pages, and an
     * event factory that supplies a permission-request event.
     */
    private YSFOptions getOptions() {
        YSFOptions options = new YSFOptions();
        options.uiCustomization = new UICustomization();
        options.uiCustomization.titleCenter = true;
        options.uiCustomization.hideKeyboardOnEnterConsult = true;
        options.uiCustomization.screenOrientation = 0;
        options.uiCustomization.inputTextColor = R.color.black;
        options.uiCustomization.titleBarStyle = 0;
        // The member's logo becomes the user's avatar only for logged-in users; otherwise the SDK
        // keeps its default.
        if (PreferenceManager.isLogin()) {
            options.uiCustomization.rightAvatar = PreferenceManager.getMemberLogo();
        }
        options.uiCustomization.titleBarStyle = 0;
        options.uiCustomization.leftAvatar = "file:///android_asset/drawable/customer_service.png";
        options.uiCustomization.msgBackgroundUri = "file:///android_asset/drawable/customer_service_background.png";

        options.onMessageItemClickListener = new OnMessageItemClickListener() {
            @Override
            public void onURLClicked(Context context, String url) {

                // Only links containing "goods/details" are handled. Example:
                // ".../goods/details/123.html" splits on "/" to "123.html", then on "." to spuId
                // "123". Any other link does nothing here.
                if (url.contains("goods/details")) {

                    String[] s = url.split("/");
                    String spuId = s[s.length - 1].split("\\.")[0];

                    Intent intent = new Intent(App.getContext(), GoodsDetailsBulkCargoActivity.class);
                    intent.putExtra("spuId", spuId);
                    intent.putExtra("isSpuId", true);
                    startActivity(intent);
                }


            }
        };

        options.sdkEvents = new SDKEvents();
        options.sdkEvents.eventProcessFactory = new EventProcessFactory() {
            @Override
            public UnicornEventBase eventOf(int i) {

                // 只处理事件类型 5，返回权限申请事件
                if (i == 5) {

                    Log.i("YsfDemoApplication", "eventType:" + i);

                    if (i != 0 && i != 1 && i != 3 && i == 5) {

                        return new DemoRequestPermissionEvent(mActivity);
                    }

                    return null;
                }
                return null;

            }
        };
        return options;
    }

    /**
     * 显示通用活动
     */
    private void showCommonActivity() {
        // Reached only when the version status is neither forced nor optional, so a promotion
        // never opens alongside an update dialog.
        mVersionUpadateSerivce.getCommonActivity(mActivity, null,
                new TypeToken<ActivityPageBean>() {
                }, new HttpCallBack<ActivityPageBean>() {
                    @Override
                    public void businessSuccess(ActivityPageBean responese) {
                        ActivityPageBean.ResponseBean.ActivityBean activity =
                                responese.getResponse().getActivity
                                        ();
                        // Without an activity in the response nothing is shown; errors are ignored
                        // silently.
                        if (activity != null) {

                            List<Integer> coupons = activity.getParamsCoupons();

                            // Logged-in users go through the coupon check, which may skip the mask
                            // entirely; logged-out users see the mask at once.
                            if (PreferenceManager.isLogin()) {
                                receiveCouponsService(coupons, activity);
                            } else {
                                showActivity(activity);
                            }
                        }
                    }

                    @Override
                    public void businessError(ErrorBean error) {

                    }
                });
    }


    /**
     * 显示活动蒙版
     *
     * @param activityBean
     */
    private void showActivity(final ActivityPageBean.ResponseBean.ActivityBean activityBean) {

        // Records the promotion type and link for the feedback image, then builds a mask whose
        // close image cancels it and whose content image acts on the type.
        final String type = activityBean.getType();


        mActivityCoupons = activityBean.getParamsCoupons();
        final String link = activityBean.getParamsLink();
        mType = type;
        mLink = link;

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.cancel_img:
                        dialog.cancel();
                        break;
                    case R.id.content:
                        // A coupon promotion either draws or checks coupons when logged in, or
                        // sends the user to login; a link promotion opens the web page with the
                        // link and leaves the mask open.
                        if (type.equals("coupon")) {

                            List<Integer> coupons = activityBean.getParamsCoupons();
                            if (PreferenceManager.isLogin()) {
                                dialog.cancel();
                                // isShow is still true only if the user was never sent to login
                                // from this mask, so the coupons are drawn without a fresh check.
                                if (isShow) {
                                    memberCouponDrawsService(coupons);
                                } else {
                                    receiveCouponsService(coupons, activityBean);
                                }
                            } else {
                                // The mask is left open here. Once the user is back and logged in,
                                // tapping it again runs the check path because isShow is now
                                // false.
                                isShow=false;
                                mActivity.getAuthUtil().skipActivity(LoginActivity2.class);
                            }

                        } else if (type.equals("link")) {
                            Intent intent = new Intent(mActivity, ActivitiesWebActivity2.class);
                            intent.putExtra("url", link);
                            startActivity(intent);

                        }
                        break;
                }
            }
        };

        // Each call replaces the dialog field, and the listener cancels whatever dialog the field
        // holds at click time.
        dialog =
                new CustomDialog.Builder(mActivity)
                        .view(R.layout.activities_mask_dialog)
                        .addViewOnclick(R.id.cancel_img, onClickListener)
                        .addViewOnclick(R.id.content, onClickListener)
                        .setDialogAnim(R.style.Anim)
                        .cancelTouchout(false)
                        .build();
        ImageView img = (ImageView) dialog.findView(R.id.content);
        List<String> images = activityBean.getImages();
        // Loads the first promotion image into the content view, so the promotion must carry at
        // least one image.
        GlideImageManager.loadImageView(mActivity, images.get(0), img);
        dialog.show();

    }

    /**
     * 直接领取优惠劵
     *
     * @param coupons
     */
    private void memberCouponDrawsService(List<Integer> coupons) {

        // Sends the login credentials from LoginIdentification with the coupon ids as a JSON
        // array, for example [12,15].
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        String json = mGson.toJson(coupons);
        mVersionUpadateSerivce.memberCouponDraws(mActivity, map, json,
                new TypeToken<MemberCouponDrawsBean>() {
                },
                new HttpCallBack<MemberCouponDrawsBean>() {
                    @Override
                    public void businessSuccess(MemberCouponDrawsBean responese) {
                        // A successful draw shows the success mask; a failed draw shows the
                        // server's message as a toast.
                        successReceiveDialog();
                    }

                    @Override
                    public void businessError(ErrorBean error) {
                        ToastUtils.show(mActivity, error.getMsg());
                    }
                });


    }

    /**
     * 先检查优惠劵是否领取
     *
     * @param paramsCoupons
     */
    private void receiveCouponsService(final List<Integer> paramsCoupons,
                                       final ActivityPageBean.ResponseBean.ActivityBean activityBean) {

        // Checks, with the same credentials and JSON id array as the draw, whether the coupons
        // were already received.
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        String json = mGson.toJson(paramsCoupons);
        mVersionUpadateSerivce.memberCouponCheck(mActivity, map, json, new TypeToken<MemberCouponCheckBean>() {}
                , new HttpCallBack<MemberCouponCheckBean>() {

                    @Override
                    public void businessSuccess(MemberCouponCheckBean responese) {

                        List<MemberCouponCheckBean.ResponseBean.ListBean> list =
                                responese.getResponse().getList();
                        boolean isReceive = false;
                        // isReceive ends true only if every entry is received, and the loop stops
                        // at the first one that is not. Example: [true,false,true] gives false at
                        // index 1. An empty list also gives false.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isReceive()) {
                                isReceive = true;
                            } else {
                                isReceive = false;
                                break;
                            }
                        }
                        // When every coupon is already received nothing is shown; otherwise isShow
                        // picks between showing the mask and drawing directly.
                        if (!isReceive) {
                            if (isShow) {
                                showActivity(activityBean);
                            } else {
                                memberCouponDrawsService(activityBean.getParamsCoupons());
                            }
                        }

                    }

                    @Override
                    public void businessError(ErrorBean error) {

                    }
                });

    }


    /**
     * 领取成功蒙版
     */
    private void successReceiveDialog() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.content:
                        customDialog.cancel();
                        break;
                }
            }
        };
        customDialog =
                new CustomDialog.Builder(mActivity)
                        .view(R.layout.receive_coupon_dialog)
                        .addViewOnclick(R.id.content, onClickListener)
                        .setDialogAnim(R.style.Anim)
                        .cancelTouchout(false)
                        .build();
        customDialog.show();
    }

    //获取版本信息更新
    private void versionUpdate() {

        //获取当前包名 进程名
        final String callCurAppProcessName = ApplicationMessageUtils.getAppProcessName(this);
        //获取此app 的版本号
        final String appProcessName = ApplicationMessageUtils.getAppVersion(this,
                callCurAppProcessName);

        Map<String, String> parms = new HashMap<>(16);

        parms.put("version", appProcessName);
        parms.put("os", "android");
        //请求
        mVersionUpadateSerivce = new APIVersionUpdateModelmpl();
        mVersionUpadateSerivce.versionUpadate(parms, new Callback() {

            private ResponseClass<VersionUpdateBean> mResponse;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {

                String retDetail = info.getRetDetail();
                Logs.e(retDetail);
                Type versionUpdateType = new TypeToken<ResponseClass<VersionUpdateBean>>() {}.getType();
                // The body is parsed as a ResponseClass wrapping VersionUpdateBean. Only the
                // success code moves on to versionUpdateState; any other code only logs, and then
                // no promotion is requested either.
                mResponse = mGson.fromJson(retDetail, versionUpdateType);
                if (mResponse.getResponse().getResultCode().equals(Constants.SUCCESSCODE)) {
                    //成功
                    versionUpdateState(appProcessName, mResponse.getResponse());
                } else {
                    //返回具体错误tips
                    Logs.e(mResponse.getResponse().geterrorCodeMsg());
                }
            }

            // A network failure is only logged, so the user can carry on, but the promotion
            // request is skipped as well.
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                //版本更新请求 失败 不阻挡用户行为
                Logs.e("版本更新网络请求失败");
            }
        });
    }

    /**
     * "needForce" and "unNeedForce" open the update dialog with state 1 or 2; any other status
     * goes on to the promotion.
     */
    private void versionUpdateState(String appProcessName, VersionUpdateBean response) {

        String status = response.getStatus();
        if (status.equals("needForce")) {
            //强制更新
            String versionCode = response.getVersion();
            final String url = response.getUrl();
            String description = response.getDescription();
            mUpdateState = 1;
            showDialog(mActivity, versionCode, appProcessName, url, description, 1);

        } else if (status.equals("unNeedForce")) {
            //非强制更新
            String versionCode = response.getVersion();
            final String url = response.getUrl();
            String description = response.getDescription();
            mUpdateState = 2;
            showDialog(mActivity, versionCode, appProcessName, url, description, 2);

        } else {
            //不更新
            showCommonActivity();

        }
    }

    /**
     * 显示版本更新对话框
     */
    public void showDialog(MainActivity activity, String newVersionName, String versionName,
                           String
                                   urlStr, String mContentStr, int state) {

        mVersionDialogView = VersionDialogView.getInstance
                (activity, newVersionName, versionName, urlStr, mContentStr, state);
        mVersionDialogView.show(getSupportFragmentManager());

    }


    /**
     * 设置监听
     */
    @Override
    protected void setListener() {
        // All five tabs, the feedback image and the all-goods button share the single onClick
        // switch.
        mTabHome.setOnClickListener(this);
        mTabClassify.setOnClickListener(this);
        mTabCart.setOnClickListener(this);
        mTabPersonal.setOnClickListener(this);
        mTabService.setOnClickListener(this);
        mFeedbackImg.setOnClickListener(this);
        mHomeAllGoodsBtn.setOnClickListener(this);
    }

    /**
     * 选中的Tab
     *
     * @param tab
     */
    private void setTabSelected(View tab) {
        // Clearing every tab first leaves exactly one tab selected.
        resetTabSelected();
        tab.setSelected(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 重置Tab
     */
    private void resetTabSelected() {
        mTabHome.setSelected(false);
        mTabClassify.setSelected(false);
        mTabCart.setSelected(false);
        mTabPersonal.setSelected(false);
        // The service tab is cleared too, even though no page ever selects it.
        mTabService.setSelected(false);
    }


    /**
     * 页面切换时更新Tab
     */
    @Override
    public void onPageSelected(int position) {
        // The feedback image shows only on the home page, and the all-goods button is hidden on
        // every page; any other position changes nothing.
        switch (position) {
            case PAGE_HOME:
                setTabSelected(mTabHome);
                mFeedbackImg.setVisibility(View.VISIBLE);
                mHomeAllGoodsBtn.setVisibility(View.GONE);
                break;
            case PAGE_CLASSIFY:
                setTabSelected(mTabClassify);
                mFeedbackImg.setVisibility(View.GONE);
                mHomeAllGoodsBtn.setVisibility(View.GONE);
                break;
            case PAGE_CART:
                setTabSelected(mTabCart);
                mFeedbackImg.setVisibility(View.GONE);
                mHomeAllGoodsBtn.setVisibility(View.GONE);
                break;
            case PAGE_PERSONAL:
                setTabSelected(mTabPersonal);
                mFeedbackImg.setVisibility(View.GONE);
                mHomeAllGoodsBtn.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onClick(View v) {

        // Dark status-bar icons are used only for the classify tab. The service tab opens customer
        // service without changing the page or the status bar.
        switch (v.getId()) {
            case R.id.tab_home:
                StatusbarColorUtils.setStatusBarDarkIcon(this, false);
                showHome();
                mHomeImg.startAnimation(animation);

                break;
            case R.id.tab_classify:
                StatusbarColorUtils.setStatusBarDarkIcon(this, true);
                showClassify();
                mClassifyImg.startAnimation(animation);
                break;
            case R.id.tab_shoppingcart:
                StatusbarColorUtils.setStatusBarDarkIcon(this, false);
                showShoppingCart();
                mShoppingcartImg.startAnimation(animation);
                break;
            case R.id.tab_me:
                StatusbarColorUtils.setStatusBarDarkIcon(this, false);
                showPersonal();
                mMeImg.startAnimation(animation);
                break;
            case R.id.tab_service:
                showService();
                mServiceImg.startAnimation(animation);
                break;
            case R.id.feedback_img:
                // Logged-in users open the last promotion's link only when its type is "link" and
                // do nothing otherwise; logged-out users are sent to login.
                if (PreferenceManager.isLogin()) {
                    if (mType != null && mType.equals("link")) {
                        mFeedbackImg.setVisibility(View.VISIBLE);
                        Intent intent = new Intent(mActivity, ActivitiesWebActivity2.class);
                        intent.putExtra("url", mLink);
                        startActivity(intent);
                    }
                } else {
                    getAuthUtil().skipActivity(LoginActivity2.class);

                }
                break;
            // Jumps to the classify page like the tab does, but leaves the status-bar icon colour
            // as it was.
            case R.id.home_all_goods_btn:
                showClassify();
                mClassifyImg.startAnimation(animation);

                break;
        }


    }

    /**
     * 客服起来
     */
    public void qiyukfStart() {

        // A QiyuManager is built with this activity and a null argument, and the instance is not
        // kept.
        new QiyuManager(mActivity, null);

    }

    /**
     * 键盘隐藏
     */
    @Override
    public void onKeyBoardHidden() {
        // Posts a KeyBoardEvent on the default EventBus so subscribers learn the keyboard closed;
        // onKeyBoardShow posts nothing.
        EventBus.getDefault().post(new KeyBoardEvent());
    }

    /**
     * 键盘打开
     */
    @Override
    public void onKeyBoardShow() {
    }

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
    protected void OnActivityDestroy() {
        // Pairs with the registration in getData so the SDK stops calling into this activity once
        // it is destroyed.
        addUnreadCountChangeListener(false);
    }

    /**
     * 两次点击返回退出
     */
    private boolean doubleClickToExit = false;

    @Override
    public void onBackPressed() {

        // On the home page a second press within 2 seconds finishes the activity, while a single
        // press only shows a toast. On any other page, back returns to home instead of exiting.
        if (mViewPager.getCurrentItem() == 0) {

            if (doubleClickToExit) {
                super.onBackPressed();
                finish();
                return;
            }
            doubleClickToExit = true;
            ToastUtils.show(this, "再次点击退出3号馆!");
            //利用handler延迟发送更改状态信息
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleClickToExit = false;
                }
            }, 2000);

            return;
        }

        if (mViewPager.getCurrentItem() != 0) {
            showHome();

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.getExtras() != null) {

            // The target page name is read from the extras under the DISPLAY_PAGE key.
            String page = intent.getExtras().getString(DISPLAY_PAGE);
            // A switch on a null String throws NullPointerException, so a missing page returns
            // before the switch; unknown names fall through without a change.
            if (page == null) {
                return;
            }
            switch (page) {

                case DISPLAY_CLASSIFY:
                    showClassify();
                    break;
                case DISPLAY_HOME:
                    showHome();
                    break;
                case DISPLAY_CART:
                    showShoppingCart();
                    break;
                case DISPLAY_MY:
                    showPersonal();
                    break;
            }
        }
    }


    /**
     * setCurrentItem with smoothScroll false jumps straight to the page, and onPageSelected then
     * updates the tab and the floating buttons as well.
     */
    public void showHome() {
        setTabSelected(mTabHome);
        mViewPager.setCurrentItem(PAGE_HOME, false);
        mHomeAllGoodsBtn.setVisibility(View.GONE);
    }

    public void showClassify() {
        setTabSelected(mTabClassify);
        mViewPager.setCurrentItem(PAGE_CLASSIFY, false);
        mHomeAllGoodsBtn.setVisibility(View.GONE);
    }


    /**
     * 客服
     */
    private void showService() {
        // Once the service tab has been used, a zero unread count hides the badge instead of
        // showing "1".
        isFristShowBadgeNumber = false;
        mServiceBadgeView.hide(true);
        qiyukfStart();
    }


    public void showShoppingCart() {
        mHomeAllGoodsBtn.setVisibility(View.GONE);
        setTabSelected(mTabCart);
        mViewPager.setCurrentItem(PAGE_CART, false);
    }

    public void showPersonal() {
        setTabSelected(mTabPersonal);
        mHomeAllGoodsBtn.setVisibility(View.GONE);
        mViewPager.setCurrentItem(PAGE_PERSONAL, false);

    }


    /**
     * Branches are tried in order: picker result, camera result, then any other OK result (only
     * code 10 acts). Non-OK results then reach code 1, which only logs a missing unknown-source
     * install permission on Android O and later, and code 2, which logs a refused install.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LIST_CODE && resultCode == RESULT_OK && data != null) {
            // Only the first picked path is uploaded; the original path comes from the "image"
            // preferences under "path" and defaults to "".
            List<String> pathList = data.getStringArrayListExtra("result");
            String originalPath = getSharedPreferences("image", Context.MODE_PRIVATE)
                    .getString("path", "");
            photoUpdate(pathList.get(0), originalPath);
        } else if (requestCode == REQUEST_CAMERA_CODE && resultCode == RESULT_OK && data !=
                null) {    // 相机
            photoUpdate(data.getStringExtra("result"), getSharedPreferences("image", Context
                    .MODE_PRIVATE).getString("path", ""));
        } else if (resultCode == RESULT_OK) {//package跳转 安装
            if (requestCode == 10) {
                // 获取新版本安装包
                mVersionDialogView.openAPKFile("/storage/emulated/0/download/3hmlg.apk");

            }
        } else if (requestCode == 1) {
            //安装未知应用  更新/验证下载应用是否安装
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean b = mActivity.getPackageManager().canRequestPackageInstalls();

                if (!b) {
                    LogUtils.e("应用更新", "没有赋予 未知来源安装权限");
                }
            }
        } else if (requestCode == 2) {
            LogUtils.e("应用更新", "从安装页面回到欢迎页面--拒绝安装");
        }
    }

    /**
     * Shows the progress dialog, uploads the file and hides the dialog on every response path. A
     * success opens the search results with the returned url and the original path.
     */
    private void photoUpdate(final String filePath, final String originalPath) {
        showProgressDialog();
        mPhotoSearch.uploadPhoto(filePath, new ProgressCallback() {

            private ResponseClass<PhotoSearchBean> mPhotoSearchData;

            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                String retDetail = info.getRetDetail();
                Type photoSearchType = new TypeToken<ResponseClass<PhotoSearchBean>>
                        () {}.getType();
                // A body that is not valid JSON becomes null here and is reported as an upload
                // failure instead of throwing.
                try {
                    mPhotoSearchData = mGson.fromJson(retDetail, photoSearchType);
                } catch (JsonParseException e) {
                    mPhotoSearchData = null;
                }
                if (mPhotoSearchData == null) {
                    ToastUtil.show("图片上传失败");
                    dismissProgressDialog();
                    return;
                }
                // A null return code means a transport-level failure, shown with returnMsg;
                // otherwise the inner result code decides between success and the server's error
                // message.
                if (mPhotoSearchData.getReturnCode() != null) {
                    if (mPhotoSearchData.getResponse().getResultCode().equals(Constants.SUCCESSCODE)) {

                        Intent intent = new Intent(mActivity, PhotoSearchGoodsListActivity.class);
                        intent.putExtra("url", mPhotoSearchData.getResponse().getUrl());
                        intent.putExtra("originalPath", originalPath);
                        // The dialog is dismissed before the new screen starts so it does not stay
                        // on top of this activity.
                        dismissProgressDialog();
                        startActivity(intent);

                    }
                    // 返回具体错误tips
                    else {
                        ToastUtil.show(mPhotoSearchData.getResponse().geterrorCodeMsg());
                        dismissProgressDialog();
                    }
                } else {
                    ToastUtil.show(mPhotoSearchData.getReturnMsg());
                    dismissProgressDialog();
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void onConfigurationChanged(Configuration curConfig) {
        super.onConfigurationChanged(curConfig);
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            int orientation = getResources().getConfiguration().orientation;
        }
    }

    @Override
    protected boolean isStatusBar() {
        return true;
    }

    //主页Fragment适配器
    class MainFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

        List<Fragment> fragmentList = new ArrayList<>();


        public MainFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns null while the list is empty; otherwise i must be below the size, which
            // getCount guarantees for pager calls.
            return fragmentList.size() == 0 ? null : fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }

        public void addFragment(Fragment fragment) {
            // Null fragments are skipped, so getCount counts only the fragments actually added.
            if (fragmentList != null && fragment != null) {
                fragmentList.add(fragment);
            }
        }
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

}
