/*
 * Shows a stock order for the user to confirm, lets them change the address, delivery method and
 * coupons, and then submits it before opening payment. getData reads the order details from the
 * intent and fills the views through initData. It then starts two independent requests: one for
 * the shop's delivery data and one for the address list. Choices made on other screens come back
 * through the three @Subscribe handlers. The delivery and coupon handlers call recalculatingPrice,
 * which sends the current mode and used coupon ids and rewrites the coupon discount and total.
 * Shared state in mOrderDetailsData, mMode, mReceiverId and mSelfPickId decides what
 * stockSubmitOrder finally sends.
 */
package cn.com.obnenex.ui.order.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.Logs;
import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.AllOrderBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.OrderDetailsBean2;
import cn.com.obnenex.bean.Responses.OrderDetailsCalculateBean;
import cn.com.obnenex.bean.Responses.ShippingAddressBean;
import cn.com.obnenex.bean.Responses.StockOrderSubmitBean;
import cn.com.obnenex.bean.Responses.TheirDeliveryBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIOrderBusinessModelmpl;
import cn.com.obnenex.data.remove.APIShippingAddressModelmpl;
import cn.com.obnenex.event.AddressReturnEvent;
import cn.com.obnenex.event.OrderDetailsStockAllCouponsEvent;
import cn.com.obnenex.event.UpdateDistributionAddressEvent;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.view.SubmitOrderTakePhotoPopWin;
import cn.com.obnenex.view.ToolBars.OrderDetailsStockSubmitOrderToolBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * All clickable views share this activity as their listener, and onClick dispatches on the view
 * id.
 */
public class OrderDetailsStockSubmitOrderActivity extends BaseActivity implements View.OnClickListener{

    private OrderDetailsStockSubmitOrderToolBar mTool_bar;
    private View mExit;
    /**
     * Self-reference used as the Context and host inside the anonymous HTTP callbacks, where plain
     * this would be the callback object.
     */
    private OrderDetailsStockSubmitOrderActivity iActivity;

    private RelativeLayout mHave_address;
    private TextView mMember_name;
    private TextView mMember_phone;
    private RelativeLayout mNO_HaveAddress;
    /**
     * These resolve the same ids as mMember_name and mMember_phone, so both pairs of fields write
     * to the same two views.
     */
    private TextView mMemberName;
    private TextView mMemberPhone;
    private TextView mShipping_address_text;
    private RelativeLayout mCoupon_layout;
    private TextView mCoupon_text;
    private RelativeLayout mDelivery_method_layout;
    private TextView mDelivery_method;
    private EditText mComments_box;
    private TextView mPurchase_quantity;
    private TextView mAmount_goods;
    private TextView mFreight;
    private TextView mDiscount_coupon;
    private TextView mVip_discounts;
    private TextView mActivities;
    private TextView mPromotions;
    private TextView mGross_amount;
    private TextView mOrder_stock_look_code_order_button;

    private APIOrderBusinessModelmpl mOrderBusinessService ;

    /**
     * Parcelable order from the intent and the source for the coupons, self-pick points, order id,
     * sn and print code; getAllCouponsEvent replaces its coupon lists in place.
     */
    private OrderDetailsBean2 mOrderDetailsData;
    /**
     * Null until the response of getTheirDeliveryAddress is parsed; showPopFormBottom passes
     * whatever is here when the popup opens.
     */
    private ResponseClass<TheirDeliveryBean> mTheirDeliveryData;
    private ShippingAddressBean mShippingAddressData ;
    private List<AllOrderBean.ResponseBean.ResultListBean> mAllOrderData;
    private Gson mGson;
    /**
     * Delivery-mode codes held in mMode and carried by UpdateDistributionAddressEvent.
     * THEIREXTRACTION shares the value 0 with BUY_NOW, so picking merchant delivery in the popup
     * maps straight onto the BUY_NOW cases in the request switches.
     */
    private static final int DEFAULTMODE = -1 ;
    private static final int THEIREXTRACTION = 0 ;
    private static final int TAKETHEIRADDRESS = 1 ;
    /**
     * Labels shown in mDelivery_method for merchant delivery, a chosen self-pick store and
     * self-pick with no store chosen.
     */
    private static final String theirextraction = "商家配送(默认顺丰到付)";
    private static final String taketheiraddress = "门店自提";
    private static final String defaultMode = "门店自提(未选择)";
    private static final int SINGLECOUPONS = 1 ;
    private static final int COUPONS = 2 ;
    /**
     * Default address found in the list response. While it is null, the no-address layout is shown
     * and no selected_postion extra is passed.
     */
    private ShippingAddressBean.ResponseBean.ListBean shippingAddressItem;
    /**
     * Receiver id as a string, sent as receiverId on submit. It is set from the default address or
     * from AddressReturnEvent, and it is null if neither has happened.
     */
    private String mReceiverId;
    private SubmitOrderTakePhotoPopWin takePhotoPopWin;
    /**
     * Index of the default address in the returned list, or the position reported by
     * AddressReturnEvent, which may be -1.
     */
    private int mPostion;
    private RelativeLayout mSelf_addressed_address_layout;
    private TextView mSelf_addressed_address_text;
    /**
     * Sent as selfPickId only when mMode is TAKETHEIRADDRESS.
     */
    private long mSelfPickId;
    /**
     * Never initialised, so it starts at 0, which equals BUY_NOW. An order whose mode is MERCHANT
     * is therefore submitted as merchant without any explicit assignment.
     */
    private int mMode;
    private ScrollView mScroll_view;
    private TextView mOrder_total;
    private RelativeLayout mActivityPointsLayout;
    private TextView mActivityPoints;
    private TextView mPoints;
    /**
     * Reset to initiaPage before each address request, so the request always asks for page 1 with
     * size "10".
     */
    private int page ;
    private  final  int initiaPage = 1 ;
    private  final int mCouponsMode = 0 ;
    private final String  size = "10";
    public final static int BUY_NOW = 0 ;
    /**
     * Wire values for the "mode" request parameter, also compared against the order's own mode in
     * initData.
     */
    private final String SELF = "self" ;
    private final String MERCHANT = "merchant";

    @Override
    protected int getLayoutResId() {
        return R.layout.order_details_stock_submit_order_layout;
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    @Override
    protected void initView() {
        iActivity = this;
        mTool_bar = findViewById(R.id.tool_bar);
        // The back button lives inside the custom toolbar, so it is looked up there rather than on
        // the activity.
        mExit = mTool_bar.findViewById(R.id.feed_back_back_task);
        mScroll_view = findViewById(R.id.scroll_view);

        mHave_address = findViewById(R.id.have_address);
        mMember_name = findViewById(R.id.member_name);
        mMember_phone = findViewById(R.id.member_phone);
        mNO_HaveAddress = findViewById(R.id.no_have_address);

        mMemberName = findViewById(R.id.member_name);
        mMemberPhone = findViewById(R.id.member_phone);
        mShipping_address_text = findViewById(R.id.shipping_address_text);
        mCoupon_layout = findViewById(R.id.coupon_layout);
        mCoupon_text = findViewById(R.id.coupon_text);
        mDelivery_method_layout = findViewById(R.id.delivery_method_layout);
        mDelivery_method = findViewById(R.id.delivery_method);
        mSelf_addressed_address_layout = findViewById(R.id.self_addressed_address_layout);
        mSelf_addressed_address_text = findViewById(R.id.self_addressed_address_text);
        mComments_box = findViewById(R.id.comments_box);
        mPurchase_quantity = findViewById(R.id.purchase_quantity);
        mAmount_goods = findViewById(R.id.amount_goods);
        mFreight = findViewById(R.id.freight);
        mDiscount_coupon = findViewById(R.id.discount_coupon);
        mVip_discounts = findViewById(R.id.vip_discounts);
        mActivities = findViewById(R.id.activities);
        mPromotions = findViewById(R.id.promotions);
        mGross_amount = findViewById(R.id.gross_amount);
        mOrder_stock_look_code_order_button = findViewById(R.id.order_stock_look_code_order_button);
        // The field is declared further down the class, next to setListener.
        mOrder_stock_submit_button = findViewById(R.id.order_stock_submit_button);
        mOrder_total = findViewById(R.id.order_total);
        mPoints = findViewById(R.id.points);
        mActivityPointsLayout = findViewById(R.id.activity_points_layout);
        mActivityPoints = findViewById(R.id.activity_points);
    }

    @Override
    protected void getData() {
        // The service and Gson must exist before getTheirDeliveryAddress runs, because its
        // callback parses the response with mGson.
        mOrderBusinessService = new APIOrderBusinessModelmpl();
        mGson = new Gson();
        OrderDetailsBean2.ResponseBean.OrderInfoBean orderInfo;
        // mOrderDetailsData must be assigned before initData runs: couponsSerivce and the
        // self-pick loop read this field rather than the parameter passed in.
        mOrderDetailsData = getIntent().getParcelableExtra("orderDetailsData");
        if ( mOrderDetailsData != null ) {
            orderInfo = mOrderDetailsData.getResponse().getOrderInfo();
            initData(orderInfo);
        } else {
            initData(mAllOrderData);
        }

        // Both requests run without waiting on each other, and their callbacks may arrive in
        // either order.
        getTheirDeliveryAddress();
        getRequestShippingAddress();

    }

    /**
     * Loads the first page of saved addresses, picks the one flagged as default, and switches
     * between the address and no-address layouts.
     */
    private void getRequestShippingAddress( ) {
        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
        page = initiaPage;
        loginThreeElements.put("page", String.valueOf(page));
        loginThreeElements.put("size", size);
        new APIShippingAddressModelmpl().getShippingAddressList(iActivity, loginThreeElements, new TypeToken<ShippingAddressBean>() {
        }, new HttpCallBack<ShippingAddressBean>() {
            @Override
            public void businessSuccess(ShippingAddressBean responseClass) {
                if ( responseClass != null ) {
                    mShippingAddressData = responseClass;
                    List<ShippingAddressBean.ResponseBean.ListBean> list = mShippingAddressData.getResponse().getList();
                    // The loop does not break, so if several entries are flagged as default the
                    // last one wins. For example, flags at indices 1 and 3 leave mPostion at 3.
                    for ( int i = 0 ; i < list.size() ; i++ ) {
                        if ( list.get(i).isDefaultX() ) {
                            mPostion = i ;
                            shippingAddressItem = list.get(i);
                        }
                    }
                    if ( shippingAddressItem == null ) {
                        mHave_address.setVisibility(View.GONE);
                        mNO_HaveAddress.setVisibility(View.VISIBLE);
                    } else {
                        mHave_address.setVisibility(View.VISIBLE);
                        mNO_HaveAddress.setVisibility(View.GONE);
                        showAddressData();
                    }
                } else {
                    // A null response makes the screen unusable for submitting, so the user is
                    // told to re-enter and the activity closes.
                    ToastUtil.show("获取地址列表失败，请重新进入");
                    finishActivity();
                }
                dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                dismissProgressDialog();
                ToastUtils.show(iActivity,errorBean.getMsg());
            }
        });
    }

    /**
     * Copies the chosen address into the header views and keeps its receiverId for submission.
     */
    private void showAddressData( ) {
        mMemberName.setText(shippingAddressItem.getConsignee());
        mMemberPhone.setText(shippingAddressItem.getPhone());
        mShipping_address_text.setText(shippingAddressItem.getAddress());
        mReceiverId = String.valueOf(shippingAddressItem.getReceiverId());
    }

    /**
     * Uses the raw okhttplib Callback and parses the body by hand. The parsed object is kept
     * whatever the result code is, and the code only decides which log line is written.
     */
    private void getTheirDeliveryAddress() {
        mOrderBusinessService.getTheirDeliveryData(new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String retDetail = info.getRetDetail();
                // The anonymous TypeToken subclass keeps the full generic type
                // ResponseClass<TheirDeliveryBean>, which a class literal cannot express because
                // of erasure.
                Type type = new TypeToken<ResponseClass<TheirDeliveryBean>>() {
                }.getType();
                mTheirDeliveryData = mGson.fromJson(retDetail, type);
                String resultCode = mTheirDeliveryData.getResponse().getResultCode();
                mTheirDeliveryData.getResponse().getErrorCode();
                if ( resultCode.equals(Constants.SUCCESSCODE) ) {
                    Logs.d("获取成功自提货物信息");
                } else {
                    Logs.d("获取失败自提货物信息");
                }
            }
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Logs.d("获取失败自提货物信息");
            }
        });
    }
    /**
     * Fills every summary view from the order: receiver, memo, delivery mode, unit counts, money
     * fields and points, then the coupon summary.
     */
    private void initData(OrderDetailsBean2.ResponseBean.OrderInfoBean data) {
        mMember_name.setText(data.getReceiver().getConsignee());
        mMember_phone.setText(data.getReceiver().getPhone());
        // Area name and street address are joined with no separator, for example "AreaX" + "Road
        // 5" gives "AreaXRoad 5".
        mShipping_address_text.setText(data.getReceiver().getAreaName()+data.getReceiver().getAddress());
        mComments_box.setText(data.getMemo());
        String mode = data.getMode();
        // mode must be non-null here, or equals throws. A mode that is neither value leaves the
        // delivery views at their layout defaults.
        if ( mode.equals(MERCHANT )) {
            mDelivery_method.setText("运费待议");
            mFreight.setText("运费待议");
            mSelf_addressed_address_layout.setVisibility(View.GONE);
        } else if ( mode.equals(SELF) ) {
            mSelf_addressed_address_layout.setVisibility(View.VISIBLE);
            mFreight.setText("免运费");
            mSelf_addressed_address_text.setText(data.getSelfPickAddress());
            List<OrderDetailsBean2.ResponseBean.OrderInfoBean.SelfPickListBean> selfPickList = mOrderDetailsData.getResponse().getOrderInfo().getSelfPickList();
            mOrderDetailsData.getResponse().getOrderInfo().getMode();
            // The first entry flagged as used wins and stops the loop. For [unused, used "A"], the
            // first pass shows defaultMode and sets DEFAULTMODE, and the second pass sets
            // TAKETHEIRADDRESS with "A" in the label. With an empty list, neither the label nor
            // mMode is set.
            for ( int i = 0 ; i < selfPickList.size() ; i++ ) {
                if ( selfPickList.get(i).isUsed() ) {
                    String name = selfPickList.get(i).getName();
                    mSelfPickId = selfPickList.get(i).getId();
                    mMode = TAKETHEIRADDRESS ;
                    mDelivery_method.setText("门店自提(" + name + ")");
                    break;
                } else {
                    mMode = DEFAULTMODE ;
                    mDelivery_method.setText(defaultMode);
                }
            }
        }
        data.getQuantity();
        double amount = data.getAmount();
        double couponDiscount = data.getCouponDiscount();
        double memberDiscount = data.getMemberDiscount();
        double orderDiscount = data.getOrderDiscount();
        double promotionDiscount = data.getPromotionDiscount();
        // Builds one line of per-unit quantities separated by commas, with no comma after the
        // last. Two entries (2, u1) and (3, u2) give the prefix, then "2", unit(u1), ",", "3",
        // unit(u2). A null list leaves the view's existing text.
        List<OrderDetailsBean2.ResponseBean.OrderInfoBean.UnitCountBean> orderUnitList = data.getUnitCount();
        if ( orderUnitList != null ) {
            StringBuilder builder = new StringBuilder();
            builder.append("共计");
            for ( int i = 0 ; i < orderUnitList.size() ; i++ ) {
                if ( i != orderUnitList.size() - 1 ) {
                    builder.append(orderUnitList.get(i).getQuantity());
                    builder.append(UnitUtil.getUnit(orderUnitList.get(i).getUnit()) + ",");
                } else {
                    builder.append(orderUnitList.get(i).getQuantity());
                    builder.append(UnitUtil.getUnit(orderUnitList.get(i).getUnit()));
                }
            }
            mPurchase_quantity.setText(builder.toString());
        }

        double price = data.getPrice();

        // Gross amount and order total both start from amount, while the goods amount shows price.
        // Only mOrder_total and mDiscount_coupon are later rewritten by recalculatingPrice.
        mGross_amount.setText(NumericalValueUtil.getReservedValue(amount));
        mDiscount_coupon.setText(NumericalValueUtil.getReservedValue(couponDiscount));
        mVip_discounts.setText(NumericalValueUtil.getReservedValue(memberDiscount));
        mActivities.setText(NumericalValueUtil.getReservedValue(orderDiscount));
        mPromotions.setText(NumericalValueUtil.getReservedValue(promotionDiscount));

        mAmount_goods.setText(NumericalValueUtil.getReservedValue(price));
        mOrder_total.setText(NumericalValueUtil.getReservedValue(amount));

        mPoints.setText(String.valueOf(data.getPoint()));
        // Activity points are shown only for activity orders, and their row is hidden otherwise.
        if ( data.isActivity() ) {
            mActivityPointsLayout.setVisibility(View.VISIBLE);
            mActivityPoints.setText(String.valueOf(data.getActivityPoint()));
        } else {
            mActivityPointsLayout.setVisibility(View.GONE);
        }
        // The coupon summary is computed last, from the same order object whose lists the coupon
        // event later replaces.
        couponsSerivce();
    }
    /**
     * Counts used coupons across both lists and shows the total number of coupons with the count
     * selected. For example, 2 common coupons with 1 used plus 1 single coupon that is used gives
     * num 3 and count 2. It runs again after each recalculation, so it reflects the lists set by
     * getAllCouponsEvent.
     */
    private void couponsSerivce() {
        List<OrderDetailsBean2.ResponseBean.OrderInfoBean.CouponsBean> coupons = mOrderDetailsData.getResponse().getOrderInfo().getCommonCoupons();
        List<OrderDetailsBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> singleCoupons = mOrderDetailsData.getResponse().getOrderInfo().getSingleCoupons();

        int count = 0 ;
        for (int i = 0; i < coupons.size(); i++) {
            if ( coupons.get(i).isUsed()  ) {
                count++;
            }
        }
        for ( int i = 0 ; i < singleCoupons.size() ; i++ ) {
            if ( singleCoupons.get(i).isUsed() ) {
                count++;
            }
        }
        int num = singleCoupons.size() + coupons.size();
        if ( count > 0 ) {
            mCoupon_text.setText("共"+num+"张" + " "  + "已选择" + count + "优惠券");
        } else {
            mCoupon_text.setText("共"+num+"张" + " " +"未选择优惠券");
        }
    }

    private Button mOrder_stock_submit_button;

    @Override
    protected void setListener() {
        mExit.setOnClickListener(this);
        mDelivery_method_layout.setOnClickListener(this);
        mHave_address.setOnClickListener(this);
        mNO_HaveAddress.setOnClickListener(this);
        mOrder_stock_look_code_order_button.setOnClickListener(this);
        mCoupon_layout.setOnClickListener(this);
        mOrder_stock_submit_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.feed_back_back_task:
                finishActivity();
                break;
            // mPostion is only passed when a default address was found, so the address screen gets
            // no selection otherwise. The result comes back as AddressReturnEvent.
            case R.id.have_address:
                intent = new Intent(this, SubmitOrderAddressActivity.class);
                intent.putExtra("submitOrdersActivity", THEIREXTRACTION);
                if ( shippingAddressItem != null ) {
                    intent.putExtra("selected_postion", mPostion);
                }
                intent.putExtra("receiverId", mReceiverId);
                startActivity(intent);
                break;
            case R.id.no_have_address:
                intent = new Intent(this, SubmitOrderAddressActivity.class);
                intent.putExtra("submitOrdersActivity", THEIREXTRACTION);
                if (shippingAddressItem != null) {
                    intent.putExtra("selected_postion", TAKETHEIRADDRESS);
                }
                intent.putExtra("receiverId", mReceiverId);
                startActivity(intent);
                break;
            case R.id.delivery_method_layout:
                showPopFormBottom();
                break;
            //点击查看取货码
            case R.id.order_stock_look_code_order_button:
                // The order's print value is handed to the pickup-code screen through
                // loginLaunchActivity.
                String print = mOrderDetailsData.getResponse().getOrderInfo().getPrint();
                Bundle bundle = new Bundle();
                bundle.putString("print",print);
                iActivity.loginLaunchActivity(CheckTheCodeListActivity.class, bundle);
                break;
            case R.id.coupon_layout:

                // Coupons can be chosen only while the server has not marked the order as updated
                // and at least one list is non-empty. The selection returns through
                // OrderDetailsStockAllCouponsEvent.
                boolean hasBeenUpdated = mOrderDetailsData.getResponse().getOrderInfo().isHasBeenUpdated();
                ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.CouponsBean> coupons = mOrderDetailsData.getResponse().getOrderInfo().getCommonCoupons();
                ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> singleCoupons = mOrderDetailsData.getResponse().getOrderInfo().getSingleCoupons();
                if ( hasBeenUpdated ) {
                    ToastUtils.show(iActivity,"已选择优惠券，且只可以选择一次");
                    return;
                }
                if ( singleCoupons.size() <= 0 && coupons.size() <= 0 ) {
                    ToastUtils.show(iActivity, "暂时没有可以选优惠券");
                    return;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putParcelableArrayList("singleCoupons",singleCoupons);
                bundle1.putParcelableArrayList("coupons",coupons);
                launchActivity(OrderDetailsStockSelectCouponActivity.class, bundle1);
                break;
            case R.id.order_stock_submit_button:
                stockSubmitOrder();
                break;
        }
    }

    /**
     * Sends the confirmed order. On success it opens payment and closes this screen, and on error
     * it only dismisses the dialog and shows the message.
     */
    private void stockSubmitOrder() {
        iActivity.showProgressDialog();
        // The memo is read from mComments_box, so text typed into the box is sent.
        String memo = mComments_box.getText().toString();
        int orderId = mOrderDetailsData.getResponse().getOrderInfo().getOrderId();
        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
        loginThreeElements.put("receiverId", mReceiverId);
        loginThreeElements.put("memo", memo);
        // BUY_NOW sends merchant, and TAKETHEIRADDRESS sends self together with the pickup id. In
        // DEFAULTMODE, or any other value, no mode key is put into the map.
        switch ( mMode ) {
            case BUY_NOW:
                loginThreeElements.put("mode", MERCHANT );
                break;
            case TAKETHEIRADDRESS:
                loginThreeElements.put("mode", SELF );
                loginThreeElements.put("selfPickId", String.valueOf(mSelfPickId));
                break;
        }
        // orderId comes from the parcelable order, not from any server response on this screen.
        loginThreeElements.put("osType", "android" );
        loginThreeElements.put("orderId", String.valueOf(orderId) );
        mOrderBusinessService.memberOrderUpdateOrder(iActivity, loginThreeElements, new TypeToken<StockOrderSubmitBean>() {}, new HttpCallBack<StockOrderSubmitBean>() {
            @Override
            public void businessSuccess(StockOrderSubmitBean stockOrderSubmitBean) {
                // The payment screen gets the order total shown, as last recalculated. Reading the
                // thumbnail requires at least one item in the goods list.
                Intent intent = new Intent(iActivity, OrderPayActivity.class);
                intent.putExtra("orderSn", stockOrderSubmitBean.getResponse().getSn());
                intent.putExtra("amountMoney", mOrder_total.getText().toString());
                intent.putExtra("imageUrl", mOrderDetailsData.getResponse().getOrderInfo().getGoodsList().get(0).getThumbnail());
                iActivity.startActivity(intent);
                // The activity finishes right after starting payment, so going back from payment
                // does not return here.
                finishActivity();
                ToastUtils.show(iActivity,"确认订单成功，进入支付流程");
            }
            @Override
            public void businessError(ErrorBean bean) {
                dismissProgressDialog();
                ToastUtil.show(bean.getMsg());
            }
        });

    }


    /**
     * Asks the server to reprice the order for the current mode and every coupon flagged as used,
     * then updates the coupon discount, total and coupon summary.
     */
    private void recalculatingPrice() {
        showProgressDialog();
        Map<String, String> threeElements = new LoginIdentification().getLoginThreeElements();
        switch ( mMode ) {
            case BUY_NOW:
                threeElements.put("mode", MERCHANT );
                break;
            case TAKETHEIRADDRESS:
                threeElements.put("mode", SELF );
                break;
        }
        // Common coupons come first, then single coupons, each in list order.
        List<Long> couponIds = new ArrayList<>();
        ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.CouponsBean> coupons = mOrderDetailsData.getResponse().getOrderInfo().getCommonCoupons();
        ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> singleCoupons = mOrderDetailsData.getResponse().getOrderInfo().getSingleCoupons();
        for (int j = 0; j < coupons.size(); j++) {
            if ( coupons.get(j).isUsed() ) {
               couponIds.add(coupons.get(j).getCouponId());
            }
        }
        for (int j = 0; j < singleCoupons.size(); j++) {
            if ( singleCoupons.get(j).isUsed() ) {
                couponIds.add(singleCoupons.get(j).getCouponId());
            }
        }
        // Ids are sent as indexed keys. For example, used ids 11 and 27 become couponIds[0]=11 and
        // couponIds[1]=27, and no coupon keys are sent when none are used.
        for (int i = 0; i < couponIds.size(); i++) {
            threeElements.put("couponIds["+i+"]", couponIds.get(i).toString());
        }
        threeElements.put("orderSn", mOrderDetailsData.getResponse().getOrderInfo().getSn());
        mOrderBusinessService.orderOrderDetailCalculate(iActivity, threeElements, new TypeToken<OrderDetailsCalculateBean>() {}, new HttpCallBack<OrderDetailsCalculateBean>() {

            @Override
            public void businessSuccess(OrderDetailsCalculateBean orderDetailsCalculateBean) {
                // Despite the local names, the result's amount ends up in mOrder_total and its
                // couponDiscount ends up in mDiscount_coupon. The member, activity and promotion
                // rows are left as initData set them.
                double discount_coupon = orderDetailsCalculateBean.getResponse().getResult().getAmount();
                double gross_amount = orderDetailsCalculateBean.getResponse().getResult().getCouponDiscount();
                mDiscount_coupon.setText(NumericalValueUtil.getReservedValue(gross_amount));
                mOrder_total.setText(NumericalValueUtil.getReservedValue(discount_coupon));
                couponsSerivce();
                dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                dismissProgressDialog();
                ToastUtil.show(errorBean.getMsg());
            }
        });
    }

    /**
     * Takes the address chosen on the address screen, stores its position and receiver id, and
     * always switches to the address layout. Both position cases fill the same three views from
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getmAddressReturnEventvent( AddressReturnEvent addressReturnEvent) {
        mPostion = addressReturnEvent.getmPostion();
        mReceiverId = addressReturnEvent.getReceiverId();
        mHave_address.setVisibility(View.VISIBLE);
        mNO_HaveAddress.setVisibility(View.GONE);

        if (mPostion == -1) {
            mMemberName.setText(addressReturnEvent.getConsignee());
            mMemberPhone.setText(addressReturnEvent.getPhone());
            mShipping_address_text.setText(addressReturnEvent.getAddress());
        } else {
            mMemberName.setText(addressReturnEvent.getConsignee());
            mMemberPhone.setText(addressReturnEvent.getPhone());
            mShipping_address_text.setText(addressReturnEvent.getAddress());
        }
    }
    /**
     * Applies the delivery method chosen in the popup and then always reprices, whatever value
     * arrived.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getUpdateDistributionAddressEvent( UpdateDistributionAddressEvent updateDistributionAddressEvent) {
        int getmDeliverGoods = updateDistributionAddressEvent.getmDeliverGoods();

        if ( getmDeliverGoods == THEIREXTRACTION) {
            mMode = BUY_NOW;
            mDelivery_method.setText(theirextraction);
            mFreight.setText("(运费待议)");
            mSelf_addressed_address_layout.setVisibility(View.GONE);
        } else if ( getmDeliverGoods == TAKETHEIRADDRESS ) {
            mMode = TAKETHEIRADDRESS;
            // The store name and address come from the first entry flagged as used in the order's
            // self-pick list. The id comes from the event, so the two are not matched against each
            // other here.
            List<OrderDetailsBean2.ResponseBean.OrderInfoBean.SelfPickListBean> selfPickList = mOrderDetailsData.getResponse().getOrderInfo().getSelfPickList();
            mSelfPickId = updateDistributionAddressEvent.getmSelfPickId();
            mFreight.setText("免运费");
            for ( int i = 0 ; i < selfPickList.size() ; i++ ) {
                if ( selfPickList.get(i).isUsed() ) {
                    String name = selfPickList.get(i).getName();
                    mDelivery_method.setText("门店自提(" + name + ")");
                    mSelf_addressed_address_text.setText(selfPickList.get(i).getAddress());
                    mSelf_addressed_address_layout.setVisibility(View.VISIBLE);
                    break;
                } else {
                    mDelivery_method.setText(defaultMode);
                }
            }
        } else if ( getmDeliverGoods == DEFAULTMODE ) {
            mMode = DEFAULTMODE;
            mDelivery_method.setText(defaultMode);
        }
        recalculatingPrice();
    }

    /**
     * Opens the delivery-method popup at the bottom of the root layout and gives it the delivery
     * data, the self-pick points and the current mode. The choice comes back as
     * UpdateDistributionAddressEvent.
     */
    private void showPopFormBottom() {
        List<OrderDetailsBean2.ResponseBean.OrderInfoBean.SelfPickListBean> selfPickList = mOrderDetailsData.getResponse().getOrderInfo().getSelfPickList();
        takePhotoPopWin = new SubmitOrderTakePhotoPopWin(this, mTheirDeliveryData, selfPickList,mMode);
        //设置Popupwindow显示位置（从底部弹出）

        takePhotoPopWin.setBackgroundDrawable(new BitmapDrawable());
        takePhotoPopWin.setOutsideTouchable(true);
        takePhotoPopWin.setFocusable(true);
        takePhotoPopWin.showAtLocation((View) findViewById(R.id.submit_order_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
        //设置背景半透明
        setBackgroundAlpha(0.7f);
        // Dismissing restores window alpha to 1, undoing the 0.7 set above. The dim flag added by
        // setBackgroundAlpha stays on the window.
        takePhotoPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }


    /**
     * Stores the coupon selection into the order object so that couponsSerivce, recalculatingPrice
     * and the next coupon click all see it, then reprices.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getAllCouponsEvent(OrderDetailsStockAllCouponsEvent orderDetailsStockAllCouponsEvent) {
        ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.CouponsBean> coupons = orderDetailsStockAllCouponsEvent.getmCoupons();
        ArrayList<OrderDetailsBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> singleCoupons = orderDetailsStockAllCouponsEvent.getmSingleCoupons();
        mOrderDetailsData.getResponse().getOrderInfo().setCommonCoupons(coupons);
        mOrderDetailsData.getResponse().getOrderInfo().setSingleCoupons(singleCoupons);
        recalculatingPrice();
    }

    /**
     * Changes the activity window's own alpha and turns on behind-dimming, so the screen looks
     * faded while the popup is open.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    /**
     * Lifecycle, network and key hooks from BaseActivity need no work on this screen.
     */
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
    protected void setNetworkChanged(int connected) {

    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    public boolean isActivitySlideBack() {
        return false;
    }
    private void initData(List<AllOrderBean.ResponseBean.ResultListBean> allOrderData) {

    }
}
