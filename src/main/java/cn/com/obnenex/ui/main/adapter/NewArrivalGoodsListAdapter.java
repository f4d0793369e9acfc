/*
 * Lists new-arrival goods, one row per entry, each with an image, a title that carries label
 * images, and a formatted price. There is no constructor argument. setData supplies both the list
 * and the activity, and it must run before the adapter is attached, because getCount reads the
 * list and getView inflates from the activity.
 */
package cn.com.obnenex.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.HomeBean2;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.XCIndentTextView;
import cn.com.obnenex.ui.main.activity.NewArrivalActivity;

import java.util.ArrayList;

public class NewArrivalGoodsListAdapter extends BaseAdapter {

    /**
     * Null until setData, and getCount has no null check.
     */
    private ArrayList<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListNewBean> mGoodsListNews;
    /**
     * Used as the context for inflation and image loading, so it too must be set through setData
     * first.
     */
    private NewArrivalActivity mActivity;

    /**
     * Both references are replaced together. This does not refresh the list view itself.
     */
    public void setData(NewArrivalActivity mActivity, ArrayList<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.GoodsListNewBean> goodsListNews) {
        this.mGoodsListNews = goodsListNews;
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        // Calling this before setData has run throws, because the list is still null.
        return mGoodsListNews.size();
    }

    @Override
    public Object getItem(int position) {
        return mGoodsListNews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        public ImageView newArrivalGoodsImg;
        public XCIndentTextView newArrivalGoodsTitle;
        public TextView newArrivalGoodsPrice;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // The first use inflates the row and caches the three views in a holder tag. Recycled rows
        // read the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.new_arrival_goods_item, null);

            holder.newArrivalGoodsImg = (ImageView) view.findViewById(R.id.new_arrival_goods_img);
            holder.newArrivalGoodsTitle = (XCIndentTextView) view.findViewById(R.id.new_arrival_goods_title);
            holder.newArrivalGoodsPrice = (TextView) view.findViewById(R.id.new_arrival_goods_price);

            view.setTag(holder);

        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        GlideImageManager.loadImageViewDiskCacheLoding(mActivity, mGoodsListNews.get(position).getImage(), holder.newArrivalGoodsImg, 0, R.mipmap.error_image);
        // The label images from getLabs are set on the title view before its size and text are
        // set.
        holder.newArrivalGoodsTitle.setImages(mGoodsListNews.get(position).getLabs());
        holder.newArrivalGoodsTitle.setWidthAndHeight(38, 16);
        // The same 38 and 16 pair is passed to setWidthAndHeight just above.
        holder.newArrivalGoodsTitle.setText(38, 16, mGoodsListNews.get(position).getName());
        // The price is formatted by NumericalValueUtil.getReservedValue.
        holder.newArrivalGoodsPrice.setText(NumericalValueUtil.getReservedValue(mGoodsListNews.get(position).getPrice()));
        return view;
    }
}
