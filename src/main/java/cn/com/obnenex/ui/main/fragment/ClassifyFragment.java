/*
 * Lets the user pick attribute values from a server-supplied category tree and then search goods
 * by them. Loading runs in a fixed order: getViewCreatedData fetches colour-card data and caches
 * it, then dataRequest loads the category data whether or not that succeeded, falling back to a
 * cached copy on error. loadData then binds the categories to an always-expanded list. Selections
 * live on the attribute-value objects inside categoricalData; each ClassifySelectedEvent rebuilds
 * mSearchHistoryList from them, and showList redraws the chips with their delete icons. The
 * confirm button turns the selections into "unit", "ev" and "name" extras for the goods list
 * screen.
 */
package cn.com.obnenex.ui.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.taltetor.utillibrary.util.PreferenceUtil;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.app.App;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.Responses.CategoricalData;
import cn.com.obnenex.bean.Responses.ColorData;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APIUniversalModelmpl;
import cn.com.obnenex.event.ClassifySelectedEvent;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.goods.activity.GoodsListActivity;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.adapter.ClassifyHeaderAdapter;
import cn.com.obnenex.ui.main.adapter.MaterialAdapter;
import cn.com.obnenex.view.FlowLayout;
import cn.com.obnenex.view.IfScrollViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * 分类
 */
public class ClassifyFragment extends BaseFragment {
    private ExpandableListView mExpandableList;

    private ClassifyHeaderAdapter adapter;
    private ListView mTitleList;
    private MainActivity activity;
    private FlowLayout mFlowLayout;
    private Button mConfirmBtn;
    private TextView mNoChoiceText;
    private APIUniversalModelmpl mServerTime;
    /**
     * Baseline height of the confirm button, taken when loading starts. showList falls back to it
     * when the chip area is shorter than the button.
     */
    private int mHeight;
    private final int mFirstVisible = 3;
    /**
     * Labels of the selected attribute values, in group order and then value order. It is rebuilt
     * from categoricalData on every selection event rather than edited in place.
     */
    private final List<String> mSearchHistoryList = new ArrayList<>();
    /**
     * Delete icons of the chips now shown, each tagged with its label. showList clears and refills
     * this list.
     */
    private final List<ImageView> mDeleteList = new ArrayList<>();
    private Gson mGson;
    private MaterialAdapter mLiftdapter;
    private IfScrollViewPager mClassifyViewPager;
    /**
     * 分类数据
     */
    private CategoricalData categoricalData;


    public static ClassifyFragment newInstance() {
        ClassifyFragment fragment = new ClassifyFragment();
        return fragment;
    }

    /**
     * Runs on the main thread. The event object is never read, which is why the chip delete
     * handler can call this method with null.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getClassifySelectedEvent(ClassifySelectedEvent event) {
        // Clearing first lets deselected values drop out. For example, one group with A selected
        // and B unselected, plus a second group with C selected, yields the list A, C.
        mSearchHistoryList.clear();
        List<CategoricalData.ResponseBean.ResultListBean> categoricalList = categoricalData.getResponse().getResultList();
        for (int i = 0; i < categoricalList.size(); i++) {
            List<CategoricalData.ResponseBean.ResultListBean.AttributeValuesBean> attributeValuesList = categoricalList.get(i).getAttributeValues();
            for (int j = 0; j < attributeValuesList.size(); j++) {
                if (!attributeValuesList.get(j).isSelected()) {
                    continue;
                }
                String attributeOption = attributeValuesList.get(j).getAttributeOption();
                mSearchHistoryList.add(attributeOption);
            }
        }
        showList();
    }

    @Override
    protected boolean subscribeEvent() {
        // Returns true, which matches the EventBus handler this class declares.
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_classify;
    }

    @Override
    protected void initView() {
        activity = (MainActivity) getActivity();
        mExpandableList = rootView.findViewById(R.id.classify_list);
        mFlowLayout = rootView.findViewById(R.id.flowLayout);
        mConfirmBtn = rootView.findViewById(R.id.confirm_btn);
        mNoChoiceText = rootView.findViewById(R.id.no_choice_text);
        mGson = new Gson();
    }

    @Override
    protected void initListener() {
        mExpandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so groups stay expanded as loadData
                // left them and cannot be collapsed.
                return true;
            }
        });
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, a toast asks for at least one choice and no search
                // starts.
                if (mSearchHistoryList.size() == 0) {
                    Toast.makeText(mActivity, "请至少选择一项", Toast.LENGTH_SHORT).show();
                } else {
                    SearchGoodsList();
                }
            }
        });
    }

    /**
     * 搜索获取商品列表
     */
    private void SearchGoodsList() {
        StringBuilder evBuilder = new StringBuilder();
        Intent intent = new Intent(mActivity, GoodsListActivity.class);
        List<CategoricalData.ResponseBean.ResultListBean> resultList = categoricalData.getResponse().getResultList();
        for (int i = 0; i < resultList.size(); i++) {
            String optionName = resultList.get(i).getName();
            List<CategoricalData.ResponseBean.ResultListBean.AttributeValuesBean> attributeValuesList = resultList.get(i).getAttributeValues();
            // The group named "单位" is handled separately. Each selected value goes through
            // UnitUtil.getUnitNumber into the "unit" extra, and if several are selected the last
            // one wins because putExtra replaces the value. Every other group adds the ev of each
            // selected value followed by "@".
            if (optionName.equals("单位")) {
                for (int j = 0; j < attributeValuesList.size(); j++) {
                    if (attributeValuesList.get(j).isSelected()) {
                        String optionValue = attributeValuesList.get(j).getAttributeOption();
                        String unit = UnitUtil.getUnitNumber(optionValue);
                        intent.putExtra("unit", unit);
                    }
                }
            } else {
                for (int j = 0; j < attributeValuesList.size(); j++) {
                    if (attributeValuesList.get(j).isSelected()) {
                        evBuilder.append(attributeValuesList.get(j).getEv() + "@");
                    }
                }
            }
        }
        String ev = evBuilder.toString();
        // Drops the trailing separator, so selected ev values x and y build "x@y@", which becomes
        // "x@y". With nothing selected outside the unit group, ev stays an empty string.
        if (ev.endsWith("@")) {
            ev = evBuilder.substring(0, evBuilder.length() - 1);
        }
        intent.putExtra("ev", ev);
        StringBuilder stringBuilder = new StringBuilder();
        // Puts "、" only between labels, so A, B, C becomes "A、B、C" and a single label gets no
        // separator.
        for (int i = 0; i < mSearchHistoryList.size(); i++) {
            if (i != mSearchHistoryList.size() - 1) {
                stringBuilder.append(mSearchHistoryList.get(i) + "、");
            } else {
                stringBuilder.append(mSearchHistoryList.get(i));
            }
        }
        intent.putExtra("name", stringBuilder.toString());
        mActivity.startActivity(intent);
    }

    @Override
    protected void getViewCreatedData() {
        // Read before any chip is added, so this is the button's starting height for the fallback
        // in showList.
        mHeight = mConfirmBtn.getHeight();
        mServerTime = new APIUniversalModelmpl(this);
        colorCardData();//获取色卡信息

    }

    private void colorCardData() {
        mServerTime.getColorDataV2(mActivity, null, new TypeToken<ColorData>() {
        }, new HttpCallBack<ColorData>() {
            @Override
            public void businessSuccess(ColorData bean) {
                // Both callbacks go on to dataRequest, so the category list always loads after the
                // colour request finishes. Only the success path saves the colour data as JSON
                // under "colorDataResponseClass".
                String colorData = new Gson().toJson(bean);
                PreferenceUtil.putString(App.getInstance(), "colorDataResponseClass", colorData);
                dataRequest();
            }

            @Override
            public void businessError(ErrorBean bean) {
                dataRequest();
            }
        });
    }

    /**
     * 数据请求
     */
    private void dataRequest() {
        // The dialog is dismissed at the end of both callbacks, whether or not the list was bound.
        activity.showProgressDialog();
        APIUniversalModelmpl apiUniversalModelmpl = new APIUniversalModelmpl(this);
        apiUniversalModelmpl.getCategoricalData(mActivity, new TypeToken<CategoricalData>() {
        }, new HttpCallBack<CategoricalData>() {
            @Override
            public void businessSuccess(CategoricalData bean) {
                String categorical = mGson.toJson(bean);
                // The response is kept even when its result code differs from the success code,
                // but it is cached and shown only when the codes match.
                categoricalData = bean;
                if (categoricalData.getReturnResult().equals(Constants.SUCCESSCODE)) {
                    PreferenceManager.setCategoricalData(categorical);
                    loadData();
                }
                activity.dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean bean) {
                // Reads the copy that the success path cached and runs it through unescapeJava
                // before Gson parses it.
                String categoricalData = StringEscapeUtils.unescapeJava(PreferenceManager.getCategoricalData());
                Type type = new TypeToken<CategoricalData>() {
                }.getType();
                ClassifyFragment.this.categoricalData = mGson.fromJson(categoricalData, type);
                // 没有缓存数据时不加载
                if (ClassifyFragment.this.categoricalData != null) {
                    ClassifyFragment.this.loadData();
                }
                activity.dismissProgressDialog();
            }
        });
    }

    /**
     * 显示列表数据
     */
    public void showList() {
        // Rebuilds every chip from scratch, so the chip views and mDeleteList always mirror
        // mSearchHistoryList.
        mFlowLayout.removeAllViews();
        mDeleteList.clear();
        for (int i = 0; i < mSearchHistoryList.size(); i++) {
            View flowView = View.inflate(mActivity, R.layout.classify_selected_item_tag, null);
            RelativeLayout relativeLayout = (RelativeLayout) flowView;

            TextView tv_tag = relativeLayout.findViewById(R.id.tv_tag);
            ImageView iv_delete = relativeLayout.findViewById(R.id.iv_delete);
            tv_tag.setText(mSearchHistoryList.get(i));
            // The label also serves as the icon's tag, and the delete handler matches on it. Two
            // values with the same label in different groups are therefore cleared together.
            iv_delete.setTag(mSearchHistoryList.get(i));
            mDeleteList.add(iv_delete);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For each icon whose tag equals the clicked one, every attribute value in
                    // every group with that option text is deselected. The lines after the loop
                    // then rebuild the chips and refresh the check marks.
                    for (int j = 0; j < mDeleteList.size(); j++) {
                        String tag = (String) v.getTag();
                        String o = (String) mDeleteList.get(j).getTag();
                        boolean isEquals = tag.equals(o);
                        if (!isEquals) {
                            continue;
                        }
                        List<CategoricalData.ResponseBean.ResultListBean> resultList = categoricalData.getResponse().getResultList();
                        for (int k = 0; k < resultList.size(); k++) {
                            List<CategoricalData.ResponseBean.ResultListBean.AttributeValuesBean> attributeValuesList = resultList.get(k).getAttributeValues();
                            for (int l = 0; l < attributeValuesList.size(); l++) {
                                if (attributeValuesList.get(l).getAttributeOption().equals(tag)) {
                                    attributeValuesList.get(l).setSelected(false);
                                }
                            }
                        }
                    }
                    //刷新已选标签
                    ClassifyFragment.this.getClassifySelectedEvent(null);
                    //更新界面的对号适配器
                    adapter.notifyDataSetChanged();
                }
            });
            mFlowLayout.addView(flowView);
        }
        // If the chip area is at least as tall as the button, the button stretches to match;
        // otherwise it returns to mHeight. For example, with mHeight 48 and chips 96 tall the
        // button becomes 96; if the chips later measure 60 the button goes back to 48.
        int height = mFlowLayout.getHeight();
        if (height >= mConfirmBtn.getHeight()) {
            mConfirmBtn.setHeight(height);
        } else {
            mConfirmBtn.setHeight(mHeight);
        }
        // The placeholder text shows only when nothing is selected.
        if (mSearchHistoryList.size() == 0) {
            mNoChoiceText.setVisibility(View.VISIBLE);
        } else {
            mNoChoiceText.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        List<CategoricalData.ResponseBean.ResultListBean> categoricalDataResultList = categoricalData.getResponse().getResultList();
        adapter = new ClassifyHeaderAdapter(activity, categoricalDataResultList);
        mExpandableList.setAdapter(adapter);
        // Read before any group is expanded, when every visible row is a collapsed group, so the
        // count equals the number of groups and each group gets expanded.
        int count = mExpandableList.getCount();
        for (int i = 0; i < count; i++) {
            mExpandableList.expandGroup(i);
        }
    }

    /**
     * This fragment does its loading in getViewCreatedData and keeps no work in these lifecycle
     * and status hooks.
     */
    @Override
    protected void onFragmentPause() {

    }

    @Override
    protected void onFragmentResume() {

    }

    @Override
    protected void getResumeData() {

    }

    @Override
    protected void onFragmentDestroyView() {

    }

    @Override
    protected void showError() {

    }

    @Override
    protected void showContent() {

    }

    @Override
    protected void showEmpty() {

    }
}
