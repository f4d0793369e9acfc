/*
 * Binds goods to a recycler whose grid layout manager can switch between one column and several.
 * The view type is worked out from the manager's current span count each time: a span of one uses
 * the wide list layout, and any other span uses the grid layout. Each item shows a labelled title,
 * a price with its unit, an image and a flash-sale badge, and tapping it opens the goods details
 * screen with the goods and spu ids. setGoodsList swaps the list without notifying the adapter.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GoodsList;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.XCIndentTextView;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.goods.activity.GoodsListActivity;

import java.util.List;

public class GoodsRecyclerAdapter extends RecyclerView.Adapter<GoodsRecyclerAdapter.ViewHolder> {

    private List<GoodsList.GoodsListBean> mGoodsListBeans;
    private final GoodsListActivity mActivity;
    /**
     * Shared with the owning screen, so changing its span count changes the view type of items
     * bound after the change; holders already on screen keep their layout until they are rebound.
     */
    private final GridLayoutManager mLayoutManager;

    public GoodsRecyclerAdapter(GoodsListActivity context, List<GoodsList.GoodsListBean> goodsListBeans, GridLayoutManager layoutManager) {
        this.mGoodsListBeans = goodsListBeans;
        this.mActivity = context;
        this.mLayoutManager = layoutManager;
    }

    public void setGoodsList(List<GoodsList.GoodsListBean> goodsList) {
        // Only the reference changes; the caller must notify the adapter for the recycler to
        // redraw.
        this.mGoodsListBeans = goodsList;
    }

    private static final int VIEW_TYPE_SMALL = 0x0001;
    private static final int VIEW_TYPE_BIG = 0x0002;

    @Override
    public int getItemViewType(int position) {
        // Example: a span of 1 gives VIEW_TYPE_BIG, the list row, and a span of 2 gives
        // VIEW_TYPE_SMALL, the grid cell.
        if (mLayoutManager.getSpanCount() == SPAN_COUNT_ONE) {
            return VIEW_TYPE_BIG;
        }
        return VIEW_TYPE_SMALL;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mGoodsItemLayout;
        public ImageView goodsItemImage;
        public XCIndentTextView goodsTitle;
        public TextView goodsMoney;
        public TextView unit;
        public ImageView timeLimitedDiscountImg;


        /**
         * Both layouts are searched for the same six ids, so each layout must contain all of them
         * or binding will hit a null view.
         */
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

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The big type inflates the full-width list layout; every other type falls through to the
        // grid layout.
        if (viewType == VIEW_TYPE_BIG) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_recycler_list_layout, parent, false);
            return new ViewHolder(view, viewType);
        }

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_recycler_grid_layout, parent, false);

        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String img = mGoodsListBeans.get(position).getImage();
        String title = mGoodsListBeans.get(position).getName();
        double price = mGoodsListBeans.get(position).getPrice();
        String des_unit = mGoodsListBeans.get(position).getUnit();
        boolean flashSale = mGoodsListBeans.get(position).isFlashSale();
        String unit = UnitUtil.getUnit(des_unit);

        // The label images go to the title view first, and the same 38 and 16 pair is passed both
        // to the size call and to setText.
        holder.goodsTitle.setImages(mGoodsListBeans.get(position).getLabs());
        holder.goodsTitle.setWidthAndHeight(38, 16);
        holder.goodsTitle.setText(38, 16, mGoodsListBeans.get(position).getName());
        holder.goodsMoney.setText(NumericalValueUtil.getReservedValue(price));
        holder.unit.setText("/" + unit);

        GlideImageManager.loadImageView(mActivity, img, holder.goodsItemImage);

        /*是否显示限时折扣购*/
        if (flashSale) {
            // Both branches set visibility because holders are reused, so a badge left visible by
            // an earlier flash-sale item must be hidden again.
            holder.timeLimitedDiscountImg.setVisibility(View.VISIBLE);
        } else {
            holder.timeLimitedDiscountImg.setVisibility(View.GONE);
        }

        holder.mGoodsItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
                // The details screen gets the goodsId and spuId extras from the bean at the
                // position captured when this holder was bound.
                intent.putExtra("goodsId", mGoodsListBeans.get(position).getGoodsId());
                intent.putExtra("spuId", mGoodsListBeans.get(position).getSpuId());
                mActivity.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // No null check here, so the list passed at construction or through setGoodsList must not
        // be null.
        return mGoodsListBeans.size();
    }

    // 每行一列
    public static final int SPAN_COUNT_ONE = 1;

    /**
     * Value 2 is the multi-column span; getItemViewType treats every span other than
     * SPAN_COUNT_ONE as the grid case.
     */
    public static final int SPAN_COUNT_THREE = 2;

}
