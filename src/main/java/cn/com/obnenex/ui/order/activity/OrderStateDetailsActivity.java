/*
 * Shows the details of one order, looked up by the "orderSn" intent extra, and offers the actions
 * that fit the order's current status. getData requests the details. Its success callback stores
 * the response in orderDetailsData and the server's order number in sn. It then maps the status to
 * a position for showState and fills the views through loadingData. showState decides which of the
 * three buttons are visible and stores action codes in the static mBtnOneType and mBtnTwoType.
 * onClick later routes taps through those codes to cancel, pay, logistics, confirm-receipt, delete
 * or store-address flows. Cancel and confirm reload the page by calling getData again. Payment
 * sharing, menu navigation and customer service read orderDetailsData or payService, so they
 * depend on a successful detail load first.
 */
package cn.com.obnenex.ui.order.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.BitmapUtil;
import cn.com.taltetor.utillibrary.util.Logs;
import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.OrderStateUtils;
import cn.com.taltetor.utillibrary.util.TimeUtil;
import cn.com.taltetor.utillibrary.util.TimestampUtils;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.ConfirmationReceiptBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.GenerationOfPaymentBean;
import cn.com.obnenex.bean.Responses.OrderCancelBean;
import cn.com.obnenex.bean.Responses.OrderDeleteBean;
import cn.com.obnenex.bean.Responses.OrderDetailsBean2;
import cn.com.obnenex.bean.Responses.TheirDeliveryBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIOrderBusinessModelmpl;
import cn.com.obnenex.data.remove.APIOrderListModelmpl;
import cn.com.obnenex.data.remove.APIPayModelmpl;
import cn.com.obnenex.event.RefreshOrderUIEvent;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.activity.IntegralShopActivity;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.order.adapter.OrderDetailGoodsListAdapter;
import cn.com.obnenex.view.CustomExpandableListView;
import cn.com.obnenex.view.PointsCreditedDialog;
import cn.com.obnenex.view.TopDialog;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;
import cn.com.obnenex.view.textDecorator.OnTextClickListener;
import cn.com.obnenex.view.textDecorator.TextDecorator;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.example.permissonlibrary.PermissionCallback;
import com.example.permissonlibrary.PermissionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;
import com.qiyukf.unicorn.api.ProductDetail;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
* 订单状态详情
* */
public class OrderStateDetailsActivity extends BaseActivity implements View.OnClickListener, DropPopMenu.OnItemClickListener {
    /**
     * Set to this in initView and used as the Context for dialogs, requests and intents, so
     * initView must run before getData.
     */
    private OrderStateDetailsActivity mActivity;
    private RelativeLayout mExit;
    private RelativeLayout mPopMenu;
    private ImageView mPopMenuImage;
    private CustomExpandableListView expandableListView;
    private ImageView logoStare;
    private TextView stateTitle;
    private RelativeLayout hasAddress;
    private TextView memberName; //会员名
    private TextView memberPhone;
    private TextView shippingAddressText; //收货地址
    private TextView sellingTotals; //商品共付
    private TextView purchaseQuantity;//件数
    private TextView amountGoods; //商品金额
    private TextView vipDiscounts;
    private TextView activities;
    private TextView promotions;
    private TextView freight;
    private TextView totals;
    private TextView orderTime;
    private TextView deliveryMethod;
    private TextView orderNumber;
    private TextView payMethod;
    private TextView copyBtn;
    private Button unitZero;
    private Button unitOne;
    private Button unitTwo;
    private RelativeLayout businessProcess;
    private RelativeLayout serivceBtn;
    private TextView discountCoupon;
    private IWXAPI wxApi; //wxapi对象，用于微信分享
    /**
     * Null until the first detail response arrives; each reload through getData replaces it.
     * Payment, sharing and the service button read the goods list and status from it.
     */
    private OrderDetailsBean2 orderDetailsData;
    private APIOrderListModelmpl orderListService;
    private APIPayModelmpl payService;
    /**
     * Lets only the first successful load scroll to the top, so reloads after a cancel or a
     * receipt confirmation keep the user's scroll position.
     */
    private boolean isFirst = true;
    /**
     * Order number received from the caller; it is used for the detail, payment-link and service
     * requests.
     */
    private String mOrderSn;
    /**
     * Order number as echoed by the server in the detail response; the button actions use it
     * rather than mOrderSn.
     */
    private String sn;
    private TextView selfAddressedAddressText;
    private RelativeLayout selfAddressedAddressLayout;
    private RelativeLayout mPointsLayout;
    private TextView mPoints;
    private RelativeLayout mActivityPointsLayout;
    private TextView mActivityPoints;
    /**
     * True when the current timestamp is before the order's expire value; it is only computed for
     * status position 0.
     */
    private boolean type;

    @Override
    protected int getLayoutResId() {
        return R.layout.order_state_details_layout;
    }

    @Override
    protected void initView() {
        mActivity = this;
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        mExit = (RelativeLayout) findViewById(R.id.order_details_back_task);
        mPopMenu = (RelativeLayout) findViewById(R.id.pop_menu);
        mPopMenuImage = (ImageView) findViewById(R.id.pop_menu_image);
        expandableListView = (CustomExpandableListView) findViewById(R.id.goods_details_list);
        logoStare = (ImageView) findViewById(R.id.logo_state);
        stateTitle = (TextView) findViewById(R.id.state_title);
        hasAddress = (RelativeLayout) findViewById(R.id.have_address);
        memberName = (TextView) findViewById(R.id.member_name);
        memberPhone = (TextView) findViewById(R.id.member_phone);
        shippingAddressText = (TextView) findViewById(R.id.shipping_address_text);
        sellingTotals = (TextView) findViewById(R.id.selling_totals);
        amountGoods = (TextView) findViewById(R.id.amount_goods);
        discountCoupon = (TextView) findViewById(R.id.discount_coupon);
        vipDiscounts = (TextView) findViewById(R.id.vip_discounts);
        activities = (TextView) findViewById(R.id.activities);
        promotions = (TextView) findViewById(R.id.promotions);
        freight = (TextView) findViewById(R.id.freight);
        totals = (TextView) findViewById(R.id.gross_amount);
        orderTime = (TextView) findViewById(R.id.order_time);
        orderNumber = (TextView) findViewById(R.id.order_number);
        deliveryMethod = (TextView) findViewById(R.id.delivery_method);
        payMethod = (TextView) findViewById(R.id.pay_method);
        unitZero = (Button) findViewById(R.id.unit_zero);
        unitOne = (Button) findViewById(R.id.unit_one);
        unitTwo = (Button) findViewById(R.id.unit_two);
        businessProcess = (RelativeLayout) findViewById(R.id.business_process);
        serivceBtn = (RelativeLayout) findViewById(R.id.serivce_btn);
        purchaseQuantity = (TextView) findViewById(R.id.purchase_quantity);
        copyBtn = (TextView) findViewById(R.id.copy_btn);
        selfAddressedAddressText = (TextView) findViewById(R.id.self_addressed_address_text);
        selfAddressedAddressLayout = (RelativeLayout) findViewById(R.id.self_addressed_address_layout);
        mPointsLayout = (RelativeLayout) findViewById(R.id.point_layout);
        mPoints = (TextView) findViewById(R.id.point);
        mActivityPointsLayout = (RelativeLayout) findViewById(R.id.activity_point_layout);
        mActivityPoints = (TextView) findViewById(R.id.activity_point);

    }

    private ScrollView scrollView;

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
    protected void getData() {
        wxApi = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APP_ID, true);
        wxApi.registerApp(Constants.WEIXIN_APP_ID);
        // Field instance kept for the later cancel, confirm and delete requests; the detail
        // request itself uses the local instance created below.
        orderListService = new APIOrderListModelmpl();
        OrderStateUtils orderStateUtils = new OrderStateUtils();
        mActivity.showProgressDialog();
        mOrderSn = getIntent().getStringExtra("orderSn");
        mGson = new Gson();
        APIOrderListModelmpl orderListService = new APIOrderListModelmpl();
        // Each request sends the login elements from LoginIdentification plus "orderSn"; the same
        // pattern is repeated for every order request in this class.
        Map<String, String> threeElement = new LoginIdentification().getLoginThreeElements();
        threeElement.put("orderSn", mOrderSn);
        orderListService.orderDetailsServiceV2(mActivity, threeElement, new TypeToken<OrderDetailsBean2>() {
        }, new HttpCallBack<OrderDetailsBean2>() {
            @Override
            public void businessSuccess(OrderDetailsBean2 data) {
                orderDetailsData = data;
                // sn is taken from the response so that the button actions act on the server's
                // order number.
                sn = orderDetailsData.getResponse().getOrderInfo().getSn();
                mActivity.dismissProgressDialog();
                OrderDetailsBean2.ResponseBean.OrderInfoBean orderInfoBean = orderDetailsData.getResponse().getOrderInfo();
                // OrderStateUtils turns the status string into a position from 0 to 8. showState
                // runs before loadingData, so the button setup is done even if filling the views
                // fails later.
                int statePosition = orderStateUtils.getStatePosition(orderInfoBean.getStatus());
                showState(orderInfoBean.getStatus(), statePosition);
                loadingData(orderInfoBean);
            }

            @Override
            public void businessError(ErrorBean data) {
                // A failed detail load closes the page, because without orderDetailsData none of
                // the actions can work.
                mActivity.dismissProgressDialog();
                finishActivity();
                ToastUtil.show(data.getMsg());
            }
        });

    }

    /**
     * Fills the receiver, goods, delivery, price and points views from one order. payService is
     * created here, so the pay-on-behalf button works only after a successful load.
     */
    private void loadingData(OrderDetailsBean2.ResponseBean.OrderInfoBean orderInfoBean) {
        payService = new APIPayModelmpl();
        memberName.setText(orderInfoBean.getReceiver().getConsignee());
        memberPhone.setText(orderInfoBean.getReceiver().getPhone());
        // The area name and street address are joined with no separator.
        shippingAddressText.setText(orderInfoBean.getReceiver().getAreaName() + orderInfoBean.getReceiver().getAddress());
        OrderDetailGoodsListAdapter goodsListAdapter = new OrderDetailGoodsListAdapter(mActivity, orderInfoBean.getGoodsList(), orderInfoBean.getSn());
        expandableListView.setAdapter(goodsListAdapter);
        // The adapter was just replaced, so no group is expanded yet and getCount equals the
        // number of groups. Expanding each one shows every goods row inside the scroll view.
        for (int i = 0, length = expandableListView.getCount(); i < length; i++) {
            expandableListView.expandGroup(i);
        }
        payMethod.setText(orderInfoBean.getPaymentMethodName());
        String selfPickAddress = orderInfoBean.getSelfPickAddress();
        String mode = orderInfoBean.getMode();
        getDeliveryMethod(selfPickAddress, mode);
        String orderNumberS = orderInfoBean.getSn();
        orderNumber.setText(orderNumberS);
        // createDate is turned into a string before formatting, in the pattern year-month-day
        // hour:minute:second.
        String timestamp2Date = TimeUtil.timestamp2Date(String.valueOf(orderInfoBean.getCreateDate()), "yyyy-MM-dd HH:mm:ss");
        orderTime.setText(timestamp2Date);
        double quantity = orderInfoBean.getQuantity();
        double amount = orderInfoBean.getAmount();
        double couponDiscount = orderInfoBean.getCouponDiscount();
        double memberDiscount = orderInfoBean.getMemberDiscount();
        double orderDiscount = orderInfoBean.getOrderDiscount();
        double promotionDiscount = orderInfoBean.getPromotionDiscount();
        // quantity is a double, so two items render as "共2.0件" rather than "共2件". The same text
        // goes to both quantity views.
        String purchaseNumber = "共" + quantity + "件";
        orderInfoBean.getFreight();
        // price fills the goods-amount row, while amount fills the grand total further down.
        double price = orderInfoBean.getPrice();
        sellingTotals.setText(purchaseNumber);
        purchaseQuantity.setText(purchaseNumber);
        amountGoods.setText(NumericalValueUtil.getReservedValue(price));
        discountCoupon.setText(NumericalValueUtil.getReservedValue(couponDiscount));
        vipDiscounts.setText(NumericalValueUtil.getReservedValue(memberDiscount));
        activities.setText(NumericalValueUtil.getReservedValue(orderDiscount));
        promotions.setText(NumericalValueUtil.getReservedValue(promotionDiscount));
        // mode must not be null. Only the "merchant" and "self" modes set the freight text; any
        // other mode leaves the text from the layout.
        if (mode.equals(merchant)) {
            this.freight.setText("运费待议");
        } else if (mode.equals(self)) {
            this.freight.setText("免运费");
        }
        totals.setText(NumericalValueUtil.getReservedValue(amount));
        if (isFirst) {
            isFirst = false;
            // Scrolls to the top on the first load only, after the goods list has grown from the
            // group expansion.
            scrollView.smoothScrollTo(0, 0);
        }
        final int point = orderInfoBean.getPoint();
        // A points value of 0 hides the whole points row instead of showing "0".
        if (point != 0) {
            mPoints.setText(String.valueOf(point));
            mPointsLayout.setVisibility(View.VISIBLE);
        } else {
            mPointsLayout.setVisibility(View.GONE);
        }

        final boolean isActivity = orderInfoBean.isActivity();
        // The activity-points row follows the isActivity flag alone, so an activity order whose
        // value is 0 still shows it.
        if (isActivity) {
            mActivityPointsLayout.setVisibility(View.VISIBLE);
            final int activityPoint = orderInfoBean.getActivityPoint();
            mActivityPoints.setText(String.valueOf(activityPoint));
        } else {
            mActivityPointsLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Delivery-mode strings compared against the order's mode in loadingData and
     * getDeliveryMethod.
     */
    private final String merchant = "merchant";
    private final String self = "self";
    private final String deliveryCorp = "deliveryCorp";

    /**
     * Sets the delivery label and the self-pick row. Merchant delivery hides the row. Store pickup
     * shows it with clickable phone numbers. Any other mode changes neither the label nor the
     * row's visibility.
     */
    private void getDeliveryMethod(String selfPickAddress, String mode) {
        if (mode.equals(merchant)) {
            selfAddressedAddressLayout.setVisibility(View.GONE);
            deliveryMethod.setText("商家配送(运费待议)");
        } else if (mode.equals(self)) {
            deliveryMethod.setText("门店自提");
            selfAddressedAddressLayout.setVisibility(View.VISIBLE);
            addressAndCallphone(selfPickAddress);

        }
    }

    /**
     * Removes spaces and splits once on "电话" (phone). For "A路1号 电话 0571-1/0571-2" the pieces are
     * "A路1号" and "0571-1/0571-2", which gives two clickable numbers. If the marker is missing or
     * appears more than once, the length is not 2 and the text is shown plain. Colouring is
     * applied to the original, unstripped text.
     */
    private void addressAndCallphone(String selfPickAddress1) {
        final String replaceAll1 = selfPickAddress1.replaceAll(" ", "");
        final String[] split1 = replaceAll1.split("电话");
        if (split1.length == 2) {
            String phone = split1[1];
            if (phone.split("/").length >= 2) {
                // Only the first two pieces are used. A third number after another "/" stays plain
                // text. A phone with fewer than two pieces is shown as a single number below.
                String[] split2 = phone.split("/");
                // Both numbers get the accent colour and open the call prompt when tapped. The
                // tapped number text is passed on to callPhone.
                TextDecorator.decorate(selfAddressedAddressText, selfPickAddress1)
                        .setTextColor(R.color.colorAccent, new String[]{split2[0], split2[1]})
                        .makeTextClickable(new OnTextClickListener() {
                            @Override
                            public void onClick(View view, String phone) {
                                callPhone(phone);
                            }
                        }, false, split2[0], split2[1]) // 第三个参数表示是否显示高亮背景，第4.5....个参数表示要改变颜色的文本区域
                        .build();
            } else {
                // The whole text after the marker is treated as one number, coloured and made
                // clickable.
                TextDecorator.decorate(selfAddressedAddressText, selfPickAddress1)
                        .setTextColor(R.color.colorAccent, phone)
                        .makeTextClickable(new OnTextClickListener() {
                            @Override
                            public void onClick(View view, String phone) {
                                callPhone(phone);
                            }
                        }, false, phone) // 第三个参数表示是否显示高亮背景，第4.5....个参数表示要改变颜色的文本区域
                        .build();
            }
        } else {
            selfAddressedAddressText.setText(selfPickAddress1);
        }
    }

    /**
     * Hyphens are removed before showing and dialing, so "0571-123" becomes "0571123". The single
     * "确定" (confirm) entry sits at position 0, and only that position starts the permission
     * request.
     */
    private void callPhone(String phone) {

        final String replace = phone.replace("-", "");
        mAlertView = new AlertView("温馨提示", "是否拨打门店电话:" + replace, "取消", new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    // An explanatory banner stays up while the CALL_PHONE request is pending. Both
                    // the granted and the denied callbacks dismiss it.
                    final TopDialog topDialog = new TopDialog();
                    topDialog.show(mActivity.getSupportFragmentManager(), "1");
                    topDialog.setContent("3号馆正在向您获取\"拨打电话权限\"，同意后,将允许APP拨打热线电话服务");
                    PermissionUtil.with(mActivity)
                            .addPermissions(permissions)
                            .addExplanation("拨打售后热线")
                            .addCallback(new PermissionCallback() {
                                @Override
                                public void granted() {
                                    topDialog.dismiss();
                                    // ACTION_CALL dials at once without the dialer's own
                                    // confirmation, which is why the CALL_PHONE permission must be
                                    // granted first.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + replace));
                                    mActivity.startActivity(intent);
                                }

                                @Override
                                public void denied(String message) {
                                    topDialog.dismiss();
                                    Logs.i("denied: " + message);
                                }
                            }).request();
                    return;
                }
            }
        });
        mAlertView.show();

    }

    /**
     * Runtime permission requested before placing the call.
     */
    private final String[] permissions = {
            Manifest.permission.CALL_PHONE
    };

    @Override
    protected void keyDown() {

    }

    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    protected void setListener() {
        mExit.setOnClickListener(this);
        mPopMenu.setOnClickListener(this);
        unitZero.setOnClickListener(this);
        unitOne.setOnClickListener(this);
        unitTwo.setOnClickListener(this);
        serivceBtn.setOnClickListener(this);
        copyBtn.setOnClickListener(this);
    }

    /**
     * Action codes that showState stores for unit_zero and unit_two; btnZeroTypeProcessing and
     * btnTwoTypeProcessing switch on them.
     */
    private final static int CANCEL = 0;
    private final static int PAYMENT = 1;
    private final static int CHECK_THE_LOGISTICS = 2;
    private final static int CONFIRM_THE_GOODS = 3;
    private final static int DELETE_ORDER = 4;
    private final static int CHECK_THE_STORE_ADDRESS = 5;
    private final static int WAIT_DELIVERY = 6;
    /**
     * Action code for unit_zero, despite the name. It is static, so it is shared by every instance
     * of this page. Cases that hide unit_zero mostly leave it unchanged, so it may still hold a
     * value from an earlier state.
     */
    private static int mBtnOneType = -1;
    /**
     * Action code for unit_two, shared statically like mBtnOneType. -1 means no action has been
     * assigned yet.
     */
    private static int mBtnTwoType = -1;
    private Bitmap imageBitmap;
    private AlertView mAlertView;
    private Gson mGson;
    /**
     * Used both as the index of the first goods item and as the confirm position in the delete
     * dialog, because both are 0.
     */
    private final static int ONE = 0;
    /**
     * Item ids for the drop-down menu, matched in onItemClick.
     */
    private final static int ITEM_ONE = 1;
    private final static int ITEM_TWO = 2;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_details_back_task:
                finishActivity();
                break;
            case R.id.pop_menu:
                // A new menu is built on every tap and anchored under the menu icon. Item taps
                // come back to this activity's onItemClick.
                DropPopMenu dropPopMenu = new DropPopMenu(this);
                dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE); //三角形指示器的颜色
                dropPopMenu.setIsShowIcon(true); //是否显示Icon
                dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);//背景颜色
                dropPopMenu.setItemTextColor(Color.BLACK); //字体颜色
                dropPopMenu.setOnItemClickListener(this);
                dropPopMenu.setMenuList(getMenuList());
                dropPopMenu.show(mPopMenuImage);
                break;
            case R.id.unit_zero:
                btnZeroTypeProcessing();
                break;
            case R.id.unit_one:
                btnOneTypeProcessing();
                break;
            case R.id.unit_two:
                btnTwoTypeProcessing();
                break;
            case R.id.serivce_btn:
                qiyukfStart();
                break;
            case R.id.copy_btn:
                copyOrderNumber();
                break;
            default:
                break;
        }
    }

    /**
     * Copies whatever order number is currently displayed, so it copies an empty string before the
     * details load. The selected state changes the button's look.
     */
    private void copyOrderNumber() {
        copyBtn.setSelected(true);
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("复制订单号", orderNumber.getText().toString());
        cmb.setPrimaryClip(clipData);
        //在复制成功后提示复制成功
        ToastUtils.show(mActivity, "已复制订单号");
    }

    /**
     * Pay-on-behalf flow, shown only for an unpaid order that has not expired. It requests a
     * payment link for mOrderSn and shares it through WeChat if the app is installed. payService
     * must already exist, and it is created in loadingData.
     */
    private void btnOneTypeProcessing() {
        dismissProgressDialog();
        Map<String, String> threeElements = new LoginIdentification().getLoginThreeElements();
        threeElements.put("orderSn", mOrderSn);
        payService.getGenerationOfPaymentService(mActivity, threeElements, new TypeToken<GenerationOfPaymentBean>() {
                }
                , new HttpCallBack<GenerationOfPaymentBean>() {

                    @Override
                    public void businessSuccess(GenerationOfPaymentBean data) {
                        if (wxApi.isWXAppInstalled()) {
                            wechatShare(data.getResponse().getUrl());
                        } else {
                            ToastUtils.show(mActivity, "您尚未安装微信!");
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void businessError(ErrorBean data) {
                        dismissProgressDialog();
                        ToastUtils.show(mActivity, data.getMsg());
                    }
                });
    }

    /**
     * Loads the first goods thumbnail at full size and scales it to 150 by 150 for the share
     * preview. It then sends a web-page message carrying the payment link. The goods list must not
     * be empty. The send happens only once the image is ready, so it depends on Glide delivering
     * the bitmap.
     */
    private void wechatShare(final String urlData) {
        // 建立微信消息对象
        int imageLength = 150;
        String imageUrl = orderDetailsData.getResponse().getOrderInfo().getGoodsList().get(ONE).getThumbnail();
        Glide.with(this)
                .load(imageUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        imageBitmap = Bitmap.createScaledBitmap(resource, imageLength, imageLength, true);

                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = urlData;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = "请帮我付款";
                        msg.description = "请帮我付款，谢谢您。";
                        msg.thumbData = BitmapUtil.bitmapToByte(imageBitmap);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The time-based transaction string gives each share request its own id.
                        req.transaction = "share" + System.currentTimeMillis();
                        req.message = msg;
                        // Scene 0 is the WeChat chat scene, so the link goes to a conversation
                        // rather than the timeline.
                        req.scene = 0;
                        wxApi.sendReq(req);
                    }
                });

    }

    @Override
    public List<MenuItem> getMenuList() {
        /***
         * 设置列表项
         * imageResId 为加载Icon的ResourceId
         * itemId 为区别选中项
         * title 为选中项的内容
         */
        List<MenuItem> menuItemList = new ArrayList<>();
        menuItemList.add(new MenuItem(R.mipmap.tab_home_normal, ITEM_ONE, "首页"));
        menuItemList.add(new MenuItem(R.mipmap.tab_classify_normal, ITEM_TWO, "分类"));
        return menuItemList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem menuItem) {
        Intent intent = new Intent(this, MainActivity.class);
        switch (menuItem.getItemId()) {
            case ITEM_ONE:
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                startActivity(intent);
                finishActivity();
                break;
            case ITEM_TWO:
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_classify");
                startActivity(intent);
                finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the icon, title, button visibility, button texts and action codes for each status
     * position. Views are only changed where a case names them, so a reload keeps any other view
     * state. Only case 1 touches businessProcess, and an unknown position changes nothing.
     */
    private void showState(String state, int position) {
        switch (position) {
            case 0:
                logoStare.setBackground(getResources().getDrawable(R.mipmap.wait_payment_state_image));
                stateTitle.setText(OrderStateUtils.getStateTitle(state));
                // The order is payable only while the current timestamp is below expire, so both
                // must be in the same unit. For example, a current value of 1000 and an expire of
                // 1500 show cancel, pay-on-behalf and pay. A current value of 1600 shows only
                // delete.
                final long nowTime = Long.valueOf(TimestampUtils.getTimestamp());//当前时间
                final long expire = orderDetailsData.getResponse().getOrderInfo().getExpire();//截止时间
                type = nowTime < expire;
                if (type) {
                    unitZero.setVisibility(View.VISIBLE);
                    unitZero.setText("取消订单");
                    mBtnOneType = CANCEL;
                    unitTwo.setVisibility(View.VISIBLE);
                    unitTwo.setText("付款");
                    mBtnTwoType = PAYMENT;
                    unitOne.setVisibility(View.VISIBLE);
                    unitOne.setText("代支付");
                } else {
                    unitZero.setVisibility(View.GONE);
                    unitOne.setVisibility(View.GONE);
                    unitTwo.setVisibility(View.VISIBLE);
                    unitTwo.setText("删除订单");
                    mBtnTwoType = DELETE_ORDER;
                }
                break;
            case 1:
                logoStare.setBackground(getResources().getDrawable(R.mipmap.waiting_goods_state_image));
                stateTitle.setText(OrderStateUtils.getStateTitle(state));
                businessProcess.setVisibility(View.VISIBLE);
                // The "cancel order" text here uses WAIT_DELIVERY, which btnZeroTypeProcessing
                // sends to the same cancel flow as CANCEL.
                unitZero.setVisibility(View.VISIBLE);
                unitZero.setText("取消订单");
                unitTwo.setVisibility(View.GONE);
                unitOne.setVisibility(View.GONE);
                mBtnOneType = WAIT_DELIVERY;
                break;
            case 2:
                logoStare.setBackground(getResources().getDrawable(R.mipmap.waiting_goods_state_image));
                stateTitle.setText(OrderStateUtils.getStateTitle(state));
                // Shipped state: unit_zero opens logistics and unit_two confirms receipt.
                unitZero.setText("查看物流");
                unitZero.setVisibility(View.VISIBLE);
                mBtnOneType = CHECK_THE_LOGISTICS;
                unitTwo.setVisibility(View.VISIBLE);
                unitTwo.setText("确认收货");
                mBtnTwoType = CONFIRM_THE_GOODS;
                unitOne.setVisibility(View.GONE);
                break;
            case 3:
                // Cases 3, 4, 5 and 8 only offer deletion through unit_two.
                logoStare.setBackground(getResources().getDrawable(R.mipmap.transaction_cancellation_state_image));
                stateTitle.setText(OrderStateUtils.getStateTitle(state));
                unitTwo.setVisibility(View.VISIBLE);
                unitZero.setVisibility(View.GONE);
                unitOne.setVisibility(View.GONE);
                unitTwo.setText("删除订单");
                mBtnTwoType = DELETE_ORDER;
                break;
            case 4:
                logoStare.setBackground(getResources().getDrawable(R.mipmap.transaction_cancellation_state_image));
                stateTitle.setText(OrderStateUtils.getStateTitle(state));
                unitZero.setVisibility(View.GONE);
                unitOne.setVisibility(View.GONE);
                unitTwo.setVisibility(View.VISIBLE);
                unitTwo.setText("删除订单");
                // unit_zero is hidden here, so this WAIT_DELIVERY code cannot be reached by a tap.
                mBtnOneType = WAIT_DELIVERY;
                mBtnTwoType = DELETE_ORDER;
                break;
            case 5:
                logoStare.setBackground(getResources().getDrawable(R.mipmap.transaction_cancellation_state_image));
                stateTitle.setText(OrderStateUtils.getStateTitle(state));
                unitZero.setVisibility(View.GONE);
                unitOne.setVisibility(View.GONE);
                unitTwo.setVisibility(View.VISIBLE);
                unitTwo.setText("删除订单");
                mBtnTwoType = DELETE_ORDER;
                break;
            case 6:
                logoStare.setBackground(getResources().getDrawable(R.mipmap.waiting_goods_state_image));
                stateTitle.setText(OrderStateUtils.getStateTitle(state));
                unitZero.setVisibility(View.VISIBLE);
                // The cancel-and-refund text reuses the CANCEL code, while unit_two shows the
                // store address.
                unitZero.setText("取消并退款");
                unitOne.setVisibility(View.GONE);
                unitTwo.setVisibility(View.VISIBLE);
                unitTwo.setText("查看门店地址");
                mBtnTwoType = CHECK_THE_STORE_ADDRESS;
                mBtnOneType = CANCEL;
                break;
            case 7:
                // Only receipt confirmation is offered; unit_zero is hidden.
                logoStare.setBackground(getResources().getDrawable(R.mipmap.waiting_goods_state_image));
                stateTitle.setText(OrderStateUtils.getStateTitle(state));
                unitZero.setVisibility(View.GONE);
                unitOne.setVisibility(View.GONE);
                unitTwo.setVisibility(View.VISIBLE);
                unitTwo.setText("确认收货");
                mBtnTwoType = CONFIRM_THE_GOODS;
                break;
            case 8:
                logoStare.setBackground(getResources().getDrawable(R.mipmap.transaction_completion_state_image));
                stateTitle.setText(OrderStateUtils.getStateTitle(state));
                unitZero.setVisibility(View.GONE);
                unitOne.setVisibility(View.GONE);
                unitTwo.setVisibility(View.VISIBLE);
                unitTwo.setText("删除订单");
                mBtnTwoType = DELETE_ORDER;
                break;
            default:
                break;
        }
    }

    /**
     * Runs the action stored for unit_two with the server's order number. PAYMENT hands the total
     * as a string and the first thumbnail to OrderPayActivity. -1, the value before any state was
     * shown, does nothing.
     */
    private void btnTwoTypeProcessing() {
        final String orderSn = sn;
        switch (mBtnTwoType) {
            case PAYMENT:
                Intent intentPay = new Intent(mActivity, OrderPayActivity.class);
                intentPay.putExtra("orderSn", orderSn);
                intentPay.putExtra("amountMoney", String.valueOf(orderDetailsData.getResponse().getOrderInfo().getAmount()));
                intentPay.putExtra("imageUrl", orderDetailsData.getResponse().getOrderInfo().getGoodsList().get(ONE).getThumbnail());
                mActivity.startActivity(intentPay);
                break;

            case CONFIRM_THE_GOODS:
                confirmationReceipt(orderSn);
                break;

            case DELETE_ORDER:
                deleteOrder(orderSn);
                break;

            case CHECK_THE_STORE_ADDRESS:
                viewStoreAddress();
                break;

            case -1:
                break;

            default:
                break;

        }

    }

    /**
     * Requests the store pickup information and parses the raw JSON with Gson. resultCode must be
     * non-null. When it equals Constants.SUCCESSCODE, the location and phone messages are joined
     * in a single-button dialog; otherwise the server's error message is shown as a toast.
     */
    private void viewStoreAddress() {
        mActivity.showProgressDialog();
        APIOrderBusinessModelmpl businessModel = new APIOrderBusinessModelmpl();
        businessModel.getTheirDeliveryData(new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String retDetail = info.getRetDetail();
                ResponseClass<TheirDeliveryBean> theirDeliveryBeanResponseClass = mGson.fromJson(retDetail, new TypeToken<ResponseClass<TheirDeliveryBean>>() {
                }.getType());
                String resultCode = theirDeliveryBeanResponseClass.getResponse().getResultCode();
                theirDeliveryBeanResponseClass.getResponse().getErrorCode();
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    String expressSelfPhoneMessage = theirDeliveryBeanResponseClass.getResponse().getExpressSelfPhoneMessage();
                    String expressSelfLocationMessage = theirDeliveryBeanResponseClass.getResponse().getExpressSelfLocationMessage();
                    mActivity.dismissProgressDialog();
                    AlertView alertView = new AlertView("温馨提示", expressSelfLocationMessage + expressSelfPhoneMessage, null, new String[]{"确定"
                    }, null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                        }
                    });
                    alertView.show();
                } else {
                    Logs.d("获取失败自提货物信息");
                    mActivity.dismissProgressDialog();
                    ToastUtil.show(theirDeliveryBeanResponseClass.getResponse().geterrorCodeMsg());
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Logs.d("获取失败自提货物信息");
                mActivity.dismissProgressDialog();
                ToastUtil.show("数据请求失败");

            }
        });
    }

    /**
     * Runs the action stored for unit_zero. CANCEL and WAIT_DELIVERY both open the cancel
     * confirmation, and CHECK_THE_LOGISTICS opens the logistics page with the order number.
     */
    private void btnZeroTypeProcessing() {
        final String orderSn = sn;
        switch (mBtnOneType) {
            case CANCEL:
                cancelOrder(orderSn);
                break;

            case CHECK_THE_LOGISTICS:
                Intent intentCheckTheLogistics = new Intent(mActivity, CheckLogisticsActvitiy.class);
                intentCheckTheLogistics.putExtra("orderSn", orderSn);
                mActivity.startActivity(intentCheckTheLogistics);
                break;

            case WAIT_DELIVERY:
                cancelOrder(orderSn);
                break;

            default:
                break;

        }

    }

    /**
     * Confirms receipt and then shows the points credited by the response. Either dialog button
     * reloads the order with getData. The points-mall button also opens IntegralShopActivity and
     * finishes this page.
     */
    private void confirmationReceipt(String sn) {
        mActivity.showProgressDialog();
        final String orderSn = sn;
        Map<String, String> threeElements = new LoginIdentification().getLoginThreeElements();
        threeElements.put("orderSn", orderSn);
        orderListService.confirmationReceiptService(mActivity, threeElements, new TypeToken<ConfirmationReceiptBean>() {
                }
                , new HttpCallBack<ConfirmationReceiptBean>() {

                    @Override
                    public void businessSuccess(ConfirmationReceiptBean confirmationReceipt) {
                        mActivity.dismissProgressDialog();
                        final PointsCreditedDialog pointsCreditedDialog = new PointsCreditedDialog(mActivity, String.valueOf(confirmationReceipt.getResponse().getPoint()));
                        pointsCreditedDialog.show();
                        pointsCreditedDialog.setOnSuccessClickListener(new PointsCreditedDialog.OnSuccessClickListener() {
                            @Override
                            public void OnSuccessClick(PointsCreditedDialog dialog, View v) {
                                switch (v.getId()) {
                                    case R.id.confirm_btn:
                                        getData();
                                        break;
                                    case R.id.skip_points_mall_btn:
                                        getData();
                                        launchActivity(IntegralShopActivity.class);
                                        mActivity.finish();
                                        break;
                                    default:
                                        break;
                                }

                            }

                        });
                    }

                    @Override
                    public void businessError(ErrorBean data) {
                        ToastUtil.show(data.getMsg());
                        mActivity.dismissProgressDialog();
                    }
                });

    }

    /**
     * Asks for confirmation first, and only position 0, the "确定" entry, sends the cancel request.
     */
    private void cancelOrder(String sn) {
        final String orderSn = sn;
        mAlertView = new AlertView("确定取消订单？", "取消后货款讲原路退回给您", "取消", new String[]{"确定"
        }, null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    cancelOrderService(orderSn);
                }
            }
        });
        mAlertView.show();

    }

    /**
     * On success getData reloads the order, so showState shows the new status's buttons. On
     * failure only the server message is shown.
     */
    private void cancelOrderService(String sn) {
        final String orderSn = sn;
        // This flow runs after the user confirms in cancelOrder.
        mActivity.showProgressDialog();
        Map<String, String> threeElements = new LoginIdentification().getLoginThreeElements();
        threeElements.put("orderSn", orderSn);
        orderListService.orderCancelService(mActivity, threeElements, new TypeToken<OrderCancelBean>() {
                }
                , new HttpCallBack<OrderCancelBean>() {

                    @Override
                    public void businessSuccess(OrderCancelBean confirmationReceipt) {
                        OrderStateDetailsActivity.this.getData();//重新刷新数据
                        mActivity.dismissProgressDialog();
                    }

                    @Override
                    public void businessError(ErrorBean data) {
                        ToastUtil.show(data.getMsg());
                        mActivity.dismissProgressDialog();
                    }
                });

    }

    /**
     * Confirmation dialog before deletion. ONE equals 0, which is the "确定" entry's position.
     */
    private void deleteOrder(String sn) {
        final String orderSn = sn;
        AlertView alertView = new AlertView("温馨提示", "是否确认删除订单？", "取消", new String[]{"确定"
        }, null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == ONE) {
                    deleteOrderrequest(orderSn);
                }
            }
        });
        alertView.show();

    }

    /**
     * On success it posts RefreshOrderUIEvent(true) so EventBus subscribers can refresh, then
     * closes this page. This activity does not subscribe itself, since subscribeEvent returns
     * false.
     */
    private void deleteOrderrequest(String sn) {
        mActivity.showProgressDialog();
        Map<String, String> threeElements = new LoginIdentification().getLoginThreeElements();
        threeElements.put("orderSn", sn);
        orderListService.orderDeleteService(mActivity, threeElements, new TypeToken<OrderDeleteBean>() {
                }
                , new HttpCallBack<OrderDeleteBean>() {

                    @Override
                    public void businessSuccess(OrderDeleteBean confirmationReceipt) {
                        EventBus.getDefault().post(new RefreshOrderUIEvent(true));
                        finishActivity();
                        mActivity.dismissProgressDialog();
                    }

                    @Override
                    public void businessError(ErrorBean data) {
                        mActivity.dismissProgressDialog();
                        ToastUtil.show(data.getMsg());
                    }
                });

    }

    /**
     * Opens customer service with the order number as the product title and the status title as
     * the note. It reads orderDetailsData, so it needs a completed detail load.
     */
    public void qiyukfStart() {
        /*设置商品信息*/
        ProductDetail.Builder builder = new ProductDetail.Builder();
        // Attaches the order card to every conversation, not only the first.
        builder.setAlwaysSend(true);//强制每次会话都发送商品

        builder.setTitle(mOrderSn);
        builder.setNote("状态：" + OrderStateUtils.getStateTitle(orderDetailsData.getResponse().getOrderInfo().getStatus()));
        builder.setShow(1);
        ProductDetail productDetail = builder.build();
        new QiyuManager(mActivity, productDetail);
    }

    @Override
    protected void setNetworkChanged(int currState) {

    }

    /**
     * Activity 是否沉浸状态栏
     *
     * @return
     */
    @Override
    protected boolean isStatusBar() {
        // Turns on the immersive status bar in BaseActivity.
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        // Status bar colour resource used when isStatusBar is true.
        return R.color.color_Bar;
    }

    @Override
    protected boolean subscribeEvent() {
        // Returning false keeps this page off EventBus; it only posts events, from the delete
        // flow.
        return false;
    }

    @Override

    protected boolean mIfShowStatusBar() {
        // Tells BaseActivity to show the status bar.
        return true;
    }
}
