/*
 * Shows the stock lines of a fabric order item as list rows, each with an optional image, first
 * specification value, price, unit and quantity. The order list adapter creates one per fabric
 * item whose stock list is non-empty and sets it on that item's stock list view. Rows are bound by
 * position from mStockListBean, reusing a holder stored in the view tag.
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

public class NewOrderListStockListAdapter extends BaseAdapter {
    private final Activity mActivity;
    /**
     * Every row is read from this list by position; it must be non-null when getCount first runs.
     */
    private List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean.StockListBean> mStockListBean;
    private final LayoutInflater inflater;
    private int mSize;
    private int mGroupPosition;

    public NewOrderListStockListAdapter(Activity context, List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean.StockListBean> stockListBean) {
        mActivity = context;
        inflater = LayoutInflater.from(context);
        mStockListBean = stockListBean;
    }

    @Override
    public int getCount() {
        // An empty list returns 0 either way, so the nested list shows no rows.
        if (mStockListBean.size() > 0) {
            return mStockListBean.size();
        } else {
            return 0;
        }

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
    public View getView(int position, View convertView, ViewGroup parent) {
        View inflate;
        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            // Uses the same row layout as the loose and products adapters, so all three kinds of
            // line render alike.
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
            childHolder = (ChildHolder) convertView.getTag();
        }
        String imgUrl = mStockListBean.get(position).getImage();
        // Only the first specification's value is displayed; an item with an empty specifications
        // list fails at get(0).
        String text = mStockListBean.get(position).getSpecifications().get(0).getValue();
        double quantity = mStockListBean.get(position).getQuantity();
        double price = mStockListBean.get(position).getPrice();
        String unit = mStockListBean.get(position).getUnit();
        // Each branch sets visibility explicitly, because a recycled row may arrive with the image
        // hidden by an earlier item that had no URL.
        if (imgUrl != null) {
            childHolder.specificationImg.setVisibility(View.VISIBLE);
            GlideImageManager.loadImageViewLoding(mActivity, imgUrl, childHolder.specificationImg);
        } else {
            childHolder.specificationImg.setVisibility(View.GONE);
        }
        childHolder.specificationText.setText(text);
        // Price and quantity are doubles printed by Java's default conversion: quantity 2 becomes
        // x 2.0 and price 15.75 stays 15.75.
        childHolder.specificationPrice.setText(String.valueOf(price));
        childHolder.specificationUnit.setText("/" + UnitUtil.getUnit(unit));
        childHolder.specificationQuantity.setText("x "+ quantity);
        return inflate;
    }

    /**
     * Stores the new list only; the list view keeps its old rows until notifyDataSetChanged is
     * called.
     */
    public void setData(List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean.StockListBean> stockListBean) {
        mSize = stockListBean.size();
        mStockListBean = stockListBean;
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
