/*
 * Fills list rows with a goods image, name, formatted price and unit, reading from a list handed
 * over at construction. Rows are recycled through a view holder kept in each view's tag, and
 * images load through the shared Glide-based image manager.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GoodsList;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.GoodsListActivity;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes the owner makes to this list show up once the adapter is
     * notified.
     */
    private final List<GoodsList.GoodsListBean> mGoodsListBeans;
    private final GoodsListActivity mActivity;

    public GoodsListAdapter(GoodsListActivity context, List<GoodsList.GoodsListBean> goodsListBeans) {
        this.mGoodsListBeans = goodsListBeans;
        this.mActivity = context;
    }

    @Override
    public int getCount() {
        if (mGoodsListBeans != null && mGoodsListBeans.size() > 0) {
            return mGoodsListBeans.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mGoodsListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        GoodsListAdapter.ViewHolder holder;
        // Only a new row inflates the layout and looks up its four child views; a recycled row
        // takes the holder back from its tag and skips the lookups.
        if (null == convertView) {
            holder = new GoodsListAdapter.ViewHolder();
            view = inflater.inflate(R.layout.goods_list_item_layout, null);

            holder.goodsItemImage = view.findViewById(R.id.goods_item_image);
            holder.goodsTitle = view.findViewById(R.id.goods_title);
            holder.goodsMoney = view.findViewById(R.id.goods_money);
            holder.unit = view.findViewById(R.id.unit);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GoodsListAdapter.ViewHolder) view.getTag();
        }

        String img = mGoodsListBeans.get(position).getImage();
        String title = mGoodsListBeans.get(position).getName();
        double price = mGoodsListBeans.get(position).getPrice();
        // The raw unit is mapped through UnitUtil, and the leading slash makes the row read as
        // price then "/unit".
        String unit = UnitUtil.getUnit(mGoodsListBeans.get(position).getUnit());

        holder.goodsTitle.setText(title);
        holder.goodsMoney.setText(NumericalValueUtil.getReservedValue(price));
        holder.unit.setText("/" + unit);

        // Text and image are set again on every bind, so a recycled row does not keep showing data
        // from its earlier position.
        GlideImageManager.loadImageViewDiskCacheLoding(mActivity, img, holder.goodsItemImage, 0, R.mipmap.error_image);

        return view;
    }

    /**
     * Caches one row's child views; each inflated row keeps one instance as its tag.
     */
    class ViewHolder {
        public ImageView goodsItemImage;
        public TextView goodsTitle;
        public TextView goodsMoney;
        public TextView unit;
    }
}
