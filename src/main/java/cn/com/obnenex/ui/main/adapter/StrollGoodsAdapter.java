/*
 * Binds shopping items, each shown as an image, a title and a content line, into reused row views.
 * setData supplies both the context used for inflating and image loading and the list itself, and
 * it must run before the adapter is attached, since getCount reads the list size with no null
 * check.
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
import cn.com.obnenex.bean.Responses.HomeBean2;
import cn.com.obnenex.manager.GlideImageManager;

import java.util.List;

public class StrollGoodsAdapter extends BaseAdapter {

    private List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.ShoppingListBean> mShoppingList;
    private Context mContext;

    /**
     * Stores references only; nothing is refreshed, so call notifyDataSetChanged after changing
     * data on a shown list.
     */
    public void setData(Context context,List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.ShoppingListBean> shoppingList) {
        mContext = context;
        mShoppingList = shoppingList;
    }

    @Override
    public int getCount() {
        return mShoppingList.size();
    }

    @Override
    public Object getItem(int position) {
        return mShoppingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A new row is inflated and its views looked up once; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.stroll_goods_item, null);
            viewHolder.strollGoodsItemImg = convertView.findViewById(R.id.stroll_goods_item_img);
            viewHolder.strollGoodsItemTitle = convertView.findViewById(R.id.stroll_goods_item_title);
            viewHolder.strollGoodsItemContent = convertView.findViewById(R.id.stroll_goods_item_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Image, title and content are set on every bind so a recycled row shows the current
        // item's values.
        GlideImageManager.loadImageViewDiskCache(mContext, mShoppingList.get(position).getImage(), viewHolder.strollGoodsItemImg);

        viewHolder.strollGoodsItemTitle.setText(mShoppingList.get(position).getTitle());
        viewHolder.strollGoodsItemContent.setText(mShoppingList.get(position).getContent());
        return convertView;
    }


    private class ViewHolder {
        ImageView strollGoodsItemImg;
        TextView strollGoodsItemTitle;
        TextView strollGoodsItemContent;
    }
}
