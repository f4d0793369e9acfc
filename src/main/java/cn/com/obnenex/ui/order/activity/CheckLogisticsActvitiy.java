/*
 * Shows the shipment tracking for one order. getData requests the tracking record for the order
 * number passed in the intent. On a usable result it fills the carrier and tracking-number labels
 * and lists the trace entries in reverse of the order received; otherwise it shows a no-data
 * image. getData and setListener use the views found in initView, so initView has to run before
 * them. The copy button copies whatever the tracking-number label shows at the time of the click.
 */
package cn.com.obnenex.ui.order.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.LocalBean.SMSInfo;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.LogisticsDetailsBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIOrderListModelmpl;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.order.adapter.SMSAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 查看物流
 */
public class CheckLogisticsActvitiy extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this in initView and used as the context for the request, the adapter and the toasts,
     * so it stays null until initView has run.
     */
    private CheckLogisticsActvitiy mActivity;
    private RelativeLayout mExit;
    private ImageView mNoDataView;
    private ListView mCheckLogisticsList;
    private RelativeLayout mLogisticsNumberLayout;
    private TextView mLogisticsName;
    private TextView mLogisticsNumber;
    private Button mLogisticsOrderCopyBtn;

    @Override
    protected int getLayoutResId() {
        return R.layout.check_logistics_layout;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected void initView() {
        mActivity = this;
        mExit = this.findViewById(R.id.check_logistics_back_task);
        mCheckLogisticsList = this.findViewById(R.id.check_logistics_info);
        mLogisticsNumberLayout = this.findViewById(R.id.logistics_number_layout);
        mLogisticsName = this.findViewById(R.id.logistics_name);
        mLogisticsNumber = this.findViewById(R.id.logistics_number);
        mLogisticsOrderCopyBtn = this.findViewById(R.id.logistics_order_copy_btn);
        mNoDataView = this.findViewById(R.id.no_data);
    }

    /**
     * Loads the tracking record for the order named by the "orderSn" extra. The progress dialog
     * opened here is closed just before the rows are filled or the no-data image is shown, and in
     * the error callback.
     */
    @Override
    protected void getData() {
        showProgressDialog();

        Gson gson = new Gson();
        String orderSn = getIntent().getStringExtra("orderSn");
        APIOrderListModelmpl mAPIOrderListModelmpl = new APIOrderListModelmpl();
        // The request parameters start from the login identification values, with the order number
        // added under "orderSn". If the extra is missing, null goes into the map under that key.
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        map.put("orderSn", orderSn);
        mAPIOrderListModelmpl.orderTrackingService(mActivity, map, new TypeToken<LogisticsDetailsBean>() {
        }, new HttpCallBack<LogisticsDetailsBean>() {
            @Override
            public void businessSuccess(LogisticsDetailsBean bean) {
                // There are three outcomes: a result with at least one trace fills the list; a
                // null result, or a result whose trace list is null or empty, closes the dialog
                // and shows the no-data image.
                LogisticsDetailsBean.ResponseBean.ResultBean result = bean.getResponse().getResult();
                if (result != null) {
                    List<LogisticsDetailsBean.ResponseBean.ResultBean.TracesBean> traces = bean.getResponse().getResult().getTraces();
                    if (traces != null && traces.size() > 0) {
                        String trackingNo = bean.getResponse().getResult().getTrackingNo();
                        String deliveryCorp = bean.getResponse().getResult().getDeliveryCorp();

                        // Reverses the server's list in place, so the last entry received is shown
                        // at the top. For example, received [A, B, C] is displayed as C, B, A.
                        Collections.reverse(traces);// 倒序排列

                        mLogisticsName.setText(deliveryCorp);
                        mLogisticsNumber.setText(trackingNo);

                        // Each trace becomes one row, with the station text as the message and the
                        // accept time as the date, in the already reversed order.
                        List<SMSInfo> mDatas = new ArrayList<>();
                        for (int i = 0; i < traces.size(); i++) {
                            SMSInfo smsinfo = new SMSInfo();
                            smsinfo.setMessage(traces.get(i).getAcceptStation());
                            smsinfo.setDate(traces.get(i).getAcceptTime());
                            mDatas.add(smsinfo);
                        }

                        // A fresh adapter is created and set on every successful load, so loading
                        // again replaces the rows instead of appending to them.
                        SMSAdapter adapter = new SMSAdapter(mActivity);
                        mCheckLogisticsList.setAdapter(adapter);

                        // The dialog is closed before the rows are added and the no-data image is
                        // hidden. Both failure branches below also close it, so no outcome leaves
                        // it open.
                        dismissProgressDialog();
                        adapter.addAll(mDatas);
                        mNoDataView.setVisibility(View.GONE);
                    } else {
                        dismissProgressDialog();
                        mNoDataView.setVisibility(View.VISIBLE);
                    }
                } else {
                    dismissProgressDialog();
                    mNoDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                // On a failed request the labels keep their earlier text. The no-data image is
                // shown and the server's message is toasted.
                dismissProgressDialog();
                mNoDataView.setVisibility(View.VISIBLE);
                ToastUtils.show(mActivity, errorBean.getMsg());
            }
        });
    }

    @Override
    protected void setListener() {
        mExit.setOnClickListener(this);
        mLogisticsOrderCopyBtn.setOnClickListener(this);
    }

    @Override
    protected void setNetworkChanged(int isConnected) {

    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    /**
     * A slide-back gesture closes the page at once and reports that it was handled.
     */
    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 退出
            case R.id.check_logistics_back_task:
                finishActivity();
                break;
            // 物流单号复制
            case R.id.logistics_order_copy_btn:
                // Copies the label's current text rather than a value kept from the response.
                // Before a successful load, this is whatever text the layout gave the label.
                ClipboardManager mCopyBoard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                mCopyBoard.setPrimaryClip(ClipData.newPlainText("复制订单号", mLogisticsNumber.getText().toString()));
                ToastUtils.show(mActivity, "已复制订单号");
                break;
        }
    }
}
