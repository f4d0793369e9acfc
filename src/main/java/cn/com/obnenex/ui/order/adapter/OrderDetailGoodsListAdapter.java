/*
 * Feeds an ExpandableListView on the order state details screen. Each group is one goods entry
 * from the order's goods list, and each child is one of that entry's products. Group rows show the
 * thumbnail, title and SPU id, and their arrow opens a goods detail screen chosen by whether the
 * entry is fabric. Child rows show the product image, a joined specification string, price, unit
 * and quantity, and a tap reopens the order state details screen for the order serial held by the
 * adapter. Both row kinds keep their looked-up views in holder objects stored as the view tag, and
 * every bind indexes straight into the list passed in.
 */
package cn.com.obnenex.ui.order.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.OrderDetailsBean2;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.order.activity.OrderStateDetailsActivity;
import cn.com.obnenex.view.RoundedImageView;

import java.util.List;

public class OrderDetailGoodsListAdapter extends BaseExpandableListAdapter {
    /**
     * Host activity, used as the Glide context and to start the detail screens from the click
     * listeners.
     */
    private final OrderStateDetailsActivity mActivity;
    private final LayoutInflater mInflate;
    /**
     * Backing list, kept by reference. Group positions index it directly, and child positions
     * index each entry's product list.
     */
    private final List<OrderDetailsBean2.ResponseBean.OrderInfoBean.GoodsListBean> mOrderItemsList;
    /**
     * Order serial sent as the orderSn extra when any child row is tapped; it is the same value
     * for every row.
     */
    private final String mSn;

    public OrderDetailGoodsListAdapter(
            OrderStateDetailsActivity activity,
            List<OrderDetailsBean2.ResponseBean.OrderInfoBean.GoodsListBean> orderItemsList,
            String sn) {
        mOrderItemsList = orderItemsList;
        mActivity = activity;
        mSn = sn;
        // Built once from the activity and reused for every group and child row.
        mInflate = LayoutInflater.from(activity);
    }

    @Override
    public int getGroupCount() {
        return mOrderItemsList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Needs each goods entry to have a non-null product list; its size is the number of child
        // rows under that group.
        return mOrderItemsList.get(groupPosition).getProducts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mOrderItemsList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mOrderItemsList.get(groupPosition).getProducts().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since each group's first child is 0, so a child id means
        // something only together with its group position.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewholder;

        // First use of a row view: inflate it and cache its child views in a holder so recycled
        // rows skip the findViewById lookups.
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = mInflate.inflate(R.layout.order_details_state_item, null);
            //商品海报
            viewholder.mGoodsImage = (RoundedImageView) convertView.findViewById(R.id.goods_image);
            //面料标题
            viewholder.mGoodsTitle = (TextView) convertView.findViewById(R.id.goods_title);
            //规格
            viewholder.mGoodsSpecification = (TextView) convertView.findViewById(R.id.goods_specification);
            //数量 单位 matre 米
            viewholder.mUnitQuantity = (TextView) convertView.findViewById(R.id.unit_of_quantity);
            //金钱
            viewholder.mGoodsMoney = (TextView) convertView.findViewById(R.id.goods_money);
            //面料说明
            viewholder.mGoodsExplain = (TextView) convertView.findViewById(R.id.goods_explain);
            //箭头
            viewholder.mUnitTwo = (TextView) convertView.findViewById(R.id.unit_two);
            // 编码
            viewholder.mSpuIdText = (TextView) convertView.findViewById(R.id.spuId_text);
            convertView.setTag(viewholder);
        } else {
            // Recycled row: take back the holder that was set as the tag when the view was first
            // inflated.
            viewholder = (ViewHolder) convertView.getTag();
        }
        // Values are re-read from the list on every bind, so a recycled view shows the entry at
        // its current position rather than the one it last showed.
        String thumbnail = mOrderItemsList.get(groupPosition).getThumbnail();
        String name = mOrderItemsList.get(groupPosition).getName();
        String spuId = mOrderItemsList.get(groupPosition).getSpuId();
        //显示图片
        GlideImageManager.loadImageViewDiskCacheLoding(mActivity, thumbnail,
                viewholder.mGoodsImage, 0, R.mipmap.error_image);
        //显示面料标题
        viewholder.mGoodsTitle.setText(name);
        //显示货号
        viewholder.mSpuIdText.setText(spuId);

        // The listener is replaced on each bind and captures this call's groupPosition, so a
        // recycled arrow always opens the entry now shown in that row.
        viewholder.mUnitTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Fabric entries open the fabric detail screen and all others open the bulk cargo
                // screen; both receive the same goodsId extra.
                if (mOrderItemsList.get(groupPosition).isFabric()) {
                    intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
                } else {
                    intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
                }
                // goodsId is always sent as a String, whatever type getGoodsId returns.
                intent.putExtra("goodsId", String.valueOf(mOrderItemsList.get(groupPosition).getGoodsId()));
                mActivity.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildHolder viewholder;
        if (convertView == null) {
            viewholder = new ChildHolder();
            // Inflated against the parent without attaching, so the layout's own layout params
            // apply and the list adds the view itself.
            convertView = mInflate.inflate(R.layout.child_order_item, parent, false);
            //图片
            viewholder.specificationImg = (ImageView) convertView.findViewById(R.id.specification_img);
            //规格内容
            viewholder.specificationText = (TextView) convertView.findViewById(R.id.specification_text);
            //价格
            viewholder.specificationPrice = (TextView) convertView.findViewById(R.id.specification_price);
            //单位
            viewholder.specificationUnit = (TextView) convertView.findViewById(R.id.specification_unit);
            //数量
            viewholder.specificationQuantity = (TextView) convertView.findViewById(R.id.specification_quantity);
            //布局
            viewholder.specificationLayout = (RelativeLayout) convertView.findViewById(R.id.specification_layout);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ChildHolder) convertView.getTag();
        }
        //图片
        String image = mOrderItemsList.get(groupPosition).getProducts().get(childPosition).getImage();
        //规格名称十即订货号（款号编码）
        String name = mOrderItemsList.get(groupPosition).getProducts().get(childPosition).getName();
        //规格内容
        List<OrderDetailsBean2.ResponseBean.OrderInfoBean.GoodsListBean.ProductsBean.SpecificationsBean> specifications = mOrderItemsList.get(groupPosition)
                .getProducts().get(childPosition).getSpecifications();
        //数量
        double quantity = mOrderItemsList.get(groupPosition).getProducts().get(childPosition).getQuantity();
        //价格
        double price = mOrderItemsList.get(groupPosition).getProducts().get(childPosition).getPrice();
        //单位
        String unit = mOrderItemsList.get(groupPosition).getProducts().get(childPosition).getUnit();
        // A null image hides the image view. Setting VISIBLE in the other branch matters because a
        // recycled row may have been hidden by an earlier bind.
        if (image != null) {
            //显示图片
            viewholder.specificationImg.setVisibility(View.VISIBLE);
            GlideImageManager.loadImageViewLoding(mActivity, image, viewholder.specificationImg);
        } else {
            viewholder.specificationImg.setVisibility(View.GONE);
        }
        // Joins the specifications as name:value pairs separated by semicolons, with no trailing
        // separator. For example, color:red and width:150 give color:red;width:150, and an empty
        // list gives an empty string. The specifications list must not be null.
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < specifications.size(); j++) {
            String key = specifications.get(j).getName();
            String spValue = specifications.get(j).getValue();
            // Only the last pair skips the semicolon, so a single specification yields just
            // name:value.
            if (specifications.size() - 1 == j) {
                sb.append(key + ":" + spValue);
            } else {
                sb.append(key + ":" + spValue);
                sb.append(";");
            }
        }
        //规格内容
        viewholder.specificationText.setText(sb.toString());
        //价格
        viewholder.specificationPrice.setText(String.valueOf(price));
        //单位
        viewholder.specificationUnit.setText("/" +  UnitUtil.getUnit(unit));
        //数量
        viewholder.specificationQuantity.setText("x " + quantity);
        // The texts above print the doubles with Java's default formatting: a price of 12 shows as
        // 12.0, and a quantity of 3 shows as x 3.0. The unit is shown behind a slash after
        // UnitUtil maps it. Tapping the layout opens the order state details screen for this
        // adapter's order serial.
        viewholder.specificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, OrderStateDetailsActivity.class);
                //跳转到详情页面
                intent.putExtra("orderSn", mSn);
                // state is always the fixed value 3 for a child tap, sent together with the order
                // serial.
                intent.putExtra("state", 3);
                mActivity.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report not selectable, so taps on a child row reach only the
        // specificationLayout listener set in getChildView.
        return false;
    }

    /**
     * Holds the group row's looked-up views; it is stored as the row's tag so recycled rows reuse
     * them.
     */
    private class ViewHolder {
        //面料图片
        RoundedImageView mGoodsImage;
        //面料标题
        TextView mGoodsTitle;
        //规格
        TextView mGoodsSpecification;
        //计量单位 米
        TextView mUnitQuantity;
        //面料价格
        TextView mGoodsMoney;
        //面料说明
        TextView mGoodsExplain;
        //向右箭头
        TextView mUnitTwo;
        // 编码
        private TextView mSpuIdText;
    }

    /**
     * Plays the same role for child rows and keeps no adapter state.
     */
    private static class ChildHolder {
        //规格图片
        private ImageView specificationImg;
        //规格内容
        private TextView specificationText;
        //规格价格
        private TextView specificationPrice;
        //规格单位
        private TextView specificationUnit;
        //数量
        private TextView specificationQuantity;
        //布局
        private RelativeLayout specificationLayout;
    }
}
