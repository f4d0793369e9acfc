/*
 * Lists message types in MessageManagerActivity, each row showing an icon and a title. The two
 * lists are parallel: the title at an index goes with the drawable resource id at the same index.
 * The row count comes from the title list, so the image list must be at least as long. getView
 * reuses rows through a ViewHolder kept in the tag.
 */
package cn.com.obnenex.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.ui.main.activity.MessageManagerActivity;
import cn.com.obnenex.view.RoundedImageView;

import java.util.ArrayList;

public class MassageManagerAdapter extends BaseAdapter {

    /**
     * Titles; their size is the row count.
     */
    private final ArrayList<String> mMassageTypes;
    /**
     * Drawable resource ids, one for each title and in the same order.
     */
    private final ArrayList<Integer> mMassageImageTypes;
    private final MessageManagerActivity iActivity;

    public MassageManagerAdapter(MessageManagerActivity iActivity, ArrayList<String> massageTypes,
                                 ArrayList<Integer> massageImageTypes) {
        //构造方法初始化传递进来的数据
        this.iActivity = iActivity;
        mMassageTypes = massageTypes;
        mMassageImageTypes = massageImageTypes;
    }

    @Override
    public int getCount() {
        //返回列表展示的数量
        return mMassageTypes.size();
    }

    /**
     * Returns the image resource id at position as an Integer, not the title.
     */
    @Override
    public Object getItem(int position) {
        //返回List集合中的id为position的数据对象
        return mMassageImageTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MassageManagerAdapter.ViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(iActivity);
        if (convertView == null) {
            viewHolder = new MassageManagerAdapter.ViewHolder();
            convertView = layoutInflater.inflate(R.layout.massage_list, null);

            //初始化控件：
            viewHolder.image =
                    (RoundedImageView) convertView.findViewById(R.id.type_image);
            viewHolder.title =
                    (TextView) convertView.findViewById(R.id.type_title);

            convertView.setTag(viewHolder);
        } else {
            //重用convertView
            viewHolder = (MassageManagerAdapter.ViewHolder) convertView.getTag();
        }

        //内容加载
        viewHolder.image.setImageResource(mMassageImageTypes.get(position));
        // Both views are set every time, because a recycled row still shows the previous type.
        viewHolder.title.setText(mMassageTypes.get(position));

        return convertView;
    }

    class ViewHolder {
        public RoundedImageView image;
        public TextView title;
    }
}
