/*
 * Lists the items of an order being submitted, one row per item. Each row shows the image, name,
 * first specification, unit and quantity, a price after a yuan sign, and a fixed returns note.
 * Rows are recycled through a ViewHolder kept in the view's tag, so each bind overwrites every
 * text field to clear values left by the previous item.
 */
package cn.com.obnenex.ui.cart.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.CartSubmitOrdersBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.cart.activitys.CartSubmitOrdersActivity;
import cn.com.obnenex.view.RoundedImageView;

import java.util.List;

/**
 * 商品列表
 */
public class CartSubmitOrderAdapter extends BaseAdapter {
    private final CartSubmitOrdersActivity mCartSubmitOrdersActivity;
    /**
     * Held as passed in; getCount and getView read it by position.
     */
    private final List<CartSubmitOrdersBean.OrderInfoBean.ItemsBean> mList;

    public CartSubmitOrderAdapter(CartSubmitOrdersActivity context, List<CartSubmitOrdersBean.OrderInfoBean.ItemsBean> data) {
        this.mCartSubmitOrdersActivity = context;
        this.mList = data;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mCartSubmitOrdersActivity);
        ViewHolder holder = null;

        // A new row caches its views in a holder stored as the view's tag; a recycled row gets
        // that holder back from getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.cart_submit_order_item, null);
            holder.mGoodsImage = (RoundedImageView) convertView.findViewById(R.id.goods_image);
            holder.mGoodsTitle = (TextView) convertView.findViewById(R.id.goods_title);
            holder.mGoodsSpecification = (TextView) convertView.findViewById(R.id.goods_specification);
            holder.mUnitQuantity = (TextView) convertView.findViewById(R.id.unit_of_quantity);
            holder.mGoodsMoney = (TextView) convertView.findViewById(R.id.goods_money);
            holder.mGoodsExplain = (TextView) convertView.findViewById(R.id.goods_explain);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        String goodsImage, goodsTitle, price;
        // Starts empty so that a recycled row showing a previous item's specification is cleared
        // when this item has none.
        String goodsSpecification = "";
        String quantity;
        String unitQuantity;
        goodsImage = mList.get(position).getImage();
        goodsTitle = mList.get(position).getName();
        // Only the first specification is shown, so a non-null list must have at least one entry.
        // When it is null, the text is cleared.
        if (mList.get(position).getSpecifications() != null) {
            String specName = mList.get(position).getSpecifications().get(0).getName();
            String specValue = mList.get(position).getSpecifications().get(0).getValue();
            // For example, name "Colour" and value "Red" give "Colour:Red " with a trailing space.
            goodsSpecification = specName + ":" + specValue + " ";
        }
        holder.mGoodsSpecification.setText(goodsSpecification);
        quantity = String.valueOf(mList.get(position).getQuantity());
        price = String.valueOf(mList.get(position).getPrice());
        // UnitUtil.getUnit maps the item's unit value to display text, which is followed by " x"
        // and the quantity; for example, a unit text of "box" and a quantity of 2 give "box x2".
        String unit = UnitUtil.getUnit(mList.get(position).getUnit());
        unitQuantity = unit + " x" + quantity;

        // Loads the image through the Glide helper's disk-cache variant.
        GlideImageManager.loadImageViewDiskCacheLoding(mCartSubmitOrdersActivity, goodsImage, holder.mGoodsImage, 0, R.mipmap.error_image);
        holder.mGoodsTitle.setText(goodsTitle);
        // The price is printed with String.valueOf, with no rounding or formatting, after a yuan
        // sign.
        holder.mGoodsMoney.setText("¥" + price);
        holder.mUnitQuantity.setText(unitQuantity);
        // Every row shows the same fixed after-sales note.
        holder.mGoodsExplain.setText("8天无理由退换货");
        return convertView;
    }

    private class ViewHolder {
        RoundedImageView mGoodsImage;
        TextView mGoodsTitle;
        TextView mGoodsSpecification;
        TextView mUnitQuantity, mGoodsMoney, mGoodsExplain;
    }
}
