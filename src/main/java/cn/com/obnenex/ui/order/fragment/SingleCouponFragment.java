/*
 * Lists, read-only, the single-item coupons passed in the "singleCoupons" argument. initView finds
 * the views and reads that list, and getViewCreatedData uses it to either bind a
 * SingleCouponAdapter or show the no-data layout. No listeners or event subscription are set up.
 */
package cn.com.obnenex.ui.order.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.Responses.SubmitOrdersBean;
import cn.com.obnenex.ui.order.activity.SelectCouponActivity;
import cn.com.obnenex.ui.order.adapter.SingleCouponAdapter;

import java.util.ArrayList;

public class SingleCouponFragment extends BaseFragment {

    /**
     * Cast from getActivity in initView, so the host must be a SelectCouponActivity or the cast
     * throws. It is passed to the adapter.
     */
    private SelectCouponActivity mActivity;

    private RelativeLayout mNoData;

    private ListView mSingleCouponList;

    /**
     * Parcelable list from the fragment arguments. It is null when the "singleCoupons" key was
     * never put.
     */
    private ArrayList<SubmitOrdersBean.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons;



    private boolean isPreferential;

    @Override
    protected int getLayoutResId() {
        return R.layout.single_coupon_layout;
    }

    @Override
    protected void initView() {
        mActivity = (SelectCouponActivity) getActivity();
        mNoData = (RelativeLayout) rootView.findViewById(R.id.null_data_layout);
        mSingleCouponList = (ListView) rootView.findViewById(R.id.single_coupon_list);
        mSingleCoupons = this.getArguments().getParcelableArrayList("singleCoupons");
    }

    /**
     * A null list and an empty list both show the no-data layout. Only a non-empty list is bound
     * to the list view through a new adapter.
     */
    @Override
    protected void getViewCreatedData() {
        if (mSingleCoupons != null) {
            if (mSingleCoupons.size() > 0) {
                mNoData.setVisibility(View.GONE);
                SingleCouponAdapter adapter = new SingleCouponAdapter(mActivity,mSingleCoupons);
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
