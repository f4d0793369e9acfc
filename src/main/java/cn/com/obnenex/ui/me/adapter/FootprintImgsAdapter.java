/*
 * Binds footprint history entries (image, name and price) into list rows, and lets the user tick
 * entries while selection mode is on. setData must be called before the adapter is attached,
 * because getCount reads the list directly. isShow turns the checkbox column on or off for every
 * row and redraws the list. Ticking a box writes the state back into the bean, asks the hosting
 * activity's mAdapter to redraw, and posts a CheckChangeEvent carrying the row position on the
 * default EventBus.
 */
package cn.com.obnenex.ui.me.adapter;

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
import cn.com.obnenex.bean.Responses.FootPrintListBean;
import cn.com.obnenex.event.CheckChangeEvent;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.me.activity.FootprintActivity;
import cn.com.obnenex.view.RoundedImageView;

import de.greenrobot.event.EventBus;

import java.util.List;

class FootprintImgsAdapter extends BaseAdapter {

    private final FootprintActivity mActivity;
    private List<FootPrintListBean.ResponseBean.ListBean.HistoriesBean> mHistoriesList;
    /**
     * When true, every row shows its checkbox; the flag is read again on each getView call.
     */
    private boolean isShow;

    public FootprintImgsAdapter(FootprintActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void setData(List<FootPrintListBean.ResponseBean.ListBean.HistoriesBean> historiesList) {
        this.mHistoriesList = historiesList;
    }

    /**
     * Switches selection mode; notifyDataSetChanged makes the list rebind its visible rows, so the
     * new checkbox visibility shows at once.
     */
    public void isShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mHistoriesList.size();
    }

    @Override
    public Object getItem(int i) {
        return mHistoriesList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FootprintImgsAdapter.ViewHolder holder;
        final LayoutInflater mInflater = LayoutInflater.from(mActivity);
        // A fresh holder and row are built on every call instead of being taken from convertView,
        // so each checkbox starts with no listener attached.
        holder = new FootprintImgsAdapter.ViewHolder();
        convertView = mInflater.inflate(R.layout.footprint_list_item_layout, null);
        holder.goodsItemImage = (RoundedImageView) convertView.findViewById(R.id.goods_item_image);
        holder.goodsTitle = (TextView) convertView.findViewById(R.id.goods_title);
        holder.goodsMoney = (TextView) convertView.findViewById(R.id.goods_money);
        holder.xbItem = (CheckBox) convertView.findViewById(R.id.xb_item);
        convertView.setTag(holder);
        final String imageStr = mHistoriesList.get(position).getImage();
        final String title = mHistoriesList.get(position).getName();
        final double money = mHistoriesList.get(position).getPrice();
        GlideImageManager.loadImageViewDiskCacheLoding(mActivity, imageStr, holder.goodsItemImage, 0, R.mipmap.error_image);
        // The flag is set as soon as the load is requested, not when Glide finishes loading.
        mHistoriesList.get(position).setIsloadedImage(true);
        holder.goodsTitle.setText(title);
        holder.goodsMoney.setText(NumericalValueUtil.getReservedValue(money));
        //选择框样式
        Drawable drawable = mActivity.getResources().getDrawable(R.drawable.checkbox_style);
        // setCompoundDrawables draws the drawable at its current bounds, so the bounds must be set
        // first or the icon has no size.
        drawable.setBounds(0, 0, 50, 50);//第一0是距左边距离，第二0是距上边距离，50分别是长宽
        holder.xbItem.setCompoundDrawables(drawable, null, null, null);
        if (isShow) {
            holder.xbItem.setVisibility(View.VISIBLE);
        } else {
            holder.xbItem.setVisibility(View.GONE);
        }
        boolean isSelected = mHistoriesList.get(position).isItemSelected();
        // The saved state is applied before the listener is attached, so restoring it does not
        // post an event.
        holder.xbItem.setChecked(isSelected);
        holder.xbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bean holds the selection, so it survives rebinding; for example, ticking row
                // 3 marks item 3 selected and posts an event with position 3 and true.
                mHistoriesList.get(position).setItemSelected(isChecked);
                mActivity.mAdapter.notifyDataSetChanged();
                CheckChangeEvent checkChangeEvent = new CheckChangeEvent();
                checkChangeEvent.setIfSelected(isChecked);
                checkChangeEvent.setmPosition(position);
                EventBus.getDefault().post(checkChangeEvent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        public RoundedImageView goodsItemImage;
        public TextView goodsTitle;
        public TextView goodsMoney;
        public CheckBox xbItem;

    }
}
