/*
 * Shows a points-mall goods list of type coupon, filtered by a points range the user picks from a
 * dropdown popup. Each resume rebuilds the popup and fetches again using the range label currently
 * in the gift-type text view, so the last chosen range is kept across a pause. Picking a popup row
 * goes through the adapter's callback to setSelectData1, which writes the label back to that text
 * view and fetches again. getListData turns the label into p1/p2 request parameters and puts a
 * fresh list adapter in place on success.
 */
package cn.com.obnenex.ui.main.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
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
import cn.com.obnenex.bean.Responses.SpecialPriceAreaListBean;
import cn.com.obnenex.data.remove.APIGiftAreaListmodelmpl;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.activity.IntegralShopActivity;
import cn.com.obnenex.ui.main.adapter.GiftAreaPopWidthListAdapter;
import cn.com.obnenex.ui.main.adapter.SpecialPriceAreaListAdapter;

import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 特价区
public class SpecialPriceAreaListFragment extends BaseFragment implements BaseRefreshListener, View.OnClickListener {

    /**
     * Host cast in initView and used to build the adapters and inflate the popup, so hosting this
     * fragment in any other activity throws ClassCastException there.
     */
    private IntegralShopActivity iActivity;
    private PullToRefreshLayout mScrollView;
    private ImageView mNoDataImg;

    private LinearLayout mScreeningAreaLayout;
    private RelativeLayout mGiftTypeLayout;
    private TextView mGiftTypeTv;
    private ImageView mGiftTypeImg;
    private RelativeLayout mPriceRangeLayout;
    private TextView mPriceRangeTv;
    private ImageView mPriceRangeImg;
    private ListView mIntegralGoodsLv;
    private ScrollView mHomeScroll;
    private ImageView mNoData;

    private PopupWindow popMenu;
    private ListView mPopListView;
    /**
     * Options shown in the popup. The popup adapter is given this same list instance when it is
     * built, so it is final and changed in place: initMenuData clears and refills it, and the
     * adapter keeps showing its contents without being rebuilt.
     */
    private final List<String> mWeightAttrValues = new ArrayList<>();
    private GiftAreaPopWidthListAdapter mWidthAdapter;

    /**
     * Goods from the last successful load; replaced on each success and may be null when the
     * response carries no list.
     */
    private List<SpecialPriceAreaListBean.ResponseDTO.GoodsListDTO> mGoodsList;
    /**
     * Every request asks for page 1 with 10 items, and nothing changes these values, so at most
     * the first ten matches are shown.
     */
    private static final int mPage = 1, mSize = 10;

    @Override
    protected int getLayoutResId() {
        return R.layout.special_price_area_fragment;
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
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void getViewCreatedData() {
        mIntegralGoodsLv.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Runs on each resume. It hides the price-range filter, builds the popup and reloads the
     * list with the points range currently shown.
     */
    @Override
    protected void getResumeData() {
        mPriceRangeLayout.setVisibility(View.GONE);
        initPopMenu();
        getListData(-1, mGiftTypeTv.getText().toString());
    }

    /**
     * Builds the query from the fixed page, size and type values plus a points range parsed from
     * goodName, which is one of the range labels, then loads it through the model.
     */
    private void getListData(int goodId, String goodName) {
        APIGiftAreaListmodelmpl model = new APIGiftAreaListmodelmpl();
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("size", String.valueOf(mSize));
        map.put("type", "coupon");

        // A label with "-" gives p1 and p2: "100-500" yields p1=100, p2=500. A label ending in 以上
        // is split on that suffix: "1000以上" yields ["1000"], so p1=1000 and no p2. A label with
        // neither, such as the first option, adds no range, so the server gets only page, size and
        // type.
        if (goodName.contains("-")) {
            String[] split = goodName.split("-");
            map.put("p1", split[0]);
            map.put("p2", split[1]);
        } else if (goodName.contains("以上")) {
            String[] split = goodName.split("以上");
            map.put("p1", split[0]);
        }

        // On success a new adapter replaces the list's adapter each time. An empty or null list
        // clears the list and shows the no-data image. On error a toast is shown and the list keeps whatever it
        // showed before.
        model.pointMallData(mActivity, map, new TypeToken<SpecialPriceAreaListBean>() {},
                new HttpCallBack<SpecialPriceAreaListBean>() {
                    @Override
                    public void businessSuccess(SpecialPriceAreaListBean result) {
                        // getResponse() is dereferenced without a check, so a success result must
                        // carry a response object.
                        mGoodsList = result.getResponse().getGoodsList();
                        if (mGoodsList != null && mGoodsList.size() > 0) {
                            mNoData.setVisibility(View.GONE);
                            SpecialPriceAreaListAdapter specialPriceAreaListAdapter = new SpecialPriceAreaListAdapter(iActivity);
                            specialPriceAreaListAdapter.setData(result.getResponse().getGoodsList());
                            mIntegralGoodsLv.setAdapter(specialPriceAreaListAdapter);
                        } else {
                            mIntegralGoodsLv.setAdapter(null);
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void businessError(ErrorBean error) {
                        ToastUtils.show(mActivity, error.getMsg());
                    }
                });
    }

    @Override
    protected void initListener() {
        mGiftTypeLayout.setOnClickListener(this);
    }

    /**
     * Runs on every resume, so a new PopupWindow is built each time, while the range adapter is
     * created once and kept. The selection callback is registered again on each call and routes
     * taps to setSelectData1.
     */
    private void initPopMenu() {
        initMenuData();
        View contentView = View.inflate(iActivity, R.layout.popwin_supplier_list, null);
        popMenu = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touch together with a background drawable and focus lets a tap outside the popup
        // or the back key dismiss it.
        popMenu.setOutsideTouchable(true);
        popMenu.setBackgroundDrawable(new BitmapDrawable());
        popMenu.setFocusable(true);
        popMenu.setAnimationStyle(R.style.popwin_anim_style);
        // Every dismissal, whether by an outside tap, the bottom view or a selection, restores
        // both label colours and the down arrow that onClick changed.
        popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复文字颜色
                mGiftTypeTv.setTextColor(getResources().getColor(R.color.balck));
                mPriceRangeTv.setTextColor(getResources().getColor(R.color.balck));
                mGiftTypeImg.setImageResource(R.mipmap.bottom_arrow);
            }
        });

        mPopListView = contentView.findViewById(R.id.popwin_supplier_list_lv);
        View popBt = contentView.findViewById(R.id.popwin_supplier_list_bottom);
        popBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popMenu.dismiss();
            }
        });

        // Built only on the first call; later resumes reuse the adapter that is already bound to
        // mWeightAttrValues.
        if (mWidthAdapter == null) {
            mWidthAdapter = new GiftAreaPopWidthListAdapter(iActivity, mWeightAttrValues);
        }

        mWidthAdapter.setCartItemModifiedInterface(new GiftAreaPopWidthListAdapter.ReloadDataInterface() {
            @Override
            public void reloadData(int postion) {
                setSelectData1(postion);
            }
        });
    }

    private void initMenuData() {    // 初始化菜单数据
        // Cleared first because each resume calls this again; without the clear the five options
        // would pile up with duplicates.
        mWeightAttrValues.clear();
        mWeightAttrValues.add("不限积分");
        mWeightAttrValues.add("0-100");
        mWeightAttrValues.add("100-500");
        mWeightAttrValues.add("500-1000");
        mWeightAttrValues.add("1000以上");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_type_layout :
                // Highlights the label, turns the arrow up and drops the popup below the filter
                // bar. The adapter is attached here and not in initPopMenu, which gives it to the
                // list view of the popup most recently built.
                if (mWeightAttrValues != null && mWeightAttrValues.size() > 0) {
                    mGiftTypeTv.setTextColor(getResources().getColor(R.color.colorTab_red));
                    mGiftTypeImg.setImageDrawable(iActivity.getResources().getDrawable(R.mipmap.top_arrow));
                    mPopListView.setAdapter(mWidthAdapter);
                    popMenu.showAsDropDown(mScreeningAreaLayout);
                } else {
                    ToastUtil.show("暂无相关选项数据");
                }
                break;
        }
    }

    /**
     * Called by the popup adapter with the tapped row's index into mWeightAttrValues. The label
     * set here is the one getResumeData reads on the next resume. For example, index 2 sets
     * "100-500" and fetches with p1=100 and p2=500.
     */
    public void setSelectData1(int postion) {
        popMenu.dismiss();
        mGiftTypeTv.setText(mWeightAttrValues.get(postion));
        mGiftTypeImg.setImageResource(R.mipmap.bottom_arrow);
        getListData(1, mWeightAttrValues.get(postion));
    }

    /**
     * Both pull-to-refresh callbacks are empty; loading happens only on resume or after a range is
     * picked.
     */
    @Override
    public void refresh() {}

    @Override
    public void loadMore() {}

    @Override
    protected void showContent() {}

    @Override
    protected void showError() {}

    @Override
    protected void showEmpty() {}

    @Override
    protected void onFragmentResume() {}

    @Override
    protected void onFragmentPause() {}

    @Override
    protected void onFragmentDestroyView() {}
}
