/*
 * Lists top-level feedback categories by name and sends a tap either to the submit screen or one
 * level down. A category whose children list is empty is treated as a final choice: its name and
 * classify id go out in a FeedbackCategoryEvent on the default EventBus, then
 * SubmitFeedBackActivity starts. Any other category opens FeedbackCategoryTwoChildActivity with
 * its name and children as extras. setData must run before the list measures the adapter, because
 * the category list starts null.
 */
package cn.com.obnenex.ui.me.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.FeedbackClassifyBean;
import cn.com.obnenex.event.FeedbackCategoryEvent;
import cn.com.obnenex.ui.me.activity.FeedbackCategoryActivity;
import cn.com.obnenex.ui.me.activity.FeedbackCategoryTwoChildActivity;
import cn.com.obnenex.ui.me.activity.SubmitFeedBackActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FeedbackCategoryAdapter extends BaseAdapter {
    private final FeedbackCategoryActivity mActivity;
    private List<FeedbackClassifyBean.ResponseBean.ResultListBean> mFeedbackClassifyList;

    public FeedbackCategoryAdapter(FeedbackCategoryActivity activity) {
        this.mActivity = activity;
    }


    @Override
    public int getCount() {
        // Reads the list set by setData; until that call the field is null.
        return mFeedbackClassifyList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFeedbackClassifyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.feed_back_category_item, null);
            viewHolder.feedBackCategoryItemLayout = (RelativeLayout) view.findViewById(R.id.feed_back_category_item_layout);
            viewHolder.feedBackCategoryItemText = (TextView) view.findViewById(R.id.feed_back_category_item_text);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.feedBackCategoryItemText.setText(mFeedbackClassifyList.get(position).getName());
        // The click is attached to the row's RelativeLayout and reset on each bind, so a recycled
        // row acts on the position it currently displays.
        viewHolder.feedBackCategoryItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getChildren() is dereferenced directly, so each bean needs a non-null children
                // list. A size of 0 selects the final-choice branch; for example, a category with
                // three children opens the second-level screen instead.
                if (mFeedbackClassifyList.get(position).getChildren().size() == 0) {
                    String type = mFeedbackClassifyList.get(position).getName();
                    int typeId = mFeedbackClassifyList.get(position).getClassifyId();
                    FeedbackCategoryEvent feedbackCategoryEvent = new FeedbackCategoryEvent();
                    feedbackCategoryEvent.setmClassifyId(typeId);
                    feedbackCategoryEvent.setName(type);
                    // Posted before the submit screen starts, so only subscribers registered at
                    // this moment receive the chosen name and id.
                    EventBus.getDefault().post(feedbackCategoryEvent);
                    Intent intent = new Intent(mActivity, SubmitFeedBackActivity.class);
                    mActivity.startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, FeedbackCategoryTwoChildActivity.class);
                    // The extra keys "name" and "childrenBean" are the contract with the
                    // second-level screen and must match what it reads.
                    intent.putExtra("name", mFeedbackClassifyList.get(position).getName());
                    intent.putExtra("childrenBean", mFeedbackClassifyList.get(position).getChildren());
                    mActivity.startActivity(intent);
                }
            }
        });
        return view;
    }

    public void setData(List<FeedbackClassifyBean.ResponseBean.ResultListBean> feedbackClassifyList) {
        // Stores the caller's list by reference; the adapter never calls notifyDataSetChanged
        // itself, so callers refresh after changing the list.
        this.mFeedbackClassifyList = feedbackClassifyList;
    }

    class ViewHolder {
        public RelativeLayout feedBackCategoryItemLayout;
        public TextView feedBackCategoryItemText;
    }
}
