/*
 * Renders the product lines of a non-fabric order item as list rows with image, first
 * specification value, price, unit and quantity. The order list adapter creates it for items whose
 * products list is non-empty. getView binds rows by position from mProductsBean, caching views in
 * a ChildHolder on the row's tag, and setData replaces that list.
 */
package cn.com.obnenex.ui.order.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.AllOrderBean;
import cn.com.obnenex.manager.GlideImageManager;

import java.util.List;

public class NewOrderListProductsAdapter extends BaseAdapter {

    private List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean.ProductsBean> mProductsBean;
    private final LayoutInflater inflater;
    private int mSize;
    private final Activity mActivity;

    public NewOrderListProductsAdapter(Activity context, List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean.ProductsBean> productsBean) {
        mActivity = context;
        inflater = LayoutInflater.from(context);
        mProductsBean = productsBean;
    }

    @Override
    public int getCount() {
        // Both branches return the list size, so an empty list yields 0 rows; the list itself must
        // not be null.
        if (mProductsBean.size() > 0) {
            return mProductsBean.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return mProductsBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot rather than a product and shifts when
        // setData changes the order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View inflate;
        NewOrderListProductsAdapter.ChildHolder childHolder;
        // A new row is inflated once and its five views are cached in a ChildHolder attached as
        // the tag. Later calls with a recycled convertView read that tag back instead of searching
        // the view tree again.
        if (convertView == null) {
            childHolder = new ChildHolder();
            inflate = inflater.inflate(R.layout.child_new_submit_order_list_item2, parent, false);
            childHolder.specificationImg = inflate.findViewById(R.id.specification_img);
            childHolder.specificationText = inflate.findViewById(R.id.specification_text);
            childHolder.specificationPrice = inflate.findViewById(R.id.specification_price);
            childHolder.specificationUnit = inflate.findViewById(R.id.specification_unit);
            childHolder.specificationQuantity = inflate.findViewById(R.id.specification_quantity);
            inflate.setTag(childHolder);
        } else {
            inflate = convertView;
            childHolder = (NewOrderListProductsAdapter.ChildHolder) convertView.getTag();
        }
        String imgUrl = mProductsBean.get(position).getImage();
        // Each product must have a non-empty specification list, because only element 0 is read.
        String text = mProductsBean.get(position).getSpecifications().get(0).getValue();
        double quantity = mProductsBean.get(position).getQuantity();
        double price = mProductsBean.get(position).getPrice();
        String unit = mProductsBean.get(position).getUnit();
        // Resetting visibility in both branches keeps a recycled row from showing or hiding the
        // image slot according to the previous product.
        if (imgUrl != null) {
            childHolder.specificationImg.setVisibility(View.VISIBLE);
            GlideImageManager.loadImageViewLoding(mActivity, imgUrl, childHolder.specificationImg);
        } else {
            childHolder.specificationImg.setVisibility(View.GONE);
        }
        childHolder.specificationText.setText(text);
        childHolder.specificationPrice.setText(String.valueOf(price));
        // A leading slash joins the price to the unit text, for example 8.0 followed by a slash
        // and the result of UnitUtil.getUnit for the raw unit.
        childHolder.specificationUnit.setText("/" + UnitUtil.getUnit(unit));
        childHolder.specificationQuantity.setText("x "+ quantity);
        return inflate;
    }

    /**
     * Swaps in the list without calling notifyDataSetChanged; the caller must trigger the refresh.
     */
    public void setData(List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean.ProductsBean> productsBean) {
        mSize = productsBean.size();
        mProductsBean = productsBean;
    }

    private static class ChildHolder {
        private TextView specificationText;
        private TextView specificationPrice;
        private TextView specificationUnit;
        private TextView specificationQuantity;
        private ImageView specificationImg;
    }
}
