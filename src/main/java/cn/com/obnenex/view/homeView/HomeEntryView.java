/*
 * Shows eight home-page entry tiles, each an image and a title, and turns a tap on a tile into
 * navigation to a screen chosen by server data. The constructors inflate the layout and bind the
 * tile views and click listeners. setData then stores the entry list and fills the tiles by
 * position. onClick maps each tile to the same index in that list, and skipActivity reads that
 * entry's androidPage string to start the matching activity. Filling and clicking share the stored
 * list, so setData must run before any tap, and tile order in the layout must match list order.
 */
package cn.com.obnenex.view.homeView;

import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.StatusbarColorUtils;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.HomeBean2;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.RepurchaseActivity2;
import cn.com.obnenex.ui.goods.activity.SearchGoodsListActivity;
import cn.com.obnenex.ui.main.activity.AKeyProcurementActivity;
import cn.com.obnenex.ui.main.activity.CouponActivity;
import cn.com.obnenex.ui.main.activity.FindGoodGoodsActivity;
import cn.com.obnenex.ui.main.activity.IntegralShopActivity;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.SharePoliteActivity;
import cn.com.obnenex.ui.main.activity.ThemeTrendsActivity;
import cn.com.obnenex.ui.main.activity.TimeLimitedDiscountActivity;
import cn.com.obnenex.ui.main.activity.TopicModuleActivity2;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：首页入口模块
 */
public class HomeEntryView extends RelativeLayout implements View.OnClickListener{

    /**
     * Host activity: the context for inflation and image loading, and the object through which
     * skipActivity and launchActivity start every screen.
     */
    private final MainActivity mActivity;
    private RelativeLayout mAllGoodsBtn;
    private RelativeLayout mProcurementBtn;
    private RelativeLayout mPreferentialActivitiesBtn;
    private RelativeLayout mFindGoodBGoodstn;
    /**
     * Tile bound to find_good_goods_btn; a tap on it opens entry index 4.
     */
    private RelativeLayout mSuperValueGroupBtn;
    private RelativeLayout mSharePoliteBtn;
    private RelativeLayout mThemeTrendsBtn;
    /**
     * Second row of tiles, which initData shows or hides depending on how many entries arrived.
     */
    private LinearLayout mLayoutHomeEntry2;
    private RelativeLayout mBuyAgainBtn;
    private ImageView mEntryModule1Img;
    private TextView mEntryModule1Title;
    private ImageView mEntryModule2Img;
    private TextView mEntryModule2Title;
    private ImageView mEntryModule3Img;
    private TextView mEntryModule3Title;
    private ImageView mEntryModule4Img;
    private TextView mEntryModule4Title;
    private ImageView mEntryModule5Img;
    private TextView mEntryModule5Title;
    private ImageView mEntryModule6Img;
    private TextView mEntryModule6Title;
    private ImageView mEntryModule7Img;
    private TextView mEntryModule7Title;
    private ImageView mEntryModule8Img;
    private TextView mEntryModule8Title;
    /**
     * Image and title views in tile order, so entry i lands in tile i+1. They are appended on
     * every initData call, so a repeated setData adds duplicates, but the first eight items keep
     * mapping to tiles 1 to 8.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private final List<TextView> textViews = new ArrayList<>();
    /**
     * Entry list from the server config; it is null until setData runs, and both initData and
     * onClick read it.
     */
    private List<HomeBean2.ResponseBean.ResultListBean.ConfigBean.EntryBean.ParamsBean> mParamList;
    /**
     * Each constructor takes a MainActivity rather than a plain Context because skipActivity calls
     * MainActivity's own loginLaunchActivity helper.
     */
    public HomeEntryView(MainActivity mActivity){
        super(mActivity);
        this.mActivity = mActivity;
        initView(mActivity);
    }

    public HomeEntryView(MainActivity mActivity, AttributeSet attrs) {
        super(mActivity, attrs);
        this.mActivity = mActivity;
        initView(mActivity);
    }

    public HomeEntryView(MainActivity mActivity, AttributeSet attrs, int defStyle) {
        super(mActivity, attrs, defStyle);
        this.mActivity = mActivity;
        initView(mActivity);
    }

    private void initView(MainActivity mActivity) {
        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout and returns this, so the lookups below search this view's own tree.
        View view = View.inflate(mActivity, R.layout.home_entry_view,this);
        mAllGoodsBtn = view.findViewById(R.id.all_goods_btn);
        mProcurementBtn = view.findViewById(R.id.procurement_btn);
        mPreferentialActivitiesBtn = view.findViewById(R.id.preferential_activities_btn);
        mFindGoodBGoodstn = view.findViewById(R.id.find_good_goods_btn);
        mSuperValueGroupBtn = view.findViewById(R.id.super_value_group_btn);
        mSharePoliteBtn = view.findViewById(R.id.share_polite_btn);
        mThemeTrendsBtn = view.findViewById(R.id.theme_trends_btn);
        mLayoutHomeEntry2 = view.findViewById(R.id.layout_home_entry2);
        mBuyAgainBtn = view.findViewById(R.id.buy_again_btn);

        // These calls use this view's findViewById instead of view's, which searches the same tree
        // because inflate returned this.
        mEntryModule1Img = (ImageView) findViewById(R.id.entry_module1_img);
        mEntryModule1Title = (TextView) findViewById(R.id.entry_module1_title);
        mEntryModule2Img = (ImageView) findViewById(R.id.entry_module2_img);
        mEntryModule2Title = (TextView) findViewById(R.id.entry_module2_title);
        mEntryModule3Img = (ImageView) findViewById(R.id.entry_module3_img);
        mEntryModule3Title = (TextView) findViewById(R.id.entry_module3_title);
        mEntryModule4Img = (ImageView) findViewById(R.id.entry_module4_img);
        mEntryModule4Title = (TextView) findViewById(R.id.entry_module4_title);
        mEntryModule5Img = (ImageView) findViewById(R.id.entry_module5_img);
        mEntryModule5Title = (TextView) findViewById(R.id.entry_module5_title);
        mEntryModule6Img = (ImageView) findViewById(R.id.entry_module6_img);
        mEntryModule6Title = (TextView) findViewById(R.id.entry_module6_title);
        mEntryModule7Img = (ImageView) findViewById(R.id.entry_module7_img);
        mEntryModule7Title = (TextView) findViewById(R.id.entry_module7_title);
        mEntryModule8Img = (ImageView) findViewById(R.id.entry_module8_img);
        mEntryModule8Title = (TextView) findViewById(R.id.entry_module8_title);

        // Only the eight tile containers get this listener; onClick tells them apart by view id.
        mAllGoodsBtn.setOnClickListener(this);
        mProcurementBtn.setOnClickListener(this);
        mPreferentialActivitiesBtn.setOnClickListener(this);
        mBuyAgainBtn.setOnClickListener(this);
        mFindGoodBGoodstn.setOnClickListener(this);
        mSuperValueGroupBtn.setOnClickListener(this);
        mSharePoliteBtn.setOnClickListener(this);
        mThemeTrendsBtn.setOnClickListener(this);
    }

    /**
     * Fills tile i from entry i. An image is loaded only for a non-empty URL and a title is set
     * only when non-empty, so blank fields leave the layout's default content in place.
     */
    private void initData() {
        imageViews.add(mEntryModule1Img);
        imageViews.add(mEntryModule2Img);
        imageViews.add(mEntryModule3Img);
        imageViews.add(mEntryModule4Img);
        imageViews.add(mEntryModule5Img);
        imageViews.add(mEntryModule6Img);
        imageViews.add(mEntryModule7Img);
        imageViews.add(mEntryModule8Img);
        textViews.add(mEntryModule1Title);
        textViews.add(mEntryModule2Title);
        textViews.add(mEntryModule3Title);
        textViews.add(mEntryModule4Title);
        textViews.add(mEntryModule5Title);
        textViews.add(mEntryModule6Title);
        textViews.add(mEntryModule7Title);
        textViews.add(mEntryModule8Title);

        // The loop runs over the entry list, so list index and view-list index must line up; with
        // five entries, tiles 1 to 5 are filled and tiles 6 to 8 keep their layout defaults.
        for (int i = 0;i<mParamList.size();i++) {
            String image = mParamList.get(i).getImage();
            String title = mParamList.get(i).getTitle();
            if (image != null && image.length() > 0) {
                GlideImageManager.loadImage(mActivity, image,imageViews.get(i));
            }
            if (title != null && title.length() > 0){
                textViews.get(i).setText(title);
            }
        }

        // 入口不超过4个时隐藏第二行
        if (mParamList != null && mParamList.size() > 0){
            // Example: 3 entries hide the second row and 6 entries show it; an empty list changes
            // nothing, so the row stays as the layout or an earlier call left it.
            if (mParamList.size() <= 4){
                mLayoutHomeEntry2.setVisibility(GONE);
            }else {
                mLayoutHomeEntry2.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tile maps to a fixed list index, and the size check ignores taps on tiles without
        // an entry; with three entries, buy_again_btn (index 3) does nothing.
        switch (v.getId()){
            case R.id.all_goods_btn:
                if (mParamList.size() > 0){
                    skipActivity(0);
                }
                break;
            case R.id.procurement_btn:
                if (mParamList.size() > 1){
                    skipActivity(1);
                }
                break;
            case R.id.preferential_activities_btn:
                if (mParamList.size() > 2){
                    skipActivity(2);
                }
                break;
            case R.id.buy_again_btn:
                if (mParamList.size() > 3){
                    skipActivity(3);
                }
                break;
            case R.id.find_good_goods_btn:
                if (mParamList.size() > 4){
                    skipActivity(4);
                }
                break;
            case R.id.super_value_group_btn:
                if (mParamList.size() > 5){
                    skipActivity(5);
                }
                break;
            case R.id.share_polite_btn:
                if (mParamList.size() > 6){
                    skipActivity(6);
                }
                break;
            case R.id.theme_trends_btn:
                if (mParamList.size() > 7){
                    skipActivity(7);
                }
                break;
        }
    }

    /**
     * Dispatches on the entry's androidPage string using exact, case-sensitive matches; a null,
     * empty or unmatched value starts nothing.
     */
    private void skipActivity(int position) {
        String androidPage = mParamList.get(position).getAndroidPage();
        if (androidPage != null && androidPage.length() > 0){
            if (androidPage.equals("classifyFragment")){
                // Switches the status bar to dark icons, then reopens MainActivity with
                // DISPLAY_PAGE set to display_classify so it shows the category page.
                StatusbarColorUtils.setStatusBarDarkIcon(mActivity, true);
                // 分类
                Intent intent = new Intent(mActivity, MainActivity.class);
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_classify");
                mActivity.startActivity(intent);
            }else if (androidPage.equals("AKeyProcurementActivity")){
                // 一键采购
                mActivity.loginLaunchActivity(AKeyProcurementActivity.class);
            }else if (androidPage.equals("CouponActivity")){
                // 优惠券
                Intent intent = new Intent(mActivity, CouponActivity.class);
                mActivity.startActivity(intent);
            }else if (androidPage.equals("RepurchaseActivity")){
                // 我要下单
                Bundle bundle = new Bundle();
                bundle.putString("title", "我要下单");
                // The bundle carries the screen title to RepurchaseActivity2 through
                // MainActivity's loginLaunchActivity.
                mActivity.loginLaunchActivity(RepurchaseActivity2.class,bundle);
            }else if (androidPage.equals("GoodsListActivity")){
                // 商品列表
                if (mParamList.get(position).getAndroidParams() != null){
                    // Both ev and unit are read from the rules bean without a null check, so that
                    // bean must be present whenever androidParams is.
                    String ev = mParamList.get(position)
                            .getAndroidParams().getAndroidDataRulesBean().getEv();
                    // The unit value is turned into a string with String.valueOf and passed
                    // through UnitUtil.getUnitNumber before it becomes the String extra.
                    String unit = UnitUtil.getUnitNumber(String.valueOf(mParamList.get(position)
                            .getAndroidParams().getAndroidDataRulesBean().getUnit()));

                    Intent intent = new Intent(mActivity, SearchGoodsListActivity.class);
                    intent.putExtra("unit", unit);
                    intent.putExtra("ev", ev);
                    mActivity.startActivity(intent);
                }
            }else if (androidPage.equals("FindGoodGoodsActivity")){
                Intent intent = new Intent(mActivity, FindGoodGoodsActivity.class);
                // The type extra FIND_GOOD is passed along with the launch of
                // FindGoodGoodsActivity.
                intent.putExtra("type", "FIND_GOOD");
                mActivity.startActivity(intent);
            }else if (androidPage.equals("TimeLimitedDiscountActivity")){
                // 限时折扣
                Intent intent = new Intent(mActivity, TimeLimitedDiscountActivity.class);
                mActivity.startActivity(intent);
            }else if (androidPage.equals("SharePoliteActivity")){
                // 分享有礼
                Intent intent = new Intent(mActivity, SharePoliteActivity.class);
                mActivity.startActivity(intent);
            }else if (androidPage.equals("ThemeTrendsActivity")){
                // 主题趋势
                Intent intent = new Intent(mActivity, ThemeTrendsActivity.class);
                // ThemeTrendsActivity receives the type extra TOPIC_TREND.
                intent.putExtra("type", "TOPIC_TREND");
                mActivity.startActivity(intent);
            }else if (androidPage.equals("IntegralShopActivity")){
                // 积分商城
                Intent intent = new Intent(mActivity, IntegralShopActivity.class);
                mActivity.startActivity(intent);
            }else if (androidPage.equals("TopicModuleActivity")){
                // 专题模块
                if (mParamList.get(position).getAndroidParams() != null){
                Long topicId = mParamList.get(position)
                        .getAndroidParams().getAndroidDataRulesBean().getTopicId();
                Intent intent = new Intent(mActivity, TopicModuleActivity2.class);
                // This branch reads the rules bean without a null check, so it must be present
                // when androidParams is. topicId is a Long object, so putExtra takes the
                // Serializable overload and a null id is passed on as null.
                intent.putExtra("topicId", topicId);
                mActivity.startActivity(intent);
                }
            }
        }
    }

    /**
     * Builds an explicit intent for pClass, copies pBundle's extras only when it is non-null, and
     * starts it from the host activity.
     */
    protected void launchActivity(Class pClass, Bundle pBundle) {
        Intent intent = new Intent(mActivity, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        mActivity.startActivity(intent);
    }

    /**
     * Replaces the stored entry list and refills the tiles. It must be called before taps are
     * handled, and paramList must be non-null because initData calls size() on it.
     */
    public void setData(List<HomeBean2.ResponseBean.ResultListBean.ConfigBean.EntryBean.ParamsBean> paramList) {
        mParamList = paramList;
        initData();
    }
}
