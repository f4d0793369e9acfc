/*
 * Lets the user enter return-shipment details for an RMA record. On open, it loads the list of
 * logistics companies with the login parameters and fills a PopSpinnerView with their names.
 * Confirm requires both a selected company and a non-empty tracking number. It then sends the
 * company's DId, the returnsId from the Intent and the number through memberReturnsAddShipments,
 * and on success posts a DeliveryInformationEvent and closes. A top drop-down menu can also jump
 * to the home page, the message list, or qiyukfStart.
 */
package cn.com.obnenex.ui.me.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.base.Fruit;
import cn.com.obnenex.bean.Responses.DeliveryInformationBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.LogisticsCompanyListBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIAfterServiceModelmpl;
import cn.com.obnenex.event.DeliveryInformationEvent;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.MessageListActivity;
import cn.com.obnenex.view.PopSpinnerView;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能：填写物流信息
 */
public class FillLogisticsInformationActivity extends BaseActivity implements View.OnClickListener,DropPopMenu.OnItemClickListener {

    private FillLogisticsInformationActivity iActivity;

    private static final String title = "填写物流信息";    // 标题

    /**
     * These ids must match the item ids of the MenuItem entries returned by getMenuList, because
     * onItemClick switches on getItemId; note that ITEM_TWO is 3 and ITEM_SERVICE is 2.
     */
    private static final int ITEM_ONE = 0x01;   // 首页
    private static final int ITEM_TWO = 0x03;   // 消息中心
    private static final int ITEM_SERVICE = 0x02;   // 联系客服

    private RelativeLayout mNext;
    private RelativeLayout mPopMenu;
    private PopSpinnerView mPsvFruit;
    private ArrayList<Fruit> mFruitList;
    private Button mConfirm;
    private TextView mTitle;
    private EditText mChooseExpressNumber;
    private Gson gson;
    private Map<String, String> params;
    private APIAfterServiceModelmpl afterService;
    private LogisticsCompanyListBean mLogisticsCompanyListData;
    /**
     * Read from the "returnsId" extra; if the extra is missing, it stays -1 and is still sent as
     * "-1" on confirm.
     */
    private long mReturnsId; // RMA数据ID


    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected void initView() {
        iActivity = FillLogisticsInformationActivity.this;
        mPsvFruit = (PopSpinnerView) findViewById(R.id.psv_fruit);
        // Unlike the other views, the confirm button is looked up through mView rather than the
        // activity's own findViewById.
        mConfirm = (Button) mView.findViewById(R.id.confirm);
        mNext = (RelativeLayout) findViewById(R.id.back_task);
        mTitle = (TextView) findViewById(R.id.title);
        mChooseExpressNumber = (EditText) findViewById(R.id.choose_express_number);
        mPopMenu = (RelativeLayout) findViewById(R.id.pop_menu);

    }

    @Override
    protected void getData() {
        mTitle.setText(title);
        Intent intent = getIntent();
        mReturnsId = intent.getLongExtra("returnsId", -1);
        mFruitList = new ArrayList<>();
        gson = new Gson();
        // One map holds the login parameters and serves both requests; confirm adds "delivery",
        // "returnsId" and "no" to this same map, so those keys are still present in any later
        // request that reuses it.
        params = new LoginIdentification().getLoginThreeElements();
        afterService = new APIAfterServiceModelmpl();
        // Must run after gson, params and afterService are created, since the request uses params
        // and afterService.
        initData();

    }


    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        mPopMenu.setOnClickListener(this);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fill_logistics_information_layout;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    @Override
    protected void setNetworkChanged(int networkState) {

    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }


    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_task:
                finishActivity();
                break;

            // 顶部菜单
            case R.id.pop_menu:
                DropPopMenu dropPopMenu = new DropPopMenu(iActivity);
                dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);    // 箭头设置白色
                dropPopMenu.setIsShowIcon(true);
                dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
                dropPopMenu.setItemTextColor(Color.BLACK);
                dropPopMenu.setOnItemClickListener(this);
                dropPopMenu.setMenuList(iActivity.getMenuList());
                dropPopMenu.show(mPopMenu);
                break;

            case R.id.confirm:
                // The code treats -1 as "no company chosen yet", which also covers the case where
                // the company list has not loaded.
                int mChoosePosition = mPsvFruit.getSelectIndex();  // 已选择物流公司位置
                String mExpressNumber = mChooseExpressNumber.getText().toString().trim();   // 快递单号填写
                // The company is checked before the tracking number, so when both are missing only
                // the company prompt is shown.
                if (mChoosePosition == -1) {
                    ToastUtil.show("请选择物流");
                } else if (mExpressNumber.length() == 0) {
                    ToastUtil.show("请填写快递订单号");
                } else {
                    confirmLogisticsInformation(mChoosePosition, mExpressNumber);
                }
                break;
        }
    }


    private void confirmLogisticsInformation(int mChoosePosition, String mExpressNumber) {

        showProgressDialog();
        // The spinner index maps straight to the response list, because initBean adds one entry
        // per result in the same order; for example, picking the third name (index 2) sends the
        // DId of the third result.
        long mDid = mLogisticsCompanyListData.getResponse().getResultList().get(mChoosePosition).getDId();
        params.put("delivery", String.valueOf(mDid));
        params.put("returnsId", String.valueOf(mReturnsId));
        params.put("no", mExpressNumber);

        afterService.memberReturnsAddShipments(iActivity,
                params,
                new TypeToken<DeliveryInformationBean>() {
                },
                new HttpCallBack<DeliveryInformationBean>() {

                    @Override
                    public void businessSuccess(DeliveryInformationBean data) {
                        // The event tells other screens that shipment info was added; the dialog
                        // is dismissed after finishActivity is called, in the same callback.
                        EventBus.getDefault().post(new DeliveryInformationEvent());
                        finishActivity();
                        dismissProgressDialog();// 关闭旋转框
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        dismissProgressDialog();// 关闭旋转框
                        ToastUtil.show(errorBean.getMsg());
                    }

                });


    }

    /**
     * 获取物流公司列表
     */
    private void initData() {
        showProgressDialog();
        afterService.memberReturnsFindDeliveryCorp(iActivity,
                params,
                new TypeToken<LogisticsCompanyListBean>() {
                },
                new HttpCallBack<LogisticsCompanyListBean>() {

                    @Override
                    public void businessSuccess(LogisticsCompanyListBean data) {
                        // The whole response is kept because confirmLogisticsInformation later
                        // reads the DId for the chosen position from it.
                        mLogisticsCompanyListData = data;
                        List<LogisticsCompanyListBean.ResponseBean.ResultListBean> mList
                                = data.getResponse().getResultList();
                        initBean(mList);
                        dismissProgressDialog();// 关闭旋转框

                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        ToastUtil.show(errorBean.getMsg());
                        dismissProgressDialog();// 关闭旋转框
                    }

                });

    }

    private void initBean(List<LogisticsCompanyListBean.ResponseBean.ResultListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            // Only the name is shown in the spinner; the second Fruit argument is fixed at 1.0 and
            // is not read by the filter below.
            mFruitList.add(new Fruit(list.get(i).getName(), 1.0));
        }

        // The spinner is given the item count and a width dimension, and gets each label on demand
        // through the filter; a position outside mFruitList would throw from get.
        mPsvFruit.init(mFruitList.size(), R.dimen.x720,
                new PopSpinnerView.NameFilter() {

                    @Override
                    public String filter(int position) {
                        final Fruit fruit = mFruitList.get(position);
                        return fruit.getName();
                    }

                });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem item) {
        // Built for every click but used only by the home-page item; the other branches ignore it.
        Intent intent = new Intent(iActivity, MainActivity.class);
        switch (item.getItemId()) {

            case ITEM_ONE:
                // MainActivity reads DISPLAY_PAGE to choose which page to show, and this screen
                // then closes so that back does not return to the form.
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                startActivity(intent);
                finishActivity();
                break;

            case ITEM_TWO:
                // Goes through the inherited loginLaunchActivity instead of startActivity, and
                // this screen stays open.
                LoginLaunchActivity(MessageListActivity.class);
                break;

            case ITEM_SERVICE:
                qiyukfStart();
                break;
        }
    }

    public void qiyukfStart() {
        // The new instance is not stored; building it is the whole action.
        new QiyuManager(this, null);
    }

    private void LoginLaunchActivity(Class Url) {
        iActivity.loginLaunchActivity(Url);
    }


}
