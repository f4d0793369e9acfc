/*
 * Renders fabric stock lines like the first stock adapter, but with its own row layout that adds
 * the item's estimated quantity, drawn struck through beside the actual quantity. getView binds
 * each row by position from mStockListBean and reuses a ChildHolder kept in the row's tag. setData
 * replaces the list without refreshing.
 */
package cn.com.obnenex.ui.order.adapter;

import android.app.Activity;
import android.graphics.Paint;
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

public class NewOrderListStockListAdapter2 extends BaseAdapter {
    private final Activity mActivity;
    /**
     * Must be non-null; getCount and getView index it directly.
     */
    private List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean.StockListBean> mStockListBean;
    private final LayoutInflater inflater;
    private int mSize;
    private int mGroupPosition;

    public NewOrderListStockListAdapter2(Activity context, List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean.StockListBean> stockListBean) {
        mActivity = context;
        inflater = LayoutInflater.from(context);
        mStockListBean = stockListBean;
    }

    @Override
    public int getCount() {
        // Returns the size in every case, 0 for an empty list.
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
            // This layout must contain old_order_quantity in addition to the shared ids. Otherwise
            // that holder field stays null and the strike-through binding below cannot run.
            inflate = inflater.inflate(R.layout.child_new_order_list_stock_item, parent, false);
            childHolder.specificationImg = inflate.findViewById(R.id.specification_img);
            childHolder.specificationText = inflate.findViewById(R.id.specification_text);
            childHolder.specificationPrice = inflate.findViewById(R.id.specification_price);
            childHolder.specificationUnit = inflate.findViewById(R.id.specification_unit);
            childHolder.specificationQuantity = inflate.findViewById(R.id.specification_quantity);
            childHolder.specificationLayout = inflate.findViewById(R.id.specification_layout);
            childHolder.oldOrderQuantity = inflate.findViewById(R.id.old_order_quantity);
            inflate.setTag(childHolder);
        } else {
            inflate = convertView;
            childHolder = (ChildHolder) convertView.getTag();
        }
        String imgUrl = mStockListBean.get(position).getImage();
        // Read together with the actual quantity. For example, an estimate of 10.0 and a quantity
        // of 9.5 show as a struck-through 10.0 next to x 9.5.
        double estimatedQuantity = mStockListBean.get(position).getEstimatedQuantity();
        String text = mStockListBean.get(position).getSpecifications().get(0).getValue();
        double quantity = mStockListBean.get(position).getQuantity();
        double price = mStockListBean.get(position).getPrice();
        String unit = mStockListBean.get(position).getUnit();
        // Visibility is reset on both paths so that recycled rows do not keep the previous item's
        // image state.
        if (imgUrl != null) {
            childHolder.specificationImg.setVisibility(View.VISIBLE);
            GlideImageManager.loadImageViewLoding(mActivity, imgUrl, childHolder.specificationImg);
        } else {
            childHolder.specificationImg.setVisibility(View.GONE);
        }
        childHolder.specificationText.setText(text);
        childHolder.specificationPrice.setText(String.valueOf(price));
        childHolder.specificationUnit.setText("/" + UnitUtil.getUnit(unit));
        childHolder.specificationQuantity.setText("x "+ quantity);
        // Printed without the x prefix that the actual quantity gets.
        childHolder.oldOrderQuantity.setText(String.valueOf(estimatedQuantity));
        // The strike flag is OR-ed into the paint's current flags so flags already set are kept.
        // Every bind sets it, so recycled rows never lose it.
        childHolder.oldOrderQuantity.getPaint().setFlags(childHolder.oldOrderQuantity.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);   //中划线
        return inflate;
    }

    /**
     * Stores the list only; callers must notify the adapter for rows to update.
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
        private TextView oldOrderQuantity;

        private RelativeLayout specificationLayout;
    }

}
