/*
 * Shows one after-sales (return or exchange) request and lets the user act on it. getData reads
 * returnsId from the Intent and calls requestData, which sends two independent requests: the
 * request detail and the return shipping address. When the detail arrives it is stored in
 * mAfterApplyDetailsData and updateUI fills the goods and order fields, builds the step progress
 * bar and sets bottomBarStatus. A later tap on the bottom bar reads bottomBarStatus to choose
 * between cancelling the request, filling in logistics and confirming receipt. Cancelling and
 * confirming post a DeliveryInformationEvent on the default EventBus.
 */
package cn.com.obnenex.ui.me.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.taltetor.utillibrary.util.Logs;
import cn.com.taltetor.utillibrary.util.OrderStateUtils;
import cn.com.taltetor.utillibrary.util.TimeUtil;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.AfterApplyDetailsBean;
import cn.com.obnenex.bean.Responses.CancellationRequestBean;
import cn.com.obnenex.bean.Responses.CommonReturnsShippingBean;
import cn.com.obnenex.bean.Responses.ConfirmationReceiptBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIAfterServiceModelmpl;
import cn.com.obnenex.data.remove.APIOrderListModelmpl;
import cn.com.obnenex.data.remove.APIUniversalModelmpl;
import cn.com.obnenex.event.DeliveryInformationEvent;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.MessageListActivity;
import cn.com.obnenex.view.RoundedImageView;
import cn.com.obnenex.view.StepView.HorizontalStepView;
import cn.com.obnenex.view.StepView.bean.StepBean;
import cn.com.obnenex.view.TopDialog;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.permissonlibrary.PermissionCallback;
import com.example.permissonlibrary.PermissionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;
import com.qiyukf.unicorn.api.ProductDetail;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener, so every view registered in setListener is routed by
 * view id through the single switch in onClick.
 */
public class AfterApplyDetailsActivity extends BaseActivity implements View.OnClickListener {

    private HorizontalStepView mSetpView;
    private RelativeLayout mNext;
    private TextView mTitle;
    /**
     * Three different dialogs (cancel, confirm receipt, hotline) share this field; each new dialog
     * replaces the previous reference.
     */
    private AlertView mAlertView;   // 弹出框
    /**
     * The menu ids are used both when building the items in getMenuList and in the switch in
     * showPopMenu, so the two places must keep using the same constants.
     */
    private static final int ITEM_ONE = 1;    // 跳转首页标识
    private static final int ITEM_TWO = 2;    // 消息
    private LinearLayout mAddressLayout;
    private RelativeLayout mNegotiationHistoryLayout;
    private RelativeLayout mContactSellerlayout;
    private RelativeLayout mHotlineLayout;
    private TextView mStateTitle;
    private TextView mUserName;
    private TextView mUserPhone;
    private TextView mAddress;
    private RoundedImageView mGoodsImage;
    private TextView mGoodsTitle;
    private TextView mGoodsSpecification;
    private TextView mUnitQuantity;
    private TextView mGoodsMoney;
    private TextView mOrderNo;
    private TextView mApplyTime;
    private TextView mApplyType;
    private TextView mReturnNumber;
    private RelativeLayout mPopMenu;
    private RelativeLayout mBottomBarStateLayout;
    private ImageView mStateImg;
    private TextView mStateText;
    /**
     * Set from returns.getSn() in updateUI and null until the detail loads. It is shown as the
     * order number, sent as orderSn when confirming receipt, and used as the title of the chat
     * product card.
     */
    private String mSn;
    private TextView mCopyBtn;
    /**
     * Created in getData; cancellationRequest and confirmReceipt both depend on it, so those
     * actions must not run before getData.
     */
    private APIOrderListModelmpl mOrderListService;
    private String mStatus;
    /**
     * Holds -1 when the launching Intent carries no "returnsId" extra. That value would then be
     * sent as the string "-1" and forwarded to FillLogisticsInformationActivity.
     */
    private Long mReturnsId;
    /**
     * Null until the first successful detail response. onClick and qiyukfStart check for null
     * because their views can be tapped before the response arrives.
     */
    private AfterApplyDetailsBean mAfterApplyDetailsData;
    private static final String title = "售后申请详情";
    /**
     * Alias of this, assigned in initView, so anonymous callbacks can reach the activity as a
     * context without qualifying this.
     */
    private AfterApplyDetailsActivity iActivity;

    // 拨打电话权限
    private final String[] permissions = {
            Manifest.permission.CALL_PHONE,
    };

    @Override
    protected boolean isStatusBar() {
        return false;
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
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.after_apply_details_layout;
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
    protected void setNetworkChanged(int isAvailable) {

    }

    /**
     * Only binds views. Anything that writes to them, such as getData setting the title or the
     * network callbacks filling fields, needs this to have run first.
     */
    @Override
    protected void initView() {
        iActivity = this;
        mSetpView = findViewById(R.id.step_view);
        mNext = findViewById(R.id.back_task);
        mTitle = findViewById(R.id.title);
        mAddressLayout = findViewById(R.id.address_layout);
        mNegotiationHistoryLayout = findViewById(R.id.negotiation_history_layout);
        mContactSellerlayout = findViewById(R.id.contact_seller_layout);
        mHotlineLayout = findViewById(R.id.hotline_layout);
        mStateTitle = findViewById(R.id.state_title);
        mUserName = findViewById(R.id.user_name);
        mUserPhone = findViewById(R.id.user_phone);
        mAddress = findViewById(R.id.address);
        mGoodsImage = findViewById(R.id.goods_image);
        mGoodsTitle = findViewById(R.id.goods_title);
        mGoodsSpecification = findViewById(R.id.goods_specification);
        mUnitQuantity = findViewById(R.id.unit_of_quantity);
        mGoodsMoney = findViewById(R.id.goods_money);
        mOrderNo = findViewById(R.id.order_no);
        mApplyTime = findViewById(R.id.apply_time);
        mApplyType = findViewById(R.id.apply_type);
        mReturnNumber = findViewById(R.id.return_number);
        mPopMenu = findViewById(R.id.pop_menu);
        mBottomBarStateLayout = findViewById(R.id.bottom_bar_state_layout);
        mStateImg = findViewById(R.id.state_img);
        mStateText = findViewById(R.id.state_text);
        mCopyBtn = findViewById(R.id.copy_btn);
    }

    @Override
    protected void getData() {
        mTitle.setText(title);
        Intent intent = getIntent();
        mOrderListService = new APIOrderListModelmpl();
        // The default -1 is used when the extra is absent; nothing here rejects that value before
        // requestData sends it.
        mReturnsId = intent.getLongExtra("returnsId", -1);
        requestData();
    }

    /**
     * Fires the detail request and the address request without waiting for either one, so their
     * callbacks can arrive in any order.
     */
    private void requestData() {
        // Only the detail callbacks dismiss this progress dialog. The address request never
        // touches it, so the spinner tracks the detail request alone.
        showProgressDialog();
        // Declared final because the anonymous address callback captures it to parse the raw
        // response body.
        final Gson gson = new Gson();
        // 售后进度查询
        LoginIdentification loginIdentification = new LoginIdentification();
        // Starts from the login fields supplied by LoginIdentification and adds returnsId as a
        // string, for example 42L becomes "42".
        Map<String, String> loginThreeElements = loginIdentification.getLoginThreeElements();
        loginThreeElements.put("returnsId", String.valueOf(mReturnsId));
        new APIAfterServiceModelmpl().memberReturnsProcessDetail(iActivity, loginThreeElements, new TypeToken<AfterApplyDetailsBean>() {
        }, new HttpCallBack<AfterApplyDetailsBean>() {

            @Override
            public void businessSuccess(AfterApplyDetailsBean result) {
                // The result is stored before updateUI runs because updateUI reads the field
                // rather than taking a parameter.
                mAfterApplyDetailsData = result;
                updateUI();
                dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean error) {
                // On a business error the dialog is dismissed and only a toast is shown, so the
                // screen keeps its empty layout and bottomBarStatus stays -1.
                dismissProgressDialog();
                ToastUtils.show(iActivity, error.getMsg());
            }
        });

        // 退货收货地址
        new APIUniversalModelmpl(this).getCommonReturnsShipping(new Callback() {
            // Holds the parsed address response inside the callback; it is not shared with the
            // rest of the activity.
            private ResponseClass<CommonReturnsShippingBean> mCommonReturnsShippingData;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String retDetail = info.getRetDetail();
                // The anonymous TypeToken subclass captures the full generic type
                // ResponseClass<CommonReturnsShippingBean>, so Gson can build the nested shipping
                // bean from the raw JSON text.
                Type type = new TypeToken<ResponseClass<CommonReturnsShippingBean>>() {
                }.getType();
                mCommonReturnsShippingData = gson.fromJson(retDetail, type);
                String returnCode = mCommonReturnsShippingData.getReturnCode();
                // Two-level check. A non-empty returnCode means a failure at the outer level and
                // shows returnMsg. Otherwise resultCode must equal Constants.SUCCESSCODE, and any
                // other value shows errorCodeMsg instead of the address.
                if (returnCode.length() == 0) {
                    String resultCode = mCommonReturnsShippingData.getResponse().getResultCode();
                    if (resultCode.equals(Constants.SUCCESSCODE)) {
                        mUserName.setText(mCommonReturnsShippingData.getResponse().getShipping().getConsignee());
                        mUserPhone.setText(mCommonReturnsShippingData.getResponse().getShipping().getPhone());
                        // Area name and street address are joined with no separator, for example
                        // "AreaX" + "Street 1" is shown as "AreaXStreet 1".
                        mAddress.setText(mCommonReturnsShippingData.getResponse().getShipping().getAreaName() +
                                mCommonReturnsShippingData.getResponse().getShipping().getAddress());
                    } else {
                        ToastUtils.show(iActivity, mCommonReturnsShippingData.getResponse().geterrorCodeMsg());
                    }
                } else {
                    ToastUtils.show(iActivity, mCommonReturnsShippingData.getReturnMsg());
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtils.show(iActivity, "网络请求失败");
            }
        });
    }


    private void updateUI() {
        OrderStateUtils orderStateUtils = new OrderStateUtils();
        // 确认状态可见，其他状态不可见
        if (OrderStateUtils.getConfirm().equals(mAfterApplyDetailsData.getResponse().getReturns().getStatus())) {
            mAddressLayout.setVisibility(View.VISIBLE);  // 地址显示
        } else {
            mAddressLayout.setVisibility(View.GONE);    // 地址隐藏
        }

        AfterApplyDetailsBean.ResponseBean.ReturnsBean returns = mAfterApplyDetailsData.getResponse().getReturns();
        mAfterApplyDetailsData.getResponse().getLogs();
        AfterApplyDetailsBean.ResponseBean.ReturnsBean.GoodsBean goods = mAfterApplyDetailsData.getResponse().getReturns().getGoods();
        String status = returns.getStatus();
        String types = returns.getType();
        mSn = returns.getSn();

        // The state title depends on both status and type, so the same status can read differently
        // for a return and for an exchange.
        mStateTitle.setText(orderStateUtils.getAfterDetailsServiceState(status, types));
        String image = goods.getImage();
        String name = goods.getName();
        // The price is shown as the raw String.valueOf of the bean value, with no currency symbol
        // or rounding.
        String price = String.valueOf(goods.getPrice());
        String quantityUnit = "单位:" + UnitUtil.getUnit(goods.getUnit());

        // Loads the goods image through the disk cache, with 0 as the placeholder argument and
        // error_image shown if loading fails.
        GlideImageManager.loadImageViewDiskCacheLoding(iActivity, image, mGoodsImage, 0, R.mipmap.error_image);
        mGoodsTitle.setText(name);
        mGoodsMoney.setText(price);
        mUnitQuantity.setText(quantityUnit);
        mOrderNo.setText(mSn);
        // createDate is turned into text first and then formatted by TimeUtil as year-month-day
        // hours:minutes:seconds.
        mApplyTime.setText(TimeUtil.timestamp2Date(String.valueOf(returns.getCreateDate()), "yyyy-MM-dd HH:mm:ss"));
        mApplyType.setText(orderStateUtils.getAfterTypeState(returns.getType()));
        mReturnNumber.setText(String.valueOf(returns.getQuantity()));

        // The progress bar is built before the bottom bar, and both use the same status string
        // read above.
        afterSalesProgress(orderStateUtils, returns);
        bottomStatusBar(status);
    }


    /**
     * -1 means no detail has loaded yet. bottomStatusBar sets it to 0 through 3, and
     * bottomBarState has no case for -1, so a tap before loading does nothing.
     */
    private int bottomBarStatus = -1;

    /**
     * 底部状态栏
     */
    private void bottomStatusBar(String status) {
        // Maps status to an action code. "reply" or "accept" gives 0 (cancel request), "confirm"
        // gives 1 (fill logistics), "resend" gives 2 (confirm receipt), and any other status gives
        // 3 and hides the bar. For example, "resend" shows the confirm_the_goods icon and the text
        // "确认收货".
        if (status.equals("reply") || status.equals("accept")) {
            bottomBarStatus = 0;
            mBottomBarStateLayout.setVisibility(View.VISIBLE);
            mStateImg.setImageResource(R.mipmap.cancellation_request);  // 申请取消
            mStateText.setText("取消申请");
        } else if (status.equals("confirm")) {
            bottomBarStatus = 1;
            mBottomBarStateLayout.setVisibility(View.VISIBLE);
            mStateImg.setImageResource(R.mipmap.fill_in_the_logistics);  // 填写物流
            mStateText.setText("填写物流");
        } else if (status.equals("resend")) {
            bottomBarStatus = 2;
            mBottomBarStateLayout.setVisibility(View.VISIBLE);
            mStateImg.setImageResource(R.mipmap.confirm_the_goods);  // 确认收货
            mStateText.setText("确认收货");
        } else {
            // 其他
            bottomBarStatus = 3;
            // Hiding the layout together with code 3 means no action is reachable for statuses
            // outside the three listed.
            mBottomBarStateLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a seven-step progress list. Five steps are shared, and the last two depend on whether
     * the request is a return or an exchange. Each step is then marked done, current or pending by
     * comparing its index with the progress index of the status.
     */
    private void afterSalesProgress(OrderStateUtils orderStateUtils, AfterApplyDetailsBean.ResponseBean.ReturnsBean bean) {
        List<StepBean> stepBeanList = new ArrayList<>();
        String status = bean.getStatus();
        String type = bean.getType();
        // The state passed to each constructor here is overwritten by the loop below, which gives
        // each step its real state.
        StepBean stepBean0 = new StepBean("已申请", orderStateUtils.getProgressState(status));
        StepBean stepBean1 = new StepBean("已受理", orderStateUtils.getProgressState(status));
        StepBean stepBean2 = new StepBean("同意申请", orderStateUtils.getProgressState(status));
        StepBean stepBean3 = new StepBean("等待收件", orderStateUtils.getProgressState(status));
        StepBean stepBean4 = new StepBean("已收件", orderStateUtils.getProgressState(status));

        StepBean stepBean5 = null;
        StepBean stepBean6 = null;
        // "returnGoods" adds the refund steps (退款中, 已退款), and "changeGoods" adds the reship steps
        // (重新发货, 已发货) as steps 5 and 6.
        if (type.equals("returnGoods")) {
            //退货
            stepBean5 = new StepBean("退款中", orderStateUtils.getProgressState(status));
            stepBean6 = new StepBean("已退款", orderStateUtils.getProgressState(status));
        } else if (type.equals("changeGoods")) {
            // 换货
            stepBean5 = new StepBean("重新发货", orderStateUtils.getProgressState(status));
            stepBean6 = new StepBean("已发货", orderStateUtils.getProgressState(status));
        }
        stepBeanList.add(stepBean0);
        stepBeanList.add(stepBean1);
        stepBeanList.add(stepBean2);
        stepBeanList.add(stepBean3);
        stepBeanList.add(stepBean4);

        stepBeanList.add(stepBean5);
        stepBeanList.add(stepBean6);

        // Index comparison against the progress index. For example, if getProgressState returns 3,
        // steps 0 to 2 get 1 (done), step 3 gets 0 (current), and steps 4 to 6 get -1 (not
        // reached).
        for (int i = 0; i < stepBeanList.size(); i++) {
            // Recomputed on every pass but always from the same status, so every step is compared
            // with one value.
            int mState = orderStateUtils.getProgressState(bean.getStatus());
            if (mState > i) {
                // 过去时
                stepBeanList.get(i).setState(1);
            } else if (mState == i) {
                // 现在进行时
                stepBeanList.get(i).setState(0);
            } else if (mState < i) {
                // 尚未到达
                stepBeanList.get(i).setState(-1);
            }
        }
        // Completed lines use the state background colour and pending lines use the line colour.
        // Completed and pending text share one colour, so only the icons and lines show progress.
        mSetpView.setStepViewTexts(stepBeanList)//总步骤
                .setTextSize(12)//set textSize
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(getActivity(), R.color.after_apply_details_state_background))
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(getActivity(), R.color.line))
                .setStepViewComplectedTextColor(ContextCompat.getColor(getActivity(), R.color.after_apply_details_state_background))///设置已完成文字的颜色
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(getActivity(), R.color.after_apply_details_state_background))///设置未完成文字的颜色
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(getActivity(), R.mipmap.progress_complete))//设置StepsViewIndicator CompleteIcon
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(getActivity(), R.mipmap.progress_no_complete))//设置StepsViewIndicator DefaultIcon
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(getActivity(), R.mipmap.progress_complete));//设置StepsViewIndicator AttentionIcon
    }

    @Override
    protected void setListener() {
        // Registers every clickable view with this activity, which makes onClick the single
        // dispatch point for them.
        mNext.setOnClickListener(this);
        mNegotiationHistoryLayout.setOnClickListener(this);
        mContactSellerlayout.setOnClickListener(this);
        mHotlineLayout.setOnClickListener(this);
        mPopMenu.setOnClickListener(this);
        mBottomBarStateLayout.setOnClickListener(this);
        mCopyBtn.setOnClickListener(this);
    }

    @Override
    protected void keyDown() {

    }

    @Override
    public boolean isActivitySlideBack() {
        // A slide-back gesture finishes the activity the same way the back button in onClick does.
        finishActivity();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_task:  // 返回
                finishActivity();
                break;
            case R.id.negotiation_history_layout: // 协商历史
                // The negotiation history comes from the loaded detail, so a tap before the detail
                // arrives is ignored.
                if (mAfterApplyDetailsData == null) {
                    break;
                }
                // The log list is passed whole as a parcelable ArrayList under "logsInfo", and
                // NegotiationHistoryActivity reads it from there.
                ArrayList<AfterApplyDetailsBean.ResponseBean.LogsBean> logs = mAfterApplyDetailsData.getResponse().getLogs();
                Intent intent = new Intent(this, NegotiationHistoryActivity.class);
                intent.putParcelableArrayListExtra("logsInfo", logs);
                startActivity(intent);
                break;
            case R.id.contact_seller_layout: // 联系卖家
                qiyukfStart();
                break;
            case R.id.hotline_layout:   // 售后服务热线
                hotLine();
                break;
            case R.id.pop_menu:     // 点击弹窗菜单
                showPopMenu();
                break;
            case R.id.bottom_bar_state_layout:     // 底部状态栏
                bottomBarState();
                break;
            case R.id.copy_btn:     // 复制订单
                copyOrderNumber();
                break;
            default:
                break;
        }
    }


    /**
     * 复制订单号
     *
     */
    private void copyOrderNumber() {
        // Marks the copy button selected. Nothing in this activity clears that state again.
        mCopyBtn.setSelected(true);
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("复制订单号", mOrderNo.getText().toString());
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        // Confirms the copy with a toast once the clip has been placed on the system clipboard.
        ToastUtils.show(iActivity, "已复制订单号");
    }


    /**
     * 底部状态栏
     */
    private void bottomBarState() {
        // Acts on the code last set by bottomStatusBar. Codes 0 and 2 ask for confirmation first,
        // code 1 opens the logistics form directly, and code 3 does nothing.
        switch (bottomBarStatus) {
            case 0:
                mAlertView = new AlertView("温馨提示", "是否取消申请？", "取消",
                        new String[]{"确定"}, null, iActivity, AlertView.Style.Alert,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Only index 0, the single "确定" entry in the others array,
                                // triggers the cancellation. The separate "取消" button does not.
                                if (position == 0) {
                                    cancellationRequest();
                                }
                            }
                        });
                mAlertView.show();
                break;
            case 1:
                Intent fillIntent = new Intent(iActivity, FillLogisticsInformationActivity.class);
                // Passed as a Long extra under the same "returnsId" key that this activity reads
                // in getData.
                fillIntent.putExtra("returnsId", mReturnsId);
                iActivity.startActivity(fillIntent);
                break;
            case 2:
                mAlertView = new AlertView("温馨提示", "是否确认收货？", "取消",
                        new String[]{"确定"}, null, iActivity, AlertView.Style.Alert,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // As in the cancel dialog, only the "确定" entry at index 0 runs
                                // confirmReceipt.
                                if (position == 0) {
                                    confirmReceipt();
                                }
                            }
                        });
                mAlertView.show();
                break;
            case 3:
                break;
        }
    }


    /**
     * 取消申请
     */
    private void cancellationRequest() {
        // Sends the login fields plus returnsId to the cancel service.
        LoginIdentification loginIdentification = new LoginIdentification();
        Map<String, String> loginThreeElements = loginIdentification.getLoginThreeElements();
        loginThreeElements.put("returnsId", String.valueOf(mReturnsId));
        mOrderListService.canceReturnsService(iActivity, loginThreeElements, new TypeToken<CancellationRequestBean>() {
        }, new HttpCallBack<CancellationRequestBean>() {
            @Override
            public void businessSuccess(CancellationRequestBean result) {
                // On success the activity finishes first, then the event is posted for any
                // subscriber, then the toast is shown using the finishing activity as its context.
                finishActivity();
                EventBus.getDefault().post(new DeliveryInformationEvent());
                ToastUtils.show(iActivity, "取消申请成功");
            }

            @Override
            public void businessError(ErrorBean error) {
                // On failure this shows the message through ToastUtil, not ToastUtils, and
                // dismisses the progress dialog.
                ToastUtil.show(error.getMsg());
                iActivity.dismissProgressDialog();
            }
        });
    }

    /**
     * 确认收货
     */
    private void confirmReceipt() {
        // Identifies the request by orderSn (mSn) rather than returnsId. On success it only posts
        // DeliveryInformationEvent: the screen stays open and shows no toast.
        LoginIdentification loginIdentification = new LoginIdentification();
        Map<String, String> loginThreeElements = loginIdentification.getLoginThreeElements();
        loginThreeElements.put("orderSn", mSn);
        mOrderListService.confirmationReceiptService(iActivity, loginThreeElements, new TypeToken<ConfirmationReceiptBean>() {
        }, new HttpCallBack<ConfirmationReceiptBean>() {
            @Override
            public void businessSuccess(ConfirmationReceiptBean result) {
                EventBus.getDefault().post(new DeliveryInformationEvent());
            }

            @Override
            public void businessError(ErrorBean error) {
                // On failure this shows the message and dismisses the progress dialog, the same as
                // the cancellation error path.
                ToastUtil.show(error.getMsg());
                iActivity.dismissProgressDialog();
            }
        });
    }

    /**
     * 弹出菜单
     */
    private void showPopMenu() {
        // 右上角弹框
        DropPopMenu dropPopMenu = new DropPopMenu(iActivity);
        // Styles the menu with a white triangle, a white background drawable, black item text and
        // icons shown.
        dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
        dropPopMenu.setIsShowIcon(true);
        dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
        dropPopMenu.setItemTextColor(Color.BLACK);
        dropPopMenu.setOnItemClickListener(new DropPopMenu.OnItemClickListener() {
            // Created once per menu instance and reused on each tap, so extras put on it by
            // earlier taps remain on it.
            final Intent intent = new Intent(iActivity, MainActivity.class);

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem item) {
                switch (item.getItemId()) {
                    case ITEM_ONE:
                        // 首页
                        intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                        // Opens MainActivity on the home page through the DISPLAY_PAGE extra, then
                        // finishes this screen so back does not return here.
                        startActivity(intent);
                        finishActivity();
                        break;
                    case ITEM_TWO:
                        // 消息
                        LoginLaunchActivity(MessageListActivity.class);
                        // Goes through the login-gated launcher, so the message list opens through
                        // the base class's loginLaunchActivity.
                        break;
                    default:
                        break;
                }
            }
        });
        // The order of getMenuList determines the display order: home first, then messages.
        dropPopMenu.setMenuList(getMenuList());
        dropPopMenu.show(mPopMenu);

    }

    /**
     * 菜单列表
     */
    @Override
    public List<MenuItem> getMenuList() {
        // Overrides a base-class method. Each item pairs an icon, an id that must match the switch
        // in showPopMenu, and a label.
        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.mipmap.tab_home_normal, ITEM_ONE, "首页"));
        menuItems.add(new MenuItem(R.mipmap.message_black, ITEM_TWO, "消息"));
        return menuItems;
    }

    /**
     * 登录后跳转Activity
     */
    private void LoginLaunchActivity(Class activityClass) {
        // Delegates to the base class's loginLaunchActivity on this activity.
        iActivity.loginLaunchActivity(activityClass);
    }

    /**
     * 售后服务热线
     */
    private void hotLine() {
        // The number shown in this prompt and the number dialled in granted() are written
        // separately, so changing one requires changing the other.
        String mHotLineString = "是否拨打售后热线:020-12345678";
        mAlertView = new AlertView("温馨提示", mHotLineString, "取消",
                new String[]{"确定"}, null, iActivity, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                if (position == 0) {
                    // The TopDialog is shown before the permission request to explain it, and it
                    // is dismissed in both the granted and denied callbacks.
                    final TopDialog mTopDialog = new TopDialog();
                    mTopDialog.show(iActivity.getSupportFragmentManager(), "1");
                    mTopDialog.setContent("3号馆正在向您获取\"拨打电话权限\"，同意后,将允许APP拨打热线电话服务");
                    PermissionUtil.with(iActivity)
                            .addPermissions(permissions)
                            .addExplanation("拨打售后热线")
                            .addCallback(new PermissionCallback() {

                                @Override
                                public void granted() {
                                    mTopDialog.dismissDialog();
                                    // ACTION_CALL places the call directly and needs CALL_PHONE,
                                    // so it runs only after the permission is granted.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:02012345678"));
                                    iActivity.startActivity(intent);
                                }

                                @Override
                                public void denied(String deniedPermission) {
                                    mTopDialog.dismissDialog();
                                    // A denial is only logged; the user gets no message and no
                                    // call is made.
                                    Logs.i("denied: " + deniedPermission);
                                }
                            }).request();

                }
            }
        });
        mAlertView.show();
    }

    private void qiyukfStart() {
        // The chat card needs the goods image from the detail, so nothing happens before the
        // detail loads.
        if (mAfterApplyDetailsData == null) {
            return;
        }
        AfterApplyDetailsBean.ResponseBean.ReturnsBean.GoodsBean goods = mAfterApplyDetailsData.getResponse().getReturns().getGoods();

        // 商品详情
        ProductDetail.Builder builder = new ProductDetail.Builder();
        // Always sends the card, with the after-sales number (mSn) as its title, the goods image
        // as its picture, fixed description and note texts, and setShow(1).
        builder.setAlwaysSend(true);    // 是否每次进入商品详情页，都发送此自定义信息
        builder.setTitle(mSn);
        builder.setPicture(goods.getImage());
        builder.setDesc("商品描述");
        builder.setNote("客户售后单号");
        builder.setShow(1);
        ProductDetail productDetail = builder.build();
        // The QiyuManager is built from this context and the product card; the instance is not
        // kept in any field.
        new QiyuManager(this, productDetail);
    }
}
