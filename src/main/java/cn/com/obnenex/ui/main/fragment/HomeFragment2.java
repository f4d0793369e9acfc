/*
 * Builds the home screen by fetching home data and filling a vertical container with module views
 * in a fixed local order. It also wires pull-to-refresh and load-more paging for the hot-sale
 * module through a static page counter. A camera event uploads a photo and opens the matching
 * goods search. A floating button appears once the scroll view leaves the top and scrolls back up
 * when tapped. reloadData must have run before paging works, since loadMore only reaches the
 * hot-sale view that initModuleLayout creates.
 */
package cn.com.obnenex.ui.main.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.view.ViewPropertyAnimatorListener;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.HomeBean2;
import cn.com.obnenex.bean.Responses.MemberCouponCheckBean;
import cn.com.obnenex.bean.Responses.SetLogoBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APIHomeModelmpl2;
import cn.com.obnenex.data.remove.APIPhotoSearchModelmpl;
import cn.com.obnenex.data.remove.APIVersionUpdateModelmpl;
import cn.com.obnenex.event.CameraDataEvent;
import cn.com.obnenex.manager.AnimatorUtil;
import cn.com.obnenex.manager.Camera.MyUtils;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.goods.activity.PhotoSearchGoodsListActivity;
import cn.com.obnenex.ui.main.activity.ActivitiesWebActivity2;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.NewArrivalActivity;
import cn.com.obnenex.ui.main.transaction.HomeTransaction;
import cn.com.obnenex.view.homeView.BjHomePopularGoodsView;
import cn.com.obnenex.view.homeView.HomeActivityView;
import cn.com.obnenex.view.homeView.HomeBannerView;
import cn.com.obnenex.view.homeView.HomeBeautifulTalkView;
import cn.com.obnenex.view.homeView.HomeBrandView;
import cn.com.obnenex.view.homeView.HomeEntryView;
import cn.com.obnenex.view.homeView.HomeEntryView2;
import cn.com.obnenex.view.homeView.HomeHotView;
import cn.com.obnenex.view.homeView.HomeNewView;
import cn.com.obnenex.view.homeView.HomeNewView2;
import cn.com.obnenex.view.homeView.HomeSearchView;
import cn.com.obnenex.view.homeView.HomeShoppingView;
import cn.com.obnenex.view.homeView.HomeTopicView;
import cn.com.obnenex.view.homeView.HomeTopicView2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.youth.banner.Banner;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as click listener for the header controls and as refresh listener, so the pull-to-refresh
 * layout calls refresh() on pull-down and loadMore() on pull-up.
 */
public class HomeFragment2 extends BaseFragment implements View.OnClickListener, BaseRefreshListener {

    /**
     * 本身
     */
    private HomeEntryView mHomeEntryView;
    private HomeActivityView mHomeActivityView;
    private HomeBannerView mBannerView;


    /**
     * 组合控件
     */
    private HomeShoppingView mShoppingView;
    private HomeTopicView mHomeTopicView;
    private HomeNewView mHomeNewView;
    private HomeBrandView mBrandView;
    private HomeHotView mHomeHotView;
    private BjHomePopularGoodsView mBjHomePopularGoodsView;
    private HomeNewView2 mHomeNewView2;
    private HomeEntryView2 mHomeEntryView2;
    private HomeTopicView2 mHomeTopicView2;
    private HomeSearchView mSearchView;
    private HomeBeautifulTalkView mBeautifulTalkView;

    private boolean isShow = true;
    /**
     * Makes initModuleLayout scroll to the top only after the first layout pass; later rebuilds
     * keep the current scroll position.
     */
    private boolean isFirst = true;
    /**
     * Latch for the scroll listener, so showFAB runs once each time the view leaves the top and
     * hideFAB re-arms it when the view returns to scrollY 0.
     */
    private boolean isFloatingAbShow = true;

    /**
     * 下拉刷新
     */
    private PullToRefreshLayout mPullToRefreshLayout;

    /**
     * view
     */

    private Banner mBanner;
    private ScrollView mScrollView;
    private RelativeLayout mTitleScan;
    private RelativeLayout mSearch;
    private ImageView mScanBtn;
    private RelativeLayout mSearchBtn;
    private RelativeLayout mCameraBtn;
    private RelativeLayout mLogin;
    private FloatingActionButton mFloatingAb;
    private LinearLayout mHomeContentView;

    private MainActivity mActivity;
    private HomeTransaction mHomeTransaction;
    private HomeBean2.ResponseBean.ResultListBean mHomeData;
    private APIHomeModelmpl2 mHomeAllData;
    /**
     * Static, so every instance shares one hot-sale page number. It is set to 1 on refresh, raised
     * by loadMore, lowered again when an update fails, and setPage can overwrite it.
     */
    private static int page = 1;
    private int mHeight;
    private Gson mGson;
    private APIVersionUpdateModelmpl mVersionUpadateSerivce;
    /**
     * Tells the first successful load, when the container is still empty, apart from later reloads
     * that must first remove the old module views.
     */
    private boolean isFrist = true;
    /**
     * Module names in display order, filled in getViewCreatedData; reloadData uses it as the
     * default sort when the server sends no config, and always as the actual layout order.
     */
    private final List<String> mEventModuleList = new ArrayList<>();


    /**
     * Sticky delivery means an event posted before this fragment registered is still received; the
     * main thread is needed because the callbacks start activities and touch dialogs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void CameraData(CameraDataEvent event) {
        // Only event code 1 starts a photo upload; any other code is ignored.
        if (event.getmEvent() == 1) {
            APIPhotoSearchModelmpl photoSearch = new APIPhotoSearchModelmpl();
            byte[] bit = event.getBytes();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bit, 0, bit.length);
            final int orientation = MyUtils.getOrientation(bit);
            Bitmap bi;
            // A value of -1 from getOrientation keeps the bitmap as decoded; any other value is
            // passed to rotateBitmap.
            if (orientation != -1) {
                bi = MyUtils.rotateBitmap(bitmap, orientation);
            } else {
                bi = bitmap;
            }
            Map map = new LoginIdentification().getLoginThreeElements();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //获取到拍照得到的bitmap转化为byte字节数组，才能往下进行二进制传输
            bi.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // PNG is lossless, so the quality of 100 has no effect and the upload carries the
            // full-resolution image.
            byte[] bitmapByte = baos.toByteArray();
            photoSearch.uploadPhotoBitmap(mActivity, bitmapByte, map, new TypeToken<SetLogoBean>() {
            }, new HttpCallBack<SetLogoBean>() {
                @Override
                public void businessSuccess(SetLogoBean response) {
                    String url = response.getResponse().getUrl();
                    Intent intent = new Intent(mActivity, PhotoSearchGoodsListActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    mActivity.dismissProgressDialog();
                }

                @Override
                public void businessError(ErrorBean responseError) {
                    mActivity.dismissProgressDialog();
                    ToastUtils.show(mActivity, responseError.getMsg());
                }
            });
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home2;
    }

    @Override
    protected void initView() {
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        mActivity = (MainActivity) getActivity();
        mHomeTransaction = new HomeTransaction(mActivity, rootView);

        mScrollView = rootView.findViewById(R.id.home_scroll);
        mTitleScan = rootView.findViewById(R.id.title_scan);
        mSearch = rootView.findViewById(R.id.search);
        mCameraBtn = rootView.findViewById(R.id.camera_layout);
        mLogin = rootView.findViewById(R.id.Login_title_state);
        mHomeContentView = rootView.findViewById(R.id.home_content_view);


        /** 下拉刷新*/
        mPullToRefreshLayout = rootView.findViewById(R.id.scroll_view);
        // Load-more is enabled so pulling up at the bottom reaches loadMore and pages the hot-sale
        // list.
        mPullToRefreshLayout.setCanLoadMore(true);

        mFloatingAb = (FloatingActionButton) rootView.findViewById(R.id.floating_ab);
        // The button starts hidden because the scroll view starts at the top; the scroll listener
        // set in onStart shows it.
        mFloatingAb.hide();


    }

    private void hideFAB() {
        // A zero delay still queues the animation on the view's message queue instead of running
        // it inside the current callback.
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

    @Override
    protected boolean subscribeEvent() {
        // Tells BaseFragment that this fragment takes part in event delivery, which the CameraData
        // subscriber relies on.
        return true;
    }

    @Override
    protected void initListener() {
        mPullToRefreshLayout.setRefreshListener(this);

        mSearch.setOnClickListener(this);
        mTitleScan.setOnClickListener(this);
        mCameraBtn.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mFloatingAb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScrollView.smoothScrollTo(0, 0);
                hideFAB();
            }
        });

    }

    /**
     * The base state views are not used here; the module views themselves show loaded data, and
     * errors only stop the refresh spinner.
     */
    @Override
    protected void showContent() {

    }

    @Override
    protected void showEmpty() {

    }

    @Override
    protected void showError() {

    }

    @Override
    protected void getViewCreatedData() {
        // Clearing first keeps repeated calls from duplicating entries. Only these six names are
        // used, so the branches in initModuleLayout for other names never run from this list.
        mEventModuleList.clear();
        mEventModuleList.add("banner");
        mEventModuleList.add("new");
        mEventModuleList.add("entry");
        mEventModuleList.add("topic");
        mEventModuleList.add("search");
        mEventModuleList.add("hotSale");
        reloadData();
    }

    public void reloadData() {
        // Fresh service objects are made on each reload; the new mHomeAllData is passed to the
        // rebuilt hot-sale view, so paging uses the latest instance.
        mGson = new Gson();
        mHomeAllData = new APIHomeModelmpl2();
        mVersionUpadateSerivce = new APIVersionUpdateModelmpl();
        mHomeAllData.getHomeData(mActivity, null, new TypeToken<HomeBean2>() {
        }, new HttpCallBack<HomeBean2>() {
            @Override
            public void businessSuccess(HomeBean2 response) {
                HomeBean2.ResponseBean.ResultListBean.ConfigBean config = response.getResponse().getResultList().getConfig();
                // When the server omits config, a default with fixed titles and the local sort is
                // built. It is written back into the response so that initModuleLayout's
                // getConfig() calls find it and the cached copy contains it.
                if (config == null) {
                    config = new HomeBean2.ResponseBean.ResultListBean.ConfigBean();
                    HomeBean2.ResponseBean.ResultListBean.ConfigBean.TitleBean titleBean = new HomeBean2.ResponseBean.ResultListBean.ConfigBean.TitleBean();
                    titleBean.setNewX("新品上市");
                    titleBean.setHot("爆款推荐");
                    titleBean.setShopping("带你逛逛");
                    titleBean.setBrand("优质品牌区");
                    config.setSort(mEventModuleList);
                    config.setTitle(titleBean);
                    response.getResponse().getResultList().setConfig(config);
                }

                config.getSort();
                // 模块顺序始终使用本地默认列表
                List<String> list = mEventModuleList;


                // A later reload rebuilds every module from scratch, so removing the old views
                // prevents each refresh from appending a second copy of the whole page.
                if (isFrist) {
                    isFrist = false;
                    initModuleLayout(response, list);
                } else {
                    mHomeContentView.removeAllViews();
                    initModuleLayout(response, list);
                }
                // The response is cached in preferences after layout, including any substituted
                // default config.
                PreferenceManager.setHomelData(response);

                // Both callbacks dismiss the dialog and finish the refresh, so the pull-down
                // spinner stops whether the request succeeds or fails.
                mActivity.dismissProgressDialog();
                mPullToRefreshLayout.finishRefresh();

            }

            @Override
            public void businessError(ErrorBean responseError) {
                mActivity.dismissProgressDialog();
                mPullToRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Walks the names in order and appends one newly created view per recognised name to
     * mHomeContentView; unknown names add nothing. Each call replaces the module fields with the
     * new instances.
     */
    private void initModuleLayout(HomeBean2 response, List<String> list) {
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                String moduleName = list.get(i);

                // Every module gets full width and its own wrapped height in the vertical
                // container.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (moduleName != null & moduleName.length() > 0) {
                    /*banner*/
                    if (moduleName.equals("banner")) {

                        mBannerView = new HomeBannerView(mActivity);
                        // These ids are looked up inside the banner view, not the fragment root.
                        // The null checks let a banner layout without them load with no click
                        // handling.
                        mScanBtn = mBannerView.findViewById(R.id.scan);
                        mSearchBtn = mBannerView.findViewById(R.id.search);
                        if (mScanBtn!=null) {
                            mScanBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mHomeTransaction.setScan();
                                }
                            });
                        }
                        if (mSearchBtn!=null) {
                            mSearchBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mHomeTransaction.setSearch();
                                }
                            });
                        }
                        mHomeContentView.addView(mBannerView, params);

                    } else if (moduleName.equals("entry")) {
                        // The entry row is added only when config has an entry with a non-null
                        // params list; otherwise the module is skipped.
                        HomeBean2.ResponseBean.ResultListBean.ConfigBean.EntryBean entryBean = response.getResponse().getResultList().getConfig().getEntry();
                        List<HomeBean2.ResponseBean.ResultListBean.ConfigBean.EntryBean.ParamsBean> paramsBeanList = entryBean != null ? entryBean.getParams() : null;
                        //功能入口
                        if (paramsBeanList != null) {
                            mHomeEntryView2 = new HomeEntryView2(mActivity);
                            mHomeEntryView2.setData(paramsBeanList);
                            mHomeContentView.addView(mHomeEntryView2, params);
                        }
                    } else if (moduleName.equals("event")) {

                    } else if (moduleName.equals("topic")) {
                        // Unlike the entry row, the topic view is added whatever the topic list
                        // holds, and the list is passed straight to setData.
                        List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.TopicListBean> topicListBeans = response.getResponse().getResultList().getTopicList();
                        //topic数据
                        mHomeTopicView2 = new HomeTopicView2(mActivity);
                        mHomeTopicView2.setData(topicListBeans);
                        mHomeContentView.addView(mHomeTopicView2, params);

                    } else if (moduleName.equals("new")) {
                        /*新品*/
                        mHomeNewView2 = new HomeNewView2(mActivity, this);
                        mHomeContentView.addView(mHomeNewView2, params);

                    } else if (moduleName.equals("hot")) {
                        //爆款推荐
                    } else if (moduleName.equals("shopping")) {

                    } else if (moduleName.equals("fashionLook")) {
                    } else if (moduleName.equals("brand")) {

                    } else if (moduleName.equals("hotSale")) {
                        //爆款推荐填充
                        String title = response.getResponse().getResultList().getConfig().getTitle().getHotSale();
                        mBjHomePopularGoodsView = new BjHomePopularGoodsView(mActivity);
                        // The hot-sale view gets the current page, which is 1 after a refresh. It
                        // receives the data service too, so it can fetch later pages itself
                        // through updateData.
                        mBjHomePopularGoodsView.setTitleData(mHomeAllData,title, page);
                        mBjHomePopularGoodsView.setHotSaleDataLinstener(new BjHomePopularGoodsView.HotSaleDataLinstener() {
                            @Override
                            public void updateSuccessHotSaleDataLinstener() {
                                //爆款推荐更新数据成功返回
                                mPullToRefreshLayout.finishLoadMore();
                            }

                            @Override
                            public void updateFailureHotSaleDataLinstener() {
                                //爆款推荐更新数据失败返回
                                mPullToRefreshLayout.finishLoadMore();
                                // Example: with page at 2, loadMore raises it to 3; if that update
                                // fails it drops back to 2, so the next pull-up asks for page 3
                                // again.
                                --page;  //如果更新数据失败，页码还原。
                            }
                        });
                        mHomeContentView.addView(mBjHomePopularGoodsView, params);

                    } else if (moduleName.equals("search")) {
                        //搜索
                        mSearchView = new HomeSearchView(mActivity);
                        mHomeContentView.addView(mSearchView, params);
                    }
                }

            }
            // Appending modules can shift the scroll position; after the first build the view is
            // brought back to the top once.
            if (isFirst) {
                isFirst = false;
                mScrollView.smoothScrollTo(0, 0);
            }

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner auto-play runs only while the fragment is started and mBanner is set; onStop
        // pauses it.
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }

        // Set on every onStart; setOnScrollChangeListener replaces any earlier listener, so
        // listeners do not stack.
        mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Trace: at scrollY 0 the button hides and the latch arms; at scrollY 120 with the
                // latch armed it shows and disarms; further scrolling changes nothing until the
                // view is back at 0.
                if (scrollY <= 0) {
                    isFloatingAbShow = true;
                    hideFAB();
                } else if (isFloatingAbShow) {
                    showFAB();
                    isFloatingAbShow = false;
                }

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the header controls registered in initListener; the banner's own scan and search
        // buttons call the same transaction methods from their own listeners.
        switch (v.getId()) {

            case R.id.title_scan:
                mHomeTransaction.setScan();
                break;

            case R.id.Login_title_state:
                mHomeTransaction.isLogin();
                break;

            case R.id.camera_layout:
                mHomeTransaction.setCamera();
                break;

            case R.id.new_arrival_layout:

                // The new-arrival screen opens only when mHomeData is set, with its new-goods list
                // passed as the serializable "GoodsListNew".
                if (mHomeData != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("GoodsListNew", mHomeData.getGoodsList_new());
                    launchActivity(NewArrivalActivity.class, bundle);
                }

                break;

            case R.id.search:
                mHomeTransaction.setSearch();
                break;
        }
    }

    /**
     * Sends the activity's coupon ids as a JSON array, keeps the ids the response marks as
     * received, and opens the activity web page with the URL and those ids. It needs mHomeData set
     * and mGson created by reloadData.
     */
    private void checkCouponStatus() {
        Map m = new LoginIdentification().getLoginThreeElements();
        List<Integer> param = mHomeData.getActivity().getParamsCoupons();
        String url = mHomeData.getActivity().getUrl();
        String jsonParam = mGson.toJson(param);
        mVersionUpadateSerivce.memberCouponCheck(mActivity, m, jsonParam, new TypeToken<MemberCouponCheckBean>() {
        }, new HttpCallBack<MemberCouponCheckBean>() {
            @Override
            public void businessSuccess(MemberCouponCheckBean response) {
                List<MemberCouponCheckBean.ResponseBean.ListBean> listBeans = response.getResponse().getList();
                ArrayList<Integer> couponIds = new ArrayList<>();
                // Example: a response of coupon 5 received and coupon 7 not received yields
                // couponIds [5].
                for (int i = 0; i < listBeans.size(); i++) {
                    if (listBeans.get(i).isReceive()) {
                        couponIds.add(listBeans.get(i).getCouponId());
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putIntegerArrayList("couponIds", couponIds);
                launchActivity(ActivitiesWebActivity2.class, bundle);
            }

            @Override
            public void businessError(ErrorBean responseError) {
                ToastUtil.show(responseError.getMsg());
            }
        });
    }

    @Override
    public void refresh() {
        // The page is reset before reloading, so the rebuilt hot-sale view starts from the first
        // page.
        page = 1;
        reloadData();
    }

    @Override
    public void loadMore() {
        // The page advances before the request. If no hot-sale view exists yet, it still advances
        // and no update is requested.
        ++page;
        if (mBjHomePopularGoodsView != null) {
            mBjHomePopularGoodsView.updateData(page);
        }
    }

    public static void setPage(int page) {
        // Writes the shared static counter, so the change is seen by every instance and by the
        // next loadMore.
        HomeFragment2.page = page;
    }

    /**
     * These BaseFragment hooks do nothing here; visible-state work such as banner play and the
     * scroll listener lives in onStart and onStop.
     */
    @Override
    protected void onFragmentResume() {

    }

    @Override
    protected void onFragmentPause() {

    }

    @Override
    protected void onFragmentDestroyView() {

    }

    @Override
    protected void getResumeData() {


    }

}
