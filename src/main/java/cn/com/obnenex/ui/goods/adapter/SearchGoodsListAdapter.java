/*
 * Lists goods from a search result, each row showing an image, name, price and unit. getView reads
 * the bean at the position, formats the price with NumericalValueUtil and maps the raw unit
 * through UnitUtil. It then loads the image with GlideImageManager, passing an error image. The
 * list is held by reference, so the caller changes it and notifies the adapter to show new
 * results.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.SearchGoodsListBean;
import cn.com.obnenex.manager.GlideImageManager;

import java.util.List;

/**
 * 搜索-商品列表
 */
public class SearchGoodsListAdapter extends BaseAdapter {
    private final List<SearchGoodsListBean.GoodsListBean> mGoodsListBeans;
    private final Activity mActivity;

    public SearchGoodsListAdapter(Activity activity, List<SearchGoodsListBean.GoodsListBean> goodsListBeans) {
        mGoodsListBeans = goodsListBeans;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so the adapter can be built before any results
        // exist.
        return mGoodsListBeans != null && mGoodsListBeans.size() > 0 ? mGoodsListBeans.size() : 0;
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
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        ViewHolder holder = null;

        // The views for the four fields are looked up once when a row is inflated and reused
        // through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.goods_list_item_layout, null);
            holder.goodsItemImage = convertView.findViewById(R.id.goods_item_image);
            holder.goodsTitle = convertView.findViewById(R.id.goods_title);
            holder.goodsMoney = convertView.findViewById(R.id.goods_money);
            holder.unit = convertView.findViewById(R.id.unit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String image = mGoodsListBeans.get(position).getImage();
        String name = mGoodsListBeans.get(position).getName();
        double price = mGoodsListBeans.get(position).getPrice();
        String unit = UnitUtil.getUnit(mGoodsListBeans.get(position).getUnit());

        holder.goodsTitle.setText(name);
        holder.goodsMoney.setText(NumericalValueUtil.getReservedValue(price));
        // The slash is added here, so a unit string "kg" shows as "/kg" next to the price.
        holder.unit.setText("/" + unit);
        // Called on every bind, so a recycled row requests the image of the goods it now shows.
        GlideImageManager.loadImageViewDiskCacheLoding(mActivity, image, holder.goodsItemImage,0, R.mipmap.error_image);
        return convertView;
    }



    class ViewHolder {
        public ImageView goodsItemImage;
        public TextView goodsTitle;
        public TextView goodsMoney;
        public TextView unit;
    }
}
