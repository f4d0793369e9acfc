/*
 * Shows goods rows for a topic module screen: a main image, a title drawn by XCIndentTextView with
 * the goods' labels, a formatted price and a unit text. getView reuses recycled rows through a
 * ViewHolder in each row's tag and rebinds all four on every call. setData grows the list the
 * constructor received, which is the caller's own ArrayList.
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
import cn.com.obnenex.bean.Responses.GoodsData;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.XCIndentTextView;
import cn.com.obnenex.ui.main.activity.TopicModuleActivity2;

import com.gcssloop.widget.RCRelativeLayout;

import java.util.ArrayList;

public class TopicModuleAdapter3 extends BaseAdapter {
    private final TopicModuleActivity2 mActivity;
    private final ArrayList<GoodsData> mAllList;
    public TopicModuleAdapter3(TopicModuleActivity2 mActivity, ArrayList<GoodsData> mAllList) {
        this.mActivity = mActivity;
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
            // Inflated with no parent, so the XML root's layout parameters are not applied.
            convertView = inflater.inflate(R.layout.topic_module_item_layout_2, null);
            holder.itemLayout = (RCRelativeLayout) convertView.findViewById(R.id.item_layout);
            holder.topicModuleItemImage = (ImageView) convertView.findViewById(R.id.goods_item_image);
            holder.topicModuleGoodsTitle = (XCIndentTextView) convertView.findViewById(R.id.goods_title);
            holder.topicModuleGoodsPrice = (TextView) convertView.findViewById(R.id.goods_money);
            holder.topicModuleBuyLayout = (RelativeLayout) convertView.findViewById(R.id.topic_module_buy_layout);
            // Assigned without a cast; the generic findViewById infers TextView from the field
            // type.
            holder.unit = convertView.findViewById(R.id.unit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.topicModuleGoodsTitle.setImages(mAllList.get(position).getLabels());
        // The same 38 and 16 are passed here and to setText below, so a change to one pair should
        // be matched in the other.
        holder.topicModuleGoodsTitle.setWidthAndHeight(38,16);
        holder.topicModuleGoodsTitle.setText(38,16,mAllList.get(position).getName());
        // Loaded with no placeholder or error image, unlike the other adapters in this package.
        GlideImageManager.loadImageView(mActivity, mAllList.get(position).getImage(), holder.topicModuleItemImage);

        // The price goes through double before NumericalValueUtil formats it.
        holder.topicModuleGoodsPrice.setText(NumericalValueUtil.getReservedValue(mAllList.get(position).getPrice().doubleValue()));
        // UnitUtil turns the goods' unit value into the displayed unit text.
        holder.unit.setText(UnitUtil.getUnit(mAllList.get(position).getUnit()));
        return convertView;
    }

    public void setData(ArrayList<GoodsData> data){
        // Adds to the end of the shared list without notifying the adapter view.
        mAllList.addAll(data);
    }

    class ViewHolder {
        RCRelativeLayout itemLayout;
        ImageView topicModuleItemImage;
        XCIndentTextView topicModuleGoodsTitle;
        TextView topicModuleGoodsPrice;
        RelativeLayout topicModuleBuyLayout;
        TextView unit;
    }
}
