/*
 * Shows a list of color results in a popup, one text row per entry showing its name. Rows are
 * recycled through a holder stored in the view tag. The adapter reads the list passed to its
 * constructor rather than a copy.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.ColorData;

import java.util.ArrayList;
import java.util.List;

public class PopupAdapter extends BaseAdapter {
    private final Context context;
    private final List<ColorData.ResponseBean.ResultListBean> mData;// 数据
    List<Boolean>  isCheckedList=new ArrayList<>();
    public PopupAdapter(Context context, List<ColorData.ResponseBean.ResultListBean> mData) {
        super();
        this.context = context;
        this.mData = mData;

    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so getItem and getView are not called against it.
        if (mData != null && mData.size() > 0) {

            return mData.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null; //自定义控件
        // Inflates the row and caches its text view in the tag only when no recycled view is
        // offered.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.popup_item, null);
            viewHolder.tv1 = (TextView) convertView
                    .findViewById(R.id.tv1); //标题
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // The name is the only field bound, overwriting whatever a recycled row showed.
        viewHolder.tv1.setText(mData.get(position).getName());




        return convertView;
    }


    static class ViewHolder {
        public TextView tv1;

    }
}
