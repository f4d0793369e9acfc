/*
 * Shows the goods of one flash-sale theme, each with an image, the sale price and the market price
 * struck through, both prefixed with a yen sign. FlashGridAdapter creates one of these per theme
 * row over that theme's goods list. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package cn.com.obnenex.ui.main.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.FlashPageBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.main.activity.PanicBuyingPageActivity;

import java.util.List;

/**
 * 商品的list的适配
 */
public class FlashGoodsListAdapter extends BaseAdapter {

    private final PanicBuyingPageActivity iActivity;
    private final List<FlashPageBean.ResponseBean.RuningDataBean.GoodsBean> mGoodsList;

    public FlashGoodsListAdapter(PanicBuyingPageActivity activity, List<FlashPageBean.ResponseBean.RuningDataBean.GoodsBean> goodsList) {
        iActivity = activity;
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

        ViewHolder mHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(iActivity);
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.panic_buying_details_goods_list_item, null);
            mHolder.goodsImage = convertView.findViewById(R.id.goods_image);
            mHolder.newPrice = convertView.findViewById(R.id.new_goods_price);
            mHolder.price = convertView.findViewById(R.id.goods_price);
            // The strike-through flag is ORed into the paint once, when the row is first inflated.
            // This keeps any existing paint flags, and because the flag stays on the recycled
            // TextView it is not set again per bind.
            mHolder.price.getPaint().setFlags(mHolder.price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        FlashPageBean.ResponseBean.RuningDataBean.GoodsBean goodsBean = mGoodsList.get(position);
        GlideImageManager.loadImageViewDiskCacheLoding(iActivity, goodsBean.getImage(),mHolder.goodsImage,0,R.mipmap.error_image);
        // The sale price and the market price use the same "¥ " prefix and formatter, so the two
        // line up in format.
        mHolder.newPrice.setText("¥ "+ NumericalValueUtil.getReservedValue(goodsBean.getPrice()));
        mHolder.price.setText("¥ "+NumericalValueUtil.getReservedValue(goodsBean.getMarketPrice()));

        return convertView;
    }

    class ViewHolder {
        public ImageView goodsImage;
        public TextView newPrice;
        public TextView price;
    }

}
