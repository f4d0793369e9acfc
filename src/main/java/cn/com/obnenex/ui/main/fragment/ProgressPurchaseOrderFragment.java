/*
 * Fetches the purchase-order list from the procurement API and shows it in a grid inside a
 * multi-state status view. A null or empty list switches the view to its empty state.
 * getViewCreatedData sends the request, stores the returned list in a field and binds a new
 * adapter to it. The retry listener calls the same method again. The grid's item listener reads
 * ids from that stored list, so a tapped position maps to an order only because the adapter was
 * built from the same list.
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
import cn.com.obnenex.ui.main.activity.PurchaseOrderDetailsActivity;
import cn.com.obnenex.ui.main.adapter.PurchaseOrderAdapter;
import cn.com.obnenex.view.MultipleStatusView;

import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.List;
import java.util.Map;

/**
 * Fragment，采购单进行中
 */
public class ProgressPurchaseOrderFragment extends BaseFragment {
    private GridView mPurchaseOrderLv;
    /**
     * Holds the latest response's list. It is the adapter's data and also the lookup for item
     * clicks, and each successful fetch replaces it whole.
     */
    private List<AllPurchaseOrderListBean.ResponseBean.ListBean> mPurchaseOrderList;
    private MultipleStatusView mStatusView;
    private PullToRefreshLayout mPullToRefreshLayout;


    @Override
    protected int getLayoutResId() {
        return R.layout.layout_progress_purchase_order;
    }

    @Override
    protected void initView() {
        mActivity=getActivity();
        mStatusView=rootView.findViewById(R.id.status_view);
        // The grid is found under the status view rather than the root view, so the layout must
        // place it inside the status view.
        mPurchaseOrderLv=mStatusView.findViewById(R.id.purchase_order_lv);
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void getViewCreatedData() {
        APIProcurmentModelmpl apiProcurmentModelmpl=new APIProcurmentModelmpl();
        // Starts from the login parameters map and adds a "state" filter of 0, so each request
        // carries the login fields plus that filter.
        Map<String,String>orderMap=new LoginIdentification().getLoginThreeElements();
        orderMap.put("state", String.valueOf(0));
        apiProcurmentModelmpl.procurmentList(mActivity,orderMap,new TypeToken<AllPurchaseOrderListBean>(){},new HttpCallBack<AllPurchaseOrderListBean>(){
            @Override
            public void businessSuccess(AllPurchaseOrderListBean data) {
                mPurchaseOrderList=data.getResponse().getList();
                // A null list and a zero-size list both switch the status view to its empty state
                // and skip creating an adapter.
                if (mPurchaseOrderList==null||mPurchaseOrderList.size()==0){
                    mStatusView.showEmpty();
                    return;
                }
                mStatusView.showContent();
                // A new adapter is built on each successful response instead of updating an
                // existing one, so a retry replaces everything the grid shows.
                PurchaseOrderAdapter purchaseOrderAdapter=new PurchaseOrderAdapter(mActivity,mPurchaseOrderList);
                mPurchaseOrderLv.setAdapter(purchaseOrderAdapter);
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                // On error the server message is only shown as a toast, and the status view keeps
                // whatever state it already had.
                ToastUtils.show(mActivity,errorBean.getMsg());
            }
        });
    }

    @Override
    protected void getResumeData() {

    }

    @Override
    protected void initListener() {
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId())
                {
                    // The empty-state button refetches at once. The no-network retry checks
                    // connectivity first and, when offline, only shows a toast asking the user to
                    // check the network.
                    case R.id.empty_no_data_btn:
                        getViewCreatedData();
                        break;
                    case R.id.no_network_retry_view:
                        if (NetWorkUtils.isNetworkConnected(mActivity)){
                            getViewCreatedData();
                        }else {
                            ToastUtil.show("请检查网络是否正常");
                        }
                        break;
                    default:break;
                }
            }
        });
        mPurchaseOrderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(mActivity, PurchaseOrderDetailsActivity.class);
                // The tapped position indexes mPurchaseOrderList directly, and the matching
                // order's id goes to the details screen under the "orderId" extra.
                intent.putExtra("orderId",mPurchaseOrderList.get(position).getId());
                startActivity(intent);
            }
        });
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
