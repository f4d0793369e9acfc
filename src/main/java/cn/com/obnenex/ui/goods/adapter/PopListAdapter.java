/*
 * Backs a single-choice list of attribute values shown in a popup of GoodsListActivity. Each row
 * shows a value name, in red with a check icon when its bean is checked and in black without the
 * icon otherwise. A tap first clears every bean's checked flag. If the tapped row was already
 * checked, all rows stay cleared and the activity gets the content string. Otherwise only the
 * tapped row is checked and its name is reported. Either way the index given at construction is
 * passed along. Checked state lives in the beans of the list the caller passed, so the activity
 * sees the same flags.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GoodsList;
import cn.com.obnenex.ui.goods.activity.GoodsListActivity;

import java.util.ArrayList;
import java.util.List;

public class PopListAdapter extends BaseAdapter {
    private final GoodsListActivity mActivity;
    /**
     * Value sent to refreshData when a tap clears the selection.
     */
    private final String mData;
    /**
     * Passed through unchanged to refreshData with every tap.
     */
    private final int index;
    private final List<GoodsList.AttrListBean.AttrValueBean> mDataList;// 数据
    List<Boolean>  isCheckedList=new ArrayList<>();
    public PopListAdapter(GoodsListActivity mHealthActivity,
            String content, List<GoodsList.AttrListBean.AttrValueBean>  dataList, int index) {
        super();
        this.mActivity = mHealthActivity;// 上下文
        this.mData = content;
        this.mDataList = dataList;//多个数据集合
        this.index=index;

    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so getView is never asked to read from it.
        if (mDataList != null && mDataList.size() > 0) {

            return mDataList.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null; //自定义控件
        // Inflates the row and caches its three views in the tag only when no recycled view is
        // offered; recycled rows reuse that tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity)
                    .inflate(R.layout.item_listview_popwin, null);
            viewHolder.tv1 = (TextView) convertView
                    .findViewById(R.id.listview_popwind_tv); //标题
            viewHolder.popwindCheck = (ImageView) convertView
                    .findViewById(R.id.popwind_check); //选择图标
            viewHolder.lv_item_layout = (RelativeLayout) convertView.findViewById(R.id.lv_item_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.tv1.setText(mDataList.get(position).getAttrValueName());

        // Both branches set the color and icon visibility because a recycled view keeps the
        // previous row's look.
        if (mDataList.get(position).isChecked()) {
            viewHolder.tv1.setTextColor(mActivity.getResources().getColor(R.color.colorTab_red));
            viewHolder.popwindCheck.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv1.setTextColor(mActivity.getResources().getColor(R.color.balck));
            viewHolder.popwindCheck.setVisibility(View.GONE);
        }

        // The listener is re-attached on every bind and captures this row's position.
        viewHolder.lv_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts as a toggle; e.g. with rows A and B and B checked, tapping B leaves none
                // checked and sends refreshData(mData, index), while tapping A checks A and sends
                // refreshData("A", index).
                if (mDataList.get(position).isChecked()) {

                    for (int i = 0; i < mDataList.size(); i++) {
                        mDataList.get(i).setChecked(false);
                    }
                    mActivity.refreshData(mData,index);
                } else {
                    for (int i = 0; i < mDataList.size(); i++) {
                        mDataList.get(i).setChecked(false);
                    }
                    mDataList.get(position).setChecked(true);
                    mActivity.refreshData(mDataList.get(position).getAttrValueName(),index);
                }
            }
        });

        return convertView;
    }


    static class ViewHolder {
        public TextView tv1;
        public ImageView popwindCheck;
        public RelativeLayout lv_item_layout;

    }
}
