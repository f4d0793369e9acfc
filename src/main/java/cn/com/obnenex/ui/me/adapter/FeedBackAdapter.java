/*
 * Lists feedback entries, each row showing a replied or awaiting-reply status, the modify time
 * formatted as yyyy-MM-dd HH:mm:ss, the content and an image grid driven by FeedBackImgAdapter.
 * Tapping a row opens HelpAndFeedBackActivity with the entry's feedback id. The list comes from
 * setData, which must be called before the list view asks for its count, because getCount reads it
 * without a null check.
 */
package cn.com.obnenex.ui.me.adapter;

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
import cn.com.obnenex.bean.Responses.FeedBackListBean;
import cn.com.obnenex.ui.me.activity.HelpAndFeedBackActivity;
import cn.com.obnenex.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心界面意见反馈的适配器
 */
public class FeedBackAdapter extends BaseAdapter {
    /**
     * The caller's list reference, replaced whole by setData.
     */
    private List<FeedBackListBean.ResponseBean.ResultListBean> mList;
    private final Activity mActivity;

    public FeedBackAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        final ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.feed_back_item_layout, null);
            mHolder.stauts = (TextView) convertView.findViewById(R.id.stauts);
            mHolder.time = (TextView) convertView.findViewById(R.id.time);
            mHolder.content = (TextView) convertView.findViewById(R.id.content);
            mHolder.gridList = (NoScrollGridView) convertView.findViewById(R.id.grid_list);
            mHolder.feedBackItem = (RelativeLayout) convertView.findViewById(R.id.feed_back_item);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        FeedBackListBean.ResponseBean.ResultListBean feedListBean = mList.get(position);
        // Both branches set the text, so a recycled row never keeps the previous entry's status.
        if (feedListBean.isAdminReturn()) {
            mHolder.stauts.setText("已回复");
        } else {
            mHolder.stauts.setText("待回复");

        }

        // The modify date is converted to a string first because timestamp2Date takes the
        // timestamp as text.
        String timestamp2Date = TimeUtil.timestamp2Date(String.valueOf(feedListBean.getModifyDate()), "yyyy-MM-dd HH:mm:ss");
        feedListBean.getContent();
        mHolder.time.setText(timestamp2Date);
        mHolder.content.setText(feedListBean.getContent());
        // A new image adapter is built on each bind. It is attached only when the row has at least
        // one image; otherwise the grid's adapter is cleared.
        FeedBackImgAdapter mAdapter = new FeedBackImgAdapter(mActivity);

        ArrayList<String> images = feedListBean.getImages();
        if (images != null && images.size() != 0) {
            mAdapter.setData(images);
            mHolder.gridList.setAdapter(mAdapter);
        } else {
            // Clearing the adapter matters for recycled rows, which would otherwise keep showing
            // the images of the entry they held before.
            mHolder.gridList.setAdapter(null);
        }

        // The listener is set again on every bind so it captures this call's position.
        mHolder.feedBackItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is read again by position at click time, so the id sent belongs to
                // whatever entry sits at that position when the row is tapped.
                FeedBackListBean.ResponseBean.ResultListBean feedListBean = mList.get(position);
                ArrayList<String> images = feedListBean.getImages();
                int feedbackId = feedListBean.getFeedbackId();
                Intent intent = new Intent(mActivity,HelpAndFeedBackActivity.class);
                // HelpAndFeedBackActivity receives the id under the key feedbackId.
                intent.putExtra("feedbackId",feedbackId);
                mActivity.startActivity(intent);
            }
        });
        return convertView;
    }

    public void setData(List<FeedBackListBean.ResponseBean.ResultListBean> list) {
        // Stores the reference only; the caller must notify the list view.
        mList = list;
    }

    class ViewHolder {
        public TextView stauts, time, content;
        public NoScrollGridView gridList;
        public RelativeLayout feedBackItem;
    }

}
