/*
 * Binds a list of flash-sale recommended goods to list rows for HotGoodsListActivity. Each row
 * shows an image, a labelled title, and a price with its unit, plus a button that opens a goods
 * detail screen. The list passed to the constructor is kept by reference, so changes the caller
 * makes to it show after notifyDataSetChanged. getView creates or reuses a row through the
 * ViewHolder stored in the row's tag and fills it from the item at that position. It then attaches
 * a fresh click listener, and isFabric decides which of two detail activities that listener opens.
 */
package cn.com.obnenex.ui.main.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.HomeBean2;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.XCIndentTextView;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.main.activity.HotGoodsListActivity;
import cn.com.obnenex.view.RoundedImageView;

import java.util.ArrayList;

public class HotGoodsListLvAdapter extends BaseAdapter {
    private final HotGoodsListActivity mActivity;
    /**
     * Items shown in order; a row's position is its index in this list and is also returned as its
     * item id.
     */
    private final ArrayList<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean
            .GoodsListCommendBean> mGoodsListCommends;

    /**
     * goodsListCommends must be non-null, because getCount calls size on it with no check.
     */
    public HotGoodsListLvAdapter( HotGoodsListActivity activity,
                                  ArrayList<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean
                                          .GoodsListCommendBean> goodsListCommends) {
        //构造方法初始化传递进来的数据
        mActivity = activity;
        mGoodsListCommends = goodsListCommends;
    }

    @Override
    public int getCount() {
        //返回列表展示的数量
        return mGoodsListCommends.size();
    }

    @Override
    public Object getItem(int position) {
        //返回List集合中的id为position的数据对象
        return mGoodsListCommends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items are inserted or removed before
        // it.
        return position;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        HotGoodsListLvAdapter.ViewHolder viewHolder;

        // A row is inflated only when the ListView has none to recycle; the holder saves repeated
        // findViewById lookups and is kept in the tag so the else branch can fetch it back.
        if (convertView == null) {
            viewHolder = new HotGoodsListLvAdapter.ViewHolder();
            convertView = layoutInflater.inflate(R.layout.hot_goods_item_layout, null);
            //初始化控件：
            viewHolder.hotGoodsImg =
                    (RoundedImageView) convertView.findViewById(R.id.hot_goods_img);
            viewHolder.hotGoodsTitle =
                    (XCIndentTextView) convertView.findViewById(R.id.hot_goods_title);
            viewHolder.hotGoodsPrice =
                    (TextView) convertView.findViewById(R.id.hot_goods_price);
            viewHolder.shoppingCarButton =
                    (RelativeLayout) convertView.findViewById(R.id.shopping_car_button);
            viewHolder.unit =
                    (TextView) convertView.findViewById(R.id.unit);
            convertView.setTag(viewHolder);
        } else {
            //重用convertView
            viewHolder = (HotGoodsListLvAdapter.ViewHolder) convertView.getTag();
        }
        //控件内容加载
        GlideImageManager.loadImageView
                (mActivity,  mGoodsListCommends.get(position)
                        .getImage(), viewHolder.hotGoodsImg);
        // Every field of the row is set on each call, because a recycled row still shows the
        // previous item's image, labels, title, price and unit.
        viewHolder.hotGoodsTitle.setImages
                (mGoodsListCommends.get(position).getLabs());
        viewHolder.hotGoodsTitle.setWidthAndHeight(38,16);
        viewHolder.hotGoodsTitle.setText(38,16
                ,mGoodsListCommends.get(position).getName());
        viewHolder.hotGoodsPrice.setText
                (NumericalValueUtil.getReservedValue(mGoodsListCommends.get(position).getPrice()));
        // The unit view gets a slash followed by whatever UnitUtil.getUnit returns for the item's
        // unit value.
        viewHolder.unit.setText
                (  "/" +UnitUtil.getUnit(mGoodsListCommends.get(position).getUnit()));

        //购物车按钮跳转：
        viewHolder.shoppingCarButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is replaced on every bind and captures this call's position, so at
                // click time it reads the item at that index from the same list again.
                Intent intent = null;
                // isFabric true opens the fabric detail screen, false the bulk cargo one; both
                // receive the same three extras.
                if (mGoodsListCommends.get(position).isFabric()){
                    //面料：
                    intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
                }else {
                    //原料：
                    intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
                }
                //商品Id:
                intent.putExtra("goodsId", String.valueOf(
                        mGoodsListCommends.get(position).getGoodsId()));
                // Both ids are sent as strings via String.valueOf, and isSpuId is always true from
                // this list, so the detail screen always gets goodsId, spuId and the flag
                // together.
                intent.putExtra("spuId", String.valueOf(
                        mGoodsListCommends.get(position).getSpuId()));
                intent.putExtra("isSpuId", true);
                mActivity.startActivity(intent);

            }
        });

        return convertView;
    }

    /**
     * Caches the five child views of one inflated row; an instance stays in that row's tag for as
     * long as the row is recycled.
     */
    class ViewHolder {
        RoundedImageView hotGoodsImg;                   //热门推荐商品图用
        XCIndentTextView hotGoodsTitle;                 //热门推荐商品标题用
        TextView hotGoodsPrice;                         //热门推荐商品价格用
        RelativeLayout shoppingCarButton;               //购物车按钮
        /**
         * Receives the slash-prefixed unit text set in getView.
         */
        TextView unit;

    }
}
