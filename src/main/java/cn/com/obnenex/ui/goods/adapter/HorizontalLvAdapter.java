/*
 * Displays a single row whose text is the keyword given to the constructor. Every position maps to
 * that same keyword, and the row count is fixed at one whatever the keyword holds.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.obnenex.R;

public class HorizontalLvAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final String mKeyword;

    public HorizontalLvAdapter(Activity activity, String keyword) {
        this.mActivity = activity;
        this.mKeyword = keyword;
    }

    @Override
    public int getCount() {
        // Always exactly one row, even when the keyword is null or empty.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return mKeyword;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched on every bind but is used only when no recycled view is
        // available.
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.horizontal_item, null);
            viewHolder.item = (TextView) convertView.findViewById(R.id.key_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind so that a recycled view shows this adapter's keyword.
        viewHolder.item.setText(mKeyword);

        return convertView;
    }

    class ViewHolder {
        public TextView item;
    }
}
