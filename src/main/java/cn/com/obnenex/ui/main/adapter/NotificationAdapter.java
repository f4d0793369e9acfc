/*
 * Shows notification messages with their creation time, title and content. For messages of type
 * "link" it also shows a control that opens the message's link in NotifacationWebActivity. setData
 * replaces the list and addData appends a further page to it. getCount, getItem and getView all
 * read that field directly, so setData must run before the list is shown or before addData is
 * called.
 */
package cn.com.obnenex.ui.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.TimeUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.MessageListBean;
import cn.com.obnenex.ui.main.activity.NotifacationWebActivity;

import java.util.List;

public class NotificationAdapter extends BaseAdapter {
    private final Activity iActivity;
    /**
     * Null until setData runs. setData keeps the response's own list object, and addData appends
     * into that same list.
     */
    private List<MessageListBean.ResponseBean.ResultListBean> mMassageList;

    public NotificationAdapter(Activity pActivity) {
        iActivity = pActivity;
    }

    @Override
    public int getCount() {
        return mMassageList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMassageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(iActivity);
        ViewHolder holder;
        // A new row is inflated and its views cached in the tag only when there is none to
        // recycle.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.massage_list_item, null);
            holder.messageItem = convertView.findViewById(R.id.message_item);
            holder.timeTitle = convertView.findViewById(R.id.time_title);
            holder.messageItemTitle = convertView.findViewById(R.id.message_item_title);
            holder.messageItemContent = convertView.findViewById(R.id.message_item_content);
            holder.checkLayout = convertView.findViewById(R.id.check_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String messageType = mMassageList.get(position).getMessageType();
        // Only a non-null type equal to "link" shows the check control; a null type or any other
        // type hides it. Hiding also covers recycled rows: the click listener from an earlier link
        // message stays attached but cannot be tapped while the control is gone.
        if (messageType != null) {
            if (messageType.equals("link")) {
                holder.checkLayout.setVisibility(View.VISIBLE);
                holder.checkLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link is looked up when the control is tapped, not when the row is
                        // bound, so it comes from whatever list the field holds at that moment.
                        String link = mMassageList.get(position).getMessageParam().getLink();
                        Intent i = new Intent(iActivity, NotifacationWebActivity.class);
                        i.putExtra("link", link);
                        iActivity.startActivity(i);
                    }
                });
            } else {
                holder.checkLayout.setVisibility(View.GONE);
            }
        } else {
            holder.checkLayout.setVisibility(View.GONE);
        }

        // The creation time is turned into text and formatted by TimeUtil with a year-month-day
        // hour:minute:second pattern.
        String creatTime =
                TimeUtil.timestamp2Date(String.valueOf(mMassageList.get(position).getCreateDate()), "yyyy-MM-dd HH:mm:ss");


        holder.timeTitle.setText(creatTime);
        holder.messageItemTitle.setText(mMassageList.get(position).getMessageTitle());
        holder.messageItemContent.setText(mMassageList.get(position).getMessageContent());
        return convertView;
    }

    class ViewHolder {
        public RelativeLayout messageItem;
        public TextView messageItemTitle;
        public TextView messageItemContent;
        public TextView timeTitle;
        public RelativeLayout checkLayout;
    }

    /**
     * Appends the next page of results; it needs an earlier setData, since the field starts as
     * null.
     */
    public void addData(MessageListBean massageList) {
        List<MessageListBean.ResponseBean.ResultListBean> resultList = massageList.getResponse().getResultList();
        mMassageList.addAll(resultList);
    }

    /**
     * Replaces the list reference outright. Neither this method nor addData calls
     * notifyDataSetChanged, so the view refreshes only when that is triggered elsewhere.
     */
    public void setData(MessageListBean massageList) {
        mMassageList = massageList.getResponse().getResultList();
    }
}
