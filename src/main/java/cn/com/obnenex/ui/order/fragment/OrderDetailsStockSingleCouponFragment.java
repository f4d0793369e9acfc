/*
 * Lists the single coupons passed to it in its arguments under "singleCoupons", or shows a no-data
 * layout when that list is null or empty. initView reads the views and the argument, and
 * getViewCreatedData needs those values, so it must run after initView. The fragment sends no
 * request and ignores refresh events.
 */
package cn.com.obnenex.ui.order.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.Responses.OrderDetailsBean2;
import cn.com.obnenex.ui.order.activity.OrderDetailsStockSelectCouponActivity;
import cn.com.obnenex.ui.order.adapter.OrderDetailsStockSingleCouponAdapter;

import java.util.ArrayList;

public class OrderDetailsStockSingleCouponFragment extends BaseFragment {

    private RelativeLayout mNoData;
    private ListView mSingleCouponList;
    private ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons;
    private boolean isPreferential;
    private OrderDetailsStockSelectCouponActivity mActivity;

    @Override
    protected int getLayoutResId() {
        return R.layout.single_coupon_layout;
    }

    @Override
    protected void initView() {
        // Fails with a ClassCastException unless the host is an
        // OrderDetailsStockSelectCouponActivity; the adapter gets that activity.
        mActivity = (OrderDetailsStockSelectCouponActivity) getActivity();
        mNoData = rootView.findViewById(R.id.null_data_layout);
        mSingleCouponList = rootView.findViewById(R.id.single_coupon_list);
        // Throws a NullPointerException if the fragment was created without arguments; a missing
        // key yields null, which is handled later.
        mSingleCoupons = getArguments().getParcelableArrayList("singleCoupons");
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
        // Both a null list and an empty list show the no-data layout, and neither sets an adapter.
        if (mSingleCoupons != null) {
            if (mSingleCoupons.size() > 0) {
                mNoData.setVisibility(View.GONE);
                // The adapter shows the argument list directly and gets no copy of it.
                OrderDetailsStockSingleCouponAdapter adapter = new OrderDetailsStockSingleCouponAdapter(mActivity, mSingleCoupons);
                mSingleCouponList.setAdapter(adapter);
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
