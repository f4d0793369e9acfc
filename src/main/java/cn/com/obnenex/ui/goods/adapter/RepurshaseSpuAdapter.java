/*
 * Shows a list of SPU strings, each row with a check image whose state comes from a parallel list
 * of Boolean flags at the same index. The adapter holds the caller's lists rather than copies, so
 * the activity changes selection by editing the flags and then asking the adapter to refresh. No
 * click handling lives here.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.ui.goods.activity.RepurchaseActivity;

import java.util.List;

public class RepurshaseSpuAdapter extends BaseAdapter {
    private final RepurchaseActivity iActivity;
    private final List<String> mSpuList;
    /**
     * Must have at least as many entries as mSpuList, because getView reads it at every position
     * it shows.
     */
    private final List<Boolean> mSelectedPosition;

    public RepurshaseSpuAdapter(RepurchaseActivity iRepurchaseActivity, List<String> spuList, List<Boolean> selectedPosition) {
        this.iActivity = iRepurchaseActivity;
        this.mSpuList = spuList;
        this.mSelectedPosition=selectedPosition;
    }

    @Override
    public int getCount() {
        return mSpuList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSpuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(iActivity);
        ViewHolder holder = null;

        // Rows are inflated once and later recycled, and the holder saved as the tag skips
        // repeated view lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.repurshase_spu_item, null);
            holder.itemBb = convertView.findViewById(R.id.item_cb);
            holder.spuValue = convertView.findViewById(R.id.spu_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set an image, so a recycled row never keeps the check state of the row it
        // showed before.
        if(mSelectedPosition.get(position)){
            holder.itemBb.setImageResource(R.mipmap.has_marquee_new);
        }else{
            holder.itemBb.setImageResource(R.mipmap.unchecked_cart);
        }

        holder.spuValue.setText(mSpuList.get(position));

        return convertView;
    }


    class ViewHolder {
        public ImageView itemBb;
        public TextView spuValue;
    }
}
