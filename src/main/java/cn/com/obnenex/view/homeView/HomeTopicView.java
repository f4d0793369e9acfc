/*
 * Shows five topic images and opens a target screen when one is tapped. initView collects the five
 * ImageViews in order. setData stores the topic list, loads image i into view i and gives each
 * view a listener that calls skipHonestMaterialActivity with its index. That method reads the
 * entry's type and, passing the entry's params, opens an article link, a fabric or bulk-cargo
 * goods page, or a topic page.
 */
package cn.com.obnenex.view.homeView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.HomeBean2;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.main.activity.FashionDetailActivity;
import cn.com.obnenex.ui.main.activity.TopicModuleActivity2;

import java.util.ArrayList;
import java.util.List;

public class HomeTopicView extends RelativeLayout {
    private final Context mContext;

    private ImageView mHonestMaterialItem1Image;
    private ImageView mHonestMaterialItem2Image;
    private ImageView mHonestMaterialItem3Image;
    private ImageView mHonestMaterialItem4Image;
    private ImageView mHonestMaterialItem5Image;

    /**
     * The five image views are kept in position order, so index i pairs view i with topic entry i.
     */
    private final List<ImageView> mHonestMaterialList = new ArrayList<>();
    private List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.TopicListBean> mTopicList;

    public HomeTopicView(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    public HomeTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    public HomeTopicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.home_topic_view, this);
        mHonestMaterialItem1Image = findViewById(R.id.honest_material_item1_image);
        mHonestMaterialItem2Image = findViewById(R.id.honest_material_item2_image);
        mHonestMaterialItem3Image = findViewById(R.id.honest_material_item3_image);
        mHonestMaterialItem4Image = findViewById(R.id.honest_material_item4_image);
        mHonestMaterialItem5Image = findViewById(R.id.honest_material_item5_image);

        mHonestMaterialList.add(mHonestMaterialItem1Image);
        mHonestMaterialList.add(mHonestMaterialItem2Image);
        mHonestMaterialList.add(mHonestMaterialItem3Image);
        mHonestMaterialList.add(mHonestMaterialItem4Image);
        mHonestMaterialList.add(mHonestMaterialItem5Image);
    }

    private void skipHonestMaterialActivity(int p) {
        // Taps made before a list is set, or while the list is empty, do nothing. A type other
        // than the three handled here also starts nothing.
        if (mTopicList != null && mTopicList.size() != 0) {
            String type = mTopicList.get(p).getType();
            if (type.equals("link")) {
                /*长文跳转*/
                String params = mTopicList.get(p).getParams();
                Intent intent = new Intent(mContext, FashionDetailActivity.class);
                intent.putExtra("link",params);
                mContext.startActivity(intent);
            } else if(type.equals("goods")) {
                /*商品跳转*/
                String id = mTopicList.get(p).getParams();
                Intent intent;
                // isFabric chooses between the two goods detail screens; both receive the same
                // "goodsId" extra.
                if (mTopicList.get(p).isFabric()) {
                    intent = new Intent(mContext, GoodsDetailsFabricActivity.class);
                } else {
                    intent = new Intent(mContext, GoodsDetailsBulkCargoActivity.class);
                }
                intent.putExtra("goodsId",id);
                mContext.startActivity(intent);
            } else if (type.equals("topic")) {
                /*跳转专题活动*/
                Long id = Long.valueOf(mTopicList.get(p).getParams());
                // The id comes from Long.valueOf on params, which throws NumberFormatException
                // unless params holds a decimal number; the id is sent on as a Long extra.
                Intent intent = new Intent(mContext, TopicModuleActivity2.class);
                intent.putExtra("topicId",id);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 用于设置首页主题的数据并更新UI
     * @param mList 主题列表
     */
    public void setData(List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.TopicListBean>  mList){
        this.mTopicList = mList;

        // The loop reads five entries, so mList needs at least five, or get throws
        // IndexOutOfBoundsException. Entries after the fifth are not shown.
        for (int i = 0; i < 5; i++) {
            GlideImageManager.loadImageView(mContext,mTopicList.get(i).getImage(),mHonestMaterialList.get(i));
            // A final copy of i lets each anonymous listener keep its own index.
            final int finalI = i;
            mHonestMaterialList.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipHonestMaterialActivity(finalI);
                }
            });
        }
    }
}
