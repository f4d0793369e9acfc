/*
 * Shows goods of a time-limited discount with image, name, current price per unit and a
 * struck-through market price. The list passed to the constructor is kept and used directly:
 * setNewData appends more goods into that same list and refreshes, so the caller's list grows as
 * well and must accept addAll.
 */
package cn.com.obnenex.ui.main.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.TimeLimitedDiscountBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.main.activity.TimeLimitedDiscountActivity;
import cn.com.obnenex.view.RoundedImageView;

import java.util.List;

public class SuperValueGroupAdapter extends BaseAdapter {
    private final TimeLimitedDiscountActivity mActivity;
    private final List<TimeLimitedDiscountBean.ResponseBean.FlashSaleBean.GoodsBean> mGoodsList;

    public SuperValueGroupAdapter(TimeLimitedDiscountActivity context, List<TimeLimitedDiscountBean.ResponseBean.FlashSaleBean.GoodsBean> mGoodsList) {
        this.mActivity = context;
        this.mGoodsList = mGoodsList;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows; setNewData, though, needs a non-null list to append
        // into.
        if (mGoodsList != null && mGoodsList.size() > 0) {
            return mGoodsList.size();
        }
        return 0;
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
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Views are looked up once per inflated row and kept in the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.time_limited_discount_layout, null);
            holder.goodsItemLayout = convertView.findViewById(R.id.goods_item_layout);
            holder.goodsItemImage = convertView.findViewById(R.id.goods_item_image);
            holder.goodsTitle = convertView.findViewById(R.id.goods_title);
            holder.goodsMoney = convertView.findViewById(R.id.goods_money);
            holder.unit = convertView.findViewById(R.id.unit);
            holder.goodsOldMoney = convertView.findViewById(R.id.goods_old_money);
            holder.flashButton = convertView.findViewById(R.id.flash_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //取出图片
        String image = mGoodsList.get(position).getImage();
        //取出商品名称
        String name = mGoodsList.get(position).getName();
        //取出价格
        double price = mGoodsList.get(position).getPrice();
        //取出市场价格
        double marketPrice = mGoodsList.get(position).getMarketPrice();
        //取出商品的单位
        String unit = UnitUtil.getUnit(mGoodsList.get(position).getUnit());
        //赋值
        holder.goodsTitle.setText(name);
        // Both prices go through getReservedValue before display.
        holder.goodsMoney.setText(NumericalValueUtil.getReservedValue(price));
        // The unit name follows a slash, so a name 件 shows as "/件".
        holder.unit.setText("/" + unit);
        GlideImageManager.loadImageView(mActivity, image, holder.goodsItemImage);
        // setFlags replaces the paint's whole flag set with strike-through plus anti-alias, and it
        // runs on every bind so recycled rows keep the line.
        holder.goodsOldMoney.setText(NumericalValueUtil.getReservedValue(marketPrice));
        //设置老价格有中划线
        holder.goodsOldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        return convertView;
    }

    /**
     * 追加适配器的数据
     */
    public void setNewData(List<TimeLimitedDiscountBean.ResponseBean.FlashSaleBean.GoodsBean> dataList) {
        //加载更多
        mGoodsList.addAll(dataList);
        //更新适配器
        notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView goodsTitle;
        public TextView goodsOldMoney;
        public TextView unit;
        public TextView goodsMoney;
        public RoundedImageView goodsItemImage;
        public TextView flashButton;
        public RelativeLayout goodsItemLayout;
    }
}
