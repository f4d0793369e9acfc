/*
 * Shows a preview of at most two reviews, each with avatar, name, rating, text, time and an
 * optional photo grid backed by EvaluationGoodsGridAdapter. Because getCount caps the count at
 * two, getView and getItem only see positions 0 and 1 even when the list is longer. setData swaps
 * the list reference without notifying, so the caller must refresh the view afterwards.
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
import cn.com.obnenex.view.NoScrollGridView;
import cn.com.obnenex.view.RoundedImageView;

import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class PraiseListAdapter2 extends BaseAdapter {

    private final Activity mActivity;
    /**
     * Holds only the grid adapter created by the latest getView; each row's grid keeps its own
     * adapter.
     */
    private EvaluationGoodsGridAdapter mGoodsGridAdapter;
    /**
     * Replaced by the constructor argument; a null list is tolerated by getCount.
     */
    private List<GoodsDetailsReviewBean2.ResponseBean.ListBean> list = new ArrayList<>();



    public PraiseListAdapter2(Activity mHealthActivity, List<GoodsDetailsReviewBean2.ResponseBean.ListBean> content) {
        super();

        this.mActivity = mHealthActivity;// 上下文
        this.list = content;

    }

    /**
     * Replaces the reference only; the list view must be told to refresh separately.
     */
    public void setData(List<GoodsDetailsReviewBean2.ResponseBean.ListBean> list) {

        this.list=list;
    }

    @Override
    public int getCount() {
        // Counts are capped at two; e.g. 0 reviews give 0 rows, 1 gives 1, and 5 give 2.
        if (list != null && list.size() > 0) {

            // 最多显示两条评价
            if(list.size()<2){
                return list.size();
            }else{
                return 2;
            }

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
        // Views, including the photo grid, are looked up once per inflated row and reused through
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = minflater.inflate(R.layout.praise_list_item2,
                    null);
            viewHolder.userImage = convertView.findViewById(R.id.user_image);
            viewHolder.userName = convertView.findViewById(R.id.user_name);
            viewHolder.ratingTotal = convertView.findViewById(R.id.rating_total);
            viewHolder.commentContent = convertView.findViewById(R.id.comment_content);
            viewHolder.dateTitle = convertView.findViewById(R.id.date_title);
            viewHolder.mEvaluationImgList = convertView.findViewById(R.id.evaluation_img_list);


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
        List<String> imageList=list.get(position).getImages();

        // The timestamp is formatted as year-month-day hours:minutes:seconds.
        String time = TimeUtil.timestamp2Date(String.valueOf(reviewDate), "yyyy-MM-dd HH:mm:ss");

        GlideImageManager.loadImageViewDiskCacheLoding(mActivity, memberImage, viewHolder.userImage, R.mipmap.error_image,R.mipmap.user_image);
        viewHolder.userName.setText(name);
        viewHolder.ratingTotal.setRating(Float.parseFloat(score));
        viewHolder.commentContent.setText(content);
        viewHolder.dateTitle.setText(time);


        // A new grid adapter is set when images exist; otherwise the adapter is cleared so a
        // recycled row does not keep another review's photos.
        if (imageList != null && imageList.size() != 0) {
            mGoodsGridAdapter = new EvaluationGoodsGridAdapter(mActivity);
            mGoodsGridAdapter.setData(imageList);
            viewHolder.mEvaluationImgList.setAdapter(mGoodsGridAdapter);
        } else {
            viewHolder.mEvaluationImgList.setAdapter(null);
        }



        return convertView;
    }


    class ViewHolder {

        public RoundedImageView userImage;
        public TextView userName;
        public ScaleRatingBar ratingTotal;
        public TextView commentContent;
        public TextView dateTitle;
        public NoScrollGridView mEvaluationImgList;
    }
}
