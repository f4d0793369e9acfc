/*
 * Renders a list of topics, each as a cover image, a title, a subtitle and, when the topic has
 * goods, a strip of goods tiles closed by a more button. getView builds every row from its layout
 * and tags each clickable part with a TopicViewHolder carrying a type and an id. All those parts
 * share this adapter as their click listener. onClick passes the clicked view to the
 * ItemOnclickListener, which is the constructor's context unless setmListener replaces it.
 */
package cn.com.obnenex.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GoodsData;
import cn.com.obnenex.bean.Responses.TopicData;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.view.buttonWidget.ItemOnclickListener;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends BaseAdapter implements View.OnClickListener {

    private ItemOnclickListener mListener;
    private Context mContext;
    /**
     * Package-private, and replaced by the caller's own list in the full constructor, so later
     * changes to that list show up in getCount and getView.
     */
    List<TopicData.Topic> topicList = new ArrayList<>();

    /**
     * Leaves the list empty and both the context and the listener null.
     */
    public TopicAdapter() {}
    public TopicAdapter(List<TopicData.Topic> topicList, Context mContext) {
        super();
        this.topicList = topicList;
        this.mContext = mContext;
        // The context must implement ItemOnclickListener, or this cast throws ClassCastException.
        mListener = (ItemOnclickListener)mContext;
    }
    @Override
    public int getCount() {
        return topicList.size();
    }

    @Override
    public Object getItem(int position) {
        return topicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicData.Topic ad = topicList.get(position);
        // A fresh row is inflated on every call, so the goods container starts empty and the
        // addView calls below never stack onto goods from an earlier topic.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.topic_item, parent, false);
        ImageView coverView = (ImageView) convertView.findViewById(R.id.topic_cover);
        GlideImageManager.loadImageViewDiskCacheLoding(mContext,ad.getPhoneBanner(),coverView,0, R.mipmap.error_image);

        coverView.setTag(new TopicViewHolder(TopicViewHolder.Type.topic,ad.getTopicId()));
        coverView.setOnClickListener(this);
        ((TextView)convertView.findViewById(R.id.topic_cover_title)).setText(ad.getName());

        ((TextView)convertView.findViewById(R.id.topic_cover_sub_title)).setText(ad.getTitle());

        // Topics with a null or empty goods list get no tiles and no more button.
        if(ad.getGoodsList() != null && !ad.getGoodsList().isEmpty()) {
            LinearLayout goodsList = (LinearLayout)convertView.findViewById(R.id.topic_goods_list);
            for(GoodsData g : ad.getGoodsList()) {
                View goodsView = LayoutInflater.from(mContext).inflate(R.layout.topic_item_goods, goodsList,false);
                goodsView.setTag(new TopicViewHolder(TopicViewHolder.Type.goods,g.getGoodsId()));
                goodsView.setOnClickListener(this);

                ImageView goodsImg = (ImageView) goodsView.findViewById(R.id.topic_goods_image);
                GlideImageManager.loadImageViewDiskCacheLoding(mContext,g.getImage(),goodsImg,0, R.mipmap.error_image);

                ((TextView)goodsView.findViewById(R.id.topic_goods_name)).setText(g.getName());
                goodsList.addView(goodsView);
            }
            // The more button carries the same topic type and id as the cover, so a click on it
            // reaches the listener looking exactly like a cover click.
            View moreView = LayoutInflater.from(mContext).inflate(R.layout.topic_item_more_btn, goodsList,false);
            moreView.setTag(new TopicViewHolder(TopicViewHolder.Type.topic,ad.getTopicId()));
            moreView.setOnClickListener(this);
            goodsList.addView(moreView);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        mListener.onItemClick(v);
    }
    
    public ItemOnclickListener getmListener() {
		return mListener;
	}
	public void setmListener(ItemOnclickListener mListener) {
		this.mListener = mListener;
	}

	public static class TopicViewHolder {
        public static enum Type { topic, goods, more }
        private Type type;
        private Object value;

        public TopicViewHolder(Type type, Object value) {
            this.type = type;
            this.value = value;
        }

        public Type getType() {
            return type;
        }

        public void setType(Type type) {
            this.type = type;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }

    }
}
