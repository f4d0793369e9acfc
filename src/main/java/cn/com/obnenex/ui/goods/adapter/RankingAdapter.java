/*
 * Lists the topic activities of a goods detail response, one row per activity, with each title
 * drawn in the ranking text color. Row child views are cached in a ViewHolder stored as the row's
 * tag, so recycled rows reuse their lookups.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GoodsDetailsBean2;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;

import java.util.List;

public class RankingAdapter extends BaseAdapter {

    private final List<GoodsDetailsBean2.ResponseBean.TopicActivityDTO> mDatas;
    private final GoodsDetailsFabricActivity mActivity;

    public RankingAdapter(GoodsDetailsFabricActivity mActivity, List<GoodsDetailsBean2.ResponseBean.TopicActivityDTO> datas) {
        this.mActivity = mActivity;
        this.mDatas = datas;
    }



    @Override
    public int getCount() {
        // A null or empty list yields no rows instead of failing on size().
        if (mDatas != null && mDatas.size() > 0) {
            return mDatas.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private class ViewHolder {
        LinearLayout rinkingLayout;
        TextView rinkingTitle;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        RankingAdapter.ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the layout root's parameters come from the list view
            // rather than from the parent.
            convertView = inflater.inflate(R.layout.ranking_item_layout, null); // 实例化一个布局文件
            viewHolder.rinkingLayout = (LinearLayout) convertView.findViewById(R.id.rinking_layout);
            viewHolder.rinkingTitle = (TextView) convertView.findViewById(R.id.rinking_title);
            convertView.setTag(viewHolder); // 通过setTag将ViewHolder存储到View中
        } else {
            viewHolder = (RankingAdapter.ViewHolder) convertView.getTag(); // 重获获取ViewHolder
        }
        // The title and color are set on every bind, so a recycled row never keeps the previous
        // activity's text.
        viewHolder.rinkingTitle.setText(mDatas.get(position).getTitle());
        viewHolder.rinkingTitle.setTextColor(mActivity.getResources().getColor(R.color.ranking_text_color));
        return convertView;
    }
}
