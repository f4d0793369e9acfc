/*
 * Lists invitation records for SharePoliteActivity, each row showing the user name and the
 * registration date formatted as yyyy.MM.dd. The list given to the constructor is kept by
 * reference and may be null, in which case getCount returns 0. getView reuses rows through a
 * ViewHolder in the tag, then sets both text views from the record at that position.
 */
package cn.com.obnenex.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.TimeUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.SharePoliteListBean;
import cn.com.obnenex.ui.main.activity.SharePoliteActivity;

import java.text.ParseException;
import java.util.List;

public class InvitationRecordAdapter extends BaseAdapter {

    private final SharePoliteActivity mActivity;
    private final List<SharePoliteListBean.ResponseBean.ResultListBean> mResultList;

    public InvitationRecordAdapter(SharePoliteActivity activity,
                                   List<SharePoliteListBean.ResponseBean.ResultListBean> ResultList) {
        //构造方法初始化传递进来的数据
        mActivity = activity;
        mResultList = ResultList;
    }

    @Override
    public int getCount() {
        //返回列表展示的数量
        return mResultList != null && mResultList.size() > 0 ? mResultList.size() : 0;
    }

    /**
     * Reads the list directly, so it is only valid for positions below getCount.
     */
    @Override
    public Object getItem(int i) {
        //返回List集合中的id为position的数据对象
        return mResultList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        InvitationRecordAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new InvitationRecordAdapter.ViewHolder();
            convertView = layoutInflater.inflate(R.layout.invitation_record_item_layout, null);
            //初始化控件：
            viewHolder.phoneNumber =
                    (TextView) convertView.findViewById(R.id.phone_number);
            viewHolder.registrationTime =
                    (TextView) convertView.findViewById(R.id.registration_time);

            convertView.setTag(viewHolder);
        } else {
            //重用convertView
            viewHolder = (InvitationRecordAdapter.ViewHolder) convertView.getTag();
        }

        //数据加载:
        String userName = mResultList.get(position).getUserName();
        // createDate is a long that goes to TimeUtil.StringToDate with the pattern yyyy.MM.dd.
        long createDate = mResultList.get(position).getCreateDate();
        viewHolder.phoneNumber.setText(userName);
        // A createDate of 0 means no date. The date text is then cleared, so a recycled row does
        // not keep whatever text it held.
        if(createDate != 0){
            try {
                // If the conversion throws ParseException, the stack trace is printed and the date
                // text is not set in this call.
                String date = TimeUtil.StringToDate(createDate, "yyyy.MM.dd");
                viewHolder.registrationTime.setText(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            viewHolder.registrationTime.setText("");
        }

        return convertView;
    }

    /**
     * Holds the two text views of one row and is kept in that row's tag.
     */
    class ViewHolder {

        public TextView phoneNumber;
        public TextView registrationTime;

    }
}
