/*
 * Lists the universal coupons passed to it in its arguments under "coupons", or shows a no-data
 * layout when that list is null or empty. initView stores the views and the argument, and
 * getViewCreatedData uses them, so initView must run first. The fragment sends no request and does
 * not subscribe to events.
 */
package cn.com.obnenex.ui.order.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.Responses.OrderDetailsBean2;
import cn.com.obnenex.ui.order.activity.OrderDetailsStockSelectCouponActivity;
import cn.com.obnenex.ui.order.adapter.OrderDetailsStockUniversalCouponAdapter;

import java.util.ArrayList;

public class OrderDetailsStockUniversalCouponFragment extends BaseFragment {

    private RelativeLayout mNoData;
    private ListView mCouponList;
    private ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.CouponsBean> mCoupons;
    private boolean isPreferential;
    private OrderDetailsStockSelectCouponActivity mActivity;

    @Override
    protected int getLayoutResId() {
        return R.layout.universal_coupon_layout;
    }

    @Override
    protected void initView() {
        // Fails with a ClassCastException unless the host is an
        // OrderDetailsStockSelectCouponActivity; the adapter gets that activity.
        mActivity = (OrderDetailsStockSelectCouponActivity) getActivity();
        mNoData = rootView.findViewById(R.id.null_data_layout);
        mCouponList = rootView.findViewById(R.id.coupon_list);
        // Throws a NullPointerException if the fragment has no arguments bundle; a missing key
        // gives null, which the next step handles.
        mCoupons = getArguments().getParcelableArrayList("coupons");
    }

    @Override
    protected void onFragmentDestroyView() {

    }

    @Override
    protected void showEmpty() {

    }

    @Override
    protected void showError() {

    }

    @Override
    protected void showContent() {

    }

    @Override
    protected void getViewCreatedData() {
        // A null list and an empty list both show the no-data layout, with no adapter set.
        if (mCoupons != null) {
            if (mCoupons.size() > 0) {
                mNoData.setVisibility(View.GONE);
                // The adapter shows the argument list directly and is built only once.
                OrderDetailsStockUniversalCouponAdapter adapter = new OrderDetailsStockUniversalCouponAdapter(mActivity, mCoupons);
                mCouponList.setAdapter(adapter);
            } else {
                mNoData.setVisibility(View.VISIBLE);
            }
        } else {
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getResumeData() {

    }

    @Override
    protected void onFragmentResume() {

    }

    @Override
    protected void onFragmentPause() {

    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

}
