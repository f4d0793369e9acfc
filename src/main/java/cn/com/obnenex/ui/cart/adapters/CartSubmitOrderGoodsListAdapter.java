/*
 * Drives an expandable list for order submission. Each group is a goods entry showing its
 * thumbnail and name. Each child is one of that entry's products, showing its first specification
 * value, price and quantity with the goods unit. The last child of every group uses a different
 * layout, and getChildType and getChildTypeCount report that split so the list only recycles a
 * child row into a slot of the same layout. refresh lets callers ask for a redraw through a
 * Handler instead of calling notifyDataSetChanged themselves.
 */
package cn.com.obnenex.ui.cart.adapters;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.CartSubmitOrdersBean2;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.view.RoundedImageView;

import java.util.List;

public class CartSubmitOrderGoodsListAdapter extends BaseExpandableListAdapter {

    private final Activity mActivity;

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the adapter, and its messages run there.
     */
    private final Handler handler;
    private final LayoutInflater inflater;
    private final List<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.GoodsListBean> mGoodsList;

    public CartSubmitOrderGoodsListAdapter(Activity activity, List<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.GoodsListBean> goodsList) {
        this.mActivity = activity;
        inflater = LayoutInflater.from(activity);
        this.mGoodsList = goodsList;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                CartSubmitOrderGoodsListAdapter.this.notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Posts an empty message; handleMessage then calls notifyDataSetChanged on the handler's
     * thread, so a caller on another thread does not touch the list views directly.
     */
    public void refresh() {
        handler.sendMessage(new Message());
    }

    @Override
    public int getGroupCount() {
        return mGoodsList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each product in a goods entry's list is one child row, so a goods entry's product list
        // must not be null.
        return mGoodsList.get(groupPosition).getProducts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGoodsList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGoodsList.get(groupPosition).getProducts().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only positions within a group, and hasStableIds returns false, so the list
        // does not rely on ids to match rows across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;


        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = inflater.inflate(R.layout.submit_order_goods_group_item, parent, false);
            groupHolder.goodsImage = (RoundedImageView) convertView.findViewById(R.id.goods_image);
            groupHolder.goodsTitle = (TextView) convertView.findViewById(R.id.goods_title);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        String goodsImage, goodsTitle;

        goodsImage = mGoodsList.get(groupPosition).getThumbnail();
        goodsTitle = mGoodsList.get(groupPosition).getName();

        GlideImageManager.loadImageViewDiskCacheLoding(mActivity, goodsImage, groupHolder.goodsImage, 0, R.mipmap.error_image);
        groupHolder.goodsTitle.setText(goodsTitle);
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder = null;

        // The last child of a group uses its own layout
        if ((mGoodsList.get(groupPosition).getProducts().size() - 1) == childPosition) {
            if (convertView == null) {
                childHolder = new ChildHolder();
                convertView = inflater.inflate(R.layout.submit_order_goods_child_item2, parent, false);
                childHolder.colorAttrName = (TextView) convertView.findViewById(R.id.specification_text);
                childHolder.totalPrices = (TextView) convertView.findViewById(R.id.specification_price);
                childHolder.quantity = (TextView) convertView.findViewById(R.id.specification_quantity);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }
        } else {
            if (convertView == null) {
                childHolder = new ChildHolder();
                convertView = inflater.inflate(R.layout.submit_order_goods_child_item1, parent, false);
                childHolder.colorAttrName = (TextView) convertView.findViewById(R.id.specification_text);
                childHolder.totalPrices = (TextView) convertView.findViewById(R.id.specification_price);
                childHolder.quantity = (TextView) convertView.findViewById(R.id.specification_quantity);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }
        }
        String unit, colorAttrName, colorAttrValue;
        double totalPrices, quantity;
        // Only the first specification of a product is read, and only its value is shown, so each
        // product needs at least one specification.
        colorAttrName = mGoodsList.get(groupPosition).getProducts().get(childPosition).getSpecifications().get(0).getName();
        colorAttrValue = mGoodsList.get(groupPosition).getProducts().get(childPosition).getSpecifications().get(0).getValue();
        double price = mGoodsList.get(groupPosition).getProducts().get(childPosition).getPrice();
        totalPrices = mGoodsList.get(groupPosition).getProducts().get(childPosition).getPrice();
        // The unit comes from the goods entry, not the product, so every child in a group shares
        // it.
        unit = UnitUtil.getUnit(mGoodsList.get(groupPosition).getUnit());
        // quantity is held as a double, so a quantity of 2 is printed as "x 2.0/" followed by the
        // unit text.
        quantity = mGoodsList.get(groupPosition).getProducts().get(childPosition).getQuantity();
        childHolder.colorAttrName.setText(colorAttrValue);
        // Shows the product's price through String.valueOf on a double, for example 12.5 as
        // "12.5".
        childHolder.totalPrices.setText(String.valueOf(totalPrices));
        childHolder.quantity.setText("x " + quantity + "/" + unit);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected.
        return false;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Returns 1 for the last child and 0 for the rest, matching the layout chosen in
        // getChildView; getChildTypeCount reports 2 so that both values are valid.
        return (mGoodsList.get(groupPosition).getProducts().size() - 1) == childPosition ? 1 : 0;
    }


    private static class GroupHolder {
        private RoundedImageView goodsImage;
        private TextView goodsTitle;

    }

    private static class ChildHolder {
        private TextView colorAttrName, totalPrices, unitPriceNumber, quantity;

    }
}
