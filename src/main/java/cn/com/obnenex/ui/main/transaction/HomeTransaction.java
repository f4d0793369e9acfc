/*
 * Drives the home screen hosted by MainActivity: it loads the banner, then the home data, and
 * fills views and adapters from the results. dataRequest calls loadBanner. On success, loadBanner
 * caches and shows the banner, starts loadHomePageData and ends the refresh spinner;
 * loadHomePageData then caches the HomeBean2 and posts it as a HomeBeanEvent. On banner failure,
 * the cached banner is shown if present and the cached home data is posted instead. The public set
 * methods bind views to HomeBean2 lists, and strollGoodsSwitch pages the stroll grid in batches of
 * four using mAgnification and mBatchNumber.
 */
package cn.com.obnenex.ui.main.transaction;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.BannerBean2;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.HomeBean2;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APIHomeModelmpl2;
import cn.com.obnenex.data.remove.IAPIHomeModel2;
import cn.com.obnenex.event.HomeBeanEvent;
import cn.com.obnenex.manager.Camera.MyCameraActivity;
import cn.com.obnenex.manager.GlideImageLoader;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.main.activity.BrandGoodsListActivity;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.MessageListActivity;
import cn.com.obnenex.ui.main.activity.SearchActivity;
import cn.com.obnenex.ui.main.activity.SimpleCaptureActivity;
import cn.com.obnenex.ui.main.adapter.BrandZoneRecyclerAdapter;
import cn.com.obnenex.ui.main.adapter.FashionLookAdapter;
import cn.com.obnenex.ui.main.adapter.NewArrivalGoodsRecyclerAdapter;
import cn.com.obnenex.ui.main.adapter.NewArrivalGoodsRecyclerAdapter2;
import cn.com.obnenex.ui.main.adapter.StrollGoodsAdapter;
import cn.com.obnenex.view.RecyclerViewSpacesItemDecoration;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles header clicks through onClick and holds the stroll and brand adapters that later calls
 * reuse or replace.
 */
public class HomeTransaction implements View.OnClickListener {
    private final MainActivity mActivity;
    private final IAPIHomeModel2 mHomeData;
    private final View mRootView;

    private static final int REQUEST_LIST_CODE = 0;
    private static final int REQUEST_CAMERA_CODE = 1;
    private static final int REQUEST_QR_CODE = 1;
    public static final int SELECT_CAMERA = 0;
    public static final int SELECT_PHOTO_ALBUM = 1;

    private Banner mBanner;
    /**
     * 1-based number of the stroll batch on screen; batch n covers shoppingList indices 4n-4 to
     * 4n-1, so 1 means entries 0 to 3.
     */
    private int mAgnification = 1;
    private boolean isFrist = true;
    /**
     * 0-based counterpart of mAgnification, returned by strollGoodsSwitch; both are reset together
     * when paging wraps.
     */
    private int mBatchNumber = 0;
    private AlertView mAlertView;

    private StrollGoodsAdapter mStrollGoodsAdapter;
    private BrandZoneRecyclerAdapter mBrandZoneRecyclerAdapter;
    private NewArrivalGoodsRecyclerAdapter mNewArrivalGoodsRecyclerAdapter;
    private NewArrivalGoodsRecyclerAdapter2 mNewArrivalGoodsRecyclerAdapter2;

    public HomeTransaction(Activity activity, View mRootView) {
        // The cast makes the constructor throw ClassCastException for any Activity that is not a
        // MainActivity; later code calls MainActivity methods such as dismissProgressDialog and
        // loginLaunchActivity.
        mActivity = (MainActivity) activity;
        mHomeData = new APIHomeModelmpl2();
        this.mRootView = mRootView;

    }

    public void setScan() {
        Intent openCameraIntent = new Intent(mActivity, SimpleCaptureActivity.class);
        // Started for a result, so the scan outcome comes back to the activity's onActivityResult
        // under REQUEST_QR_CODE, not to this class.
        mActivity.startActivityForResult(openCameraIntent, REQUEST_QR_CODE);
    }

    public void setSearch() {
        Intent openCameraIntent = new Intent(mActivity, SearchActivity.class);
        mActivity.startActivity(openCameraIntent);
    }

    public void setCamera() {

        // A new action sheet is built on each call; its two choices sit at positions 0 and 1,
        // matching SELECT_CAMERA and SELECT_PHOTO_ALBUM, and any other position matches no case
        // and does nothing.
        mAlertView = new AlertView(null, null, "取消", null, new String[]{"拍照", "从相册中选择"}, mActivity,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case SELECT_CAMERA:
                        Intent intent = new Intent(mActivity, MyCameraActivity.class);
                        // MyCameraActivity is started without a result, so its outcome does not
                        // come back through a request code here.
                        intent.putExtra("type", 1);
                        intent.putExtra("event", 1);
                        mActivity.startActivity(intent);
                        break;
                    case SELECT_PHOTO_ALBUM:
                        // Single-image selection with a required 1:1 crop to 200 by 200 and no
                        // in-picker camera; REQUEST_LIST_CODE and SELECT_PHOTO_ALBUM are passed
                        // along when the picker opens.
                        ISListConfig config = new ISListConfig.Builder()
                                .multiSelect(false)
                                .btnText("确认")
                                .btnTextColor(Color.WHITE)
                                .statusBarColor(mActivity.getResources().getColor(R.color.color_Bar))
                                .title("图片选择")
                                .titleColor(Color.WHITE)
                                .titleBgColor(mActivity.getResources().getColor(R.color.color_Bar))
                                .allImagesText("全部照片")
                                .needCrop(true)
                                .cropSize(1, 1, 200, 200)
                                .needCamera(false)
                                .maxNum(9)
                                .build();

                        ISNav.getInstance().toListActivity(mActivity, config, REQUEST_LIST_CODE, SELECT_PHOTO_ALBUM);
                        break;
                }
            }
        });
        mAlertView.show();
    }

    public void isLogin() {
        mActivity.loginLaunchActivity(MessageListActivity.class);
    }

    /**
     * Starts the banner request; the home data follows it and reaches subscribers through
     * HomeBeanEvent.
     */
    public void dataRequest(Banner mBanner, DotsIndicator mDotsIndicator, PullToRefreshLayout pullToRefreshLayout) {
        loadBanner(mBanner, mDotsIndicator, pullToRefreshLayout);
    }

    /**
     * 加载首页数据
     */
    private void loadHomePageData(final PullToRefreshLayout pullToRefreshLayout) {
        // No parameters are sent. On success isFrist is cleared and the bean is cached before it
        // is posted, so the cache used by setbusinessErrorBannerData is written before subscribers
        // run. On error only the progress dialog is dismissed and no event is posted;
        // pullToRefreshLayout is not used here.
        mHomeData.getHomeData(mActivity, null, new TypeToken<HomeBean2>() {
        }, new HttpCallBack<HomeBean2>() {
            @Override
            public void businessSuccess(HomeBean2 bean) {
                isFrist = false;
                PreferenceManager.setHomelData(bean);
                EventBus.getDefault().post(new HomeBeanEvent(bean));
            }

            @Override
            public void businessError(ErrorBean message) {
                mActivity.dismissProgressDialog();
            }
        });
    }

    /**
     * 加载Banner轮播数据
     */
    private void loadBanner(final Banner mBanner, final DotsIndicator mDotsIndicator, final PullToRefreshLayout pullToRefreshLayout) {
        mHomeData.getBannerImage(mActivity, new TypeToken<BannerBean2>() {
        }, new HttpCallBack<BannerBean2>() {
            @Override
            public void businessSuccess(BannerBean2 bannerBean) {
                // Caching first lets a later failed request fall back to this banner.
                PreferenceManager.setHomeBannerlData(bannerBean);
                setBannerData(bannerBean, mBanner, mDotsIndicator, pullToRefreshLayout);
                // Home data is requested only after a banner response; finishRefresh runs right
                // after the request starts, so the spinner stops before home data arrives.
                loadHomePageData(pullToRefreshLayout);
                pullToRefreshLayout.finishRefresh();
            }

            @Override
            public void businessError(ErrorBean message) {
                // A null cached banner leaves the banner untouched in setbusinessErrorBannerData,
                // but cached home data is still posted.
                BannerBean2 data = (BannerBean2) PreferenceManager.getHomeBannerData();
                setbusinessErrorBannerData(data, mBanner, mDotsIndicator, pullToRefreshLayout);
                mActivity.dismissProgressDialog();
                // Ends the pull-to-refresh spinner.
                pullToRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 设置Banner轮播数据
     */
    private void setBannerData(BannerBean2 bannerBean, Banner mBanner, DotsIndicator mDotsIndicator, PullToRefreshLayout pullToRefreshLayout) {
        // Maps each list entry to its hdpi image URL in list order, so banner page i shows entry
        // i; an empty list starts the banner with no images.
        List<BannerBean2.ResponseBean.ListBean> mList = bannerBean.getResponse().getList();
        List<String> mStringList = new ArrayList<>();
        for (int index = 0; index < mList.size(); index++) {
            mStringList.add(mList.get(index).getHdpi());
        }
        // The banner's own indicator is off because the DotsIndicator attached to its ViewPager at
        // the end supplies the dots; pages auto-advance every 3000 ms.
        mBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(3000);
        mBanner.setOffscreenPageLimit(0);
        mBanner.setImages(mStringList);
        mBanner.start();
        mDotsIndicator.setViewPager(mBanner.getViewPager());
    }

    /**
     * 请求失败时用缓存设置Banner轮播数据，并发送缓存的首页数据
     */
    private void setbusinessErrorBannerData(BannerBean2 bannerBean, Banner mBanner, DotsIndicator mDotsIndicator, PullToRefreshLayout pullToRefreshLayout) {
        // Same banner setup as setBannerData, applied only when a cached banner exists; the
        // home-data post below runs either way.
        if (bannerBean != null) {
            List<BannerBean2.ResponseBean.ListBean> mList = bannerBean.getResponse().getList();
            List<String> mStringList = new ArrayList<>();
            for (int index = 0; index < mList.size(); index++) {
                mStringList.add(mList.get(index).getHdpi());
            }
            mBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
            mBanner.setImageLoader(new GlideImageLoader());
            mBanner.setBannerAnimation(Transformer.Default);
            mBanner.isAutoPlay(true);
            mBanner.setDelayTime(3000);
            mBanner.setOffscreenPageLimit(0);
            mBanner.setImages(mStringList);
            mBanner.start();
            mDotsIndicator.setViewPager(mBanner.getViewPager());
        }

        // The home page event is posted here from cache. The successful banner path requests
        // fresh home data instead.
        isFrist = false;
        // The cached HomeBean2 is posted as returned, so subscribers must cope with whatever
        // PreferenceManager holds.
        HomeBean2 mHomeData2 = (HomeBean2) PreferenceManager.getHomeData();
        EventBus.getDefault().post(new HomeBeanEvent(mHomeData2));
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids other than the four listed fall to default and are ignored.
        switch (v.getId()) {
            case R.id.title_scan: // 扫码按钮
                setScan();
                break;
            case R.id.search:
                setSearch();
                break;
            case R.id.camera_layout:
                setCamera();
                break;
            case R.id.Login_title_state:
                isLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 新品商品-->item点击事件
     */
    private void newArrivalGoodsListener(NewArrivalGoodsRecyclerAdapter mLatestQuotationRecyclerAdapter,
                                         final List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListNewBean> goodsListNew) {
        // Picks the fabric or bulk cargo detail screen from the tapped item's isFabric flag and
        // passes goodsId and spuId as strings with isSpuId true; position indexes goodsListNew, so
        // that list must match the adapter's items.
        mLatestQuotationRecyclerAdapter.setItemClickListener(new NewArrivalGoodsRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent;
                if (goodsListNew.get(position).isFabric()) {
                    intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
                } else {
                    intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
                }
                intent.putExtra("goodsId", String.valueOf(goodsListNew.get(position).getGoodsId()));
                intent.putExtra("spuId", String.valueOf(goodsListNew.get(position).getSpuId()));
                intent.putExtra("isSpuId", true);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * 新品商品-->item点击事件
     */
    private void newArrivalGoodsListener2(NewArrivalGoodsRecyclerAdapter2 mLatestQuotationRecyclerAdapter,
                                          final List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListNewBean> goodsListNew) {
        // Same routing as newArrivalGoodsListener, for the second new-arrival adapter type.
        mLatestQuotationRecyclerAdapter.setItemClickListener(new NewArrivalGoodsRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent;
                if (goodsListNew.get(pos).isFabric()) {
                    intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
                } else {
                    intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
                }
                intent.putExtra("goodsId", String.valueOf(goodsListNew.get(pos).getGoodsId()));
                intent.putExtra("spuId", String.valueOf(goodsListNew.get(pos).getSpuId()));
                intent.putExtra("isSpuId", true);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Builds a new adapter on every call and leaves mAgnification and mBatchNumber unchanged, so
     * after a direct call strollGoodsSwitch continues from the old batch count; with fewer than
     * four entries all of them are shown.
     */
    public void setStrollGoods(GridView gridview, List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.ShoppingListBean> shoppingList) {
        List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.ShoppingListBean> mShoppingList = new ArrayList<>();
        // Takes at most the first 4 entries.
        for (int index = 0; index < Math.min(4, shoppingList.size()); index++) {
            mShoppingList.add(shoppingList.get(index));
        }
        mStrollGoodsAdapter = new StrollGoodsAdapter();
        mStrollGoodsAdapter.setData(mActivity, mShoppingList);
        gridview.setAdapter(mStrollGoodsAdapter);
    }

    /**
     * 时尚达人
     */
    public void setFashionLook(ListView listview, List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.BeautifulTalkListBean> beautifulTalkList) {
        // A new adapter is built on every call, unlike setBrandZone, which reuses its adapter.
        FashionLookAdapter mFashionLookAdapter = new FashionLookAdapter();
        mFashionLookAdapter.setData(mActivity, beautifulTalkList);
        listview.setAdapter(mFashionLookAdapter);
    }

    /**
     * 品牌专区
     */
    public void setBrandZone(RecyclerView recyclerview, final List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.BrandListBean> brandList) {
        // The first call builds the adapter, a horizontal layout and the spacing decoration; later
        // calls only swap the data, so the decoration is not added again and its spacing does not
        // stack. Later calls assume the same RecyclerView, since a different one would get no
        // adapter.
        if (mBrandZoneRecyclerAdapter == null) {
            HashMap<String, Integer> mapData = new HashMap<>();
            // Spacing keys read by RecyclerViewSpacesItemDecoration: 20 above and below each item,
            // 10 on the left and right.
            mapData.put("top_decoration", 20);
            mapData.put("bottom_decoration", 20);
            mapData.put("left_decoration", 10);
            mapData.put("right_decoration", 10);
            mBrandZoneRecyclerAdapter = new BrandZoneRecyclerAdapter(mActivity, brandList);
            LinearLayoutManager redeemManager = new LinearLayoutManager(mActivity);
            redeemManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerview.setLayoutManager(redeemManager);
            recyclerview.addItemDecoration(new RecyclerViewSpacesItemDecoration(mapData));
            recyclerview.setAdapter(mBrandZoneRecyclerAdapter);
        } else {
            mBrandZoneRecyclerAdapter.setData(brandList);
            mBrandZoneRecyclerAdapter.notifyDataSetChanged();
        }
        // The listener is set again on every call, so clicks index the brandList from the latest
        // call; brandId is sent as a string along with the name.
        mBrandZoneRecyclerAdapter.setOnViewItemClickListener(new BrandZoneRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                String brandName = brandList.get(position).getName();
                int brandId = brandList.get(position).getBrandId();
                Intent intent = new Intent(mActivity, BrandGoodsListActivity.class);
                intent.putExtra("brandId", String.valueOf(brandId));
                intent.putExtra("brandName", brandName);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * 切换下一批逛一逛商品（每批4个），返回当前批次号
     */
    public int strollGoodsSwitch(GridView gridview, List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.ShoppingListBean> shoppingList) {
        // Worked example with 10 entries: the first call raises mAgnification to 2 and
        // mBatchNumber to 1, batchEnd is 8, entries 4 to 7 are shown and 1 is returned. The next
        // call gives batchEnd 12 > 10, resets both counters, rebuilds the first four and returns
        // 0, so entries 8 and 9 are never shown as a batch.
        int dataSize = shoppingList.size();
        List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.ShoppingListBean> mShoppingLists = new ArrayList<>();
        // With four or fewer entries there is nothing to page; the counters stay as they are and
        // the current batch number is returned after the toast.
        if (dataSize > 4) {
            mAgnification++;
            mBatchNumber++;
            int batchEnd = mAgnification * 4;
            if (batchEnd <= dataSize) {
                // Walks indices 0 to batchEnd-1 but keeps only the last four, batchEnd-4 to
                // batchEnd-1.
                for (int index = 0; index < batchEnd; index++) {
                    if (index >= (batchEnd - 4)) {
                        mShoppingLists.add(shoppingList.get(index));
                    }
                }
                // Reuses the adapter from setStrollGoods, which must have run first or this line
                // throws NullPointerException.
                mStrollGoodsAdapter.setData(mActivity, mShoppingLists);
                mStrollGoodsAdapter.notifyDataSetChanged();
            } else {
                mAgnification = 1;
                mBatchNumber = 0;
                // The counters are reset before setStrollGoods because that method shows entries 0
                // to 3, which matches mAgnification 1.
                setStrollGoods(gridview, shoppingList);
            }
        } else {
            ToastUtil.show("暂时无更多展示数据");
        }
        return mBatchNumber;
    }

    /**
     * 设置首页活动数据
     */
    public void setActivityData(RelativeLayout relationlayout, ImageView stylistSayImageView
            , HomeBean2.ResponseBean.ResultListBean.ActivityBean activityBean) {
        // The section is shown only when both the bean and its image URL are non-null; otherwise
        // it is set to GONE, so it takes no layout space.
        if (activityBean != null && activityBean.getImage() != null) {
            relationlayout.setVisibility(View.VISIBLE);
            String image = activityBean.getImage();
            GlideImageManager.loadImage(mActivity, image, stylistSayImageView);
        } else {
            relationlayout.setVisibility(View.GONE);
        }
    }
}
