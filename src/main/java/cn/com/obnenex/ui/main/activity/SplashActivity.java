/*
 * Runs the launch screen: it reads two stored flags, then either syncs the server time and checks
 * the login, or on later launches first fetches a start-page advert. Control passes from getData
 * through initializeData, isLoginService and isFirstDialog, or through AdvertisingPage. It ends
 * either in SplashDialog or in sikpActivity, which opens the guide screen on a first launch and
 * MainActivity otherwise. When an advert shows, a countdown label, a six-second delayed Runnable
 * and two click listeners can each call sikpActivity. isAdvance records that an advert tap already
 * navigated, and onDestroy cancels the timer, the dialog and the pending Runnable.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.FileUtil;
import cn.com.taltetor.utillibrary.util.Logs;
import cn.com.taltetor.utillibrary.util.PreferenceUtil;
import cn.com.taltetor.utillibrary.util.TimestampUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.App;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BasePreviewActivity;
import cn.com.obnenex.bean.Responses.ActivityDataBean;
import cn.com.obnenex.bean.Responses.ColourAtlaBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.ServerTime;
import cn.com.obnenex.bean.Responses.SplashImgBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APIMyColourModelmpl;
import cn.com.obnenex.data.remove.APIUniversalModelmpl;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.UmengUtils;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.goods.activity.GoodsListActivity;
import cn.com.obnenex.ui.goods.activity.SearchGoodsListActivity;
import cn.com.obnenex.view.SplashDialog;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class SplashActivity extends BasePreviewActivity {
    public String Tag = "SplashActivity";
    /**
     * Holds the stored "isFirst" flag. While false, getData takes the initializeData path and
     * sikpActivity opens the guide screen.
     */
    private Boolean idFirstLaunch = false;
    private SplashDialog mDialog;
    private ImageView mSplashImg;
    private String mAndroidUrl;
    private TextView mCountDownTextView;
    private SplashActivity iActivity;
    private MyCountDownTimer mCountDownTimer;
    private APIUniversalModelmpl mServerTime;
    private APIMyColourModelmpl mLoginSerivce;
    /**
     * Holds the stored "isFirstDialog" flag. While false, isFirstDialog shows SplashDialog instead
     * of navigating.
     */
    private boolean isFirstDialog;
    /**
     * Set when the advert image is tapped. Once true, sikpActivity no longer opens MainActivity,
     * so the delayed Runnable or the skip label cannot launch it a second time.
     */
    private boolean isAdvance;

    /**
     * Target parameters of the current advert, read by the image click handler. Stays null until
     * AdvertisingPage succeeds with a start page.
     */
    private SplashImgBean.ResponseBean.StartPageBean.AndroidParamsBean mAndroidParams;
    /**
     * Posts the six-second auto-skip. All its pending callbacks are removed in onDestroy.
     */
    private final Handler tmpHandler = new Handler();

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void initView() {
        iActivity = this;
        //       隐藏底部导航栏
        hideBottomUIMenu();
        //     第一次进app
        idFirstLaunch = PreferenceUtil.getBoolean(App.getInstance(), "isFirst");
        //     用户第一次进软件，弹窗
        isFirstDialog = PreferenceUtil.getBoolean(App.getInstance(), "isFirstDialog");

        mSplashImg = (ImageView) findViewById(R.id.splash_img);
        mCountDownTextView = findViewById(R.id.start_skip_count_down);

    }

    private void initializeData() {
        // Both requests start together, but only the server-time callback continues the launch
        // chain. It calls isLoginService on success and on error, so a failed time request still
        // lets the launch proceed.
        mServerTime.getServerTimeV2(mActivity, null, new TypeToken<ServerTime>() {
        }, new HttpCallBack<ServerTime>() {
            @Override
            public void businessSuccess(ServerTime serverTime) {
                String serverTime1 = serverTime.getResponse().getServerTime();
                // The local timestamp is formatted and parsed back to a long, then passed with the
                // server time string to gapTimestamp. The result is stored through
                // PreferenceManager.setTimestamp.
                long gapTimestamp = TimestampUtils.gapTimestamp(serverTime1, Long.valueOf(Long.parseLong(TimestampUtils.formatTimestamp(TimestampUtils.getTimestamp()))));

                PreferenceManager.setTimestamp(gapTimestamp);
                /** 判断用户是否存在，存在则调取更新用户信息接口 */
                isLoginService();

            }

            @Override
            public void businessError(ErrorBean error) {
                isLoginService();
            }
        });
        // Runs apart from the launch chain. A non-null response replaces the stored activity info,
        // a null response clears it, and an error leaves it unchanged.
        mServerTime.goodsDetailActivityTime(mActivity, null, new TypeToken<ActivityDataBean>() {
        }, new HttpCallBack<ActivityDataBean>() {

            @Override
            public void businessSuccess(ActivityDataBean bean) {
                if (bean.getResponse() != null) {
                    PreferenceManager.saveActivityInfo(bean);

                } else {
                    PreferenceManager.clearActivityInfo();

                }
            }

            @Override
            public void businessError(ErrorBean error) {
            }
        });


    }

    /**
     * 调用空接口，判断用户是否续签
     */
    private void isLoginService() {
        // Only logged-in users hit the renewal endpoint, sending the identification map from
        // LoginIdentification. Everyone else goes straight to isFirstDialog.
        if (PreferenceManager.isLogin()) {
            mLoginSerivce = new APIMyColourModelmpl();
            LoginIdentification login = new LoginIdentification();
            Map<String, String> identification = login.getLoginThreeElements();
            mLoginSerivce.splashReceiveCartColourOrder(mActivity, identification, new TypeToken<ColourAtlaBean>() {
            }, new HttpCallBack<ColourAtlaBean>() {
                @Override
                public void businessSuccess(ColourAtlaBean colourAtlaBean) {
                    // An expired-signature return code clears the stored user and calls
                    // UmengUtils.onLogout before continuing. Any other code, or an error,
                    // continues without touching the session.
                    String returnCode = colourAtlaBean.getReturnCode();
                    //                    是否续签
                    if (returnCode.equals(Constants.SIGN_EXPIRE) || returnCode.equals(Constants.SIGN_EXPIRE)) {
                        mainClearUser();
                        isFirstDialog();
                    } else {
                        isFirstDialog();
                    }

                }

                @Override
                public void businessError(ErrorBean error) {
                    String msg = error.getMsg();
                    isFirstDialog();
                }
            });
        } else {
            isFirstDialog();
        }

    }

    private void isFirstDialog() {
        // While the stored flag is false, the dialog is shown and this method does not navigate.
        if (!isFirstDialog) {
            mDialog = new SplashDialog(iActivity);
            mDialog.show();
        } else {
            sikpActivity();
        }

    }

    public void sikpActivity() {
        // The guide check comes first, so on a first launch isAdvance is ignored. MainActivity
        // opens only when no advert tap has already navigated.
        if (!idFirstLaunch) {
            //                跳转到引导页
            guideActivity();
        } else if (!isAdvance) {
            //                跳转主页面
            mainAvtivity();
        }
    }


    /**
     * 隐藏底部虚拟按键
     */
    protected void hideBottomUIMenu() {
        // Hides the navigation and status bars. With IMMERSIVE_STICKY, a swipe shows them for a
        // moment and they hide again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    /**
     * 网络获取广告位
     */
    @Override
    protected void getData() {
        // mServerTime must exist before either branch, since initializeData and AdvertisingPage
        // both call through it. Returning users take the advert path; if the advert request fails,
        // it falls back to initializeData.
        mServerTime = new APIUniversalModelmpl(this);
        if (!idFirstLaunch) {
            initializeData();
            //调取广告位
        } else {
            AdvertisingPage();
        }

    }

    private void AdvertisingPage() {
        mServerTime.getSplashImgService(iActivity, null,
                new TypeToken<SplashImgBean>() {
                }, new HttpCallBack<SplashImgBean>() {

                    @Override
                    public void businessSuccess(SplashImgBean bean) {
                        // A missing start page hides the countdown and navigates, leaving the
                        // cached image file in place.
                        if (bean.getResponse().getStartPage() != null) {
                            int enabled = bean.getResponse().getStartPage().getEnabled();
                            long start = bean.getResponse().getStartPage().getStart();
                            long end = bean.getResponse().getStartPage().getEnd();
                            String imageAndroid = bean.getResponse().getStartPage().getImageAndroid();
                            //            广告点击跳转
                            mAndroidUrl = bean.getResponse().getStartPage().getAndroidUrl();
                            mAndroidParams = bean.getResponse().getStartPage().getAndroidParams();

                            // Location of the cached advert image. When a start page is present
                            // but no advert is shown, this file is deleted.
                            String splashImgPath = getFilesDir() + "/okHttp_download" + "/splash_img" + ".png";

                            //                  开关：开启
                            if (enabled == 1) {
                                //                       当前时间戳在广告展示时间范围内
                                long intTimestamp = TimestampUtils.getIntTimestamp();
                                // The display window is exclusive at both ends. With start=100 and
                                // end=200, a timestamp of 150 shows the advert, while 100 or 200
                                // does not.
                                if (intTimestamp > start && intTimestamp < end) {
                                    // The image URL is loaded straight into the view through
                                    // GlideImageManager. A null or empty URL is handled like an
                                    // expired advert.
                                    if (imageAndroid != null && imageAndroid.length() > 0) {
                                        GlideImageManager.loadImage(iActivity, imageAndroid,
                                                mSplashImg);
                                        //                              开启自动倒计时
                                        mCountDownTextView.setVisibility(View.VISIBLE);
                                        // Starts at 6s because the first tick, a few milliseconds
                                        // under 7000 ms left, also divides down to 6.
                                        mCountDownTextView.setText(6 + "s 跳过");
                                        // The 7000 ms timer updates the label every second, while
                                        // the Runnable below navigates at 6000 ms, before onFinish
                                        // would run.
                                        mCountDownTimer = new MyCountDownTimer(7000, 1000);
                                        mCountDownTimer.start();
                                        // onDestroy removes this Runnable. After an advert tap,
                                        // isAdvance turns its sikpActivity call into a no-op.
                                        tmpHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                sikpActivity();
                                            }
                                        }, 6000);//延时6s
                                    } else {
                                        deleteFlie(splashImgPath);
                                        mCountDownTextView.setVisibility(View.GONE);
                                        sikpActivity();
                                    }

                                } else {
                                    //                                    过期，删除图片，跳转进入首页
                                    mCountDownTextView.setVisibility(View.GONE);
                                    deleteFlie(splashImgPath);
                                    sikpActivity();
                                }
                            } else {
                                //                                开关关闭，删除图片，跳转进入首页
                                mCountDownTextView.setVisibility(View.GONE);
                                deleteFlie(splashImgPath);
                                sikpActivity();
                            }
                        } else {
                            mCountDownTextView.setVisibility(View.GONE);
                            sikpActivity();
                        }

                    }

                    @Override
                    public void businessError(ErrorBean error) {
                        // When the advert request fails, the launch falls back to the server-time
                        // and login chain, which ends in isFirstDialog.
                        Logs.e(error.getMsg());
                        initializeData();
                    }
                });
    }

    //下载图片
    private void downloadFlie(String url) {
        mServerTime.downloadSplashService(iActivity, url, "splash_img");
    }

    private void deleteFlie(String path) {
        FileUtil.deleteSingleFile(path);
    }


    /**
     * 跳转主页面
     */
    private void mainAvtivity() {
        delayLaunchActivity(MainActivity.class);
    }

    private void mainClearUser() {
        // Called only when renewal reports an expired signature.
        PreferenceManager.clearUserInfo();
        UmengUtils.onLogout();
    }

    /**
     * 跳转引导页面
     */
    private void guideActivity() {
        delayLaunchActivity(GuideActivity.class);
    }

    @Override
    protected void setListener() {

        // The skip label calls sikpActivity directly, so a tap navigates before the six-second
        // Runnable fires.
        mCountDownTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sikpActivity();
            }
        });

        mSplashImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mCountDownTimer is created only when an advert image was loaded, so taps on the
                // plain splash image are ignored.
                if (mCountDownTimer == null) {
                    return;
                }
                // isAdvance is set before navigating so that the pending Runnable does nothing.
                // MainActivity is started and the splash finished first; any advert target is
                // started after it.
                isAdvance = true;
                delayLaunchActivity(MainActivity.class);
                // mAndroidUrl names the target screen. For example, "GoodsListActivity" opens the
                // goods list with the advert's parameters, while an unknown name or an empty value
                // leaves only MainActivity open.
                if (mAndroidUrl != null && mAndroidUrl.length() > 0) {
                    if (mAndroidUrl.equals("GoodsListActivity")) {
                        skipGoodsList(GoodsListActivity.class);
                    } else if (mAndroidUrl.equals("SearchGoodsListActivity")) {
                        skipGoodsList(SearchGoodsListActivity.class);
                    } else if (mAndroidUrl.equals("ActivitiesWebActivity2") && mAndroidParams != null) {
                        // The web page opens only when the rules bean carries a URL.
                        String url = mAndroidParams.getAndroidDataRulesBean().getUrl();
                        if (url != null) {
                            Intent intent = new Intent(iActivity, ActivitiesWebActivity2.class);
                            intent.putExtra("url", url);
                            iActivity.startActivity(intent);
                        }

                    } else if (mAndroidUrl.equals("GoodsDetailsActivity") && mAndroidParams != null) {
                        long goodsId = mAndroidParams.getAndroidDataRulesBean().getGoodsId();
                        boolean fabric = mAndroidParams.getAndroidDataRulesBean().isFabric();
                        // A goodsId of 0 opens no product. isFabric picks the fabric or the
                        // bulk-cargo detail screen, and the id is passed as a String extra.
                        if (goodsId != 0) {
                            Intent intent;
                            if (fabric) {
                                intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
                            } else {
                                intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
                            }
                            intent.putExtra("goodsId", String.valueOf(goodsId));
                            iActivity.startActivity(intent);
                        }
                    } else if (mAndroidUrl.equals("CouponActivity")) {
                        Intent intent = new Intent(mActivity, CouponActivity.class);
                        mActivity.startActivity(intent);
                    }

                }
            }

            // Copies ev, keyword and initalParameDesc as they are. unit is added as a String only
            // from 0 to 3, so a unit of 2 gives "2" while 5 or -1 leaves the extra out. Nothing
            // starts when mAndroidParams is null.
            private void skipGoodsList(Class targetActivity) {
                if (mAndroidParams != null) {
                    String ev = mAndroidParams.getAndroidDataRulesBean().getEv();
                    int unit = mAndroidParams.getAndroidDataRulesBean().getUnit();
                    String keyword = mAndroidParams.getAndroidDataRulesBean().getKeyword();
                    String initalParameDesc = mAndroidParams.getAndroidDataRulesBean().getInitalParameDesc();
                    Intent intent = new Intent(iActivity, targetActivity);
                    intent.putExtra("ev", ev);
                    intent.putExtra("keyword", keyword);
                    intent.putExtra("initalParameDesc", initalParameDesc);
                    if (unit >= 0 && unit <= 3) {
                        intent.putExtra("unit", String.valueOf(unit));
                    }
                    iActivity.startActivity(intent);
                }

            }
        });
    }

    /**
     * 跳转进入
     */
    private void delayLaunchActivity(Class targetActivity) {
        // overridePendingTransition comes right after the launch so the custom animation applies
        // to that transition; finishActivity is then called on the splash.
        launchActivity(targetActivity);
        //设置过度动画
        overridePendingTransition(R.anim.splash_theme_in, R.anim.splash_theme_out);
        finishActivity();
    }


    @Override
    protected void onDestroy() {
        // Cancels the timer, closes the dialog and drops every pending Runnable, so nothing
        // updates views or navigates after destruction.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
        tmpHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // 为了实现广告页的延时跳转，创建倒计时类，每隔一秒更新一次显示
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Runs only if the full 7000 ms elapse before the activity is destroyed.
            mCountDownTextView.setText("0s 跳过");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 5999 ms left shows "5s".
            mCountDownTextView.setText((millisUntilFinished / 1000) + "s 跳过");
        }

    }
}
