/*
 * Shows a pull-to-refresh staggered grid of fashion items under a banner header, and sends taps to
 * a detail screen or, through a drop-down menu, to the main screen's home or category page or to
 * customer service. getData starts two requests. The banner list, when it succeeds, is reposted as
 * a BannerEvent and handled by helloEvent on the main thread. Page 1 of the item list is loaded
 * through loadFashionData. onRefresh resets the shared page counter on pull-down or advances it on
 * pull-up, and loadFashionData's callbacks roll it back when a later page is empty or fails, then
 * end the progress dialog and refresh indicator.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.BannerBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.FashionData;
import cn.com.obnenex.bean.Responses.LoadFashionBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIFashionModelImpl;
import cn.com.obnenex.data.remove.IAPIFashionModel;
import cn.com.obnenex.event.BannerEvent;
import cn.com.obnenex.manager.GlideImageLoader;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.adapter.FashionAdapter;
import cn.com.obnenex.view.PullToRefreshStaggeredGridView;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.etsy.android.grid.StaggeredGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:时尚look首页
 */

public class FashionActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener<StaggeredGridView>, AdapterView.OnItemClickListener {
    private RelativeLayout mTopicBackTaskRL;
    private TextView toolBarTitleTV;
    private FashionActivity mActivity;
    private StaggeredGridView staggeredGridView;
    private PullToRefreshStaggeredGridView mPullRefreshListView;
    private FashionAdapter fashionAdapter;
    private ResponseClass<FashionData> mResponse;
    private Gson mGson = new Gson();
    private final IAPIFashionModel iapiFashionModel = new APIFashionModelImpl(mActivity);
    //banner轮播图
    private Banner mBannerView;
    TypeToken typeToken = new TypeToken<ResponseClass<FashionData>>() {
    };
    private final List<String> mImageData = new ArrayList<>();
    private final List<String> titledata = new ArrayList<>();

    private List<BannerBean.ResponseBean.ListBean.ParamsBean> paramsList;

    //initDropPopMenu
    private static final int ITEM_ONE = 1;
    private static final int ITEM_TWO = 4;
    private static final int ITEM_SERVICE = 2;
    private static final int ITEM_SHARE = 3;

    private RelativeLayout mMenu;

    /**
     * Page last requested from the item list; it starts at 1, onRefresh changes it, and the load
     * callbacks may step it back by one.
     */
    private int page = 1;

    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    protected void keyDown() {
        finishActivity();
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
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected void setNetworkChanged(int networkAvailable) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fashion_activity;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The banner exists only after initView, so the null check covers any onStart that runs
        // before views are bound.
        if (mBannerView != null) {
            mBannerView.startAutoPlay();
        }
    }

    @Override
    protected void initView() {
        mGson = new Gson();
        mActivity = this;

        //titleMenu
        toolBarTitleTV = (TextView) findViewById(R.id.common_tool_title_tv);
        mTopicBackTaskRL = (RelativeLayout) findViewById(R.id.common_back_task);


        mPullRefreshListView = (PullToRefreshStaggeredGridView) findViewById(R.id.fashion_scroll_view);
        // BOTH allows pull-down, which reloads page 1, and pull-up, which fetches the next page;
        // onRefresh tells them apart.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        staggeredGridView = mPullRefreshListView.getRefreshableView();
        mPullRefreshListView.setOnRefreshListener(this);


        /**
         * banner
         */
        View view = getActivity().getLayoutInflater().inflate(R.layout.fashion_banner, null);
        mBannerView = (Banner) view.findViewById(R.id.fashion_banner);
        // The banner is a grid header rather than a grid item, so it scrolls with the list and
        // shifts adapter positions.
        staggeredGridView.addHeaderView(view);


        mMenu = (RelativeLayout) findViewById(R.id.common_pop_menu);


        staggeredGridView.setOnItemClickListener(this);
    }

    @Override
    protected void getData() {
        toolBarTitleTV.setText(R.string.fashion_activity_title);
        /**
         * get banner data
         */
        showProgressDialog();
        final Map map = new HashMap<>();
        map.put("type", "beautiful");
        iapiFashionModel.getBannerList(mActivity, map, new TypeToken<BannerBean>() {
        }, new HttpCallBack<BannerBean>() {
            @Override
            public void businessSuccess(BannerBean objectJavaBean) {
                // The banner is dropped silently unless both the outer return result and the inner
                // result code match the success constants; there is no error handling here.
                if (!Constants.RETURN_RESULT_SUCCESS.equals(objectJavaBean.getReturnResult()) || !objectJavaBean.getResponse().getResultCode().equals(Constants.SUCCESSCODE)) {
                    return;
                }
                List<BannerBean.ResponseBean.ListBean> listData = objectJavaBean.getResponse().getList();
                // Handing the list over through EventBus delivers it to helloEvent on the main
                // thread, whatever thread this callback runs on.
                EventBus.getDefault().post(new BannerEvent(listData));
            }

            @Override
            public void businessError(ErrorBean errorBean) {

            }
        });

        /**
         * 获取商品列表数据
         */
        loadFashionData(this.page);

    }

    /**
     * Requests one page of items with the login parameters plus "page", then updates the adapter
     * and the page counter from the reply.
     */
    public void loadFashionData(int page) {
        // The requested page is captured so the callbacks can compare it with the counter, which
        // may have changed while the request was pending.
        final int pageNow = page;
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        map.put("page", String.valueOf(page));

        iapiFashionModel.getFashionList(mActivity, map, new TypeToken<LoadFashionBean>() {
        }, new HttpCallBack<LoadFashionBean>() {
            @Override
            public void businessSuccess(LoadFashionBean objectJavaBean) {
                List<LoadFashionBean.ResponseBean.ResultListBean> fashionList = objectJavaBean.getResponse().getResultList();

                // An empty or null list marks the grid complete, meaning no more pages are
                // available.
                if (fashionList == null || fashionList.isEmpty()) {
                    mPullRefreshListView.setIsComplete(true);
                    // Rolling back only when the counter still equals this request lets the next
                    // pull-up ask for the same page again (page 3 empty → counter 2 → next pull-up
                    // requests 3). Page 1 is never rolled back, and a pull-down that reset the
                    // counter to 1 in the meantime is left alone.
                    if (pageNow > 1 && FashionActivity.this.page == pageNow) {
                        FashionActivity.this.page--;
                    }
                } else {
                    // The first successful page creates the adapter. After that, page 1 replaces
                    // the list, as on pull-down, and higher pages are appended.
                    if (fashionAdapter == null) {
                        fashionAdapter = new FashionAdapter(fashionList, mActivity);
                        staggeredGridView.setAdapter(fashionAdapter);
                    } else {
                        if (pageNow == 1) {
                            fashionAdapter.setFashionList(fashionList);
                        } else {
                            fashionAdapter.addItemData(fashionList);
                        }
                        fashionAdapter.notifyDataSetChanged();
                    }
                }
                // Both this path and the error path close the dialog opened in getData and stop
                // the pull indicator, so neither stays visible after a reply.
                mActivity.dismissProgressDialog();
                mPullRefreshListView.onRefreshComplete();
            }

            @Override
            public void businessError(ErrorBean errorBean) {

                ToastUtils.show(mActivity, R.string.request_failed);
                if (pageNow > 1 && FashionActivity.this.page == pageNow) {
                    FashionActivity.this.page--;
                }
                mActivity.dismissProgressDialog();
                //下拉刷新数据完成
                mPullRefreshListView.onRefreshComplete();
            }
        });
    }


    @Override
    protected void setListener() {
        mTopicBackTaskRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        mMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DropPopMenu dropPopMenu = new DropPopMenu(mActivity);
                dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
                dropPopMenu.setIsShowIcon(true);
                dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
                dropPopMenu.setItemTextColor(Color.BLACK);
                dropPopMenu.setOnItemClickListener(new DropPopMenu.OnItemClickListener() {
                    // One intent is built per listener and reused. Each case sets DISPLAY_PAGE
                    // before starting it, so the latest choice overwrites the extra.
                    final Intent intent = new Intent(mActivity, MainActivity.class);

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id,
                                            MenuItem item) {
                        // The ids match those given in getMenuList (1 home, 2 service, 4
                        // category). An id with no case does nothing.
                        switch (item.getItemId()) {
                            case ITEM_ONE:
                                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                                startActivity(intent);
                                finishActivity();
                                break;
                            case ITEM_SERVICE:
                                qiyukfStart();
                                break;
                            case ITEM_TWO:
                                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_classify");
                                startActivity(intent);
                                finishActivity();
                                break;
                        }
                    }
                });
                dropPopMenu.setMenuList(mActivity.getMenuList());
                dropPopMenu.show(mMenu);
            }
        });
    }

    public void qiyukfStart() {
        new QiyuManager(this, null);
    }

    /**
     * Supplies the three drop-down entries. Their ids are the constants that the menu's click
     * switch handles.
     */
    @Override
    public List<MenuItem> getMenuList() {
        List<MenuItem> menuItemList = new ArrayList<>();
        menuItemList.add(new MenuItem(R.mipmap.tab_home_normal, ITEM_ONE, "首页"));
        menuItemList.add(new MenuItem(R.mipmap.customer_service, ITEM_SERVICE, "客服"));
        menuItemList.add(new MenuItem(R.mipmap.tab_classify_normal, ITEM_TWO, "分类"));
        return menuItemList;
    }

    /**
     * banner部分
     * 得到轮播图图片后设置轮播图
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEvent(BannerEvent bannerEvent) {
        paramsList = new ArrayList<>();


        //商品图片和params参数
        List<BannerBean.ResponseBean.ListBean> list = bannerEvent.getmListData();
        String url = "";
        // Each banner entry adds its params and its hdpi image URL at the same index, so position
        // i in the image list matches paramsList.get(i).
        for (int i = 0; i < list.size(); i++) {
            url = list.get(i).getImages().getHdpi();
            BannerBean.ResponseBean.ListBean.ParamsBean paramsBean = list.get(i).getParams();
            paramsList.add(paramsBean);
            titledata.add(list.get(i).getImages().getHdpi());
            mImageData.add(url);
        }

        mBannerView.setBannerStyle(4);
        mBannerView.setImageLoader(new GlideImageLoader());
        mBannerView.setBannerAnimation(Transformer.DepthPage);
        mBannerView.isAutoPlay(true);
        //轮播效果
        mBannerView.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mBannerView.setBannerAnimation(Transformer.Default);
        // Slides change every 3000 ms, that is every 3 seconds.
        mBannerView.setDelayTime(3000);
        mBannerView.setIndicatorGravity(BannerConfig.CENTER);
        // The image list is a field and is not cleared here, so each BannerEvent appends to the
        // images already collected before the banner restarts.
        mBannerView.setImages(mImageData);
        mBannerView.start();
        mBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
        // A visible header means the user pulled down, which restarts at page 1. Otherwise the
        // pull came from the bottom and the next page is requested.
        if (refreshView.isHeaderShown()) {
            page = 1;
        } else {
            page++;
        }
        loadFashionData(page);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped cell's tag supplies the detail link. A null tag or empty text opens nothing.
        String link = view.getTag() == null ? null : view.getTag().toString();
        if (null != link && !link.isEmpty()) {
            Intent intent = new Intent(this, FashionDetailActivity.class);
            intent.putExtra("link", link);
            startActivity(intent);
        }
    }

    /**
     * Converts density-independent pixels to pixels. Adding 0.5 before the int cast rounds
     * positive results to the nearest integer: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
