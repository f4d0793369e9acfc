/*
 * Shows goods reviews as rows with avatar, name, star rating, text and formatted time, without
 * photos. Rows are recycled through a holder stored in the view tag. The list passed to the
 * constructor is used directly for counting and binding, and there is no setter, so new data needs
 * a new adapter or changes to that same list.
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
import cn.com.obnenex.bean.Responses.GoodsDetailsReviewBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.view.RoundedImageView;

import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class PraiseListAdapter extends BaseAdapter {

    private final Activity mActivity;
    /**
     * The empty initial list is replaced by the constructor argument, which may be null because
     * getCount guards against that.
     */
    private List<GoodsDetailsReviewBean.ResponseBean.ListBean> list = new ArrayList<>();



    public PraiseListAdapter(Activity mHealthActivity, List<GoodsDetailsReviewBean.ResponseBean.ListBean> content) {
        super();

        this.mActivity = mHealthActivity;// 上下文
        this.list = content;

    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        if (list != null && list.size() > 0) {

            return list.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        LayoutInflater minflater = LayoutInflater.from(mActivity);
        // Views are looked up once per inflated row and reused through the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = minflater.inflate(R.layout.praise_list_item,
                    null);
            viewHolder.userImage = convertView.findViewById(R.id.user_image);
            viewHolder.userName = convertView.findViewById(R.id.user_name);
            viewHolder.ratingTotal = convertView.findViewById(R.id.rating_total);
            viewHolder.commentContent = convertView.findViewById(R.id.comment_content);
            viewHolder.dateTitle = convertView.findViewById(R.id.date_title);


            // 设置tag
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String memberImage=list.get(position).getMemberImage();
        String name=list.get(position).getName();
        // The score is made into text and parsed as a float for the rating bar; e.g. 4 becomes "4"
        // and then 4.0.
        String score=list.get(position).getScore()+"";
        String content=list.get(position).getContent();
        long reviewDate=list.get(position).getReviewDate();
        // The timestamp is formatted as year-month-day hours:minutes:seconds.
        String time = TimeUtil.timestamp2Date(String.valueOf(reviewDate), "yyyy-MM-dd HH:mm:ss");

        // The shared Glide helper gets the error_image and user_image resources as its last two
        // arguments.
        GlideImageManager.loadImageViewDiskCacheLoding(mActivity, memberImage, viewHolder.userImage, R.mipmap.error_image,R.mipmap.user_image);
        viewHolder.userName.setText(name);
        viewHolder.ratingTotal.setRating(Float.parseFloat(score));
        viewHolder.commentContent.setText(content);
        viewHolder.dateTitle.setText(time);





        return convertView;
    }


    class ViewHolder {

        public RoundedImageView userImage;
        public TextView userName;
        public ScaleRatingBar ratingTotal;
        public TextView commentContent;
        public TextView dateTitle;
    }
}
