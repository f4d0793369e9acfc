/*
 * Shows the goods of a topic module in an adapter view, one row per GoodsData with a large
 * sub-image, a rounded main image, the name and a formatted price. Rows are recycled through a
 * ViewHolder kept in each row's tag. getView rebinds the row's images and text on every call, so
 * nothing from a previous position stays visible.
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
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GoodsData;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.main.activity.TopicModuleActivity2;
import cn.com.obnenex.view.RoundedImageView;

import com.gcssloop.widget.RCRelativeLayout;

import java.util.ArrayList;

public class TopicModuleAdapter2 extends BaseAdapter {
    private final TopicModuleActivity2 mActivity;
    private final ArrayList<GoodsData> mAllList;

    public TopicModuleAdapter2(TopicModuleActivity2 mActivity, ArrayList<GoodsData> mAllList) {
        this.mActivity = mActivity;
        // Stores the caller's list itself, not a copy, so items added through setData or by the
        // caller both change getCount.
        this.mAllList = mAllList;
    }

    @Override
    public int getCount() {
        return mAllList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAllList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (convertView==null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the XML root's layout parameters are ignored; the
            // lookups below run once per new row.
            convertView = inflater.inflate(R.layout.topic_module_item_layout, null);
            holder.itemLayout = (RCRelativeLayout) convertView.findViewById(R.id.item_layout);
            holder.topicModuleItemImage = (ImageView) convertView.findViewById(R.id.topic_module_item_image);
            holder.topicModuleGoodsItemImage = (RoundedImageView) convertView.findViewById(R.id.topic_module_goods_item_image);
            holder.topicModuleGoodsTitle = (TextView) convertView.findViewById(R.id.topic_module_goods_title);
            holder.topicModuleGoodsPrice = (TextView) convertView.findViewById(R.id.topic_module_goods_price);
            holder.topicModuleBuyLayout = (RelativeLayout) convertView.findViewById(R.id.topic_module_buy_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The sub-image fills the plain image view and the main image the rounded one.
        GlideImageManager.loadImageViewDiskCacheLoding(mActivity, mAllList.get(position).getSubImage(), holder.topicModuleItemImage, 0, R.mipmap.error_image);
        GlideImageManager.loadImageViewDiskCacheLoding(mActivity, mAllList.get(position).getImage(), holder.topicModuleGoodsItemImage, 0, R.mipmap.error_image);
        holder.topicModuleGoodsTitle.setText(mAllList.get(position).getName());

        // The BigDecimal price is converted to double before NumericalValueUtil formats it, so
        // values beyond double precision are rounded first.
        holder.topicModuleGoodsPrice.setText(NumericalValueUtil.getReservedValue(mAllList.get(position).getPrice().doubleValue()));
        return convertView;
    }

    public void setData(ArrayList<GoodsData> data){
        // Appends without notifying; the rows change on screen only after notifyDataSetChanged is
        // called.
        mAllList.addAll(data);
    }

    class ViewHolder {
        RCRelativeLayout itemLayout;
        ImageView topicModuleItemImage;
        RoundedImageView topicModuleGoodsItemImage;
        TextView topicModuleGoodsTitle;
        TextView topicModuleGoodsPrice;
        RelativeLayout topicModuleBuyLayout;
    }
}
