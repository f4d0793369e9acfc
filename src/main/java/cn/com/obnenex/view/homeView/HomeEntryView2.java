/*
 * Shows four home-page entry tiles, each an image and a text, and opens a screen chosen by server
 * data when a tile image is tapped. The constructors inflate the layout and wire the four image
 * views to onClick. setData stores the entry list, and initData fills at most the first four tiles
 * by position. onClick maps each image to the same list index, and skipActivity dispatches on that
 * entry's androidPage string, so setData must run before any tap.
 */
package cn.com.obnenex.view.homeView;

import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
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

public class HomeEntryView2 extends RelativeLayout implements View.OnClickListener{

    /**
     * Host activity: the context for inflation and image loading, and the object through which
     * every screen is started.
     */
    private MainActivity mActivity;
    private ImageView mHomeEntryOneImg;
    private TextView mHomeEntryOneContent;
    /**
     * The tile two to four container layouts are bound here, but click listeners are attached only
     * to the image views.
     */
    private RelativeLayout mHomeEntryTwoLayout;
    private ImageView mHomeEntryTwoImg;
    private TextView mHomeEntryTwoText;
    private RelativeLayout mHomeEntryThreeLayout;
    private ImageView mHomeEntryThreeImg;
    private TextView mHomeEntryThreeText;
    private RelativeLayout mHomeEntryFourLayout;
    private ImageView mHomeEntryFourImg;
    private TextView mHomeEntryFourText;
    /**
     * Views in tile order, so entry i lands in tile i+1. They are appended on every initData call,
     * yet the first four items keep that mapping after a repeated setData.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private final List<TextView> textViews = new ArrayList<>();
    /**
     * Entry list set by setData and read by both initData and onClick; it is null before setData.
     */
    private List<HomeBean2.ResponseBean.ResultListBean.ConfigBean.EntryBean.ParamsBean> mParamList;
    public HomeEntryView2(MainActivity mActivity){
        super(mActivity);
        this.mActivity = mActivity;
        initView(mActivity);
    }

    public HomeEntryView2(MainActivity mActivity, AttributeSet attrs) {
        super(mActivity, attrs);
        this.mActivity = mActivity;
        initView(mActivity);
    }

    public HomeEntryView2(MainActivity mActivity, AttributeSet attrs, int defStyle) {
        super(mActivity, attrs, defStyle);
        this.mActivity = mActivity;
        initView(mActivity);
    }

    private void initView(MainActivity mActivity) {
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // the lookups search this view's tree.
        View view = View.inflate(mActivity, R.layout.home_entry_view2,this);
        mHomeEntryOneImg = (ImageView) view.findViewById(R.id.home_entry_one_img);
        mHomeEntryOneContent = (TextView) view.findViewById(R.id.home_entry_one_content);
        mHomeEntryTwoLayout = (RelativeLayout) view.findViewById(R.id.home_entry_two_layout);
        mHomeEntryTwoImg = (ImageView) view.findViewById(R.id.home_entry_two_img);
        mHomeEntryTwoText = (TextView) view.findViewById(R.id.home_entry_two_text);
        mHomeEntryThreeLayout = (RelativeLayout) view.findViewById(R.id.home_entry_three_layout);
        mHomeEntryThreeImg = (ImageView) view.findViewById(R.id.home_entry_three_img);
        mHomeEntryThreeText = (TextView) view.findViewById(R.id.home_entry_three_text);
        mHomeEntryFourLayout = (RelativeLayout) view.findViewById(R.id.home_entry_four_layout);
        mHomeEntryFourImg = (ImageView) view.findViewById(R.id.home_entry_four_img);
        mHomeEntryFourText = (TextView) view.findViewById(R.id.home_entry_four_text);

        // The listeners go on the images, not the surrounding layouts, so onClick only ever sees
        // the four image ids.
        mHomeEntryOneImg.setOnClickListener(this);
        mHomeEntryTwoImg.setOnClickListener(this);
        mHomeEntryThreeImg.setOnClickListener(this);
        mHomeEntryFourImg.setOnClickListener(this);
    }

    /**
     * Non-empty image URLs and titles overwrite tile content; null or empty fields leave the
     * layout's default for that tile.
     */
    private void initData() {
        imageViews.add(mHomeEntryOneImg);
        imageViews.add(mHomeEntryTwoImg);
        imageViews.add(mHomeEntryThreeImg);
        imageViews.add(mHomeEntryFourImg);
        textViews.add(mHomeEntryOneContent);
        textViews.add(mHomeEntryTwoText);
        textViews.add(mHomeEntryThreeText);
        textViews.add(mHomeEntryFourText);

        // 最多四个入口，数据不足时只填充已有的
        for (int i = 0;i < 4 && i < mParamList.size();i++) {
            String image = mParamList.get(i).getImage();
            String title = mParamList.get(i).getTitle();
            if (image != null && image.length() > 0) {
                GlideImageManager.loadImage(mActivity, image,imageViews.get(i));
            }
            if (title != null && title.length() > 0){
                textViews.get(i).setText(title);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The size checks ignore taps on tiles without an entry; with two entries, the third and
        // fourth images do nothing.
        switch (v.getId()){
            case R.id.home_entry_one_img:
               if (mParamList.size() > 0){
                   skipActivity(0);
               }
                break;
            case R.id.home_entry_two_img:
                if (mParamList.size() > 1){
                    skipActivity(1);
                }
                break;
            case R.id.home_entry_three_img:
                if (mParamList.size() > 2){
                    skipActivity(2);
                }
                break;
            case R.id.home_entry_four_img:
                if (mParamList.size() > 3){
                    skipActivity(3);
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
                // DISPLAY_PAGE set to display_classify.
                StatusbarColorUtils.setStatusBarDarkIcon(mActivity, true);
                // 分类
                Intent intent = new Intent(mActivity, MainActivity.class);
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_classify");
                mActivity.startActivity(intent);
            }else if (androidPage.equals("AKeyProcurementActivity")){
                // 一键采购
                mActivity.launchActivity(AKeyProcurementActivity.class);
            }else if (androidPage.equals("CouponActivity")){
                // 优惠券
                Intent intent = new Intent(mActivity, CouponActivity.class);
                mActivity.startActivity(intent);
            }else if (androidPage.equals("RepurchaseActivity")){
                // 我要下单
                Bundle bundle = new Bundle();
                bundle.putString("title", "我要下单");
                // The bundle passes the screen title to RepurchaseActivity2.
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
                // topicId is read only when androidParams is present. Being a Long object, it
                // goes through the Serializable putExtra overload, so a null id is passed on as
                // null.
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
     * Replaces the stored entry list and refills the tiles. It must run before taps are handled,
     * and paramList must be non-null because initData calls size() on it.
     */
    public void setData(List<HomeBean2.ResponseBean.ResultListBean.ConfigBean.EntryBean.ParamsBean> paramList) {
        mParamList = paramList;
        initData();
    }
}
