/*
 * Lists second-level feedback categories and routes a tap the same way the top level does. A child
 * whose own children list is empty posts a FeedbackCategoryEvent with its name and classify id on
 * the default EventBus, then opens SubmitFeedBackActivity. Any other child opens
 * FeedbackCategoryThreeChildActivity, passing its name and its sublist. The children list arrives
 * through setData and must be set before the list asks for a count, because it starts null.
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
import cn.com.obnenex.ui.me.activity.FeedbackCategoryThreeChildActivity;
import cn.com.obnenex.ui.me.activity.FeedbackCategoryTwoChildActivity;
import cn.com.obnenex.ui.me.activity.SubmitFeedBackActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FeedbackCategoryTwoChildAdapter extends BaseAdapter {
    private final FeedbackCategoryTwoChildActivity mActivity;
    /**
     * Nested ChildrenBean items from the classify response. Each must carry a non-null children
     * list, because the click handler calls size() on it directly.
     */
    private ArrayList<FeedbackClassifyBean.ResponseBean.ResultListBean.ChildrenBean> mChildren;

    public FeedbackCategoryTwoChildAdapter(FeedbackCategoryTwoChildActivity activity) {
        this.mActivity = activity;
    }


    public void setData(ArrayList<FeedbackClassifyBean.ResponseBean.ResultListBean.ChildrenBean> children) {
        // Keeps the caller's list itself; changes made later show only after the caller calls
        // notifyDataSetChanged.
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
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.feed_back_two_category_item, null);
            viewHolder.feedBackTwoCategoryItemText = (TextView) view.findViewById(R.id.feed_back_two_category_item_text);
            viewHolder.feedBackTwoCategoryItemLayout = (RelativeLayout) view.findViewById(R.id.feed_back_two_category_item_layout);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.feedBackTwoCategoryItemText.setText(mChildren.get(position).getName());
        // Re-bound on every getView call, so a recycled row's tap uses its current position.
        viewHolder.feedBackTwoCategoryItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero grandchildren makes this a final choice. For example, a child with an empty
                // list goes straight to submitting, while one with two entries opens the
                // third-level screen.
                if (mChildren.get(position).getChildren().size() == 0) {
                    String type = mChildren.get(position).getName();
                    int typeId = mChildren.get(position).getClassifyId();
                    FeedbackCategoryEvent feedbackCategoryEvent = new FeedbackCategoryEvent();
                    feedbackCategoryEvent.setmClassifyId(typeId);
                    feedbackCategoryEvent.setName(type);
                    // Posted before the submit screen starts, so only subscribers already
                    // registered receive the chosen id and name.
                    EventBus.getDefault().post(feedbackCategoryEvent);
                    Intent intent = new Intent(mActivity, SubmitFeedBackActivity.class);
                    mActivity.startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, FeedbackCategoryThreeChildActivity.class);
                    // The keys "name" and "childrenBean" must match the ones the third-level
                    // screen reads.
                    intent.putExtra("name", mChildren.get(position).getName());
                    intent.putExtra("childrenBean", mChildren.get(position).getChildren());
                    mActivity.startActivity(intent);
                }
            }
        });
        return view;
    }

    class ViewHolder {
        public TextView feedBackTwoCategoryItemText;
        public RelativeLayout feedBackTwoCategoryItemLayout;
    }
}
