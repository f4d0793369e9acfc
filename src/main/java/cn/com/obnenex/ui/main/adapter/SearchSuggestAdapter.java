/*
 * An adapter for search suggestions. Each row shows a keyword and carries a one-entry
 * keyword-to-skt map as its tag. A tap records the keyword in the search history kept in
 * preferences as a "/"-separated string, and then posts a RepurchaseSearchEvent with that keyword
 * on the default EventBus. The history is appended to when it holds fewer than 10 entries. At 10
 * or more, the oldest entry is dropped first. When the history flag is off, the stored history is
 * replaced by the single keyword.
 */
package cn.com.obnenex.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.SearchSuggestData;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.event.RepurchaseSearchEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索建议的Adapter
 */
public class SearchSuggestAdapter extends BaseAdapter {
    private final Context mContext;
    private List<SearchSuggestData.SearchSuggest> searchSuggestList = new ArrayList<>();

    public SearchSuggestAdapter(List<SearchSuggestData.SearchSuggest> searchSuggestList, Context mContext) {
        this.searchSuggestList = searchSuggestList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return this.searchSuggestList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.searchSuggestList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row, and convertView is ignored, so no view state carries
        // over between positions.
        SearchSuggestData.SearchSuggest searchSuggestData = this.searchSuggestList.get(position);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.search_suggest_item,parent,false);
        TextView mSearchSuggestName = (TextView) mView.findViewById(R.id.search_suggest_name);
        mSearchSuggestName.setText(searchSuggestData.getKeyword());
        Map<String,Object> searchSuggestMap = new HashMap<>();
        searchSuggestMap.put(searchSuggestData.getKeyword(),searchSuggestData.getSkt());
        // The tag holds one entry whose key is the keyword and whose value is that suggestion's
        // skt.
        mView.setTag(searchSuggestMap);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 搜索列表点击事件
                String keyword = searchSuggestList.get(position).getKeyword();
                if (PreferenceManager.isHistorySearch()){
                    // 拿到历史搜索的记录数据
                    String historyString = PreferenceManager.getSearchHistoryData();
                    // Entries are split on "/", so a keyword that itself contains "/" is read back
                    // later as more than one entry.
                    String[] historyStrings = historyString.split("/");
                    // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList,
                    // which lets the oldest entry be removed and the new one added.
                    List<String> historyList = Arrays.asList(historyStrings);
                    List<String> history = new ArrayList<>();
                    history.addAll(historyList);
                    int searchFlag = history.size() - 1;
                    // Below 10 entries the keyword is just appended. For example, "a/b" becomes
                    // "a/b/c", so nine entries grow to ten.
                    if (historyStrings.length < 10){
                        PreferenceManager.setSearchHistoryData(historyString + "/" + keyword);
                    }else {
                        // At 10 or more entries the oldest entry is dropped and the keyword is added
                        // at the end, so the count stays the same. For example, "a/…/j" plus "k"
                        // gives "b/…/j/k".
                        history.remove(0);
                        history.add(keyword);
                        StringBuilder historyData = new StringBuilder();
                        // The loop joins the entries with "/" and puts none before the first,
                        // matching the format that split reads back.
                        for (int i=0;i < history.size();i++){
                            if (i == 0){
                                historyData.append(history.get(i));
                            }else {
                                historyData.append("/" + history.get(i));
                            }
                        }
                        PreferenceManager.setSearchHistoryData(historyData.toString());
                    }
                }else {
                    // With history saving off, whatever was stored before is overwritten by this
                    // one keyword.
                    PreferenceManager.setSearchHistoryData(keyword);
                }

                // The event is posted after the history write, so a subscriber that reads the
                // history already sees the new keyword.
                EventBus.getDefault().post(new RepurchaseSearchEvent(keyword));
            }
        });
        return mView;
    }

}
