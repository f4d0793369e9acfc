/*
 * Binds topic beans to a list or grid, each row showing a title, content text and an image loaded
 * through GlideImageManager with error_image passed along. Rows are recycled through a ViewHolder
 * kept in the view tag, and each bind overwrites all three fields of the reused row.
 */
package cn.com.obnenex.ui.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.HomeData;
import cn.com.obnenex.manager.GlideImageManager;

import java.util.List;

public class GoodsGridAdapter extends BaseAdapter {
    private final Activity mContext;
    private List<HomeData.ResultListBean.TopicListBean> mTopicList;

    public GoodsGridAdapter(Activity activity, List<HomeData.ResultListBean.TopicListBean> topicList) {
        mTopicList=topicList;
        mContext = activity;
    }

    @Override
    public int getCount() {
        // A null or empty list gives a count of 0, so getItem and getView are not reached for it.
        return mTopicList != null && mTopicList.size() > 0 ? mTopicList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mTopicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so layout_ attributes on the item's root view are not
            // applied.
            convertView = inflater.inflate(R.layout.goods_list_item, null);
            holder.goodImage = (ImageView) convertView.findViewById(R.id.good_item_image);
            holder.goodTitle = (TextView) convertView.findViewById(R.id.good_title);
            holder.goodContent = (TextView) convertView.findViewById(R.id.good_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Title, content and image are reset on every call, because a reused row still holds the
        // previous topic's values.
        holder.goodTitle.setText(mTopicList.get(position).getTitle());
        holder.goodContent.setText(mTopicList.get(position).getContent());
        GlideImageManager.loadImageViewDiskCacheLoding(mContext, mTopicList.get(position).getImage(), holder.goodImage, 0, R.mipmap.error_image);
        return convertView;
    }

    class ViewHolder {
        public ImageView goodImage;
        public TextView goodTitle;
        public TextView goodContent;
    }
}
