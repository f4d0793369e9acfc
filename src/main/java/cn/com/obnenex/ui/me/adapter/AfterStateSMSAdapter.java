/*
 * Shows SMSInfo entries as rows of the after_state_item_sms layout. Each row holds the message
 * text, the date formatted as yyyy-MM-dd HH:mm:ss, and the agent name after a fixed label.
 */
package cn.com.obnenex.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.TimeUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.LocalBean.SMSInfo;

/**
 * 描述：短信消息 的适配器
 */

public class AfterStateSMSAdapter extends ArrayAdapter<SMSInfo> {

    private final Context mContext;
    /**
     * Holds only the last row built, since each getView call replaces it.
     */
    private View returnView;

    public AfterStateSMSAdapter(Context context) {
        super(context, R.layout.item_sms);
        mContext = context;
    }

    // 动态获取View信息
    @Override
    public View getView(int position, View conView, ViewGroup parent) {
        // 根据在集合中的位置,获取当前消息数据
        SMSInfo smsInfo = getItem(position);
        // 将布局id为after_state_item_sms的布局转换成View对象
        returnView = LayoutInflater.from(mContext).inflate(R.layout.after_state_item_sms, null);
        // conView is ignored, so every call inflates a fresh row with no parent and looks up its
        // three text views again.
        TextView tvMessage = (TextView) returnView.findViewById(R.id.tv_message);
        TextView tvDate = (TextView) returnView.findViewById(R.id.tv_date);
        TextView agent = (TextView) returnView.findViewById(R.id.agent);
        tvMessage.setText(smsInfo.getMessage());
        tvDate.setText(TimeUtil.timestamp2Date(smsInfo.getDate(), "yyyy-MM-dd HH:mm:ss"));
        agent.setText("经办人："+smsInfo.getAgent());
        return returnView;
    }
}
