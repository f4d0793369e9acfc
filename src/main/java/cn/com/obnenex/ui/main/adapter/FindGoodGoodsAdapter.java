/*
 * Shows goods cells, each with an image, a name, a price formatted by NumericalValueUtil and a
 * unit label after a slash. A null list counts as empty, so the adapter can be built before data
 * arrives. Rows are recycled through a ViewHolder kept in the view's tag, and every bind rewrites
 * all shown fields from the current bean.
 */
package cn.com.obnenex.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.FindGoodGoodsBean;
import cn.com.obnenex.manager.GlideImageManager;

import java.util.List;

public class FindGoodGoodsAdapter extends BaseAdapter {

    private final BaseActivity mActivity;
    private final List<FindGoodGoodsBean.ResponseBean.GoodsListBean> mGoodsList;

    public FindGoodGoodsAdapter(BaseActivity activity, List<FindGoodGoodsBean.ResponseBean.GoodsListBean> goodsList) {
        mActivity = activity;
        mGoodsList = goodsList;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, and otherwise the list size is returned. getItem
        // and getView are then only reached with positions inside a non-null list.
        if (mGoodsList == null || mGoodsList.size()<=0) {
            return 0;
        }else {
            return mGoodsList.size();
        }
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
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.find_good_layout,null);
            mHolder.goodsItemLayout = convertView.findViewById(R.id.goods_item_layout);
            mHolder.goodsItemImage = convertView.findViewById(R.id.goods_item_image);
            mHolder.goodsTitle = convertView.findViewById(R.id.goods_title);
            mHolder.goodsMoney = convertView.findViewById(R.id.goods_money);
            mHolder.unit = convertView.findViewById(R.id.unit);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        String image = mGoodsList.get(position).getImage();
        String name = mGoodsList.get(position).getName();
        double price = mGoodsList.get(position).getPrice();
        String unit = mGoodsList.get(position).getUnit();
        // UnitUtil maps the bean's raw unit value to the label shown, which is then displayed as
        // "/" plus that label after the price.
        String unit1 = UnitUtil.getUnit(unit);
        mHolder.goodsTitle.setText(name);
        // NumericalValueUtil formats the double price into the text shown.
        mHolder.goodsMoney.setText(NumericalValueUtil.getReservedValue(price));
        mHolder.unit.setText("/"+unit1);
        GlideImageManager.loadImageView(mActivity,image,mHolder.goodsItemImage);

        return convertView;
    }

    /**
     * Holds the views found once per inflated row.
     */
    class ViewHolder {
        public RelativeLayout goodsItemLayout;
        public ImageView goodsItemImage;
        public TextView goodsTitle;
        public TextView goodsMoney;
        public TextView unit;
    }
}
