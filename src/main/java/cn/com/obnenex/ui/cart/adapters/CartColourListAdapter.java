/*
 * Binds a list of colour items to rows that each show an image, a name, a struck-through formatted
 * price and a checkbox. The adapter reads from and writes to the list the hosting activity passed
 * in. Toggling a row's checkbox sets the selected flag on that same item object, so the activity
 * can read selections back from its own list.
 */
package cn.com.obnenex.ui.cart.adapters;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.ColourAtlaBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.cart.activitys.CartGoodsColourActivity;
import cn.com.obnenex.view.RoundedImageView;

import java.util.List;

/**
 * 颜色集列表
 */
public class CartColourListAdapter extends BaseAdapter {
    /**
     * Held as passed in by the activity; getCount and getView index into it by position, and
     * checkbox changes are written back into its items.
     */
    private final List<ColourAtlaBean.ResponseBean.OrderInfoBean.ItemsBean> mColourItems;
    private final CartGoodsColourActivity mActivity;

    public CartColourListAdapter(CartGoodsColourActivity activity, List<ColourAtlaBean.ResponseBean.OrderInfoBean.ItemsBean> items) {
        mActivity = activity;
        mColourItems = items;
    }

    @Override
    public int getCount() {
        return mColourItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mColourItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final LayoutInflater inflater = LayoutInflater.from(mActivity);

        View view;
        final ViewHolder holder = new ViewHolder();
        // Each call inflates a new row and a new holder instead of reusing convertView, so every
        // bind starts with a CheckBox that has no listener yet.
        view = inflater.inflate(R.layout.cart_colour_list_info_item, null);

        holder.image = (RoundedImageView) view.findViewById(R.id.goods_image);
        holder.goodsTitle = (TextView) view.findViewById(R.id.goods_title);
        holder.money = (TextView) view.findViewById(R.id.money);
        holder.xbItem = (CheckBox) view.findViewById(R.id.xb_item);

        // Loads the item's image into the rounded view through the shared Glide helper.
        GlideImageManager.loadRoundImageViewLoding(mActivity, mColourItems.get(position).getImage(), holder.image, 0, R.mipmap.error_image);
        holder.goodsTitle.setText(mColourItems.get(position).getName());
        // The price is formatted by NumericalValueUtil.getReservedValue, then OR-ing
        // STRIKE_THRU_TEXT_FLAG into the current paint flags draws a line through it while keeping
        // any flags already set.
        holder.money.setText(NumericalValueUtil.getReservedValue(mColourItems.get(position).getPrice()));
        holder.money.getPaint().setFlags(holder.money.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Explicit bounds are needed because setCompoundDrawables, unlike
        // setCompoundDrawablesWithIntrinsicBounds, draws a drawable at the bounds already set on
        // it; here that is a 50 by 50 pixel box.
        Drawable drawable = mActivity.getResources().getDrawable(R.drawable.checkbox_style);
        drawable.setBounds(0,0, 50,50);
        holder.xbItem.setCompoundDrawables(drawable,null,null,null);

        // Shows the item's checked state, then writes each change back into the item at this
        // position.
        holder.xbItem.setChecked(mColourItems.get(position).isIfSelected());
        // Attached only after setChecked, so restoring the saved state does not fire the listener;
        // the captured final position ties each row's checkbox to one item.
        holder.xbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mColourItems.get(position).setIfSelected(b);
            }
        });
        return view;
    }

    class ViewHolder {
        public RoundedImageView image;
        public TextView goodsTitle;
        public TextView money;
        public CheckBox xbItem;
    }
}
