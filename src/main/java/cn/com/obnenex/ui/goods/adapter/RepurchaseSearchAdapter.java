package cn.com.obnenex.ui.goods.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.event.RepurchaseSearchEvent;

import de.greenrobot.event.EventBus;

/**
 * Always shows exactly one row, the search keyword with a delete button.
 */
public class RepurchaseSearchAdapter extends BaseAdapter {
    private final Activity mActivity;
    private final String mKeyword;

    public RepurchaseSearchAdapter(Activity mActivity, String keyword) {
        this.mActivity = mActivity;
        this.mKeyword = keyword;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        // Fixed at one, even if the keyword is null or empty.
        return 1;
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int position) {
        return mKeyword;
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout constraints defined by the LayoutParams.
     *
     * @param position    The position of the item within the adapter's data set of the item whose view
     *                    we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to convert
     *                    this view to display the correct data, this method can create a new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.repurchase_search__item, null);
            holder.item = (TextView) convertView.findViewById(R.id.key_text);
            holder.deleteBtn = (ImageView) convertView.findViewById(R.id.delete_btn);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        holder.item.setText(mKeyword);
        // Set on every bind, so a recycled row still has a working delete button.
        holder.deleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a RepurchaseSearchEvent with a null payload. This adapter's keyword is
                // final, so any change on screen comes from subscribers to the event.
                EventBus.getDefault().post(new RepurchaseSearchEvent(null));
            }
        });
        return convertView;
    }

    class ViewHolder {

        public TextView item;
        public ImageView deleteBtn;
    }
}
