/*
 * Lists third-level feedback categories, and every item is treated as a final choice. A tap posts
 * a FeedbackCategoryEvent with the item's name and classify id on the default EventBus, then opens
 * SubmitFeedBackActivity. Unlike the higher levels, no child list is checked here. The
 * ChildrenBean list comes in through setData and must be set before the list queries the count,
 * because the field starts null.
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
import cn.com.obnenex.bean.Responses.ChildrenBean;
import cn.com.obnenex.event.FeedbackCategoryEvent;
import cn.com.obnenex.ui.me.activity.FeedbackCategoryThreeChildActivity;
import cn.com.obnenex.ui.me.activity.SubmitFeedBackActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FeedbackCategoryThreeChildAdapter extends BaseAdapter {
    private final FeedbackCategoryThreeChildActivity mActivity;
    private ArrayList<ChildrenBean> mChildren;

    public FeedbackCategoryThreeChildAdapter(FeedbackCategoryThreeChildActivity activity) {
        this.mActivity = activity;
    }


    public void setData(ArrayList<ChildrenBean> children) {
        // Stores the caller's list by reference; the adapter itself never calls
        // notifyDataSetChanged, so callers refresh after changing it.
        this.mChildren = children;
    }

    @Override
    public int getCount() {
        return mChildren.size();
    }

    @Override
    public Object getItem(int position) {
        return mChildren.get(position);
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
            // Inflated with a null parent, so the row root's layout parameters are not resolved
            // against the list.
            view = layoutInflater.inflate(R.layout.feed_back_three_category_item, null);
            viewHolder.feedBackThreeCategoryItemText = (TextView) view.findViewById(R.id.feed_back_three_category_item_text);
            viewHolder.feedBackThreeCategoryItemLayout = (RelativeLayout) view.findViewById(R.id.feed_back_three_category_item_layout);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.feedBackThreeCategoryItemText.setText(mChildren.get(position).getName());
        // Attached to the row layout and re-bound each time getView runs, so a recycled row posts
        // the item it now shows, not the one it was created for.
        viewHolder.feedBackThreeCategoryItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = mChildren.get(position).getName();
                int typeId = mChildren.get(position).getClassifyId();
                FeedbackCategoryEvent feedbackCategoryEvent = new FeedbackCategoryEvent();
                feedbackCategoryEvent.setmClassifyId(typeId);
                feedbackCategoryEvent.setName(type);
                // The event is posted before startActivity, so only subscribers registered at that
                // moment see the choice.
                EventBus.getDefault().post(feedbackCategoryEvent);
                Intent intent = new Intent(mActivity, SubmitFeedBackActivity.class);
                mActivity.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder {
        public TextView feedBackThreeCategoryItemText;
        public RelativeLayout feedBackThreeCategoryItemLayout;
    }

}
