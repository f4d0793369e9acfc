/*
 * Shows new-arrival goods in a RecyclerView, each with an image, name and formatted price. The
 * adapter itself is the click listener on every item view. onBindViewHolder stores the bound
 * position as the view's tag, onClick reads it back and hands it to the registered
 * OnItemClickListener. The list comes from the constructor or from setData, and neither one
 * refreshes the view.
 */
package cn.com.obnenex.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.HomeBean2;
import cn.com.obnenex.manager.GlideImageManager;

import java.util.List;

public class NewArrivalGoodsRecyclerAdapter extends
        RecyclerView.Adapter<NewArrivalGoodsRecyclerAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Null until setItemClickListener is called. Clicks are ignored while it is null.
     */
    private OnItemClickListener mItemClickListener;
    private final Context mContext;

    /**
     * Held by reference, not copied. It must be non-null, since getItemCount reads its size
     * without a check.
     */
    private List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListNewBean> mGoodsListNew;

    public NewArrivalGoodsRecyclerAdapter(Context context, List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListNewBean> goodsListNew) {
        this.mContext = context;
        this.mGoodsListNew = goodsListNew;
    }

    @Override
    public int getItemCount() {
        // Reports one row per entry in the list, so binding only reads positions that exist.
        return mGoodsListNew.size();
    }

    /**
     * Swaps the list only. The caller must call a notify method for the view to show the new data.
     */
    public void setData(List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListNewBean> goodsListNew) {
        this.mGoodsListNew = goodsListNew;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // The tag is the Integer position stored during binding, and the cast unboxes it. A
            // view that was never bound has no such tag.
            mItemClickListener.onItemClick((int) view.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false gives the item the parent's layout
        // params and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_arrival_goods_item_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);

        // One listener instance serves every item. The clicked item is told apart only by the
        // position tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An empty list skips binding entirely, so the views keep their previous content and tag.
        if (mGoodsListNew.size() != 0) {
            // Uses GlideImageManager.loadImageView, which is not the disk-cache variant used by
            // NewArrivalGoodsRecyclerAdapter2.
            GlideImageManager.loadImageView(mContext, mGoodsListNew.get(position).getImage(), holder.goodsImg);
            holder.goodsName.setText(mGoodsListNew.get(position).getName());
            holder.goodsPrice.setText(NumericalValueUtil.getReservedValue(mGoodsListNew.get(position).getPrice()));

            // The tag records the position at bind time, and that is the value a later click
            // reports.
            holder.itemView.setTag(position);
        }
    }

    /**
     * Looks up the image, name and price views once, when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView goodsImg;
        TextView goodsName;
        TextView goodsPrice;

        public ViewHolder(View itemView) {
            super(itemView);

            goodsImg = (ImageView) itemView.findViewById(R.id.new_arrival_image);
            goodsName = (TextView) itemView.findViewById(R.id.new_arrival_title);
            goodsPrice = (TextView) itemView.findViewById(R.id.new_arrival_price);
        }
    }

}
