/*
 * Shows repurchase records as an expandable list: each group is one entry of mSkuList, headed by
 * its buy day, and its children are that entry's purchased SKU lines. Group headers and child rows
 * use separate holders cached in each view's tag. setData must run before the list asks for
 * counts, because those methods read mSkuList directly.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.TimestampUtils;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.RepurchaseRecordBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.RepurchaseRecordActivity;

import java.util.List;

public class RepurchaseRecordListAdapter extends BaseExpandableListAdapter {
    private final RepurchaseRecordActivity iActivity;

    /**
     * One entry per group; each entry's getList() supplies that group's child rows.
     */
    private List<RepurchaseRecordBean.ResponseBean.SkuListBean> mSkuList;

    public RepurchaseRecordListAdapter(RepurchaseRecordActivity iActivity) {
        this.iActivity = iActivity;
    }

    @Override
    public int getGroupCount() {
        return mSkuList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The group entry's inner list must be non-null, because its size is the child count.
        return mSkuList.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mSkuList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mSkuList.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * The ids are the group and child positions returned by getGroupId and getChildId.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A new header view is inflated and its holder tagged; a recycled header reuses the tagged
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_specification_parent_item, parent, false);
            holder = new GroupViewHolder();

            holder.buyDate = (TextView) convertView.findViewById(R.id.buy_date);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The header shows only the buy day; the child rows below show the time of day.
        holder.buyDate.setText(mSkuList.get(groupPosition).getBuyDay());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             final ViewGroup parent) {
        ChildViewHolder holder;
        // Child rows cache their views the same way, in their own holder type.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_specification_chidren_item, parent, false);
            holder = new ChildViewHolder();
            holder.goodsSpecificationImg = (ImageView) convertView.findViewById(R.id.goods_specification_img);
            holder.goodsSpecificationName = (TextView) convertView.findViewById(R.id.goods_specification_name);

            holder.goodsSpecificationPrice = (TextView) convertView.findViewById(R.id.goods_specification_price);
            holder.goodsSpecificationUnit = (TextView) convertView.findViewById(R.id.goods_specification_unit);

            holder.goodsSpecificationCount = (TextView) convertView.findViewById(R.id.goods_specification_count);
            holder.buyTime = (TextView) convertView.findViewById(R.id.buy_time);
            convertView.setTag(holder);

        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The image and colour name come from the first specification value only, so every child
        // needs at least one specification value.
        String imgUrl = mSkuList.get(groupPosition).getList().get(childPosition).getSpecificationValue()
                .get(0).getImageUrl();
        String colorValue = mSkuList.get(groupPosition).getList().get(childPosition).getSpecificationValue().get(0).getValue();
        double unitPrice = mSkuList.get(groupPosition).getList().get(childPosition).getPrice();
        String unit = mSkuList.get(groupPosition).getList().get(childPosition).getUnit();
        double amount = mSkuList.get(groupPosition).getList().get(childPosition).getQuantity();

        // A null or empty URL hides the image and frees its space. The non-empty branch sets
        // VISIBLE again because the recycled view may have been hidden.
        if (imgUrl != null && imgUrl.length() > 0) {
            holder.goodsSpecificationImg.setVisibility(View.VISIBLE);
            GlideImageManager.loadImage(iActivity, imgUrl, holder.goodsSpecificationImg);
        } else {
            holder.goodsSpecificationImg.setVisibility(View.GONE);
        }
        long buyTime = mSkuList.get(groupPosition).getList().get(childPosition).getBuyTime();
        // Price and quantity both pass through NumericalValueUtil.getReservedValue before display.
        String reservedPrice = NumericalValueUtil.getReservedValue(unitPrice);
        String reservedAmount = NumericalValueUtil.getReservedValue(amount);

        holder.goodsSpecificationName.setText(colorValue);
        holder.goodsSpecificationPrice.setText("¥" + reservedPrice);
        holder.goodsSpecificationUnit.setText("/" + UnitUtil.getUnit(unit));
        // The quantity is shown after an "x " prefix, and the price is shown per the converted
        // unit.
        holder.goodsSpecificationCount.setText("x " + reservedAmount);
        // Only the time of day is shown, because the group header already carries the date.
        holder.buyTime.setText(TimestampUtils.getTimesIntToStr(buyTime, "HH:mm:ss"));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Only stores the reference and sends no change notification, so a list already on screen
     * redraws only when its owner triggers it.
     */
    public void setData(List<RepurchaseRecordBean.ResponseBean.SkuListBean> skuList) {
        mSkuList = skuList;
    }

    /**
     * Holds the header's date view between recycles.
     */
    static class GroupViewHolder {
        TextView buyDate;
    }

    /**
     * Holds the child row's views between recycles.
     */
    static class ChildViewHolder {
        ImageView goodsSpecificationImg;
        TextView goodsSpecificationName;
        TextView goodsSpecificationPrice;
        TextView goodsSpecificationUnit;
        TextView goodsSpecificationCount;
        TextView buyTime;
    }
}
