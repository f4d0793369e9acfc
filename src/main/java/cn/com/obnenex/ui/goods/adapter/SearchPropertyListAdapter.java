/*
 * Shows the attribute filter groups of a goods search as a list. Each row holds the group name,
 * the chosen value name, an arrow toggle and a grid of values drawn by SearchGoodsAttrsAdapter. In
 * head mode the constructor appends a unit group to the given list, so that group is the last row.
 * A grid tap keeps at most one checked value in its group and posts a UnitEvent when the tapped
 * row is the last one. It then posts a SearchRefashGoodsListEvent carrying the whole group list.
 * Selections are stored in the beans, which are shared with the caller's list.
 */
package cn.com.obnenex.ui.goods.adapter;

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
import cn.com.obnenex.event.SearchRefashGoodsListEvent;
import cn.com.obnenex.event.UnitEvent;
import cn.com.obnenex.view.NoScrollCheckGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchPropertyListAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final LayoutInflater inflater;
    /**
     * List handed to the constructor; only getCount reads it, as a null-or-empty check, while rows
     * come from mAttrList.
     */
    private final List<SearchGoodsListBean.AttrListBean> attrList;
    private PropertyListAdapter.AttrName mAttrName;
    /**
     * Rows actually shown and changed by clicks; setList replaces it and getAttrList exposes it.
     */
    private List<SearchGoodsListBean.AttrListBean> mAttrList = new ArrayList<SearchGoodsListBean.AttrListBean>();
    /**
     * Unit attribute id used to pre-check a unit value and passed to every grid adapter.
     */
    private String mUnit;
    private final List<SearchGoodsListBean.AttrListBean> mHeadProperty;
    private List<SearchGoodsListBean.AttrListBean.AttrValueBean> mAttrValueBean ;
    /**
     * Set on each grid tap: true only when the tapped row was the last one.
     */
    private boolean isRefash;
    private final List<String> mEv = new ArrayList<String>();

    public SearchPropertyListAdapter(Activity activity, List<SearchGoodsListBean.AttrListBean> attrList, boolean isHead, String unit) {
        mUnit = unit;
        mActivity = activity;
        this.attrList = attrList;
        // In head mode addUnitList adds the unit group to the caller's list itself, so attrList
        // and mAttrList both end with it; otherwise the groups are copied as given into mAttrList.
        if (isHead){
            mAttrList.clear();
            List<SearchGoodsListBean.AttrListBean> list = addUnitList(attrList);
            mAttrList.addAll(list);
        }else {
            mAttrList.clear();
            mAttrList.addAll(attrList);
        }

        inflater = LayoutInflater.from(activity);
        mHeadProperty = new ArrayList<>();
    }

    // Appends the unit group to the given list and returns that same list.
    private List<SearchGoodsListBean.AttrListBean> addUnitList(List<SearchGoodsListBean.AttrListBean> attrList) {
        // Builds one group holding four fixed unit values with attrIds "0" to "3", in that order.
        SearchGoodsListBean.AttrListBean attrListBean = new SearchGoodsListBean.AttrListBean();
        List<SearchGoodsListBean.AttrListBean.AttrValueBean> attrValueList = new ArrayList<SearchGoodsListBean.AttrListBean.AttrValueBean>();
        SearchGoodsListBean.AttrListBean.AttrValueBean attrValueBean = new SearchGoodsListBean.AttrListBean.AttrValueBean();
        attrValueBean.setAttrValueName("公斤");
        attrValueBean.setAttrId("0");
        SearchGoodsListBean.AttrListBean.AttrValueBean attrValueBean2 = new SearchGoodsListBean.AttrListBean.AttrValueBean();
        attrValueBean2.setAttrValueName("米");
        attrValueBean2.setAttrId("1");
        SearchGoodsListBean.AttrListBean.AttrValueBean attrValueBean3 = new SearchGoodsListBean.AttrListBean.AttrValueBean();
        attrValueBean3.setAttrValueName("码");
        attrValueBean3.setAttrId("2");
        SearchGoodsListBean.AttrListBean.AttrValueBean attrValueBean4 = new SearchGoodsListBean.AttrListBean.AttrValueBean();
        attrValueBean4.setAttrValueName("件");
        attrValueBean4.setAttrId("3");
        attrValueList.add(attrValueBean);
        attrValueList.add(attrValueBean2);
        attrValueList.add(attrValueBean3);
        attrValueList.add(attrValueBean4);
        // A non-null mUnit checks the value whose attrId equals it, so unit "1" checks the second
        // value, and it becomes the group's attrId with the name flag set. A unit matching no id
        // leaves all values unchecked. With a null mUnit the group is added with no value checked
        // and those two fields left unset.
        if (mUnit != null){
            for (int i = 0; i < attrValueList.size(); i++) {
                if (mUnit.equals(attrValueList.get(i).getAttrId())){
                    attrValueList.get(i).setChecked(true);
                }
            }
            attrListBean.setAttrValue(attrValueList);
            attrListBean.setAttrName("单位");
            attrListBean.setAttrId(mUnit);
            attrListBean.setNameIsChecked(true);
            attrList.add(attrListBean);
        }else {
            attrListBean.setAttrValue(attrValueList);
            attrListBean.setAttrName("单位");
            attrList.add(attrListBean);
        }
        return attrList;
    }

    @Override
    public int getCount() {
        // Emptiness is judged on the constructor's list, but the count comes from mAttrList, so
        // after setList the two can differ.
        if (attrList != null&&attrList.size()!=0) {
            return mAttrList.size();
        }
        return 0;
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
        final ViewHolder viewHolder;
        View itemView;
        // A row is inflated only when no convertView is offered, and its holder is cached in the
        // row's tag for reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            itemView = inflater.inflate(R.layout.property_group_categorical_item, parent, false);
            viewHolder.attrListItem = (TextView)itemView.findViewById(R.id.attr_list_item);
            viewHolder.attrListName = (TextView)itemView.findViewById(R.id.attr_list_name);
            viewHolder.attrListImage = (ImageView) itemView.findViewById(R.id.attr_list_img);
            viewHolder.attrListGrid = (NoScrollCheckGridView)itemView.findViewById(R.id.attr_list_grid);
            itemView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder)convertView.getTag();
            itemView = convertView;
        }
        viewHolder.attrListItem.setText(mAttrList.get(position).getAttrName());

        List<SearchGoodsListBean.AttrListBean.AttrValueBean> attrValue = mAttrList.get(position).getAttrValue();

        // Cleared before the loop so a recycled row does not keep an old label; if several values
        // were checked, the last one's name would win.
        viewHolder.attrListName.setText("");
        for (int i = 0; i < attrValue.size(); i++) {
            if (attrValue.get(i).isChecked()){
                viewHolder.attrListName.setText(attrValue.get(i).getAttrValueName());
            }
        }

             // A fresh grid adapter is created on every bind, so nothing it holds survives a
             // rebind.
             final SearchGoodsAttrsAdapter adapter = new SearchGoodsAttrsAdapter(mActivity);
            viewHolder.attrListGrid.setAdapter(adapter);

            //没有一个选中，则显示未选中状态
            List<SearchGoodsListBean.AttrListBean.AttrValueBean> attrValueList = mAttrList.get(position).getAttrValue();
            // True is passed at the first checked value and the loop stops; false is passed only
            // on reaching the last index with none checked. An empty value list gets neither call.
            for (int i = 0; i < attrValueList.size(); i++){
                if(attrValueList.get(i).isChecked()){
                    adapter.notifyDataSetChanged(true,mAttrList.get(position).getAttrValue(),mUnit);
                    break;
                }
                if (i == attrValueList.size()-1){
                    adapter.notifyDataSetChanged(false,mAttrList.get(position).getAttrValue(),mUnit);
                }
            }

            // The arrow tap reads the group's nameIsChecked flag before flipping it. The arrow
            // becomes top_arrow when the flag is true and bottom_arrow when false, and the same
            // flag goes to the grid adapter. Only then is the flag inverted for the next tap.
            viewHolder.attrListImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAttrList.get(position).isNameIsChecked()){
                        ((ImageView)v).setImageResource(R.mipmap.top_arrow);
                    }else{
                        ((ImageView)v).setImageResource(R.mipmap.bottom_arrow);
                    }
                    adapter.notifyDataSetChanged(mAttrList.get(position).isNameIsChecked(),mAttrList.get(position).getAttrValue(),mUnit);
                    mAttrList.get(position).setNameIsChecked(!mAttrList.get(position).isNameIsChecked());
                }
            });

        viewHolder.attrListGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int gridPosition, long id) {
                // Toggles the tapped value, then unchecks every other one, giving single choice
                // per group; tapping the checked value leaves the group with none checked and a
                // blank label.
                mAttrList.get(position).getAttrValue().get(gridPosition).setChecked(!mAttrList.get(position).getAttrValue().get(gridPosition).isChecked());
                for (int i = 0; i < mAttrList.get(position).getAttrValue().size(); i++) {
                    if (i != gridPosition) {
                        mAttrList.get(position).getAttrValue().get(i).setChecked(false);
                    }
                }
                if (mAttrList.get(position).getAttrValue().get(gridPosition).isChecked()) {
                    viewHolder.attrListName.setText(mAttrList.get(position).getAttrValue().get(gridPosition).getAttrValueName());
                }else{
                    viewHolder.attrListName.setText("");
                }
                adapter.notifyDataSetChanged();

                // The last row is treated as the unit group. Its checked value's attrId is posted
                // as a UnitEvent, or an empty string when the tap cleared it, and the refresh flag
                // is set true. A tap in any other row posts no UnitEvent and sets the flag false.
                if (mAttrList.size()-1 == position){
                    if (mAttrList.get(position).getAttrValue().get(gridPosition).isChecked()){
                        String unit = mAttrList.get(position).getAttrValue().get(gridPosition).getAttrId();
                        UnitEvent unitEvent = new UnitEvent(unit);
                        EventBus.getDefault().post(unitEvent);
                    }else{
                        UnitEvent unitEvent = new UnitEvent("");
                        EventBus.getDefault().post(unitEvent);
                    }
                    isRefash = true;
                }else{
                    isRefash = false;
                }
                // Posted after every grid tap with the live mAttrList rather than a copy, so
                // receivers see the selections just made.
                SearchRefashGoodsListEvent event = new SearchRefashGoodsListEvent();
                event.setmAttrList(mAttrList);
                event.setRefash(isRefash);
                EventBus.getDefault().post(event);
            }
        });
        return itemView;

    }
    /**
     * 设置单位
     */
    public void setUnit(String unit) {
        // Only changes the id passed to grid adapters on later binds; the unit group built in the
        // constructor keeps the value it checked then.
        mUnit = unit;
    }

    interface AttrName {
        void setAttrItemName();
    }

    public void setAttrName(PropertyListAdapter.AttrName attrName) {
        mAttrName = attrName;
    }


    private static class ViewHolder {
        TextView attrListItem;
        NoScrollCheckGridView attrListGrid;
        TextView attrListName;
        ImageView attrListImage;
    }

    public void setList(List<SearchGoodsListBean.AttrListBean>list){
        // Replaces the rows by reference without notifying the view; getCount still checks the
        // constructor's list.
        mAttrList = list;
    }

    public List<SearchGoodsListBean.AttrListBean> getAttrList(){
        // Returns the live row list, including the user's current choices.
        return mAttrList;
    }
}
