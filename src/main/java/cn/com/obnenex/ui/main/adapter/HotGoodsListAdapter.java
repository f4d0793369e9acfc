/*
 * Shows recommended hot goods in a RecyclerView and forwards row taps to a listener as positions.
 * The adapter itself is the click handler and is attached to each row when the row is created.
 * onBindViewHolder writes the current position into the row's tag and onClick reads it back, so
 * the reported position follows whatever item the recycled row now holds. Each row shows an image,
 * a name and a price formatted by NumericalValueUtil after a yen sign.
 */
package cn.com.obnenex.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.HomeBean2;
import cn.com.obnenex.manager.GlideImageManager;

import java.util.ArrayList;

/**
 * 热门商品适配器
 */
public class HotGoodsListAdapter extends RecyclerView.Adapter<HotGoodsListAdapter.ViewHolder> implements View.OnClickListener {

    private final BaseActivity mActivity;
    /**
     * Must not be null, because getItemCount reads its size directly.
     */
    private final ArrayList<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListCommendBean> mGoodsListCommends;
    private HotGoodsListAdapter.OnItemClickListener mItemClickListener;

    public HotGoodsListAdapter(BaseActivity activity, ArrayList<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListCommendBean> homeGoodsListBeanList) {

        this.mActivity = activity;
        mGoodsListCommends = homeGoodsListBeanList;
    }

    @Override
    public HotGoodsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.hot_goods_item_layout, parent, false);
        HotGoodsListAdapter.ViewHolder holder = new HotGoodsListAdapter.ViewHolder(view);
        // The listener is attached once per created view rather than on each bind; the position it
        // reports comes from the tag set in onBindViewHolder.
        view.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(HotGoodsListAdapter.ViewHolder holder, int position) {
        GlideImageManager.loadImageViewDiskCache(mActivity, mGoodsListCommends.get(position).getImage(), holder.hotGoodsImg);
        holder.hotGoodsTitle.setText(mGoodsListCommends.get(position).getName());
        // The formatted price is shown after the yen sign and a space.
        holder.hotGoodsPrice.setText("¥ " + NumericalValueUtil.getReservedValue(mGoodsListCommends.get(position).getPrice()));
        // The tag must be refreshed on every bind, or a recycled row would report the position it
        // had before.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mGoodsListCommends.size();
    }


    @Override
    public void onClick(View v) {
        // Taps that arrive before a listener is set are ignored.
        if (mItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    public void setItemClickListener(OnItemClickListener onItemClick) {
        mItemClickListener = onItemClick;
    }

    /**
     * The position passed in is the adapter index stored in the tapped row's tag.
     */
    public interface OnItemClickListener {
        //利用回调方法
        void onItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView hotGoodsImg; //爆品图片
        ImageView shoppingCarButton;
        TextView hotGoodsTitle; //爆品标题
        TextView hotGoodsPrice; //爆品价格

        /**
         * Child views are looked up once per row, so binds can reuse them without searching again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            hotGoodsImg = (ImageView) itemView.findViewById(R.id.hot_goods_img);
            hotGoodsTitle = (TextView) itemView.findViewById(R.id.hot_goods_title);
            hotGoodsPrice = (TextView) itemView.findViewById(R.id.hot_goods_price);
            shoppingCarButton = (ImageView) itemView.findViewById(R.id.shopping_car_button);
        }
    }

}
