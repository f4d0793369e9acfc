/*
 * Shows the general coupons passed in the "coupons" argument, or an empty-data layout when there
 * are none, and lets the user pick at most one. A click clears every other coupon, flips the
 * clicked one, and posts an EventBus event with the whole list. The list is then redrawn through
 * the adapter, which holds the same list. initView must run before getViewCreatedData, since it
 * sets the views and the list that getViewCreatedData reads.
 */
package cn.com.obnenex.ui.cart.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.Responses.CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.CommonCouponsBean;
import cn.com.obnenex.event.CartGeneralCouponsSelectEvent;
import cn.com.obnenex.ui.cart.activitys.CartSelectCouponActivity;
import cn.com.obnenex.ui.cart.adapters.CartUniversalCouponAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CartUniversalCouponFragment extends BaseFragment {


    private ArrayList<CommonCouponsBean> mCoupons;
    private ListView mCouponList;
    private RelativeLayout mNoData;
    private CartSelectCouponActivity mActivity;
    /**
     * Holds the CartUniversalCouponAdapter built in getViewCreatedData; it stays null when the
     * list is missing or empty.
     */
    private CartUniversalCouponAdapter mSingleCouponAdapter;

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void initView() {
        mActivity = (CartSelectCouponActivity) getActivity();
        mNoData = (RelativeLayout) rootView.findViewById(R.id.null_data_layout);
        mCouponList = (ListView) rootView.findViewById(R.id.coupon_list);
        mCoupons = getArguments().getParcelableArrayList("coupons");
    }

    @Override
    protected void getResumeData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.universal_coupon_layout;
    }

    @Override
    protected void getViewCreatedData() {
        // A null list and an empty list both end in the empty layout, with no adapter set.
        if (mCoupons != null) {
            if (mCoupons.size() > 0) {
                mNoData.setVisibility(View.GONE);
                mSingleCouponAdapter = new CartUniversalCouponAdapter(mActivity, mCoupons);
                mCouponList.setAdapter(mSingleCouponAdapter);
            } else {
                mNoData.setVisibility(View.VISIBLE);
            }
        } else {
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        mCouponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked coupon's old state, read before anything changes, decides its new
                // state.
                boolean selected = mCoupons.get(position).isSelected();

                // Clears every coupon except the clicked one, so at most one stays selected. With
                // A selected, clicking B leaves only B selected; clicking B again leaves none.
                for (int i = 0; i < mCoupons.size(); i++) {
                    if (i != position) {

                        mCoupons.get(i).setSelected(false);
                    }
                }

                mCoupons.get(position).setSelected(!selected);
                //优惠券选择点击事件
                CartGeneralCouponsSelectEvent generalCouponSelectEvent = new CartGeneralCouponsSelectEvent();
                // The event carries the full list, so a subscriber can find the one selected
                // coupon, or see that none is selected.
                generalCouponSelectEvent.setmCoupons(mCoupons);
                EventBus.getDefault().post(generalCouponSelectEvent);

                mSingleCouponAdapter.notifyDataSetChanged();

            }
        });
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
    protected void onFragmentResume() {

    }

    @Override
    protected void onFragmentPause() {

    }

    @Override
    protected void onFragmentDestroyView() {

    }
}
