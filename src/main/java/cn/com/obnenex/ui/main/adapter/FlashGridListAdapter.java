/*
 * Binds a list of flash-sale goods beans to a list or grid, one row per bean, showing its caption,
 * an image loaded through GlideImageManager and a price formatted by NumericalValueUtil. The list
 * is kept by reference as passed in, so changes to it appear after notifyDataSetChanged. getView
 * reuses recycled rows through a ViewHolder stored in each row's tag.
 */
package cn.com.obnenex.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.HomeData;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.view.RoundedImageView;

import java.util.List;

/**
 *  Description: 首页数据适配器
 *
 */
public class FlashGridListAdapter extends BaseAdapter {
    private final MainActivity mActivity;
    /**
     * Must not be null, since getCount and getView read it directly.
     */
    private List<HomeData.ResultListBean.FlashSaleListBean.GoodsBean> mFlashGoodsList;


    public FlashGridListAdapter(MainActivity activity,List<HomeData.ResultListBean.FlashSaleListBean.GoodsBean> topicList) {
        mFlashGoodsList=topicList;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return mFlashGoodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFlashGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so an id follows the slot rather than the bean when
        // the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // A row is inflated only when no recycled view is offered; its child views are looked up
        // once and cached in a ViewHolder set as the tag, so the else branch casts the tag back
        // instead of searching the view tree again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.panic_buying_goods_list_item, null);
            holder.goodsImage = convertView.findViewById(R.id.goods_image);
            holder.title = convertView.findViewById(R.id.goods_title);
            holder.money = convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Caption, image and price are all set on every call, because a recycled row still shows
        // the item it held before.
        String title = mFlashGoodsList.get(position).getCaption();
        holder.title.setText(title);
        GlideImageManager.loadImageViewDiskCacheLoding(mActivity, mFlashGoodsList.get(position).getImage(), holder.goodsImage,0, R.mipmap.error_image);
        holder.money.setText(NumericalValueUtil.getReservedValue(mFlashGoodsList.get(position).getPrice()));
        return convertView;
    }

    class ViewHolder {

        public RoundedImageView goodsImage;

        public TextView title;

        public TextView money;

    }


}
