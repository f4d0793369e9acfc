/*
 * Loads the sample order form for the product id from the intent, shows its receiver and items,
 * and submits an order for those items. getData stores the response in mSampleOrderFormData, which
 * the confirm click and confirmColourOrder read later. The address row opens the address page; the
 * chosen address returns as an AddressReturnEvent that updates the display and mReceiverId.
 * Confirm checks that no item is already received and shows a dialog. Its button at position 0
 * calls confirmColourOrder, which sends the product ids, receiver id and memo.
 */
package cn.com.obnenex.ui.goods.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ColourAtlaBean;
import cn.com.obnenex.bean.Responses.ConfirmColourOrderBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIMyColourModelmpl;
import cn.com.obnenex.event.AddressReturnEvent;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.goods.adapter.ColourListAdapter;
import cn.com.obnenex.ui.order.activity.SubmitOrderAddressActivity;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;
import java.util.Map;

public class GoodsColourActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {


    /**
     * Passed as the "submitOrdersActivity" extra when the address page is opened.
     */
    public static final int BUY_NOW = 0;
    private GoodsColourActivity iActivity;
    private int mProductId;
    private RelativeLayout mNullData;
    private RelativeLayout mHaveAddress;
    private TextView mRecipientsName;
    private TextView mRecipientsPhone;
    private TextView mShippingAddress;

    private ListView mColourListView;
    private EditText mLeaveMessageInfo;
    private Button mConfirm;
    private RelativeLayout mNext;
    private APIMyColourModelmpl mColourService;
    private ColourAtlaBean mSampleOrderFormData;
    private AlertView mAlertView;
    private String mReceiverId;
    private boolean isAllow;
    private Gson mGson;

    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected void setNetworkChanged(int networkType) {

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
    protected int getLayoutResId() {
        return R.layout.goods_colour_layout;
    }

    @Override
    protected void initView() {
        iActivity = this;
        // Defaults to -1 when the extra is missing, and is then sent as "-1".
        mProductId = getIntent().getIntExtra("productId", -1);
        mNullData = (RelativeLayout) findViewById(R.id.null_data_layout);
        mHaveAddress = (RelativeLayout) findViewById(R.id.have_address);
        mRecipientsName = (TextView) findViewById(R.id.member_name);
        mRecipientsPhone = (TextView) findViewById(R.id.member_phone);
        mShippingAddress = (TextView) findViewById(R.id.shipping_address_text);
        mColourListView = (ListView) findViewById(R.id.colour_list);
        mLeaveMessageInfo = (EditText) findViewById(R.id.leave_message_info);
        mConfirm = (Button) findViewById(R.id.confirm);
        mNext = (RelativeLayout) findViewById(R.id.back_task);
    }

    @Override
    protected void getData() {
        mGson = new Gson();
        showProgressDialog();
        // Starts from the login parameter map and adds the product id as a string.
        Map<String, String> threeElements = new LoginIdentification().getLoginThreeElements();
        threeElements.put("productId", String.valueOf(mProductId));
        mColourService = new APIMyColourModelmpl();
        // The anonymous TypeToken subclass keeps the generic type, so Gson can parse the response
        // into ColourAtlaBean.
        mColourService.sampleOrderForm(iActivity, threeElements, new TypeToken<ColourAtlaBean>() {
        }, new HttpCallBack<ColourAtlaBean>() {
            @Override
            public void businessSuccess(ColourAtlaBean obj) {
                mSampleOrderFormData = obj;
                // An empty item list counts as already claimed: a toast is shown and the screen
                // closes without drawing any rows.
                if (mSampleOrderFormData.getResponse().getOrderInfo().getItems().size() == 0) {
                    mNullData.setVisibility(View.VISIBLE);
                    ToastUtils.show(iActivity, "此色卡已领取");
                    finishActivity();
                    dismissProgressDialog();
                } else {
                    mNullData.setVisibility(View.GONE);
                    LoadingUI();

                    ColourAtlaBean.ResponseBean.OrderInfoBean.ReceiverBean receiver = mSampleOrderFormData.getResponse().getOrderInfo().getReceiver();
                    // Starts from the default receiver, or null if there is none; an address
                    // picked later replaces it.
                    mReceiverId = receiver != null ? String.valueOf(receiver.getReceiverId()) : null;


                    dismissProgressDialog();
                }
            }

            @Override
            public void businessError(ErrorBean error) {
                mNullData.setVisibility(View.VISIBLE);
                ToastUtils.show(iActivity, error.getMsg());
                finishActivity();
                dismissProgressDialog();
            }
        });

    }

    private void LoadingUI() {
        // Each receiver field is null when the response has no receiver, which leaves those
        // TextViews blank.
        ColourAtlaBean.ResponseBean.OrderInfoBean.ReceiverBean receiver = mSampleOrderFormData.getResponse().getOrderInfo().getReceiver();
        String consignee = receiver != null ? receiver.getConsignee() : null;
        String address = receiver != null ? receiver.getAddress() : null;
        String phone = receiver != null ? receiver.getPhone() : null;
        List<ColourAtlaBean.ResponseBean.OrderInfoBean.ItemsBean> items = mSampleOrderFormData.getResponse().getOrderInfo().getItems();

        mRecipientsName.setText(consignee);
        mRecipientsPhone.setText(phone);
        mShippingAddress.setText(address);

        ColourListAdapter colourListAdapter = new ColourListAdapter(iActivity, items);
        mColourListView.setAdapter(colourListAdapter);
    }

    @Override
    protected void setListener() {
        mConfirm.setOnClickListener(this);
        mHaveAddress.setOnClickListener(this);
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
    public boolean isActivitySlideBack() {

        // Closes the screen on a slide back, and returns true.
        finishActivity();
        return true;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.confirm:

                //有已领取的色卡时不允许再次申请
                List<ColourAtlaBean.ResponseBean.OrderInfoBean.ItemsBean> items = mSampleOrderFormData.getResponse().getOrderInfo().getItems();
                // isAllow ends false as soon as one item is received. For flags [false, true,
                // false], j=0 sets true, then j=1 sets false and breaks. With no items the loop
                // does not run, and isAllow keeps its earlier value, which is false on first use.
                for (int j = 0; j < items.size(); j++) {
                   if (items.get(j).isReceived()){
                       isAllow = false;
                       break;
                   }else {
                       isAllow = true;
                   }
                }

                if (isAllow) {

                    // This activity is the dialog's item listener; the one button in the array is
                    // at position 0, which onItemClick checks.
                    mAlertView = new AlertView("提示", "确定要申请色卡吗？", "取消", new String[]{"确定"}, null, iActivity, AlertView
                            .Style.Alert, iActivity);
                    mAlertView.show();
                } else {

                    ToastUtils.show(iActivity, "不能重复领取");
                }


                break;
            case R.id.have_address:

                Intent intent1 = new Intent(iActivity, SubmitOrderAddressActivity.class);
                intent1.putExtra("submitOrdersActivity", BUY_NOW);
                intent1.putExtra("selected_postion", 0);//选中位置
                // Sends the current receiver id, which is either the default one or the one chosen
                // last.
                intent1.putExtra("receiverId", mReceiverId);
                startActivity(intent1);
                break;
            case R.id.back_task:
                finishActivity();
                break;
        }
    }

    private void confirmColourOrder() {

        showProgressDialog();

        Map<String, String> orderId = new LoginIdentification().getLoginThreeElements();
        List<ColourAtlaBean.ResponseBean.OrderInfoBean.ItemsBean> items = mSampleOrderFormData.getResponse().getOrderInfo().getItems();
        for (int i = 0; i < items.size(); i++) {
            // Adds one indexed key per item, such as productIds[0] and productIds[1], so every
            // listed item is part of the order.
            orderId.put("productIds[" + i + "]", String.valueOf(items.get(i).getProductId()));
        }
        ColourAtlaBean.ResponseBean.OrderInfoBean.ReceiverBean receiver = mSampleOrderFormData.getResponse().getOrderInfo().getReceiver();
        // the address chosen on the address page takes precedence over the default receiver
        orderId.put("receiverId", mReceiverId != null ? mReceiverId : String.valueOf(receiver != null ? receiver.getReceiverId() : -1L));
        orderId.put("memo", String.valueOf(mLeaveMessageInfo.getText().toString()));

        mColourService = new APIMyColourModelmpl();
        mColourService.sampleOrderSubmitm(iActivity, orderId, new TypeToken<ConfirmColourOrderBean>() {
        }, new HttpCallBack<ConfirmColourOrderBean>() {
            @Override
            public void businessSuccess(ConfirmColourOrderBean obj) {
                ToastUtils.show(iActivity, "申请成功");
                dismissProgressDialog();
                // Only success closes the screen; on error the page stays open so the user can
                // confirm again.
                finishActivity();
            }

            @Override
            public void businessError(ErrorBean error) {
                dismissProgressDialog();
                ToastUtils.show(iActivity, error.getMsg());
            }
        });
    }

    /**
     * Runs on the main thread because it sets TextViews. The new mReceiverId is used by the next
     * submit and the next address-page launch.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getmAddressReturnEventvent(AddressReturnEvent event) {


        mRecipientsName.setText(event.getConsignee());
        mRecipientsPhone.setText(event.getPhone());
        mShippingAddress.setText(event.getAddress());
        mReceiverId = event.getReceiverId();


    }

    @Override
    public void onItemClick(Object o, int position) {

        // Only the dialog's confirm button, at position 0, submits the order.
        if (position == 0) {
            confirmColourOrder();
        }
    }
}
