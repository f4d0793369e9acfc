/*
 * Shows SMS entries, each with its message and date text, in a list built on ArrayAdapter; items
 * come from ArrayAdapter's own item storage.
 */
package cn.com.obnenex.ui.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.LocalBean.SMSInfo;

public class SMSAdapter extends ArrayAdapter<SMSInfo> {


    private final Context mContext;

    /**
     * Holds the last row built by getView; each call overwrites it.
     */
    private View returnView;

    public SMSAdapter(Context context) {

        super(context,R.layout.item_sms);

        mContext=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The item comes from ArrayAdapter's stored items and must not be null, since its text is
        // read below.
        SMSInfo item = getItem(position);

        // A fresh row is inflated for every position, with no parent and no reuse of convertView.
        returnView= LayoutInflater.from(mContext).inflate(R.layout.item_sms,null);

        TextView contentView=(TextView)returnView.findViewById(R.id.tv_message);

        TextView dateView = (TextView) returnView.findViewById(R.id.tv_date);

        contentView.setText(item.getMessage());
        dateView.setText(item.getDate());

        return returnView;
    }
}
