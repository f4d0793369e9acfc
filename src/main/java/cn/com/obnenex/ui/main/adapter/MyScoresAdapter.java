/*
 * Shows points records, each labelled as points gained or deducted, with the amount, memo and
 * formatted time. The list arrives through setData after construction, and getCount reports zero
 * until then, so no row is drawn first. A separator line is drawn under every record except the
 * last.
 */
package cn.com.obnenex.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.TimestampUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.PointsRecordListBean;
import cn.com.obnenex.ui.main.activity.MyScoresActivity;

import java.util.List;

public class MyScoresAdapter extends BaseAdapter {
    private final MyScoresActivity mActivity;
    /**
     * Null until setData is called.
     */
    private List<PointsRecordListBean.ResponseDTO.ListDTO> mList;
    private int size;

    public MyScoresAdapter(MyScoresActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        // Null or empty both give zero rows, which keeps getView and getItem from reading the list
        // before data arrives.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Looks up all row views once, in its constructor, and is kept as the row view's tag.
     */
    public class ViewHolder {

        public View rootView;
        public TextView mExchangeRecordName;
        public TextView mExchangeRecordNumber;
        public TextView mGetTypeName;
        public TextView mGetTypeNumber;
        public TextView mGetTimeText;
        public TextView mGetTime;
        public ImageView mExchangeRecordLine;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.mExchangeRecordName = (TextView) rootView.findViewById(R.id.exchange_record_name);
            this.mExchangeRecordNumber = (TextView) rootView.findViewById(R.id.exchange_record_number);
            this.mGetTypeName = (TextView) rootView.findViewById(R.id.get_type_name);
            this.mGetTypeNumber = (TextView) rootView.findViewById(R.id.get_type_number);
            this.mGetTimeText = (TextView) rootView.findViewById(R.id.get_time_text);
            this.mGetTime = (TextView) rootView.findViewById(R.id.get_time);
            this.mExchangeRecordLine = (ImageView) rootView.findViewById(R.id.exchange_record_line);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (convertView == null) {

            // convertView is reassigned here so that one variable is returned on both paths.
            convertView = inflater.inflate(R.layout.exchange_record_layout, null);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PointsRecordListBean.ResponseDTO.ListDTO listDTO = mList.get(position);
        // getType must be non-null, since equals is called on it. A type other than "in" or "out"
        // leaves both labels unchanged, so they keep the layout's text or whatever this recycled
        // view last showed.
        if (listDTO.getType().equals("in")) {
            viewHolder.mExchangeRecordName.setText("获取积分：");
            viewHolder.mGetTimeText.setText("获取时间：");
        }else if (listDTO.getType().equals("out")){
            viewHolder.mExchangeRecordName.setText("扣除积分：");
            viewHolder.mGetTimeText.setText("扣除时间：");
        }
        viewHolder.mExchangeRecordNumber.setText(String.valueOf(listDTO.getCount()));
        viewHolder.mGetTypeNumber.setText(listDTO.getMemo());
        // createDate goes through getTimesIntToStr with a pattern giving, for example, 2020-01-05
        // 14:03:09.
        viewHolder.mGetTime.setText(TimestampUtils.getTimesIntToStr(listDTO.getCreateDate(),"yyyy-MM-dd HH:mm:ss"));

        // With 5 records, only position 4 hides the line. The else branch is needed because a
        // recycled view may still have its line hidden from an earlier last row.
        if (position == mList.size() - 1) {
            viewHolder.mExchangeRecordLine.setVisibility(View.GONE);
        } else {
            viewHolder.mExchangeRecordLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Replaces the list reference without refreshing the view, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setData(List<PointsRecordListBean.ResponseDTO.ListDTO> list) {
        this.mList = list;
    }
}
