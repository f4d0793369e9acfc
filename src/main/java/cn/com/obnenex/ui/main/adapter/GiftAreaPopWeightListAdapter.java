/*
 * Shows a list of strings in a popup list with one highlighted choice and reports each tap through
 * a callback. The chosen index lives in a static field, so every instance of this class shares it
 * and it outlasts any one adapter. It starts at 0, so the first row stays marked until another is
 * picked. A tap stores the index, redraws all rows with notifyDataSetChanged, and then passes the
 * index to the listener given to setCartItemModifiedInterface, which must be set before any row is
 * tapped.
 */
package cn.com.obnenex.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.ui.main.activity.IntegralShopActivity;

import java.util.ArrayList;
import java.util.List;

public class GiftAreaPopWeightListAdapter extends BaseAdapter {
    List<Boolean> isCheckedList = new ArrayList<>();
    private final IntegralShopActivity mActivity;
    private final List<String> mDataList;
    private static int selectedPosition;
    /**
     * Typed with the callback interface declared in GiftAreaPopWidthListAdapter, which is why the
     * setter takes that type.
     */
    private GiftAreaPopWidthListAdapter.ReloadDataInterface mCartItemModifiedInterface;

    public GiftAreaPopWeightListAdapter(IntegralShopActivity activity, List<String> dataList) {
        this.mActivity = activity;
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null or empty list gives a count of 0, so the popup shows no rows and getView is not
        // called.
        return mDataList != null && mDataList.size() > 0 ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.gift_area_item_listview_popwin, null);
            holder.tv1 =  convertView.findViewById(R.id.listview_popwind_tv);
            holder.popwindCheck =  convertView.findViewById(R.id.popwind_check);
            holder.lv_item_layout = convertView.findViewById(R.id.lv_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv1.setText(mDataList.get(position));
        // The selected row gets the red tab colour and a visible check mark; every other row is
        // reset to black with the mark gone, which also clears any mark left on a recycled view.
        if (position == selectedPosition) {
            holder.tv1.setTextColor(mActivity.getResources().getColor(R.color.colorTab_red));
            holder.popwindCheck.setVisibility(View.VISIBLE);
        } else {
            holder.tv1.setTextColor(mActivity.getResources().getColor(R.color.balck));
            holder.popwindCheck.setVisibility(View.GONE);
        }
        holder.lv_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // The redraw runs before the callback, so every visible row is checked again
                // against the new index.
                notifyDataSetChanged();
                mCartItemModifiedInterface.reloadData(selectedPosition);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public RelativeLayout lv_item_layout;
        public TextView tv1;
        public ImageView popwindCheck;
    }

    public void setCartItemModifiedInterface(GiftAreaPopWidthListAdapter.ReloadDataInterface mCartItemModifiedInterface) {
        this.mCartItemModifiedInterface = mCartItemModifiedInterface;
    }
    //回调方法
    public interface ReloadDataInterface {
        /**
         * Receives the index of the row just tapped, as a position in the data list.
         */
        void reloadData(int position);
    }
}
