/*
 * Fills a list view with photo-search results, one row per item, showing the image, name, price
 * and "/"-prefixed unit. The caller's list is kept by reference, so getCount and getView read its
 * current contents, and a redraw after the caller changes it shows the new rows. Row views are
 * recycled through a ViewHolder kept in the view tag.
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
import cn.com.obnenex.bean.Responses.PhotoSearchGoodsListBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.PhotoSearchGoodsListActivity;

import java.util.List;

public class PhotoSearchGoodsListAdapter extends BaseAdapter {
    private final List<PhotoSearchGoodsListBean.ListBean> mPhotoSearchGoodsList;
    private final PhotoSearchGoodsListActivity iActivity;

    public PhotoSearchGoodsListAdapter(PhotoSearchGoodsListActivity activity,
                                       List<PhotoSearchGoodsListBean.ListBean> mGoodsItemList) {
        iActivity = activity;
        // The list is stored, not copied, and must not be null, since getCount calls size() on it.
        mPhotoSearchGoodsList = mGoodsItemList;
    }

    @Override
    public int getCount() {
        return mPhotoSearchGoodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPhotoSearchGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(iActivity);
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.goods_list_item_layout, null);
            //商品图片
            mViewHolder.goodsItemImage = (ImageView) convertView.findViewById(R.id.goods_item_image);
            //商品标题
            mViewHolder.goodsTitle = (TextView) convertView.findViewById(R.id.goods_title);
            //商品金额
            mViewHolder.goodsMoney = (TextView) convertView.findViewById(R.id.goods_money);
            //单位
            mViewHolder.unit = (TextView) convertView.findViewById(R.id.unit);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        String photoPath = mPhotoSearchGoodsList.get(position).getImage();
        String title = mPhotoSearchGoodsList.get(position).getName();
        double money = mPhotoSearchGoodsList.get(position).getPrice();
        // The item's unit field is turned into display text by UnitUtil and shown after "/", so a
        // unit text X shows as "/X" next to the price.
        String unitX = UnitUtil.getUnit(mPhotoSearchGoodsList.get(position).getUnit());
        mViewHolder.goodsTitle.setText(title);
        mViewHolder.goodsMoney.setText(NumericalValueUtil.getReservedValue(money));
        mViewHolder.unit.setText("/" +unitX);
        // The image goes through GlideImageManager with R.mipmap.error_image passed as its last
        // argument.
        GlideImageManager.loadImageViewDiskCacheLoding(iActivity, photoPath, mViewHolder.goodsItemImage, 0, R.mipmap.error_image);
        return convertView;
    }

    class ViewHolder {
        //商品图片
        public ImageView goodsItemImage;
        //商品标题
        public TextView goodsTitle;
        //商品金额
        public TextView goodsMoney;
        //单位
        public TextView unit;
    }
}
