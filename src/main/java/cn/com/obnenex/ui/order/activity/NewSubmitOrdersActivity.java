/*
 * Shows an order-confirmation screen for three entry flows, chosen by the "state" Intent extra:
 * "cart", "goodsColorChoices" or "scan". On start it requests an order preview for that flow and
 * renders the goods, price breakdown, coupons and points. At the same time it loads the
 * pickup-point list, the delivery data and the first page of shipping addresses. Event-bus
 * handlers for the coupon choice, address choice and delivery mode update the shared fields mode,
 * mCouponsList, mPostion and mReceiverId, then re-price through couponsSerivce. The submit button
 * checks the address gate and calls the submit method for the current flow, which reads those same
 * fields and routes the returned order status to the payment screen or a success dialog.
 */
package cn.com.obnenex.ui.order.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.com.taltetor.utillibrary.util.CapitalizeNumbersUtil;
import cn.com.taltetor.utillibrary.util.Logs;
import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.LocalBean.ScanOrderBean;
import cn.com.obnenex.bean.LocalBean.SubmitOrderJsonBean;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.AmountPayableBean3;
import cn.com.obnenex.bean.Responses.CartSubmitOrdersBean2;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.SelectedCouponBean;
import cn.com.obnenex.bean.Responses.SelectedCouponBean2;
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
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.order.adapter.NewSubmitOrderGoodsListAdapter;
import cn.com.obnenex.view.NoScrollListView;
import cn.com.obnenex.view.PaySucceeDialog;
import cn.com.obnenex.view.StockSubmitOrderSuccessDialog;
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
 * Inherits from BaseActivity the progress dialog, finishActivity, loginLaunchActivity and the
 * hooks overridden at the bottom. The activity itself is the one click listener registered in
 * setListener, so every clickable view ends up in onClick.
 */
public class NewSubmitOrdersActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Value of mode meaning no delivery method has been chosen. The cart and scan submit paths and
     * submitOrder show the pickup prompt and stop instead of sending, and scanCouponsService skips
     * its request.
     */
    private static final int DEFAULTMODE = -1;//默认收货方式
    /**
     * Merchant delivery. The value 0 is also what showData's switch checks as case 0, and what
     * getUpdateDistributionAddressEvent compares the event's delivery value against.
     */
    private static final int THEIREXTRACTION = 0;//商家配送
    /**
     * In-store pickup, value 1. It is the starting value of mode, so the first preview and any
     * price call made before a delivery event take the pickup branch.
     */
    private static final int TAKETHEIRADDRESS = 1;//门店自提
    private static final int COUPONS = 2;//共享优惠券
    private static final int SINGLECOUPONS = 1;//独享单品优惠券
    /**
     * Shown in mMerchantShipping after the preview loads, and again when the delivery event
     * selects DEFAULTMODE. The next two labels are shown after merchant or pickup is picked; the
     * pickup one is followed by the chosen store name in parentheses.
     */
    private static final String defaultMode = "门店自提(未选择)";//默认收货方式
    private static final String theirextraction = "商家配送(默认顺丰到付)";
    private static final String taketheiraddress = "门店自提";
    //界面属性属性
    private NewSubmitOrdersActivity iActivity;
    /**
     * Comes from the "prepId" extra and is read only by the scan flow: the scan preview, the scan
     * price calculation and the scan submit all send it.
     */
    private String mPrepId;
    private RelativeLayout mNext;
    /**
     * Once addresses load, exactly one of these two panels is visible. The visibility of
     * mNO_HaveAddress is the gate onClick checks before any submit, and an AddressReturnEvent
     * switches back to the address panel.
     */
    private RelativeLayout mHaveAddress, mNO_HaveAddress;//有无地址
    private TextView mMemberName, mMemberPhone, mShippingAddressText;//用户的姓名，手机号，收货地址
    private RelativeLayout mDeliveryAddressButton;
    private NoScrollListView mOrderGoodsLv;
    //优惠券
    private RelativeLayout mDiscountCouponBtn;
    private TextView mSelectCoupon, mDiscountAmount, mSpeciesNumber/*种类个数*/;
    private EditText mCommentsBox;//订单备注
    private RelativeLayout mSubmitOrdersButton;
    private TextView mPlaceOrder;
    private TextView mPlaceOrder2;
    private TextView mTitleBarText;
    private TextView mTotalText;
    //计算帮助类
    private TextView mSellingTotals;//出售统计
    private TextView mAmountGoods;//商品总金额
    private TextView mDiscountCoupon;//优惠券抵扣
    private TextView mVipDiscounts;//vip优惠
    private TextView mActivities;//满减优惠
    private TextView mPromotions;//晒单分享优惠
    private TextView mAreight;//运费
    private RelativeLayout mActivityPointsLayout;
    private TextView mActivityPoints;//开单分享点
    private TextView mPoints;//总共积分
    private TextView mSpuIdText, mMerchantShipping;
    private CardView mCalcZoneLayout;
    private RelativeLayout mDiscountSaleVoLayout;//单品活动
    private TextView mDiscountName, mDiscount, mAmount;

    /**
     * Index into the loaded address list. getRequestShippingAddress sets it to the default entry;
     * an address chosen elsewhere replaces it with the event's value, where -1 can arrive.
     * goodsColorChoices reads the receiver from the cached list only when this index is within its
     * bounds.
     */
    private int mPostion;
    /**
     * String form of the receiver id. It is filled from the default address or an
     * AddressReturnEvent, sent as the receiver by every submit path and handed to the address
     * screen. It stays null when neither source supplies one.
     */
    private String mReceiverId;
    //请求本地属性
    private CartTakePhotoPopWin takePhotoPopWin;
    /**
     * One shared Gson builds the JSON bodies and parses the delivery response and mJson.
     * getScanOrderBusiness swaps in a fresh instance, which behaves the same way.
     */
    private Gson mGson = new Gson();
    //mJson请求price
    private String mJson;
    /**
     * Must be "cart", "goodsColorChoices" or "scan". getData, onClick and couponsSerivce all
     * branch on it with equals, so a missing extra throws there, and any other value makes those
     * branches do nothing.
     */
    private String mState;
    //购物车请求数据
    private CartSubmitOrdersBean2 mCartSubmitOrdersData;
    /**
     * Current delivery method: DEFAULTMODE, THEIREXTRACTION or TAKETHEIRADDRESS. Only
     * getUpdateDistributionAddressEvent changes it. Every price and submit method turns it into
     * the "merchant" or "self" string, and showData, cart and goodsColorChoices use it to pick the
     * freight text.
     */
    private int mode = TAKETHEIRADDRESS;//配送方式
    private final String DEFAULT_STATE = "default_state";
    //两种类型
    private final String SELF = "self";
    /**
     * SELF and MERCHANT are the mode strings the server receives. Several methods write the same
     * literals directly, so both forms must stay equal.
     */
    private final String MERCHANT = "merchant";
    //是否自提接口数据
    private ResponseClass<TheirDeliveryBean> mTheirDeliveryData;
    //是否自提接口数据集合
    private List<SelfpickListBean.ResponseBean.ResultListBean> mResultListBeanList;
    /**
     * Pickup id delivered with the pickup event, and only goodsColorChoices sends it. The submit
     * methods instead read the id from whichever pickup entry has its selected flag set.
     */
    private long mSelfPickId;
    /**
     * Total quantity from the preview, held as a double. showData prints it and cartSubmitOrder
     * sends it as "quantity", so a quantity of 3 becomes the text "3.0".
     */
    private double mQuantiy;

    //apiService
    private APIOrderBusinessModelmpl mOrderBusinessService;
    //收货地址数据
    private ShippingAddressBean mShippingAddressData;
    //默认收货地址
    private ShippingAddressBean.ResponseBean.ListBean shippingAddressItem;
    //分页查询
    private int page;
    /**
     * Address list requests always ask for page 1 with a page size of "10". No further page is
     * fetched, so only entries on that first page can become the default address.
     */
    private final int initiaPage = 1;
    private final String size = "10";
    public static final int BUY_NOW = 0;

    //优惠券使用集合
    private final List<String> mSingleCouponsList = new ArrayList<>();//单个独享单品优惠券
    /**
     * Ids of every selected coupon, common and single alike, stored as strings. isOpenCodeOrder
     * appends the ones already selected in the preview, getCartAllCouponsEvent clears and rebuilds
     * the list after a coupon choice, and the price and submit methods read it.
     */
    private final List<String> mCouponsList = new ArrayList<>();//多个共享优惠券
    private final int mCouponsMode = 0;
    //提交弹窗
    private AlertView mAlertView;
    //商品类型
    private String mProductType;





    //初始化的一些view
    @Override
    protected void initView() {
        // Every view is looked up here and used later without null checks, and iActivity is set
        // here. getData calls iActivity.showProgressDialog, so this method must run before
        // getData.
        iActivity = this;
        // mNext is the title-bar back button; onClick sends it to the same exit prompt as the
        // hardware back key.
        mNext = (RelativeLayout) findViewById(R.id.submit_order_back_task);
        mHaveAddress = (RelativeLayout) findViewById(R.id.have_address);
        mNO_HaveAddress = (RelativeLayout) findViewById(R.id.no_have_address);
        mMemberName = (TextView) findViewById(R.id.member_name);
        mMemberPhone = (TextView) findViewById(R.id.member_phone);
        mShippingAddressText = (TextView) findViewById(R.id.shipping_address_text);
        mMerchantShipping = (TextView) findViewById(R.id.merchant_shipping);
        mDeliveryAddressButton = (RelativeLayout) findViewById(R.id.delivery_address_button);
        mOrderGoodsLv = (NoScrollListView) findViewById(R.id.order_goods_lv);
        //优惠券
        mDiscountCouponBtn = (RelativeLayout) findViewById(R.id.discount_coupon_button);
        mSelectCoupon = (TextView) findViewById(R.id.select_coupon);
        mCommentsBox = (EditText) findViewById(R.id.comments_box);
        mSpeciesNumber = (TextView) findViewById(R.id.species_number);
        mDiscountAmount = (TextView) findViewById(R.id.discount_amount);
        mSubmitOrdersButton = (RelativeLayout) findViewById(R.id.submit_orders_button);
        mPlaceOrder = (TextView) findViewById(R.id.place_order);
        mPlaceOrder2 = (TextView) findViewById(R.id.place_order_2);
        mTitleBarText = (TextView) findViewById(R.id.title_bar_text);
        mTotalText = (TextView) findViewById(R.id.total_text);
        //计算帮助类
        mSellingTotals = (TextView) findViewById(R.id.selling_totals);
        mAmountGoods = (TextView) findViewById(R.id.amount_goods);
        mDiscountCoupon = (TextView) findViewById(R.id.discount_coupon);
        mVipDiscounts = (TextView) findViewById(R.id.vip_discounts);
        mActivities = (TextView) findViewById(R.id.activities);
        mPromotions = (TextView) findViewById(R.id.promotions);
        mAreight = (TextView) findViewById(R.id.freight);
        mCalcZoneLayout = (CardView) findViewById(R.id.calc_zone_layout);
        mSpuIdText = (TextView) findViewById(R.id.spuId_text);
        mDiscountSaleVoLayout = (RelativeLayout) findViewById(R.id.discount_sale_vo_layout);
        mDiscountName = (TextView) findViewById(R.id.discount_name);
        mDiscount = (TextView) findViewById(R.id.discount);
        mAmount = (TextView) findViewById(R.id.amount);
        mPoints = (TextView) findViewById(R.id.points);
        mActivityPointsLayout = (RelativeLayout) findViewById(R.id.activity_points_layout);
        mActivityPoints = (TextView) findViewById(R.id.activity_points);
    }

    //加载数据
    @Override
    protected void getData() {

        // The service object is created before any request uses it; the preview calls and the
        // three calls at the end of this method all share it.
        mOrderBusinessService = new APIOrderBusinessModelmpl();
        Intent intent = getIntent();
        mJson = intent.getStringExtra("json");
        mState = intent.getStringExtra("state");
        // prepId is read whatever the state is, but only the scan flow uses it.
        mPrepId = getIntent().getStringExtra("prepId");
        // Whichever callback calls dismissProgressDialog first closes this dialog. Several
        // requests run at once, so any one of them can close it before the others finish.
        iActivity.showProgressDialog();
        // Exactly one preview request is chosen here. For "goodsColorChoices" the productType
        // extra is also read; after submit it decides between the stock dialog and the payment
        // screen.
        if (mState.equals("cart")){
            getCartOrderBusiness();
        }else if (mState.equals("goodsColorChoices")){
            mProductType = intent.getStringExtra("productType");
            getOrderBusiness();
        }else if (mState.equals("scan")){
            getScanOrderBusiness();
        }
        //1.获取到自提列表
        getSelfpickList();
        //2.1获取是否自提
        getTheirDeliveryAddress();
        //3.2数据
        getRequestShippingAddress();
    }

    /**
     * Requests the preview for a scanned order. The login fields plus osType go as parameters, and
     * a ScanOrderBean carrying the delivery mode and prepId goes as the JSON body. A non-null
     * result is stored and rendered through showData. A null result shows a toast and closes the
     * screen. A business error only shows the message. The dialog is dismissed in every case.
     */
    private void getScanOrderBusiness() {
        showProgressDialog();
        mGson = new Gson();
        //登录参数
        LoginIdentification loginIdentification = new LoginIdentification();
        Map<String, String> params = loginIdentification.getLoginThreeElements();
        ScanOrderBean scanOrderBean = new ScanOrderBean();
        // On the first load mode still holds TAKETHEIRADDRESS, so "self" is sent. DEFAULTMODE
        // matches no case and leaves the bean's mode unset.
        switch (mode) {
            case THEIREXTRACTION:
                scanOrderBean.setMode(MERCHANT);
                break;
            case TAKETHEIRADDRESS:
                scanOrderBean.setMode(SELF);
                break;
        }
        scanOrderBean.setPrepId(mPrepId);
        new ArrayList<>();
        params.put("osType", "android");
        String json = mGson.toJson(scanOrderBean);
        mOrderBusinessService.scanOrderPrep(iActivity, params, json, new TypeToken<CartSubmitOrdersBean2>() {
                }, new HttpCallBack<CartSubmitOrdersBean2>() {
                    @Override
                    public void businessSuccess(CartSubmitOrdersBean2 cartSubmitOrdersBean) {
                // The field is set before the null check, so a null result also clears it; later
                // clicks read this field.
                mCartSubmitOrdersData = cartSubmitOrdersBean;
                if (cartSubmitOrdersBean != null) {
                    //5.数据赋值给Adapter
                    showData();
                }else {
                    ToastUtil.show("请求失败");
                    finishActivity();
                }
                dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                // The screen stays open on a business error, whereas a null result closes it.
                ToastUtil.show(errorBean.getMsg());
                dismissProgressDialog();
            }
        });

    }


    /**
     * 获取收货地址列表
     */
    private void getRequestShippingAddress() {
        //登录参数
        LoginIdentification loginIdentification = new LoginIdentification();
        // Fetches the user's address list and picks the entry flagged as default. When one is
        // found, its details are shown and the submit gate opens. When the list has no default,
        // the empty-address panel is shown and submission is blocked until an address is chosen. A
        // null bean closes the screen.
        Map<String, String> params = loginIdentification.getLoginThreeElements();
        page = initiaPage;
        params.put("page", String.valueOf(page));
        params.put("size", size);
        APIShippingAddressModelmpl apiShippingAddressModelmpl = new APIShippingAddressModelmpl();
        apiShippingAddressModelmpl.getShippingAddressList(iActivity, params, new TypeToken<ShippingAddressBean>() {
                }, new HttpCallBack<ShippingAddressBean>() {
                    @Override
                    public void businessSuccess(ShippingAddressBean bean) {
                //save
                if (bean != null) {
                    mShippingAddressData = bean;
                    List<ShippingAddressBean.ResponseBean.ListBean> list = mShippingAddressData.getResponse().getList();
                    // The loop does not stop at the first match, so if several entries are flagged
                    // default the last one wins. For [a, b(default), c], mPostion becomes 1 and b
                    // is shown. With no default, mPostion keeps its previous value, which is 0 on
                    // the first load.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isDefaultX()) {
                            mPostion = i;
                            shippingAddressItem = list.get(i);
                        }
                    }
                    //set 数据
                    if (shippingAddressItem == null) {
                        mHaveAddress.setVisibility(View.GONE);
                        mNO_HaveAddress.setVisibility(View.VISIBLE);
                    } else {
                        mHaveAddress.setVisibility(View.VISIBLE);
                        mNO_HaveAddress.setVisibility(View.GONE);
                        showAddressData();
                    }
                } else {
                    // A null body ends the screen, while the business-error branch below only
                    // shows the message and keeps it open.
                    ToastUtil.show("获取地址列表失败，请重新进入");
                    finishActivity();
                }
                dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean bean) {
                dismissProgressDialog();
                ToastUtils.show(iActivity, bean.getMsg());
            }
        });
    }

    //处理订单数据
    private void showData() {
        // Renders the order preview held in mCartSubmitOrdersData. All three preview callbacks
        // call it, so the bean, its response and orderInfo must be non-null. It first resets the
        // coupon section. It then fills the count, goods list, price breakdown, discount activity
        // block, freight text, unit summary and points.
        CartSubmitOrdersBean2.ResponseBean.OrderInfoBean orderInfo = mCartSubmitOrdersData.getResponse().getOrderInfo();
        //判断是否是开单优惠
        isOpenCodeOrder(orderInfo);
        //优惠后的总金额
        final double totalAmount = orderInfo.getTotalAmount();
        //1.商品种类Num
        mQuantiy = orderInfo.getTotalQuantity();
        // The printed value keeps the double's decimal part.
        final String s = String.valueOf(mQuantiy);
        mSpeciesNumber.setText(s);
        // A new adapter is built on every call and replaces any previous goods list.
        NewSubmitOrderGoodsListAdapter newSubmitOrderGoodsListAdapter = new NewSubmitOrderGoodsListAdapter(iActivity);
        newSubmitOrderGoodsListAdapter.setData(orderInfo.getGoodsList());
        mOrderGoodsLv.setAdapter(newSubmitOrderGoodsListAdapter);
        //付款后价格
        mDiscountAmount.setText(NumericalValueUtil.getReservedValue(totalAmount));
        // The delivery label starts as the not-chosen text even though mode starts as pickup. It
        // changes only when a delivery event arrives.
        mMerchantShipping.setText(defaultMode);
        //6.帮助类数值
        final double totalPrice = orderInfo.getTotalPrice();//商品总金额
        final double couponDiscount = orderInfo.getCouponDiscount();//优惠券抵扣
        final double memberDiscount = orderInfo.getMemberDiscount();//vip 优惠
        final double promotionDiscount = orderInfo.getPromotionDiscount();//晒单分享优惠
        // Freight is printed below, but the later switch overwrites it with fixed text when mode
        // is 0 or 1. The number stays visible only in DEFAULTMODE.
        final int freight = orderInfo.getFreight();//运费
        mAmountGoods.setText(NumericalValueUtil.getReservedValue(totalPrice));
        mDiscountCoupon.setText(NumericalValueUtil.getReservedValue(couponDiscount));
        mVipDiscounts.setText(NumericalValueUtil.getReservedValue(memberDiscount));
        //设置数据
        mAreight.setText(NumericalValueUtil.getReservedValue(freight));
        //判断商品是否是活动商品
        if (orderInfo.getDiscountSaleVO() != null) {
            // When a discount activity is present, its row is shown with the activity name and
            // discount, and the full goods price appears struck through beside it.
            mDiscountSaleVoLayout.setVisibility(View.VISIBLE);
            String name = orderInfo.getDiscountSaleVO().getName();
            //满减填写
            mActivities.setText(NumericalValueUtil.getReservedValue(orderInfo.getOrderDiscount()));
            // CapitalizeNumbersUtil.convert turns the discount number into display text, which is
            // then followed by the discount suffix.
            double discount = orderInfo.getDiscountSaleVO().getDiscount();
            //填写活动内容
            mDiscountName.setText(name);
            //活动折扣
            mDiscount.setText(CapitalizeNumbersUtil.convert(discount) + "折");
            //填写金额
            mAmount.setText("¥" + NumericalValueUtil.getReservedValue(totalPrice));
            // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags and adds a line
            // through the text.
            mAmount.getPaint().setFlags(mAmount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mAmount.setVisibility(View.VISIBLE);
        } else {
            // Without an activity, both the struck-through price and the activity row are hidden,
            // but the order discount is still written into mActivities.
            mAmount.setVisibility(View.GONE);
            //没活动优惠 全部填活动优惠部分
            mActivities.setText(NumericalValueUtil.getReservedValue(orderInfo.getOrderDiscount()));
            mDiscountSaleVoLayout.setVisibility(View.GONE);
        }
        //晒单分享优惠全部填写上面
        mPromotions.setText(NumericalValueUtil.getReservedValue(promotionDiscount));
        // Matches mode by its numeric value. 0 (merchant) shows freight as to be negotiated and 1
        // (pickup) shows free freight. DEFAULTMODE (-1) keeps the number set above.
        switch (mode) {
            case 0://商家配送
                mAreight.setText("运费待议");
                break;
            case 1:
                mAreight.setText("免运费");
                break;
        }
        // Builds a summary that starts with 共计 and lists each quantity followed by its unit name
        // from UnitUtil.getUnit. Quantities 2 and 1 in two units give 共计2<unit1>,1<unit2>. A null
        // list leaves the previous text in place.
        final List<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.UnitCountBean> unitCount = orderInfo.getUnitCount();
        if (unitCount != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("共计");
            for (int i = 0; i < unitCount.size(); i++) {
                // Comparing with the last index keeps the comma off the final entry.
                if (i != unitCount.size() - 1) {
                    stringBuilder.append(unitCount.get(i).getQuantity());
                    stringBuilder.append(UnitUtil.getUnit(unitCount.get(i).getUnit()) + ",");
                } else {
                    stringBuilder.append(unitCount.get(i).getQuantity());
                    stringBuilder.append(UnitUtil.getUnit(unitCount.get(i).getUnit()));
                }
            }
            mSellingTotals.setText(stringBuilder.toString());
        }
        //判断积分是否有活动操作
        mPoints.setText(String.valueOf(orderInfo.getPoint()));
        //判断是否活动
        if (orderInfo.isActivity()) {
            // The activity points row is shown only when the order is flagged as an activity.
            // Otherwise it is hidden, although the plain points above are still set.
            mActivityPointsLayout.setVisibility(View.VISIBLE);
            mActivityPoints.setText(String.valueOf(orderInfo.getActivityPoint()));
        } else {
            mActivityPointsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the screen into its normal submit layout. It then collects the ids of coupons already
     * marked selected in the preview into mCouponsList and writes the coupon summary. Both coupon
     * lists must be non-null. The number printed after 共 is the total of both lists minus the
     * selected count. With 3 common and 2 single coupons and 1 selected, it reads 共4张 选择了1张优惠券.
     */
    private void isOpenCodeOrder(CartSubmitOrdersBean2.ResponseBean.OrderInfoBean orderInfo) {
        mCalcZoneLayout.setVisibility(View.VISIBLE);
        mDiscountCouponBtn.setVisibility(View.VISIBLE);
        mPlaceOrder.setText("提交订单");
        mTitleBarText.setText("提交订单");
        mPlaceOrder2.setVisibility(View.GONE);
        mAmount.setVisibility(View.GONE);
        final ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.CommonCouponsBean> commonCoupons = orderInfo.getCommonCoupons();
        final ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> singleCoupons = orderInfo.getSingleCoupons();
        final StringBuilder stringBuilder = new StringBuilder();
        // Selected ids are appended to mCouponsList without clearing it first, and common and
        // single coupon ids go into the same list.
        for (int i = 0; i < commonCoupons.size(); i++) {
            if (commonCoupons.get(i).isSelected()) {
                final int couponId = commonCoupons.get(i).getCouponId();
                mCouponsList.add(String.valueOf(couponId));
            }
        }
        for (int i = 0; i < singleCoupons.size(); i++) {
            if (singleCoupons.get(i).isSelected()) {
                final int couponId = singleCoupons.get(i).getCouponId();
                mCouponsList.add(String.valueOf(couponId));
            }
        }
        final int size = mCouponsList.size();
        // The two branches differ only in the trailing text. It shows the selected count when some
        // coupons are chosen and a prompt to choose when none are.
        if (size != 0) {
            final int i = commonCoupons.size() + singleCoupons.size() - size;
            final StringBuilder str = stringBuilder.append("共" + i + "张 选择了" + size + "张优惠券");
            TexetStyle(str,i);
        } else {
            final int i = commonCoupons.size() + singleCoupons.size() - size;
            final StringBuilder str = stringBuilder.append("共" + i + "张 点击选择优惠券");
            TexetStyle(str, i);
        }
    }

    /**
     * Colors the leading 共i张 fragment red. The fragment passed to TextDecorator is built from the
     * same i as the start of str, so it matches the displayed text.
     */
    private void TexetStyle(StringBuilder str, int i) {
        TextDecorator.decorate(mSelectCoupon, str.toString())
                .setTextColor(R.color.red, "共" + i + "张 ")
                .build();
    }

    /**
     * Copies the default address into the panel and caches its receiver id as a string, which the
     * submits send and the address screen receives. shippingAddressItem must be non-null, which
     * the caller checks.
     */
    private void showAddressData() {
        mMemberName.setText(shippingAddressItem.getConsignee());
        mMemberPhone.setText(shippingAddressItem.getPhone());
        mShippingAddressText.setText(shippingAddressItem.getAddress());
        mReceiverId = String.valueOf(shippingAddressItem.getReceiverId());
    }


    /**
     * 获取是否自提
     */
    private void getTheirDeliveryAddress() {
        // Uses the raw okhttplib Callback, so the body in retDetail is parsed here with a
        // TypeToken that keeps the generic ResponseClass type. The parsed object is kept even when
        // the result code is not the success code. Only its presence matters to showPopFormBottom,
        // which shows a toast while it is still null after a failure.
        mOrderBusinessService.getTheirDeliveryData(new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String retDetail = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<TheirDeliveryBean>>() {
                }.getType();
                // Parsing happens before the result code is checked, so mTheirDeliveryData becomes
                // non-null for any parseable body. getResponse and getResultCode must then be
                // non-null, or the next line throws.
                mTheirDeliveryData = mGson.fromJson(retDetail, type);
                String resultCode = mTheirDeliveryData.getResponse().getResultCode();
                String errorCode = mTheirDeliveryData.getResponse().getErrorCode();
                if (resultCode.equals(Constants.SUCCESSCODE)) {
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
     * @method 获取购物车订单确认接口
     */
    private void getCartOrderBusiness() {
        //loading
        showProgressDialog();
        //登录参数
        LoginIdentification loginIdentification = new LoginIdentification();
        // Requests the cart preview with only the login fields. On success the bean is stored and
        // rendered without a null check. On error the message is shown and the screen stays open.
        Map<String, String> params = loginIdentification.getLoginThreeElements();
        mOrderBusinessService.getCartOrderInfo(iActivity, params, new TypeToken<CartSubmitOrdersBean2>() {
                },
                new HttpCallBack<CartSubmitOrdersBean2>() {
                    @Override
                    public void businessSuccess(CartSubmitOrdersBean2 cartSubmitOrdersBean2) {
                        mCartSubmitOrdersData = cartSubmitOrdersBean2;
                        showData();
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        dismissProgressDialog();
                        ToastUtils.show(iActivity, errorBean.getMsg());
                    }
                }
        );
    }


    /**
     * @method 订单确认接口
     */
    private void getOrderBusiness() {
        //loading
        showProgressDialog();
        //登录参数
        LoginIdentification loginIdentification = new LoginIdentification();
        // Requests the preview for goods chosen on the product screen, sending the mJson extra as
        // the body. On error the screen closes, so this flow cannot continue without a preview.
        Map<String, String> params = loginIdentification.getLoginThreeElements();
        mOrderBusinessService.getOrderSettleAccounts(iActivity, params, mJson, new TypeToken<CartSubmitOrdersBean2>() {
                }, new HttpCallBack<CartSubmitOrdersBean2>() {
                    @Override
                    public void businessSuccess(CartSubmitOrdersBean2 cartSubmitOrdersBean2) {
                mCartSubmitOrdersData = cartSubmitOrdersBean2;
                showData();
                dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                dismissProgressDialog();
                ToastUtils.show(iActivity, errorBean.getMsg());
                finishActivity();
            }
        }
        );
    }

    /**
     * 查询商品其商品下门店自提列表---
     */
    private void getSelfpickList() {
        // Loads the pickup points, with no parameters, into mResultListBeanList. The delivery
        // button opens its popup only when this list is non-empty. The submit paths search it for
        // the selected entry, and the pickup event reads the selected store name from it. On error
        // the list stays null: the delivery button then does nothing and pickup submits find no
        // id.
        mOrderBusinessService.commonSelfpickList(iActivity, null, new TypeToken<SelfpickListBean>() {
                }, new HttpCallBack<SelfpickListBean>() {
                    @Override
                    public void businessSuccess(SelfpickListBean bean) {
                // When the returned list has entries, the first entry is explicitly marked
                // unselected, so no pickup point counts as chosen until the user picks one.
                mResultListBeanList = bean.getResponse().getResultList();
                //设置默认选择
                if (mResultListBeanList.size() != 0) {
                    mResultListBeanList.get(0).setSelected(false);
                }
            }

            @Override
            public void businessError(ErrorBean bean) {
                ToastUtils.show(iActivity, bean.getMsg());
            }
        });
    }

    @Override
    protected void setListener() {
        // All six targets share onClick. Views not registered here, such as the coupon label or
        // the comments box, do not react to clicks.
        mDeliveryAddressButton.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mSubmitOrdersButton.setOnClickListener(this);
        mHaveAddress.setOnClickListener(this);
        mNO_HaveAddress.setOnClickListener(this);
        mDiscountCouponBtn.setOnClickListener(this);
    }


    /**
     * Confirmation before leaving. Only the item at position 0, the single entry of the others
     * array, closes the screen.
     */
    private void exitPrompt() {
        mAlertView = new AlertView("温馨提示", "点击“返回将会中断流程，是否返回”",
                "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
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
    protected void keyDown() {
        // The hardware back key goes through the same prompt as the title-bar back button instead
        // of closing the screen directly.
        exitPrompt();
    }

    @Override
    public void onClick(View v) {
        // The delivery, coupon, address and back clicks open other screens or dialogs. The submit
        // button validates the address and then runs the submit method for the current flow.
        switch (v.getId()) {
            //弹出dialog
            case R.id.delivery_address_button:
                // Opens the delivery popup only once the pickup list has loaded with at least one
                // entry; otherwise the tap does nothing.
                if (mResultListBeanList != null && mResultListBeanList.size() != 0) {
                    showPopFormBottom();
                }
                break;
            case R.id.discount_coupon_button:
                //优惠传递
                final Intent intent = new Intent(this, CartSelectCouponActivity.class);
                final Bundle bundle = new Bundle();
                //单品优惠券
                final ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> singleCoupons = mCartSubmitOrdersData.getResponse().getOrderInfo().getSingleCoupons();
                final ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.CommonCouponsBean> commonCoupons = mCartSubmitOrdersData.getResponse().getOrderInfo().getCommonCoupons();
                bundle.putParcelableArrayList("singleCoupons", singleCoupons);
                bundle.putParcelableArrayList("coupons", commonCoupons);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            //切换地址回调
            case R.id.have_address:
                // Opens the address screen and passes THEIREXTRACTION as the
                // "submitOrdersActivity" value, the current default index when one exists, and the
                // current receiver id. The user's choice comes back as an AddressReturnEvent.
                final Intent intent1 = new Intent(this, SubmitOrderAddressActivity.class);
                intent1.putExtra("submitOrdersActivity", THEIREXTRACTION);
                if (shippingAddressItem != null) {
                    intent1.putExtra("selected_postion", mPostion);
                }
                intent1.putExtra("receiverId", mReceiverId);
                startActivity(intent1);
                break;
            //切换地址回调
            case R.id.no_have_address:
                // Opens the same address screen from the empty state; the index extra is sent only
                // when a default address had been found.
                final Intent intent2 = new Intent(this, SubmitOrderAddressActivity.class);
                intent2.putExtra("submitOrdersActivity", THEIREXTRACTION);
                if (shippingAddressItem != null) {
                    intent2.putExtra("selected_postion", 1);
                }
                intent2.putExtra("receiverId", mReceiverId);
                startActivity(intent2);
                break;
            case R.id.submit_order_back_task:
                exitPrompt();
                break;
            case R.id.submit_orders_button:
                // Submission is blocked while the empty-address panel is visible. The dialog's
                // single button has no action, so the user stays on this screen.
                if (mNO_HaveAddress.getVisibility() == View.VISIBLE) {
                    mAlertView = new AlertView("温馨提示", "请正确填写地址信息", null,
                            new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {

                        }
                    });
                    mAlertView.show();
                    return;
                }
                // Each flow has its own submit call: cartSubmitOrder, submitOrder for
                // product-screen orders, and scanSubmitOrder.
                if (mState.equals("cart")){
                    cartSubmitOrder();
                }else if (mState.equals("goodsColorChoices")){
                    submitOrder();
                }else if (mState.equals("scan")){
                    scanSubmitOrder();
                }
                break;
        }
    }


    /**
     * @method Scan提交订单
     */
    private void scanSubmitOrder(){
        // Submits a scanned order as form fields: login fields, prepId, receiverId, freight "0",
        // the trimmed memo, mode, selfPickId for pickup, and coupon ids under indexed keys. The
        // payable text currently on screen is captured before sending and passed to the payment
        // screen.
        LoginIdentification loginIdentification = new LoginIdentification();
        Map<String, String> params = loginIdentification.getLoginThreeElements();
        final String memo = mCommentsBox.getText().toString().trim();
        final String finalValue = mDiscountAmount.getText().toString().trim();
        params.put("prepId", mPrepId);
        if (mPostion == -1) {
            params.put("receiverId", mReceiverId);
        } else {
            params.put("receiverId", mReceiverId);
        }
        params.put("freight", "0");
        params.put("memo", memo);
        // DEFAULTMODE stops here with the pickup prompt and sends nothing. Pickup without a
        // selected store stops the same way below.
        switch (mode) {
            case DEFAULTMODE:
                selecedSelfDialog();
                return;
            case THEIREXTRACTION:
                params.put("mode", "merchant");
                break;
            case TAKETHEIRADDRESS:
                params.put("mode", SELF);
                long id = 0;
                //选中自提填写
                for (int i = 0; mResultListBeanList != null && i < mResultListBeanList.size(); i++) {
                    if (mResultListBeanList.get(i).isSelected()) {
                        id = mResultListBeanList.get(i).getId();
                        params.put("selfPickId", String.valueOf(id));
                    }
                }
                // An id of 0 means no store was selected, so the user gets the pickup prompt
                // instead.
                if (id == 0) {
                    selecedSelfDialog();
                    return;
                }
                break;
        }
        //1.遍历集合填写
        if (mSingleCouponsList.size() == 0 || mCouponsList.size() == 0) {
            // i1 runs across both lists so the keys stay distinct. Single ids take couponIds[0],
            // couponIds[1] and so on, and common ids continue from there. With lists [] and
            // ["11","12"], the keys are couponIds[0]=11 and couponIds[1]=12.
            int i1 = 0;
            for (int i = 0; i < mSingleCouponsList.size(); i++) {
                final String sigleCouponId = mSingleCouponsList.get(i);
                params.put("couponIds[" + i1 + "]", sigleCouponId);
                i1++;
            }
            for (int i = 0; i < mCouponsList.size(); i++) {
                final String couponId = mCouponsList.get(i);
                params.put("couponIds[" + i1 + "]", couponId);
                i1++;
            }
        }
        mOrderBusinessService.orderPrepSubmit(iActivity, params, new TypeToken<SubmitBean>() {
                }, new HttpCallBack<SubmitBean>() {
                    @Override
                    public void businessSuccess(SubmitBean submitBean) {
                // pendingPayment and waitingPrint both go to the payment screen with the first
                // goods item's thumbnail, the order number and the captured amount.
                // pendingShipment shows the paid-without-payment dialog. Any other status only
                // hides the progress dialog.
                String status = submitBean.getResponse().getStatus();
                String sn = submitBean.getResponse().getSn();
                if (status.equals("pendingPayment") || status.equals("waitingPrint")) {
                    final Intent intent = new Intent(iActivity, OrderPayActivity.class);
                    //获取第一条数据
                    intent.putExtra("imageUrl", mCartSubmitOrdersData.getResponse().getOrderInfo().getGoodsList().get(0).getThumbnail());
                    intent.putExtra("orderSn", sn);
                    intent.putExtra("amountMoney", finalValue);
                    startActivity(intent);
                    dismissProgressDialog();
                    finishActivity();
                } else if (status.equals("pendingShipment")) {
                    paySuccessDialog(sn);
                }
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
     * @method 价格计算接口，监听
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getCartAllCouponsEvent(CartAllCouponsEvent cartAllCoupons) {
        // Runs on the main thread when the coupon selection event arrives. It rebuilds
        // mCouponsList from the event's two lists and stores those lists back into the preview. It
        // then refreshes the coupon summary with the same arithmetic as isOpenCodeOrder and
        // re-prices through couponsSerivce. mCartSubmitOrdersData must already be loaded.
        mCouponsList.clear();
        final ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.CommonCouponsBean> mCoupons = cartAllCoupons.getmCoupons();
        final ArrayList<CartSubmitOrdersBean2.ResponseBean.OrderInfoBean.SingleCouponsBean> mSingleCoupons = cartAllCoupons.getmSingleCoupons();
        //替换mCartSubmitOrdersData数据
        mCartSubmitOrdersData.getResponse().getOrderInfo().setCommonCoupons(mCoupons);
        mCartSubmitOrdersData.getResponse().getOrderInfo().setSingleCoupons(mSingleCoupons);
        //判断所有优惠券
        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mCoupons.size(); i++) {
            if (mCoupons.get(i).isSelected()) {
                final int couponId = mCoupons.get(i).getCouponId();
                mCouponsList.add(String.valueOf(couponId));
            }
        }
        for (int i = 0; i < mSingleCoupons.size(); i++) {
            if (mSingleCoupons.get(i).isSelected()) {
                final int couponId = mSingleCoupons.get(i).getCouponId();
                mCouponsList.add(String.valueOf(couponId));
            }
        }
        // Example: 4 common and 1 single coupon with 2 selected gives 共3张 选择了2张优惠券.
        final int size = mCouponsList.size();
        if (size != 0) {
            final int i = mCoupons.size() + mSingleCoupons.size() - size;
            final StringBuilder str = stringBuilder.append("共" + i + "张 选择了" + size + "张优惠券");
            TexetStyle(str, i);
        } else {
            final int i = mCoupons.size() + mSingleCoupons.size() - size;
            final StringBuilder str = stringBuilder.append("共" + i + "张 点击选择优惠券");
            TexetStyle(str, i);
        }
        //价格计算
        couponsSerivce();
    }

    /**
     * @method 选择地址
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getmAddressReturnEventvent(AddressReturnEvent mAddressEvent) {
        // Takes the index and receiver id chosen on the address screen and switches to the address
        // panel, which also lifts the submit gate. shippingAddressItem is not updated: the submits
        // read mReceiverId, and goodsColorChoices reads mPostion.
        mPostion = mAddressEvent.getmPostion();
        mReceiverId = mAddressEvent.getReceiverId();
        mHaveAddress.setVisibility(View.VISIBLE);
        mNO_HaveAddress.setVisibility(View.GONE);
        //set data
        if (mPostion == -1) {
            mMemberName.setText(mAddressEvent.getConsignee());
            mMemberPhone.setText(mAddressEvent.getPhone());
            mShippingAddressText.setText(mAddressEvent.getAddress());
        } else {
            mMemberName.setText(mAddressEvent.getConsignee());
            mMemberPhone.setText(mAddressEvent.getPhone());
            mShippingAddressText.setText(mAddressEvent.getAddress());
        }
    }

    //提交订单
    private void submitOrder() {
        // Submits an order from the product screen as a JSON body built from SubmitOrderJsonBean.
        // The body holds the coupon ids, freight 0, osType, memo, the product list parsed from
        // mJson, receiverId, mode and the pickup id. The returned status decides between the stock
        // dialog, the payment screen and the paid dialog.
        LoginIdentification loginIdentification = new LoginIdentification();
        Map<String, String> params = loginIdentification.getLoginThreeElements();
        final String memo = mCommentsBox.getText().toString().trim();
        final String finalValue = mDiscountAmount.getText().toString().trim();
        // The ids are collected into a new list, so the bean holds its own list rather than the
        // field lists.
        final List<String> couponIds = new ArrayList<>();
        if (mSingleCouponsList != null && mCouponsList != null) {
            if (mSingleCouponsList.size() == 0 || mCouponsList.size() == 0) {
                for (int i = 0; i < mSingleCouponsList.size(); i++) {
                    final String sigleCouponId = mSingleCouponsList.get(i);
                    couponIds.add(sigleCouponId);
                }
                for (int i = 0; i < mCouponsList.size(); i++) {
                    final String couponId = mCouponsList.get(i);
                    couponIds.add(couponId);
                }
            }
        }
        Type listType = new TypeToken<List<SubmitOrderJsonBean.ProductsBean>>() {
        }.getType();
        // mJson must be a JSON array matching ProductsBean. It is re-serialized inside the wrapper
        // bean as the products field.
        final List<SubmitOrderJsonBean.ProductsBean> productsBeanList = mGson.fromJson(mJson, listType);
        //重置json的CouponId
        final SubmitOrderJsonBean submitOrderJsonBean = new SubmitOrderJsonBean();
        submitOrderJsonBean.setCouponIds(couponIds);
        submitOrderJsonBean.setFreight(0);
        submitOrderJsonBean.setOsType("android");
        submitOrderJsonBean.setMemo(memo);
        submitOrderJsonBean.setProducts(productsBeanList);
        if (mPostion == -1) {
            submitOrderJsonBean.setReceiverId(mReceiverId);
        } else {
            submitOrderJsonBean.setReceiverId(mReceiverId);
        }
        switch (mode) {
            case DEFAULTMODE:
                params.put("mode", "self");
                selecedSelfDialog();
                return;
            case THEIREXTRACTION:
                submitOrderJsonBean.setMode("merchant");
                break;
            case TAKETHEIRADDRESS:
                // Pickup sets the mode both in the JSON body and in the form parameters.
                submitOrderJsonBean.setMode("self");
                params.put("mode", "self");
                // The last selected entry wins, as in the other submit paths. With none selected,
                // the bean's pickup id is left as it was.
                for (int i = 0; mResultListBeanList != null && i < mResultListBeanList.size(); i++) {
                    if (mResultListBeanList.get(i).isSelected()) {
                        submitOrderJsonBean.setSelfPickId(mResultListBeanList.get(i).getId());
                    }
                }
                // A pickup id of 0 means no store was chosen, so the prompt is shown and nothing
                // is sent.
                if (submitOrderJsonBean.getSelfPickId() == 0) {
                    selecedSelfDialog();
                    return;
                }
                break;
        }
        String json = mGson.toJson(submitOrderJsonBean);
        mOrderBusinessService.submitOrderV3(iActivity, params, json, new TypeToken<SubmitBean2>() {
                }, new HttpCallBack<SubmitBean2>() {
                    @Override
                    public void businessSuccess(SubmitBean2 submitBean) {
                String status = submitBean.getResponse().getStatus();
                String sn = submitBean.getResponse().getSn();

                // When the productType extra equals "productType", the order ends with the stock
                // dialog. Every other case, including a missing extra, opens the payment screen
                // with the first goods thumbnail, the order number and the captured amount.
                // pendingShipment shows the paid dialog instead.
                if (status.equals("pendingPayment") || status.equals("waitingPrint")) {
                    if (mProductType != null) {
                        if (mProductType.equals("productType")) {
                            stockSuccessDialog();
                        } else {
                            final Intent intent = new Intent(iActivity, OrderPayActivity.class);
                            //获取第一条数据
                            intent.putExtra("imageUrl", mCartSubmitOrdersData.getResponse().getOrderInfo().getGoodsList().get(0).getThumbnail());
                            intent.putExtra("orderSn", sn);
                            intent.putExtra("amountMoney", finalValue);
                            startActivity(intent);
                            dismissProgressDialog();
                            finishActivity();
                        }
                    } else {
                        final Intent intent = new Intent(iActivity, OrderPayActivity.class);
                        //获取第一条数据
                        intent.putExtra("imageUrl", mCartSubmitOrdersData.getResponse().getOrderInfo().getGoodsList().get(0).getThumbnail());
                        intent.putExtra("orderSn", sn);
                        intent.putExtra("amountMoney", finalValue);
                        startActivity(intent);
                        dismissProgressDialog();
                        finishActivity();
                    }
                } else if (status.equals("pendingShipment")) {
                    paySuccessDialog(sn);
                }
                dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                dismissProgressDialog();
                ToastUtils.show(iActivity, errorBean.getMsg());
            }
        });
    }

    /**
     * 无网点提交dialog
     */
    private void stockSuccessDialog() {
        // The dialog's button opens MainActivity on its "display_my" page. It then posts a launch
        // of OrderListActivity through loginLaunchActivity, delayed by 500 ms, so the order list
        // starts after the main screen.
        final StockSubmitOrderSuccessDialog stockSubmitOrderSuccessDialog = new StockSubmitOrderSuccessDialog(iActivity);
        stockSubmitOrderSuccessDialog.setOnSuccessClickListener(new StockSubmitOrderSuccessDialog.OnSuccessClickListener() {
            @Override
            public void OnSuccessClick(StockSubmitOrderSuccessDialog paySucceeDialog, View view) {
                final Intent intent = new Intent(iActivity, MainActivity.class);
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
                startActivity(intent);
                // new Handler() binds to the looper of the current thread, which here is the
                // thread delivering the dialog's click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iActivity.loginLaunchActivity(OrderListActivity.class);
                    }
                }, 500);
            }
        });
        stockSubmitOrderSuccessDialog.show();
    }

    /**
     * Shows the paid dialog for order number sn. The view-order button closes this screen and
     * opens the order details with sn. The home button closes it and opens MainActivity on its
     * "display_my" page. The listener can capture sn because the parameter is effectively final.
     */
    private void paySuccessDialog(String sn) {
        final PaySucceeDialog paySucceeDialog = new PaySucceeDialog(iActivity);
        paySucceeDialog.setStatusTitle("免支付下单成功")
                .setStatusDetails("恭喜您成功购买改商品", "我们会尽快给您发货的")
                .setStatusTopBtnText("查看订单")
                .setStatusBottomBtnText("返回首页");
        paySucceeDialog.show();
        paySucceeDialog.setOnSuccessClickListener(new PaySucceeDialog.OnSuccessClickListener() {
            @Override
            public void OnSuccessClick(PaySucceeDialog paySucceeDialog, View view) {
                // The id of the clicked view selects the action, and other ids do nothing.
                switch (view.getId()) {
                    case R.id.view_order_layout:
                        finishActivity();
                        final Intent intent = new Intent(iActivity, OrderStateDetailsActivity.class);
                        intent.putExtra("orderSn", sn);
                        startActivity(intent);
                        break;
                    case R.id.back_homepage_layout:
                        finishActivity();
                        final Intent intent1 = new Intent(iActivity, MainActivity.class);
                        intent1.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
                        startActivity(intent1);
                        finishActivity();
                        break;
                }
            }
        });

    }

    /**
     * 自提弹出框
     */
    private void selecedSelfDialog() {
        // Asks the user to pick a pickup store. The single extra button, at position 0, reopens
        // the delivery popup, which itself needs mTheirDeliveryData.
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

    /**
     * 购物车提交订单接口
     */
    private void cartSubmitOrder() {
        // Submits a cart order as form fields: login fields, quantity, receiverId, freight "0",
        // memo, mode, selfPickId for pickup, and indexed coupon ids. The fields are built the same
        // way as in scanSubmitOrder, but the request goes to getOrderCreate.
        LoginIdentification loginIdentification = new LoginIdentification();
        Map<String, String> params = loginIdentification.getLoginThreeElements();
        final String memo = mCommentsBox.getText().toString().trim();
        final String finalValue = mDiscountAmount.getText().toString().trim();
        // mQuantiy is a double, so a total of 3 is sent as "3.0".
        params.put("quantity", String.valueOf(mQuantiy));
        if (mShippingAddressData == null || mShippingAddressData.getResponse().getList().size() == 0) {
            params.put("receiverId", mReceiverId);
        } else {
            params.put("receiverId", mReceiverId);
        }
        params.put("freight", "0");
        params.put("memo", memo);
        switch (mode) {
            case DEFAULTMODE:
                params.put("mode", "self");
                selecedSelfDialog();
                return;
            case THEIREXTRACTION:
                params.put("mode", "merchant");
                break;
            case TAKETHEIRADDRESS:
                params.put("mode", SELF);
                long id = 0;
                //选中自提填写
                for (int i = 0; mResultListBeanList != null && i < mResultListBeanList.size(); i++) {
                    if (mResultListBeanList.get(i).isSelected()) {
                        id = mResultListBeanList.get(i).getId();
                        params.put("selfPickId", String.valueOf(id));
                    }
                }
                if (id == 0) {
                    selecedSelfDialog();
                    return;
                }
                break;
        }
        //1.遍历集合填写
        if (mSingleCouponsList.size() == 0 || mCouponsList.size() == 0) {
            int i1 = 0;
            for (int i = 0; i < mSingleCouponsList.size(); i++) {
                final String sigleCouponId = mSingleCouponsList.get(i);
                params.put("couponIds[" + i1 + "]", sigleCouponId);
                i1++;
            }
            for (int i = 0; i < mCouponsList.size(); i++) {
                final String couponId = mCouponsList.get(i);
                params.put("couponIds[" + i1 + "]", couponId);
                i1++;
            }
        }
        mOrderBusinessService.getOrderCreate(iActivity, params, new TypeToken<SubmitBean>() {
                }, new HttpCallBack<SubmitBean>() {
                    @Override
                    public void businessSuccess(SubmitBean submitBean) {
                String status = submitBean.getResponse().getStatus();
                String sn = submitBean.getResponse().getSn();
                // Here only pendingPayment opens the payment screen, and waitingPrint leads to the
                // stock dialog instead.
                if (status.equals("pendingPayment")) {
                    final Intent intent = new Intent(iActivity, OrderPayActivity.class);
                    //获取第一条数据
                    intent.putExtra("imageUrl", mCartSubmitOrdersData.getResponse().getOrderInfo().getGoodsList().get(0).getThumbnail());
                    intent.putExtra("orderSn", sn);
                    intent.putExtra("amountMoney", finalValue);
                    startActivity(intent);
                    dismissProgressDialog();
                    finishActivity();
                } else if (status.equals("pendingShipment")) {
                    paySuccessDialog(sn);
                } else if (status.equals("waitingPrint")) {
                    stockSuccessDialog();
                }
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                dismissProgressDialog();
                ToastUtils.show(iActivity, errorBean.getMsg());
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole window, 0.7 while the delivery popup is open, and adds
        // FLAG_DIM_BEHIND. The popup's dismiss listener sets alpha back to 1.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


    /**
     * 设置二次窗口
     */
    private void showPopFormBottom() {
        // The popup is built fresh on each call from the current delivery data, pickup list and
        // mode. It is shown only after the delivery data has loaded; otherwise a toast appears.
        if (mTheirDeliveryData != null) {
            //获取自提集合
            final List<SelfpickListBean.ResponseBean.ResultListBean> mResultListBeanList = this.mResultListBeanList;
            takePhotoPopWin = new CartTakePhotoPopWin(this, mTheirDeliveryData, mResultListBeanList, mode);
            //设置弹出窗口
            takePhotoPopWin.setBackgroundDrawable(new BitmapDrawable());
            takePhotoPopWin.setOutsideTouchable(true);
            takePhotoPopWin.setFocusable(true);
            // Anchored to the screen's root layout and pinned to the bottom centre with no offset.
            takePhotoPopWin.showAtLocation((View) findViewById(R.id.submit_order_layout),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            //添加popwindow背景变化
            setBackgroundAlpha(0.7f);
            // Restores full opacity whenever the popup closes, however it was closed.
            takePhotoPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //恢复背景透明度
                    final WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
        } else {
            ToastUtils.show(iActivity, "获取提货地址信息失败");
        }
    }

    /**
     * @method 获取是否需要自提Event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getUpdateDistributionAddressEvent(UpdateDistributionAddressEvent mAddressEvent) {
        // Runs on the main thread when the delivery choice changes. Merchant and pickup set mode,
        // update the label and re-price. DEFAULTMODE only resets mode and the label, without
        // re-pricing. Any other value is ignored.
        int mDeliverGoods = mAddressEvent.getmDeliverGoods();
        if (mDeliverGoods == THEIREXTRACTION) {
            //商家配送
            mode = THEIREXTRACTION;
            mMerchantShipping.setText(theirextraction);
            couponsSerivce();
        } else if (mDeliverGoods == TAKETHEIRADDRESS) {
            //门店自提
            mode = TAKETHEIRADDRESS;
            // The pickup id comes from the event, while the label below comes from the list's
            // selected flags. mResultListBeanList must be non-null here.
            mSelfPickId = mAddressEvent.getmSelfPickId();
            couponsSerivce();
            // Each unselected entry before the first selected one writes the not-chosen label, and
            // the selected entry replaces it before the loop breaks. For [a, b(selected, name X)],
            // the label ends as the pickup text followed by (X). An empty list leaves the label
            // unchanged.
            for (int i = 0; i < mResultListBeanList.size(); i++) {
                if (mResultListBeanList.get(i).isSelected()) {
                    String name = mResultListBeanList.get(i).getName();
                    mMerchantShipping.setText(taketheiraddress + "(" + name + ")");
                    break;
                } else {
                    mMerchantShipping.setText(taketheiraddress + "(" + "未选择" + ")");
                }
            }
        } else if (mDeliverGoods == DEFAULTMODE) {
            mode = DEFAULTMODE;
            mMerchantShipping.setText(defaultMode);
        }
    }

    /**
     * Sends price recalculation to the method for the current flow. It is called after coupon and
     * delivery changes.
     */
    private void couponsSerivce() {
        if (mState.equals("cart")){
            cart();
        }else if (mState.equals("goodsColorChoices")){
            goodsColorChoices();
        }else if (mState.equals("scan")){
            scanCouponsService();
        }
    }

    /**
     * Re-prices a scanned order from prepId, mode and the selected coupon ids. It then updates the
     * coupon discount, payable amount and both point counts, and leaves the freight text alone.
     * DEFAULTMODE returns before any request is made.
     */
    private void scanCouponsService() {
        showProgressDialog();
        LoginIdentification loginIdentification = new LoginIdentification();
        Map<String, String> params = loginIdentification.getLoginThreeElements();
        params.put("prepId", mPrepId);
        switch (mode) {
            case DEFAULTMODE:
                params.put("mode", "self");
                dismissProgressDialog();
                return;
            case THEIREXTRACTION:
                params.put("mode", "merchant");
                break;
            case TAKETHEIRADDRESS:
                params.put("mode", SELF);
                break;
        }
        //1.遍历集合填写
        final StringBuilder stringBuilder = new StringBuilder();
        // Appends each id of mCouponsList, followed by a comma, into the one string sent as
        // couponIds.
        for (int i = 0; i < mCouponsList.size(); i++) {
            final int finalI = i;
            if (finalI == 0) {
                stringBuilder.append(mCouponsList.get(i));
                if (finalI != mCouponsList.size()) {
                    stringBuilder.append(",");
                }
            } else {
                stringBuilder.append(mCouponsList.get(i));
                if (finalI != mCouponsList.size()) {
                    stringBuilder.append(",");
                }
            }

        }
        params.put("couponIds", stringBuilder.toString());
        params.put("freight", "0");
        mOrderBusinessService.orderPrepCalculate(this, params, new TypeToken<SelectedCouponBean2>() {
                }, new HttpCallBack<SelectedCouponBean2>() {
                    @Override
                    public void businessSuccess(SelectedCouponBean2 selectedCouponBean) {
                // This response holds the figures under getResult, whereas the cart response in
                // cart() holds them directly on the response.
                double couponDiscount = selectedCouponBean.getResponse().getResult().getCouponDiscount();
                double amount = selectedCouponBean.getResponse().getResult().getAmount();
                int points = selectedCouponBean.getResponse().getResult().getPoint();
                int activityPoint = selectedCouponBean.getResponse().getResult().getActivityPoint();
                //设置帮助类
                mDiscountCoupon.setText(NumericalValueUtil.getReservedValue(couponDiscount));
                mDiscountAmount.setText(NumericalValueUtil.getReservedValue(amount));
                //积分设置
                mPoints.setText(String.valueOf(points));
                //活动赠送积分
                mActivityPoints.setText(String.valueOf(activityPoint));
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
     * 新订单提交价格计算
     */
    private void goodsColorChoices() {
        // Re-prices a product-screen order by sending the same SubmitOrderJsonBean shape as
        // submitOrder, with the current coupon list. It then updates the goods total, the coupon,
        // member and order discounts, the payable amount, the points and the freight text.
        showProgressDialog();
        LoginIdentification loginIdentification = new LoginIdentification();
        Map<String, String> params = loginIdentification.getLoginThreeElements();
        final String memo = mCommentsBox.getText().toString().trim();
        final String finalValue = mDiscountAmount.getText().toString().trim();
        Type listType = new TypeToken<List<SubmitOrderJsonBean.ProductsBean>>() {
        }.getType();
        final List<SubmitOrderJsonBean.ProductsBean> productsBeanList = mGson.fromJson(mJson, listType);
        //重置json的CouponId
        final SubmitOrderJsonBean submitOrderJsonBean = new SubmitOrderJsonBean();
        // mCouponsList itself is placed into the bean; Gson serializes it a few lines below.
        submitOrderJsonBean.setCouponIds(mCouponsList);
        submitOrderJsonBean.setFreight(0);
        submitOrderJsonBean.setMemo(memo);
        submitOrderJsonBean.setProducts(productsBeanList);
        // Takes the receiver from the cached list when mPostion indexes into it. With -1, no list,
        // or an index past the end, it falls back to mReceiverId. For example, mPostion 2 with a
        // list of 2 falls back.
        if (mPostion == -1 || mShippingAddressData == null || mPostion >= mShippingAddressData.getResponse().getList().size()) {
            submitOrderJsonBean.setReceiverId(mReceiverId);
        } else {
            submitOrderJsonBean.setReceiverId(String.valueOf(mShippingAddressData.getResponse().getList().get(mPostion).getReceiverId()));
        }
        switch (mode) {
            // DEFAULTMODE closes the progress dialog but still sends the request, with mode "self"
            // and no pickup id.
            case DEFAULTMODE:
                submitOrderJsonBean.setMode("self");
                dismissProgressDialog();
                break;
            case THEIREXTRACTION:
                submitOrderJsonBean.setMode("merchant");
                break;
            case TAKETHEIRADDRESS:
                submitOrderJsonBean.setMode("self");
                // Uses the pickup id from the last pickup event, not the list's selected flags.
                submitOrderJsonBean.setSelfPickId(mSelfPickId);
                break;
        }
        final String json = mGson.toJson(submitOrderJsonBean);
        mOrderBusinessService.orderAmountV3(iActivity, params, json, new TypeToken<AmountPayableBean3>() {
        }, new HttpCallBack<AmountPayableBean3>() {
            @Override
            public void businessSuccess(AmountPayableBean3 amountPayableBean) {
                final double totalPrice = amountPayableBean.getResponse().getResult().getTotalPrice();
                final double amount = amountPayableBean.getResponse().getResult().getAmount();
                final double couponDiscount = amountPayableBean.getResponse().getResult().getCouponDiscount();
                amountPayableBean.getResponse().getResult().getFreight();
                final double memberDiscount = amountPayableBean.getResponse().getResult().getMemberDiscount();
                final double orderDiscount = amountPayableBean.getResponse().getResult().getOrderDiscount();
                amountPayableBean.getResponse().getResult().getQuantity();
                final int points = amountPayableBean.getResponse().getResult().getPoint();
                final int activityPoint = amountPayableBean.getResponse().getResult().getActivityPoint();
                //设置帮助类
                mAmountGoods.setText(NumericalValueUtil.getReservedValue(totalPrice));
                mDiscountCoupon.setText(NumericalValueUtil.getReservedValue(couponDiscount));
                mVipDiscounts.setText(NumericalValueUtil.getReservedValue(memberDiscount));
                mActivities.setText(NumericalValueUtil.getReservedValue(orderDiscount));
                mDiscountAmount.setText(NumericalValueUtil.getReservedValue(amount));
                //积分设置
                mPoints.setText(String.valueOf(points));
                //活动赠送积分
                mActivityPoints.setText(String.valueOf(activityPoint));
                // DEFAULTMODE matches neither case, so the freight text keeps its previous value.
                switch (mode) {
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
            public void businessError(ErrorBean errorBean) {
                dismissProgressDialog();
                ToastUtils.show(iActivity, errorBean.getMsg());
            }
        });
    }

    /**
     * 价格计算接口
     */
    private void cart() {
        // Re-prices a cart order from mode and the selected coupon ids. It then updates the coupon
        // discount, payable amount, points and freight text. Unlike scanCouponsService,
        // DEFAULTMODE still sends a request, using "self".
        showProgressDialog();
        LoginIdentification loginIdentification = new LoginIdentification();
        Map<String, String> params = loginIdentification.getLoginThreeElements();
        switch (mode) {
            case DEFAULTMODE:
                //未选择
                params.put("mode", "self");
                break;
            case THEIREXTRACTION:
                params.put("mode", "merchant");
                break;
            case TAKETHEIRADDRESS:
                params.put("mode", SELF);
                break;
        }
        //1.遍历集合填写
        final StringBuilder stringBuilder = new StringBuilder();
        // Builds the same comma-appended id string as scanCouponsService.
        for (int i = 0; i < mCouponsList.size(); i++) {
            final int finalI = i;
            if (finalI == 0) {
                stringBuilder.append(mCouponsList.get(i));
                if (finalI != mCouponsList.size()) {
                    stringBuilder.append(",");
                }
            } else {
                stringBuilder.append(mCouponsList.get(i));
                if (finalI != mCouponsList.size()) {
                    stringBuilder.append(",");
                }
            }
        }
        params.put("couponIds", stringBuilder.toString());
        params.put("freight", "0");
        mOrderBusinessService.orderCalculate(iActivity, params, new TypeToken<SelectedCouponBean>() {
                }, new HttpCallBack<SelectedCouponBean>() {
                    @Override
                    public void businessSuccess(SelectedCouponBean bean) {
                // The figures sit directly on the response here, not under a result object.
                double couponDiscount = bean.getResponse().getCouponDiscount();
                double amount = bean.getResponse().getAmount();
                int points = bean.getResponse().getPoint();
                int activityPoint = bean.getResponse().getActivityPoint();
                //设置帮助类
                mDiscountCoupon.setText(NumericalValueUtil.getReservedValue(couponDiscount));
                mDiscountAmount.setText(NumericalValueUtil.getReservedValue(amount));
                //积分设置
                mPoints.setText(String.valueOf(points));
                //活动赠送积分
                mActivityPoints.setText(String.valueOf(activityPoint));
                switch (mode) {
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
            public void businessError(ErrorBean errorBean) {
                dismissProgressDialog();
                ToastUtils.show(iActivity, errorBean.getMsg());
            }
        });
    }

    /**
     * Empty lifecycle hooks required by the base class.
     */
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
    protected int getLayoutResId() {
        // Every id looked up in initView, and submit_order_layout used as the popup anchor, must
        // exist in this layout.
        return R.layout.new_order_submit_layout;
    }

    @Override
    public boolean isActivitySlideBack() {
        // Slide-back is off; back navigation is handled by keyDown, which shows the exit prompt.
        return false;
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
    protected void setNetworkChanged(int stateNumber) {

    }

    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    @Override
    protected boolean subscribeEvent() {
        // Returns true; the three @Subscribe handlers in this class depend on this screen
        // receiving events.
        return true;
    }
}
