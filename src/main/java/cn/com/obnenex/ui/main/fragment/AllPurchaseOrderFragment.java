/*
 * Shows the signed-in user's purchase orders in a grid, loads them once the view exists, and opens
 * a detail screen for a tapped order. getViewCreatedData sends the login parameters to the
 * procurement list call. Its success callback stores the returned list in mPurchaseOrderList and
 * builds the adapter from that same list, so grid positions match list indices when an item is
 * clicked. The status view switches between empty and content states, and its retry buttons call
 * getViewCreatedData again.
 */
package cn.com.obnenex.ui.main.fragment;

import android.app.Activity;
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
import cn.com.obnenex.ui.main.activity.PurchaseOrderDetailsActivity;
import cn.com.obnenex.ui.main.adapter.PurchaseOrderAdapter;
import cn.com.obnenex.view.MultipleStatusView;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class AllPurchaseOrderFragment extends BaseFragment {

    private MultipleStatusView mStatusView;
    private GridView mPurchaseOrderLv;

    private Activity mActivity;

    /**
     * Set only by the success callback, and the item click handler reads it. The grid has items
     * only after a non-empty list has been bound, so clicks arrive after this is filled.
     */
    private List<AllPurchaseOrderListBean.ResponseBean.ListBean> mPurchaseOrderList;

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_all_purchase_order;
    }

    @Override
    protected void initView() {
        mActivity = getActivity();
        mStatusView = (MultipleStatusView) rootView.findViewById(R.id.status_view);
        // The grid is looked up inside the status view rather than the root, so it must be a
        // descendant of the status view.
        mPurchaseOrderLv = (GridView) mStatusView.findViewById(R.id.purchase_order_lv);
    }

    @Override
    protected void initListener() {
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state button reloads at once. The no-network view reloads only when a
                // connection is present; otherwise it shows a toast asking the user to check the
                // network.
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
                // The clicked position indexes the same list the adapter was built from, and that
                // order's id is passed to the detail screen under the "orderId" extra.
                intent.putExtra("orderId", mPurchaseOrderList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void getViewCreatedData() {
        APIProcurmentModelmpl apiProcurmentModelmpl = new APIProcurmentModelmpl();
        // No state filter is added here, unlike the finished-order list, so the request carries
        // only the login parameters.
        Map<String, String> params = new LoginIdentification().getLoginThreeElements();
        apiProcurmentModelmpl.procurmentList(mActivity, params, new TypeToken<AllPurchaseOrderListBean>() {
        }, new HttpCallBack<AllPurchaseOrderListBean>() {
            @Override
            public void businessSuccess(AllPurchaseOrderListBean bean) {
                mPurchaseOrderList = bean.getResponse().getList();
                // A null list and an empty list both lead to the empty view, and the grid adapter
                // is left as it was.
                if (mPurchaseOrderList == null || mPurchaseOrderList.size() == 0) {
                    mStatusView.showEmpty();
                } else {
                    mStatusView.showContent();
                    PurchaseOrderAdapter purchaseOrderAdapter = new PurchaseOrderAdapter(mActivity, mPurchaseOrderList);
                    mPurchaseOrderLv.setAdapter(purchaseOrderAdapter);
                }
            }

            @Override
            public void businessError(ErrorBean bean) {
                // Only the server message is shown; the status view keeps whatever state it
                // already had.
                ToastUtils.show(mActivity, bean.getMsg());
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
