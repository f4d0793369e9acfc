/*
 * Runs the order confirmation screen that collects address, delivery mode, coupons and a memo,
 * then submits the order. The "state" extra picks the flow: "cart" works from the server-side cart
 * with form parameters, and "goodsColorChoices" works from the product list in the "json" extra
 * with a JSON body. getData starts the store-list, delivery-data and address-list requests, plus
 * one settlement request chosen by state; showData runs when both the settlement and the address
 * responses are in, whichever arrives last. Event-bus handlers bring back the delivery mode, the
 * coupon choices and the chosen address, update the shared fields (mode, mCouponsList, mPostion,
 * mReceiverId) and re-query totals through couponsSerivce. Submission reads those same fields and
 * then opens the payment screen or a success dialog.
 */
package cn.com.obnenex.ui.cart.activitys;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.Logs;
import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.LocalBean.SubmitOrderJsonBean;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.AmountPayableBean3;
import cn.com.obnenex.bean.Responses.CartSubmitOrdersBean;
import cn.com.obnenex.bean.Responses.CartSubmitOrdersBean2;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.SelectedCouponBean;
import cn.com.obnenex.bean.Responses.SelfpickListBean;
import cn.com.obnenex.bean.Responses.ShippingAddressBean;
import cn.com.obnenex.bean.Responses.SubmitBean;
import cn.com.obnenex.bean.Responses.SubmitBean2;
import cn.com.obnenex.bean.Responses.TheirDeliveryBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIOrderBusinessModelmpl;
import cn.com.obnenex.data.remove.APIShippingAddressModelmpl;
import cn.com.obnenex.event.AddressReturnEvent;
import cn.com.obnenex.event.CartAllCouponsEvent;
import cn.com.obnenex.event.UpdateDistributionAddressEvent;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.cart.adapters.CartSubmitOrderGoodsListAdapter;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.order.activity.OrderPayActivity;
import cn.com.obnenex.ui.order.activity.OrderStateDetailsActivity;
import cn.com.obnenex.ui.order.activity.SubmitOrderAddressActivity;
import cn.com.obnenex.view.CustomExpandableListView;
import cn.com.obnenex.view.MultipleStatusView;
import cn.com.obnenex.view.PaySucceeDialog;
import cn.com.obnenex.view.popmenu.CartTakePhotoPopWin;
import cn.com.obnenex.view.textDecorator.TextDecorator;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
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
 * All clickable views in setListener route to onClick here. The OnItemClickListener implementation
 * is passed to the missing-address alert, and its onItemClick body is empty, so that alert's
 * button starts no action of its own.
 */
public class CartSubmitOrdersActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {
    /**
     * Holds this activity so that the anonymous HTTP callbacks and listeners, where "this" is the
     * callback object, can pass it as the Context and toast owner.
     */
    private CartSubmitOrdersActivity mCartSubmitOrdersActivity;
    private RelativeLayout mDeliveryAddressButton, mNext, mHaveAddress, mNO_HaveAddress, mDiscountCouponBtn, mActivityPointsLayout;
    private TextView mMemberName, mMemberPhone, mShippingAddressText, mSellingTotals, mAmountGoods, mDiscountCoupon,
            mVipDiscounts, mActivities, mPromotions, mAreight, mAmount, mMerchantShipping, mSelectCoupon, mPoints,
            mActivityPoints;
    //    红包和优惠券老的UI
    private TextView mCouponText;
    private CustomExpandableListView mElItems;
    private Button mSubmitOrdersButton;
    private EditText mCommentsBox;
    private AlertView mAlertView;
    private WindowManager.LayoutParams params;
    private CartTakePhotoPopWin takePhotoPopWin;
    /**
     * Self-pick store list loaded by getSelfpickList. It stays null until that request succeeds,
     * which is why onClick checks it for null or empty before showing the delivery popup. The
     * isSelected flags on its entries are scanned to find the chosen store.
     */
    private List<SelfpickListBean.ResponseBean.ResultListBean> mResultListBeanList;
//    获取购物车订单信息数据
private CartSubmitOrdersBean2 mCartSubmitOrdersData;
    private APIOrderBusinessModelmpl mOrderBusinessService;
//    收货地址数据
    private ShippingAddressBean mShippingAddressData;
    /**
     * The address flagged as default in the loaded list. It stays null when no entry is flagged,
     * and that null value makes the screen show the "no address" layout.
     */
    private ShippingAddressBean.ResponseBean.ListBean shippingAddressItem;
    //    收货id
    private String mReceiverId;
    /**
     * Sent as the "submitOrdersActivity" extra from both address layouts when opening the address
     * page.
     */
    public static final int BUY_NOW = 0;
    //    购物车跳转过来
    private static final int MAIN_SHOPPING_CART = 1;
    /**
     * Either "cart" or "goodsColorChoices". It selects the settlement request, the submit path and
     * the recalculation path. getData calls equals on it directly, so the launching intent must
     * carry the "state" extra.
     */
    private String mState;
    private String mProductId;
    /**
     * Total quantity copied from the settlement response in showData. Because it is a double, a
     * quantity of 3 is shown as "共3.0件" and is sent as "3.0" in the cart submission.
     */
    private double mQuantiy;

    /**
     * JSON product list from the "json" extra. In the product-page flow it is sent as-is to the
     * settlement request, and it is parsed into ProductsBean lists for submitOrder and
     * goodsColorChoices.
     */
    private String mJson;

    private List<SelfpickListBean.ResponseBean.ResultListBean> mNewResultListBeanList;

    //    配送模式
    private int mode;
    //    默认模式
    private static final int DEFAULTMODE = -1;
    //    商家配送
    private static final int THEIREXTRACTION = 0;
    //    门店自提
    private static final int TAKETHEIRADDRESS = 1;
    //默认模式
    private static final String defaultMode = "门店自提(未选择)";
    //    配送模式文本
    private static final String theirextraction = "商家配送(默认顺丰到付)";
    //    门店自提文本
    private static final String taketheiraddress = "门店自提";
    //    店铺id
    private long mSelfPickId;
    // 选中的收货地址位置，-1表示地址由地址选择页返回
    private int mPostion;

    private ResponseClass<CartSubmitOrdersBean> mOrderBusinessData;

    private final int State = -1;
    private final int initiaPage = 1;
    /**
     * Reset to initiaPage before each address request. Together with size "10", only the first
     * page of up to ten addresses is fetched, so the default address is looked for among those
     * alone.
     */
    private int page;
    private final String size = "10";
    private final String DEFAULT_STATE = "default_state";
    private MultipleStatusView mRefreshMultipleStatusView;
    private ResponseClass<TheirDeliveryBean> mNewTheirDeliveryData;
    /**
     * Mode strings sent to the server. SELF covers both the default mode and store pickup, and
     * MERCHANT covers merchant delivery.
     */
    private final String SELF = "self"; // 自身
    private final String MERCHANT = "merchant"; // 商家

    private ResponseClass<TheirDeliveryBean> mTheirDeliveryData;
    private static final int SINGLECOUPONS = 1;
    /**
     * Compared with the delivery event's mDeliverGoods. Its value 0 means merchant delivery, the
     * same number as THEIREXTRACTION.
     */
    private static final int GOODS = 0;
    private static final int COUPONS = 2;
    List<String> mSingleCouponsList = new ArrayList<>();
    /**
     * IDs of every selected coupon and red packet, merged into one list. showData and
     * getCartAllCouponsEvent clear and rebuild it. The cart and goodsColorChoices recalculations
     * and both submit methods read it.
     */
    List<String> mCouponsList = new ArrayList<>();
    private final int mCouponsMode = 0;
    /**
     * One Gson instance is reused for parsing the delivery data and the product JSON, and for
     * serializing the submit and recalculation bodies.
     */
    private final Gson mGson = new Gson();

    @Override
    protected void setNetworkChanged(int mNetWorkState) {
//        网络状态：0 无网络，1 有网络
        switch (mNetWorkState) {
            case 0:
                mRefreshMultipleStatusView.showNoNetwork();
                break;
            // When the network comes back, getData runs again. It re-reads the intent and restarts
            // every request, and the resulting showData resets the delivery mode and the coupon
            // selection to the server defaults.
            case 1:
                getData();
                mRefreshMultipleStatusView.showContent();
                break;
        }
    }

    @Override
    protected void initView() {
        // Must be assigned before getData runs, because every request passes this field as its
        // Context.
        mCartSubmitOrdersActivity = this;
        mRefreshMultipleStatusView = (MultipleStatusView) findViewById(R.id.refresh_multiple_status_view);
//        提交订单按钮
        mSubmitOrdersButton = (Button) findViewById(R.id.submit_orders_button);
        mNext = (RelativeLayout) findViewById(R.id.submit_order_back_task);
//        有地址
        mHaveAddress = (RelativeLayout) findViewById(R.id.have_address);
//        没有地址
        mNO_HaveAddress = (RelativeLayout) findViewById(R.id.no_have_address);
//        收货人姓名
        mMemberName = (TextView) findViewById(R.id.member_name);
//        收货人电话
        mMemberPhone = (TextView) findViewById(R.id.member_phone);
//        收货地址
        mShippingAddressText = (TextView) findViewById(R.id.shipping_address_text);
        mElItems = (CustomExpandableListView) findViewById(R.id.elItems);

//        配送地址
        mDeliveryAddressButton = (RelativeLayout) findViewById(R.id.delivery_address_button);
//        总合计计
        mSellingTotals = (TextView) findViewById(R.id.selling_totals);
//        商品金额
        mAmountGoods = (TextView) findViewById(R.id.amount_goods);
//        优惠券优惠信息
        mDiscountCoupon = (TextView) findViewById(R.id.discount_coupon);
//        会员优惠
        mVipDiscounts = (TextView) findViewById(R.id.vip_discounts);
//        活动优惠
        mActivities = (TextView) findViewById(R.id.activities);
//        普通促销
        mPromotions = (TextView) findViewById(R.id.promotions);
//        运费
        mAreight = (TextView) findViewById(R.id.freight);
//        应付金额
        mAmount = (TextView) findViewById(R.id.discount_amount);
//        订单备注
        mCommentsBox = (EditText) findViewById(R.id.comments_box);
//        商家配送信息
        mMerchantShipping = (TextView) findViewById(R.id.merchant_shipping);

//        优惠券按钮
        mDiscountCouponBtn = (RelativeLayout) findViewById(R.id.discount_coupon_button);
//        选择优惠券
        mSelectCoupon = (TextView) findViewById(R.id.select_coupon);
//        优惠券数量
        mCouponText = (TextView) findViewById(R.id.coupon_text);

//        积分
        mPoints = findViewById(R.id.points);
        mActivityPointsLayout = findViewById(R.id.activity_points_layout);
        mActivityPoints = findViewById(R.id.activity_points);
    }

    /**
     * The settlement request and the address request race each other; each success callback calls
     * showData only if the other's data is already stored. The progress dialog opened by the
     * settlement request is closed by the address callback or by an error.
     */
    @Override
    protected void getData() {
        mOrderBusinessService = new APIOrderBusinessModelmpl();

        Intent intent = getIntent();
       mJson = intent.getStringExtra("json");
        mState = intent.getStringExtra("state");
        // Any other state value starts no settlement request. mCartSubmitOrdersData then stays
        // null, showData never runs, and the coupon and submit paths that read that field would
        // fail.
        if(mState.equals("cart")){
//            购物车过来的请求数据
            getCartOrderBusiness();
        }else if(mState.equals("goodsColorChoices")){
//            商品详情页过来的请求数据
            getOrderBusiness();
        }
// 选择自提点
        getSelfpickList();
//        获取提货地址
        getTheirDeliveryAddress();
        //    获取地址信息
        getRequestShippingAddress();
    }


//    获取商家自提的地址
    private void getSelfpickList(){
        // Sends no extra parameters. The result is kept only for the delivery popup and for the
        // store lookups at submit time.
        mOrderBusinessService.commonSelfpickList(mCartSubmitOrdersActivity,
                null, new TypeToken<SelfpickListBean>() {
                },new HttpCallBack<SelfpickListBean>(){

                    @Override
                    public void businessSuccess(SelfpickListBean mSelfpickListBean) {
                        // Replaces the whole list on each success, so a reload drops any earlier
                        // store selection held in these entries.
                        mResultListBeanList=mSelfpickListBean.getResponse().getResultList();
                        // Clears the selection of the first store, if the list holds one.
                        if (mResultListBeanList.size() != 0) {
                            mResultListBeanList.get(0).setSelected(false);
                        }
                    }

                    @Override
                    public void businessError(ErrorBean mSelfpickListBean) {
                        ToastUtils.show(mCartSubmitOrdersActivity, mSelfpickListBean.getMsg());
                    }
                });

    }
//    从购物车过来提交数据
    private void getCartOrderBusiness(){
        showProgressDialog();
        LoginIdentification loginInfo = new LoginIdentification();
        Map<String, String> mStringStringMap = loginInfo.getLoginThreeElements();
        // Sends only the login parameters, so the goods come from the cart stored on the server
        // side.
        mOrderBusinessService.getCartOrderInfo(
                mCartSubmitOrdersActivity
                , mStringStringMap
                ,new TypeToken<CartSubmitOrdersBean2>() {
                }
                , new HttpCallBack<CartSubmitOrdersBean2>() {
                    @Override
                    public void businessSuccess(CartSubmitOrdersBean2 mCartSubmitOrdersBean) {
                        // Stores the settlement data first, so that the address callback can
                        // render it if the address response is still pending.
                        mCartSubmitOrdersData = mCartSubmitOrdersBean;
                        if (mShippingAddressData != null) {
                            showData();
                        }
                    }

                    @Override
                    public void businessError(ErrorBean mCartSubmitOrdersBean) {
                        // Errors close the progress dialog that was opened above, because the
                        // address callback may never close it.
                        dismissProgressDialog();
                        ToastUtils.show(mCartSubmitOrdersActivity, mCartSubmitOrdersBean.getMsg());
                    }
                });
    }

    //    获取信息
    public void getOrderBusiness() {
        showProgressDialog();
        LoginIdentification loginInfo = new LoginIdentification();
        Map<String, String> mStringStringMap = loginInfo.getLoginThreeElements();
        // Product-page variant: mJson carries the product list. Its error handler closes the
        // dialog but shows no message.
        mOrderBusinessService.getOrderSettleAccounts(mCartSubmitOrdersActivity
                , mStringStringMap
                , mJson
                , new TypeToken<CartSubmitOrdersBean2>() {
                }
                , new HttpCallBack<CartSubmitOrdersBean2>() {
                    @Override
                    public void businessSuccess(CartSubmitOrdersBean2 mCartSubmitOrdersBean) {
                        mCartSubmitOrdersData = mCartSubmitOrdersBean;
                        if (mShippingAddressData != null) {
                            showData();
                        }
                    }

                    @Override
                    public void businessError(ErrorBean mCartSubmitOrdersBean) {
                        dismissProgressDialog();
                    }
                });
    }




//    获取地址
    public void getRequestShippingAddress() {
        LoginIdentification mLoginIdentification = new LoginIdentification();
        Map<String, String> mStringStringMap = mLoginIdentification.getLoginThreeElements();
        // Each call starts again from the first page, so repeated loads never page forward.
        page = initiaPage;
        mStringStringMap.put("page", String.valueOf(page));
        mStringStringMap.put("size", size);
        new APIShippingAddressModelmpl().getShippingAddressList(mCartSubmitOrdersActivity
                , mStringStringMap
                , new TypeToken<ShippingAddressBean>() {
                }
                , new HttpCallBack<ShippingAddressBean>() {
                    @Override
                    public void businessSuccess(ShippingAddressBean mShippingAddressBean) {
                        // A null body counts as a failed load: the screen shows a toast and closes
                        // instead of running with no address data.
                        if (mShippingAddressBean != null) {
                            mShippingAddressData = mShippingAddressBean;
                            List<ShippingAddressBean.ResponseBean.ListBean> mListBean = mShippingAddressData.getResponse().getList();
                            //                    初始化地址
                            for (int i = 0; i < mListBean.size(); i++) {
                                if (mListBean.get(i).isDefaultX()) {
                                    mPostion = i;
                                    shippingAddressItem = mListBean.get(i);
                                }
                            }

                            if (shippingAddressItem == null) {
                                mHaveAddress.setVisibility(View.GONE);
                                mNO_HaveAddress.setVisibility(View.VISIBLE);
                            } else {
                                mHaveAddress.setVisibility(View.VISIBLE);
                                mNO_HaveAddress.setVisibility(View.GONE);
                                showAddressData();
                            }
                            // showData reads mCartSubmitOrdersData, which is filled by a separate
                            // request started in getData. Whichever of the two responses arrives
                            // last shows the data.
                            if (mCartSubmitOrdersData != null) {
                                showData();
                            }
                        } else {
                            ToastUtil.show("获取地址列表失败，请重新进入");
                            finishActivity();
                        }

                        // Closes the dialog even when the settlement response has not arrived yet;
                        // that response later calls showData without a dialog on screen.
                        dismissProgressDialog();
                    }

                    @Override
                    public void businessError(ErrorBean mShippingAddressBean) {
                        dismissProgressDialog();
                        ToastUtils.show(mCartSubmitOrdersActivity
                                , mShippingAddressBean.getMsg());
                    }
                });

    }

    //    显示订单数据
    private void showData() {
        // Fills the summary from the settlement response. getTotalPrice goes to the payable amount
        // (mAmount) and getTotalAmount goes to the goods amount; the discount lines are formatted
        // through NumericalValueUtil.
        double selling_totals_text;
        double amount_goods_text;
//        优惠券
        double discount_coupon_text;

        double vip_discounts_text;
        double activities_text;
        double promotions_text;
//        运费
        String freight;

        CartSubmitOrdersBean2.ResponseBean.OrderInfoBean mOrderInfo = mCartSubmitOrdersData.getResponse().getOrderInfo();
        selling_totals_text = mOrderInfo.getTotalPrice();
        mQuantiy = mOrderInfo.getTotalQuantity();
        amount_goods_text = mOrderInfo.getTotalAmount();

        discount_coupon_text = mOrderInfo.getCouponDiscount();
        vip_discounts_text = mOrderInfo.getMemberDiscount();

        activities_text = mOrderInfo.getOrderDiscount();
        promotions_text = mOrderInfo.getPromotionDiscount();

        String mSellingTotalsText = "共" + mQuantiy + "件";
        mOrderInfo.getFreight();
        // The freight value from the response is read but not shown. The label is always the fixed
        // pending-freight text until a delivery mode is chosen.
        freight = "运费待议";

        // Removes the default expand arrow, because groups are kept open permanently.
        mElItems.setGroupIndicator(null);
        CartSubmitOrderGoodsListAdapter mOperatingStatusAdapter = new CartSubmitOrderGoodsListAdapter(mCartSubmitOrdersActivity,
                mOrderInfo.getGoodsList());
        mElItems.setAdapter(mOperatingStatusAdapter);
        // All groups start collapsed, so getCount equals the group count. With 3 groups, count is
        // 3 and groups 0 to 2 are expanded. The count is taken once, so the rows added by
        // expanding do not extend the loop.
        int count = mElItems.getCount();
        for (int i = 0; i < count; i++) {
            mElItems.expandGroup(i);
        }
        mSellingTotals.setText(mSellingTotalsText);
        mAmountGoods.setText(NumericalValueUtil.getReservedValue(amount_goods_text));
        mDiscountCoupon.setText(NumericalValueUtil.getReservedValue(discount_coupon_text));
        mVipDiscounts.setText(NumericalValueUtil.getReservedValue(vip_discounts_text));
        mActivities.setText(NumericalValueUtil.getReservedValue(activities_text));
        mPromotions.setText(NumericalValueUtil.getReservedValue(promotions_text));
        mAreight.setText(freight);
        mAmount.setText(NumericalValueUtil.getReservedValue(selling_totals_text));
        //确保mode在默认模式
        mode = DEFAULTMODE;
        mMerchantShipping.setText(defaultMode);
        mOperatingStatusAdapter.refresh();

        ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.CommonCouponsBean> mCommonCoupons = mOrderInfo.getCommonCoupons();
        ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons = mOrderInfo.getSingleCoupons();
        StringBuilder mCouponNumbers=new StringBuilder();
        // Cleared first, so that the server's default selections replace any earlier choices
        // rather than adding to them.
        mCouponsList.clear();
//        获取默认选中的优惠券
//            优惠券
        for (int i = 0; i <mCommonCoupons.size() ; i++) {
            if (mCommonCoupons.get(i).isSelected()) {
                int couponId = mCommonCoupons.get(i).getCouponId();
                mCouponsList.add(String.valueOf(couponId));
            }
        }
//            红包
        for (int i = 0; i <mSingleCoupons.size() ; i++) {
            if (mSingleCoupons.get(i).isSelected()) {
                int couponId = mSingleCoupons.get(i).getCouponId();
                mCouponsList.add(String.valueOf(couponId));
            }
        }

        int size = mCouponsList.size();
        if (size != 0) {
//            可抵扣的优惠券张数
            int mCoupons = mCommonCoupons.size() + mSingleCoupons.size() - size;
            mCouponNumbers.append("共" + mCoupons + "张 " + "选择了" + size + "张优惠券");
            TexetStyle(mCouponNumbers,mCoupons);
            if (mCoupons!=0){
                mCouponText.setTextColor(getResources().getColor(R.color.red));
            }else{
                mCouponText.setTextColor(getResources().getColor(R.color.balck));
            }
        } else {
//            可抵扣的优惠券张数
            int mCoupons = mCommonCoupons.size() + mSingleCoupons.size() - size;
            mCouponNumbers.append("共" + mCoupons + "张 " + "点击选择优惠券");
            TexetStyle(mCouponNumbers,mCoupons);
            // This colour is set again right below, so the branch on mCoupons decides the final
            // colour.
            mCouponText.setTextColor(getResources().getColor(R.color.balck));
            if (mCoupons!=0){
                mCouponText.setTextColor(getResources().getColor(R.color.red));
            }else{
                mCouponText.setTextColor(getResources().getColor(R.color.balck));
            }
        }

//        积分
        mPoints.setText(String.valueOf(mOrderInfo.getPoint()));
//        活动积分
        if (mOrderInfo.isActivity()){
            mActivityPointsLayout.setVisibility(View.VISIBLE);
            mActivityPoints.setText(String.valueOf(mOrderInfo.getActivityPoint()));
        }else{
            mActivityPointsLayout.setVisibility(View.GONE);
        }
    }

    //    显示地址
    private void showAddressData() {
//        收获人
        mMemberName.setText(shippingAddressItem.getConsignee());
//        电话
        mMemberPhone.setText(shippingAddressItem.getPhone());
//        地址
        mShippingAddressText.setText(shippingAddressItem.getAddress());

        // Kept as a string so that the submit paths can send it directly when mPostion is -1 or
        // the list is empty.
        mReceiverId = String.valueOf(shippingAddressItem.getReceiverId());
    }


    @Override
    public boolean isActivitySlideBack() {
        return true;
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
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    @Override
    protected void keyDown() {
        // The hardware back key goes through the same confirmation as the back button, so the flow
        // is not left without asking.
        exitPrompt();
    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void setListener() {
//        获取配送方式
        mDeliveryAddressButton.setOnClickListener(this);
//        返回按钮
        mNext.setOnClickListener(this);
//        提交订单
        mSubmitOrdersButton.setOnClickListener(this);
//        有收货地址
        mHaveAddress.setOnClickListener(this);
//        没有收货地址
        mNO_HaveAddress.setOnClickListener(this);
        mDiscountCouponBtn.setOnClickListener(this);
        //    做ExpandableListView点击功能的屏蔽
        mElItems.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
    }

    private void exitPrompt() {
        // Only position 0, the single confirm entry in the button array, closes the screen;
        // cancelling leaves the order flow open.
        mAlertView = new AlertView("温馨提示", "点击“返回将会中断流程，是否返回”", "取消"
                , new String[]{"确定"}
                , null, CartSubmitOrdersActivity.this, AlertView.Style.Alert,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            finishActivity();
                        }
                    }
                });
        mAlertView.show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.cart_order_page_layout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
//            弹出框做配送方式选择
            case R.id.delivery_address_button:
                   // The store list comes from an independent request, so it may be missing or
                   // empty when tapped. In that case the user is told to restart the order instead
                   // of being shown an empty popup.
                   if (mResultListBeanList==null||mResultListBeanList.size()==0){
                       ToastUtils.show(mCartSubmitOrdersActivity,"加载数据失败，请重新发起订单");
                   }else{
//                       弹出配送方式
                       showPopFormBottom();
                   }
                break;
            case R.id.discount_coupon_button:
                // Both coupon lists are handed over as parcelables. mCartSubmitOrdersData must
                // already be loaded, or this branch dereferences null.
                Intent intent=new Intent(this,CartSelectCouponActivity.class);
                Bundle bundle=new Bundle();
                ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons =
                        mCartSubmitOrdersData.getResponse().getOrderInfo().getSingleCoupons();
                ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.CommonCouponsBean> mCommonCoupons =
                        mCartSubmitOrdersData.getResponse().getOrderInfo().getCommonCoupons();
                bundle.putParcelableArrayList("singleCoupons",mSingleCoupons);
                bundle.putParcelableArrayList("coupons",mCommonCoupons);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.have_address:
                Intent mIntent = new Intent(this, SubmitOrderAddressActivity.class);
                mIntent.putExtra("submitOrdersActivity", CartSubmitOrdersActivity.BUY_NOW);
                if (shippingAddressItem != null) {
                    // mPostion is sent only when a default address was found, so the address page
                    // can mark the current entry.
                    mIntent.putExtra("selected_postion", mPostion);
                }
                mIntent.putExtra("receiverId", mReceiverId);
                startActivity(mIntent);
                break;
            case R.id.no_have_address:
                Intent mNO_Intent = new Intent(this, SubmitOrderAddressActivity.class);
                mNO_Intent.putExtra("submitOrdersActivity", CartSubmitOrdersActivity.BUY_NOW);
                if (shippingAddressItem != null) {
                    mNO_Intent.putExtra("selected_postion", 1);
                }
                mNO_Intent.putExtra("receiverId", mReceiverId);
                startActivity(mNO_Intent);
                break;
            case R.id.submit_order_back_task:
                exitPrompt();
                break;
            case R.id.submit_orders_button:
                // The visible "no address" layout is the signal that no receiver is set, so
                // submission is blocked with an alert.
                if (mNO_HaveAddress.getVisibility() == View.VISIBLE) {
                    mAlertView = new AlertView("温馨提示", "请正确填写地址信息", null, new String[]{"确定"}
                            , null, CartSubmitOrdersActivity.this, AlertView.Style.Alert, this);
                    mAlertView.show();
                } else {
                    // The state decides whether the order goes as form parameters through
                    // cartSubmitOrder or as a JSON body through submitOrder.
                    if(mState.equals("cart")) {
                        cartSubmitOrder();
                    }else if(mState.equals("goodsColorChoices")){
                        submitOrder();
                    }
                }
                break;
        }
    }
//    提交订单

    private void cartSubmitOrder(){
        LoginIdentification mLoginIdentification = new LoginIdentification();
        Map<String, String> mStringStringMap = mLoginIdentification.getLoginThreeElements();
//        获取备注的文本信息
        String mCommentsBoxText = mCommentsBox.getText().toString().trim();
//        应付的金额
        String mAmountText = mAmount.getText().toString().trim();
//        传递商品的id
        mStringStringMap.put("productId", mProductId);
//        商品的数量
        mStringStringMap.put("quantity", String.valueOf(mQuantiy));

        // With an empty address list, or an address chosen on the address page (mPostion -1), the
        // receiver comes from mReceiverId. Otherwise the entry at mPostion is used.
        if (mPostion == -1 || mShippingAddressData.getResponse().getList().size() == 0) {
//            接收者的id
            mStringStringMap.put("receiverId", mReceiverId);

        } else {
//            接收者的id
            mStringStringMap.put("receiverId"
                    , String.valueOf(mShippingAddressData.getResponse().getList().get(mPostion).getReceiverId()));

        }
//        运费为0
        mStringStringMap.put("freight", "0");
//        给后台传递备注的信息
        mStringStringMap.put("memo", mCommentsBoxText);

        // In the default mode no store has been chosen yet, so the dialog asks for one and returns
        // before any request is sent. Merchant delivery needs no store.
        switch (mode) {
//            模式默认模式，门店自提提交后台
            case DEFAULTMODE:
                mStringStringMap.put("mode", SELF);

                selecedSelfDialog();
                return;
            case THEIREXTRACTION:
                mStringStringMap.put("mode", MERCHANT);
                break;
            case TAKETHEIRADDRESS:
                mStringStringMap.put("mode", SELF);
                //选中店铺的id
                long selfPickId = 0L;
                // Scans for the flagged store. If several are flagged, the last one's ID stays in
                // both selfPickId and the map.
                for (int i = 0; i < mResultListBeanList.size(); i++) {
                    if (mResultListBeanList.get(i).isSelected()) {
                        selfPickId = mResultListBeanList.get(i).getId();
                        //                店铺的id
                        mStringStringMap.put("selfPickId", String.valueOf(selfPickId));
                    }
                }

                // An ID of 0 means no entry was flagged, so the submission stops and the store
                // prompt is shown instead.
                if (selfPickId == 0) {
                    selecedSelfDialog();
                    return;
                }

                break;
        }
        if (mSingleCouponsList.size() ==0 || mCouponsList.size() ==0) {
//            传递红包的数组
             int mOut=0;
            // Keys are indexed in one running sequence, red packets first. For example, red packet
            // "7" and coupons "12","15" give couponIds[0]=7, couponIds[1]=12 and couponIds[2]=15.
            for (int i = 0; i < mSingleCouponsList.size(); i++) {
                mStringStringMap.put("couponIds" + "["+ mOut +"]", mSingleCouponsList.get(i));
                mOut++;
            }
//            传递优惠券的数组
            for (int i = 0; i < mCouponsList.size(); i++) {
                mStringStringMap.put("couponIds"  + "[" + mOut +"]" , mCouponsList.get(i));
                mOut++;

            }

        }
        mOrderBusinessService.getOrderCreate(mCartSubmitOrdersActivity
                , mStringStringMap
                , new TypeToken<SubmitBean>() {
                }
                , new HttpCallBack<SubmitBean>() {
                    @Override
                    public void businessSuccess(SubmitBean mItemSubmitCallBack) {
                        String status = mItemSubmitCallBack.getResponse().getStatus();
                        String sn = mItemSubmitCallBack.getResponse().getSn();
                        // Only these two statuses lead on to payment. Any other status returned
                        // with a success leaves the screen as it is.
                        if (status.equals("pendingPayment") || status.equals("waitingPrint")) {
                            Intent intent = new Intent(mCartSubmitOrdersActivity, OrderPayActivity.class);
                            // Uses the first goods item's thumbnail for the payment screen, so the
                            // settlement goods list must not be empty.
                            String mImageUrl = mCartSubmitOrdersData.getResponse().getOrderInfo().getGoodsList().get(0).getThumbnail();
                            intent.putExtra("imageUrl", mImageUrl);
                            intent.putExtra("orderSn", sn);
                            // Sends the payable text read when submit was pressed, which is the
                            // last value shown by showData or a recalculation.
                            intent.putExtra("amountMoney", mAmountText);
                            startActivity(intent);
                            dismissProgressDialog();
                            finishActivity();
                        }
                    }

                    @Override
                    public void businessError(ErrorBean mItemSubmitCallBack) {
                        dismissProgressDialog();
                        ToastUtils.show(mCartSubmitOrdersActivity, mItemSubmitCallBack.getMsg());
                    }
                });


    }



    //    提交订单
    private void submitOrder() {
        LoginIdentification mLoginIdentification = new LoginIdentification();
        Map<String, String> mStringStringMap = mLoginIdentification.getLoginThreeElements();
//        获取备注的文本信息
        String mCommentsBoxText = mCommentsBox.getText().toString().trim();
//        应付的金额
        String mAmountText = mAmount.getText().toString().trim();

        // The product-page flow sends the order as a JSON body built here, while the login
        // parameters still travel in the map.
        SubmitOrderJsonBean mSubmitOrderJsonBean = new SubmitOrderJsonBean();

        List<String> mCouponIds = new ArrayList<>();

        if (mSingleCouponsList.size() ==0 || mCouponsList.size() ==0) {

            for (int i = 0; i < mSingleCouponsList.size(); i++) {
                mCouponIds.add(mSingleCouponsList.get(i));
            }

//            传递优惠券的数组
            for (int i = 0; i < mCouponsList.size(); i++) {
                mCouponIds.add(mCouponsList.get(i));
            }

        }

        // The same product list that was sent to the settlement request becomes the order's
        // products.
        List<SubmitOrderJsonBean.ProductsBean> mProduct=mGson.fromJson(mJson,new TypeToken<List<SubmitOrderJsonBean.ProductsBean>>(){}.getType());
//        设置优惠券
        mSubmitOrderJsonBean.setCouponIds(mCouponIds);
//        设置运费
        mSubmitOrderJsonBean.setFreight(0);

        mSubmitOrderJsonBean.setOsType("android");

        mSubmitOrderJsonBean.setMemo(mCommentsBoxText);

        mSubmitOrderJsonBean.setProducts(mProduct);

        // mPostion is -1 when the address came back from the address page. In that case, or with
        // an empty address list, the ID from that event is used; otherwise the entry at mPostion
        // in the loaded list is used.
        if(mPostion==-1 || mShippingAddressData.getResponse().getList().size() == 0) {
//           用户自主选择了地址
            mSubmitOrderJsonBean.setReceiverId(mReceiverId);
        }else{
            mSubmitOrderJsonBean.setReceiverId(String.valueOf(mShippingAddressData.getResponse().getList().get(mPostion).getReceiverId()));
        }
        switch (mode) {
//            模式默认模式，门店自提提交后台
            case DEFAULTMODE:
                // Returns before sending, so the "mode" entry written here is not used; the user
                // is asked to pick a store.
                mStringStringMap.put("mode", SELF);

                selecedSelfDialog();
                return;
            case THEIREXTRACTION:
                mSubmitOrderJsonBean.setMode(MERCHANT);
                break;
            case TAKETHEIRADDRESS:
                mStringStringMap.put("mode", SELF);
                // Store pickup puts the mode both in the map and in the JSON body. The store ID
                // comes from the flagged list entry, not from mSelfPickId.
                mSubmitOrderJsonBean.setMode(SELF);
                //保存店铺的id
                for (int i = 0; i < mResultListBeanList.size(); i++) {
                    if (mResultListBeanList.get(i).isSelected()) {
                        mSubmitOrderJsonBean.setSelfPickId(mResultListBeanList.get(i).getId());
                    }
                }

                // A self-pick ID of 0 means no flagged store was found, so the order is not sent.
                if (mSubmitOrderJsonBean.getSelfPickId() == 0) {
                    selecedSelfDialog();
                    return;
                }

                break;
        }
        String mToJson = mGson.toJson(mSubmitOrderJsonBean);
        mOrderBusinessService.submitOrderV3(mCartSubmitOrdersActivity
                , mStringStringMap
                ,mToJson
                , new TypeToken<SubmitBean2>() {
                }
                , new HttpCallBack<SubmitBean2>() {
                    @Override
                    public void businessSuccess(SubmitBean2 mItemSubmitCallBack) {
                        String status = mItemSubmitCallBack.getResponse().getStatus();
                        String sn = mItemSubmitCallBack.getResponse().getSn();
                        // pendingPayment goes to the payment screen. pendingShipment means the
                        // order needs no payment and shows the success dialog instead; other
                        // statuses change nothing.
                        if (status.equals("pendingPayment")) {
                            Intent intent = new Intent(mCartSubmitOrdersActivity, OrderPayActivity.class);
                            String mImageUrl = mCartSubmitOrdersData.getResponse().getOrderInfo().getGoodsList().get(0).getThumbnail();
                            intent.putExtra("imageUrl", mImageUrl);
                            intent.putExtra("orderSn", sn);
                            intent.putExtra("amountMoney", mAmountText);
                            startActivity(intent);
                            dismissProgressDialog();
                            finishActivity();

                        }else if(status.equals("pendingShipment")) {
                            paySuccessDialog(sn);
                        }
                    }

                    @Override
                    public void businessError(ErrorBean mItemSubmitCallBack) {
                        dismissProgressDialog();
                        ToastUtils.show(mCartSubmitOrdersActivity, mItemSubmitCallBack.getMsg());
                    }
                });

    }



    @Override
    public void onItemClick(Object o, int position) {

    }

    //    选择门店，但是没有选择最终门店弹出的dialog
    private void selecedSelfDialog() {
        // Shown when store pickup is in effect but no store is flagged. Position 0, the "选择门店"
        // entry, reopens the delivery popup.
        mAlertView = new AlertView("", "您选择了门店，请先选择自提门店", "暂不选择"
                , new String[]{"选择门店"}
                , null, CartSubmitOrdersActivity.this, AlertView.Style.Alert,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            showPopFormBottom();
                        }
                    }
                });
        mAlertView.show();
    }

    //    支付成功的dialog()
    private void paySuccessDialog(final String sn) {
        // Offers two exits after a zero-payment order: view that order by its sn or return to the
        // main screen's "display_my" page; both close this screen.
        PaySucceeDialog mPaySucceeDialog = new PaySucceeDialog(mCartSubmitOrdersActivity);
        mPaySucceeDialog.setStatusTitle("免支付下单成功")
                .setStatusDetails("恭喜您成功购买改商品", "我们会尽快给您发货的")
                .setStatusTopBtnText("查看订单")
                .setStatusBottomBtnText("返回首页");
        mPaySucceeDialog.show();

        mPaySucceeDialog.setOnSuccessClickListener(new PaySucceeDialog.OnSuccessClickListener() {
            @Override
            public void OnSuccessClick(PaySucceeDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.back_homepage_layout:
                        Intent mainIntent = new Intent(mCartSubmitOrdersActivity, MainActivity.class);
                        mainIntent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
                        startActivity(mainIntent);
                        finishActivity();
                        break;
                    case R.id.view_order_layout:
                        Intent mViewOrderIntent = new Intent(mCartSubmitOrdersActivity, OrderStateDetailsActivity.class);
                        mViewOrderIntent.putExtra("orderSn", sn);
                        startActivity(mViewOrderIntent);
                        finishActivity();
                        break;
                }
            }
        });

    }

    /**
     * Dims the window behind the popup by lowering the alpha; the dismiss listener in
     * showPopFormBottom sets it back to 1.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


    //   弹出popWindow
    private void showPopFormBottom() {
        // Needs the delivery data from getTheirDeliveryAddress. The current mode and the store
        // list are passed to the popup as well.
        if (mTheirDeliveryData != null) {

            takePhotoPopWin = new CartTakePhotoPopWin(CartSubmitOrdersActivity.this
                    ,mTheirDeliveryData,mResultListBeanList,mode);
            takePhotoPopWin.setBackgroundDrawable(new BitmapDrawable());
            takePhotoPopWin.setOutsideTouchable(true);
            takePhotoPopWin.setFocusable(true);
            //显示的位置
            takePhotoPopWin.showAtLocation((View) findViewById(R.id.submit_order_layout),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            //透明化
            setBackgroundAlpha(0.7f);
            //设置pop关闭监听，用于改变背景透明度
            takePhotoPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full opacity whenever the popup closes, however it was closed.
                    params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
            });

        } else {
            ToastUtils.show(mCartSubmitOrdersActivity,"获取提货地址信息失败");
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getUpdateDistributionAddressEvent(UpdateDistributionAddressEvent mUpdateDistributionAddressEvent) {
        String freight;
        String selfName;
//0:商家配送 1:门店自提
        int mDeliverGoods = mUpdateDistributionAddressEvent.getmDeliverGoods();
        if (GOODS == mDeliverGoods) {
            mode = THEIREXTRACTION;
            mMerchantShipping.setText(theirextraction);

            freight = "(运费待议)";
            mAreight.setText(freight);

//          优惠券
            couponsSerivce();

        } else if (TAKETHEIRADDRESS == mDeliverGoods) {
            //保存店铺的id
            mode = TAKETHEIRADDRESS;
            // Kept for goodsColorChoices, which sends this ID instead of scanning the store list.
            mSelfPickId = mUpdateDistributionAddressEvent.getmSelfPickId();
            freight = "免运费";
            mAreight.setText(freight);
            //            优惠券
            couponsSerivce();
//            根据选中状态获取店铺名称
            for (int i = 0; i < mResultListBeanList.size(); i++) {
                if (mResultListBeanList.get(i).isSelected()) {
                    selfName = mResultListBeanList.get(i).getName();
                    mMerchantShipping.setText( taketheiraddress+"(" + selfName + ")");
                    break;
                }else{
                    mMerchantShipping.setText( taketheiraddress+"(未选择)");
                }
            }
        }else  if(DEFAULTMODE == mDeliverGoods){
//            默认选择门店自提，就需要给用户将门店选择文字显示出来
             mode=DEFAULTMODE;
            mMerchantShipping.setText(defaultMode);
       }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getCartAllCouponsEvent(CartAllCouponsEvent mCartAllCouponsEvent) {
        // Rebuilt from the returned lists, so coupons that were deselected on the coupon page are
        // dropped here.
        mCouponsList.clear();
        ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.CommonCouponsBean> mCoupons = mCartAllCouponsEvent.getmCoupons();
        ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons = mCartAllCouponsEvent.getmSingleCoupons();

        // Stores the returned selection in the settlement data, so that the next visit to the
        // coupon page starts from it.
        mCartSubmitOrdersData.getResponse().getOrderInfo().setCommonCoupons(mCoupons);
        mCartSubmitOrdersData.getResponse().getOrderInfo().setSingleCoupons(mSingleCoupons);
        StringBuilder mCouponNumbers=new StringBuilder();

        for (int i = 0; i <mCoupons.size() ; i++) {
            if (mCoupons.get(i).isSelected()) {
                int couponId = mCoupons.get(i).getCouponId();
                mCouponsList.add(String.valueOf(couponId));
            }
        }
//            红包
        for (int i = 0; i <mSingleCoupons.size() ; i++) {
            if (mSingleCoupons.get(i).isSelected()) {
                int couponId = mSingleCoupons.get(i).getCouponId();
                mCouponsList.add(String.valueOf(couponId));
            }
        }

        int size = mCouponsList.size();
        // Same label rule as in showData: the unselected count is shown, in red when it is not
        // zero.
        if (size != 0) {

//            可抵扣的优惠券张数
            int mCoupons1 = mCoupons.size() + mSingleCoupons.size() - size;

            mCouponNumbers.append("共" + mCoupons1 + "张 " + "选择了" + size + "张优惠券");

            TexetStyle(mCouponNumbers,mCoupons1);
            if (mCoupons1!=0){
                mCouponText.setTextColor(getResources().getColor(R.color.red));
            }else{
                mCouponText.setTextColor(getResources().getColor(R.color.balck));
            }
        } else {
//            可抵扣的优惠券张数
            int mCoupons1 = mCoupons.size() + mSingleCoupons.size() - size;
            mCouponNumbers.append("共" + mCoupons1 + "张 " + "点击选择优惠券");
            TexetStyle(mCouponNumbers,mCoupons1);

            if (mCoupons1!=0){
                mCouponText.setTextColor(getResources().getColor(R.color.red));
            }else{
                mCouponText.setTextColor(getResources().getColor(R.color.balck));
            }
        }
//        完成交互
        couponsSerivce();

    }

//    设置局部颜色
    private  void TexetStyle(StringBuilder mCouponNumbers,int mCoupons1 ){
//设置部分字体颜色
        TextDecorator.decorate(mSelectCoupon, mCouponNumbers.toString())
                .setTextColor(R.color.red, "共"+mCoupons1+"张 ")
                .build();

    }

    //    地址选择返回
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getmAddressReturnEventvent(AddressReturnEvent mAddressReturnEvent) {

        // -1 means the address was picked on the address page. The submit paths then send
        // mReceiverId instead of looking up mShippingAddressData by position.
        mPostion = mAddressReturnEvent.getmPostion();
        mReceiverId = mAddressReturnEvent.getReceiverId();
        mHaveAddress.setVisibility(View.VISIBLE);
        mNO_HaveAddress.setVisibility(View.GONE);
        // Both branches show the same three fields from the event.
        if (mPostion == -1) {
            mMemberName.setText(mAddressReturnEvent.getConsignee());
//        收货人电话
            mMemberPhone.setText(mAddressReturnEvent.getPhone());
//        收货人地址
            mShippingAddressText.setText(mAddressReturnEvent.getAddress());
        } else {
            mMemberName.setText(mAddressReturnEvent.getConsignee());
//        收货人电话
            mMemberPhone.setText(mAddressReturnEvent.getPhone());
//        收货人地址
            mShippingAddressText.setText(mAddressReturnEvent.getAddress());
        }

    }


    public void getTheirDeliveryAddress() {
        // Uses the raw callback instead of HttpCallBack, so the JSON is parsed here. The parsed
        // object is stored even when the result code is not a success; the two branches only log.
        mOrderBusinessService.getTheirDeliveryData(new Callback() {
            @Override
            public void onSuccess(HttpInfo mHttpInfo) throws IOException {
                String retDetail = mHttpInfo.getRetDetail();
                Type mType = new TypeToken<ResponseClass<TheirDeliveryBean>>() {
                }.getType();
                mTheirDeliveryData = mGson.fromJson(retDetail, mType);
                String resultCode = mTheirDeliveryData.getResponse().getResultCode();
                mTheirDeliveryData.getResponse().getErrorCode();
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    Logs.d("获取成功自提货物信息");
                } else {
                    Logs.d("获取失败自提货物信息");
                }
            }

            @Override
            public void onFailure(HttpInfo mHttpInfo) throws IOException {
                Logs.d("获取失败自提货物信息");
            }
        });
    }


//优惠券信息交互
    private void couponsSerivce(){
        // Chooses the recalculation that matches the flow's request format. Any other state skips
        // recalculation.
        if(mState.equals("cart")) {
            cart();
        }else if(mState.equals("goodsColorChoices")){
            goodsColorChoices();
        }
    }

    /**
     * Product-page recalculation: it builds the same JSON body as submitOrder, but with
     * mCouponsList alone and without osType, and shows the totals that come back.
     */
    private void goodsColorChoices() {
        showProgressDialog();
        LoginIdentification mLoginIdentification = new LoginIdentification();
        Map<String, String> mStringStringMap = mLoginIdentification.getLoginThreeElements();
//        获取备注的文本信息
        String mCommentsBoxText = mCommentsBox.getText().toString().trim();
//        应付的金额
        String mAmountText = mAmount.getText().toString().trim();

        SubmitOrderJsonBean mSubmitOrderJsonBean = new SubmitOrderJsonBean();
        List<SubmitOrderJsonBean.ProductsBean> mProduct=mGson.fromJson(mJson,new TypeToken<List<SubmitOrderJsonBean.ProductsBean>>(){}.getType());
//        设置优惠券
        mSubmitOrderJsonBean.setCouponIds(mCouponsList);
//        设置运费
        mSubmitOrderJsonBean.setFreight(0);

        mSubmitOrderJsonBean.setMemo(mCommentsBoxText);

        mSubmitOrderJsonBean.setProducts(mProduct);

        // Same receiver rule as the submit paths: use mReceiverId when the address page supplied
        // it or the list is empty; otherwise use the entry at mPostion.
        if(mPostion==-1 || mShippingAddressData.getResponse().getList().size() == 0) {
//           用户自主选择了地址
            mSubmitOrderJsonBean.setReceiverId(mReceiverId);
        }else{
            mSubmitOrderJsonBean.setReceiverId(String.valueOf(mShippingAddressData.getResponse().getList().get(mPostion).getReceiverId()));
        }

        switch (mode) {
//            模式默认模式，门店自提提交后台
            case DEFAULTMODE:
                mSubmitOrderJsonBean.setMode(SELF);
                // Unlike submitOrder, the default mode still sends the request. The dialog is
                // closed here and then closed again by the response.
                dismissProgressDialog();
                break;
            case THEIREXTRACTION:
                mSubmitOrderJsonBean.setMode(MERCHANT);
                break;
            case TAKETHEIRADDRESS:
                mSubmitOrderJsonBean.setMode(SELF);
                // Uses the store ID from the delivery event rather than the flags in the store
                // list.
                mSubmitOrderJsonBean.setSelfPickId(mSelfPickId);

                break;
        }
        String mToJson = mGson.toJson(mSubmitOrderJsonBean);

        mOrderBusinessService.orderAmountV3(mCartSubmitOrdersActivity
                , mStringStringMap
                ,mToJson
                , new TypeToken<AmountPayableBean3>() {
                }
                , new HttpCallBack<AmountPayableBean3>() {
                    @Override
                    public void businessSuccess(AmountPayableBean3 mOrderAmountBean) {
                        double mTotalPrice = mOrderAmountBean.getResponse().getResult().getTotalPrice();
                        double amount = mOrderAmountBean.getResponse().getResult().getAmount();
                        double mCouponMoney = mOrderAmountBean.getResponse().getResult().getCouponDiscount();
                        mOrderAmountBean.getResponse().getResult().getFreight();
                        double mMemberDiscount = mOrderAmountBean.getResponse().getResult().getMemberDiscount();
                        double mPromotionDiscount = mOrderAmountBean.getResponse().getResult().getPromotionDiscount();
                        mOrderAmountBean.getResponse().getResult().getQuantity();

                        int point = mOrderAmountBean.getResponse().getResult().getPoint();
                        int activityPoint = mOrderAmountBean.getResponse().getResult().getActivityPoint();

                        // The response's total price goes to the goods amount and its amount to
                        // the payable line. Its promotion discount fills the activities line, and
                        // the promotions line is left as it was.
                        mAmountGoods.setText(NumericalValueUtil.getReservedValue(mTotalPrice));
                        mDiscountCoupon.setText(NumericalValueUtil.getReservedValue(mCouponMoney));
                        mVipDiscounts.setText(NumericalValueUtil.getReservedValue(mMemberDiscount));
                        mActivities.setText(NumericalValueUtil.getReservedValue(mPromotionDiscount));
                        mAmount.setText(NumericalValueUtil.getReservedValue(amount));
                        mPoints.setText(String.valueOf(point));
                        mActivityPoints.setText(String.valueOf(activityPoint));
//                        根据配送模式显示运费
                        switch (mode) {
                            case DEFAULTMODE:
                                break;
                            case THEIREXTRACTION:
                                mAreight.setText("运费待议");
                                break;
                            case TAKETHEIRADDRESS:
                                mAreight.setText("免运费");
                                break;
                        }

                        dismissProgressDialog();
                    }

                    @Override
                    public void businessError(ErrorBean mOrderAmountBean) {
                        dismissProgressDialog();
                        ToastUtils.show(mCartSubmitOrdersActivity, mOrderAmountBean.getMsg());

                    }
                });
    }

    /**
     * Cart recalculation: mode and coupon IDs are sent as form parameters, and only the coupon
     * discount, the payable amount and the points are updated from the reply.
     */
    private void cart() {
        showProgressDialog();
        LoginIdentification mLoginIdentification = new LoginIdentification();
        Map<String, String> mStringStringMap = mLoginIdentification.getLoginThreeElements();
//        传递了mode
        switch (mode) {
//            模式默认模式，门店自提提交后台
            case DEFAULTMODE:
                // The default mode is sent as SELF, the same as store pickup, but no store ID is
                // sent in either case.
                mStringStringMap.put("mode", SELF);
                break;
            case THEIREXTRACTION:
                mStringStringMap.put("mode", MERCHANT);
                break;
            case TAKETHEIRADDRESS:
                mStringStringMap.put("mode", SELF);
                break;
        }

        StringBuilder mBuilder=new StringBuilder();
//        拼接优惠券id
                for (int i = 0; i < mCouponsList.size(); i++) {
                    // Every ID is followed by a comma, the form the server splits. For example,
                    // ["12","15"] becomes "12,15,". An empty list sends an empty string.
                    if (i == 0) {
                        mBuilder.append(mCouponsList.get(i));
                        if (i != mCouponsList.size()) {
                            mBuilder.append(",");
                        }
                    } else {
                        mBuilder.append(mCouponsList.get(i));
                        if (i != mCouponsList.size()) {
                            mBuilder.append(",");
                        }
                    }
                }
                mStringStringMap.put("couponIds",  mBuilder.toString());

        // Freight is always sent as 0, matching the cart submission.
        mStringStringMap.put("freight", "0");

        mOrderBusinessService.orderCalculate(mCartSubmitOrdersActivity
                , mStringStringMap
                , new TypeToken<SelectedCouponBean>() {
                }
                , new HttpCallBack<SelectedCouponBean>() {

                    @Override
                    public void businessSuccess(SelectedCouponBean mOrderAmountBean) {

                        double mCouponMoney = mOrderAmountBean.getResponse().getCouponDiscount();

                        double amount = mOrderAmountBean.getResponse().getAmount();

                        int point = mOrderAmountBean.getResponse().getPoint();
                        int activityPoint = mOrderAmountBean.getResponse().getActivityPoint();
                        mDiscountCoupon.setText(NumericalValueUtil.getReservedValue(mCouponMoney));

                        mAmount.setText(NumericalValueUtil.getReservedValue(amount));
                        mPoints.setText(String.valueOf(point));
                        mActivityPoints.setText(String.valueOf(activityPoint));

                        dismissProgressDialog();
                    }

                    @Override
                    public void businessError(ErrorBean mOrderAmountBean) {
                        dismissProgressDialog();
                        ToastUtils.show(mCartSubmitOrdersActivity, mOrderAmountBean.getMsg());
                    }
                });
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }


}
