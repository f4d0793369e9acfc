/*
 * Renders search suggestions as keyword and approximate count rows for any Activity. A click
 * records the keyword in the general search history (isHistorySearch/getSearchHistoryData, not the
 * repurchase keys), then posts a RepurchaseSearchEvent carrying the keyword on the default
 * EventBus and finishes the activity. Running the search is left to whatever subscribes to that
 * event.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.app.Activity;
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

public class RepurchaseSearchSuggestAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor argument; getCount and getView need it to be non-null.
     */
    private List<SearchSuggestData.SearchSuggest> searchSuggestList = new ArrayList<>();
    private final Activity mActivity;

    public RepurchaseSearchSuggestAdapter(List<SearchSuggestData.SearchSuggest> searchSuggestList, Activity activity) {
        this.searchSuggestList = searchSuggestList;
        this.mActivity = activity;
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
        // 获取数据
        final SearchSuggestData.SearchSuggest searchSuggest = this.searchSuggestList.get(position);

        // A fresh row is inflated on each call; convertView is ignored.
        View view = LayoutInflater.from(this.mActivity).inflate(R.layout.search_suggest_item, parent, false);
        final TextView searchSuggestName = (TextView) view.findViewById(R.id.search_suggest_name);
        TextView searchSuggestCount = (TextView) view.findViewById(R.id.search_suggest_count);
        searchSuggestName.setText(searchSuggest.getKeyword());
        searchSuggestCount.setText("约" + searchSuggest.getCount() + "个商品");

        // The row's tag maps the keyword to its skt value.
        final Map<String, String> tagValue = new HashMap<>();
        tagValue.put(searchSuggest.getKeyword(), searchSuggest.getSkt());
        view.setTag(tagValue);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchKey = searchSuggestList.get(position).getKeyword();
                // 将字符符传给搜索历史
                if (PreferenceManager.isHistorySearch()) { //已经搜索过数据
                    String previousSearch = PreferenceManager.getSearchHistoryData();
                    // The stored history is split on "/" to count entries, so a keyword with a
                    // slash counts more than once.
                    String[] splitSearch = previousSearch.split("/");
                    List<String> searchArray = Arrays.asList(splitSearch);
                    List<String> searchList = new ArrayList<String>();
                    searchList.addAll(searchArray);
                    int searchSize = searchList.size() - 1;

                    // Under ten entries the keyword is appended. At ten or more, the oldest stored
                    // entry is dropped for the new keyword, which keeps the count unchanged.
                    if (splitSearch.length < 10) {
                        PreferenceManager.setSearchHistoryData(previousSearch + "/" + searchKey);
                    } else {
                        // Removing index 0 drops the earliest stored keyword before the new one is
                        // appended at the end.
                        searchList.remove(0);
                        searchList.add(searchKey);
                        StringBuilder nowSearch = new StringBuilder();
                        // Rejoins with "/" between entries and no leading or trailing slash,
                        // matching the format the split above expects.
                        for (int j = 0; j < searchList.size(); j++) {
                            if (j == 0) {
                                nowSearch.append(searchList.get(j));
                            } else {
                                nowSearch.append("/" + searchList.get(j));
                            }
                        }
                        PreferenceManager.setSearchHistoryData(nowSearch.toString());
                    }
                } else { //还没有搜索过
                    // With no history yet, the keyword alone becomes the stored string.
                    PreferenceManager.setSearchHistoryData(searchKey);
                }

                // The event is posted before finish, so a subscriber receives the keyword while
                // this activity is closing.
                EventBus.getDefault().post(new RepurchaseSearchEvent(searchKey));
                mActivity.finish();
            }
        });

        return view;
    }

}
