/*
 * Shows point-mall goods in a grid, filtered by two dropdowns: goods category and points range.
 * Each resume fetches the category list, refills both option lists, builds the popup and then
 * loads goods for the current filters. A row picked in the popup reaches setSelectData1 or
 * setSelectData2 through the adapter callbacks; these update the label, dismiss the popup and
 * reload. The points filter lives only in the range label's text, which getListData parses into
 * request parameters. mCategoryId keeps the chosen category between reloads.
 */
package cn.com.obnenex.ui.main.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.GiftAreaListBean;
import cn.com.obnenex.bean.Responses.PointMallPointsCategoryBean;
import cn.com.obnenex.data.remove.APIGiftAreaListmodelmpl;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.activity.IntegralShopActivity;
import cn.com.obnenex.ui.main.adapter.GiftAreaPopWeightListAdapter;
import cn.com.obnenex.ui.main.adapter.GiftAreaPopWidthListAdapter;
import cn.com.obnenex.ui.main.adapter.IntegralGoodsAdapter;

import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 礼品专区列表的fragment
 */
public class GiftAreaListFragment extends BaseFragment implements BaseRefreshListener, View.OnClickListener  {
    //筛选的布局
    private LinearLayout mScreeningAreaLayout;
    //礼品
    private RelativeLayout mGiftTypeLayout;
    private TextView mGiftTypeTv;
    private ImageView mGiftTypeImg;
    //积分
    private RelativeLayout mPriceRangeLayout;
    private TextView mPriceRangeTv;
    private ImageView mPriceRangeImg;
    //礼品列表
    private GridView mIntegralGoodsLv;
    //暂无数据
    private ImageView mNoData;
    //全屏的父Scrollview
    private PullToRefreshLayout mScrollView;

    private ImageView mNoDataImg;
    private ScrollView mHomeScroll;
    /**
     * Host activity, cast in initView; a host of another type throws ClassCastException there.
     * Used as the context for the adapters and the popup layout.
     */
    private IntegralShopActivity iActivity;
    //现在展示的是哪个popMenu，宽度或者重量
    private int menuIndex = 0;
    //弹出框内容布局
    private ListView mPopListView;
    /**
     * Every request asks for page 1 with 10 items; refresh and loadMore do nothing, so no further
     * pages are fetched.
     */
    private static final int mPage  = 1;
    private static final int mSize  = 10;
    //宽度
    private GiftAreaPopWidthListAdapter mWidthAdapter;
    //重量
    private GiftAreaPopWeightListAdapter mWeightAdapter;
    //弹窗
    private PopupWindow popMenu;
    //存储菜单名称的集合
    private final List<String> mWidthAttrValues = new ArrayList<>();
    private final List<String> mWeightAttrValues = new ArrayList<>();
    //菜单种类集合
    private List<PointMallPointsCategoryBean.ResponseDTO.GoodsCategoryDTO> mGoodsCategoryDTOList;
    private List<GiftAreaListBean.ResponseDTO.GoodsListDTO> mGoodsList;
    /**
     * A value of -1 means no category filter, because getListData sends categoryId only when it is
     * above zero. It stays -1 after the all-categories row is chosen, since that name matches no
     * server category.
     */
    private int mCategoryId = -1;
    @Override
    protected int getLayoutResId() {
        return R.layout.gift_area_list_fragment;
    }

    @Override
    protected void initView() {
        iActivity = (IntegralShopActivity) getActivity();
        mScreeningAreaLayout = rootView.findViewById(R.id.screening_area_layout);
        mGiftTypeLayout = rootView.findViewById(R.id.gift_type_layout);
        mGiftTypeTv = rootView.findViewById(R.id.gift_type_tv);
        mGiftTypeImg = rootView.findViewById(R.id.gift_type_img);
        mPriceRangeLayout = rootView.findViewById(R.id.price_range_layout);
        mPriceRangeTv = rootView.findViewById(R.id.price_range_tv);
        mPriceRangeImg = rootView.findViewById(R.id.price_range_img);
        mIntegralGoodsLv = rootView.findViewById(R.id.integral_goods_lv);
        mNoData = rootView.findViewById(R.id.no_data);
    }

    @Override
    protected void getViewCreatedData() {
        //从page一直由下滑到最顶部达到边缘时无蓝色阴影
        mIntegralGoodsLv.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected void getResumeData() {
        // Runs on every resume with no parameters, so the menus and the goods grid are rebuilt
        // each time the fragment returns.
        new APIGiftAreaListmodelmpl().pointMallPointsCategory(mActivity, null, new TypeToken<PointMallPointsCategoryBean>() {
        }, new HttpCallBack<PointMallPointsCategoryBean>() {
            @Override
            public void businessSuccess(PointMallPointsCategoryBean result) {
                mGoodsCategoryDTOList = result.getResponse().getGoodsCategory();
                // The popup and the option lists must exist before the goods load, because later
                // filter changes go through them.
                initPopMenu(mGoodsCategoryDTOList);
                // Loads with the category and points range currently shown.
                getListData(mCategoryId, mPriceRangeTv.getText().toString());
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                ToastUtils.show(mActivity,errorBean.getMsg());
            }
        });
    }


    /**
     * Builds the request from the fixed paging, an optional category id and the points text.
     * Examples: "100-500" gives p1=100 and p2=500; "1000以上" gives only p1=1000; the no-limit row
     * matches neither branch and sends no points bounds.
     */
    private void getListData(int categoryId, String score) {
        APIGiftAreaListmodelmpl apiGiftAreaListmodel = new APIGiftAreaListmodelmpl();
        Map<String, String> map = new HashMap();
        map.put("page", String.valueOf(mPage));
        map.put("size", String.valueOf(mSize));
        map.put("type", "goods");
        if (categoryId > 0) {
            map.put("categoryId", String.valueOf(categoryId));
        }
        // A text containing "-" is expected to hold exactly two numbers around it. Any other shape
        // yields different p1 and p2 values.
        if (score.contains("-")) {
            String[] p = score.split("-");
            map.put("p1", p[0]);
            map.put("p2", p[1]);
        } else if (score.contains("以上")) {
            // Splitting "1000以上" leaves the single element "1000", because Java drops the trailing
            // empty string.
            String[] p = score.split("以上");
            map.put("p1", p[0]);
        }
        apiGiftAreaListmodel.pointMallData(mActivity, map, new TypeToken<GiftAreaListBean>() {
        }, new HttpCallBack<GiftAreaListBean>() {
            @Override
            public void businessSuccess(GiftAreaListBean result) {
                // Each response replaces the whole list; results are never appended.
                mGoodsList = result.getResponse().getGoodsList();
                // An empty or null list clears the goods and shows the no-data image.
                if (null != mGoodsList && mGoodsList.size() > 0) {
                    mNoData.setVisibility(View.GONE);
                    // A fresh adapter is built on every load, so the grid scrolls back to its top.
                    IntegralGoodsAdapter integralGoodsAdapter = new IntegralGoodsAdapter(iActivity);
                    integralGoodsAdapter.setData(mGoodsList);
                    mIntegralGoodsLv.setAdapter(integralGoodsAdapter);
                } else {
                    mIntegralGoodsLv.setAdapter(null);
                    mNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                ToastUtils.show(mActivity,errorBean.getMsg());
            }
        });
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void showError() {

    }

    @Override
    protected void showEmpty() {

    }

    @Override
    protected void showContent() {

    }

    @Override
    protected void onFragmentResume() {

    }

    @Override
    protected void onFragmentPause() {

    }

    @Override
    protected void onFragmentDestroyView() {

    }

    @Override
    protected void initListener() {
        mGiftTypeLayout.setOnClickListener(this);
        mPriceRangeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //礼品
            case R.id.gift_type_layout:
                // Until the first category response arrives, the list is empty. The toast is shown
                // instead, so the still-null popMenu is never touched.
                if (mWidthAttrValues != null && mWidthAttrValues.size() > 0) {
                    mGiftTypeTv.setTextColor(getResources().getColor(R.color.colorTab_red));
                    mGiftTypeImg.setImageDrawable(iActivity.getResources().getDrawable(R.mipmap.top_arrow));
                    // A single popup and ListView serve both menus; swapping the adapter here
                    // switches which options are shown.
                    mPopListView.setAdapter(mWidthAdapter);
                    popMenu.showAsDropDown(mScreeningAreaLayout);
                    // Records which menu is open: 0 for category, 1 for points.
                    menuIndex = 0;
                } else {
                    ToastUtil.show("暂无相关选项数据");
                }
                break;
            //积分
            case R.id.price_range_layout:
                if (mWeightAttrValues != null && mWeightAttrValues.size() > 0) {
                    mPriceRangeTv.setTextColor(getResources().getColor(R.color.colorTab_red));
                    mPriceRangeImg.setImageDrawable(iActivity.getResources().getDrawable(R.mipmap.top_arrow));
                    mPopListView.setAdapter(mWeightAdapter);
                    popMenu.showAsDropDown(mScreeningAreaLayout);
                    menuIndex = 1;
                } else {
                    ToastUtil.show("暂无相关选项数据");
                }
                break;
        }
    }
    /**
     * Turns a popup row into a server category id by reading the row's name and then searching the
     * category list by name. With duplicate names, the first match wins. Row 0, the all-categories
     * entry, finds no match and returns -1. For example, row 2 is the second server category and
     * returns that category's id.
     */
    private int getCategoryId(int position) {
        String name = mWidthAttrValues.get(position);
        for (int i = 0; i < mGoodsCategoryDTOList.size(); i++) {
            if (name.equals(mGoodsCategoryDTOList.get(i).getName())) {
                int id = mGoodsCategoryDTOList.get(i).getId();
                return id;
            }
        }
        return  -1;
    }
    /**
     * Index 0 writes the category label and index 1 the range label; any other index only
     * dismisses the popup. Nothing reloads here, because processingMasterData is empty.
     */
    public void refreshData(String selectData, int index) {
        popMenu.dismiss();
        if (index == 0) {
            mGiftTypeTv.setText(selectData);
        } else if (index == 1) {
            mPriceRangeTv.setText(selectData);
        }
        processingMasterData(selectData, index);
    }

    /**
     * The label is set first and the category id resolved next. The reload then reads the range
     * label, so the new category is combined with the points range already chosen.
     */
    public void setSelectData1(int position) {
        popMenu.dismiss();
        mGiftTypeTv.setText(mWidthAttrValues.get(position));
        mGiftTypeImg.setImageResource(R.mipmap.bottom_arrow);
        mCategoryId = getCategoryId(position);
        getListData(mCategoryId, mPriceRangeTv.getText().toString());

    }

    /**
     * The chosen range string goes straight to the request, together with the category id kept
     * from the last category pick.
     */
    public void setSelectData2(int position) {
        popMenu.dismiss();
        mPriceRangeTv.setText(mWeightAttrValues.get(position));
        mPriceRangeImg.setImageResource(R.mipmap.bottom_arrow);
        getListData(mCategoryId, mWeightAttrValues.get(position));
    }

    @Override
    public void refresh() {

    }

    @Override
    public void loadMore() {

    }

    private void processingMasterData(String name, int index) {

    }

    /**
     * Builds a new PopupWindow and content view on every call, that is, on every successful
     * resume. The two adapters are created only once, and their click callbacks are set again on
     * each call.
     */
    private void initPopMenu(List<PointMallPointsCategoryBean.ResponseDTO.GoodsCategoryDTO> goodsCategoryDTOList) {

        initMenuData(goodsCategoryDTOList);

        View inflate = View.inflate(iActivity, R.layout.popwin_supplier_list, null);
        popMenu = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popMenu.setOutsideTouchable(true);
        // A background drawable, outside-touchable and focusable together let a touch outside the
        // popup or the back key close it. Each close goes through the dismiss listener below.
        popMenu.setBackgroundDrawable(new BitmapDrawable());
        popMenu.setFocusable(true);
        popMenu.setAnimationStyle(R.style.popwin_anim_style);
        //弹窗关闭时恢复文字颜色
        popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Both labels and arrows are reset, whichever menu was open, because the popup
                // does not track which one it showed.
                mGiftTypeTv.setTextColor(getResources().getColor(R.color.balck));
                mPriceRangeTv.setTextColor(getResources().getColor(R.color.balck));
                mGiftTypeImg.setImageResource(R.mipmap.bottom_arrow);
                mPriceRangeImg.setImageResource(R.mipmap.bottom_arrow);
            }
        });
        mPopListView = inflate.findViewById(R.id.popwin_supplier_list_lv);
        View bottomLL = inflate.findViewById(R.id.popwin_supplier_list_bottom);

        // Tapping the area below the list closes the popup without changing any filter.
        bottomLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popMenu.dismiss();
            }
        });
        if (mWidthAdapter == null) {
            mWidthAdapter = new GiftAreaPopWidthListAdapter(iActivity, mWidthAttrValues);
        }
        if (mWeightAdapter == null) {
            mWeightAdapter = new GiftAreaPopWeightListAdapter(iActivity, mWeightAttrValues);
        }

        // 设置点击事件的接口
        mWidthAdapter.setCartItemModifiedInterface(new GiftAreaPopWidthListAdapter.ReloadDataInterface() {
            @Override
            public void reloadData(int position) {
                setSelectData1(position);
            }
        });
        // The position given here indexes mWeightAttrValues.
        mWeightAdapter.setCartItemModifiedInterface(new GiftAreaPopWidthListAdapter.ReloadDataInterface() {
            @Override
            public void reloadData(int position) {
                setSelectData2(position);
            }
        });

    }

    //初始化菜单数据
    private void initMenuData(List<PointMallPointsCategoryBean.ResponseDTO.GoodsCategoryDTO> in) {
        // The first row of each list is its no-filter option. The range rows use the "a-b" and
        // "a以上" forms that getListData parses. Clearing first stops repeated resumes from stacking
        // duplicate rows.
        String[] force = {"全部种类","不限积分"};
        mWidthAttrValues.clear();
        mWeightAttrValues.clear();
        mWidthAttrValues.add(force[0]);
        // Category names keep the server's order, starting at row 1 after the all-categories row.
        for (int i = 0; i < in.size(); i++) {
            mWidthAttrValues.add(in.get(i).getName());
        }
        mWeightAttrValues.add(force[1]);
        mWeightAttrValues.add("0-100");
        mWeightAttrValues.add("100-500");
        mWeightAttrValues.add("500-1000");
        mWeightAttrValues.add("1000以上");
    }
}
