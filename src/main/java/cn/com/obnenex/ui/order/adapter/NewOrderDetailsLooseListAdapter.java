/*
 * Turns a fabric good's loose entries into rows of the child_new_submit_order_list_item2 layout.
 * Each row shows an optional image, the first specification's value, the unit price with its unit,
 * and the quantity. NewOrderDetailsGoodsListAdapter2 creates one of these adapters on each bind of
 * a fabric row whose loose list is non-empty. setData swaps in a new list but does not refresh the
 * view, so a caller follows it with notifyDataSetChanged.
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
import cn.com.obnenex.bean.Responses.OrderDetailsBean2;
import cn.com.obnenex.manager.GlideImageManager;

import java.util.List;

public class NewOrderDetailsLooseListAdapter extends BaseAdapter {
    /**
     * Held by reference. getCount and getView read it directly, so it must not be null.
     */
    private List<OrderDetailsBean2.ResponseBean.OrderInfoBean.GoodsListBean.LooseListBean> mLooseListBean;
    private int mSize;
    private final Activity mActivity;

    private final LayoutInflater inflater;


    public NewOrderDetailsLooseListAdapter(Activity mActivity, List<OrderDetailsBean2.ResponseBean.OrderInfoBean.GoodsListBean.LooseListBean> mLooseListBean) {
        this.mActivity = mActivity;
        this.inflater = LayoutInflater.from(mActivity);
        this.mLooseListBean = mLooseListBean;
    }


    @Override
    public int getCount() {
        // A list's size cannot be negative, so this returns the size itself, and an empty list
        // gives zero rows.
        int size = mLooseListBean.size();
        return size > 0 ? size : 0;
    }

    @Override
    public Object getItem(int i) {
        return mLooseListBean.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ChildHolder childHolder;
        if (null == convertView) {
            childHolder = new ChildHolder();
            // Inflated against the parent with attachToRoot false, so the row gets the list's
            // layout parameters while the ListView itself adds it.
            convertView = inflater.inflate(R.layout.child_new_submit_order_list_item2,
                    viewGroup, false);
            childHolder.specificationImg = (ImageView) convertView.findViewById(R.id.specification_img);
            childHolder.specificationText = (TextView) convertView.findViewById(R.id.specification_text);
            childHolder.specificationPrice = (TextView) convertView.findViewById(R.id.specification_price);
            childHolder.specificationUnit = (TextView) convertView.findViewById(R.id.specification_unit);
            childHolder.specificationQuantity = (TextView) convertView.findViewById(R.id.specification_quantity);
            childHolder.specificationLayout = (RelativeLayout) convertView.findViewById(R.id.specification_layout);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }


        String image = mLooseListBean.get(i).getImage();
        // Only the first specification's value is shown, so each loose entry needs at least one
        // specification.
        String value = mLooseListBean.get(i).getSpecifications().get(0).getValue();
        double quantity = mLooseListBean.get(i).getQuantity();
        double price = mLooseListBean.get(i).getPrice();
        String unit = mLooseListBean.get(i).getUnit();


        //加载图片
        if (image != null) {
            childHolder.specificationImg.setVisibility(View.VISIBLE);
            GlideImageManager.loadImageViewLoding(mActivity, image, childHolder.specificationImg);
        } else {
            childHolder.specificationImg.setVisibility(View.GONE);
        }

        childHolder.specificationText.setText(value);
        // The doubles print through String.valueOf: a price of 12.5 shows as "12.5" and a quantity
        // of 3 as "x 3.0". The unit text is a slash followed by whatever UnitUtil.getUnit returns.
        childHolder.specificationPrice.setText(String.valueOf(price));
        childHolder.specificationUnit.setText("/" + UnitUtil.getUnit(unit));
        childHolder.specificationQuantity.setText("x " + quantity);


        return convertView;
    }

    /**
     * 数据改变时刷新数据
     *
     * @param goodsListDetail
     */
    public void setData(List<OrderDetailsBean2.ResponseBean.OrderInfoBean.GoodsListBean.LooseListBean> goodsListDetail) {
        mSize = goodsListDetail.size();
        mLooseListBean = goodsListDetail;
    }

    private static class ChildHolder {
        private ImageView specificationImg;
        private RelativeLayout specificationLayout;
        private TextView specificationText;
        private TextView specificationPrice;
        private TextView specificationUnit;
        private TextView specificationQuantity;
    }
}
