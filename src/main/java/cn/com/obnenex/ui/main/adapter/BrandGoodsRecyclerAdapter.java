/*
 * Binds goods search results into a RecyclerView and picks a layout per item from the span count
 * of the GridLayoutManager it is given. With one column each item inflates the list-row layout;
 * otherwise it inflates the grid-cell layout. onBindViewHolder fills the holder from the bean at
 * that index, and a tap opens the fabric or the bulk-cargo detail screen. The adapter and its
 * caller share the layout manager and the goods list, so the layout manager's span count decides
 * which layout the next holders get.
 */
package cn.com.obnenex.ui.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.SearchGoodsListBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.goods.adapter.GoodsRecyclerAdapter;
import cn.com.obnenex.view.RoundRelativeLayout;

import java.util.List;

/**
 * Describe: 品牌商品列表适配器
 */

public class BrandGoodsRecyclerAdapter extends RecyclerView.Adapter<GoodsRecyclerAdapter.ViewHolder> {

    /**
     * getItemViewType checks the span count against SPAN_COUNT_ONE only. A count of 1 gives
     * VIEW_TYPE_BIG, and any other count, such as 2, gives VIEW_TYPE_SMALL.
     */
    public static final int SPAN_COUNT_ONE = 1;
    public static final int SPAN_COUNT_THREE = 2;
    /**
     * GridLayout 网格展示
     */
    private static final int VIEW_TYPE_SMALL = 1;

    /**
     * LinearLayout 一行展示
     */
    private static final int VIEW_TYPE_BIG = 2;

    /**
     * This layout manager is read on every getItemViewType call, so changing its span count and
     * then refreshing the adapter switches the layout that new holders inflate.
     */
    private final GridLayoutManager mLayoutManager;

    /**
     * The caller's list is held by reference and must not be null, because getItemCount calls
     * size() on it without a check.
     */
    private List<SearchGoodsListBean.GoodsListBean> mGoodsListBeans;
    private final Activity mActivity;


    public BrandGoodsRecyclerAdapter(Activity mActivity, List<SearchGoodsListBean.GoodsListBean> goodsListBeans, GridLayoutManager layoutManager) {
        this.mGoodsListBeans = goodsListBeans;
        this.mActivity = mActivity;
        this.mLayoutManager = layoutManager;
    }

    /**
     * This only swaps the reference and does not notify. The caller must trigger a refresh for the
     * RecyclerView to show the new data.
     */
    public void setListData(List<SearchGoodsListBean.GoodsListBean> data) {
        mGoodsListBeans = data;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, span count 1 returns VIEW_TYPE_BIG (one item per row), and span count 2
        // returns VIEW_TYPE_SMALL (grid cells).
        if (mLayoutManager.getSpanCount() == SPAN_COUNT_ONE) {
            return VIEW_TYPE_BIG;
        }
        return VIEW_TYPE_SMALL;
    }

    @Override
    public GoodsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_BIG) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_recycler_list_layout, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_recycler_grid_layout, parent, false);
        }
        // The view type is passed on so the holder is built for the same layout that was just
        // inflated.
        return new GoodsRecyclerAdapter.ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(GoodsRecyclerAdapter.ViewHolder holder, final int position) {
        String image = mGoodsListBeans.get(position).getImage();
        mGoodsListBeans.get(position).getName();
        double price = mGoodsListBeans.get(position).getPrice();
        String unit = mGoodsListBeans.get(position).getUnit();
        boolean flashSale = mGoodsListBeans.get(position).isFlashSale();

        // The raw unit is converted through UnitUtil before it is shown with a leading "/", for
        // example "/" + converted unit.
        unit = UnitUtil.getUnit(unit);

        // The label images and a 38 by 16 size are given to the title view before the name text is
        // set.
        holder.goodsTitle.setImages(mGoodsListBeans.get(position).getLabels());
        holder.goodsTitle.setWidthAndHeight(38, 16);
        holder.goodsTitle.setText(38, 16, mGoodsListBeans.get(position).getName());
        // The price is formatted through NumericalValueUtil rather than shown as the raw double.
        holder.goodsMoney.setText(NumericalValueUtil.getReservedValue(price));
        holder.unit.setText("/" + unit);
        GlideImageManager.loadImageViewDiskCacheLoding(mActivity,
                image, holder.goodsItemImage, 0, R.mipmap.error_image);

        //标签
        if (flashSale) {
            holder.timeLimitedDiscountImg.setVisibility(View.VISIBLE);
        } else {
            holder.timeLimitedDiscountImg.setVisibility(View.GONE);
        }

        // The listener captures the position at bind time and reads the list when the click
        // happens. If the list changes without a rebind, the tap opens whatever item sits at that
        // index.
        holder.mGoodsItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Fabric goods open GoodsDetailsFabricActivity and all other goods open
                // GoodsDetailsBulkCargoActivity. Both receive the same goodsId and spuId extras.
                if (mGoodsListBeans.get(position).isFabric()) {
                    intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
                } else {
                    intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
                }
                intent.putExtra("goodsId", mGoodsListBeans.get(position).getGoodsId());
                intent.putExtra("spuId", mGoodsListBeans.get(position).getSpuId());

                mActivity.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return mGoodsListBeans.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RoundRelativeLayout mGoodsItemLayout;
        public ImageView goodsItemImage;
        public TextView goodsTitle;
        public TextView goodsMoney;
        public TextView unit;
        public ImageView timeLimitedDiscountImg;

        public ViewHolder(View view, int viewType) {
            super(view);
            mGoodsItemLayout = view.findViewById(R.id.goods_item_layout);
            goodsItemImage = view.findViewById(R.id.goods_item_image);
            goodsTitle = view.findViewById(R.id.goods_title);
            goodsMoney = view.findViewById(R.id.goods_money);
            unit = view.findViewById(R.id.unit);
            timeLimitedDiscountImg = view.findViewById(R.id.time_limited_discount_img);

        }
    }

}
