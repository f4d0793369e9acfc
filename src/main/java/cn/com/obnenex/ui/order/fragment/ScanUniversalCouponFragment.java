/*
 * Shows the coupons passed in the "coupons" argument and lets the user confirm a choice. initView
 * finds the views and reads the list, which getViewCreatedData then binds to a
 * ScanUniversalCouponAdapter or replaces with the no-data layout. initListener wires the confirm
 * button. On confirm, if any coupon reports isSelected, the whole list is posted on the default
 * EventBus as a ScanCouponsEvent and the host activity is finished. Otherwise a toast asks the
 * user to pick one.
 */
package cn.com.obnenex.ui.order.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.Responses.ScanSubmitOrdersBean;
import cn.com.obnenex.event.ScanCouponsEvent;
import cn.com.obnenex.ui.order.activity.ScanSelectCouponActivity;
import cn.com.obnenex.ui.order.adapter.ScanUniversalCouponAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 所有优惠券
 */
public class ScanUniversalCouponFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Cast from getActivity in initView, so the host must be a ScanSelectCouponActivity or the
     * cast throws. It is also passed to the adapter and finished on confirm.
     */
    private ScanSelectCouponActivity mActivity;

    private RelativeLayout mNoData;

    private ListView mCouponList;

    /**
     * The same list objects go to the adapter, are scanned for isSelected in onClick and are
     * posted in the event.
     */
    private ArrayList<ScanSubmitOrdersBean.OrderInfoBean.CouponsBean> mCoupons;

    private Button mConfirmAttention;

    /**
     * Set true in onClick as soon as a selected coupon is found.
     */
    private boolean isPreferential;

    @Override
    protected int getLayoutResId() {
        return R.layout.universal_coupon_layout;
    }

    @Override
    protected void initView() {
        mActivity = (ScanSelectCouponActivity) getActivity();
        mNoData = (RelativeLayout) rootView.findViewById(R.id.null_data_layout);
        mCouponList = (ListView) rootView.findViewById(R.id.coupon_list);
        mCoupons = this.getArguments().getParcelableArrayList("coupons");
        mConfirmAttention = (Button) rootView.findViewById(R.id.confirm_attention);
    }

    /**
     * A null list and an empty list both show the no-data layout. Only a non-empty list gets an
     * adapter.
     */
    @Override
    protected void getViewCreatedData() {
        if (mCoupons != null) {
            if (mCoupons.size() > 0) {
                mNoData.setVisibility(View.GONE);
                ScanUniversalCouponAdapter adapter = new ScanUniversalCouponAdapter(mActivity, mCoupons);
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
        mConfirmAttention.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_attention:
                // Stops at the first selected coupon. With three coupons and the second one
                // selected, only two are checked.
                for (int i = 0; i < mCoupons.size(); i++) {
                    if (mCoupons.get(i).isSelected() == true) {
                        isPreferential = true;
                        break;
                    }
                }
                if (isPreferential) {
                    // The event carries the full list, with unselected coupons as well as chosen
                    // ones.
                    EventBus.getDefault().post(new ScanCouponsEvent(mCoupons));
                    mActivity.finish();
                } else {
                    ToastUtil.show("您还没有选择优惠券");
                }

                break;
        }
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
