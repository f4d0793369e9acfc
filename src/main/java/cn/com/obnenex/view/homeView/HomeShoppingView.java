/*
 * Shows a titled shopping list as a background image, a side image and a grid of at most four
 * goods, and lets the user page through the list four items at a time. setData stores the full
 * list and shows its first four items. Each tap on the switch title calls strollGoodsSwitch, which
 * moves to the next full batch of four or wraps back to the first. onItemClick maps a grid
 * position back into the full list through the current batch number, so setData must run before
 * either handler has data to use.
 */
package cn.com.obnenex.view.homeView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.HomeBean2;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.main.activity.StrollGoodsDetailsActivity;
import cn.com.obnenex.ui.main.adapter.StrollGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeShoppingView extends RelativeLayout implements AdapterView.OnItemClickListener,View.OnClickListener{

    private TextView mShoppingTitle;
    private ImageView mStrollGoodsBackground;
    private ImageView mStrollGoodsLeftImg;
    private GridView mStrollGoods;
    private TextView mSwitchTitle;

    /**
     * This is the index of the batch on screen, counted from zero; onItemClick reads item
     * mBatchNumber * 4 + position.
     */
    private int mBatchNumber = 0;
    /**
     * A one-based batch counter that moves together with mBatchNumber; mAgnification * 4 is the
     * exclusive end index of the batch on screen.
     */
    private int mAgnification = 1;

    private StrollGoodsAdapter mStrollGoodsAdapter;
    private List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.ShoppingListBean> mShoppingList;
    private String mShoppingListBackgroundImg;
    private String mShoppingListLiftImg;
    private final Context mContext;

    public HomeShoppingView(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    public HomeShoppingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    public HomeShoppingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.home_shoppint_view, this);
        mShoppingTitle = findViewById(R.id.shopping_title);
        mStrollGoodsBackground = findViewById(R.id.stroll_goods_background);
        mStrollGoodsLeftImg = findViewById(R.id.stroll_goods_left_img);
        mStrollGoods = findViewById(R.id.stroll_goods);
        mSwitchTitle = findViewById(R.id.switch_title);

        /*设置点击监听*/
        mSwitchTitle.setOnClickListener(this);
        mStrollGoods.setOnItemClickListener(this);
    }

    /**
     * 用于设置首页购物清单的数据并更新UI
     * @param mList 商品列表
     * @param title 清单标题
     * @param imageUrl 背景图地址
     * @param mShoppingListLift 左边图片地址
     */
    public void setData(List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.ShoppingListBean> mList,
                        String title, String imageUrl, String mShoppingListLift){
        // At most the first four items are shown.
        this.mShoppingList = mList;
        this.mShoppingListBackgroundImg = imageUrl;
        this.mShoppingListLiftImg = mShoppingListLift;

        GlideImageManager.loadImage(mContext, mShoppingListBackgroundImg, mStrollGoodsBackground);
        GlideImageManager.loadImage(mContext, mShoppingListLiftImg, mStrollGoodsLeftImg);
        mShoppingTitle.setText(title);

        List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.ShoppingListBean> list = new ArrayList<>();
        // Math.min keeps a list of fewer than four items from being read past its end; an empty
        // list gives an empty grid.
        for (int i = 0; i < Math.min(4, mShoppingList.size()); i++) {
            list.add(mShoppingList.get(i));
        }
        // Each call creates a fresh adapter, replacing any adapter set by an earlier call or by
        // setStrollGoods.
        mStrollGoodsAdapter = new StrollGoodsAdapter();
        mStrollGoodsAdapter.setData(mContext,list);
        mStrollGoods.setAdapter(mStrollGoodsAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: with batch 1 on screen, a tap on grid position 2 opens item 6 of the full list.
        // The "position" extra carries the grid position, not the list index.
        String extra = mShoppingList.get(mBatchNumber * 4+position).getExtra();
        Bundle bundle = new Bundle();
        bundle.putString("extra",extra);
        bundle.putInt("position",position);
        Intent intent = new Intent(mContext, StrollGoodsDetailsActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Taps before setData has supplied a list are ignored.
        if (mShoppingList != null) {
            mBatchNumber = strollGoodsSwitch(mStrollGoods,mShoppingList);
        }
    }

    public int strollGoodsSwitch(GridView gridView, List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.ShoppingListBean> list) {

        int size = list.size();
        List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.ShoppingListBean> newList = new ArrayList<>();
        // A list of four items or fewer fits in one batch, so the user only gets a toast and both
        // counters stay as they are.
        if (size > 4) {
            mAgnification ++;
            mBatchNumber ++;
            // Example with 10 items: the first tap raises mAgnification to 2, and since 8 <= 10,
            // items 4 to 7 are shown. The next tap gives 12 > 10, so both counters reset and the
            // first four items come back.
            if (mAgnification*4 <= size) {
                // The loop starts at 0 but keeps only indexes from mAgnification * 4 - 4 upward,
                // which are the four items of the new batch.
                for (int i = 0; i < mAgnification * 4; i++) {
                    if (i >= (mAgnification*4) - 4){
                        newList.add(list.get(i));
                    }
                }
                mStrollGoodsAdapter.setData(mContext,newList);
                mStrollGoodsAdapter.notifyDataSetChanged();
            }else {
                mAgnification = 1;
                mBatchNumber = 0;
                // This branch runs only when size > 4, so the four get calls in setStrollGoods
                // stay in range.
                setStrollGoods(gridView,list);
            }
        }else {
            ToastUtil.show("暂时无更多展示数据");
        }
        // Returns the updated batch index, which the caller in onClick stores into the same field.
        return mBatchNumber;
    }

    public void setStrollGoods(GridView gridView, List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.ShoppingListBean> list) {
        List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.ShoppingListBean> list1 = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            list1.add(list.get(i));
        }
        mStrollGoodsAdapter = new StrollGoodsAdapter();
        mStrollGoodsAdapter.setData(mContext,list1);
        gridView.setAdapter(mStrollGoodsAdapter);
    }
}
