/*
 * Builds the attribute filter panel of the goods list. Each row shows a group name, the group's
 * checked value and a grid of its values driven by a GoodsAttrsAdapter. With ifUnit set, the
 * constructor appends a unit group of four fixed values and preselects the value whose id equals
 * unit. Tapping a value makes it the only checked value in its group and posts a
 * RefashGoodsListEvent on the default EventBus with the whole group list. A tap in the last group
 * also posts a UnitEvent. The arrow image flips the group's nameIsChecked flag and passes the old
 * flag to the grid adapter.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GoodsList;
import cn.com.obnenex.event.RefashGoodsListEvent;
import cn.com.obnenex.event.UnitEvent;
import cn.com.obnenex.ui.goods.activity.GoodsListActivity;
import cn.com.obnenex.view.NoScrollCheckGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PropertyListAdapter extends BaseAdapter {

    private final GoodsListActivity mActivity;
    private final LayoutInflater inflater;
    private final List<GoodsList.AttrListBean> attrList;
    private final List<String> mEv = new ArrayList<>();
    /**
     * The rows actually shown. It holds the same bean objects as attrList, so checked flags
     * changed through these rows are also visible to the caller's list.
     */
    private final List<GoodsList.AttrListBean> mAttrList = new ArrayList<>();
    private AttrName mAttrName;
    private final List<GoodsList.AttrListBean> mHeadProperty;
    private List<GoodsList.AttrListBean.AttrValueBean> mAttrValueBean;
    private final String mUnit;
    /**
     * Set to true only when the latest tap was in the last row, and sent along with each refresh
     * event.
     */
    private boolean isRefash = false;

    private static class ViewHolder {
        TextView attrListItem;
        TextView attrListName;
        ImageView attrListImage;
        NoScrollCheckGridView attrListGrid;
    }

    interface AttrName {
        void setAttrItemName();
    }

    public void setAttrName(AttrName attrName) {
        this.mAttrName = attrName;
    }

    public PropertyListAdapter(final GoodsListActivity activity, List<GoodsList.AttrListBean> attrList, boolean ifUnit, String unit) {
        this.mActivity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.attrList = attrList;
        // mUnit must be assigned before addUnitList runs, because that method reads the field.
        mUnit = unit;
        if (ifUnit) {
            mAttrList.clear();
            // addUnitList appends to the caller's list in place, so attrList itself gains the unit
            // group.
            mAttrList.addAll(addUnitList(attrList));
        } else {
            mAttrList.clear();
            mAttrList.addAll(attrList);
        }
        mHeadProperty = new ArrayList<>();
    }

    /**
     * Builds a unit group whose four values have ids "0" to "3", appends it to the given list and
     * returns that same list.
     */
    private List<GoodsList.AttrListBean> addUnitList(List<GoodsList.AttrListBean> attrList) {
        GoodsList.AttrListBean b = new GoodsList.AttrListBean();
        List<GoodsList.AttrListBean.AttrValueBean> attrValueBeans = new ArrayList<>();
        GoodsList.AttrListBean.AttrValueBean a0 = new GoodsList.AttrListBean.AttrValueBean();
        a0.setAttrValueName("公斤");
        a0.setAttrId("0");
        GoodsList.AttrListBean.AttrValueBean a1 = new GoodsList.AttrListBean.AttrValueBean();
        a1.setAttrValueName("米");
        a1.setAttrId("1");
        GoodsList.AttrListBean.AttrValueBean a2 = new GoodsList.AttrListBean.AttrValueBean();
        a2.setAttrValueName("码");
        a2.setAttrId("2");
        GoodsList.AttrListBean.AttrValueBean a3 = new GoodsList.AttrListBean.AttrValueBean();
        a3.setAttrValueName("件");
        a3.setAttrId("3");
        attrValueBeans.add(a0);
        attrValueBeans.add(a1);
        attrValueBeans.add(a2);
        attrValueBeans.add(a3);
        // With a unit, the matching value is checked: for example, unit "2" checks the third
        // value. The group id is set to the unit and nameIsChecked to true. A unit matching no id
        // leaves every value unchecked but still sets both fields. With a null unit, neither field
        // is set.
        if (mUnit!=null){
            for (int i = 0;i<attrValueBeans.size();i++){
                if (mUnit.equals(attrValueBeans.get(i).getAttrId())){
                    attrValueBeans.get(i).setChecked(true);
                }
            }
            b.setAttrValue(attrValueBeans);
            b.setAttrName("单位");
            b.setAttrId(mUnit);
            b.setNameIsChecked(true);
            attrList.add(b);
        }else {
            b.setAttrValue(attrValueBeans);
            b.setAttrName("单位");
            attrList.add(b);
        }


        return attrList;
    }

    @Override
    public int getCount() {
        // Counts mAttrList, which is filled from attrList and so has the same size. The check only
        // turns a null or empty caller list into 0.
        if (attrList != null && attrList.size() != 0) {
            return mAttrList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mAttrList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.property_group_categorical_item, parent, false);
            holder.attrListItem = (TextView) view.findViewById(R.id.attr_list_item);
            holder.attrListName = (TextView) view.findViewById(R.id.attr_list_name);
            holder.attrListImage = (ImageView) view.findViewById(R.id.attr_list_img);
            holder.attrListGrid = (NoScrollCheckGridView) view.findViewById(R.id.attr_list_grid);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.attrListItem.setText(mAttrList.get(position).getAttrName());
        List<GoodsList.AttrListBean.AttrValueBean> a = mAttrList.get(position).getAttrValue();
        // Cleared first because a recycled row may still show the previous group's value. If
        // several values are checked, the loop leaves the last one shown.
        holder.attrListName.setText("");
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).isChecked()) {
                holder.attrListName.setText(a.get(i).getAttrValueName());
            }
        }
            // A new grid adapter and new listeners are created on every bind, each capturing this
            // row's position and this adapter.
            final GoodsAttrsAdapter adapter = new GoodsAttrsAdapter(mActivity);
            holder.attrListGrid.setAdapter(adapter);
            List<GoodsList.AttrListBean.AttrValueBean> list = mAttrList.get(position).getAttrValue();
            // Passes true on the first checked value and stops there, or passes false once the
            // last index is reached with none checked. For example, [unchecked, checked] passes
            // true at i = 1. An empty value list calls neither branch.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked()) {
                    adapter.notifyDataSetChanged(true, mAttrList.get(position).getAttrValue());
                    break;
                } else {
                    if (i == list.size() - 1) {
                        adapter.notifyDataSetChanged(false, mAttrList.get(position).getAttrValue());
                    }
                }
            }

            holder.attrListImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The arrow is chosen from the flag before it flips, and the grid gets the old
                    // value. For example, true shows the top arrow, passes true, then stores
                    // false.
                    if (mAttrList.get(position).isNameIsChecked()) {
                        ((ImageView) view).setImageResource(R.mipmap.top_arrow);
                    } else {
                        ((ImageView) view).setImageResource(R.mipmap.bottom_arrow);
                    }
                    adapter.notifyDataSetChanged(mAttrList.get(position).isNameIsChecked(), mAttrList.get(position).getAttrValue());
                    mAttrList.get(position).setNameIsChecked(!mAttrList.get(position).isNameIsChecked());
                }
            });


            holder.attrListGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {

                    // Toggles the tapped value and then unchecks all others, so a group has at
                    // most one checked value. Tapping the checked value again leaves the group
                    // with none.
                    mAttrList.get(position).getAttrValue().get(itemPosition).setChecked(!mAttrList.get(position).getAttrValue().get(itemPosition).isChecked());
                    for (int ii=0;ii<mAttrList.get(position).getAttrValue().size();ii++){
                        if (ii!=itemPosition){
                            mAttrList.get(position).getAttrValue().get(ii).setChecked(false);
                        }
                    }
                    if (mAttrList.get(position).getAttrValue().get(itemPosition).isChecked()) {
                        holder.attrListName.setText(mAttrList.get(position).getAttrValue().get(itemPosition).getAttrValueName());
                    } else {
                        holder.attrListName.setText("");
                    }
                // The last row is treated as the unit group. Its checked id is posted as a
                // UnitEvent, or an empty string when the tap unchecked it.
                if (mAttrList.size() - 1 == position) {
                    if (mAttrList.get(position).getAttrValue().get(itemPosition).isChecked()){
                        String attrId = mAttrList.get(position).getAttrValue().get(itemPosition).getAttrId();
                        EventBus.getDefault().post(new UnitEvent(attrId));
                    }else {
                        EventBus.getDefault().post(new UnitEvent(""));
                    }
                    isRefash = true;
                } else {
                    isRefash = false;
                }

                    // The event carries the live mAttrList, so subscribers read the current
                    // checked flags and not a snapshot.
                    RefashGoodsListEvent event = new RefashGoodsListEvent();
                    event.setmAttrList(mAttrList);
                    event.setRefash(isRefash);
                    EventBus.getDefault().post(event);
                    // Redraws the grid so the checked states changed above are shown.
                    adapter.notifyDataSetChanged();
                }
            });
        return view;
    }

}
