/*
 * Feeds the category picker's expandable list in GoodsListActivity from one
 * ResponseClass<GoodsList>. Groups come from the response's second categories. Every group expands
 * to the same sub-category list, because the child count and child lookup ignore the group index.
 * Group rows show a name and an arrow that follows the expanded state. Child rows show a
 * sub-category name, and only the row chosen by the constructor's position and name gets a red
 * title and tick. Rows are recycled through holders kept in each view's tag.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.GoodsList;
import cn.com.obnenex.ui.goods.activity.GoodsListActivity;

/**
 * 商品展示页面的分类选项adapter
 */
public class CategoricalpopAdapter extends BaseExpandableListAdapter {
    private final GoodsListActivity mActivity;
    private final ResponseClass<GoodsList> mGoodsList;
    private final LayoutInflater inflater;
    /**
     * Child index to mark; it takes effect only when the name at that index also equals
     * mHomeStartThirdName.
     */
    private final int mClickPosition;
    private final String mHomeStartThirdName;

    public CategoricalpopAdapter(GoodsListActivity activity, ResponseClass<GoodsList> goodsList, String mHomeStartThirdName ,int clickPosition) {
        mGoodsList = goodsList;
        this.mActivity = activity;
        mClickPosition = clickPosition;
        this.mHomeStartThirdName = mHomeStartThirdName;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getGroupCount() {
        return mGoodsList.getResponse().getSecondCategory().size();
    }

    /**
     * Gives the same size for every group i, so each expanded group lists all sub-categories.
     */
    @Override
    public int getChildrenCount(int i) {
        return mGoodsList.getResponse().getSubCategory().size();
    }

    @Override
    public Object getGroup(int i) {
        return mGoodsList.getResponse().getSecondCategory().get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return mGoodsList.getResponse().getSubCategory().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Child ids are the child index alone, so the same ids repeat in every group.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // Title and arrow views are looked up only when a row is first inflated; recycled rows
        // reuse the holder from their tag.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.group_categorical_item, parent, false);
            holder.groupTitle = (TextView) convertView.findViewById(R.id.second_title);
            holder.classifyArrow = (ImageView) convertView.findViewById(R.id.classify_arrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The arrow is set on every bind, so a recycled group row always matches its own expanded
        // state.
        if (isExpanded){
            holder.classifyArrow.setBackgroundResource(R.mipmap.top_arrow);
        }else {
            holder.classifyArrow.setBackgroundResource(R.mipmap.bottom_arrow);
        }
        holder.groupTitle.setText(mGoodsList.getResponse().getSecondCategory().get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.child_categorical_item, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.third_title);
            holder.tick = (ImageView) convertView.findViewById(R.id.tick);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // The name is read by child position only; groupPosition plays no part here.
        String text = mGoodsList.getResponse().getSubCategory().get(childPosition).getName();
        // Every row that is not the marked row is reset to black with no tick, so a recycled view
        // never keeps the mark of the row it showed before.
        if (!(childPosition == mClickPosition && text.equals(mHomeStartThirdName))){
            holder.title.setTextColor(mActivity.getResources().getColor(R.color.black));
            holder.tick.setBackgroundResource(0);
        }
        // Both tests must pass. With mClickPosition 2 and the name at index 2 equal to
        // mHomeStartThirdName, row 2 turns colorTab_red and shows the tink image. The same name at
        // index 3 stays black.
        if (childPosition == mClickPosition && text.equals(mHomeStartThirdName)){
            holder.title.setTextColor(mActivity.getResources().getColor(R.color.colorTab_red));
            holder.tick.setBackgroundResource(R.mipmap.tink);
        }
        holder.title.setText(text);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    private static class ChildHolder {
        TextView title;
        ImageView tick;
    }

    private static class GroupHolder {
        TextView groupTitle;
        ImageView classifyArrow;
    }
}
