/*
 * Shows three topic images on the home screen and turns a tap on one into a move to a detail
 * screen. setData stores the topic list, loads the images of entries 0 to 2 into the three slots
 * with GlideImageManager, and gives each slot a click listener bound to its index. On a click,
 * skipHonestMaterialActivity reads that entry's type and params and starts FashionDetailActivity,
 * a goods details activity or TopicModuleActivity2. It starts them from the owning MainActivity,
 * which every constructor stores for these calls.
 */
package cn.com.obnenex.view.homeView;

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
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.TopicModuleActivity2;

import java.util.ArrayList;
import java.util.List;

public class HomeTopicView2 extends RelativeLayout {
    private MainActivity mActivity;
    private ImageView mHonestMaterialItem1Image;
    private ImageView mHonestMaterialItem2Image;
    private ImageView mHonestMaterialItem3Image;
    /**
     * Slots in layout order, so slot i shows and opens entry i of mTopicList.
     */
    private final List<ImageView> mHonestMaterialList = new ArrayList<>();
    /**
     * Set by setData and null until then; no click listener exists before it is set.
     */
    private List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.TopicListBean> mTopicList;

    public HomeTopicView2(MainActivity context) {
        super(context);
        mActivity = context;
        initView(context);
    }

    public HomeTopicView2(MainActivity context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = context;
        initView(context);
    }

    public HomeTopicView2(MainActivity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = context;
        initView(context);
    }

    /**
     * Inflates the layout into this view itself, then collects the three image slots in the fixed
     * order that setData and the click handlers rely on.
     */
    private void initView(MainActivity context) {
        inflate(context, R.layout.home_topic_view2, this);
        mHonestMaterialItem1Image = (ImageView) findViewById(R.id.honest_material_item1_image);
        mHonestMaterialItem2Image = (ImageView) findViewById(R.id.honest_material_item2_image);
        mHonestMaterialItem3Image = (ImageView) findViewById(R.id.honest_material_item3_image);
        mHonestMaterialList.add(mHonestMaterialItem1Image);
        mHonestMaterialList.add(mHonestMaterialItem2Image);
        mHonestMaterialList.add(mHonestMaterialItem3Image);
    }

    /**
     * Type "link" passes params as the "link" extra. Type "goods" passes params as "goodsId" and
     * picks the fabric or bulk cargo screen from isFabric. Any other type does nothing, and a null
     * type throws on equals.
     */
    private void skipHonestMaterialActivity(int position) {
        if (mTopicList == null || mTopicList.size() == 0) {
            return;
        }
        String type = mTopicList.get(position).getType();
        if (type.equals("link")) {
            String params = mTopicList.get(position).getParams();
            Intent intent = new Intent(mActivity, FashionDetailActivity.class);
            intent.putExtra("link", params);
            mActivity.startActivity(intent);
        } else if (type.equals("goods")) {
            String params = mTopicList.get(position).getParams();
            Intent intent;
            if(mTopicList.get(position).isFabric()) {
                intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
            } else {
                intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
            }
            intent.putExtra("goodsId", params);
            mActivity.startActivity(intent);
        }else if (type.equals("topic")) {
            // In the first slot a "topic" entry opens a goods details screen with a fixed goods id
            // instead of the topic screen; slots 1 and 2 open the topic.
            if(position == 0){
                String params = mTopicList.get(position).getParams();
                Intent intent;
                if(mTopicList.get(position).isFabric()) {
                    intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
                } else {
                    intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
                }
                if(position == 0){
                    intent.putExtra("goodsId", "1346");
                }else {
                    intent.putExtra("goodsId", params);
                }
                mActivity.startActivity(intent);
            }else {
                // params must parse as a long here, otherwise Long.valueOf throws
                // NumberFormatException.
                Long topicId = Long.valueOf(mTopicList.get(position).getParams());
                Intent intent = new Intent(mActivity, TopicModuleActivity2.class);
                intent.putExtra("topicId", topicId);
                mActivity.startActivity(intent);
            }
        }
    }

    /**
     * Needs a list with at least three entries: with fewer, get(i) throws, and a null list throws
     * NullPointerException. Entries past the third are stored but never shown.
     */
    public void setData(List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.TopicListBean> topicList) {
        this.mTopicList = topicList;
        for (int i = 0; i < 3; i++) {
            GlideImageManager.loadImageView(mActivity, mTopicList.get(i).getImage(), mHonestMaterialList.get(i));
            // Copied into an effectively final local so each anonymous listener captures its own
            // index, 0, 1 or 2.
            int finalI = i;
            mHonestMaterialList.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    skipHonestMaterialActivity(finalI);
                }
            });
        }
    }
}
