/*
 * Shows the hot search keywords as clickable text rows. Tapping a keyword opens
 * SearchGoodsListActivity with that keyword under the extra "keyword". A new row view is inflated
 * for every call, and convertView is not reused.
 */
package cn.com.obnenex.ui.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.ui.goods.activity.SearchGoodsListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *  热门搜索的适配器
 */
public class SearchHotAdapter extends BaseAdapter {
    Activity mContext;
    /**
     * The empty list set here is replaced in the constructor, so a null argument makes getCount
     * throw.
     */
    List<String> hotList = new ArrayList<>();

    public SearchHotAdapter(Activity mContext,List<String> hotList) {
        this.mContext = mContext;
        this.hotList = hotList;
    }
    @Override
    public int getCount() {
        return hotList.size();
    }

    @Override
    public Object getItem(int position) {
        return hotList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflating against parent with attach set to false keeps the parent's layout params
        // without adding the view to the parent twice.
        View hotView = LayoutInflater.from(mContext).inflate(R.layout.search_hot_item,parent,false);
        TextView hotText = (TextView) hotView.findViewById(R.id.search_hot);
        hotText.setText(hotList.get(position));
        hotText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 热门搜索文字点击事件
                Intent searchintent = new Intent(mContext, SearchGoodsListActivity.class);
                // The keyword is read again at click time by the captured position, so it reflects
                // the list's contents at the moment of the tap.
                searchintent.putExtra("keyword",hotList.get(position));
                mContext.startActivity(searchintent);
            }
        });
        return hotView;
    }
}
