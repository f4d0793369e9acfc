/*
 * Shows one category's attribute values as grid cells that can be toggled, with at most one
 * selected at a time. Selection lives in each bean's selected flag rather than in the adapter. It
 * therefore survives the adapter being rebuilt and is seen by anything holding the same list. A
 * tap on the cell, its title or its tick flips the tapped value, clears every other value and
 * redraws. It then posts a ClassifySelectedEvent on the default EventBus carrying the group index,
 * the position and the new state.
 */
package cn.com.obnenex.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.CategoricalData;
import cn.com.obnenex.event.ClassifySelectedEvent;
import cn.com.obnenex.ui.main.activity.MainActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

class ClassifyChildAdapter extends BaseAdapter {
    private final Context mActivity;
    private final List<CategoricalData.ResponseBean.ResultListBean.AttributeValuesBean> list;
    private int mSelectorPosition;
    /**
     * Index of this attribute group in the header list, copied into every posted event.
     */
    private final int mGroupPosition;

    public ClassifyChildAdapter(MainActivity activity, List<CategoricalData.ResponseBean.ResultListBean.AttributeValuesBean> list, int groupPosition) {

        mActivity = activity;
        this.list = list;

        mGroupPosition = groupPosition;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero cells.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View inflate;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            inflate = View.inflate(mActivity, R.layout.classify_title, null);
            viewHolder.classifyItemLayout = (RelativeLayout) inflate.findViewById(R.id.classify_item_layout);
            viewHolder.classifyItemTitle = (TextView) inflate.findViewById(R.id.classify_item_title);
            viewHolder.classifyTick = (ImageView) inflate.findViewById(R.id.classify_tick);
            inflate.setTag(viewHolder);
        } else {
            inflate = convertView;
            viewHolder = (ViewHolder) inflate.getTag();
        }
        String attributeOption = list.get(position).getAttributeOption();
        viewHolder.classifyItemTitle.setText(attributeOption);
        // Both branches set all three views, because a recycled cell would otherwise keep the
        // previous cell's look.
        if (list.get(position).isSelected()) {
            viewHolder.classifyItemLayout.setSelected(true);
            viewHolder.classifyItemTitle.setSelected(true);
            viewHolder.classifyTick.setVisibility(View.VISIBLE);
        } else {
            viewHolder.classifyItemLayout.setSelected(false);
            viewHolder.classifyItemTitle.setSelected(false);
            viewHolder.classifyTick.setVisibility(View.GONE);
        }
        // The same handler is attached to all three views, so a tap anywhere on the cell acts the
        // same. The state is read after clickTheRefresh, so the event carries the new value.
        viewHolder.classifyItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTheRefresh(position);

                boolean isSelect = list.get(position).isSelected();
                EventBus.getDefault().post(new ClassifySelectedEvent(mGroupPosition,position,isSelect));
            }
        });
        viewHolder.classifyItemTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTheRefresh(position);

                boolean isSelect = list.get(position).isSelected();
                EventBus.getDefault().post(new ClassifySelectedEvent(mGroupPosition,position,isSelect));
            }
        });
        viewHolder.classifyTick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTheRefresh(position);

                boolean isSelect = list.get(position).isSelected();
                EventBus.getDefault().post(new ClassifySelectedEvent(mGroupPosition,position,isSelect));

            }
        });
        return inflate;
    }

    /**
     * The tapped item's flag is read before it is written, and every other item is cleared. With
     * three values and index 0 selected, tapping index 2 gives [false, false, true]. Tapping index
     * 2 again gives all false, so the event then reports false.
     */
    private void clickTheRefresh(int position) {
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                boolean selected = list.get(position).isSelected();
                list.get(i).setSelected(!selected);
            } else {
                list.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Records the position and redraws; how each cell looks still comes from the beans' selected
     * flags.
     */
    public void changeState(int position) {
        mSelectorPosition = position;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private RelativeLayout classifyItemLayout;
        private TextView classifyItemTitle;
        private ImageView classifyTick;
    }

}
