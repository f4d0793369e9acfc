/*
 * Shows up to two product reviews, each row with the reviewer's avatar, name, star rating, review
 * text and formatted review time. The list comes in through the constructor or setData. Each row's
 * child views are cached in a ViewHolder kept as the row's tag, so recycled rows skip the
 * findViewById lookups.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.TimeUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GoodsDetailsReviewBean2;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.view.RoundedImageView;

import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class PraiseListAdapter3 extends BaseAdapter {


    /**
     * Holds the caller's list by reference; the constructor always replaces the initial empty
     * ArrayList.
     */
    private List<GoodsDetailsReviewBean2.ResponseBean.ListBean> list = new ArrayList<>();
    private final Activity mActivity;

    public PraiseListAdapter3(Activity mActivity, List<GoodsDetailsReviewBean2.ResponseBean.ListBean> list) {
        this.mActivity = mActivity;
        this.list = list;

    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the caller must notify
     * before the list view redraws.
     */
    public void setData(List<GoodsDetailsReviewBean2.ResponseBean.ListBean> list) {
        this.list = list;
    }

    class ViewHolder {
        public RoundedImageView userImage;
        public TextView commentContent;
        public TextView userName;
        public TextView dateTitle;
        public ScaleRatingBar ratingTotal;
    }

    @Override
    public int getCount() {
        // Caps the row count at two: null or empty gives 0, one review gives 1, five reviews give
        // 2.
        if (list != null && list.size() > 0) {
            if (list.size() < 2) {
                return list.size();
            } else {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        PraiseListAdapter3.ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new PraiseListAdapter3.ViewHolder();
            view = inflater.inflate(R.layout.praise_list_item, null);
            viewHolder.userImage = (RoundedImageView) view.findViewById(R.id.user_image);
            viewHolder.userName = (TextView) view.findViewById(R.id.user_name);
            viewHolder.ratingTotal = (ScaleRatingBar) view.findViewById(R.id.rating_total);
            viewHolder.commentContent = (TextView) view.findViewById(R.id.comment_content);
            viewHolder.dateTitle = (TextView) view.findViewById(R.id.date_title);
            view.setTag(viewHolder);
        } else {
            viewHolder = (PraiseListAdapter3.ViewHolder) view.getTag();
        }
        String image = list.get(i).getMemberImage();
        String name = list.get(i).getName();
        // The score is turned into a string here and parsed back to a float for the rating bar, so
        // a score of 4 shows as 4.0 stars.
        String date = list.get(i).getScore() + "";
        String content = list.get(i).getContent();
        Long time = list.get(i).getReviewDate();
        // The timestamp is passed to TimeUtil as a string and formatted with second precision.
        String dateStr = TimeUtil.timestamp2Date(time + "", "yyyy-MM-dd HH:mm:ss");

        // Glide loads the avatar into the rounded image view, with two mipmap images supplied as
        // fallbacks.
        GlideImageManager.loadImageViewDiskCacheLoding(mActivity, image, viewHolder.userImage, R.mipmap.error_image, R.mipmap.user_image);

        viewHolder.userName.setText(name);
        viewHolder.ratingTotal.setRating(Float.parseFloat(date));
        viewHolder.commentContent.setText(content);
        viewHolder.dateTitle.setText(dateStr);
        return view;
    }

}
