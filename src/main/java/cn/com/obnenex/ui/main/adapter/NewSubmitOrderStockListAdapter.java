/*
 * Renders the stock entries of a submit order, one row per entry, with the same row layout and
 * fields as the loose and product adapters. Each row shows an optional image, "name:value" from
 * the first specification, a formatted price, a per-unit suffix and an "x" quantity. The list and
 * its length are taken in the constructor, and getView rebinds every field on each call, reusing
 * child views cached in a ChildHolder on the row's tag.
 */
package cn.com.obnenex.ui.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.CartSubmitOrdersBean2;
import cn.com.obnenex.manager.GlideImageManager;

import java.util.List;

public class NewSubmitOrderStockListAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final LayoutInflater inflater;
    private final List<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.GoodsListBean.StockListBean> mStockListBean;
    /**
     * Taken from the list once, so later changes to the list do not change what getCount returns.
     */
    private final int mSize;
    private int mGroupPosition;

    public NewSubmitOrderStockListAdapter(Activity pActivity, List<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.GoodsListBean.StockListBean> stockList) {
        mActivity = pActivity;
        inflater = LayoutInflater.from(mActivity);
        mStockListBean = stockList;
        mSize = mStockListBean.size();
    }

    @Override
    public int getCount() {
        // Never negative, so this returns the captured size, or zero when the stock list was
        // empty.
        if (mSize > 0) {
            return mSize;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mStockListBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ChildHolder mHolder;
        // Inflation and the view lookups happen only for a new row. A recycled row gets its holder
        // back from the tag set below, which avoids repeated findViewById calls.
        if (convertView == null) {
            mHolder = new ChildHolder();
            convertView = inflater.inflate(R.layout.child_new_submit_order_list_item2, viewGroup, false);
            mHolder.specificationImg = convertView.findViewById(R.id.specification_img);
            mHolder.specificationText = convertView.findViewById(R.id.specification_text);
            mHolder.specificationPrice = convertView.findViewById(R.id.specification_price);
            mHolder.specificationUnit = convertView.findViewById(R.id.specification_unit);
            mHolder.specificationQuantity = convertView.findViewById(R.id.specification_quantity);
            mHolder.specificationLayout = convertView.findViewById(R.id.specification_layout);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ChildHolder) convertView.getTag();
        }
        String image = mStockListBean.get(position).getImage();
        // Name and value both come from the first specification, so each stock entry must carry at
        // least one; if the list is empty, get(0) throws.
        String name = mStockListBean.get(position).getSpecifications().get(0).getName();
        String value = mStockListBean.get(position).getSpecifications().get(0).getValue();
        String spe = name + ":" + value;
        double quantity = mStockListBean.get(position).getQuantity();
        double price = mStockListBean.get(position).getPrice();
        String unit = mStockListBean.get(position).getUnit();
        // The image view is explicitly shown or hidden on every bind, since a recycled row keeps
        // the visibility it had for its previous entry.
        if (image != null) {
            mHolder.specificationImg.setVisibility(View.VISIBLE);
            GlideImageManager.loadImageViewLoding(mActivity, image, mHolder.specificationImg);
        } else {
            mHolder.specificationImg.setVisibility(View.GONE);
        }
        mHolder.specificationText.setText(spe);
        mHolder.specificationPrice.setText(NumericalValueUtil.getReservedValue(price));
        // UnitUtil.getUnit turns the raw unit into its label, and the slash makes the text read as
        // the price per that unit.
        mHolder.specificationUnit.setText("/" + UnitUtil.getUnit(unit));
        // The quantity is a double, so a value of 10 appears as "x 10.0".
        mHolder.specificationQuantity.setText("x " + quantity);
        return convertView;
    }

    /**
     * Caches the views of one inflated row for reuse through the view tag.
     */
    private static class ChildHolder {
        private ImageView specificationImg;
        private TextView specificationText;
        private TextView specificationPrice;
        private TextView specificationUnit;
        private TextView specificationQuantity;
        private RelativeLayout specificationLayout;
    }
}
