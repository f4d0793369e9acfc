/*
 * Shows one kind of coupon in a pull-to-refresh list, fetched from the coupon model in pages of
 * 20. The state from the constructor's arguments picks the kind of coupon, both in the request and
 * in the adapter. initView must run before any load, because every load and its callback use the
 * views and the host activity that initView fills in. The page field is shared by the first load,
 * the retry button and onRefresh. Pulling down resets it to 1 and pulling up advances it. Each
 * reply then either replaces the adapter's list (page 1) or appends to it (later pages).
 */
package cn.com.obnenex.ui.me.fragment;

import android.os.Bundle;
import android.view.View;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.CouponData;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APICouponModelImpl;
import cn.com.obnenex.data.remove.IAPICouponModel;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.me.activity.MyCouponActivity;
import cn.com.obnenex.ui.me.adapter.MyCouponAdapter;
import cn.com.obnenex.view.MultipleStatusView;
import cn.com.obnenex.view.MyPullToRefreshListView;
import cn.com.obnenex.view.NoEdgeGlowListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;
import java.util.Map;

/**
 * @describe 优惠券
 */
public class MyCouponFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<NoEdgeGlowListView> {

    private final IAPICouponModel iapiCouponModel = new APICouponModelImpl();
    MyCouponFragment mThisFragment;
    private MultipleStatusView mMultipleStatusView;
    private MyPullToRefreshListView listView;
    private MyCouponAdapter couponAdapter;
    private MyCouponActivity myCouponActivity;
    private ResponseClass<CouponData> mResponse;
    TypeToken typeToken =
            new TypeToken<ResponseClass<CouponData>>() {
            };

    private final Gson mGson = new Gson();

    CouponData.ResponseBean.State couponState;

    /**
     * The system recreates fragments through this no-argument constructor, so couponState then
     * comes only from the arguments read in initView.
     */
    public MyCouponFragment() {

    }

    /**
     * The state is sent as the request's "state" value and handed to the adapter, so each instance
     * lists one kind of coupon. It is kept in the arguments too, which the system hands back to
     * the fragment it recreates.
     */
    public MyCouponFragment(CouponData.ResponseBean.State couponState) {
        this.couponState = couponState;
        Bundle arguments = new Bundle();
        arguments.putSerializable("couponState", couponState);
        setArguments(arguments);
    }

    @Override
    protected void initView() {
        // Read from the arguments, not the field, so a recreated instance gets its state back. The
        // fragment needs arguments holding "couponState", or getArguments() gives null here.
        couponState = (CouponData.ResponseBean.State) getArguments().getSerializable("couponState");

        mMultipleStatusView = (MultipleStatusView) rootView.findViewById(R.id.multiple_status_view);
        listView = (MyPullToRefreshListView)mMultipleStatusView.findViewById(R.id.my_coupon_list);
        // The host must be a MyCouponActivity; its progress dialog is shown and dismissed around
        // each request.
        myCouponActivity = (MyCouponActivity) mActivity;
        mThisFragment = this;

    }

    /**
     * Current 1-based page, used by the first load, the retry button and pull-to-refresh.
     */
    private int page = 1;

    @Override
    protected void getViewCreatedData() {

        myCouponActivity.showProgressDialog();

        loadMyCouponData(page);

    }

    /**
     * The page parameter shadows the field, so the callback compares the page that was requested.
     * For example, page 2 sends page "2", the state's toString() and size "20", along with the
     * login keys.
     */
    public void loadMyCouponData(int page) {
        Map<String, String> keys = new LoginIdentification().getLoginThreeElements();
        keys.put("page", String.valueOf(page));
        keys.put("state", couponState.toString());
        keys.put("size", "20");

        iapiCouponModel.getMyCouponList(myCouponActivity, keys, new TypeToken<CouponData>() {
        }, new HttpCallBack<CouponData>() {
            @Override
            public void businessSuccess(CouponData couponData) {

                List<CouponData.ResponseBean.ListBean> couponList =
                        couponData.getResponse().getList();

                // An empty first page means there are no coupons, so the empty view is shown. An
                // empty later page only marks the list complete, and the items already shown stay.
                if (couponList == null || couponList.isEmpty()) {
                    if (page == 1) {
                        mMultipleStatusView.showEmpty();
                    } else {
                        listView.setIsComplete(true);
                    }
                } else {
                    mMultipleStatusView.showContent();
                    // The adapter is built from the first non-empty reply. After that, page 1
                    // replaces its list and later pages append to it.
                    if (couponAdapter == null) {
                        couponAdapter = new MyCouponAdapter(couponList, mActivity, couponState);
                        listView.setAdapter(couponAdapter);
                    } else {
                        if (page == 1) {
                            couponAdapter.setCouponList(couponList);
                        } else {
                            couponAdapter.addItemData(couponList);
                            couponAdapter.notifyDataSetChanged();
                        }
                    }
                }

                myCouponActivity.dismissProgressDialog();
                // Ends the header or footer animation in every success case.
                listView.onRefreshComplete();

            }

            @Override
            public void businessError(ErrorBean errorBean) {

                myCouponActivity.dismissProgressDialog();

                listView.onRefreshComplete();
                // The error view's retry reloads the same page field.
                mMultipleStatusView.showError();
                ToastUtil.show(errorBean.getMsg());
            }
        });
    }

    @Override
    protected void showContent() {

    }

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
    protected void initListener() {


        listView.setOnRefreshListener(this);

        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMyCouponData(page);
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase<NoEdgeGlowListView> refreshView) {
        // The header resets to page 1 and the footer advances by one. For example, two pull-ups
        // from the start request page 3, and a pull-down goes back to 1. If neither is shown, the
        // same page is requested again.
        if (refreshView.isHeaderShown()) {
            page = 1;
        } else if (refreshView.isFooterShown()) {
            page++;
        }

        loadMyCouponData(page);
    }

    @Override
    protected void showEmpty() {

    }

    @Override
    protected void showError() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.my_coupon_layout;
    }

    @Override
    protected void onFragmentDestroyView() {

    }

    @Override
    protected boolean subscribeEvent() {
        // Returns false, so this fragment handles no event-bus events.
        return false;
    }
}
