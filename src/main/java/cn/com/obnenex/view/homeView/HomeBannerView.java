/*
 * Shows the home-page image carousel. On inflation it asks APIHomeModelmpl2 for banner data, fills
 * a Banner with each entry's hdpi image URL and binds a DotsIndicator to the banner's ViewPager. A
 * successful response is saved to PreferenceManager. On an error, the saved copy (or an empty
 * list) is shown instead, and the cached home data is posted on EventBus as a HomeBeanEvent.
 * mListData keeps the entries in the same order as the images, so OnBannerClick can map a tapped
 * position back to its entry and open a goods, web or in-app page according to the entry's type.
 */
package cn.com.obnenex.view.homeView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.BannerBean2;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.HomeBean2;
import cn.com.obnenex.bean.Responses.ValueBean;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APIHomeModelmpl2;
import cn.com.obnenex.event.HomeBeanEvent;
import cn.com.obnenex.manager.GlideImageLoader;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.goods.activity.GoodsListActivity;
import cn.com.obnenex.ui.goods.activity.SearchGoodsListActivity;
import cn.com.obnenex.ui.main.activity.ActivitiesWebActivity2;
import cn.com.obnenex.ui.main.activity.BannerShowActivity;
import cn.com.obnenex.ui.main.activity.CouponActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomeBannerView extends RelativeLayout implements OnBannerListener{

    private final Context mContext;
    private Banner mBanner;
    private DotsIndicator mDotsIndicator;

    private APIHomeModelmpl2 mHomeAllData;
    /**
     * Banner entries in carousel order, so index i here is page i of mBanner. Either response
     * callback writes it and OnBannerClick reads it; it stays null until a callback has run.
     */
    private List<BannerBean2.ResponseBean.ListBean> mListData;

    /**
     * All three constructors store the context and call initView, so every instance inflates its
     * layout and starts a banner request as soon as it is created.
     */
    public HomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        initView(context);
    }

    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        initView(context);
    }

    public HomeBannerView(Context context) {
        super(context);

        mContext = context;
        initView(context);
    }

    /**
     * 初始化控件
     * @param context
     */
    private void initView(Context context) {
        // 加载布局资源
        View view = View.inflate(context, R.layout.home_banner_view, this);

        // 初始化控件
        mBanner = (Banner) view.findViewById(R.id.banner);
        mDotsIndicator = (DotsIndicator) view.findViewById(R.id.dots_indicator);

        // 加载数据
        initData(context);

        mBanner.setOnBannerListener(this);
    }

    /**
     * 加载数据
     * @param context
     */
    private void initData(Context context) {
        // A new model is created for each view. getBannerImage parses the reply into BannerBean2
        // through the TypeToken and reports back through the callback below.
        mHomeAllData = new APIHomeModelmpl2();
        mHomeAllData.getBannerImage(context, new TypeToken<BannerBean2>() {}, new HttpCallBack<BannerBean2>() {
            @Override
            public void businessSuccess(BannerBean2 data) {
                //有网络的时候才保存
                PreferenceManager.setHomeBannerlData(data);

                // The response list becomes the click lookup, and the image URLs are collected in
                // the same order so that banner page positions and list indexes match.
                mListData = data.getResponse().getList();

                // 图片集合
                List<String> images = new ArrayList<>();
                for (int i = 0; i < mListData.size(); i++) {
                    images.add(mListData.get(i).getHdpi());
                }

                //1.设置图片集合
                //2.设置图片加载器
                //3.设置图片的切换效果(动画效果)
                //4.设置是否支持自动轮播
                //5.设置轮播的时间
                mBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
                // The banner's own indicator is turned off because the separate DotsIndicator is
                // bound to its ViewPager after start(). Pages advance automatically every 3000 ms.
                mBanner.setImageLoader(new GlideImageLoader());
                mBanner.setBannerAnimation(Transformer.Default);
                mBanner.isAutoPlay(true);
                mBanner.setDelayTime(3000);
                mBanner.setOffscreenPageLimit(0);
                mBanner.setImages(images);
                //banner设置方法全部调用完毕时最后调用
                mBanner.start();

                // 指示器
                mDotsIndicator.setViewPager(mBanner.getViewPager());
            }

            // On an error the last saved BannerBean2 is replayed. If nothing was saved, an empty
            // list is used, so the banner starts with no pages.
            @Override
            public void businessError(ErrorBean errorBean) {
                //没有网络的时候先取本地的数据作为缓存
                BannerBean2 homeBannerData = (BannerBean2) PreferenceManager.getHomeBannerData();
                List<BannerBean2.ResponseBean.ListBean> list = homeBannerData != null ? homeBannerData.getResponse().getList() : new ArrayList<>();
                mListData = list;

                // 图片集合
                List<String> images = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    images.add(list.get(i).getHdpi());
                }

                //1.设置图片集合
                //2.设置图片加载器
                //3.设置图片的切换效果(动画效果)
                //4.设置是否支持自动轮播
                //5.设置轮播的时间
                mBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
                mBanner.setImageLoader(new GlideImageLoader());
                mBanner.setBannerAnimation(Transformer.Default);
                mBanner.isAutoPlay(true);
                mBanner.setDelayTime(3000);
                mBanner.setOffscreenPageLimit(0);
                mBanner.setImages(images);
                //banner设置方法全部调用完毕时最后调用
                mBanner.start();

                // 指示器
                mDotsIndicator.setViewPager(mBanner.getViewPager());

                //没有网络的时候先取本地的数据作为缓存
                HomeBean2 homeAllData = (HomeBean2) PreferenceManager.getHomeData();
                // The cached home data is posted even when the cache holds nothing, so
                // HomeBeanEvent subscribers get an event on every banner error and must handle a
                // null payload.
                HomeBeanEvent homeBeanEvent = new HomeBeanEvent(homeAllData);
                EventBus.getDefault().post(homeBeanEvent);
            }
        });
    }

    /**
     * Looks up the tapped entry by position and dispatches on its type string. "goods", "link" and
     * "appPage" open pages; a null or any other type does nothing.
     */
    @Override
    public void OnBannerClick(int position) {
        // 当前图片对象
        mBanner.getImageViews().get(position);
        // 当前图片对象数据源
        BannerBean2.ResponseBean.ListBean bannerData = mListData.get(position);

        if (bannerData != null) {
            String type = bannerData.getType();
            if (type != null) {
                if (type.equals("goods")) {//跳转到商品详情页（网布和散货）
                    // goodsId comes from the entry's JSON value, and an id of 0 opens nothing. The
                    // id is passed on as a string extra, e.g. 1024 becomes goodsId="1024".
                    long goodsId = Long.parseLong(bannerData.getJsonValue().getGoodsId());
                    if (goodsId != 0){
                        Intent intent = null;
                        String isFabric = bannerData.getJsonValue().getIsFabric();
                        // Boolean.parseBoolean is true only for "true" in any letter case, so a
                        // null or any other isFabric value opens the bulk-cargo detail page.
                        if (Boolean.parseBoolean(isFabric)){
                            intent = new Intent(mContext, GoodsDetailsFabricActivity.class);
                        }else {
                            intent = new Intent(mContext, GoodsDetailsBulkCargoActivity.class);
                        }
                        intent.putExtra("goodsId",String.valueOf(goodsId));
                        mContext.startActivity(intent);
                    }
                } else if (type.equals("link")) {//跳转 广告页
                    String value = bannerData.getJsonValue().getValue();
                    // Only a non-empty link is opened, in ActivitiesWebActivity2 under the "url"
                    // extra.
                    if (value != null && value.length() > 0){
                        Intent intent = new Intent(mContext, ActivitiesWebActivity2.class);
                        intent.putExtra("url", value);
                        mContext.startActivity(intent);
                    }

                } else if (type.equals("appPage")){//跳转到app上对应的地址
                    String replaceA = bannerData.getValue().toString().replace("url=", "url=\"");
                    String replaceAppPage = replaceA.replace(", width", "\", width");
                    if (replaceAppPage != null){
                        Type type1 = new TypeToken<ValueBean>() {
                        }.getType();
                        ValueBean valueBean = new Gson().fromJson(replaceAppPage, type1);

                        ValueBean.ParamsBean params = valueBean.getParams();
                        String androidPage = valueBean.getAndroidPage();

                        // androidPage selects the target. CouponActivity opens with no extras,
                        // BannerShowActivity gets the url from params, and any other value falls
                        // through to the data rules inside params.
                        if (androidPage.equals("CouponActivity")){
                            Intent intent = new Intent(mContext, CouponActivity.class);
                            mContext.startActivity(intent);

                        }else if (androidPage.equals("BannerShowActivity")){
                            Intent intent = new Intent(mContext, BannerShowActivity.class);
                            intent.putExtra("url",params.getUrl());
                            mContext.startActivity(intent);
                        }else {
                            if (params != null){
                                String cat = params.getAndroidDataRulesBean().getCat();
                                String ev = params.getAndroidDataRulesBean().getEv();
                                int unit = params.getAndroidDataRulesBean().getUnit();
                                String keyword = params.getAndroidDataRulesBean().getKeyword();
                                String secondCategoryName = params.getAndroidDataRulesBean().getSecondCategoryName();

                                Class<?> clazz = null;
                                // objClass names the list screen. Only GoodsListActivity and
                                // SearchGoodsListActivity are recognised; any other value leaves
                                // clazz null, so nothing opens.
                                String objClass = params.getAndroidDataRulesBean().getObjClass();
                                if (objClass.equals("GoodsListActivity")){
                                    clazz = GoodsListActivity.class;
                                }else if (objClass.equals("SearchGoodsListActivity")){
                                    clazz = SearchGoodsListActivity.class;
                                }
                                if (clazz != null){
                                    Intent intent = new Intent(mContext, clazz);

                                    intent.putExtra("cat",cat);
                                    intent.putExtra("ev",ev);
                                    intent.putExtra("keyword",keyword);
                                    intent.putExtra("secondCategoryName",secondCategoryName);

                                    // unit is forwarded as a string only when it is between 0 and
                                    // 3. For example, unit 2 adds unit="2", while -1 or 4 leave
                                    // the extra out.
                                    if (unit >= 0 && unit <= 3){
                                        intent.putExtra("unit",String.valueOf(unit));
                                    }

                                    mContext.startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
