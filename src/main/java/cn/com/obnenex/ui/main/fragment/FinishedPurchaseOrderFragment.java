/*
 * Shows the user's finished purchase orders in a grid. It uses the same request and display flow
 * as the all-orders list but adds a "state" filter of 1. It must be hosted by
 * MyPurchaseOrderActivity, because initView casts the host to that type and loading uses its
 * progress dialog. getViewCreatedData binds the returned list to the adapter or shows the empty
 * view, and it dismisses the dialog in both callbacks; tapping an item opens that order's detail
 * screen by id.
 */
package cn.com.obnenex.ui.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.com.taltetor.utillibrary.util.NetWorkUtils;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.Responses.AllPurchaseOrderListBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIProcurmentModelmpl;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.activity.MyPurchaseOrderActivity;
import cn.com.obnenex.ui.main.activity.PurchaseOrderDetailsActivity;
import cn.com.obnenex.ui.main.adapter.PurchaseOrderAdapter;
import cn.com.obnenex.view.MultipleStatusView;

import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.List;
import java.util.Map;

public class FinishedPurchaseOrderFragment extends BaseFragment {

    private MultipleStatusView mStatusView;
    private GridView mPurchaseOrderLv;

    /**
     * Cast from getActivity in initView, so any other host activity makes the cast throw
     * ClassCastException.
     */
    private MyPurchaseOrderActivity mActivity;

    private List<AllPurchaseOrderListBean.ResponseBean.ListBean> mPurchaseOrderList;
    private PullToRefreshLayout mPullToRefreshLayout;

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_finished_purchase_order;
    }

    @Override
    protected void initView() {
        mActivity = (MyPurchaseOrderActivity) getActivity();
        mStatusView = (MultipleStatusView) rootView.findViewById(R.id.status_view);
        mPurchaseOrderLv = (GridView) mStatusView.findViewById(R.id.purchase_order_lv);
    }

    @Override
    protected void initListener() {
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same retry rule as the all-orders list: the empty button reloads directly, and
                // the no-network view reloads only when connected.
                switch (v.getId()) {
                    case R.id.empty_no_data_btn:
                        getViewCreatedData();
                        break;
                    case R.id.no_network_retry_view://无网络
                        if (NetWorkUtils.isNetworkConnected(mActivity)) {
                            getViewCreatedData();
                        } else {
                            ToastUtil.show("请检查网络是否正常");
                        }
                        break;
                }
            }
        });
        mPurchaseOrderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, PurchaseOrderDetailsActivity.class);
                // The position maps straight into mPurchaseOrderList, the list the adapter was
                // built from, so the id belongs to the tapped order.
                intent.putExtra("orderId", mPurchaseOrderList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void getViewCreatedData() {
        // Shown before the request and dismissed at the end of both the success and the error
        // callback, so the dialog does not stay up after either outcome.
        mActivity.showProgressDialog();
        APIProcurmentModelmpl apiProcurmentModelmpl = new APIProcurmentModelmpl();
        Map<String, String> params = new LoginIdentification().getLoginThreeElements();
        // Adds state=1 on top of the login map, which is what sets this list apart from the
        // unfiltered all-orders request.
        params.put("state", String.valueOf(1));
        apiProcurmentModelmpl.procurmentList(mActivity, params, new TypeToken<AllPurchaseOrderListBean>() {
        }, new HttpCallBack<AllPurchaseOrderListBean>() {
            @Override
            public void businessSuccess(AllPurchaseOrderListBean bean) {
                mPurchaseOrderList = bean.getResponse().getList();
                // A null list and an empty list both show the empty view and leave the previous
                // adapter in place.
                if (mPurchaseOrderList == null || mPurchaseOrderList.size() == 0) {
                    mStatusView.showEmpty();
                } else {
                    mStatusView.showContent();
                    PurchaseOrderAdapter purchaseOrderAdapter = new PurchaseOrderAdapter(mActivity, mPurchaseOrderList);
                    mPurchaseOrderLv.setAdapter(purchaseOrderAdapter);
                }
                mActivity.dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean bean) {
                // The server message is shown as a toast; the status view is not switched to an
                // error state.
                ToastUtils.show(mActivity, bean.getMsg());
                mActivity.dismissProgressDialog();
            }
        });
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
    protected void onFragmentDestroyView() {

    }

    @Override
    protected void showError() {

    }

    @Override
    protected void showContent() {

    }

    @Override
    protected void showEmpty() {

    }
}
