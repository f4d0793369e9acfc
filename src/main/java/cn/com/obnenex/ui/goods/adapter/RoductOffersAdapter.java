/*
 * Lists discount offers for a goods detail screen, each row showing the offer name and an icon
 * loaded through GlideImageManager. The list arrives through setData after construction, and
 * getCount reports zero while it is still null. setData only stores the reference, so the caller
 * has to call notifyDataSetChanged afterwards for a list already on screen to show the new
 * entries.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GoodsDetailsBean2;
import cn.com.obnenex.manager.GlideImageManager;

import java.util.List;

public class RoductOffersAdapter extends BaseAdapter {
    private final Context mContext;
    private List<GoodsDetailsBean2.ResponseBean.AppDiscountListBean> mAppDiscountList;
    private final LayoutInflater layoutInflater;


    public RoductOffersAdapter(Context context) {
        mContext = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows, so getView is never asked for a
        // position before data arrives.
        return mAppDiscountList == null || mAppDiscountList.size() == 0 ? 0 : mAppDiscountList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAppDiscountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder holder = null;
        // ViewHolder looks up the title and icon views once per inflated row, and recycled rows
        // reuse them through the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.roduct_offers_lv_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String discountName = mAppDiscountList.get(position).getName();
        String iconUrl = mAppDiscountList.get(position).getIcon();
        holder.roduct_offers_title.setText(discountName);
        // Runs on every bind, recycled rows included, with the icon URL of the offer at the
        // current position.
        GlideImageManager.loadImage(mContext, iconUrl, holder.roduct_offers_image);
        return convertView;
    }

    /**
     * 优惠活动列表
     */
    class ViewHolder {
        ImageView roduct_offers_image;
        TextView roduct_offers_title;

        public ViewHolder(View view) {
            roduct_offers_image = view.findViewById(R.id.roduct_offers_image);
            roduct_offers_title = view.findViewById(R.id.roduct_offers_title);
        }
    }

    public void setData(List<GoodsDetailsBean2.ResponseBean.AppDiscountListBean> appDiscountList) {
        mAppDiscountList = appDiscountList;
    }
}
