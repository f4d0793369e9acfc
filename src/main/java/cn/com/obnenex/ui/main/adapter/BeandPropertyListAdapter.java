/*
 * Shows one row per attribute group of a goods search filter: the group name, its checked value,
 * an expand arrow and a grid of values fed by a fresh BrandGoodsAttrsAdapter. The constructor
 * copies the groups into mAttrList, and when testing is true it first appends a fixed four-value
 * unit group. Tapping a grid value toggles it and unchecks the group's other values. It then posts
 * a BrandRefashGoodsListEvent with mAttrList over EventBus, plus a UnitEvent when the row is the
 * trailing unit group. The arrow switches a group's grid between all of its values and only the
 * first three.
 */
package cn.com.obnenex.ui.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.SearchGoodsListBean;
import cn.com.obnenex.event.BrandRefashGoodsListEvent;
import cn.com.obnenex.event.UnitEvent;
import cn.com.obnenex.view.NoScrollCheckGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BeandPropertyListAdapter extends BaseAdapter {

    private final List<String> mEv = new ArrayList<>();
    private final Activity mActivity;
    private final LayoutInflater inflater;
    /**
     * The list as passed in; getCount reads it to decide whether any rows show at all.
     */
    private final List<SearchGoodsListBean.AttrListBean> attrList;
    private final List<SearchGoodsListBean.AttrListBean> mHeadProperty;
    private boolean isRefash;
    private List<SearchGoodsListBean.AttrListBean.AttrValueBean> mAttrValueBean;
    private List<SearchGoodsListBean.AttrListBean> mAttrList = new ArrayList<>();
    private AttrName mAttrName;
    /**
     * Attribute id of the unit value to preselect (one of "0" to "3" in addUnitList); it is also
     * passed on to every grid adapter.
     */
    private String mUnit;

    public BeandPropertyListAdapter(Activity activity, List<SearchGoodsListBean.AttrListBean> attrGroupListData, boolean testing, String unit) {
        // Assigned before the testing branch because addUnitList reads mUnit to preselect a value.
        this.mUnit = unit;
        this.mActivity = activity;
        this.attrList = attrGroupListData;
        // addUnitList appends to attrGroupListData itself, so the caller's list and attrList also
        // gain the unit group.
        if (testing) {
            mAttrList.clear();
            mAttrList.addAll(addUnitList(attrGroupListData));
        } else {
            mAttrList.clear();
            mAttrList.addAll(attrGroupListData);
        }
        inflater = LayoutInflater.from(activity);
        mHeadProperty = new ArrayList<>();
    }

    /**
     * Builds a "单位" group with four values whose ids run from "0" to "3" and appends it to the
     * given list, returning that same list. Example: with mUnit "2", the third value is checked,
     * the group id becomes "2" and nameIsChecked is true.
     */
    private List<SearchGoodsListBean.AttrListBean> addUnitList(List<SearchGoodsListBean.AttrListBean> attrGroupListData) {
        SearchGoodsListBean.AttrListBean attrListBean = new SearchGoodsListBean.AttrListBean();
        List<SearchGoodsListBean.AttrListBean.AttrValueBean> attributeValueList = new ArrayList<>();
        SearchGoodsListBean.AttrListBean.AttrValueBean attrValueBean1 = new SearchGoodsListBean.AttrListBean.AttrValueBean();
        attrValueBean1.setAttrValueName("公斤");
        attrValueBean1.setAttrId("0");
        SearchGoodsListBean.AttrListBean.AttrValueBean attrValueBean2 = new SearchGoodsListBean.AttrListBean.AttrValueBean();
        attrValueBean2.setAttrValueName("米");
        attrValueBean2.setAttrId("1");
        SearchGoodsListBean.AttrListBean.AttrValueBean attrValueBean3 = new SearchGoodsListBean.AttrListBean.AttrValueBean();
        attrValueBean3.setAttrValueName("码");
        attrValueBean3.setAttrId("2");
        SearchGoodsListBean.AttrListBean.AttrValueBean attrValueBean4 = new SearchGoodsListBean.AttrListBean.AttrValueBean();
        attrValueBean4.setAttrValueName("件");
        attrValueBean4.setAttrId("3");
        attributeValueList.add(attrValueBean1);
        attributeValueList.add(attrValueBean2);
        attributeValueList.add(attrValueBean3);
        attributeValueList.add(attrValueBean4);
        // With no unit, no value is checked and the group's id and nameIsChecked stay at their
        // defaults.
        if (mUnit != null) {
            for (int i = 0; i < attributeValueList.size(); i++) {
                if (mUnit.equals(attributeValueList.get(i).getAttrId())) {
                    attributeValueList.get(i).setChecked(true);
                }
            }
            attrListBean.setAttrValue(attributeValueList);
            attrListBean.setAttrName("单位");
            attrListBean.setAttrId(mUnit);
            attrListBean.setNameIsChecked(true);
            attrGroupListData.add(attrListBean);
        } else {
            attrListBean.setAttrValue(attributeValueList);
            attrListBean.setAttrName("单位");
            attrGroupListData.add(attrListBean);
        }
        return attrGroupListData;
    }


    @Override
    public int getCount() {
        // Zero when the original list is empty; otherwise it is mAttrList's size, which can differ
        // from attrList once setList has replaced it.
        if (attrList == null || attrList.size() == 0) {
            return 0;
        } else {
            return mAttrList.size();
        }

    }

    @Override
    public Object getItem(int i) {
        return mAttrList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.property_group_categorical_item, viewGroup, false);
            holder.attrListItem = (TextView) convertView.findViewById(R.id.attr_list_item);
            holder.attrListName = (TextView) convertView.findViewById(R.id.attr_list_name);
            holder.attrListImage = (ImageView) convertView.findViewById(R.id.attr_list_img);
            holder.attrListGrid = (NoScrollCheckGridView) convertView.findViewById(R.id.attr_list_grid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.attrListItem.setText(mAttrList.get(position).getAttrName());
        List<SearchGoodsListBean.AttrListBean.AttrValueBean> mAttrValues = mAttrList.get(position).getAttrValue();
        // Cleared first because a recycled row may still show another group's value; if several
        // values are checked, the loop leaves the last one.
        holder.attrListName.setText("");
        for (int i = 0; i < mAttrValues.size(); i++) {
            if (mAttrValues.get(i).isChecked()) {
                holder.attrListName.setText(mAttrValues.get(i).getAttrValueName());
            }
        }
        // 设置属性数据
        final BrandGoodsAttrsAdapter adapter = new BrandGoodsAttrsAdapter(mActivity);
        // A new grid adapter is made on every bind, so the grid's state comes only from the beans'
        // checked flags.
        holder.attrListGrid.setAdapter(adapter);
        List<SearchGoodsListBean.AttrListBean.AttrValueBean> mValueBeanList = mAttrList.get(position).getAttrValue();
        // Any checked value expands the grid to every value. If none is checked, reaching the last
        // index collapses it. Example: five values with none checked leads at i=4 to a grid of
        // values 0 to 2. An empty value list never enters the loop, so the grid stays empty.
        for (int i = 0; i < mValueBeanList.size(); i++) {
            if (mValueBeanList.get(i).isChecked()) {
                adapter.notifyDataSetChanged(true, mAttrList.get(position).getAttrValue(), mUnit);
                break;
            }else if (i==mValueBeanList.size()-1){
                adapter.notifyDataSetChanged(false, mAttrList.get(position).getAttrValue(),mUnit);
            }
        }
        //属性条目刷新
        holder.attrListImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The arrow and the grid follow the current nameIsChecked (true means top arrow
                // and all values), and the flag is then flipped. Example: false shows the bottom
                // arrow, collapses to three values and becomes true.
                if (mAttrList.get(position).isNameIsChecked()) {
                    ((ImageView) arg0).setImageResource(R.mipmap.top_arrow);
                } else {
                    ((ImageView) arg0).setImageResource(R.mipmap.bottom_arrow);
                }
                adapter.notifyDataSetChanged(mAttrList.get(position).isNameIsChecked(), mAttrList.get(position).getAttrValue(), mUnit);
                mAttrList.get(position).setNameIsChecked(!mAttrList.get(position).isNameIsChecked());

            }
        });
        // A final copy of the holder so the anonymous listener can update this row's value label.
        final ViewHolder finalHolder = holder;
        holder.attrListGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {  //设置点击的选中状态
                // Grid index i maps straight into the full value list, which holds when collapsed
                // because the grid shows the first three values in order. Toggling the tapped
                // value and clearing the rest leaves at most one value checked; tapping a checked
                // value leaves none.
                mAttrList.get(position).getAttrValue().get(i).setChecked(!mAttrList.get(position).getAttrValue().get(i).isChecked());
                for (int j = 0; j < mAttrList.get(position).getAttrValue().size(); j++) {
                    if (j != i) {
                        mAttrList.get(position).getAttrValue().get(j).setChecked(false);
                    }
                }
                //               设置item属性值
                if (mAttrList.get(position).getAttrValue().get(i).isChecked()) {
                    finalHolder.attrListName.setText(mAttrList.get(position).getAttrValue().get(i).getAttrValueName());
                } else {
                    finalHolder.attrListName.setText("");
                }
                // Redraws the grid from the same bean objects, picking up the new checked flags.
                adapter.notifyDataSetChanged();
                // The last row is treated as the unit group when it is the "单位" group, which
                // addUnitList appends to the caller's list (a later adapter on that list gets it
                // too). It posts the value id, or "" when deselected. isRefash is true only for
                // this row.
                if (mAttrList.size() - 1 == position && "单位".equals(mAttrList.get(position).getAttrName())) {
                    if (mAttrList.get(position).getAttrValue().get(i).isChecked()) {
                        EventBus.getDefault().post(new UnitEvent(mAttrList.get(position).getAttrValue().get(i).getAttrId()));
                    } else {
                        EventBus.getDefault().post(new UnitEvent(""));
                    }

                    isRefash = true;
                } else {
                    isRefash = false;
                }

                //刷新列表事件
                BrandRefashGoodsListEvent refashEvent = new BrandRefashGoodsListEvent();
                // Receivers get mAttrList with the updated flags, and isRefash tells them whether
                // the change came from the unit row.
                refashEvent.setmAttrList(mAttrList);
                refashEvent.setRefash(isRefash);
                EventBus.getDefault().post(refashEvent);
            }
        });
        return convertView;
    }

    /**
     * Affects only later binds; it does not rerun addUnitList or change which unit value is
     * checked.
     */
    public void setUnit(String unit) {
        this.mUnit = unit;
    }

    public void setAttrName(AttrName attrName) {
        this.mAttrName = attrName;
    }

    /**
     * Replaces mAttrList by reference without notifying, so the caller must call
     * notifyDataSetChanged. getCount still returns zero while attrList is empty.
     */
    public void setList(List<SearchGoodsListBean.AttrListBean> attrList) {

        mAttrList = attrList;
    }

    /**
     * Returns the live list, including the checked flags changed by taps.
     */
    public List<SearchGoodsListBean.AttrListBean> getAttrList() {
        return mAttrList;
    }


    private static class ViewHolder {
        TextView attrListItem;
        TextView attrListName;
        NoScrollCheckGridView attrListGrid;
        ImageView attrListImage;
    }

    /**
     * Only stored through setAttrName; no shown code calls setAttrItemName.
     */
    interface AttrName {
        void setAttrItemName();
    }
}
