/*
 * Lists goods in a ListView, each row showing a name, two rounded images and a price. getView
 * reuses recycled rows through a ViewHolder kept in the row's tag, so the view lookups happen once
 * per inflated row and every call just rebinds the data for the given position.
 */
package cn.com.obnenex.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GoodsData;
import cn.com.obnenex.manager.GlideImageManager;

import java.math.BigDecimal;
import java.util.List;

public class TopicListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<GoodsData> mGoodsList;

    public TopicListAdapter(Context mContext, List<GoodsData> mGoodsList){
        this.mContext = mContext;
        this.mGoodsList = mGoodsList;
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
        ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the root layout parameters in the XML are not applied;
            // the holder is stored in the tag for later reuse.
            convertView = inflater.inflate(R.layout.topic_module_item_goods, null);
            holder.goodsNameTV = (TextView) convertView.findViewById(R.id.topic_module_goods_name);
            holder.goodsImageIV = (ImageView) convertView.findViewById(R.id.topic_module_goods_image);
            holder.goodsCoverIV = (ImageView) convertView.findViewById(R.id.topic_module_goods_cover);
            holder.goodsPriceTV = (TextView) convertView.findViewById(R.id.topic_module_goods_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.goodsNameTV.setText(mGoodsList.get(position).getName());
        GlideImageManager.loadRoundImageViewLoding(mContext, mGoodsList.get(position).getImage(), holder.goodsImageIV, 0, R.mipmap.error_image);
        // The cover view shows the sub-image, while the image view above shows the main image.
        GlideImageManager.loadRoundImageViewLoding(mContext, mGoodsList.get(position).getSubImage(), holder.goodsCoverIV, 0, R.mipmap.error_image);
        // Rounds the price to two places, half up, before adding the currency sign, e.g. 12.345
        // shows as ¥12.35 and 8 as ¥8.00.
        holder.goodsPriceTV.setText("¥"+mGoodsList.get(position).getPrice().setScale(2, BigDecimal.ROUND_HALF_UP));
        return convertView;
    }

    class ViewHolder {
        public TextView goodsNameTV;
        public ImageView goodsImageIV;
        public ImageView goodsCoverIV;
        public TextView goodsPriceTV;
    }
}
