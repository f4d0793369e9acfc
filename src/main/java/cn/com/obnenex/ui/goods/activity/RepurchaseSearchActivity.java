/*
 * Runs the repurchase search screen: a search box, a flow of past search terms and a list of live
 * suggestions. Choosing a term by submitting the query, pressing the keyboard action or tapping a
 * history tag posts a RepurchaseSearchEvent with that term on the default EventBus and then closes
 * the screen, so the term is handled by whoever subscribes to that event. History tags are rebuilt
 * on each resume from a slash-separated string read from PreferenceManager. Submitted queries are
 * joined onto another slash-separated history string that is held at ten entries once it reaches
 * ten. Each non-empty change of the query text requests suggestions and shows or hides the
 * suggestion list based on the parsed reply.
 */
package cn.com.obnenex.ui.goods.activity;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.SearchSuggestData;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APISearchModelImpl;
import cn.com.obnenex.data.remove.IAPISearchModel;
import cn.com.obnenex.event.RepurchaseSearchEvent;
import cn.com.obnenex.ui.goods.adapter.RepurchaseSearchSuggestAdapter;
import cn.com.obnenex.view.FlowLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Acts as the click listener for the cancel and clear buttons and as the query listener for
 * mSearchView, as registered in setListener.
 */
public class RepurchaseSearchActivity extends BaseActivity implements View.OnClickListener,
        SearchView.OnQueryTextListener {
    private final List<String> mSearchHistoryList = new ArrayList<>();
    private final boolean mNeedShake = false;
    private final List<TextView> mTextViewList = new ArrayList<>();
    private final Gson mGson = new Gson();
    private final IAPISearchModel iapiSearchModel = new APISearchModelImpl();
    /**
     * An anonymous subclass keeps the full generic type ResponseClass<SearchSuggestData> at
     * runtime, so Gson can build the nested SearchSuggestData rather than generic maps when
     * parsing suggestion replies.
     */
    private final TypeToken typeToken = new TypeToken<ResponseClass<SearchSuggestData>>() {};
    private SearchView mSearchView;
    private TextView mSearchCancel;
    private ResponseClass<SearchSuggestData> mResponse;
    private RepurchaseSearchSuggestAdapter searchSuggestAdapter;
    private ListView mSearchSuggestLV;
    private FlowLayout mSearchHistoryView;
    /**
     * Set to this in initView so the anonymous listeners and callbacks below can use the activity
     * as a context.
     */
    private RepurchaseSearchActivity iActivity;
    private RelativeLayout mClearHistoryLayout;
    private ListView mHorizontalLv;

    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void initView() {
        // setListener dereferences mSearchCancel, mSearchView and mClearHistoryLayout, so they
        // must be looked up here before it runs.
        iActivity = this;
        mSearchView = (SearchView) findViewById(R.id.search_view);
        mSearchCancel = (TextView) findViewById(R.id.search_cancel);
        mSearchSuggestLV = (ListView) findViewById(R.id.search_suggest);
        mSearchHistoryView = (FlowLayout) findViewById(R.id.search_history_GV);
        mClearHistoryLayout = (RelativeLayout) findViewById(R.id.clear_history_layout);

        initSearchView();
    }

    private void initSearchView() {
        // Reaches the SearchView's inner text field through the support library's search_src_text
        // id to set its text size, vertical centring and colours.
        SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete) mSearchView
                .findViewById(R.id.search_src_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(params);
        textView.setTextColor(ContextCompat.getColor(this, R.color.balck));
        textView.setHintTextColor(ContextCompat.getColor(this, R.color.search_input_text));
        // The keyboard action passes only the typed text to setSearchHistoryData, not the joined
        // ten-entry history that onQueryTextSubmit builds, then posts the term and closes the
        // screen.
        textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String searchStr = v.getText().toString();
                PreferenceManager.setSearchHistoryData(searchStr);
                EventBus.getDefault().post(new RepurchaseSearchEvent(searchStr));
                finishActivity();
                return true;
            }
        });
    }

    @Override
    protected void setListener() {
        mSearchCancel.setOnClickListener(this);
        mSearchView.setOnQueryTextListener(this);
        mClearHistoryLayout.setOnClickListener(this);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_repurchase_search;
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {
        // Rebuilds the history tags on every resume, so changes to the stored repurchase history
        // show up when the user returns to this screen.
        popularAndHistoricalearches();
    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    public boolean isActivitySlideBack() {
        return false;
    }

    @Override
    protected void setNetworkChanged(int status) {

    }

    /**
     * Inflates one item_tag row with no parent; the caller sets the tag text and attaches the
     * listeners.
     */
    private View searchHistoryItem(String content) {
        View view = View.inflate(iActivity, R.layout.item_tag, null);
        return view;
    }

    /**
     * Reads getRepurchaseSearchHistoryData, which is a different stored value from the one that
     * onQueryTextSubmit and the clear button write. The list and the tag views are emptied first,
     * so repeated resumes do not stack duplicate tags.
     */
    private void popularAndHistoricalearches() {
        if (PreferenceManager.isRepurchaseHistorySearch()) {
            mSearchHistoryView.setVisibility(View.VISIBLE);
            mSearchHistoryList.clear();
            mSearchHistoryView.removeAllViews();
            // Splitting "a/b/a" gives [a, b, a]. Arrays.asList returns a fixed-size view, so its
            // items are copied into mSearchHistoryList before that list is changed.
            List<String> list = Arrays.asList(PreferenceManager.getRepurchaseSearchHistoryData().split("/"));
            mSearchHistoryList.addAll(list);

            // Remove duplicates while keeping the original order
            LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>(mSearchHistoryList.size());
            // For example, [a, b, a] becomes [a, b], because each term keeps the position where it
            // first appears.
            linkedHashSet.addAll(mSearchHistoryList);
            mSearchHistoryList.clear();
            mSearchHistoryList.addAll(linkedHashSet);
            for (int i = 0; i < mSearchHistoryList.size(); i++) {
                RelativeLayout relativeLayout =
                        (RelativeLayout) searchHistoryItem(mSearchHistoryList.get(i));
                final TextView mTvTag = (TextView) relativeLayout.findViewById(R.id.tv_tag);
                final ImageView ivDelete = (ImageView) relativeLayout.findViewById(R.id.iv_delete);
                mTvTag.setText(mSearchHistoryList.get(i));
                // Tapping a tag searches for its text and closes the screen without changing the
                // stored history.
                mTvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new RepurchaseSearchEvent(mTvTag.getText().toString()));
                        finishActivity();
                    }
                });

                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                mTextViewList.add(mTvTag);
                mSearchHistoryView.addView(relativeLayout);
            }
        } else {
            // With no stored repurchase history, the whole tag area is hidden.
            mSearchHistoryView.setVisibility(View.GONE);
        }
    }

    private void refreshSearchHistory() {
        mSearchHistoryView.removeAllViews();
        if (PreferenceManager.isHistorySearch()) {
            List<String> list = new ArrayList<>();
            list.addAll(Arrays.asList(PreferenceManager.getSearchHistoryData().split("/")));
            Collections.reverse(list);
            for (int i = 0; i < list.size(); i++) {
                RelativeLayout relativeLayout = (RelativeLayout) searchHistoryItem(list.get(i));
                final TextView mTvTag = (TextView) relativeLayout.findViewById(R.id.tv_tag);
                mTvTag.setText(list.get(i));
                mTvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new RepurchaseSearchEvent(mTvTag.getText().toString()));
                        finishActivity();
                    }
                });
                mTextViewList.add(mTvTag);
                mSearchHistoryView.addView(relativeLayout);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancel:
                finishActivity();
                break;
            // Clearing passes null to setSearchHistoryData and removes the tag views at once; the
            // visibility of the tag area is left as it was.
            case R.id.clear_history_layout:
                PreferenceManager.setSearchHistoryData(null);
                mSearchHistoryView.removeAllViews();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // When history already exists, the query is joined onto it with "/"; otherwise the query
        // alone becomes the stored history.
        if (PreferenceManager.isHistorySearch()) {
            String s = PreferenceManager.getSearchHistoryData();
            String[] split = s.split("/");
            List<String> split1 = Arrays.asList(split);
            List<String> list = new ArrayList<>();
            list.addAll(split1);
            int size = list.size() - 1;
            // The entry count comes from the split array, so below ten entries the query is simply
            // appended; for example, "a/b" becomes "a/b/q".
            if (split.length < 10) {
                PreferenceManager.setSearchHistoryData(s + "/" + query);
            } else {
                // From 10 entries on, the oldest entry is dropped and the query is added at the
                // end, so the count stays unchanged. For example, a..j becomes b..j/q.
                list.remove(0);
                list.add(query);
                StringBuilder textList = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    if (i == 0) {
                        textList.append(list.get(i));
                    } else {
                        textList.append("/" + list.get(i));
                    }
                }
                // Collapses "//" to one slash, so an empty entry does not leave a double
                // separator; for example, [a, "", b, q] joins to "a//b/q" and is saved as "a/b/q".
                String replace = textList.toString().replace("//", "/");
                PreferenceManager.setSearchHistoryData(replace);
            }
        }else {
            PreferenceManager.setSearchHistoryData(query);
        }
        // The event carries the raw query, not the joined history string.
        EventBus.getDefault().post(new RepurchaseSearchEvent(query));
        finishActivity();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text hides the suggestion list and sends no request.
        if ("".equals(newText)) {
            mSearchSuggestLV.setVisibility(View.GONE);
            return true;
        }
        // Each non-empty change starts its own request, and every reply that arrives replaces
        // mResponse and may rebuild the adapter, so the list shows whichever reply was handled
        // last.
        iapiSearchModel.getSuggest(newText, new Callback() {

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String result = info.getRetDetail();
                mResponse = mGson.fromJson(result,
                        typeToken.getType());
                // Two checks must both pass: the outer return result, then an inner result code
                // equal to SUCCESSCODE with a non-empty result list. Failing the outer check shows
                // a request-failed toast and dismisses the progress dialog, while failing the
                // inner check only hides the list.
                if (Constants.RETURN_RESULT_SUCCESS.equals(mResponse.getReturnResult())) {
                    SearchSuggestData suggestData = mResponse.getResponse();
                    String code = suggestData.getResultCode();
                    List<SearchSuggestData.SearchSuggest> searchSuggestList = suggestData.getResultList();
                    if ((code == null) || (!code.equals(Constants.SUCCESSCODE))
                            || ((null == searchSuggestList) || (searchSuggestList.isEmpty()))) {

                        mSearchSuggestLV.setVisibility(View.GONE);
                    } else {
                        searchSuggestAdapter = new RepurchaseSearchSuggestAdapter(
                                searchSuggestList, iActivity);
                        mSearchSuggestLV.setAdapter(searchSuggestAdapter);
                        mSearchSuggestLV.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.show(iActivity, R.string.request_failed);
                    iActivity.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {

            }
        });
        return true;
    }

}
