/*
 * Shows a list of category names in which one selected row is drawn in red text on white and the
 * rest in black on the list background colour. The selected index mSelect starts at 0, so the
 * first row is highlighted until changeSelected is called. changeSelected refreshes only when the
 * index really changes, and getView reads mSelect to style each row.
 */
package cn.com.obnenex.ui.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;

import java.util.ArrayList;
import java.util.List;

public class MaterialAdapter extends BaseAdapter {
    private final Activity mActivity;
    /**
     * The constructor replaces this with its argument, so the caller's list is used as is.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Package-private, so code in the same package can read or set it without triggering a
     * refresh.
     */
    int mSelect = 0; //选中项

    public MaterialAdapter(Activity mActivity, List<String> list) {
        this.mActivity = mActivity;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }


    /**
     * Example: with mSelect 0, changeSelected(2) sets mSelect to 2 and calls notifyDataSetChanged,
     * so row 0 turns black on the list background and row 2 turns red on white; calling
     * changeSelected(2) again does nothing.
     */
    public void changeSelected(int positon) { //刷新方法
        if (positon != mSelect) {
            mSelect = positon;
            notifyDataSetChanged();
        }
    }

    @Override
    public String getItem(int i) {
        //返回List集合中的id为position的数据对象
        return list.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        if (convertView == null) {
            viewHolder = new MaterialAdapter.ViewHolder();
            convertView = layoutInflater.inflate(R.layout.classification_material_list_item, null);
            //初始化控件：
            viewHolder.title =
                    (TextView) convertView.findViewById(R.id.classify_list_item);
            viewHolder.listColor =
                    (RelativeLayout) convertView.findViewById(R.id.classify_list_color);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MaterialAdapter.ViewHolder) convertView.getTag();
        }

        // Both branches set both colours, because a recycled row may still carry the selected
        // style from another position.
        if(mSelect==position){//position为当前项的坐标
            viewHolder.title.setTextColor(mActivity.getResources().getColor(R.color.colorTab_red));
            viewHolder.listColor.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
        }else
        {
            viewHolder.title.setTextColor(mActivity.getResources().getColor(R.color.black));
            viewHolder.listColor.setBackgroundColor(mActivity.getResources().getColor(R.color.classify_list_background));
        }

        //内容加载
        viewHolder.title.setText(list.get(position));

        return convertView;
    }

    class ViewHolder {
        public TextView title;
        public RelativeLayout listColor;
    }
}
