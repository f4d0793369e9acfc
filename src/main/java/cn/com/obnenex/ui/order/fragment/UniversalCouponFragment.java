/*
 * Shows the coupons passed in the "coupons" argument through a UniversalCouponAdapter, or the
 * no-data layout when there are none. initView finds the views and reads the list that
 * getViewCreatedData then binds. The fragment sets no listeners and subscribes to no events.
 */
package cn.com.obnenex.ui.order.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.Responses.SubmitOrdersBean;
import cn.com.obnenex.ui.order.adapter.UniversalCouponAdapter;

import java.util.ArrayList;

/**
 * 所有优惠券
 */
public class UniversalCouponFragment extends BaseFragment {

    private RelativeLayout mNoData;

    private ListView mCouponList;

    /**
     * Parcelable list from the fragment arguments. It is null when the "coupons" key was never
     * put.
     */
    private ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.CouponsBean> mCoupons;

    private boolean isPreferential;

    @Override
    protected int getLayoutResId() {
        return R.layout.universal_coupon_layout;
    }

    @Override
    protected void initView() {
        // Taken without a cast, so any activity can host this fragment. It is passed to the
        // adapter.
        mActivity = getActivity();
        mNoData = (RelativeLayout) rootView.findViewById(R.id.null_data_layout);
        mCouponList = (ListView) rootView.findViewById(R.id.coupon_list);
        mCoupons = this.getArguments().getParcelableArrayList("coupons");
    }

    /**
     * A null list and an empty list both show the no-data layout. Only a non-empty list is bound
     * to the list view through a new adapter.
     */
    @Override
    protected void getViewCreatedData() {
        if (mCoupons != null) {
            if (mCoupons.size() > 0) {
                mNoData.setVisibility(View.GONE);
                UniversalCouponAdapter adapter = new UniversalCouponAdapter(mActivity, mCoupons);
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
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void getResumeData() {

    }

    @Override
    protected void showContent() {

    }

    @Override
    protected void showError() {

    }

    @Override
    protected void showEmpty() {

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
}
