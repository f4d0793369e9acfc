/*
 * Shows recommended goods as rows with an image, a name and a price, taking its list through
 * setData after construction. Rows are recycled through a view holder stored as the view's tag,
 * and images load through the shared image manager.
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
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GoodsDetailsBean2;
import cn.com.obnenex.manager.GlideImageManager;

import java.util.List;

public class GoodsRecommendedItemAdapter extends BaseAdapter {

    private List<GoodsDetailsBean2.ResponseBean.RecommendsBean> mRecommendItems;
    private final Activity mActivity;

    public GoodsRecommendedItemAdapter(Activity context) {
        this.mActivity = context;
    }

    @Override
    public int getCount() {
        // Reads the list with no null check, so setData must be called before the adapter is
        // attached to a view.
        return mRecommendItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mRecommendItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        GoodsRecommendedItemAdapter.ViewHolder holder;
        // A new row inflates the layout and caches its three child views in a holder; a recycled
        // row reuses the holder from its tag.
        if (null == convertView) {
            holder = new GoodsRecommendedItemAdapter.ViewHolder();
            view = inflater.inflate(R.layout.goods_recommended_item_layout, null);

            holder.goodsItemImage = view.findViewById(R.id.goods_recommended_img);
            holder.goodsTitle = view.findViewById(R.id.goods_recommended_title);
            holder.goodsMoney = view.findViewById(R.id.goods_recommended_price);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GoodsRecommendedItemAdapter.ViewHolder) view.getTag();
        }

        String img = mRecommendItems.get(position).getImage();
        String title = mRecommendItems.get(position).getName();
        double price = mRecommendItems.get(position).getPrice();

        // Formatting goes through the same NumericalValueUtil call the goods list uses, so prices
        // look the same in both places.
        String moneyStr = NumericalValueUtil.getReservedValue(price);

        holder.goodsTitle.setText(title);
        holder.goodsMoney.setText(moneyStr);

        GlideImageManager.loadImageView(mActivity, img, holder.goodsItemImage);

        return view;
    }

    public void setData(List<GoodsDetailsBean2.ResponseBean.RecommendsBean> recommendsBean) {
        // Only the reference is stored and no change is signalled; the caller must notify the
        // adapter after replacing the list.
        this.mRecommendItems = recommendsBean;
    }

    /**
     * Caches one row's image, title and price views for reuse on later binds.
     */
    class ViewHolder {
        ImageView goodsItemImage;
        TextView goodsTitle;
        TextView goodsMoney;
    }
}
