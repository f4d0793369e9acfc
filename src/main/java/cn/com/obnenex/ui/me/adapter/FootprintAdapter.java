/*
 * Drives an expandable list of browsing history grouped by day. Each group row shows the browse
 * date and a select-all checkbox, and its single child row is a grid of that day's items through
 * FootprintImgsAdapter. Selection state is kept on the beans: the group checkbox writes every
 * item's flag and posts a CheckGroupChangeEvent, while each group redraw recomputes the group flag
 * from its items. isShow toggles edit mode, and setData must come first.
 */
package cn.com.obnenex.ui.me.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.TimeUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.FootPrintListBean;
import cn.com.obnenex.event.CheckGroupChangeEvent;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.me.activity.FootprintActivity;
import cn.com.obnenex.view.NoScrollGridView;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.List;

public class FootprintAdapter extends BaseExpandableListAdapter {

    private final FootprintActivity mActivity;
    private final LayoutInflater inflater;
    private final int groupCount = 0;
    private List<FootPrintListBean.ResponseBean.ListBean> mFootprintList;
    private final int childCount = 0;
    /**
     * Group count captured at setData. getGroupCount returns this snapshot, so adding or removing
     * days needs another setData call.
     */
    private int mSize;
    /**
     * Edit mode flag: it shows the group checkboxes, is passed on to each grid adapter, and blocks
     * navigation while true.
     */
    private boolean isShow = false;

    public FootprintAdapter(FootprintActivity activity) {
        this.mActivity = activity;
        inflater = LayoutInflater.from(mActivity);
    }

    public void setData(List<FootPrintListBean.ResponseBean.ListBean> footprintList) {
        this.mFootprintList = footprintList;
        mSize = footprintList.size();

    }


    @Override
    public int getGroupCount() {
        return mSize;
    }

    @Override
    public int getChildrenCount(int i) {
        // Holds for every group index from 0 to size minus one, so each day gets exactly one child
        // row: the grid of all its histories.
        if (mFootprintList.size() >= i) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public Object getGroup(int i) {
        return mFootprintList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return mFootprintList.get(i).getHistories().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int i, boolean isExpanded, View view, ViewGroup viewGroup) {
        final GroupHolder groupHolder;
        groupHolder = new GroupHolder();
        // convertView is ignored and a new row is inflated each time, so the listener set below
        // lands on a checkbox that has no earlier listener.
        view = inflater.inflate(R.layout.group_footprint_item, viewGroup, false);
        groupHolder.text = (TextView) view.findViewById(R.id.browse_by_date_text);
        groupHolder.xbGroupItem = (CheckBox) view.findViewById(R.id.xb_group_item);
        view.setTag(groupHolder);
        long dateStr = mFootprintList.get(i).getBrowseDate();
        try {
            String date = TimeUtil.StringToDate(dateStr, "MM月dd日");
            groupHolder.text.setText(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //修改CheckBox左侧图标
        Drawable drawable = mActivity.getResources().getDrawable(R.drawable.checkbox_style);
        // setCompoundDrawables draws with the bounds already set on the drawable, so a 50 by 50
        // pixel box is given first.
        drawable.setBounds(0, 0, 50, 50);
        groupHolder.xbGroupItem.setCompoundDrawables(drawable, null, null, null);
        if (isShow) {
            groupHolder.xbGroupItem.setVisibility(View.VISIBLE);
        } else {
            groupHolder.xbGroupItem.setVisibility(View.GONE);
        }
        List<FootPrintListBean.ResponseBean.ListBean.HistoriesBean> histories = mFootprintList.get(i).getHistories();
        // The group counts as selected only if all its histories are. For [selected, unselected,
        // selected], the flag becomes true at the first item and false at the second, and then the
        // loop stops. With no histories, the flag keeps its earlier value.
        for (int j = 0; j < histories.size(); j++) {
            if (!histories.get(j).isItemSelected()) {
                mFootprintList.get(i).setIfSelected(false);
                break;
            } else {
                mFootprintList.get(i).setIfSelected(true);
            }
        }
        // The checked state is set before the listener is attached, so drawing the row does not
        // trigger the fan-out below.
        groupHolder.xbGroupItem.setChecked(mFootprintList.get(i).isSelected());
        groupHolder.xbGroupItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ticking the group box writes the same value into every history and refreshes all
                // rows so the grids redraw. It then posts a CheckGroupChangeEvent with the value
                // and this group's position.
                List<FootPrintListBean.ResponseBean.ListBean.HistoriesBean> histories = mFootprintList.get(i).getHistories();
                for (int j = 0; j < histories.size(); j++) {
                    histories.get(j).setItemSelected(b);
                }
                mFootprintList.get(i).setHistories(histories);
                FootprintAdapter.this.notifyDataSetChanged();
                CheckGroupChangeEvent checkGroupChangeEvent = new CheckGroupChangeEvent();
                checkGroupChangeEvent.setIfSelected(b);
                checkGroupChangeEvent.setPosition(i);
                EventBus.getDefault().post(checkGroupChangeEvent);
            }
        });

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        final ChildHolder childHolder;
        // Out-of-range indices skip inflation and return the passed-in view unchanged; this
        // includes a day with no histories.
        if (mFootprintList.size() > groupPosition && mFootprintList.get(groupPosition).getHistories().size() > childPosition) {
            childHolder = new ChildHolder();
            view = inflater.inflate(R.layout.child_footprint_item, viewGroup, false);
            childHolder.footprintImgList = (NoScrollGridView) view.findViewById(R.id.footprint_img_list);
            view.setTag(childHolder);
            // A new grid adapter is created on each child render and receives the day's full
            // history list plus the current edit flag.
            final FootprintImgsAdapter footprintImgsAdapter = new FootprintImgsAdapter(mActivity);
            footprintImgsAdapter.setData(mFootprintList.get(groupPosition).getHistories());
            childHolder.footprintImgList.setAdapter(footprintImgsAdapter);
            footprintImgsAdapter.isShow(isShow);
            childHolder.footprintImgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // In edit mode a tap does nothing here. Otherwise isFabric picks the fabric or
                    // bulk-cargo details screen, and the goods id is passed as a String under
                    // "goodsId".
                    if (!isShow) {
                        Intent intent = null;
                        if (mFootprintList.get(groupPosition).getHistories().get(position).isFabric()) {
                            intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
                        } else {
                            intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
                        }
                        intent.putExtra("goodsId", String.valueOf(mFootprintList.get(groupPosition).getHistories().get(position).getGoodsId()));
                        mActivity.startActivity(intent);
                    }

                }
            });
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }

    private static class GroupHolder {
        public TextView text;
        public CheckBox xbGroupItem;
    }

    private static class ChildHolder {
        public NoScrollGridView footprintImgList;
    }

    public void isShow(boolean show) {
        // Every row is rebuilt on refresh, so the new flag reaches each checkbox and each new grid
        // adapter.
        this.isShow = show;
        notifyDataSetChanged();
    }
}
