/*
 * Feeds a RecyclerView with photo-search goods results, reserving the first two positions for
 * header rows and using the rest for goods cards. setList rebuilds the list with two placeholder
 * entries ahead of the results. getItemViewType then maps positions 0 and 1 to the head layout and
 * every later position to the goods layout. setList2 appends to the same list without adding
 * placeholders, so it depends on setList having run first. Neither setter notifies the
 * RecyclerView, so the caller has to trigger the refresh.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.PhotoSearchGoodsListBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.goods.activity.PhotoSearchGoodsListActivity;

import java.util.ArrayList;
import java.util.List;

//拍照找货回来的数据适配
public class PhotoSearchGoodsListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Activity used as the inflater context, as the image-loading context and to launch the
     * details screens.
     */
    private final PhotoSearchGoodsListActivity iActivity;
    /**
     * Backing list shared by getItemCount, getItemViewType and binding; after setList its first
     * two entries are empty placeholder beans.
     */
    private final List<PhotoSearchGoodsListBean.ListBean> mPhotoSearchGoodsList;


    /**
     * View type ids come from ordinal(), so HEAD is 0 and IMAGE is 1; reordering the constants
     * changes the ids used by onCreateViewHolder.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_HEAD,
        ITEM_TYPE_IMAGE
    }

    public PhotoSearchGoodsListAdapter2(PhotoSearchGoodsListActivity activity) {
        this.iActivity = activity;
        mPhotoSearchGoodsList = new ArrayList<>();

    }

    /**
     * Replaces all content: clears, inserts one empty bean twice at index 0, then appends the
     * results; e.g. 5 results give 7 items, positions 0-1 as headers and 2-6 as goods.
     */
    public void setList(List<PhotoSearchGoodsListBean.ListBean> list) {
        mPhotoSearchGoodsList.clear();
        // 两个占位条目作为头部
        PhotoSearchGoodsListBean.ListBean listBean = new PhotoSearchGoodsListBean.ListBean();
        mPhotoSearchGoodsList.add(0, listBean);
        mPhotoSearchGoodsList.add(0, listBean);
        mPhotoSearchGoodsList.addAll(list);

    }


    /**
     * Appends another batch after the existing items with no placeholders; goods stay shifted by
     * two only if setList built the list first.
     */
    public void setList2(List<PhotoSearchGoodsListBean.ListBean> list) {
        mPhotoSearchGoodsList.addAll(list);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Goods type inflates the card layout; any other type, in practice HEAD, gets the header
        // layout.
        if (viewType == ITEM_TYPE.ITEM_TYPE_IMAGE.ordinal()) {
            LayoutInflater inflater = LayoutInflater.from(iActivity);
            View view = inflater.inflate(R.layout.goods_list_item_layout, parent, false);
            return new ViewHolder2(view);
        } else {
            LayoutInflater inflater = LayoutInflater.from(iActivity);
            View view = inflater.inflate(R.layout.goods_list_item_head_layout, parent, false);
            return new HeadViewHolder(view);
        }


    }

    // 重写 getItemViewType 方法，多种视图必须重写
    @Override
    public int getItemViewType(int position) {
        // The threshold 2 must match the two placeholders setList inserts; changing one without
        // the other would bind a placeholder as goods or hide a real item.
        return position < 2 ? ITEM_TYPE.ITEM_TYPE_HEAD.ordinal() : ITEM_TYPE.ITEM_TYPE_IMAGE.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only goods holders read bean data, which is why empty beans are enough for the header
        // slots.
        if (holder instanceof ViewHolder2) {
            ViewHolder2 holderImage = (ViewHolder2) holder;
            String image = mPhotoSearchGoodsList.get(position).getImage();
            String name = mPhotoSearchGoodsList.get(position).getName();
            double price = mPhotoSearchGoodsList.get(position).getPrice();
            // The raw unit value is turned into display text by UnitUtil and shown after a slash
            // next to the price.
            String buyNum = UnitUtil.getUnit(mPhotoSearchGoodsList.get(position).getUnit());

            holderImage.goodsTitle.setText(name);
            holderImage.goodsMoney.setText(NumericalValueUtil.getReservedValue(price));
            holderImage.unit.setText("/" + buyNum);
            GlideImageManager.loadImageViewDiskCacheLoding(iActivity, image, holderImage.goodsItemImage, 0, R.mipmap.error_image);

            // A new listener replaces the old one on each bind and captures the bind-time
            // position, so it reads whatever entry sits at that index when tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    String goodsId = String.valueOf(mPhotoSearchGoodsList.get(position).getGoodsId());
                    // isFabric picks the fabric details screen, otherwise the bulk-cargo one; both
                    // receive the goods id as a String extra named "goodsId".
                    if (mPhotoSearchGoodsList.get(position).isFabric()) {
                        intent = new Intent(iActivity, GoodsDetailsFabricActivity.class);
                    } else {
                        intent = new Intent(iActivity, GoodsDetailsBulkCargoActivity.class);
                    }
                    intent.putExtra("goodsId", goodsId);
                    iActivity.startActivity(intent);
                }
            });


        } else if (holder instanceof HeadViewHolder) {
            // 头部无需绑定数据
        }

    }

    @Override
    public int getItemCount() {
        return mPhotoSearchGoodsList.size();
    }

    /**
     * Holds the four goods-card views, looked up once when the holder is created.
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {
        public ImageView goodsItemImage;
        public TextView goodsTitle;
        public TextView goodsMoney;
        public TextView unit;

        public ViewHolder2(View view) {
            super(view);
            goodsItemImage = view.findViewById(R.id.goods_item_image);
            goodsTitle = view.findViewById(R.id.goods_title);
            goodsMoney = view.findViewById(R.id.goods_money);
            unit = view.findViewById(R.id.unit);
        }
    }


    /**
     * Header rows bind nothing, so the holder keeps no view references.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

}
