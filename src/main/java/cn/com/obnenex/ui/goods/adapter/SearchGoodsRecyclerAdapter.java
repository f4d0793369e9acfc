/*
 * Binds search-result goods into a RecyclerView whose GridLayoutManager decides the item layout.
 * getItemViewType reads the manager's current span count, onCreateViewHolder inflates the list or
 * grid layout for that type, and onBindViewHolder fills the shared GoodsRecyclerAdapter.ViewHolder
 * from the goods at that position. Tapping an item opens the fabric or bulk-cargo details screen
 * with the goods and SPU ids. The list reference is shared with the caller and can be swapped
 * through setListData.
 */
package cn.com.obnenex.ui.goods.adapter;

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
import cn.com.obnenex.manager.XCIndentTextView;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.goods.activity.SearchGoodsListActivity;
import cn.com.obnenex.view.RoundRelativeLayout;

import java.util.List;

public class SearchGoodsRecyclerAdapter extends  RecyclerView.Adapter<GoodsRecyclerAdapter.ViewHolder> {
    /**
     * Backing list stored by reference; every bind and the item count read it directly, so it must
     * be non-null.
     */
    private List<SearchGoodsListBean.GoodsListBean> mGoodsListBeans;
    private final SearchGoodsListActivity mActivity;
    private static final int VIEW_TYPE_BIG = 2;
    private static final int VIEW_TYPE_SMALL = 1;
    public static final int SPAN_COUNT_ONE = 1;
    public static final int SPAN_COUNT_THREE = 2;
    /**
     * Layout manager supplied by the activity; only its span count is read here, to pick the view
     * type.
     */
    private final GridLayoutManager mLayoutManager;

    public  SearchGoodsRecyclerAdapter(SearchGoodsListActivity activity,List<SearchGoodsListBean.GoodsListBean> goodsListBeans, GridLayoutManager layoutManager) {
        mGoodsListBeans = goodsListBeans;
        mActivity = activity;
        mLayoutManager = layoutManager;

    }


    /**
     * Replaces the list reference only; the adapter is not notified here, so the caller must call
     * a notify method for the RecyclerView to show the new data.
     */
    public void setListData(List<SearchGoodsListBean.GoodsListBean> goodsListBeans) {
        mGoodsListBeans = goodsListBeans;
    }


    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type. A span count equal to SPAN_COUNT_ONE yields
        // VIEW_TYPE_BIG, and any other count (for example SPAN_COUNT_THREE, which is 2) yields
        // VIEW_TYPE_SMALL, so holders built for the old type are not reused after the span count
        // changes.
        int viewType = 0;
        if (mLayoutManager.getSpanCount() == SPAN_COUNT_ONE) {
            viewType = VIEW_TYPE_BIG;
        } else {
            viewType = VIEW_TYPE_SMALL;
        }
        return viewType;
    }

    @Override
    public GoodsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // VIEW_TYPE_BIG inflates the list layout and any other type the grid layout, both with
        // attachToRoot false because RecyclerView attaches the view itself.
        if (viewType == VIEW_TYPE_BIG) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_recycler_list_layout, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_recycler_grid_layout, parent, false);
        }
        GoodsRecyclerAdapter.ViewHolder holder = new GoodsRecyclerAdapter.ViewHolder(view, viewType);

        return holder;
    }
    @Override
    public void onBindViewHolder(GoodsRecyclerAdapter.ViewHolder holder, int position) {

        final String image = mGoodsListBeans.get(position).getImage();
        String goodsName = mGoodsListBeans.get(position).getName();
        double price = mGoodsListBeans.get(position).getPrice();
        String unit = UnitUtil.getUnit(mGoodsListBeans.get(position).getUnit());
        boolean isFlashSale = mGoodsListBeans.get(position).isFlashSale();


        //显示标签
        holder.goodsTitle.setImages(mGoodsListBeans.get(position).getLabels());
        // The label images and the title text are sized with the same two numbers, 38 and 16,
        // passed to both calls.
        int imagePadding = 38;
        int scale = 16;
        holder.goodsTitle.setWidthAndHeight(imagePadding,scale);
        holder.goodsTitle.setText(imagePadding,scale, goodsName);
        holder.goodsMoney.setText(NumericalValueUtil.getReservedValue(price));
        // The unit follows the formatted price with a leading slash added to the string from
        // UnitUtil.getUnit.
        holder.unit.setText("/"+unit);
        GlideImageManager.loadImageViewDiskCacheLoding(mActivity, image, holder.goodsItemImage, 0, R.mipmap.error_image);
        // Both branches set visibility because holders are recycled: without the GONE branch a
        // reused view would keep the badge of a flash-sale item bound earlier.
        if(isFlashSale){
            holder.timeLimitedDiscountImg.setVisibility(View.VISIBLE);
        }else{
            holder.timeLimitedDiscountImg.setVisibility(View.GONE);
        }
        // A new listener is set on each bind and reads the goods at the bound position when
        // tapped. It chooses the fabric details screen when isFabric() is true and the bulk-cargo
        // screen otherwise, and passes goodsId and spuId as extras.
        holder.mGoodsItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (mGoodsListBeans.get(position).isFabric()) {
                    intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
                } else {
                    intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
                }
                intent.putExtra("goodsId",mGoodsListBeans.get(position).getGoodsId());
                intent.putExtra("spuId",mGoodsListBeans.get(position).getSpuId());
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGoodsListBeans.size();
    }

    /**
     * Holder that caches the item layout's views, found once by id, so binding does not search the
     * view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RoundRelativeLayout mGoodsItemLayout;
        public ImageView goodsItemImage,timeLimitedDiscountImg;
        public XCIndentTextView goodsTitle;
        public TextView goodsMoney,unit;
        public ViewHolder(View view,int viewType) {
            super(view);
            mGoodsItemLayout = (RoundRelativeLayout)view.findViewById(R.id.goods_item_layout);
            goodsItemImage = (ImageView)view.findViewById(R.id.goods_item_image);
            goodsTitle = (XCIndentTextView)view.findViewById(R.id.goods_title);
            goodsMoney = (TextView)view.findViewById(R.id.goods_money);
            unit = (TextView)view.findViewById(R.id.unit);
            timeLimitedDiscountImg = (ImageView) view.findViewById(R.id.time_limited_discount_img);
        }
    }
}
