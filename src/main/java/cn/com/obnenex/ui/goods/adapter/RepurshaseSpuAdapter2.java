/*
 * Lists SPU entries from a repurchase response by their id, each row with a check image that
 * toggles in place. Selection lives in a Boolean list that parallels the SPU list and is shared by
 * reference with the caller. Tapping a row's image flips the flag at that index, and the refresh
 * redraws every visible row from the flags. The caller can read the same list later to see what
 * was picked.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.BugAgainSPUListBean;
import cn.com.obnenex.ui.goods.activity.RepurchaseActivity2;

import java.util.List;

/**
 * 重新购买Spu列表
 */
public class RepurshaseSpuAdapter2 extends BaseAdapter {
    private final RepurchaseActivity2 iActivity;
    private final List<BugAgainSPUListBean.ResponseBean.SpuListBean> mSpuList;
    /**
     * Indexed the same as mSpuList and must be at least as long; for example, three SPUs need
     * three flags.
     */
    private final List<Boolean> mSelectedPosition;

    public RepurshaseSpuAdapter2(RepurchaseActivity2 iRepurchaseActivity, List<BugAgainSPUListBean.ResponseBean.SpuListBean> spuList, List<Boolean> selectedPosition) {
        this.iActivity = iRepurchaseActivity;
        this.mSpuList = spuList;
        this.mSelectedPosition = selectedPosition;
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

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.repurshase_spu_item, null);
            holder.itemBb = convertView.findViewById(R.id.item_cb);
            holder.spuValue = convertView.findViewById(R.id.spu_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Setting the image in both branches keeps a recycled row from showing another row's
        // state.
        if(mSelectedPosition.get(position)){
            holder.itemBb.setImageResource(R.mipmap.has_marquee_new);
        }else{
            holder.itemBb.setImageResource(R.mipmap.unchecked_cart);
        }

        holder.spuValue.setText(mSpuList.get(position).getSpuId());

        // A new listener is set on every bind because a recycled row moves to another position,
        // and the listener must toggle the flag of the position the row now shows.
        holder.itemBb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedPosition.get(position)) {
                    mSelectedPosition.set(position, false);
                } else {
                    mSelectedPosition.set(position, true);
                }
                // Redraws the list so the image reflects the flipped flag.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }


    class ViewHolder {
        public ImageView itemBb;
        public TextView spuValue;
    }
}
