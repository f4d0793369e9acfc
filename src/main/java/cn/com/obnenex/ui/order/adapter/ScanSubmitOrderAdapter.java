/*
 * Binds the goods of a scanned order to ListView rows, one row per bean in the list passed in.
 * getView reuses rows through a ViewHolder kept as the row's tag, then fills the image, title,
 * first specification, unit with quantity, price and a fixed note from the bean at that position.
 * The list is kept by reference, so changes the owner makes show up after notifyDataSetChanged.
 */
package cn.com.obnenex.ui.order.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.ScanSubmitOrdersBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.view.RoundedImageView;

import java.util.List;

public class ScanSubmitOrderAdapter extends BaseAdapter {
    /**
     * Kept as passed and read directly by getCount and getView, so it must not be null.
     */
    private final List<ScanSubmitOrdersBean.OrderInfoBean.GoodsListBean> mList;
    private final Activity mCartSubmitOrdersActivity;

    public ScanSubmitOrderAdapter(Activity activity, List<ScanSubmitOrdersBean.OrderInfoBean.GoodsListBean> list) {
        mList = list;
        mCartSubmitOrdersActivity = activity;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Hands back the boxed position, not the goods bean; callers that need the item must index
        // mList themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the six child views of a row so findViewById runs only when a row is first inflated,
     * not on each bind.
     */
    private class ViewHolder {
        RoundedImageView mGoodsImage;
        TextView mGoodsTitle;
        TextView mGoodsSpecification;
        TextView mGoodsMoney;
        TextView mUnitQuantity;
        TextView mGoodsExplain;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mCartSubmitOrdersActivity);

        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder is stored as the tag for later binds.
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
        String goodsImage = mList.get(position).getImage();
        String goodsName = mList.get(position).getName();
        // Only the first specification is shown, as "name:value " with a trailing space. A null or
        // empty specification list clears the text here.
        if (mList.get(position).getSpecifications() != null && !mList.get(position).getSpecifications().isEmpty()) {
            String specificationKey = mList.get(position).getSpecifications().get(0).getName();
            String specificationValue = mList.get(position).getSpecifications().get(0).getValue();
            holder.mGoodsSpecification.setText(specificationKey + ":" + specificationValue + " ");
        } else {
            holder.mGoodsSpecification.setText("");
        }
        // For example, if UnitUtil.getUnit returns "box" and the quantity is 3, the unit view
        // reads "box x3".
        String goodsQuantity = String.valueOf(mList.get(position).getQuantity());
        String unitOfQuantity = UnitUtil.getUnit(mList.get(position).getUnit()) + " x" + goodsQuantity;

        // The price is shown as String.valueOf gives it, with no rounding; if it is a double 12.0,
        // the row reads "¥12.0".
        String goodsSubtotalMoney = String.valueOf(mList.get(position).getPrice());
        // Runs on every bind, so a recycled row's old picture is replaced; R.mipmap.error_image is
        // passed for a failed load.
        GlideImageManager.loadImageViewDiskCacheLoding(mCartSubmitOrdersActivity, goodsImage, holder.mGoodsImage,0,R.mipmap.error_image);
        holder.mGoodsTitle.setText(goodsName);
        holder.mGoodsMoney.setText("¥" + goodsSubtotalMoney);
        holder.mUnitQuantity.setText(unitOfQuantity);
        // The same fixed note is set on every row, whatever the item.
        holder.mGoodsExplain.setText("8天无理由退换货");
        return convertView;
    }
}
