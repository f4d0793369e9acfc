/*
 * Feeds an expandable list in which each group is a category bean headed by its name. Each group
 * has exactly one child, a grid of that category's attribute values. The grid gets a new
 * ClassifyChildAdapter every time the child view is bound. Because selection is stored in the
 * attribute beans, a rebuilt grid shows the same choices. Selection changes leave only through the
 * EventBus events that ClassifyChildAdapter posts.
 */
package cn.com.obnenex.ui.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.CategoricalData;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.view.ClassifyGridView;

import java.util.List;

public class ClassifyHeaderAdapter extends BaseExpandableListAdapter {
    private final MainActivity mActivity;
    private final List<CategoricalData.ResponseBean.ResultListBean> dataBeanXES;

    public ClassifyHeaderAdapter(MainActivity activity, List<CategoricalData.ResponseBean.ResultListBean> dataBeanXES) {
        mActivity = activity;
        this.dataBeanXES = dataBeanXES;
    }

    @Override
    public int getGroupCount() {
        // A null or empty list yields no groups.
        if (dataBeanXES != null && dataBeanXES.size() > 0) {
            return dataBeanXES.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group, holding the whole attribute grid rather than one row per value.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataBeanXES.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With a single child, childPosition is 0, so this returns the group's first attribute
        // value.
        return dataBeanXES.get(groupPosition).getAttributeValues().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are the positions, so they stay tied to an item only while the list's order does not
        // change.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new GroupViewHolder();
            view = View.inflate(mActivity, R.layout.classify_header, null);
            holder.headTitle = (TextView) view.findViewById(R.id.head_title);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GroupViewHolder) view.getTag();
        }

        String headTitle = dataBeanXES.get(groupPosition).getName();
        holder.headTitle.setText(headTitle);

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ChildViewHolder();
            view = View.inflate(mActivity, R.layout.classify_child_gridview, null);
            holder.sort_grid = (ClassifyGridView) view.findViewById(R.id.classify_child_grid);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChildViewHolder) view.getTag();
        }

        // A new adapter is built on every bind, even for a recycled view. The group index is
        // passed on so posted events name the right group.
        ClassifyChildAdapter adapter = new ClassifyChildAdapter(mActivity, dataBeanXES.get(groupPosition).getAttributeValues(), groupPosition);
        holder.sort_grid.setAdapter(adapter);
        // The grid's item listener does nothing; taps are handled by the click listeners set
        // inside each cell.
        holder.sort_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable in the expandable list; choices are made inside the grid
        // instead.
        return false;
    }

    class ChildViewHolder {
        private ClassifyGridView sort_grid;
    }

    class GroupViewHolder {
        private TextView headTitle;
    }

}
