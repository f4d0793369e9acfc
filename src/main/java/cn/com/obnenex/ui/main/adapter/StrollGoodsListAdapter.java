/*
 * Shows goods rows with an image, a title carrying label images and a price, and opens a goods
 * detail screen when a row's cart button is tapped. addData supplies the activity used for
 * inflating, image loading and starting screens together with the list; it replaces rather than
 * appends, and must run before the adapter is attached because getCount has no null check. Which
 * detail screen opens depends on the item's fabric flag.
 */
package cn.com.obnenex.ui.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.StrollGoodsDetailsBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.XCIndentTextView;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;

import java.util.ArrayList;

public class StrollGoodsListAdapter extends BaseAdapter {
    private ArrayList<StrollGoodsDetailsBean.ResponseBean.GoodsListBean> mGoodsList;
    private Activity mActivity;

    /**
     * Replaces the activity and list references; the adapter is not refreshed here.
     */
    public void addData(Activity activity, ArrayList<StrollGoodsDetailsBean.ResponseBean.GoodsListBean> goodsList) {
        mActivity = activity;
        mGoodsList = goodsList;
    }

    @Override
    public int getCount() {
        return mGoodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.stroll_goods_list_item, null);
            holder.strollGoodsImg = convertView.findViewById(R.id.stroll_goods_img);
            holder.strollGoodsTitle = convertView.findViewById(R.id.stroll_goods_title);
            holder.strollGoodsPrice = convertView.findViewById(R.id.stroll_goods_price);
            holder.shoppingCarButton = convertView.findViewById(R.id.shopping_car_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlideImageManager.loadImageView(mActivity, mGoodsList.get(position).getImage(), holder.strollGoodsImg);
        // Labels and the sizes 38 and 16 are passed to the title view before setText, which takes
        // the same two numbers along with the name.
        holder.strollGoodsTitle.setImages(mGoodsList.get(position).getLabels());
        holder.strollGoodsTitle.setWidthAndHeight(38, 16);
        holder.strollGoodsTitle.setText(38, 16, mGoodsList.get(position).getName());
        // The price is formatted by getReservedValue and prefixed with "¥ ".
        holder.strollGoodsPrice.setText("¥ " + NumericalValueUtil.getReservedValue(mGoodsList.get(position).getPrice()));
        // The listener is replaced on each bind, so a recycled row opens the item at its current
        // position.
        holder.shoppingCarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String goodsId = String.valueOf(mGoodsList.get(position).getGoodsId());
                Intent intent;
                // Fabric items open GoodsDetailsFabricActivity and all others
                // GoodsDetailsBulkCargoActivity; both receive the goods id as a String extra named
                // "goodsId".
                if (mGoodsList.get(position).isFabric()) {
                    intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
                } else {
                    intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
                }
                intent.putExtra("goodsId", goodsId);
                mActivity.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        public ImageView strollGoodsImg;
        public XCIndentTextView strollGoodsTitle;
        public TextView strollGoodsPrice;
        public RelativeLayout shoppingCarButton;
    }
}
