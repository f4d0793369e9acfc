/*
 * Shows brand logos and names in a RecyclerView, one brand_zone_item_layout per brand. A tap on a
 * row is passed to an OnItemClickListener that the host registers, together with the row's
 * position. Which brand to open is left to the host.
 */
package cn.com.obnenex.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.HomeBean2;
import cn.com.obnenex.manager.GlideImageManager;

import java.util.List;

/**
 * Describe: 品牌专区列表适配器
 */

public class BrandZoneRecyclerAdapter extends RecyclerView.Adapter<BrandZoneRecyclerAdapter.ViewHolder> {

    private final Context mContext;

    /**
     * The caller's list is held by reference. getItemCount calls size() on it, so it must not be
     * null.
     */
    private List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.BrandListBean> mBrandList;

    public BrandZoneRecyclerAdapter(Context context, List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.BrandListBean> brandList) {
        mContext = context;
        mBrandList = brandList;
    }

    /**
     * This replaces the list without notifying, so the caller must refresh the adapter afterwards.
     */
    public void setData(List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.BrandListBean> list) {
        this.mBrandList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.brand_zone_item_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The logo is loaded through GlideImageManager's disk-cache helper straight into the row's
        // image view.
        GlideImageManager.loadImageViewDiskCache(mContext, mBrandList.get(position).getLogo(), holder.brandZoneImg);
        holder.brandZoneName.setText(mBrandList.get(position).getName());

        // setOnViewItemClickListener must be called before any row is tapped, because the listener
        // field is used without a null check. The position passed is the one captured at bind
        // time.
        holder.brandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mBrandList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout brandLayout;
        ImageView brandZoneImg;
        TextView brandZoneName;

        public ViewHolder(View itemView) {
            super(itemView);

            brandLayout = itemView.findViewById(R.id.brand_layout);
            brandZoneImg = itemView.findViewById(R.id.brand_zone_img);
            brandZoneName = itemView.findViewById(R.id.brand_zone_name);

        }
    }

    //创建一个回调接口
    public interface OnItemClickListener {
        /**
         * The view is the tapped row layout, and position is its index in the brand list at bind
         * time.
         */
        void onItemClick(View v, int position);
    }

    //设置set方法
    private OnItemClickListener itemClickListener;

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setOnViewItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
