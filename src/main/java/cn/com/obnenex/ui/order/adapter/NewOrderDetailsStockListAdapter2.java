/*
 * Turns a fabric good's stock entries into rows of child_new_submit_order_list_item3. This layout
 * adds an estimated quantity, shown with strike-through beside the actual quantity, alongside an
 * optional image, the first specification's value and the price per unit.
 * NewOrderDetailsGoodsListAdapter2 creates one on each bind of a fabric row that has stock
 * entries. Views are cached in a ChildHolder tag, and setData swaps the list without refreshing
 * the view.
 */
package cn.com.obnenex.ui.order.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.OrderDetailsBean2;
import cn.com.obnenex.manager.GlideImageManager;

import java.util.List;

public class NewOrderDetailsStockListAdapter2 extends BaseAdapter {
    /**
     * Read by reference on each getCount and getView call, so it must be non-null.
     */
    private List<OrderDetailsBean2.ResponseBean.OrderInfoBean.GoodsListBean.StockListBean> mStockListBean;
    private int mSize;
    private int mGroupPosition;
    private final Activity mActivity;

    private final LayoutInflater inflater;


    public NewOrderDetailsStockListAdapter2(Activity mActivity, List<OrderDetailsBean2.ResponseBean.OrderInfoBean.GoodsListBean.StockListBean> mStockListBean) {
        this.mActivity = mActivity;
        this.inflater = LayoutInflater.from(mActivity);
        this.mStockListBean = mStockListBean;
    }


    @Override
    public int getCount() {
        // The list size is returned as it is, so an empty list gives no rows.
        int size = mStockListBean.size();
        return size > 0 ? size : 0;
    }

    @Override
    public Object getItem(int i) {
        return mStockListBean.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ChildHolder childHolder;
        // Rows are inflated from the item3 layout only when nothing is recycled.
        // old_order_quantity is looked up here alongside the views whose ids match those used with
        // the item2 layout.
        if (null == convertView) {
            childHolder = new ChildHolder();
            convertView = inflater.inflate(R.layout.child_new_submit_order_list_item3,
                    viewGroup, false);
            childHolder.specificationImg = (ImageView) convertView.findViewById(R.id.specification_img);
            childHolder.specificationText = (TextView) convertView.findViewById(R.id.specification_text);
            childHolder.specificationPrice = (TextView) convertView.findViewById(R.id.specification_price);
            childHolder.specificationUnit = (TextView) convertView.findViewById(R.id.specification_unit);
            childHolder.specificationQuantity = (TextView) convertView.findViewById(R.id.specification_quantity);
            childHolder.oldOrderQuantity = (TextView) convertView.findViewById(R.id.old_order_quantity);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }


        String image = mStockListBean.get(i).getImage();
        // Only the first specification's value is shown, so each entry needs at least one.
        String value = mStockListBean.get(i).getSpecifications().get(0).getValue();

        //这里要先取估算的！
        double estimatedQuantity = mStockListBean.get(i).getEstimatedQuantity();
        double quantity = mStockListBean.get(i).getQuantity();
        double price = mStockListBean.get(i).getPrice();
        String unit = mStockListBean.get(i).getUnit();


        //加载图片
        if (image != null) {
            childHolder.specificationImg.setVisibility(View.VISIBLE);
            GlideImageManager.loadImageViewLoding(mActivity, image, childHolder.specificationImg);
        } else {
            childHolder.specificationImg.setVisibility(View.GONE);
        }

        childHolder.specificationText.setText(value);
        // The price shows through String.valueOf, for example "30.0", and the unit view shows a
        // slash followed by UnitUtil.getUnit(unit).
        childHolder.specificationPrice.setText(String.valueOf(price));
        childHolder.specificationUnit.setText("/" + UnitUtil.getUnit(unit));
        childHolder.specificationQuantity.setText("x " + quantity);
        // The estimated quantity is printed without the "x " prefix. For example, estimated 5.0
        // and actual 4.5 show as "5.0" struck through next to "x 4.5".
        childHolder.oldOrderQuantity.setText(String.valueOf(estimatedQuantity));
        // Strike-through is added to the paint's other flags, and a recycled row keeps it.
        childHolder.oldOrderQuantity.getPaint().setFlags(childHolder.oldOrderQuantity.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        return convertView;
    }

    /**
     * 数据改变时刷新数据
     *
     * @param goodsListDetail
     */
    public void setData(List<OrderDetailsBean2.ResponseBean.OrderInfoBean.GoodsListBean.StockListBean> goodsListDetail) {
        mSize = goodsListDetail.size();
        mStockListBean = goodsListDetail;
    }

    private static class ChildHolder {
        private ImageView specificationImg;
        private TextView oldOrderQuantity;
        private TextView specificationText;
        private TextView specificationPrice;
        private TextView specificationUnit;
        private TextView specificationQuantity;
    }
}
