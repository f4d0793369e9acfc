/*
 * Confirms the exchange of one points-goods item for a points order. getData reads pointsGoodsId
 * from the "loginLaunchBundle" extra, asks the server for the goods and the default address, and
 * fills the screen, taking mReceiverId from that address. Because subscribeEvent returns true, an
 * AddressReturnEvent posted later replaces the shown address and mReceiverId. Tapping the address
 * row opens SubmitOrderAddressActivity. The submit button asks for confirmation, then
 * exchangeGoods creates the order from the login parameters, the goods id, mReceiverId and an
 * optional memo. On success a dialog's button opens RedeemPointsActivity and finishes this screen.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.MemberPointOrderCreateBean;
import cn.com.obnenex.bean.Responses.MemberPointOrderSubmitBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIGiftAreaListmodelmpl;
import cn.com.obnenex.event.AddressReturnEvent;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.order.activity.SubmitOrderAddressActivity;
import cn.com.obnenex.view.PointsReceivedSuccessfullDialog;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;

public class IntegralConfirmExchangeActivity extends BaseActivity implements View.OnClickListener {

    private IntegralConfirmExchangeActivity mActivity;
    private RelativeLayout mNext;
    private TextView mTitle;
    private RelativeLayout mHaveAddress;
    private RelativeLayout mMenu;
    private TextView mMemberName;
    private TextView mMemberPhone;
    private TextView mShippingAddressText;
    private ImageView mIntegralGoodsImg;
    private TextView mIntegralGoodsName;
    private TextView mIntegralNumber;
    /**
     * Sent as the "submitOrdersActivity" extra when opening the address picker.
     */
    public static final int BUY_NOW = 0;
    private TextView mDeductionOfPointsNumber;
    private TextView mInsufficientPointsText;
    private TextView mResidualIntegralNumber;
    private TextView mBbsContent;
    private Button mSubmitBtn;
    /**
     * Kept as a string so both the numeric id from the server and the event's id fit; the latest
     * of the two is the one sent with the order.
     */
    private String mReceiverId;
    /**
     * Read once in getData and reused unchanged by exchangeGoods.
     */
    private String mPointsGoodsId;
    private int mId;
    /**
     * Holds the confirmation dialog built on each submit tap.
     */
    private AlertView mAlertView;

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
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.integral_confirm_exchange_layout;
    }

    @Override
    protected void initView() {
        mActivity = this;
        mNext = findViewById(R.id.back_task);
        mTitle = findViewById(R.id.title);
        mHaveAddress = findViewById(R.id.have_address);
        mMenu = findViewById(R.id.pop_menu);
        mMemberName = findViewById(R.id.member_name);
        mMemberPhone = findViewById(R.id.member_phone);
        mShippingAddressText = findViewById(R.id.shipping_address_text);
        mIntegralGoodsImg = findViewById(R.id.integral_goods_img);
        mIntegralGoodsName = findViewById(R.id.integral_goods_name);
        mIntegralNumber = findViewById(R.id.integral_number);
        mDeductionOfPointsNumber = findViewById(R.id.deduction_of_points_number);
        mInsufficientPointsText = findViewById(R.id.insufficient_points_text);
        mResidualIntegralNumber = findViewById(R.id.residual_integral_number);
        mBbsContent = findViewById(R.id.bbs_content);
        mSubmitBtn = findViewById(R.id.submit_btn);
    }

    @Override
    protected void setNetworkChanged(int netWorkState) {

    }

    @Override
    protected int setStatusBarColor() {
        return R.color.colorTab_red;
    }

    @Override
    protected void getData() {
        mTitle.setText("确认兑换");
        // The menu in the shared title bar has no use on this screen, so it is hidden.
        mMenu.setVisibility(View.GONE);

        Intent intent = getIntent();
        // Requires the launcher to supply a Bundle under "loginLaunchBundle" holding
        // "pointsGoodsId".
        Bundle bundle = intent.getBundleExtra("loginLaunchBundle");
        mPointsGoodsId = bundle.getString("pointsGoodsId");

        APIGiftAreaListmodelmpl apiGiftAreaListmodelmpl = new APIGiftAreaListmodelmpl();
        // The login parameters form the base map, and the goods id is added to that same map
        // before the request.
        Map<String, String> parameters = new LoginIdentification().getLoginThreeElements();
        parameters.put("pointsGoodsId", mPointsGoodsId);
        apiGiftAreaListmodelmpl.memberPointOrderSubmit(mActivity, parameters, new TypeToken<MemberPointOrderSubmitBean>() {
        }, new HttpCallBack<MemberPointOrderSubmitBean>() {
            @Override
            public void businessSuccess(MemberPointOrderSubmitBean memberPointOrderSubmitBean) {
                MemberPointOrderSubmitBean.ResponseDTO.PointsGoodsDTO pointsGoods = memberPointOrderSubmitBean.getResponse().getPointsGoods();
                mId = pointsGoods.getId();
                MemberPointOrderSubmitBean.ResponseDTO.DefaultAddressDTO defaultAddress = memberPointOrderSubmitBean.getResponse().getDefaultAddress();
                //显示地址数据
                showAddressData(defaultAddress);

                GlideImageManager.loadImage(mActivity, pointsGoods.getImage(), mIntegralGoodsImg);
                mIntegralGoodsName.setText(pointsGoods.getName());
                // Points are converted with String.valueOf, because setText with a bare int would
                // be read as a resource id.
                mIntegralNumber.setText(String.valueOf(pointsGoods.getPoints()));
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                // Shows the server's message; the screen keeps its layout defaults.
                ToastUtils.show(mActivity, errorBean.getMsg());
            }
        });

    }

    /**
     * 显示地址的数据
     */
    private void showAddressData(MemberPointOrderSubmitBean.ResponseDTO.DefaultAddressDTO defaultAddress) {
        mMemberName.setText(defaultAddress.getConsignee());
        mMemberPhone.setText(defaultAddress.getPhone());
        mShippingAddressText.setText(defaultAddress.getAddress());

        // Converted to a string so it matches the type of the receiver id carried by
        // AddressReturnEvent.
        mReceiverId = String.valueOf(defaultAddress.getReceiverId());
    }

    /**
     * Runs on the main thread because it updates views; it overwrites the default address shown
     * from getData.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getmAddressReturnEventvent(AddressReturnEvent mAddressReturnEvent) {
        mMemberName.setText(mAddressReturnEvent.getConsignee());
        mMemberPhone.setText(mAddressReturnEvent.getPhone());
        mShippingAddressText.setText(mAddressReturnEvent.getAddress());

        mReceiverId = mAddressReturnEvent.getReceiverId();
    }

    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        mHaveAddress.setOnClickListener(this);
    }

    @Override
    public boolean isActivitySlideBack() {
        // Returns false and, unlike the list screens, does not finish the activity here.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_task:
                finishActivity();
                break;
            case R.id.have_address:
                Intent intent = new Intent(this, SubmitOrderAddressActivity.class);
                // The current receiverId goes along with the BUY_NOW mode and a fixed
                // selected_postion of 1.
                intent.putExtra("submitOrdersActivity", BUY_NOW);
                intent.putExtra("selected_postion", 1);
                intent.putExtra("receiverId", mReceiverId);
                startActivity(intent);
                break;
            case R.id.submit_btn:
                // Submitting only opens the confirmation dialog; the order is created after the
                // user confirms there.
                paySuccessDialog();
                break;
        }
    }

    private void paySuccessDialog() {
        // Arguments are the title, message, cancel text, the other buttons, no destructive
        // buttons, the context, the style and the click listener.
        mAlertView = new AlertView("温馨提示", "确认兑换码？", "不了", new String[]{"兑换"}, null, this,
                AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 0 is the single "兑换" button, the only choice that starts the exchange.
                if (position == 0) {
                    exchangeGoods();
                }
            }
        });
        mAlertView.show();
    }

    /**
     * 确认兑换
     */
    private void exchangeGoods() {
        APIGiftAreaListmodelmpl apiGiftAreaListmodelmpl = new APIGiftAreaListmodelmpl();
        Map<String, String> parameters = new LoginIdentification().getLoginThreeElements();
        parameters.put("pointsGoodsId", mPointsGoodsId);
        parameters.put("receiverId", mReceiverId);
        String string = mBbsContent.getText().toString();
        // Empty remarks leave "memo" out of the request rather than sending an empty value.
        if (string != null && string.length() > 0) {
            parameters.put("memo", string);
        }
        apiGiftAreaListmodelmpl.memberPointOrderCreate(mActivity, parameters, new TypeToken<MemberPointOrderCreateBean>() {
        }, new HttpCallBack<MemberPointOrderCreateBean>() {
            @Override
            public void businessSuccess(MemberPointOrderCreateBean memberPointOrderCreateBean) {
                // The listener is set right after show, before any tap can reach it.
                PointsReceivedSuccessfullDialog pointsReceivedSuccessfullDialog = new PointsReceivedSuccessfullDialog(mActivity);
                pointsReceivedSuccessfullDialog.show();
                pointsReceivedSuccessfullDialog.setOnSuccessClickListener(new PointsReceivedSuccessfullDialog.OnSuccessClickListener() {
                    @Override
                    public void OnSuccessClick(PointsReceivedSuccessfullDialog dialog, View v) {
                        switch (v.getId()) {
                            case R.id.success_btn:
                                Intent intent = new Intent(mActivity, RedeemPointsActivity.class);
                                // RedeemPointsActivity opens on item 0, and finishing here keeps
                                // the back button from returning to a confirmed exchange.
                                intent.putExtra("currentItem", 0);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                                break;
                        }
                    }
                });
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                // Failures only show the server message; the user can submit again.
                ToastUtil.show(errorBean.getMsg());
            }
        } );
    }

    /**
     * The pause, key, resume and destroy hooks need no work on this screen.
     */
    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void OnActivityDestroy() {

    }
}
