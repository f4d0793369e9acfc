/*
 * Lists every review of a goods item: avatar, name, star score, text, formatted time and an
 * optional grid of review photos. Each bind creates a CommentItemGridAdapter for that review's
 * images and installs it on the row's grid. Tapping a photo gathers the review's image URLs and
 * the grid adapter's image views, then opens ImageShowActivity at the tapped index. setData swaps
 * the list reference without notifying, so the caller must refresh the list view afterwards.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.TimeUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GoodsDetailsReviewBean2;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.view.ImageShowActivity;
import cn.com.obnenex.view.NoScrollGridView;
import cn.com.obnenex.view.RoundedImageView;

import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class PraiseAllListAdapter extends BaseAdapter {

    private final Activity mActivity;
    /**
     * Holds only the grid adapter made by the latest getView; each row's grid keeps its own, and
     * the click handler reads it back from the AdapterView.
     */
    private CommentItemGridAdapter mAdapter;
    /**
     * The initial empty list is replaced by the constructor argument, which may be null since
     * getCount guards against that.
     */
    private List<GoodsDetailsReviewBean2.ResponseBean.ListBean> list = new ArrayList<>();



    public PraiseAllListAdapter(Activity mHealthActivity, List<GoodsDetailsReviewBean2.ResponseBean.ListBean> content) {
        super();

        this.mActivity = mHealthActivity;// 上下文
        this.list = content;

    }

    /**
     * Replaces the reference only; no change notification is sent from here.
     */
    public void setData(List<GoodsDetailsReviewBean2.ResponseBean.ListBean> list) {

        this.list=list;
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
        // Views are looked up once per inflated row and kept in the tag for recycling.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = minflater.inflate(R.layout.praise_list_item,
                    null);
            viewHolder.userImage = convertView.findViewById(R.id.user_image);
            viewHolder.userName = convertView.findViewById(R.id.user_name);
            viewHolder.ratingTotal = convertView.findViewById(R.id.rating_total);
            viewHolder.commentContent = convertView.findViewById(R.id.comment_content);
            viewHolder.dateTitle = convertView.findViewById(R.id.date_title);
            viewHolder.girdLv = convertView.findViewById(R.id.gird_lv);


            // 设置tag
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String memberImage=list.get(position).getMemberImage();
        String name=list.get(position).getName();
        // The score is turned into text and then parsed as a float for the rating bar; e.g. a
        // score of 4 becomes "4" and then 4.0.
        String score=list.get(position).getScore()+"";
        String content=list.get(position).getContent();
        long reviewDate=list.get(position).getReviewDate();
        List<String> imageList=list.get(position).getImages();
        // The review timestamp is passed to TimeUtil as a string and formatted as year-month-day
        // hours:minutes:seconds.
        String time = TimeUtil.timestamp2Date(String.valueOf(reviewDate), "yyyy-MM-dd HH:mm:ss");

        // The shared Glide helper gets the error_image and user_image resources as its last two
        // arguments.
        GlideImageManager.loadImageViewDiskCacheLoding(mActivity, memberImage, viewHolder.userImage, R.mipmap.error_image,R.mipmap.user_image);
        viewHolder.userName.setText(name);
        viewHolder.ratingTotal.setRating(Float.parseFloat(score));
        viewHolder.commentContent.setText(content);
        viewHolder.dateTitle.setText(time);

        // A fresh grid adapter is made when the review has images; otherwise the adapter is
        // cleared so a recycled row does not show another review's photos.
        if (imageList != null && imageList.size() != 0) {

            mAdapter = new CommentItemGridAdapter(mActivity);
            mAdapter.setData(imageList);
            viewHolder.girdLv.setAdapter(mAdapter);
        } else {
            viewHolder.girdLv.setAdapter(null);
        }


        // Reinstalled on every bind with this row's position; it re-reads that review's images so
        // the URL array and the image view array describe the same grid.
        viewHolder.girdLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {


                List<String> imageList=list.get(position).getImages();
                // Both arrays are sized from their lists, and i, the tapped cell index, selects
                // the starting image.
                String [] images = imageList.toArray(new String[imageList.size()]);
                List<? extends ImageView> imageViewList = ((CommentItemGridAdapter) adapterView.getAdapter()).getImageViews();

                ImageView[]image2 =imageViewList.toArray(new ImageView[imageViewList.size()]);
                ImageShowActivity.startImageActivity(mActivity, image2, images, i);
            }
        });


        return convertView;
    }


    class ViewHolder {

        public RoundedImageView userImage;
        public TextView userName;
        public ScaleRatingBar ratingTotal;
        public TextView commentContent;
        public TextView dateTitle;
        public NoScrollGridView girdLv;
    }
}
