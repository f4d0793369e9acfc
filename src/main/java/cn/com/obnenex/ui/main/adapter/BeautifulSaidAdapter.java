/*
 * Binds home-page talk entries into list rows showing a disk-cached image, title, subtitle,
 * formatted release date and hit count. Rows are recycled through a ViewHolder kept under the
 * R.id.tag_first tag key.
 */
package cn.com.obnenex.ui.main.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.TimeUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.HomeData;
import cn.com.obnenex.manager.GlideImageManager;

import java.text.ParseException;
import java.util.List;

/**
 * 精彩说适配器
 */
public class BeautifulSaidAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final List<HomeData.ResultListBean.BeautifulTalkListBean> mBeautifulTalkListBeans;

    public BeautifulSaidAdapter(Activity activity, List<HomeData.ResultListBean.BeautifulTalkListBean> beautifulTalkListBeans) {
        this.mActivity = activity;
        this.mBeautifulTalkListBeans = beautifulTalkListBeans;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        if (mBeautifulTalkListBeans != null && mBeautifulTalkListBeans.size() > 0) {
            return mBeautifulTalkListBeans.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return mBeautifulTalkListBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // The result is discarded; BaseAdapter's default returns 0 for every position, so all rows
        // share one layout.
        getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(mActivity, R.layout.beautiful_said_list_item1, null);
            holder.image = (ImageView) convertView.findViewById(R.id.beautiful_talk_image);
            holder.title = (TextView) convertView.findViewById(R.id.beautiful_talk_title);
            holder.content = (TextView) convertView.findViewById(R.id.beautiful_talk_content);
            holder.time = (TextView) convertView.findViewById(R.id.beautiful_talk_time);
            holder.attention = (TextView) convertView.findViewById(R.id.beautiful_talk_attention);
            // Stored under a keyed tag, so the lookup below must use the same R.id.tag_first key.
            convertView.setTag(R.id.tag_first, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.tag_first);
        }
        // Uses the disk-cache loading variant, unlike the plain load in the other adapters.
        GlideImageManager.loadImageViewDiskCache(mActivity, mBeautifulTalkListBeans.get(position).getImage(), holder.image);
        holder.title.setText(mBeautifulTalkListBeans.get(position).getTitle());
        holder.content.setText(mBeautifulTalkListBeans.get(position).getSubTitle());
        // Starts empty, so the time view shows blank when the release time fails to parse.
        String s = "";
        try {
            // Reformats the release time string into the "yyyy年MM月dd日" pattern.
            s = TimeUtil.StringToDate(mBeautifulTalkListBeans.get(position).getReleasedTime(),"yyyy年MM月dd日");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.time.setText(s);
        int hits = mBeautifulTalkListBeans.get(position).getHits();
        // Converted with String.valueOf because setText(int) would treat the hit count as a string
        // resource id.
        holder.attention.setText(String.valueOf(hits));
        return convertView;
    }

    /**
     * Holds the five row views looked up once when a row is first inflated.
     */
    private class ViewHolder {
        ImageView image;
        TextView title, content,time,attention;

    }
}
