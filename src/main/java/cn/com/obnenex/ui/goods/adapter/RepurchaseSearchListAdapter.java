/*
 * Renders search suggestions inside RepurchaseActivity2, each row showing a keyword and an
 * approximate goods count. A click saves the keyword to the repurchase search history in
 * preferences, then drives the activity's public views directly: it hides the suggestion list,
 * shows the results header, asks mFragment2 to search, moves the pager to page 1 and fills the
 * search box. The keyboard is hidden 300 ms later.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.KeyBoardUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.SearchSuggestData;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.ui.goods.activity.RepurchaseActivity2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepurchaseSearchListAdapter extends BaseAdapter {

	/**
	 * The empty default is replaced by the constructor argument, so the caller must pass a
	 * non-null list.
	 */
	private List<SearchSuggestData.SearchSuggest> searchSuggestList = new ArrayList<>();
	private final RepurchaseActivity2 mActivity;

	public RepurchaseSearchListAdapter(List<SearchSuggestData.SearchSuggest> searchSuggestList, RepurchaseActivity2 activity) {
		this.searchSuggestList = searchSuggestList;
        mActivity = activity;
	}

	@Override
	public int getCount() {
		return searchSuggestList.size();
	}

	@Override
	public Object getItem(int position) {
		return searchSuggestList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 获取数据
		final SearchSuggestData.SearchSuggest searchSuggest = searchSuggestList.get(position);

		// Inflates a new row on every call; convertView is never reused.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.search_suggest_item, parent, false);
		final TextView searchSuggestName = (TextView) view.findViewById(R.id.search_suggest_name);
		TextView searchSuggestCount = (TextView) view.findViewById(R.id.search_suggest_count);
		searchSuggestName.setText(searchSuggest.getKeyword());
		searchSuggestCount.setText("约" + searchSuggest.getCount() + "个商品");

		// Tags the row with a one-entry map from keyword to its skt value.
		final Map<String, String> tagValue = new HashMap<>();
		tagValue.put(searchSuggest.getKeyword(), searchSuggest.getSkt());
		view.setTag(tagValue);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyword is read again from the list at click time, using the position
				// captured at bind time.
				String searchKey = searchSuggestList.get(position).getKeyword();
				// 将字符符传给搜索历史
				if (PreferenceManager.isRepurchaseHistorySearch()) { //已经搜索过数据
					String previousSearch = PreferenceManager.getRepurchaseSearchHistoryData();
					// History is one slash-joined string; a keyword containing "/" is counted as
					// several entries when split.
					String[] splitSearch = previousSearch.split("/");
					List<String> searchArray = Arrays.asList(splitSearch);
					List<String> searchList = new ArrayList<String>();
					searchList.addAll(searchArray);
					int searchSize = searchList.size() - 1;

					// Under ten entries the keyword is appended. At ten or more, the oldest entry is
					// dropped, so "a/…/j" (10 entries) plus k becomes "b/…/j/k".
					if (splitSearch.length < 10) {
						PreferenceManager.setRepurchaseSearchHistoryData(previousSearch + "/" + searchKey);
					} else {
						searchList.remove(0);
						searchList.add(searchKey);
						StringBuilder nowSearch = new StringBuilder();
						for (int j=0;j<searchList.size();j++){
							if(j==0){
								nowSearch.append(searchList.get(j));
							}else {
								nowSearch.append("/"+searchList.get(j));
							}
						}
						PreferenceManager.setRepurchaseSearchHistoryData(nowSearch.toString());
					}
				} else { //还没有搜索过
					// The first search stores the bare keyword, so later appends produce "a/b/…"
					// with no leading slash.
					PreferenceManager.setRepurchaseSearchHistoryData(searchKey);
				}
				//搜索建议隐藏
				mActivity.mSearchSuggestLV.setVisibility(View.GONE);
				//选项卡展开
				mActivity.mViewpagerSearchTitle.setVisibility(View.VISIBLE);
				mActivity.mViewpagerSearchText.setText("与“" + searchKey + "”相关的搜索结果");

				// The search runs in the second fragment, which matches the pager moving to page 1
				// just after.
				mActivity.mFragment2.getRepurchaseSearchListService(searchKey, 3);
				//字符符传成后，展示结果列表;设置默认显示结果列表
				mActivity.setViewpagerCurrentItem(1);
				mActivity.mSearchText.setText(searchKey);
				mActivity.mSearchText.clearFocus();
				mActivity.mGoodsNumberLayout.setVisibility(View.GONE);
				//延时隐藏键盘
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						KeyBoardUtils.hideKeybord(mActivity.mSearchText);
					}
				}, 300);
			}
		});

		return view;
	}
}
