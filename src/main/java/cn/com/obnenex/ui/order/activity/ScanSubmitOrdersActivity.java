/*
 * Builds the order-confirmation screen for three entry paths picked by the "state" extra ("cart",
 * "goodsColorChoices", "scan"). Each path fetches its own prep data into mCartSubmitOrdersData,
 * then loads the shipping address list, and that callback runs showData to fill the goods list,
 * totals and coupon summary. Delivery mode, chosen store, address and coupon choices come back
 * through event-bus handlers, which rewrite the shared fields mode, mResultListBeanList, mPostion,
 * mReceiverId and mCouponsList. The submit button reads those fields: scan orders go out as form
 * fields through orderPrepSubmit, and the other paths go out as a JSON body through submitOrderV3.
 * A successful submit either opens the payment screen and finishes, or for status pendingShipment
 * shows a success dialog whose buttons navigate away.
 */
package cn.com.obnenex.ui.order.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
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

import cn.com.taltetor.utillibrary.util.CapitalizeNumbersUtil;
import cn.com.taltetor.utillibrary.util.Logs;
import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.LocalBean.ScanOrderBean;
import cn.com.obnenex.bean.LocalBean.SubmitOrderJsonBean;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.CartSubmitOrdersBean;
import cn.com.obnenex.bean.Responses.CartSubmitOrdersBean2;
import cn.com.obnenex.bean.Responses.ErrorBean;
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
import cn.com.obnenex.ui.cart.activitys.CartSelectCouponActivity;
import cn.com.obnenex.ui.cart.adapters.CartSubmitOrderGoodsListAdapter;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.view.CustomExpandableListView;
import cn.com.obnenex.view.PaySucceeDialog;
import cn.com.obnenex.view.popmenu.TakePhotoPopWin;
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
 * Also implements OnItemClickListener so it can serve as the listener of the missing-address alert
 * in onClick; its own onItemClick has an empty body, so that alert's button only closes the alert.
 */
public class ScanSubmitOrdersActivity  extends BaseActivity implements View.OnClickListener, OnItemClickListener {
    public static final int BUY_NOW = 0;                                               //立即购买
    private static final int GOODS = 0;                                                //商品
    /**
     * Besides naming the cart entry, this value is what getData assigns to mode, and it equals
     * TAKETHEIRADDRESS (1), so every switch on mode treats a fresh screen as self-pickup.
     */
    private static final int MAIN_SHOPPING_CART = 1;                                   //购物车
    private static final int COUPONS = 2;                                              //优惠券
    private CustomExpandableListView mElItems;                                         //列表展示
    private TextView mSellingTotals;                                                   //销售总额
    private TextView mAmountGoods;                                                     //商品金额
    private TextView mDiscountCoupon;                                                  //优惠券折扣
    private TextView mVipDiscounts;                                                    //VIP折扣
    private TextView mActivities;                                                      //活动
    private TextView mAreight;                                                         //运费
    private TextView mAmount;                                                          //总额
    /**
     * Set to 1 by getRequestShippingAddress; only that first page of ten addresses is ever
     * requested, so a default address beyond it is not found.
     */
    private int page;                                                                  //listt页数
    private final int State = -1;
    private final int initiaPage = 1;                                                  //初始化页面
    private final String size = "10";                                                  //加载条数
    private RelativeLayout mDeliveryAddressButton;                                     //配送方式
    private RelativeLayout mNext;                                                      //提交订单返回
    private TextView mMerchantShipping;                                                //商家配送
    private RelativeLayout mHaveAddress;                                               //有设置有地址时的布局
    private RelativeLayout mNO_HaveAddress;                                            //未设置地址时的布局
    private TextView mMemberName;                                                      //收货人姓名
    private TextView mMemberPhone;                                                     //手机号
    private TextView mShippingAddressText;                                             //收货人地址
    //优惠券
    private RelativeLayout mDiscountCouponBtn;                                         //优惠券按钮
    private TextView mSelectCoupon;                                                    //选择券或所有券
    private TextView mCouponText;                                                      //文字

    private RelativeLayout mDiscountSaleVoLayout;
    private TextView mDiscountName;
    private TextView mDiscount;

    private static final String DEFAULT_STATE = "default_state";
    private static final String SELF = "self";
    private static final String MERCHANT = "merchant";
    private EditText mCommentsBox;                                                     //备注信息
    private Button mSubmitOrdersButton;                                                //提交订单按钮
    private ScanSubmitOrdersActivity mCartSubmitOrdersActivity;
    private APIOrderBusinessModelmpl mOrderBusinessService;                            //业务
    /**
     * Delivery mode read by both submit paths and by getScanOrderBusiness: -1 means store pickup
     * with no store chosen, 0 merchant delivery, 1 self-pickup; getUpdateDistributionAddressEvent
     * is what changes it after getData.
     */
    private int mode;
    /**
     * The default address found in the last address list load; while null the no-address layout is
     * shown, and that visible layout blocks submitting.
     */
    private ShippingAddressBean.ResponseBean.ListBean shippingAddressItem;             //地址
    private ResponseClass<CartSubmitOrdersBean> mOrderBusinessData;                    //反馈成功的数据
    private ResponseClass<ShippingAddressBean> mShippingAddressData;                   //收货地址
    private ResponseClass<TheirDeliveryBean> mTheirDeliveryData;                       //自提
    private ResponseClass<TheirDeliveryBean> mNewTheirDeliveryData;                    //传递自提数据
    /**
     * Prep response of whichever entry path ran; showData, the coupon button, both submit paths
     * and the coupon event all dereference it, so they rely on a prep request having succeeded
     * first.
     */
    private CartSubmitOrdersBean2 mCartSubmitOrdersData;
    private TextView mPoints;                                                          //积分抵扣金钱

    private WindowManager.LayoutParams params;
    private RelativeLayout mActivityPointsLayout;
    private TextView mActivityPoints;

    /**
     * Starts as an empty list so loops over it before the store list arrives run zero times;
     * getSelfpickList replaces it with the server list, and the same object is handed to the
     * delivery popup.
     */
    private List<SelfpickListBean.ResponseBean.ResultListBean> mResultListBeanList = new ArrayList<>();
    private List<SelfpickListBean.ResponseBean.ResultListBean> mNewResultListBeanList;
    /**
     * Index of the default address in the loaded list, or the value carried by AddressReturnEvent;
     * the submit paths send the prep data's receiver for any value except -1, and mReceiverId for
     * -1. Its initial value is 0.
     */
    private int mPostion;
    private String mJson;
    private long mSelfPickId;
    private String mReceiverId;                                                        //选择地址的id
    private String mPrepId;
    private String mState;
    private static final int DEFAULTMODE = -1;
    private static final String defaultMode = "门店自提(未选择)";

    private static final int THEIREXTRACTION = 0;
    private static final String theirextraction = "商家配送(默认顺丰到付)";

    private static final int TAKETHEIRADDRESS = 1;
    private static final String taketheiraddress = "上门自提";

    private AlertView mAlertView;                                                      //退出弹出框
    private final int mCouponsMode = GOODS;
    private static final int SINGLECOUPONS = 1;                                        //单品
    private String mQuantity;
    private String mProductId;
    List<String> mSingleCouponsList = new ArrayList<>();//单品列表
    /**
     * Holds the IDs of every selected coupon, common and single alike, as strings; showData
     * appends to it and getCartAllCouponsEvent clears and rebuilds it.
     */
    List<String> mCouponsList = new ArrayList<>();//全品列表
    /**
     * Shared for parsing the "json" extra, the self-pickup data and for serializing request
     * bodies; getScanOrderBusiness swaps in a new instance.
     */
    private Gson mGson = new Gson();

    @Override
    protected int getLayoutResId() {
        return R.layout.cart_order_page_layout;
    }

    @Override
    protected int setStatusBarColor() {  //状态栏颜色
        return R.color.color_Bar;
    }

    @Override
    protected boolean isStatusBar() {//是否沉浸式
        return false;
    }

    @Override
    protected boolean subscribeEvent() {
        return true;     //开启事件总线
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected void setNetworkChanged(int netStatus) {

    }

    //底部滑动返回
    @Override
    public boolean isActivitySlideBack() {
        exitPrompt();
        return true;
    }

    @Override
    protected void initView() {
        // getData and the network callbacks write into these views, so these lookups have to
        // happen before them.
        mCartSubmitOrdersActivity = ScanSubmitOrdersActivity.this;
        mSubmitOrdersButton = findViewById(R.id.submit_orders_button);
        mNext = findViewById(R.id.submit_order_back_task);
        mHaveAddress = findViewById(R.id.have_address);
        mNO_HaveAddress = findViewById(R.id.no_have_address);
        mMemberName = findViewById(R.id.member_name);
        mMemberPhone = findViewById(R.id.member_phone);
        mShippingAddressText = findViewById(R.id.shipping_address_text);
        mElItems = findViewById(R.id.elItems);                   //订单列表展示
        mDeliveryAddressButton = findViewById(R.id.delivery_address_button);
        mSellingTotals = findViewById(R.id.selling_totals);
        mAmountGoods = findViewById(R.id.amount_goods);
        mDiscountCoupon = findViewById(R.id.discount_coupon);
        mVipDiscounts = findViewById(R.id.vip_discounts);
        mActivities = findViewById(R.id.activities);
        mAreight = findViewById(R.id.freight);
        mAmount = findViewById(R.id.amount);
        mCommentsBox = findViewById(R.id.comments_box);
        mMerchantShipping = findViewById(R.id.merchant_shipping);
        mDiscountCouponBtn = findViewById(R.id.discount_coupon_button);
        mSelectCoupon = findViewById(R.id.select_coupon);
        mCouponText = findViewById(R.id.coupon_text);
        mDiscountSaleVoLayout = findViewById(R.id.discount_sale_vo_layout);
        mDiscountName = findViewById(R.id.discount_name);
        mDiscount = findViewById(R.id.discount);

        mPoints = findViewById(R.id.points);
        mActivityPointsLayout = findViewById(R.id.activity_points_layout);
        mActivityPoints = findViewById(R.id.activity_points);
    }

    @Override
    protected void getData() {
        mOrderBusinessService = new APIOrderBusinessModelmpl();    //业务
        Intent intent = getIntent();
        // Product JSON sent by the "goodsColorChoices" path and parsed again in submitOrder.
        mJson = intent.getStringExtra("json");
        mState =intent.getStringExtra("state");
        mPrepId =getIntent().getStringExtra("prepId");

        // Self-pickup is the starting mode, which is why the label below reads 上门自提.
        mode = MAIN_SHOPPING_CART;
        mMerchantShipping.setText(taketheiraddress);
        // The "state" extra is required: a missing one leaves mState null and equals throws. A
        // value matching none of the three strings starts no prep request, so
        // mCartSubmitOrdersData stays null.
        if(mState.equals("cart")){
            getCartOrderBusiness();
        }else if(mState.equals("goodsColorChoices")){
            getOrderBusiness();
        }else if(mState.equals("scan")){
            getScanOrderBusiness();
        }
        // This runs alongside the order prep request, and either may answer first.
        // mResultListBeanList stays empty until it succeeds, and the popup, the delivery event and
        // submit in self-pickup mode all iterate over it.
        getSelfpickList();
    }

    //获取自提数据
    private void getSelfpickList() {
        mOrderBusinessService.commonSelfpickList(mCartSubmitOrdersActivity, null, new TypeToken<SelfpickListBean>() {
        }, new HttpCallBack<SelfpickListBean>() {
            @Override
            public void businessSuccess(SelfpickListBean result) {
                // Replaces the list object; the popup only sees the new list when it is opened
                // after this point, since showPopFormBottom reads the field at that moment.
                mResultListBeanList = result.getResponse().getResultList();
                // Clears the first store's selection so no store starts out chosen. An empty list
                // has no store to clear.
                if (!mResultListBeanList.isEmpty()) {
                    mResultListBeanList.get(0).setSelected(false);
                }
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                ToastUtils.show(mCartSubmitOrdersActivity,errorBean.getMsg());
            }

        });
    }

    //获取二维码下单初始化数据
    private void getScanOrderBusiness(){
        showProgressDialog();
        // Replaces both the Gson and the service instance that getData set up; later calls use
        // these new objects.
        mGson = new Gson();
        mOrderBusinessService = new APIOrderBusinessModelmpl();
        LoginIdentification loginIdentification = new LoginIdentification();    //获取标识ID
        Map<String, String> results = loginIdentification.getLoginThreeElements();
        ScanOrderBean scanOrderBean =new ScanOrderBean();
        // mode 0 maps to MERCHANT and 1 to SELF; with mode -1 no case matches and the bean is sent
        // with no mode set.
        switch (mode) {
            case 0:
                scanOrderBean.setMode(MERCHANT);
                break;
            case 1:
                scanOrderBean.setMode(SELF);
                break;
        }
        scanOrderBean.setPrepId(mPrepId);
        //匹配 优惠券集合
        List<String> couponIds = new ArrayList<>();
        // IDs are copied only when at least one of the two lists is empty. Example: singles empty
        // and mCouponsList ["7","9"] gives ["7","9"]; both lists non-empty gives an empty list.
        if (mSingleCouponsList.size() == 0 || mCouponsList.size() == 0) {
            for (int i = 0; i < mSingleCouponsList.size(); i++) {
                couponIds.add(mSingleCouponsList.get(i));
            }
            for (int i = 0; i < mCouponsList.size(); i++) {
                couponIds.add(mCouponsList.get(i));
            }
        }
        scanOrderBean.setCouponIds(couponIds);
        String json=mGson.toJson(scanOrderBean);
        // The serialized ScanOrderBean is the request body and the login map supplies the identity
        // fields.
        mOrderBusinessService.scanOrderPrep(mCartSubmitOrdersActivity, results,json, new TypeToken<CartSubmitOrdersBean2>() {
        }, new HttpCallBack<CartSubmitOrdersBean2>() {
            @Override
            public void businessSuccess(CartSubmitOrdersBean2 result) {
                mCartSubmitOrdersData = result;
                //请求自提数据
                getTheirDeliveryAddress();

                getRequestShippingAddress();

                // On this path the progress dialog closes as soon as the follow-up requests are
                // sent, not when the address list answers as on the other two paths.
                dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                ToastUtil.show(errorBean.getMsg());
                dismissProgressDialog();
            }
        });
    }


    private void getCartOrderBusiness() {
        // The dialog stays up on success until getRequestShippingAddress answers; only a failure
        // here closes it directly.
        showProgressDialog();
        LoginIdentification loginIdentification = new LoginIdentification();    //获取标识ID
        Map<String, String> results = loginIdentification.getLoginThreeElements();

        // Sends only the login fields, so the cart contents come from the server side.
        mOrderBusinessService.getCartOrderInfo(mCartSubmitOrdersActivity, results, new TypeToken<CartSubmitOrdersBean2>() {
        }, new HttpCallBack<CartSubmitOrdersBean2>() {
            @Override
            public void businessSuccess(CartSubmitOrdersBean2 result) {
                mCartSubmitOrdersData = result;
                //请求自提数据
                getTheirDeliveryAddress();

                getRequestShippingAddress();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                dismissProgressDialog();
                ToastUtil.show(errorBean.getMsg());
            }
        });
    }

    /**
     * 获取立即购买下单初始化数据
     */
    public void getOrderBusiness() {
        // Sends the "json" extra as the body; as with the cart path, a success leaves the progress
        // dialog for the address callback to close.
        showProgressDialog();
        LoginIdentification loginIdentification = new LoginIdentification();    //获取标识ID
        Map<String, String> results = loginIdentification.getLoginThreeElements();
        mOrderBusinessService.getOrderSettleAccounts(mCartSubmitOrdersActivity, results, mJson, new TypeToken<CartSubmitOrdersBean2>() {
        }, new HttpCallBack<CartSubmitOrdersBean2>() {
            @Override
            public void businessSuccess(CartSubmitOrdersBean2 result) {
                mCartSubmitOrdersData = result;
                //请求自提数据
                getTheirDeliveryAddress();

                getRequestShippingAddress();

            }

            @Override
            public void businessError(ErrorBean errorBean) {
                dismissProgressDialog();
                ToastUtil.show(errorBean.getMsg());
            }
        });
    }


    /**
     * 获取收货地址
     */
    public void getRequestShippingAddress() {
        LoginIdentification loginIdentification = new LoginIdentification();    //获取标识ID
        Map<String, String> results = loginIdentification.getLoginThreeElements();
        page = initiaPage;
        // Only page 1 with ten entries is requested.
        results.put("page", String.valueOf(initiaPage));
        results.put("size", "10");
        APIShippingAddressModelmpl mServer = new APIShippingAddressModelmpl();
        mServer.getShippingAddressList(mCartSubmitOrdersActivity, results, new TypeToken<ShippingAddressBean>() {
        }, new HttpCallBack<ShippingAddressBean>() {
            @Override
            public void businessSuccess(ShippingAddressBean result) {
                List<ShippingAddressBean.ResponseBean.ListBean> listBean = result.getResponse().getList();
                // If several entries are flagged default, the last one wins. Example: defaults at
                // indexes 1 and 3 leave mPostion 3 and that entry in shippingAddressItem.
                for (int i = 0; i < listBean.size(); i++) {
                    //获取默认地址
                    if (listBean.get(i).isDefaultX()) {
                       mPostion = i;
                       shippingAddressItem = listBean.get(i);
                    }
                }
                //判断是否设置默认而地址(只针对有地址用户设置)
                if(shippingAddressItem == null){
                    mHaveAddress.setVisibility(View.GONE);
                    mNO_HaveAddress.setVisibility(View.VISIBLE);
                }else {
                    mHaveAddress.setVisibility(View.VISIBLE);
                    mNO_HaveAddress.setVisibility(View.GONE);
                    //判断设置默认地址后如何展示
                    showAddressData();
                }
                //获取数据
                showData();
                dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                dismissProgressDialog();
                ToastUtil.show(errorBean.getMsg());
            }
        });
    }

    //填充数据
    private void showData() {
        CartSubmitOrdersBean2.ResponseBean.OrderInfoBean orderInfoBean = mCartSubmitOrdersData.getResponse().getOrderInfo();
        orderInfoBean.getTotalPrice();
        // Quantity is held as a double, so a quantity of 3 is written into the label as 共3.0件.
        double selling_totals = orderInfoBean.getTotalQuantity();       //商品总数
        double amount_goods = orderInfoBean.getTotalAmount();           //商品金额
        double discount_coupon = orderInfoBean.getCouponDiscount();     //优惠券折扣
        double vipDiscount = orderInfoBean.getMemberDiscount();         //VIP折扣
        double activities = orderInfoBean.getPromotionDiscount();       //活动
        double amount = orderInfoBean.getTotalPrice();                    //总额
        String dold = "共"+selling_totals+"件";
        int freight = orderInfoBean.getFreight();                                  //运费
        mElItems.setGroupIndicator(null);
        CartSubmitOrderGoodsListAdapter cartSubmitOrderListAdapter = new CartSubmitOrderGoodsListAdapter(mCartSubmitOrdersActivity, orderInfoBean.getGoodsList());
        mElItems.setAdapter(cartSubmitOrderListAdapter);
        int count = mElItems.getCount();
        // Every group is expanded because setListener consumes group clicks, so a collapsed group
        // could not be opened.
        for (int i = 0; i < count; i++) {
            mElItems.expandGroup(i);
        }
        mSellingTotals.setText(dold);
        mAmountGoods.setText(NumericalValueUtil.getReservedValue(amount));
        mDiscountCoupon.setText(NumericalValueUtil.getReservedValue(discount_coupon));
        mVipDiscounts.setText(NumericalValueUtil.getReservedValue(vipDiscount));
        mActivities.setText(NumericalValueUtil.getReservedValue(activities));
        mAreight.setText(NumericalValueUtil.getReservedValue(freight));
        mAmount.setText(NumericalValueUtil.getReservedValue(amount_goods));

        // With a discount sale, the activity field shows the order discount and mAmount shows its
        // value with a ¥ prefix and a strike-through. Without one, mAmount is hidden and the
        // activity field shows 0.
        if(orderInfoBean.getDiscountSaleVO() != null){
            mDiscountSaleVoLayout.setVisibility(View.VISIBLE);
            String name = orderInfoBean.getDiscountSaleVO().getName();
            double activities2 = orderInfoBean.getOrderDiscount();
            mActivities.setText(NumericalValueUtil.getReservedValue(activities2));
            double discount = orderInfoBean.getDiscountSaleVO().getDiscount();
            mDiscountName.setText(name);
            // The numeric discount is converted by CapitalizeNumbersUtil and suffixed with 折 for
            // display.
            String disc = CapitalizeNumbersUtil.convert(discount);
            String dis = disc + "折";
            mDiscount.setText(dis);

            mAmount.setText("¥"+NumericalValueUtil.getReservedValue(amount));
            //删除线
            mAmount.getPaint().setFlags(mAmount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }else {
            mAmount.setVisibility(View.GONE);
            mActivities.setText(NumericalValueUtil.getReservedValue(0));

            mDiscountSaleVoLayout.setVisibility(View.GONE);
        }

        cartSubmitOrderListAdapter.refresh();

        ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.CommonCouponsBean> commonCoupons = orderInfoBean.getCommonCoupons();

        ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> singleCoupons = orderInfoBean.getSingleCoupons();
        StringBuilder stringBuilder = new StringBuilder();
        // Common and single coupons flagged selected both feed mCouponsList; nothing clears the
        // list first here.
        for (int i = 0; i < commonCoupons.size(); i++) {
            if(commonCoupons.get(i).isSelected()){
                int couponId = commonCoupons.get(i).getCouponId();
                mCouponsList.add(String.valueOf(couponId));
            }
        }
        for (int i = 0; i < singleCoupons.size(); i++) {
            if(singleCoupons.get(i).isSelected()){
                int couponId = singleCoupons.get(i).getCouponId();
                mCouponsList.add(String.valueOf(couponId));
            }
        }
        int selected = mCouponsList.size();
        if (selected != 0) {
            // Worked example: 3 common and 2 single coupons with 2 selected give surplus 3 and the
            // text 共3张 选择了2张优惠券, coloured red because surplus is not 0.
            int surplus = commonCoupons.size() + singleCoupons.size() - selected;
            stringBuilder.append("共" + surplus + "张" + " 选择了" + selected + "张优惠券");
            TexetStyle(stringBuilder, surplus);
            if (surplus != 0) {
                mCouponText.setTextColor(getResources().getColor(R.color.red));
            } else {
                mCouponText.setTextColor(getResources().getColor(R.color.balck));
            }
        } else {
            // With nothing selected, surplus is the full coupon count; red when any coupon exists,
            // black when there are none.
            int surplus = commonCoupons.size() + singleCoupons.size() - selected;
            stringBuilder.append("共" + surplus + "张" + " 点击选择优惠券");
            mCouponText.setTextColor(getResources().getColor(R.color.balck));
            TexetStyle(stringBuilder, surplus);
            if (surplus != 0) {
                mCouponText.setTextColor(getResources().getColor(R.color.red));
            } else {
                mCouponText.setTextColor(getResources().getColor(R.color.balck));
            }
        }


        mPoints.setText(String.valueOf(orderInfoBean.getPoint()));
        // The activity points row is only shown when the order is flagged as an activity order.
        if(orderInfoBean.isActivity()){
            mActivityPointsLayout.setVisibility(View.VISIBLE);
            mActivityPoints.setText(String.valueOf(orderInfoBean.getActivityPoint()));
        }else {
            mActivityPointsLayout.setVisibility(View.GONE);
        }
    }

    //获取地址展示数据
    private void showAddressData() {
        // Called only after the null check on shippingAddressItem.
        mMemberName.setText(shippingAddressItem.getConsignee());
        mMemberPhone.setText(shippingAddressItem.getPhone());
        mShippingAddressText.setText(shippingAddressItem.getAddress());
        // Kept as the receiver to submit when mPostion is -1.
        mReceiverId = String.valueOf(shippingAddressItem.getReceiverId());
    }

    @Override
    protected void keyDown() {
        exitPrompt();
    }

    @Override
    protected void setListener() {
        mDeliveryAddressButton.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mSubmitOrdersButton.setOnClickListener(this);
        mHaveAddress.setOnClickListener(this);
        mNO_HaveAddress.setOnClickListener(this);
        mDiscountCouponBtn.setOnClickListener(this);
        // Returning true consumes every group click, so groups stay as showData expanded them.
        mElItems.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {                           //展开group时不能关闭group监听
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
    }

    private void exitPrompt() {
        mAlertView = new AlertView("温馨提示", "点击“返回将会中断流程，是否返回”", "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 0 is the 确定 entry, the only one in the others array; it finishes the
                // activity.
                if (position == 0) {
                    finishActivity();
                }
            }
        });
        mAlertView.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_order_back_task://退出
                exitPrompt();
                break;
            case R.id.delivery_address_button:                                         //选择配送方式
                showPopFormBottom();
                break;
            case R.id.have_address:                                                    //有地址时选择收货地址
                // The selection screen gets the default address's index only when one was found,
                // plus the current receiver ID.
                Intent intent = new Intent(this, SubmitOrderAddressActivity.class);
                intent.putExtra("submitOrdersActivity", 0);
                if(shippingAddressItem != null){
                    intent.putExtra("selected_postion", mPostion);
                }
                intent.putExtra("receiverId", mReceiverId);
                startActivity(intent);
                break;
            case R.id.no_have_address:                                                 //无地址时选择收货地址
                Intent intent2 = new Intent(this, SubmitOrderAddressActivity.class);
                intent2.putExtra("submitOrdersActivity", 0);
                if(shippingAddressItem != null){
                    intent2.putExtra("selected_postion", 1);
                }
                intent2.putExtra("receiverId", mReceiverId);
                startActivity(intent2);
                break;
            case R.id.discount_coupon_button:                                          //使用优惠券
                // The current coupon lists of the prep data are passed as parcelables;
                // getCartAllCouponsEvent is the handler here that applies a new selection.
                Intent intent1 = new Intent(this, CartSelectCouponActivity.class);
                Bundle bundle = new Bundle();
                ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> singleCoupons = mCartSubmitOrdersData.getResponse().getOrderInfo().getSingleCoupons();
                ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.CommonCouponsBean> coupons = mCartSubmitOrdersData.getResponse().getOrderInfo().getCommonCoupons();
                bundle.putParcelableArrayList("singleCoupons", singleCoupons);
                bundle.putParcelableArrayList("coupons", coupons);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            case R.id.submit_orders_button:
                //提交订单
                if (mNO_HaveAddress.getVisibility() == View.VISIBLE) {                                                         //不完善的地址
                    mAlertView = new AlertView("温馨提示", "请正确填写地址信息", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, this);
                    mAlertView.show();
                } else {      //提交订单
                    // Only the scan path uses the form-field submit; cart and buy-now orders share
                    // submitOrder.
                    if(mState.equals("scan")){
                        scanSubmitOrder();
                    }else {
                        submitOrder();                                                  //购物车提交订单
                    }

                }
                break;
        }
    }

    private void  scanSubmitOrder(){
        LoginIdentification loginIdentification = new LoginIdentification();    //获取标识ID
        Map<String, String> results = loginIdentification.getLoginThreeElements();
        String comments = mCommentsBox.getText().toString().trim();                    //备注信息
        // This is the displayed text, so when the discount layout is shown it carries the ¥ prefix
        // into amountMoney.
        String amount = mAmount.getText().toString().trim();
        results.put("prepId",mPrepId);

        // Any mPostion other than -1 sends the receiver of the prep data, which needs
        // getReceiver() to be non-null.
        if(mPostion != -1){                                                              //有地址的
            results.put("receiverId", String.valueOf(mCartSubmitOrdersData.getResponse().getOrderInfo().getReceiver().getReceiverId()));
        }else {                                                                       //设置默认的无地址的
            results.put("receiverId", mReceiverId);
        }
        // Freight is always sent as 0 on this path.
        results.put("freight","0");
        results.put("memo",comments);
        //判断配送方式
        switch (mode) {
            // An unchosen store returns before any request, after asking the user to pick one.
            case DEFAULTMODE:
                selecedSelfDialog();
                return;
            case THEIREXTRACTION:
                results.put("mode", MERCHANT);
                break;
            case TAKETHEIRADDRESS:
                results.put("mode", SELF);
                long selfPickId = 0;
                // If several stores are flagged selected, the last one's ID is sent. A store whose
                // ID is 0 counts as none chosen and triggers the prompt.
                for (int i = 0; i < mResultListBeanList.size(); i++) {
                    if (mResultListBeanList.get(i).isSelected()) {
                        selfPickId = mResultListBeanList.get(i).getId();
                        results.put("selfPickId", String.valueOf(selfPickId));
                    }
                }
                //提示选择自提门店
                if (selfPickId == 0) {
                    selecedSelfDialog();
                    return;
                }
                break;
        }
        //匹配 优惠券集合
        int index = 0;
        // Same copy rule as getScanOrderBusiness, but as indexed form keys. Example: mCouponsList
        // ["7","9"] with no singles gives couponIds[0]=7 and couponIds[1]=9.
        if (mSingleCouponsList.size() == 0 || mCouponsList.size() == 0) {
            for (int i = 0; i < mSingleCouponsList.size(); i++) {
                results.put("couponIds[" + index + "]", mSingleCouponsList.get(i));
                index++;
            }
            for (int i = 0; i < mCouponsList.size(); i++) {
                results.put("couponIds[" + index + "]", mCouponsList.get(i));
                index++;
            }
        }


        mOrderBusinessService.orderPrepSubmit(mCartSubmitOrdersActivity, results, new TypeToken<SubmitBean>() {
        }, new HttpCallBack<SubmitBean>() {
            @Override
            public void businessSuccess(SubmitBean result) {
                String status = result.getResponse().getStatus();
                String sn = result.getResponse().getSn();
                Intent intent = new Intent(mCartSubmitOrdersActivity, OrderPayActivity.class);
                // Takes the thumbnail of the first goods item, so the prep data's goods list must
                // not be empty.
                intent.putExtra("imageUrl",mCartSubmitOrdersData.getResponse().getOrderInfo().getGoodsList().get(0).getThumbnail());
                intent.putExtra("orderSn", sn);
                intent.putExtra("amountMoney", amount);
                startActivity(intent);

                dismissProgressDialog();
                //提交成功后可以调转页面
                finishActivity();

            }

            @Override
            public void businessError(ErrorBean errorBean) {
                //錯誤信息提示
                dismissProgressDialog();
                ToastUtil.show(errorBean.getMsg());
            }
        });

    }

    private void selecedSelfDialog() {
        // The 选择门店 entry at position 0 reopens the delivery popup; 暂不选择 only closes the alert.
        mAlertView = new AlertView("", "您选择了门店，请先选择自提门店", "暂不选择", new String[]{"选择门店"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    showPopFormBottom();
                }
            }
        });
        mAlertView.show();
    }

    private void submitOrder() {
        LoginIdentification loginIdentification = new LoginIdentification();    //获取标识ID
        Map<String, String> results = loginIdentification.getLoginThreeElements();
        String comments = mCommentsBox.getText().toString().trim();                    //备注信息
        // Displayed text again, with the ¥ prefix when a discount sale is shown.
        String amount = mAmount.getText().toString().trim();

        //匹配 优惠券集合
        List<String> couponIds = new ArrayList<>();
        if (mSingleCouponsList.size() == 0 || mCouponsList.size() == 0) {
            for (int i = 0; i < mSingleCouponsList.size(); i++) {
                couponIds.add(mSingleCouponsList.get(i));
            }
            for (int i = 0; i < mCouponsList.size(); i++) {
                couponIds.add(mCouponsList.get(i));
            }
        }
        //获取商品列表

        List<SubmitOrderJsonBean.ProductsBean> productsList = mGson.fromJson(mJson, new TypeToken<List<SubmitOrderJsonBean.ProductsBean>>() {
        }.getType());
        // The product list parsed just above comes from the "json" extra, so on this path that
        // extra has to hold a JSON array of products.
        SubmitOrderJsonBean submitOrderJsonBean =new SubmitOrderJsonBean();
        submitOrderJsonBean.setCouponIds(couponIds);
        submitOrderJsonBean.setFreight(0);
        submitOrderJsonBean.setOsType("android");
        submitOrderJsonBean.setMemo(comments);
        submitOrderJsonBean.setProducts(productsList);

        // Same receiver rule as scanSubmitOrder: -1 falls back to mReceiverId.
        if (mPostion != -1) {                                                                     //有地址的
            submitOrderJsonBean.setReceiverId(String.valueOf(mCartSubmitOrdersData.getResponse().getOrderInfo().getReceiver().getReceiverId()));     //在下单页面下的地址
        } else {                                                                             //设置默认的无地址的
            submitOrderJsonBean.setReceiverId(mReceiverId);
        }

        // As on the scan path, an unchosen mode returns here without sending the order.
        switch (mode) {
            case DEFAULTMODE:
                results.put("mode", SELF);
                selecedSelfDialog();
                return;
            case THEIREXTRACTION:
                submitOrderJsonBean.setMode(MERCHANT);
                break;
            case TAKETHEIRADDRESS:
                submitOrderJsonBean.setMode(SELF);
                //上门自提
                results.put("mode", SELF);
                // Last selected store wins; a SelfPickId of 0 afterwards means none was selected,
                // and the order is held back.
                for (int i = 0; i < mResultListBeanList.size(); i++) {
                    if (mResultListBeanList.get(i).isSelected()) {
                        submitOrderJsonBean.setSelfPickId(mResultListBeanList.get(i).getId());
                    }
                }
                //提示选择自提门店
                if (submitOrderJsonBean.getSelfPickId() == 0) {
                    selecedSelfDialog();
                    return;
                }
                break;
        }
        // The serialized bean is the body; the login map (with mode for self-pickup) goes as the
        // other parameter.
        String json = mGson.toJson(submitOrderJsonBean);

        mOrderBusinessService.submitOrderV3(mCartSubmitOrdersActivity, results, json, new TypeToken<SubmitBean2>() {
        }, new HttpCallBack<SubmitBean2>() {
            @Override
            public void businessSuccess(SubmitBean2 result) {
                String status = result.getResponse().getStatus();
                String sn = result.getResponse().getSn();
                // pendingPayment leads to the payment screen; pendingShipment means the order
                // needs no payment and shows the success dialog; any other status leaves the
                // screen as it is.
                if (status.equals("pendingPayment")) {
                    Intent intent = new Intent(mCartSubmitOrdersActivity, OrderPayActivity.class);
                    intent.putExtra("imageUrl",mCartSubmitOrdersData.getResponse().getOrderInfo().getGoodsList().get(0).getThumbnail());
                    intent.putExtra("orderSn", sn);
                    intent.putExtra("amountMoney", amount);
                    startActivity(intent);

                    dismissProgressDialog();
                    //提交成功后可以调转页面
                    finishActivity();
                } else if (status.equals("pendingShipment")) {
                    paySuccessDialog(sn);
                }
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                //錯誤信息提示
                dismissProgressDialog();
                ToastUtil.show(errorBean.getMsg());
            }
        });
    }

    private void paySuccessDialog(String sn) {
        // Both dialog buttons start a new screen and then finish this activity.
        PaySucceeDialog paySucceeDialog = new PaySucceeDialog(mCartSubmitOrdersActivity);
        paySucceeDialog.setStatusTitle("免支付下单成功").setStatusDetails("恭喜您成功购买改商品", "我们会尽快给您发货的")
                .setStatusTopBtnText("查看订单").setStatusBottomBtnText("返回首页");
        paySucceeDialog.show();
        paySucceeDialog.setOnSuccessClickListener(new PaySucceeDialog.OnSuccessClickListener() {
            @Override
            public void OnSuccessClick(PaySucceeDialog copyDialog, View view) {
                switch (view.getId()) {
                    //查看详情
                    case R.id.view_order_layout:
                        // Opens the detail of the order just placed, keyed by its serial number.
                        Intent intent = new Intent(mCartSubmitOrdersActivity, OrderStateDetailsActivity.class);
                        intent.putExtra("orderSn",sn);
                        startActivity(intent);
                        finishActivity();
                        break;
                    //回到首页
                    case R.id.back_homepage_layout:
                        intent = new Intent(mCartSubmitOrdersActivity, MainActivity.class);
                        // MainActivity is told to show its "display_my" page.
                        intent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");                //跳转到我的页面
                        startActivity(intent);
                        finishActivity();
                        break;
                }
            }
        });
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

    //背景透明度
    private void setBackgroundAlpha(float bgAlpha) {
        // Dims the window behind the popup; the dismiss listener in showPopFormBottom resets alpha
        // to 1 but leaves FLAG_DIM_BEHIND set.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    //底部配送方式弹出框
    private void showPopFormBottom() {
        // Hands over the current objects, not copies; mTheirDeliveryData is null until
        // getTheirDeliveryAddress has parsed its response, and the store list is empty until
        // getSelfpickList succeeds.
        mNewTheirDeliveryData = mTheirDeliveryData;                             //传递自提数据
        mNewResultListBeanList = mResultListBeanList;
        // The current mode goes along so the popup can start from the present choice.
        TakePhotoPopWin takePhotoPopWin = new TakePhotoPopWin(this, mNewTheirDeliveryData, mNewResultListBeanList,mode);
        takePhotoPopWin.showAtLocation((View) findViewById(R.id.submit_order_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //设置背景色
        takePhotoPopWin.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        //设置背景透明度
        setBackgroundAlpha(0.5f);
        //监听事件
        takePhotoPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity whenever the popup closes, by any means.
                params = getWindow().getAttributes();
                params.alpha = 1f;                                      //设置屏幕透明度
                getWindow().setAttributes(params);
            }
        });
    }

    @Override
    public void onItemClick(Object o, int position) {

    }


    //配送方式
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getUpdateDistributionAddressEvent(UpdateDistributionAddressEvent message) {
        // The three known values set mode and the delivery label; any other value leaves mode
        // unchanged.
        int getmDeliverGoods = message.getmDeliverGoods();

        if (getmDeliverGoods == THEIREXTRACTION) {
            mode = THEIREXTRACTION;
            mMerchantShipping.setText(theirextraction);
            // Merchant delivery shows freight as pending negotiation instead of an amount.
            mAreight.setText("(运费待议)");
            couponsSerivce();
        } else if (getmDeliverGoods == TAKETHEIRADDRESS) {
            mode = TAKETHEIRADDRESS;
            mSelfPickId = message.getmSelfPickId();
            mAreight.setText("免运费");
            // The label ends on the first selected store. Example: stores [A unselected, B
            // selected] write 门店自提(未选择) and then 上门自提(B). With an empty list the label keeps its
            // previous text.
            for (int i = 0; i < mResultListBeanList.size(); i++) {
                if (mResultListBeanList.get(i).isSelected()) {
                    String name = mResultListBeanList.get(i).getName();
                    mMerchantShipping.setText(taketheiraddress + "(" + name + ")");
                    break;
                } else {
                    mMerchantShipping.setText("门店自提(未选择)");
                }
            }
            couponsSerivce();
        }else if(getmDeliverGoods == DEFAULTMODE){
            // Resets to the unchosen state, which both submit paths answer with the pick-a-store
            // prompt.
            mode = DEFAULTMODE;
            mMerchantShipping.setText(defaultMode);
            couponsSerivce();
        } else {
            couponsSerivce();
        }

    }

    //获取全场优惠券 或无可使用
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getCartAllCouponsEvent(CartAllCouponsEvent cartAllCouponsEvent) {
        // Cleared first so the list mirrors the event's selection instead of adding to what
        // showData collected.
        mCouponsList.clear();
        ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.CommonCouponsBean> mCoupons = cartAllCouponsEvent.getmCoupons();
        ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons = cartAllCouponsEvent.getmSingleCoupons();
        // Writing the lists back into the prep data lets the coupon button reopen the selection
        // screen with this selection.
        mCartSubmitOrdersData.getResponse().getOrderInfo().setCommonCoupons(mCoupons);
        mCartSubmitOrdersData.getResponse().getOrderInfo().setSingleCoupons(mSingleCoupons);

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mCoupons.size(); i++) {
            if(mCoupons.get(i).isSelected()){
                int couponId = mCoupons.get(i).getCouponId();
                mCouponsList.add(String.valueOf(couponId));
            }
        }
        for (int i = 0; i < mSingleCoupons.size(); i++) {
            if(mSingleCoupons.get(i).isSelected()){
                int couponId = mSingleCoupons.get(i).getCouponId();
                mCouponsList.add(String.valueOf(couponId));
            }
        }
        int selected = mCouponsList.size();
        if (selected != 0) {
            // Same counting as showData: selected coupons are subtracted from the combined total
            // to get the number shown after 共.
            int surplus = mCoupons.size() + mSingleCoupons.size() - selected;
            stringBuilder.append("共" + surplus + "张" + " 选择了" + selected + "张优惠券");
            TexetStyle(stringBuilder, surplus);
            if (surplus != 0) {
                mCouponText.setTextColor(getResources().getColor(R.color.red));
            } else {
                mCouponText.setTextColor(getResources().getColor(R.color.balck));
            }
        } else {
            int surplus = mCoupons.size() + mSingleCoupons.size() - selected;
            stringBuilder.append("共" + surplus + "张" + " 点击选择优惠券");
            TexetStyle(stringBuilder, surplus);
            if (surplus != 0) {
                mCouponText.setTextColor(getResources().getColor(R.color.red));
            } else {
                mCouponText.setTextColor(getResources().getColor(R.color.balck));
            }
        }

        couponsSerivce();
    }

    /**
     * 局部改版文本颜色
     */
    private void TexetStyle(StringBuilder stringBuilder, int surplus) {
        // Colours only the "共N张 " part red inside mSelectCoupon; the surplus passed must match the
        // number already written into the builder, or the substring is not found in the text.
        TextDecorator
                .decorate(mSelectCoupon, stringBuilder.toString())
                .setTextColor(R.color.red, "共" + surplus + "张 ")
                .build();
    }

    private void couponsSerivce() {
    }

    //获取地址返回
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getmAddressReturnEventvent(AddressReturnEvent addressReturnEvent) {
        // -1 means the chosen address is not one of the loaded list, so submit falls back to the
        // receiver ID carried here.
        mPostion = addressReturnEvent.getmPostion();
        mReceiverId = addressReturnEvent.getReceiverId();
        // Showing the address layout also removes the submit block that the no-address layout
        // triggers.
        mHaveAddress.setVisibility(View.VISIBLE);
        mNO_HaveAddress.setVisibility(View.GONE);
        if(mPostion == -1){
            mMemberName.setText(addressReturnEvent.getConsignee());
            mMemberPhone.setText(addressReturnEvent.getPhone());
            mShippingAddressText.setText(addressReturnEvent.getAddress());
        }else {
            mMemberName.setText(addressReturnEvent.getConsignee());
            mMemberPhone.setText(addressReturnEvent.getPhone());
            mShippingAddressText.setText(addressReturnEvent.getAddress());
        }
    }

    //获得自提数据
    public void getTheirDeliveryAddress() {
        // Unlike the other requests, this one passes no activity and parses the raw response text
        // itself into mTheirDeliveryData.
        mOrderBusinessService.getTheirDeliveryData(new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String detail = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<TheirDeliveryBean>>() {
                }.getType();
                mTheirDeliveryData = mGson.fromJson(detail, type);
                String resultCode = mTheirDeliveryData.getResponse().getResultCode();
                mTheirDeliveryData.getResponse().getErrorCode();
                // The parsed data is kept whatever the result code; the code only decides which
                // log line is written.
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    Logs.d("获取成功自提货物信息");
                } else {
                    Logs.d("获取失败自提货物信息");
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // On failure mTheirDeliveryData keeps its previous value, which is null if no
                // earlier request succeeded.
                Logs.d("获取失败自提货物信息");
            }
        });
    }
}
