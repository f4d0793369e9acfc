/*
 * Shows the per-item coupons passed in the "singleCoupons" argument, or an empty-data layout when
 * there are none. initView reads the argument and finds the views, getViewCreatedData picks list
 * or empty layout, and the click listener flips a coupon's selection. After each click, an
 * EventBus event carrying the whole list is posted and the rows are redrawn. Any number of coupons
 * can be selected at once.
 */
package cn.com.obnenex.ui.cart.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.Responses.CartSubmitOrdersBean2;
import cn.com.obnenex.event.CartSingleCouponsSelectEvent;
import cn.com.obnenex.ui.cart.activitys.CartSelectCouponActivity;
import cn.com.obnenex.ui.cart.adapters.CartSingleCouponAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CartSingleCouponFragment extends BaseFragment {


    private boolean isPreferential;
    private ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons;
    private ListView mSingleCouponList;
    private RelativeLayout mNoData;
    private CartSelectCouponActivity mActivity;
    private CartSingleCouponAdapter mSingleCouponAdapter;

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void initView() {
        mActivity = (CartSelectCouponActivity) getActivity();
        mNoData = (RelativeLayout) rootView.findViewById(R.id.null_data_layout);
        mSingleCouponList = (ListView) rootView.findViewById(R.id.single_coupon_list);
        // Null when the argument is missing; getViewCreatedData handles that case the same way as
        // an empty list.
        mSingleCoupons = getArguments().getParcelableArrayList("singleCoupons");
    }

    @Override
    protected void getResumeData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.single_coupon_layout;
    }

    @Override
    protected void getViewCreatedData() {
        // Null and empty both show the empty layout and leave mSingleCouponAdapter null; only a
        // list with one or more coupons gets an adapter.
        if (mSingleCoupons != null) {
            if (mSingleCoupons.size() > 0) {
                mNoData.setVisibility(View.GONE);
                // The adapter gets this same list, so flag changes made in the click handler show
                // up once notifyDataSetChanged runs.
                mSingleCouponAdapter = new CartSingleCouponAdapter(mActivity, mSingleCoupons);
                mSingleCouponList.setAdapter(mSingleCouponAdapter);
            } else {
                mNoData.setVisibility(View.VISIBLE);
            }
        } else {
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        mSingleCouponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Both branches set the flag to its negation, so each click just flips this one
                // coupon and leaves the others as they are: clicking A and then B leaves both
                // selected.
                boolean selected = mSingleCoupons.get(position).isSelected();
                if (selected) {

                    mSingleCoupons.get(position).setSelected(!selected);

                } else {

                    mSingleCoupons.get(position).setSelected(!selected);
                }

                //优惠券选择点击事件
                CartSingleCouponsSelectEvent singleCouponSelectEvent = new CartSingleCouponsSelectEvent();
                // The event gets the whole list rather than only the clicked coupon, so a
                // subscriber sees every coupon's current flag.
                singleCouponSelectEvent.setmSingleCoupons(mSingleCoupons);
                EventBus.getDefault().post(singleCouponSelectEvent);

                // Redraws the rows so each icon matches the flag just changed.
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
