/*
 * Shows a hot-goods block made of a title, one lead image and seven goods slots, each slot having
 * a title, a price text and an image. Construction inflates the layout and gathers the seven slots
 * into three parallel lists in display order. setData then fills slot k from bean k and attaches
 * the click listeners. A slot click opens a goods detail screen chosen by that bean's fabric flag,
 * and the lead image opens a list screen that carries the whole bean list. No click can reach
 * onClick before setData has run, because the listeners are attached only there.
 */
package cn.com.obnenex.view.homeView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.HomeBean2;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.main.activity.HotGoodsListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 热卖商品的View
 */
public class HomeHotView extends RelativeLayout implements View.OnClickListener {

    /**
     * Lead image loaded from the separate image path passed to setData; clicking it opens the full
     * hot-goods list screen.
     */
    private ImageView mHotGoodsItem1Layout;
    /**
     * Parallel lists filled by initView in slot order 2 to 8, so index k in each list, bean k in
     * setData and the index that onClick passes all refer to the same slot.
     */
    private final List<TextView> mHotGoodsTitleList = new ArrayList<>();
    private final List<TextView> mHotContentList = new ArrayList<>();
    private final List<ImageView> mHotImageList = new ArrayList<>();
    private TextView mHotGoodsTitle2;
    private TextView mHotGoodsContent2;
    private ImageView mHotFoodsImage2;
    private TextView mHotGoodsTitle3;
    private TextView mHotGoodsContent3;
    private ImageView mHotFoodsImage3;
    private TextView mHotGoodsTitle4;
    private TextView mHotGoodsContent4;
    private ImageView mHotFoodsImage4;
    private TextView mHotGoodsTitle5;
    private TextView mHotGoodsContent5;
    private ImageView mHotFoodsImage5;
    private TextView mHotGoodsTitle6;
    private TextView mHotGoodsContent6;
    private ImageView mHotFoodsImage6;
    private TextView mHotGoodsTitle7;
    private TextView mHotGoodsContent7;
    private ImageView mHotFoodsImage7;
    private TextView mHotGoodsTitle8;
    private TextView mHotGoodsContent8;
    private ImageView mHotFoodsImage8;
    private final Context mContext;
    private TextView mHotTitile;
    /**
     * Beans from the last setData call, kept for click handling; null until setData runs.
     */
    private ArrayList<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListCommendBean> mGoodsListCommendBeans;
    private String mGoodsListCommendImg;


    /**
     * Each constructor stores the context for later image loads and activity starts, then inflates
     * and looks up the child views.
     */
    public HomeHotView(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    public HomeHotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    public HomeHotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context);
    }

    /**
     * Inflates into this view itself, so findViewById searches the inflated children; each of the
     * three lists ends up with exactly seven entries in the same order.
     */
    private void initView(Context context) {
        //加载对应布局
        View.inflate(context, R.layout.home_hot_view, this);
        mHotTitile = (TextView) findViewById(R.id.hot_titile);
        mHotGoodsItem1Layout = (ImageView) findViewById(R.id.hot_goods_item1_layout);
        mHotGoodsTitle2 = (TextView) findViewById(R.id.hot_goods_title2);
        mHotGoodsContent2 = (TextView) findViewById(R.id.hot_goods_content2);
        mHotFoodsImage2 = (ImageView) findViewById(R.id.hot_goods_image2);
        mHotGoodsTitle3 = (TextView) findViewById(R.id.hot_goods_title3);
        mHotGoodsContent3 = (TextView) findViewById(R.id.hot_goods_content3);
        mHotFoodsImage3 = (ImageView) findViewById(R.id.hot_goods_image3);
        mHotGoodsTitle4 = (TextView) findViewById(R.id.hot_goods_title4);
        mHotGoodsContent4 = (TextView) findViewById(R.id.hot_goods_content4);
        mHotFoodsImage4 = (ImageView) findViewById(R.id.hot_goods_image4);
        mHotGoodsTitle5 = (TextView) findViewById(R.id.hot_goods_title5);
        mHotGoodsContent5 = (TextView) findViewById(R.id.hot_goods_content5);
        mHotFoodsImage5 = (ImageView) findViewById(R.id.hot_goods_image5);
        mHotGoodsTitle6 = (TextView) findViewById(R.id.hot_goods_title6);
        mHotGoodsContent6 = (TextView) findViewById(R.id.hot_goods_content6);
        mHotFoodsImage6 = (ImageView) findViewById(R.id.hot_goods_image6);
        mHotGoodsTitle7 = (TextView) findViewById(R.id.hot_goods_title7);
        mHotGoodsContent7 = (TextView) findViewById(R.id.hot_goods_content7);
        mHotFoodsImage7 = (ImageView) findViewById(R.id.hot_goods_image7);
        mHotGoodsTitle8 = (TextView) findViewById(R.id.hot_goods_title8);
        mHotGoodsContent8 = (TextView) findViewById(R.id.hot_goods_content8);
        mHotFoodsImage8 = (ImageView) findViewById(R.id.hot_goods_image8);

        // The order of these adds fixes the index mapping: the title2/content2/image2 group
        // becomes index 0 and the title8 group becomes index 6, which matches the values in
        // onClick's cases.
        mHotGoodsTitleList.add(mHotGoodsTitle2);
        mHotContentList.add(mHotGoodsContent2);
        mHotImageList.add(mHotFoodsImage2);

        mHotGoodsTitleList.add(mHotGoodsTitle3);
        mHotContentList.add(mHotGoodsContent3);
        mHotImageList.add(mHotFoodsImage3);

        mHotGoodsTitleList.add(mHotGoodsTitle4);
        mHotContentList.add(mHotGoodsContent4);
        mHotImageList.add(mHotFoodsImage4);

        mHotGoodsTitleList.add(mHotGoodsTitle5);
        mHotContentList.add(mHotGoodsContent5);
        mHotImageList.add(mHotFoodsImage5);

        mHotGoodsTitleList.add(mHotGoodsTitle6);
        mHotContentList.add(mHotGoodsContent6);
        mHotImageList.add(mHotFoodsImage6);

        mHotGoodsTitleList.add(mHotGoodsTitle7);
        mHotContentList.add(mHotGoodsContent7);
        mHotImageList.add(mHotFoodsImage7);

        mHotGoodsTitleList.add(mHotGoodsTitle8);
        mHotContentList.add(mHotGoodsContent8);
        mHotImageList.add(mHotFoodsImage8);
    }

    /**
     * 设置数据
     *
     * @param goodsListCommendBeans
     * @param mHotTitile            标题
     * @param goodsListCommendImg   第一个图片的图片地址
     */
    public void setData(final ArrayList<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListCommendBean> goodsListCommendBeans, String mHotTitile, String goodsListCommendImg) {
        // Requires a list of at least seven beans: the loop reads one bean per slot, so a list of
        // six throws IndexOutOfBoundsException at i = 6, and a null list throws at the first get.
        mGoodsListCommendBeans = goodsListCommendBeans;
        mGoodsListCommendImg = goodsListCommendImg;
        this.mHotTitile.setText(mHotTitile);
        GlideImageManager.loadImage(mContext, mGoodsListCommendImg, mHotGoodsItem1Layout);

        // The bound is the slot count, not the bean count, so beans past the seventh are not shown
        // here but still reach the list screen through the lead-image click.
        for (int i = 0; i < mHotGoodsTitleList.size(); i++) {
            mHotGoodsTitleList.get(i).setText(mGoodsListCommendBeans.get(i).getName());
            mHotContentList.get(i).setText(NumericalValueUtil.getReservedValue(mGoodsListCommendBeans.get(i).getPrice()));
            GlideImageManager.loadImageView(mContext, mGoodsListCommendBeans.get(i).getImage(), mHotImageList.get(i));
        }
        // Listeners are set again on every call; setOnClickListener replaces the previous
        // listener, so repeated setData calls do not stack handlers.
        for (int i = 0; i < mHotImageList.size(); i++) {
            mHotImageList.get(i).setOnClickListener(this);
        }
        mHotGoodsItem1Layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        // Maps each slot image id to its list index, for example hot_goods_image4 to 2, the third
        // bean; ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.hot_goods_image2:
                skiphotGoodsActivity(0);
                break;
            case R.id.hot_goods_image3:
                skiphotGoodsActivity(1);
                break;
            case R.id.hot_goods_image4:
                skiphotGoodsActivity(2);
                break;
            case R.id.hot_goods_image5:
                skiphotGoodsActivity(3);
                break;
            case R.id.hot_goods_image6:
                skiphotGoodsActivity(4);
                break;
            case R.id.hot_goods_image7:
                skiphotGoodsActivity(5);
                break;
            case R.id.hot_goods_image8:
                skiphotGoodsActivity(6);
                break;
            case R.id.hot_goods_item1_layout:
                if (mGoodsListCommendBeans!=null){
                    bundle = new Bundle();
                    // putSerializable accepts the field because it is declared as ArrayList, which
                    // implements Serializable, whereas the List interface does not.
                    bundle.putSerializable("HotGoodsList",mGoodsListCommendBeans);
                    launchActivity(HotGoodsListActivity.class,bundle);
                }
                break;
        }
    }

    /**
     * Chooses the detail screen by the bean's fabric flag and passes goodsId and spuId as strings
     * plus isSpuId true; i comes only from onClick in the range 0 to 6, which setData has already
     * proved valid by reading those same indexes.
     */
    private void skiphotGoodsActivity(int i) {
        Intent intent;
        if (mGoodsListCommendBeans.get(i).isFabric()) {
            intent = new Intent(mContext, GoodsDetailsFabricActivity.class);
        } else {
            intent = new Intent(mContext, GoodsDetailsBulkCargoActivity.class);
        }
        intent.putExtra("goodsId", String.valueOf(mGoodsListCommendBeans.get(i).getGoodsId()));
        intent.putExtra("spuId", String.valueOf(mGoodsListCommendBeans.get(i).getSpuId()));
        intent.putExtra("isSpuId", true);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     *
     * @param target        跳转activity类名
     * @param bundle        数据快
     */
    protected void launchActivity(Class target, Bundle bundle) {
        // A null bundle starts the target with no extras; mContext is the context given at
        // construction.
        Intent intent = new Intent(mContext, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }
}
