/*
 * Lists items, each with its image, name, struck-through price and a message that shows only for
 * received items. The item list comes in through the constructor, and the field holding it cannot
 * be reassigned. Each row reuses a ViewHolder kept in the view's tag.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.ColourAtlaBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.view.RoundedImageView;

import java.util.List;

public class ColourListAdapter extends BaseAdapter {

    /**
     * Backs every count and lookup, so it must not be null.
     */
    private final List<ColourAtlaBean.ResponseBean.OrderInfoBean.ItemsBean> mColourItems;
    private final Activity iActivity;

    public ColourListAdapter(Activity iActivity, List<ColourAtlaBean.ResponseBean.OrderInfoBean.ItemsBean> orderInfo) {
        this.iActivity = iActivity;
        this.mColourItems = orderInfo;

    }

    @Override
    public int getCount() {
        return mColourItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mColourItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View ResourceView, ViewGroup parent) {

        final ViewHolder mViewHolder;
        LayoutInflater mInflater = LayoutInflater.from(iActivity);
        if (ResourceView == null) {
            mViewHolder = new ViewHolder();

            ResourceView = mInflater.inflate(R.layout.my_colour_list_info_item, null);
            mViewHolder.image = (RoundedImageView) ResourceView.findViewById(R.id.goods_image);
            mViewHolder.goodsTitle = (TextView) ResourceView.findViewById(R.id.goods_title);
            mViewHolder.money = (TextView) ResourceView.findViewById(R.id.money);
            mViewHolder.message = (TextView) ResourceView.findViewById(R.id.message);
            ResourceView.setTag(mViewHolder);
        } else
            mViewHolder = (ViewHolder) ResourceView.getTag();

        // Loads the item's image through GlideImageManager's disk-cache variant and passes
        // R.mipmap.error_image for the failure case.
        GlideImageManager.loadImageViewDiskCacheLoding(iActivity, mColourItems.get(position).getImage(), mViewHolder.image, 0, R.mipmap.error_image);
        mViewHolder.goodsTitle.setText(mColourItems.get(position).getName());
        // NumericalValueUtil formats the raw price before it is shown.
        mViewHolder.money.setText(NumericalValueUtil.getReservedValue(mColourItems.get(position).getPrice()));
        // Strike-through is added to the paint's flags. Every row sets it, so a recycled view never
        // needs it cleared.
        mViewHolder.money.getPaint().setFlags(mViewHolder.money.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Visibility is set in both branches because a recycled row may still carry the previous
        // item's state.
        if (mColourItems.get(position).isReceived())
            mViewHolder.message.setVisibility(View.VISIBLE);
        else
            mViewHolder.message.setVisibility(View.GONE);

        return ResourceView;
    }

    class ViewHolder {
        public RoundedImageView image;
        public TextView goodsTitle, money, message;
    }
}
