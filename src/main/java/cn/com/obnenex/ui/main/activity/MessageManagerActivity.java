/*
 * Shows a two-row menu of notifications and service chat, and routes taps by row position.
 * massageTypes and massageImageTypes are parallel lists handed to MassageManagerAdapter, so index
 * 0 pairs the first label with the first icon. Row 0 opens MessageListActivity and row 1
 * constructs a QiyuManager. The back button, and the slide-back query, finish the activity.
 */
package cn.com.obnenex.ui.main.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.ui.main.adapter.MassageManagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 功能简述:消息管理页面
 */

public class MessageManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    //region=============================================声明相关对象=========================================================
    private MessageManagerActivity iActivity;
    private RelativeLayout mExit;
    private ListView mMassageLv;
    /**
     * Row labels in display order; onItemClick's position checks depend on this order.
     */
    private final ArrayList<String> massageTypes = new ArrayList<String>(Arrays.asList("通知", "客服")) {
    };
    /**
     * Icons in the same order as massageTypes, which they are paired with by index.
     */
    private final ArrayList<Integer> massageImageTypes = new ArrayList<Integer>(Arrays.asList(R.mipmap.massage_manage, R.mipmap.service_manage));


    //endregion=============================================声明相关对象结束=========================================================

    @Override
    protected int getLayoutResId() {
        return R.layout.massage_manager_layout;
    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected void OnActivityPause() {
    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void setNetworkChanged(int networkMobile) {

    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected void initView() {
        iActivity = this;
        mExit = (RelativeLayout) findViewById(R.id.massage_back_task);
        mMassageLv = (ListView) findViewById(R.id.massage_list);
    }

    @Override
    protected void getData() {
        // The adapter receives both lists and builds one row per entry, in list order.
        MassageManagerAdapter massageManagerAdapter = new MassageManagerAdapter(iActivity, massageTypes, massageImageTypes);
        mMassageLv.setAdapter(massageManagerAdapter);
    }


    @Override
    protected void setListener() {
        mExit.setOnClickListener(this);
        mMassageLv.setOnItemClickListener(this);
    }

    @Override
    public boolean isActivitySlideBack() {
        // Finishes the activity whenever the base class queries this, then returns true.
        finishActivity();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the list order: 0 is the first label and 1 is the second. A row added
        // to the lists needs its own branch here, or taps on it do nothing.
        if (position == 0) {
            launchActivity(MessageListActivity.class);
        } else if (position == 1) {
            qiyukfStart();
        }
    }

    /**
     * 七鱼客服切换，开启聊天
     */
    private void qiyukfStart() {
        // The instance is not kept. This call passes the activity and null as its two arguments,
        // and only the construction itself is relied on.
        new QiyuManager(this,null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.massage_back_task:
                finishActivity();
                break;
        }
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

}
