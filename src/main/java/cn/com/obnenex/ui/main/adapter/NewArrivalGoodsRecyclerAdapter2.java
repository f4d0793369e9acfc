/*
 * Shows new-arrival goods in a RecyclerView, with the same item views and click path as
 * NewArrivalGoodsRecyclerAdapter but its own _2 layout. Every item view reports clicks to this
 * adapter. onClick reads back the position that onBindViewHolder stored as the view's tag and
 * passes it to the OnItemClickListener. setData swaps the list without refreshing.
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

public class NewArrivalGoodsRecyclerAdapter2 extends
        RecyclerView.Adapter<NewArrivalGoodsRecyclerAdapter2.ViewHolder> implements View.OnClickListener {

    /**
     * Null until setItemClickListener. A click with no listener does nothing.
     */
    private OnItemClickListener mItemClickListener;
    private final Context mContext;

    /**
     * Held by reference, not copied. getItemCount reads its size without a null check, so it must
     * be set before the RecyclerView asks for a count.
     */
    private List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListNewBean> mGoodsListNew;

    public NewArrivalGoodsRecyclerAdapter2(Context context,
             List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListNewBean> goodsListNew) {
        this.mContext = context;
        this.mGoodsListNew = goodsListNew;
    }

    @Override
    public int getItemCount() {
        return mGoodsListNew.size();
    }

    /**
     * Only replaces the reference. A notify call from the caller is needed to redraw.
     */
    public void setData(List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListNewBean> goodsListNew) {
        this.mGoodsListNew = goodsListNew;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // The tag is the Integer position stored during binding, unboxed by the cast.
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
        // Inflated with the parent for layout params and attach set to false, because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_arrival_goods_item_layout_2, parent, false);
        ViewHolder holder = new ViewHolder(view);

        // This single adapter instance listens on every item. Positions are told apart through the
        // view tag.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bind is skipped for a null or empty list, leaving the views and their tag as they
        // were.
        if (mGoodsListNew!=null && mGoodsListNew.size() != 0) {
            // Images go through GlideImageManager.loadImageViewDiskCache rather than plain
            // loadImageView.
            GlideImageManager.loadImageViewDiskCache(mContext, mGoodsListNew.get(position).getImage(), holder.goodsImg);
            holder.goodsName.setText(mGoodsListNew.get(position).getName());
            holder.goodsPrice.setText(NumericalValueUtil.getReservedValue(mGoodsListNew.get(position).getPrice()));

            // The click later reports this bind-time position.
            holder.itemView.setTag(position);
        }
    }

    /**
     * Finds the three views once per holder, so binding only sets their content.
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
