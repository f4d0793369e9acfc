/*
 * Shows a negotiation history as a list. getData sets the fixed title and reads log entries passed
 * in the "logsInfo" parcelable list extra. initData maps each entry to an SMSInfo: the detail
 * becomes the message, the creation date becomes text, and the handler becomes the agent. It then
 * hands the list to AfterStateSMSAdapter. The back button is the only control, and it closes the
 * screen.
 */
package cn.com.obnenex.ui.me.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.LocalBean.SMSInfo;
import cn.com.obnenex.bean.Responses.AfterApplyDetailsBean;
import cn.com.obnenex.ui.me.adapter.AfterStateSMSAdapter;

import java.util.ArrayList;
import java.util.List;

public class NegotiationHistoryActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mNext;
    /**
     * Assigned in initView and later used as the adapter's context.
     */
    private NegotiationHistoryActivity mActivity;
    private ArrayList<AfterApplyDetailsBean.ResponseBean.LogsBean> mLogsInfo;
    private static final String title = "协商历史";
    private ListView mCheckLogisticsList;
    private TextView mTitle;


    @Override
    protected int getLayoutResId() {
        return R.layout.negotiation_history_layout;
    }

    @Override
    protected void initView() {
        mActivity = NegotiationHistoryActivity.this;
        mNext = findViewById(R.id.back_task);
        mTitle = findViewById(R.id.title);
        mCheckLogisticsList = findViewById(R.id.check_logistics_info);
    }

    @Override
    protected void getData() {
        mTitle.setText(title);
        // The caller must supply this extra. Without it mLogsInfo is null and the size() call in
        // initData throws. An empty list just shows an empty list view.
        mLogsInfo = getIntent().getParcelableArrayListExtra("logsInfo");
        initData();
    }

    private void initData() {
        List<SMSInfo> mSMSInfo = new ArrayList<>();
        // Builds one SMSInfo per log entry, in the order the entries arrived.
        for (int i = 0; i < mLogsInfo.size(); i++){
            SMSInfo mData = new SMSInfo();
            mData.setMessage(mLogsInfo.get(i).getDetail());
            // String.valueOf turns whatever getCreateDate returns into text with no date
            // formatting.
            mData.setDate(String.valueOf(mLogsInfo.get(i).getCreateDate()));
            mData.setAgent(mLogsInfo.get(i).getHandler());
            mSMSInfo.add(mData);
        }
        AfterStateSMSAdapter mAfterStateSMSAdapter = new AfterStateSMSAdapter(mActivity);
        // The adapter is attached to the list first and filled afterwards.
        mCheckLogisticsList.setAdapter(mAfterStateSMSAdapter);
        mAfterStateSMSAdapter.addAll(mSMSInfo);
    }


    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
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
    protected void keyDown() {

    }

    @Override
    protected void setNetworkChanged(int status) {
    }

    @Override
    public boolean isActivitySlideBack() {
        // A slide-back gesture closes the screen, and the method returns true.
        NegotiationHistoryActivity.this.finishActivity();
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_task:
                NegotiationHistoryActivity.this.finishActivity();
                break;
        }
    }


}
