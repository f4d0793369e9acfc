/*
 * Binds the loose-item lines of one order item into list rows, each showing an optional image, the
 * first specification value, the price with its unit and the quantity. The order list adapter
 * builds it with an Activity and a non-empty list, then sets it on the item's loose list view.
 * getView binds each row by position, reusing a ChildHolder kept in the row's tag. setData can
 * swap the backing list later.
 */
package cn.com.obnenex.ui.order.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.AllOrderBean;
import cn.com.obnenex.manager.GlideImageManager;

import java.util.List;

public class NewOrderListLooseListAdapter extends BaseAdapter {

    /**
     * Backing rows for every callback here; it must be non-null, since getCount and getView call
     * it without a check.
     */
    private List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean.LooseListBean> mLooseListBean;
    private final LayoutInflater inflater;
    private int mSize;
    private final Activity mActivity;

    public NewOrderListLooseListAdapter(Activity context, List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean.LooseListBean> looseListBean) {
        mActivity = context;
        inflater = LayoutInflater.from(context);
        mLooseListBean = looseListBean;
    }

    @Override
    public int getCount() {
        if (mLooseListBean.size() > 0) {
            return mLooseListBean.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mLooseListBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View inflate;
        NewOrderListLooseListAdapter.ChildHolder childHolder;
        // Only a fresh row inflates the layout and looks up its views. A recycled convertView was
        // created by this method, so its tag always holds the holder.
        if (convertView == null) {
            childHolder = new ChildHolder();
            inflate = inflater.inflate(R.layout.child_new_submit_order_list_item2, parent, false);
            childHolder.specificationImg = inflate.findViewById(R.id.specification_img);
            childHolder.specificationText = inflate.findViewById(R.id.specification_text);
            childHolder.specificationPrice = inflate.findViewById(R.id.specification_price);
            childHolder.specificationUnit = inflate.findViewById(R.id.specification_unit);
            childHolder.specificationQuantity = inflate.findViewById(R.id.specification_quantity);
            childHolder.specificationLayout = inflate.findViewById(R.id.specification_layout);
            inflate.setTag(childHolder);
        } else {
            inflate = convertView;
            childHolder = (NewOrderListLooseListAdapter.ChildHolder) convertView.getTag();
        }
        String imgUrl = mLooseListBean.get(position).getImage();
        // Only element 0 of the specifications is shown, so every item needs at least one
        // specification or get(0) throws IndexOutOfBoundsException.
        String text = mLooseListBean.get(position).getSpecifications().get(0).getValue();
        double quantity = mLooseListBean.get(position).getQuantity();
        double price = mLooseListBean.get(position).getPrice();
        String unit = mLooseListBean.get(position).getUnit();
        // Visibility is set in both branches because a recycled row may still carry the image
        // state of an earlier item; a null URL hides the image slot entirely.
        if (imgUrl != null) {
            childHolder.specificationImg.setVisibility(View.VISIBLE);
            GlideImageManager.loadImageViewLoding(mActivity, imgUrl, childHolder.specificationImg);
        } else {
            childHolder.specificationImg.setVisibility(View.GONE);
        }
        childHolder.specificationText.setText(text);
        // String.valueOf on a double always prints a decimal part: a price of 12 shows as 12.0 and
        // 12.5 shows as 12.5.
        childHolder.specificationPrice.setText(String.valueOf(price));
        childHolder.specificationUnit.setText("/" + UnitUtil.getUnit(unit));
        childHolder.specificationQuantity.setText("x "+ quantity);
        return inflate;
    }

    /**
     * Stores the new list without notifying the view, so visible rows change only after the caller
     * invokes notifyDataSetChanged.
     */
    public void setData(List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean.LooseListBean> looseListBean) {
        mSize = looseListBean.size();
        mLooseListBean = looseListBean;
    }

    private static class ChildHolder {
        private TextView specificationText;
        private TextView specificationPrice;
        private TextView specificationUnit;
        private TextView specificationQuantity;
        private ImageView specificationImg;

        private RelativeLayout specificationLayout;
    }
}
