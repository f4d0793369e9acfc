/*
 * Feeds the nested goods list inside one order row: each entry shows a rounded image, a name and a
 * struck-through price. MyColourAdapter creates one instance per bind and passes it that order's
 * item list.
 */
package cn.com.obnenex.ui.main.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.MyColourBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.main.activity.MyColourActivity;
import cn.com.obnenex.view.RoundedImageView;

import java.util.List;

class MyColourOrderListAdapter extends BaseAdapter {


    private final MyColourActivity mActivity;
    /**
     * May be null. getCount treats null as no entries.
     */
    private final List<MyColourBean.ResponseBean.ResultListBean.OrderItemsBean> mItems;

    public MyColourOrderListAdapter(MyColourActivity mActivity, List<MyColourBean.ResponseBean.ResultListBean.OrderItemsBean> orderItems) {

        mItems = orderItems;
        this.mActivity = mActivity;
    }

    class ViewHolder {
        public RoundedImageView image;
        public TextView money;
        public TextView goodsTitle;

    }

    @Override
    public int getCount() {
        // A null or empty item list gives zero rows, so getView is never asked for an entry.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (convertView == null) {
            holder = new ViewHolder();

            view = inflater.inflate(R.layout.my_colour_list_info_item, null);

            // Lookups happen only when the layout is first inflated. Recycled views reuse the
            // holder from the tag.
            holder.image = (RoundedImageView) view.findViewById(R.id.goods_image);
            holder.goodsTitle = (TextView) view.findViewById(R.id.goods_title);
            holder.money = (TextView) view.findViewById(R.id.money);


            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // The image is loaded into the rounded view through GlideImageManager, with
        // R.mipmap.error_image passed alongside the URL.
        GlideImageManager.loadImageViewDiskCacheLoding(mActivity, mItems.get(position).getImage(), holder.image, 0, R.mipmap.error_image);
        holder.goodsTitle.setText(mItems.get(position).getName());
        // The price is formatted by NumericalValueUtil.getReservedValue before display.
        holder.money.setText(NumericalValueUtil.getReservedValue(mItems.get(position).getPrice()));
        // The strike-through flag is OR-ed onto the current paint flags, so any flags already set
        // stay in place. It is applied on every bind, recycled or not.
        holder.money.getPaint().setFlags(holder.money.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        return view;
    }

}
