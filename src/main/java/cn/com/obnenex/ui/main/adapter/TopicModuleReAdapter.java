/*
 * Feeds a RecyclerView with an optional header view followed by every goods item of a set of topic
 * modules, flattened into one list. When a header is set it takes position 0, so getItemCount adds
 * one, getItemViewType reports TYPE_HEAD there, and onBindViewHolder shifts later positions back
 * by one. The header view is used as given and never bound. Only goods rows are inflated and
 * filled with image, name and price.
 */
package cn.com.obnenex.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GoodsData;
import cn.com.obnenex.bean.Responses.TopicModuleData;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.main.activity.TopicModuleActivity2;
import cn.com.obnenex.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class TopicModuleReAdapter extends RecyclerView.Adapter<TopicModuleReAdapter.ViewHolder> {
    private final TopicModuleActivity2 mActivity;
    private final List<GoodsData> mAllList;
    public final static int TYPE_HEAD=0;
    public final static int TYPE_NORMAL=1;
    public View Viewhead;

    /**
     * Only stores the view; the count and types change from the next query, so call it before the
     * list is laid out or refresh the adapter afterwards.
     */
    public void addHeadView(View view){
        Viewhead=view;
    }

    /**
     * True only at position 0, and only once a header is set.
     */
    public boolean isHeadState(int position){
        if (Viewhead==null) return false;
            if (position == 0) return true;
            return false;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeadState(position)) return TYPE_HEAD;
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (viewType == TYPE_HEAD){
            // The header is wrapped as is; the ViewHolder constructor's lookups may find none of
            // the goods views in it, which is harmless because header rows are never bound.
            holder=new ViewHolder(Viewhead);
        } else {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.topic_module_item_layout, parent,false);
            holder=new ViewHolder(view);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (!isHeadState(position)){
            // The header occupies position 0, so goods start one row later
            int index = Viewhead == null ? position : position - 1;
            // With a header and three goods, getItemCount is 4 and position 3 reads goods index 2.
            GlideImageManager.loadImageViewDiskCacheLoding(mActivity, mAllList.get(index).getImage(), holder.topicModuleItemImage, 0, R.mipmap.error_image);
            // Both image views load the main image.
            GlideImageManager.loadImageViewDiskCacheLoding(mActivity, mAllList.get(index).getImage(), holder.topicModuleGoodsItemImage, 0, R.mipmap.error_image);
            holder.topicModuleGoodsTitle.setText(mAllList.get(index).getName());
            // A currency sign and a space precede the formatted price.
            holder.topicModuleGoodsPrice.setText("¥ "+NumericalValueUtil.getReservedValue(mAllList.get(index).getPrice().doubleValue()));
        }
    }

    @Override
    public int getItemCount() { return Viewhead==null?mAllList.size():mAllList.size()+1; }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView topicModuleItemImage;
        RoundedImageView topicModuleGoodsItemImage;
        TextView topicModuleGoodsTitle;
        TextView topicModuleGoodsPrice;
        RelativeLayout topicModuleBuyLayout;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            topicModuleItemImage = (ImageView) itemView.findViewById(R.id.topic_module_item_image);
            topicModuleGoodsItemImage = (RoundedImageView) itemView.findViewById(R.id.topic_module_goods_item_image);
            topicModuleGoodsTitle = (TextView) itemView.findViewById(R.id.topic_module_goods_title);
            topicModuleGoodsPrice = (TextView) itemView.findViewById(R.id.topic_module_goods_price);
            topicModuleBuyLayout = (RelativeLayout) itemView.findViewById(R.id.topic_module_buy_layout);
        }
    }

    /**
     * Concatenates each module's goods in module order; a module whose goods list is null makes
     * addAll throw NullPointerException.
     */
    public TopicModuleReAdapter(TopicModuleActivity2 mActivity, List<TopicModuleData.TopicModule> leftList) {
        this.mActivity = mActivity;
        mAllList = new ArrayList<>();
        for (int i = 0; i < leftList.size(); i++) {
            mAllList.addAll(leftList.get(i).getGoodsList());
        }
    }
}
