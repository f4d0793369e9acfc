/*
 * Shows a new-arrival block made of a title, a background image, a header image and two horizontal
 * goods rows. setData splits the bean list by position, putting the first three beans in the top
 * row and the rest in the bottom row. On its first call setData builds both row adapters, layout
 * managers, spacing decorations and item click handlers; on later calls it only hands over the new
 * row data and refreshes. An item click opens a detail screen chosen by that bean's fabric flag,
 * and a click on either background image opens a more-items screen with the whole list.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.HomeBean2;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.main.activity.NewArrivalActivity;
import cn.com.obnenex.ui.main.adapter.NewArrivalGoodsRecyclerAdapter;
import cn.com.obnenex.ui.main.adapter.NewArrivalGoodsRecyclerAdapter2;
import cn.com.obnenex.view.RecyclerViewSpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新品上架的View
 */
public class HomeNewView extends RelativeLayout implements View.OnClickListener {
    private final Context mContext;
    private TextView mNewTitle;
    private ImageView mNewArrivalBackgroundImg;
    private RecyclerView mNewArrivalGoods;
    private RecyclerView mNewArrivalGoods2;
    /**
     * Both adapters are created together in the first setData, so a null first adapter means
     * neither one exists yet.
     */
    private NewArrivalGoodsRecyclerAdapter mNewArrivalGoodsRecyclerAdapter;
    private NewArrivalGoodsRecyclerAdapter2 mNewArrivalGoodsRecyclerAdapter2;
    private RelativeLayout mNewArrivalLayout;
    /**
     * Last list passed to setData; it stays null until then, which onClick checks because the
     * image listeners are attached at construction.
     */
    private ArrayList<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListNewBean> mGoodsListNewBeans;
    private String mNewArrivalBackgroundImgPath;
    private ImageView mNewArrivalBackgroundHeaderImg;

    /**
     * Each constructor stores the context and runs initView, so the child views exist as soon as
     * construction ends.
     */
    public HomeNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        initView(context);
    }

    public HomeNewView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
        initView(context);
    }

    public HomeNewView(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    /**
     * Listeners go on both background images here, before any data exists, so the shared onClick
     * must handle a null list.
     */
    private void initView(Context context) {
        //加载对应布局
        View.inflate(context, R.layout.home_new_view, this);
        mNewArrivalLayout = findViewById(R.id.new_arrival_layout);
        mNewTitle = findViewById(R.id.new_title);
        mNewArrivalBackgroundImg = findViewById(R.id.new_arrival_background_img);
        mNewArrivalBackgroundHeaderImg = findViewById(R.id.new_arrival_background_header_img);
        mNewArrivalGoods = findViewById(R.id.new_arrival_goods);
        mNewArrivalGoods2 = findViewById(R.id.new_arrival_goods_2);


        //添加item的点击事件
        mNewArrivalBackgroundImg.setOnClickListener(this);
        mNewArrivalBackgroundHeaderImg.setOnClickListener(this);
    }

    /**
     * 第二个子item项的点击监听
     *
     * @param newArrivalGoodsRecyclerAdapter2
     * @param secondList
     */
    private void newArrivalGoodsListener2(NewArrivalGoodsRecyclerAdapter2 newArrivalGoodsRecyclerAdapter2, final List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListNewBean> secondList) {

        //第二个的item点击监听
        newArrivalGoodsRecyclerAdapter2.setItemClickListener(new NewArrivalGoodsRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // i is the position within the bottom row, so it indexes secondList directly; the
                // position in the full list is i + 3, so the first bottom item is bean 3.
                Intent intent = null;
                //根据当前下角标判断是否是布料，从而开启不同的界面
                if (secondList.get(i).isFabric()) {
                    intent = new Intent(mContext, GoodsDetailsFabricActivity.class);
                } else {
                    intent = new Intent(mContext, GoodsDetailsBulkCargoActivity.class);
                }
                //带上点击获取的商品id传递到详情界面
                intent.putExtra("goodsId", String.valueOf(secondList.get(i).getGoodsId()));
                //添加spuID
                intent.putExtra("spuId", String.valueOf(secondList.get(i).getSpuId()));
                // Extras match the top-row handler: goodsId and spuId as strings and isSpuId true.
                intent.putExtra("isSpuId", true);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 第一个子item项的点击监听
     *
     * @param newArrivalGoodsRecyclerAdapter
     * @param firstList
     */

    private void newArrivalGoodsListener(NewArrivalGoodsRecyclerAdapter newArrivalGoodsRecyclerAdapter, final List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListNewBean> firstList) {
        //第一个的item点击监听
        newArrivalGoodsRecyclerAdapter.setItemClickListener(new NewArrivalGoodsRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Top-row handler; here i is both the row position and the position in the full
                // list, since the top row holds beans 0 to 2.
                Intent intent = null;
                //根据当前下角标判断是否是布料，从而开启不同的界面
                if (firstList.get(i).isFabric()) {
                    intent = new Intent(mContext, GoodsDetailsFabricActivity.class);
                } else {
                    intent = new Intent(mContext, GoodsDetailsBulkCargoActivity.class);
                }
                //带上点击获取的商品id传递到详情界面
                intent.putExtra("goodsId", String.valueOf(firstList.get(i).getGoodsId()));
                //添加spuID
                intent.putExtra("spuId", String.valueOf(firstList.get(i).getSpuId()));
                intent.putExtra("isSpuId", true);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 设置数据
     *
     * @param goodsListNewBeans
     * @param newTitle
     */
    public void setData(ArrayList<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListNewBean> goodsListNewBeans,
                        String newTitle, String newArrivalBackgroundImgPath,String newArrivalBackgroundHeaderImg) {
        // Requires a non-null list, because the split loop calls size() on it; the list is stored
        // unsplit so the more-items click sends every bean.
        mGoodsListNewBeans = goodsListNewBeans;
        mNewTitle.setText(newTitle);
        mNewArrivalBackgroundImgPath = newArrivalBackgroundImgPath;
        GlideImageManager.loadImage(mContext, mNewArrivalBackgroundImgPath, mNewArrivalBackgroundImg);
        GlideImageManager.loadImageView(mContext,newArrivalBackgroundHeaderImg,mNewArrivalBackgroundHeaderImg);
        //首先声明两个集合，用于存放第一行和第二行的数据
        final List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListNewBean> firstList = new ArrayList<>();
        final List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListNewBean> secondList = new ArrayList<>();
        //根据集合的下标来划分两行显示的数据
        for (int i = 0; i < mGoodsListNewBeans.size(); i++) {
            if (i < 3) {
                firstList.add(mGoodsListNewBeans.get(i));
            } else {
                secondList.add(mGoodsListNewBeans.get(i));
            }
        }
        //判空
        if (mNewArrivalGoodsRecyclerAdapter == null) {
            //创建一个集合，用于接收recycleView的自定义装饰对象参数
            HashMap<String, Integer> integerHashMap = new HashMap<>();
            //以下设置的表示：下不设置
            integerHashMap.put("top_decoration", 20);
            integerHashMap.put("bottom_decoration", 0);
            integerHashMap.put("left_decoration", 10);
            integerHashMap.put("right_decoration", 10);


            //实例化适配器对象，放入数据
            mNewArrivalGoodsRecyclerAdapter = new NewArrivalGoodsRecyclerAdapter(mContext, firstList);
            mNewArrivalGoodsRecyclerAdapter2 = new NewArrivalGoodsRecyclerAdapter2(mContext, secondList);

            //实例化布局管理器对象，给recycleView设置横竖向
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            //第一行的商品列表
            mNewArrivalGoods.setLayoutManager(linearLayoutManager);//设置布局
            mNewArrivalGoods.addItemDecoration(new RecyclerViewSpacesItemDecoration(integerHashMap));//设置装饰
            mNewArrivalGoods.setAdapter(mNewArrivalGoodsRecyclerAdapter);//设置显示的数据


            //实例化布局管理器对象，给recycleView设置横竖向
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
            linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
            //以下设置的表示：上不设置
            HashMap<String, Integer> integerHashMap2 = new HashMap<>();
            integerHashMap2.put("top_decoration", 0);
            integerHashMap2.put("bottom_decoration", 20);
            integerHashMap2.put("left_decoration", 10);
            integerHashMap2.put("right_decoration", 10);

            //第二行的商品列表
            mNewArrivalGoods2.setLayoutManager(linearLayoutManager2);//设置布局
            mNewArrivalGoods2.addItemDecoration(new RecyclerViewSpacesItemDecoration(integerHashMap2));//设置装饰
            mNewArrivalGoods2.setAdapter(mNewArrivalGoodsRecyclerAdapter2);//设置显示的数据

            //第一行的商品点击监听方法
            newArrivalGoodsListener(mNewArrivalGoodsRecyclerAdapter, firstList);
            //添加第二行的点击监听方法
            newArrivalGoodsListener2(mNewArrivalGoodsRecyclerAdapter2, secondList);
        } else {
            //不为null，则刷新数据
            mNewArrivalGoodsRecyclerAdapter.setData(firstList);
            mNewArrivalGoodsRecyclerAdapter2.setData(secondList);
            //并刷新
            mNewArrivalGoodsRecyclerAdapter.notifyDataSetChanged();
            mNewArrivalGoodsRecyclerAdapter2.notifyDataSetChanged();

        }

    }

    /**
     * 新品上架，进入查看更多界面
     * @param v
     */
    @Override
    public void onClick(View v) {
        Bundle bundle;
        // Both background images lead here; with no data yet the click does nothing.
        if (mGoodsListNewBeans!=null){
            //点击查看更多后，开启新的界面
            bundle = new Bundle();
            // putSerializable accepts the field because it is declared as ArrayList, which
            // implements Serializable.
            bundle.putSerializable("GoodsListNew",mGoodsListNewBeans);
            launchActivity(NewArrivalActivity.class,bundle);
        }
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
