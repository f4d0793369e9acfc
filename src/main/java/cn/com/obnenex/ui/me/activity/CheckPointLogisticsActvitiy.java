/*
 * Shows the tracking history of a points order. getData reads the "orderSn" extra, adds it to the
 * login parameter map and calls memberPointOrderTracking. On success the trace list is reversed
 * and each trace becomes an SMSInfo (station text as the message, time as the date) shown through
 * an SMSAdapter. A missing result, an empty trace list or a business error shows the no-data image
 * instead. The back area and slide-back both finish the screen.
 */
package cn.com.obnenex.ui.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.LocalBean.SMSInfo;
import cn.com.obnenex.bean.Responses.CheckPointLogisticsBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIIntegralEntranceListModelmpl;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.order.adapter.SMSAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 查看物流详情
 */
public class CheckPointLogisticsActvitiy extends BaseActivity implements View.OnClickListener {

    private CheckPointLogisticsActvitiy mActivity;
    private RelativeLayout mExit;
    private ListView mCheckLogisticsList;
    private ImageView mNoData;

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void initView() {
        mActivity = this;
        mExit = findViewById(R.id.check_logistics_back_task);
        mCheckLogisticsList = findViewById(R.id.check_logistics_info);
        mNoData = findViewById(R.id.no_data);
    }

    @Override
    protected void getData() {
        // Dismissed at the end of businessSuccess and at the start of businessError.
        showProgressDialog();
        final Gson gson = new Gson();
        String orderSn = getIntent().getStringExtra("orderSn");
        APIIntegralEntranceListModelmpl apiIntegralEntranceListModelmpl = new APIIntegralEntranceListModelmpl();
        LoginIdentification loginIdentification = new LoginIdentification();
        Map<String, String> stringMap = loginIdentification.getLoginThreeElements();
        // The order number is the only parameter added to the login parameter map.
        stringMap.put("orderSn", orderSn);
        apiIntegralEntranceListModelmpl.memberPointOrderTracking(mActivity, stringMap, new TypeToken<CheckPointLogisticsBean>() {
        }, new HttpCallBack<CheckPointLogisticsBean>() {
            @Override
            public void businessSuccess(CheckPointLogisticsBean checkPointLogisticsBean) {
                // There are three outcomes: traces present fill the list; a result with null or
                // empty traces shows only the no-data image; a null result shows the image plus a
                // toast.
                CheckPointLogisticsBean.ResponseDTO.ResultDTO resultDTO = checkPointLogisticsBean.getResponse().getResult();
                if (resultDTO != null) {
                    List<CheckPointLogisticsBean.ResponseDTO.ResultDTO.TracesDTO> tracesDTOList = resultDTO.getTraces();
                    if (tracesDTOList != null && tracesDTOList.size() > 0) {
                        // Reverses the list in place, so traces received as A, B, C are shown as
                        // C, B, A.
                        Collections.reverse(tracesDTOList);
                        List<SMSInfo> smsInfoList = new ArrayList<>();
                        for (int i = 0; i < tracesDTOList.size(); i++) {
                            SMSInfo smsInfo = new SMSInfo();
                            // Each trace maps to one SMSInfo, with the station text as the message
                            // and the accept time as the date.
                            smsInfo.setMessage(tracesDTOList.get(i).getAcceptStation());
                            smsInfo.setDate(tracesDTOList.get(i).getAcceptTime());
                            smsInfoList.add(smsInfo);
                        }
                        // A new adapter is attached first and then filled, so the list shows the
                        // rows added by addAll.
                        SMSAdapter smsAdapter = new SMSAdapter(mActivity);
                        mCheckLogisticsList.setAdapter(smsAdapter);
                        smsAdapter.addAll(smsInfoList);
                    } else {
                        mNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    mNoData.setVisibility(View.VISIBLE);
                    ToastUtils.show(mActivity, "请求数据为空");
                }
                dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                dismissProgressDialog();
                // On a business error the no-data image is shown and the server message is
                // toasted.
                mNoData.setVisibility(View.VISIBLE);
                ToastUtils.show(mActivity, errorBean.getMsg());
            }
        });
    }

    @Override
    protected void setListener() {
        mExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_logistics_back_task:
                finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isActivitySlideBack() {
        // Slide-back finishes this screen and reports the gesture as handled.
        finishActivity();
        return true;
    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.check_logistics_layout;
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected void setNetworkChanged(int netMobile) {

    }

    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }
}
