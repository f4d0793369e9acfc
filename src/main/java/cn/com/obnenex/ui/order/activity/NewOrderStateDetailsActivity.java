/*
 * Shows the detail screen for one order. On each resume it fetches the order named by the intent's
 * orderSn and maps its status to a position with OrderStateUtils. showState then uses that
 * position to pick the visible cards and action buttons and to store action codes in mBtnOneType
 * and mBtnTwoType, while loadingData fills in the addresses, goods lists, amounts and points.
 * Button taps go through onClick to a handler for the stored code, which asks for confirmation in
 * an AlertView and then calls the order or pay service. Cancelling or confirming reloads the page,
 * and deleting closes it. For store pickup the address is geocoded with AMap to place a map marker
 * and to give the target for the navigation apps offered in a bottom popup.
 */
package cn.com.obnenex.ui.order.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import cn.com.taltetor.utillibrary.util.BitmapUtil;
import cn.com.taltetor.utillibrary.util.Logs;
import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.OrderStateUtils;
import cn.com.taltetor.utillibrary.util.TimeUtil;
import cn.com.taltetor.utillibrary.util.TimestampUtils;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.taltetor.utillibrary.util.UnitUtil;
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
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.MapUtil;
import cn.com.obnenex.manager.MarketUtils;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.activity.IntegralShopActivity;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.order.adapter.NewOrderDetailsGoodsListAdapter;
import cn.com.obnenex.ui.order.adapter.NewOrderDetailsGoodsListAdapter2;
import cn.com.obnenex.view.BaiduMapContainer;
import cn.com.obnenex.view.MyScrollview;
import cn.com.obnenex.view.NoScrollListView;
import cn.com.obnenex.view.PointsCreditedDialog;
import cn.com.obnenex.view.TopDialog;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;
import cn.com.obnenex.view.textDecorator.OnTextClickListener;
import cn.com.obnenex.view.textDecorator.TextDecorator;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新版订单详情
 */
public class NewOrderStateDetailsActivity extends BaseActivity implements View.OnClickListener,DropPopMenu.OnItemClickListener, PopupWindow.OnDismissListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Action code for the left button (unit_zero), set by showState and read by
     * btnZeroTypeProcessing. Being static, it keeps its last value across instances until
     * showState assigns it again. States that hide unit_zero leave the earlier code in place.
     */
    private static int mBtnOneType =-1;
    /**
     * Action code for the right button (unit_two), set by showState and read by
     * btnTwoTypeProcessing. It is static in the same way, so a state that does not assign it, such
     * as position 1 where unit_two is hidden, keeps the previous value.
     */
    private static int mBtnTwoType =-1;
    private static final int CANCEL = 0;
    private static final int ITEM_ONE = 1;
    private static final int ITEM_TWO = 2;
    /**
     * These are the action codes held in mBtnOneType and mBtnTwoType. btnZeroTypeProcessing acts
     * only on ONE, CHECK_THE_LOGISTICS and DELETE_ORDER. btnTwoTypeProcessing acts only on PAYMENT,
     * CONFIRM_THE_GOODS, DELETE_ORDER and CHECK_THE_STORE_ADDRESS. Any other code does nothing.
     */
    private static final int ONE = 0;
    private static final int PAYMENT = 1;
    private static final int CHECK_THE_LOGISTICS = 2;
    private static final int CONFIRM_THE_GOODS = 3;
    private static final int DELETE_ORDER = 4;
    private static final int CHECK_THE_STORE_ADDRESS = 5;
    private static final int WAIT_DELIVERY = 6;
    private static final int WAIT_INGPRINT = 7;
    /**
     * Holds this activity so anonymous callbacks can pass it as a Context and reach the
     * BaseActivity helpers.
     */
    private NewOrderStateDetailsActivity mActivity;
    /**
     * Order number from the launching intent's "orderSn" extra, read again on every resume. It
     * keys the detail request and the pay-link request and is the title of the customer-service
     * card.
     */
    private String mOrderSn;
    /**
     * URL of the code-sheet image, taken from the order's print field. Null or empty means no
     * sheet has been generated. It is passed unchanged as the "print" extra to
     * CheckTheCodeListActivity.
     */
    private String mPrint;
    /**
     * WeChat API handle created and registered in getData. It is used to check that the app is
     * installed and to send the share request.
     */
    private IWXAPI mWxApi;
    /**
     * Created in OnActivityResume. viewStoreAddress parses its raw response with it, so a resume
     * must have run first.
     */
    private Gson mGson;
    /**
     * Delivery mode values compared with the order's mode: merchant selects merchant delivery and
     * self selects store pickup.
     */
    private final String merchant = "merchant";
    private final String self = "self";
    private final String deliveryCorp = "deliveryCorp";
    private AlertView mAlertView;
    /**
     * Latest detail response, replaced on each successful load. Many methods read it without a
     * null check and so assume a load has already succeeded.
     */
    private OrderDetailsBean2 mOrderDetailsData;
    private APIOrderListModelmpl mOrderListService;
    private APIPayModelmpl mPayService;
    private OrderStateUtils mOrderStateUtils;
    /**
     * Share thumbnail scaled from the last Glide load in wechatShare.
     */
    private Bitmap mImageBitmap;
    private TextView mCopyBtn;
    /**
     * Order number as returned by the server, set on each successful load. It is used by the
     * cancel, delete, confirm, logistics and pay actions and is separate from mOrderSn, which
     * comes from the intent.
     */
    private String sn;
    /**
     * True when the current timestamp is before the order's expire value. showState computes it
     * for positions 0 and 9.
     */
    private boolean mType;
    /**
     * Runtime permission that callPhone requests before it starts ACTION_CALL.
     */
    private final String[] permissions = {
            Manifest.permission.CALL_PHONE
    };
    private TextView mStateTitle;
    private ImageView mLogoState;
    private TextView mActivityPoints;
    private MyScrollview mScrollView;
    private BaiduMapContainer mMapViewLayout;
    private TextView mMagnifyingGlassBtn;
    private TextView mDiscountAmount;
    private TextView mPoints;
    private TextView mActivityPoints2;
    private TextView mPoints2;
    private RelativeLayout mDiscountAmountLayout;
    private RelativeLayout mExit;
    private RelativeLayout mPopMenu;
    private RelativeLayout mSerivceBtn;
    private ImageView mPopMenuImage;
    private Button mUnitZeroButton;
    private Button mUnitOneButton;
    private Button mUnitTwoButton;
    private Button mCheckTheCodeListBtn;
    private TextView mOrderNumber;
    private TextView mUpdateTime;
    private RelativeLayout mOriginalGoodsPriceLayout;
    private TextView mOriginalGoodsPrice;
    private TextView mMemberName;
    private TextView mMemberPhone;
    private RelativeLayout mHaveAddress;
    private TextView mShippingAddressText;
    private TextView mOrderTime;
    private ImageView mSingleBarCodeImg;
    private RelativeLayout mSingleBarCodeLayout;
    private RelativeLayout mSodeSheetGenerationStateLayout;
    private ImageView mGoodsInfoImg;
    private TextView mSelfAddressedAddressText;
    private RelativeLayout mSelfAddressedAddressLayout;
    private TextView mDeliveryMethod;
    private RelativeLayout mDeliveryAddressLayout;
    /**
     * Expansion toggle for the goods-info section. True means mGoodsInfoLayout2 is collapsed, so
     * the next tap on goods_info_layout expands it.
     */
    private boolean isShow = true;
    private NoScrollListView mGoodsList;
    private NoScrollListView mDeliveryGoodsList;
    private TextView mCustomerMessage;
    private TextView mAmountGoods;
    private TextView mCompileAmountGoods;
    private TextView mPurchaseQuantity;
    private TextView mCompilePurchaseQuantity;
    private TextView mDiscountCoupon;
    private TextView mVipDiscounts;
    private TextView mActivities;
    private CardView mDeliveryGoodsListLayout;
    private TextView mPromotions;
    private CardView mDeliveryMethodCardLayout;
    private TextView mAreight;
    private CardView mCompilePayMethodCardLayout;
    private TextView mAmount;
    private CardView mCodeSheetLayout;
    private Button mNavigationBtn;
    private MapView mMapView;
    private AMap aMap;//地图对象
    private UiSettings mUiSettings;//定义一个UiSettings对象
    private PoiSearch.Query query;//Poi查询条件类
    private PoiSearch poiSearch;//POI搜索
    private PopupWindow popupWindow;
    private GeocodeSearch mGeocoderSearch;
    /**
     * System navigation bar height in pixels, read in getData. It is the bottom offset of the
     * navigation popup, so the popup sits above the bar.
     */
    private int navigationHeight;
    private TextView mCouponText;
    private RelativeLayout mCouponLayout;
    private RelativeLayout mGoodsInfoLayout;
    private RelativeLayout mGoodsInfoLayout2;
    private CardView mPayMethodLayout;
    private RelativeLayout mActivityPointsLayout;
    private RelativeLayout mActivityPointsLayout2;

    /**
     * Navigation target. These defaults name a fixed place until doSearchQuery replaces the name
     * and onGeocodeSearched replaces the coordinates. If geocoding fails or returns no address,
     * navigation still uses whatever values are stored here.
     */
    private String locationName = "杭州市西湖文化广场";
    private Double longitude = 120.162979;//经度
    private Double latitude = 30.276701;//纬度

    @Override
    public boolean isActivitySlideBack() {
        // A slide-back gesture closes the screen through finishActivity and reports it as handled.
        finishActivity();
        return true;
    }

    @Override
    protected void OnActivityPause() {
        // AMap's MapView needs every activity lifecycle call forwarded: onCreate in initView,
        // onResume in OnActivityResume, and pause, destroy and save-state in these overrides.
        mMapView.onPause();
    }

    @Override
    protected void OnActivityDestroy() {
        // Releases the map view's resources together with the activity.
        mMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void initView() {
        mActivity = this;
        mScrollView = findViewById(R.id.scroll_view);
        mExit = findViewById(R.id.order_details_back_task);
        mPopMenu = findViewById(R.id.pop_menu);
        mPopMenuImage = findViewById(R.id.pop_menu_image);
        mGoodsList = findViewById(R.id.goods_list);
        mLogoState = findViewById(R.id.logo_state);
        mStateTitle = findViewById(R.id.state_title);
        mOrderNumber = findViewById(R.id.order_number);
        mCopyBtn = findViewById(R.id.copy_btn);
        mOrderTime = findViewById(R.id.order_time);
        mHaveAddress = findViewById(R.id.have_address);
        mMemberName = findViewById(R.id.member_name);
        mMemberPhone = findViewById(R.id.member_phone);
        mShippingAddressText = findViewById(R.id.shipping_address_text);
        mMagnifyingGlassBtn = findViewById(R.id.magnifying_glass_btn);
        mUpdateTime = findViewById(R.id.update_time);
        mSingleBarCodeLayout = findViewById(R.id.single_bar_code_layout);
        mSingleBarCodeImg = findViewById(R.id.single_bar_code_img);
        mSodeSheetGenerationStateLayout = findViewById(R.id.code_sheet_generation_state_layout);
        mDeliveryGoodsList = findViewById(R.id.delivery_goods_list);
        mDeliveryMethod = findViewById(R.id.delivery_method);
        mSelfAddressedAddressText = findViewById(R.id.self_addressed_address_text);
        mSelfAddressedAddressLayout = findViewById(R.id.self_addressed_address_layout);
        mMapViewLayout = findViewById(R.id.mapview_layout);
        mMapView = findViewById(R.id.map_view);
        mNavigationBtn = findViewById(R.id.navigation_btn);
        mCouponText = findViewById(R.id.coupon_text);
        mCouponLayout = findViewById(R.id.coupon_layout);
        mCustomerMessage = findViewById(R.id.customer_message);
        mCompilePurchaseQuantity = findViewById(R.id.compile_purchase_quantity);
        mCompileAmountGoods = findViewById(R.id.compile_amount_goods);
        mPurchaseQuantity = findViewById(R.id.purchase_quantity);
        mAmountGoods = findViewById(R.id.amount_goods);
        mDiscountCoupon = findViewById(R.id.discount_coupon);
        mVipDiscounts = findViewById(R.id.vip_discounts);
        mActivities = findViewById(R.id.activities);
        mPromotions = findViewById(R.id.promotions);
        mAreight = findViewById(R.id.freight);
        mAmount = findViewById(R.id.gross_amount);
        mUnitZeroButton = findViewById(R.id.unit_zero);
        mUnitOneButton = findViewById(R.id.unit_one);
        mUnitTwoButton = findViewById(R.id.unit_two);
        mCheckTheCodeListBtn = findViewById(R.id.check_the_code_list_btn);
        mSerivceBtn = findViewById(R.id.serivce_btn);
        mCodeSheetLayout = findViewById(R.id.code_sheet_layout);
        mDeliveryGoodsListLayout = findViewById(R.id.delivery_goods_list_layout);
        mDeliveryMethodCardLayout = findViewById(R.id.delivery_method_card_layout);
        mCompilePayMethodCardLayout = findViewById(R.id.compile_pay_method_card_layout);
        mPayMethodLayout = findViewById(R.id.pay_method_card_layout);
        mGoodsInfoLayout = findViewById(R.id.goods_info_layout);
        mGoodsInfoLayout2 = findViewById(R.id.goods_info_layout_2);
        mGoodsInfoImg = findViewById(R.id.goods_info_img);

        mOriginalGoodsPriceLayout = findViewById(R.id.original_goods_price_layout);
        mOriginalGoodsPrice = findViewById(R.id.original_goods_price);
        mDiscountAmountLayout = findViewById(R.id.discount_amount_layout);
        mDiscountAmount = findViewById(R.id.discount_amount);

        mPoints = findViewById(R.id.point);
        mActivityPointsLayout = findViewById(R.id.activity_point_layout);
        mActivityPoints = findViewById(R.id.activity_point);
        mPoints2 = findViewById(R.id.point2);
        mActivityPointsLayout2 = findViewById(R.id.activity_point_layout2);
        mActivityPoints2 = findViewById(R.id.activity_point2);

        // The map is embedded in a scrollable page, so its container is given the outer scroll
        // view it sits in.
        mMapViewLayout.setScrollView(mScrollView);
        // Must run before getMap. It restores the saved map state when the activity is recreated.
        mMapView.onCreate(getSavedInstanceState());
        // The null check stops the listeners and UI settings from being applied a second time if
        // initView runs again on the same instance.
        if (aMap == null) {
            aMap = mMapView.getMap();
            // Marker taps go to onMarkerClick, and info-window views are requested from
            // getInfoWindow and getInfoContents below.
            aMap.setOnMarkerClickListener(this);
            aMap.setInfoWindowAdapter(this);
            mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
            mUiSettings.setZoomControlsEnabled(false);//隐藏缩放按钮
            mUiSettings.setMyLocationButtonEnabled(false);//隐藏定位按钮
            mUiSettings.setScaleControlsEnabled(true);//设置地图默认的比例尺是否显示
            aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        }
    }

    @Override
    protected void getData() {
        mOrderStateUtils = new OrderStateUtils();
        // The app id comes from Constants. registerApp has to run before wechatShare calls
        // sendReq.
        mWxApi = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APP_ID, true);
        mWxApi.registerApp(Constants.WEIXIN_APP_ID);
        // Looks up the platform's navigation_bar_height dimension by name in the android package.
        // The pixel value positions the navigation popup in openPopupWindow.
        int resourceId = getResources().getIdentifier("navigation_bar_height","dimen","android");
        navigationHeight = getResources().getDimensionPixelSize(resourceId);//导航栏高度
    }

    /**
     * 加载数据
     */
    private void loadingData(OrderDetailsBean2.ResponseBean.OrderInfoBean bean,int position) {
        // Called after showState with the same position. bean is the same object as
        // mOrderDetailsData's orderInfo, so reads through either one see the same data.
        mMemberName.setText(bean.getReceiver().getConsignee());
        mMemberPhone.setText(bean.getReceiver().getPhone());
        mShippingAddressText.setText(bean.getReceiver().getAreaName() + bean.getReceiver().getAddress());
        // Position 9 shows the goods in the delivery list and hides the main list. Position 0 uses
        // the second adapter and passes it the status, and every other position uses the first
        // adapter in the main list. Each branch hides the list it does not fill.
        if (position == 9) {//待出单情况显示
            NewOrderDetailsGoodsListAdapter goodsListAdapter = new NewOrderDetailsGoodsListAdapter(mActivity, bean.getGoodsList(), bean.getSn());
            mDeliveryGoodsList.setAdapter(goodsListAdapter);
            mGoodsList.setVisibility(View.GONE);
        } else if (position == 0) {
            NewOrderDetailsGoodsListAdapter2 goodsListAdapter = new NewOrderDetailsGoodsListAdapter2(mActivity, bean.getGoodsList(), bean.getSn());
            goodsListAdapter.setStatus(position);
            mGoodsList.setAdapter(goodsListAdapter);
            mDeliveryGoodsList.setVisibility(View.GONE);
        }else {
            NewOrderDetailsGoodsListAdapter goodsListAdapter = new NewOrderDetailsGoodsListAdapter(mActivity, bean.getGoodsList(), bean.getSn());
            mGoodsList.setAdapter(goodsListAdapter);
            mDeliveryGoodsList.setVisibility(View.GONE);
        }
        // A zero upload-print date hides the update line. Otherwise the timestamp is formatted by
        // TimeUtil as yyyy-MM-dd HH:mm:ss and prefixed with 更新：.
        if (mOrderDetailsData.getResponse().getOrderInfo().getUploadPrintDate() == 0) {
            mUpdateTime.setVisibility(View.GONE);
        } else {
            mUpdateTime.setVisibility(View.VISIBLE);
            String updateTime = TimeUtil.timestamp2Date(String.valueOf(bean.getUploadPrintDate()), "yyyy-MM-dd HH:mm:ss");
            mUpdateTime.setText("更新："+updateTime);
        }
        String selfPickAddress = bean.getSelfPickAddress();
        String sn = bean.getSn();
        mOrderNumber.setText(sn);
        String orderTime = TimeUtil.timestamp2Date(String.valueOf(bean.getCreateDate()), "yyyy-MM-dd HH:mm:ss");
        mOrderTime.setText(orderTime);
        String mode = bean.getMode();
        String neutralMessages = bean.getMemo();
        // A null or empty memo shows 没填写 in gray, and any other memo shows in black. The color is
        // set on both branches because the same view is refilled on every reload.
        if (neutralMessages == null || neutralMessages.length() == 0) {
            mCustomerMessage.setText("没填写");
            mCustomerMessage.setTextColor(mActivity.getResources().getColor(R.color.gray4));
        } else {
            mCustomerMessage.setText(neutralMessages);
            mCustomerMessage.setTextColor(mActivity.getResources().getColor(R.color.balck));
        }
        // mode must not be null, because getDeliveryMethod and the freight check both call equals
        // on it. A mode other than merchant or self changes neither the delivery text nor the
        // freight text.
        getDeliveryMethod(selfPickAddress, mode);
        if (mode.equals(merchant)) {
            mAreight.setText("运费待议");//商家配送(默认顺丰到付)
        } else if (mode.equals(self)) {
            mAreight.setText("免运费");//门店自提
        }

        // mPrint drives the code-sheet card. A non-empty URL shows the image through Glide along
        // with the magnifier, and anything else shows the generating-state layout instead.
        // btnTwoTypeProcessing and the code-sheet clicks read it later.
        String print = bean.getPrint();
        mPrint = print;
        if (mPrint != null && mPrint.length() > 0) {
            mSodeSheetGenerationStateLayout.setVisibility(View.GONE);
            mSingleBarCodeLayout.setVisibility(View.VISIBLE);
            mMagnifyingGlassBtn.setVisibility(View.VISIBLE);
            mSingleBarCodeImg.setVisibility(View.VISIBLE);
            GlideImageManager.loadImage(mActivity,mPrint,mSingleBarCodeImg);
        } else {
            mSodeSheetGenerationStateLayout.setVisibility(View.VISIBLE);
            mSingleBarCodeLayout.setVisibility(View.GONE);
            mMagnifyingGlassBtn.setVisibility(View.GONE);
            mSingleBarCodeImg.setVisibility(View.GONE);
        }

        isUsedCoupon(bean);

        //数值
        double amount = bean.getAmount();//实付金额
        double couponDiscount = bean.getCouponDiscount();//优惠券折扣
        double memberDiscount = bean.getMemberDiscount();//会员折扣
        double promotionDiscount = bean.getPromotionDiscount();
        double orderDiscount = bean.getOrderDiscount();//活动折扣
        // Each amount is formatted with NumericalValueUtil below. orderDiscount fills both the
        // discount row and the activities row, price fills the original-price and goods-amount
        // rows, and amount fills the total and the compiled amount.
        double price = bean.getPrice();//商品总金额

        //单位数量
        List<OrderDetailsBean2.ResponseBean.OrderInfoBean.UnitCountBean> unitCount = bean.getUnitCount();
        // Builds 共计 followed by each quantity and its unit text from UnitUtil, with a comma
        // between entries and none after the last. For two entries with quantities 3 and 2 it
        // gives 共计3X,2Y, where X and Y are what UnitUtil.getUnit returns for their unit codes. An
        // empty list leaves just 共计. The same text fills both quantity views.
        StringBuilder sb = new StringBuilder();
        sb.append("共计");
        for (int i = 0; i < unitCount.size(); i++) {
            if (i != unitCount.size() - 1) {
                sb.append(unitCount.get(i).getQuantity());
                sb.append(UnitUtil.getUnit(unitCount.get(i).getUnit()) + ",");
            } else {
                sb.append(unitCount.get(i).getQuantity());
                sb.append(UnitUtil.getUnit(unitCount.get(i).getUnit()));
            }
        }
        mPurchaseQuantity.setText(sb.toString());
        mCompilePurchaseQuantity.setText(sb.toString());

        mOriginalGoodsPrice.setText(NumericalValueUtil.getReservedValue(price));
        mDiscountAmount.setText(NumericalValueUtil.getReservedValue(orderDiscount));
        mAmount.setText(NumericalValueUtil.getReservedValue(amount));
        mDiscountCoupon.setText(NumericalValueUtil.getReservedValue(couponDiscount));
        mVipDiscounts.setText(NumericalValueUtil.getReservedValue(memberDiscount));
        mActivities.setText(NumericalValueUtil.getReservedValue(orderDiscount));
        // Promotions use the one-decimal formatter, while the other amounts use getReservedValue.
        mPromotions.setText(NumericalValueUtil.getReservedOneValue(promotionDiscount));
        mAmountGoods.setText(NumericalValueUtil.getReservedValue(price));
        mCompileAmountGoods.setText(NumericalValueUtil.getReservedValue(amount));

        //判断是否有库存
        isHaveStock();
        // isHaveStock must run first, because it writes noStock on this same orderInfo object.
        // When the flag is set and mPrint is null, the code-list button is restyled black and
        // disabled. When mPrint is non-null, even if empty, the button is hidden. Otherwise its
        // visibility stays as showState left it.
        if (bean.isNoStock()) {
            mCheckTheCodeListBtn.setText("查看码单");
            //判断码单是否生成
            if (mPrint == null) {
                mCheckTheCodeListBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.order_list_black_button_2));
                mCheckTheCodeListBtn.setTextColor(getResources().getColor(R.color.white));
                mCheckTheCodeListBtn.setEnabled(false);//不可点击
            } else {
                mCheckTheCodeListBtn.setVisibility(View.GONE);
                mCheckTheCodeListBtn.setBackground(getResources().getDrawable(R.drawable.order_list_black_button_1));
                mCheckTheCodeListBtn.setEnabled(true);//可点击
            }
        }
        // Scrolls back to the top after a reload has refilled the content.
        mScrollView.smoothScrollTo(0, 0);
        //积分个数
        mPoints.setText(String.valueOf(bean.getPoint()));
        //活动积分
        if (bean.isActivity()) {
            mActivityPointsLayout.setVisibility(View.VISIBLE);
            int activityPoint = bean.getActivityPoint();
            mActivityPoints.setText(String.valueOf(activityPoint));
        } else {
            mActivityPointsLayout.setVisibility(View.GONE);
        }
        mPoints2.setText(String.valueOf(bean.getPoint()));
        if (bean.isActivity()) {
            mActivityPointsLayout2.setVisibility(View.VISIBLE);
            int activityPoint = bean.getActivityPoint();
            mActivityPoints2.setText(String.valueOf(activityPoint));
        }else {
            mActivityPointsLayout2.setVisibility(View.GONE);
        }
    }

    /**
     * Counts the used entries in commonCoupons and shows the name of the last used one in red, or
     * 暂未选择优惠券 when none is used. For example, coupons A (used), B (unused) and C (used) give a
     * count of 2 and show C.
     */
    private void isUsedCoupon(OrderDetailsBean2.ResponseBean.OrderInfoBean bean) {
        //判断优惠券是否使用
        List<OrderDetailsBean2.ResponseBean.OrderInfoBean.CouponsBean> commonCoupons = bean.getCommonCoupons();
        String name = null;
        int count = 0;
        for (int i = 0; i < commonCoupons.size(); i++) {
            if (commonCoupons.get(i).isUsed()) {
                count++;
                name = commonCoupons.get(i).getName();
            }
        }
        if (count == 0) {
            mCouponText.setText("暂未选择优惠券");
        } else {
            mCouponText.setText(name);
            mCouponText.setTextColor(mActivity.getResources().getColor(R.color.red));
        }
    }

    /**
     * 是否有库存
     */
    private void isHaveStock() {
        // Sets noStock to true as soon as any fabric item has a non-empty stock list or loose
        // list, and to false otherwise. Non-fabric items are skipped, but fabric items must have
        // non-null lists. For example, a non-fabric item followed by a fabric item with 0 stock
        // entries and 2 loose entries stops at the second item with true.
        List<OrderDetailsBean2.ResponseBean.OrderInfoBean.GoodsListBean> goodsList = mOrderDetailsData.getResponse().getOrderInfo().getGoodsList();
        int stockCount;
        int looseCount;
        boolean isStock = false;
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).isFabric()) {
                stockCount = goodsList.get(i).getStockList().size();
                looseCount = goodsList.get(i).getLooseList().size();
                if (stockCount > 0 || looseCount > 0) {
                    isStock = true;
                    break;
                }
            }
        }
        mOrderDetailsData.getResponse().getOrderInfo().setNoStock(isStock);
    }

    /**
     * 获取配送方式
     */
    private void getDeliveryMethod(String selfPickAddress, String mode) {
        // Merchant delivery hides the pickup address. Store pickup shows it and hands the raw text
        // to addressAndCallphone, which also starts geocoding. No other mode has a branch, so the
        // map is only positioned for store pickup.
        if (mode.equals(merchant)) {
            mSelfAddressedAddressLayout.setVisibility(View.GONE);
            mDeliveryMethod.setText("商家配送(默认顺丰到付)");
        } else if (mode.equals(self)) {
            mDeliveryMethod.setText("门店自提");
            mSelfAddressedAddressLayout.setVisibility(View.VISIBLE);
            addressAndCallphone(selfPickAddress);
        }
    }

    private void addressAndCallphone(String replace) {
        // The AMap privacy disclosure and consent flags (location and search SDKs) are set here,
        // before doSearchQuery constructs a GeocodeSearch, whose constructor can throw AMapException.
        AMapLocationClient.updatePrivacyShow(this,true,true);
        // These consent flags need this Context, so they are set on each call, just before the
        // geocoder is built.
        AMapLocationClient.updatePrivacyAgree(this,true);
        ServiceSettings.updatePrivacyShow(this,true,true);
        ServiceSettings.updatePrivacyAgree(this,true);
        //地址和电话号码
        String[] split2 = replace.replaceAll(" ", "").split("电话");
        // Any other number of parts shows the text plain and geocodes all of it. That covers no
        // 电话, more than one 电话, and nothing after it, since split drops trailing empty strings.
        if (split2.length == 2) {
            // When there is more than one slash, only the first two numbers are decorated.
            String[] split = split2[1].split("/");
            if (split2[1].contains("/")) {
                TextDecorator.decorate(mSelfAddressedAddressText, replace)
                        .setTextColor(R.color.colorTab_red, split[0], split[1])
                        .makeTextClickable(new OnTextClickListener() {
                            @Override
                            public void onClick(View view, String content) {
                                callPhone(content);
                            }
                        }, false, split[0], split[1])
                        .build();
            } else {
                TextDecorator.decorate(mSelfAddressedAddressText, replace)
                        .setTextColor(R.color.colorTab_red, split2[1])
                        .makeTextClickable(new OnTextClickListener() {
                            @Override
                            public void onClick(View view, String content) {
                                callPhone(content);
                            }
                        }, false, split2[1])
                        .build();
            }
            doSearchQuery(split2[0]);
        } else {
            mSelfAddressedAddressText.setText(replace);
            doSearchQuery(replace);
        }
    }

    /**
     * 开始进行地址转经纬度搜索
     */
    protected void doSearchQuery(String mLocationName) {
        // A new GeocodeSearch is built on every call. Its AMapException is rethrown as a
        // RuntimeException, so a construction failure here is not handled.
        try {
            mGeocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            throw new RuntimeException(e);
        }
        mGeocoderSearch.setOnGeocodeSearchListener(this);
        GeocodeQuery query;
        // The city is chosen by substring. An address containing 广州 or 佛山 is searched in that
        // city, and any other address is sent with an empty city.
        if (mLocationName.contains("广州")) {
            query = new GeocodeQuery(mLocationName, "广州");//第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        } else if (mLocationName.contains("佛山")) {
            query = new GeocodeQuery(mLocationName, "佛山");
        } else {
            query = new GeocodeQuery(mLocationName, "");//第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        }
        // The name is stored before the asynchronous request, so navigation uses it even if no
        // result comes back. The coordinates only change in onGeocodeSearched.
        this.locationName = mLocationName;
        mGeocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }

    /**
     * 拨打电话
     */
    private void callPhone(String content) {
        // Dashes are removed before the number is used in the prompt and in the tel: URI.
        String iphoneNumber = content.replace("-", "");
        mAlertView = new AlertView("温馨提示", "是否拨打门店电话:" + iphoneNumber, "取消", new String[]{"确定"},
                null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 0 is the 确定 entry, so the cancel button does nothing here.
                if (position == 0) {
                    // TopDialog shows the explanation while the system permission prompt is up.
                    // Both permission callbacks dismiss it.
                    TopDialog mTopDialog = new TopDialog();
                    mTopDialog.show(mActivity.getSupportFragmentManager(), "1");
                    mTopDialog.setContent("3号馆正在向您获取\"拨打电话权限\"，同意后,将允许APP拨打热线电话服务");
                    PermissionUtil.with(mActivity)
                            .addPermissions(permissions)
                            .addExplanation("拨打售后热线")
                            .addCallback(new PermissionCallback() {
                                @Override
                                public void granted() {
                                    mTopDialog.dismissDialog();
                                    // ACTION_CALL dials without asking again, which is why
                                    // CALL_PHONE must be granted first. A denial is only logged.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + iphoneNumber));
                                    mActivity.startActivity(intent);
                                }

                                @Override
                                public void denied(String permission) {
                                    mTopDialog.dismissDialog();
                                    Logs.i("denied: " + permission);
                                }
                            })
                            .request();
                }
            }
        });
        mAlertView.show();
    }

    @Override
    protected void setListener() {
        // The popup rows tv_pick_* get this listener later, in setOnPopupViewClick, once the popup
        // has been inflated.
        mExit.setOnClickListener(this);
        mPopMenu.setOnClickListener(this);
        mUnitZeroButton.setOnClickListener(this);
        mUnitOneButton.setOnClickListener(this);
        mCheckTheCodeListBtn.setOnClickListener(this);
        mUnitTwoButton.setOnClickListener(this);
        mSerivceBtn.setOnClickListener(this);
        mCopyBtn.setOnClickListener(this);
        mGoodsInfoLayout.setOnClickListener(this);
        mMagnifyingGlassBtn.setOnClickListener(this);
        mSingleBarCodeImg.setOnClickListener(this);
        mNavigationBtn.setOnClickListener(this);
    }

    @Override
    protected void OnActivityResume() {
        // Runs on every resume and is also called directly after a cancel and after confirming
        // receipt, so the whole page is reloaded from the server each time. mOrderListService,
        // mPayService and mGson are created here, so the actions that use them depend on at least
        // one resume.
        mOrderListService = new APIOrderListModelmpl();
        mPayService = new APIPayModelmpl();
        mActivity.showProgressDialog();
        mOrderSn = getIntent().getStringExtra("orderSn");
        mGson = new Gson();
        // This request uses a local service instance. The field set above serves the later
        // confirm, cancel and delete calls.
        APIOrderListModelmpl mOrderListService = new APIOrderListModelmpl();
        // The login parameters form the base request map, with orderSn added.
        Map<String, String> threeElements = new LoginIdentification().getLoginThreeElements();
        threeElements.put("orderSn", mOrderSn);
        mOrderListService.orderDetailsServiceV2(mActivity, threeElements, new TypeToken<OrderDetailsBean2>() {
        }, new HttpCallBack<OrderDetailsBean2>() {
            @Override
            public void businessSuccess(OrderDetailsBean2 bean) {
                // mOrderDetailsData and sn must be set before showState runs, because it reads the
                // expire value from the stored data and the actions use sn.
                mOrderDetailsData = bean;
                sn = mOrderDetailsData.getResponse().getOrderInfo().getSn();
                mActivity.dismissProgressDialog();
                //确定是哪个状态
                OrderDetailsBean2.ResponseBean.OrderInfoBean orderInfo = mOrderDetailsData.getResponse().getOrderInfo();
                // Both showState and loadingData receive this same position, so the buttons and
                // the goods-list choice agree.
                int position = mOrderStateUtils.getStatePosition(orderInfo.getStatus());
                showState(orderInfo.getStatus(), position);
                loadingData(orderInfo,position);
            }

            @Override
            public void businessError(ErrorBean bean) {
                // A failed load closes the screen and shows the server's message.
                mActivity.dismissProgressDialog();
                finishActivity();
                ToastUtil.show(bean.getMsg());
            }
        });

        // Forwarded straight away, without waiting for the asynchronous detail request.
        mMapView.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_details_back_task:
                finishActivity();
                break;
            case R.id.pop_menu:
                // A new menu is built on every tap. Its items come from getMenuList and its clicks
                // go to onItemClick.
                DropPopMenu dropPopMenu = new DropPopMenu(this);
                dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);//指示器的颜色
                dropPopMenu.setIsShowIcon(true);//是否显示item图标
                dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
                dropPopMenu.setItemTextColor(Color.BLACK);//item字体颜色
                dropPopMenu.setOnItemClickListener(this);
                dropPopMenu.setMenuList(getMenuList());
                dropPopMenu.show(mPopMenuImage);
                break;
            // The left and right buttons dispatch on the action codes that showState stored, so
            // their behavior follows the last loaded status.
            case R.id.unit_zero:
                btnZeroTypeProcessing();//处理order左边按钮点击事件
                break;
            case R.id.unit_one:
                cancelOrder(sn);//取消并退款
                break;
            case R.id.unit_two:
                btnTwoTypeProcessing();//处理order右边按钮点击事件
                break;
            case R.id.serivce_btn:
                qiyukfStart();
                break;
            case R.id.copy_btn:
                copyOrderNumber();
                break;
            // All three views open the code-sheet screen with the same print URL. When mPrint is
            // null the extra is null.
            case R.id.magnifying_glass_btn:
            case R.id.check_the_code_list_btn:
            case R.id.single_bar_code_img://点击"码单"图片跳转至二维码图片Activity界面
                Bundle bundle1 = new Bundle();
                bundle1.putString("print", mPrint);
                mActivity.loginLaunchActivity(CheckTheCodeListActivity.class, bundle1);
                break;
            case R.id.goods_info_layout://展开或收起商品信息
                // When isShow is true the tap expands the section and switches to the pack-up
                // arrow. When it is false the tap collapses the section and switches back to the
                // unfold arrow.
                if (isShow) {
                    isShow = false;
                    mGoodsInfoLayout2.setVisibility(View.VISIBLE);
                    mGoodsInfoImg.setImageDrawable(getResources().getDrawable(R.mipmap.order_details_pack_up_img));
                } else {
                    isShow = true;
                    mGoodsInfoLayout2.setVisibility(View.GONE);
                    mGoodsInfoImg.setImageDrawable(getResources().getDrawable(R.mipmap.order_detail_unfold));
                }
                break;
            case R.id.navigation_btn://弹出三方地图导航
                openPopupWindow(v);
                break;
            // These ids belong to rows in the navigation popup, so popupWindow is already set when
            // they are clicked. Each row closes the popup, which restores the window alpha through
            // onDismiss, and then launches its app.
            case R.id.tv_pick_phone:
                Toast.makeText(this, "高德地图导航", Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
                //高德地图导航
                openGaoDeMap();
                break;
            case R.id.tv_pick_zone:
                Toast.makeText(this, "百度地图导航", Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
                //百度地图
                openBaiDuMap();
                break;
            case R.id.tv_pick_tu:
                Toast.makeText(this, "腾讯地图导航", Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
                //腾讯地图
                openTencentMap();
                break;
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * 弹出窗口
     */
    private void openPopupWindow(View v){
        // A tap while the popup is showing is ignored, so only one popup exists at a time.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.view_popupwindow, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The empty background drawable, together with focusable and outside-touchable, lets a tap
        // outside the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        // Anchored at the bottom of the window and raised by navigationHeight.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, navigationHeight);//设置layout在PopupWindow中显示的位置
        // This activity is the dismiss listener. onDismiss sets alpha back to 1 after the
        // setBackgroundAlpha(0.5f) call below has dimmed the window.
        popupWindow.setOnDismissListener(this);
        setOnPopupViewClick(view);
        setBackgroundAlpha(0.5f);
    }

    /**
     * 弹窗内的事件监听
     */
    private void setOnPopupViewClick(View view) {
        TextView tv_pick_photo = view.findViewById(R.id.tv_pick_phone);
        TextView tv_pick_zone = view.findViewById(R.id.tv_pick_zone);
        TextView tv_pick_tu = view.findViewById(R.id.tv_pick_tu);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);

        // tag becomes true when at least one of the three navigation apps is installed, and only
        // then is each row shown or hidden by its own install check. When none is installed, every
        // row keeps the layout's visibility, and tapping one leads to the app-market page in
        // openGaoDeMap, openBaiDuMap or openTencentMap.
        ArrayList<Boolean> list = new ArrayList<>();
        //判断是否安装了高德地图
        list.add(MapUtil.isAvilible(mActivity, "com.autonavi.minimap"));
        //判断是否安装了百度地图
        list.add(MapUtil.isAvilible(mActivity, "com.baidu.BaiduMap"));
        //判断是否安装了腾讯地图
        list.add(MapUtil.isAvilible(mActivity, "com.tencent.map"));
        boolean tag = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i)){
                tag = list.get(i);
                break;
            }
        }

        if(tag){
            if(MapUtil.isAvilible(mActivity, "com.autonavi.minimap")){
                tv_pick_photo.setVisibility(View.VISIBLE);
            }else {
                tv_pick_photo.setVisibility(View.GONE);
            }
            if(MapUtil.isAvilible(mActivity, "com.baidu.BaiduMap")){
                tv_pick_zone.setVisibility(View.VISIBLE);
            }else {
                tv_pick_zone.setVisibility(View.GONE);
            }
            if(MapUtil.isAvilible(mActivity, "com.tencent.map")){
                tv_pick_tu.setVisibility(View.VISIBLE);
            }else {
                tv_pick_tu.setVisibility(View.GONE);
            }
        }
        // The cancel row and all three app rows route back to onClick.
        tv_pick_photo.setOnClickListener(this);
        tv_pick_zone.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_pick_tu.setOnClickListener(this);
    }

    /**
     * 高德地图导航
     */
    private void openGaoDeMap(){
        // If the app is installed, navigation goes to the stored latitude, longitude and
        // locationName, with the start given as 0, 0 and null. Otherwise the market page for that
        // package opens. openBaiDuMap and openTencentMap follow the same pattern with their own
        // package.
        boolean invoked = MapUtil.isGdMapInstalled();
        if(invoked) {
            MapUtil.openGaoDeNavi(this, 0, 0, null, latitude, longitude, locationName);
        } else {
            MarketUtils.getTools().startMarket(mActivity, "com.autonavi.minimap");
        }
    }

    /**
     * 百度地图
     */
    private void openBaiDuMap(){
        boolean invoked = MapUtil.isBaiduMapInstalled();
        if(invoked) {
            MapUtil.openBaiDuNavi(this, 0, 0, null, latitude, longitude, locationName);
        } else {
            MarketUtils.getTools().startMarket(mActivity, "com.baidu.BaiduMap");
        }
    }

    /**
     * 腾讯地图
     */
    private void openTencentMap(){
        boolean invoked = MapUtil.isTencentMapInstalled();
        if(invoked) {
            MapUtil.openTencentMap(this, 0, 0, null, latitude, longitude, locationName);
        } else {
            MarketUtils.getTools().startMarket(mActivity, "com.tencent.map");
        }
    }

    /**
     * 复制订单编号
     */
    private void copyOrderNumber() {
        // Copies the number as shown in mOrderNumber, which is the server's sn, not mOrderSn.
        // Selecting the button changes its state to mark the copy.
        mCopyBtn.setSelected(true);
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("复制订单号", mOrderNumber.getText().toString());
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        ToastUtils.show(mActivity, "已复制订单号");
    }

    /**
     * 生成代付链接并分享到微信
     */
    private void btnOneTypeProcessing() {
        // Requests a pay-for-me link for mOrderSn. On success it shares the link to a WeChat chat
        // if WeChat is installed, and shows a toast if not. Both outcomes dismiss the progress
        // dialog.
        dismissProgressDialog();
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        map.put("orderSn", mOrderSn);
        mPayService.getGenerationOfPaymentService(mActivity, map, new TypeToken<GenerationOfPaymentBean>() {
        }, new HttpCallBack<GenerationOfPaymentBean>() {
            @Override
            public void businessSuccess(GenerationOfPaymentBean bean) {
                if (mWxApi.isWXAppInstalled()) {
                    wechatShare(bean.getResponse().getUrl());
                } else {
                    ToastUtils.show(mActivity, "您尚未安装微信!");
                }
                dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean bean) {
                dismissProgressDialog();
                ToastUtils.show(mActivity, bean.getMsg());
            }
        });
    }

    /**
     * 微信分享网页
     */
    private void wechatShare(final String webpageUrl) {
        // Uses the first goods item's thumbnail, so the goods list must not be empty.
        String thumbnail = mOrderDetailsData.getResponse().getOrderInfo().getGoodsList().get(0).getThumbnail();
        // Integer.MIN_VALUE for both sizes asks Glide for the original size. The bitmap is then
        // scaled to 150×150 for the share thumbnail, and the share is sent once it is ready.
        Glide.with(this).load(thumbnail).asBitmap().into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                // The thumbnail is scaled to 150 by 150 and converted to bytes by BitmapUtil for
                // thumbData.
                mImageBitmap = Bitmap.createScaledBitmap(resource, 150, 150, true);
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = webpageUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "请帮我付款";
                msg.description = "请帮我付款，谢谢您。";
                msg.thumbData = BitmapUtil.bitmapToByte(mImageBitmap);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction string includes the current milliseconds, so each request gets
                // its own id.
                req.transaction = "share" + System.currentTimeMillis();
                req.message = msg;
                // WXSceneSession sends the link to a chat.
                req.scene = SendMessageToWX.Req.WXSceneSession;//分享到会话
                mWxApi.sendReq(req);
            }
        });
    }

    /**
     * 订单状态 处理order左边按钮点击事件
     */
    private void btnZeroTypeProcessing() {
        // unit_zero lands here (unit_one, always 取消并退款, cancels directly). Any code other than
        // the three below does nothing.
        switch (mBtnOneType) {
            case ONE:
                cancelOrder(sn);
                break;
            case CHECK_THE_LOGISTICS:
                Intent mIntent = new Intent(mActivity, CheckLogisticsActvitiy.class);
                mIntent.putExtra("orderSn", sn);
                mActivity.startActivity(mIntent);
                break;
            case DELETE_ORDER:
                deleteOrder(sn);
                break;
        }
    }

    /**
     * 订单状态 处理order右边按钮点击事件
     */
    private void btnTwoTypeProcessing() {
        // On the PAYMENT path, the stock-submit screen opens only when noStock is set, the code
        // sheet exists and the order has not been updated. Every other combination goes straight
        // to OrderPayActivity. For example, noStock true, print non-empty and hasBeenUpdated false
        // opens OrderDetailsStockSubmitOrderActivity, while the same with hasBeenUpdated true
        // opens the pay screen.
        switch (mBtnTwoType) {
            case PAYMENT:
                //判断是否有库存
                if (mOrderDetailsData.getResponse().getOrderInfo().isNoStock()) {
                    //判断码单是否生成
                    if (mPrint != null && mPrint.length() > 0) {
                        //判断是否已更新
                        if (mOrderDetailsData.getResponse().getOrderInfo().isHasBeenUpdated()) {
                            skipPayActivity();
                        } else {
                            Intent intent = new Intent(mActivity, OrderDetailsStockSubmitOrderActivity.class);
                            // The whole detail object is sent as an intent extra, which this
                            // putExtra overload accepts only for a Serializable or Parcelable
                            // type.
                            intent.putExtra("orderDetailsData", mOrderDetailsData);
                            mActivity.startActivity(intent);
                        }
                    } else {
                        skipPayActivity();
                    }
                } else {
                    skipPayActivity();
                }
                break;
            case CONFIRM_THE_GOODS://确认收货
                // Choosing position 0 (确定) calls confirmationReceipt with the server's sn, and
                // cancel does nothing.
                mAlertView = new AlertView("确认收货", "是否确认收货并查收积分？", "取消", new String[]{"确定"},
                        null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 0:
                                confirmationReceipt(sn);
                                break;
                        }
                    }
                });
                mAlertView.show();
                break;
            case DELETE_ORDER://删除订单
                deleteOrder(sn);
                break;
            case CHECK_THE_STORE_ADDRESS://查看门店地址
                viewStoreAddress();
                break;
        }
    }

    /**
     * 跳转下一个支付界面
     */
    private void skipPayActivity() {
        // Passes the server's sn, the amount as the string form of the double, and the first goods
        // thumbnail, so the goods list must not be empty.
        Intent intent = new Intent(mActivity, OrderPayActivity.class);
        intent.putExtra("orderSn", sn);
        intent.putExtra("amountMoney", String.valueOf(mOrderDetailsData.getResponse().getOrderInfo().getAmount()));
        intent.putExtra("imageUrl", mOrderDetailsData.getResponse().getOrderInfo().getGoodsList().get(0).getThumbnail());
        mActivity.startActivity(intent);
    }

    @Override
    public List<MenuItem> getMenuList() {
        // Item ids 1 and 2 are the values onItemClick switches on.
        List<MenuItem> list = new ArrayList<>();
        list.add(new MenuItem(R.mipmap.tab_home_normal, 1, "首页"));
        list.add(new MenuItem(R.mipmap.tab_classify_normal, 2, "分类"));
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id, MenuItem item) {
        // Both items open MainActivity with a DISPLAY_PAGE extra naming the page and then close
        // this screen. Any other id does nothing.
        Intent intent = new Intent(this, MainActivity.class);
        switch (item.getItemId()) {
            case 1:
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                startActivity(intent);
                finishActivity();
                break;
            case 2:
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_classify");
                startActivity(intent);
                finishActivity();
                break;
        }
    }

    /**
     * 根据订单状态设置界面与按钮
     *
     * @param position 订单状态位置
     */
    private void showState(String state, int position) {
        // state is only used for the title text. Each case sets the logo, the three action buttons
        // with their codes, and which cards show. A position outside 0 to 9 changes nothing.
        switch (position) {
            case 0://待付款
                mLogoState.setBackground(getResources().getDrawable(R.mipmap.wait_payment_state_image));
                mStateTitle.setText(OrderStateUtils.getStateTitle(state));
                // TimestampUtils returns a string that is parsed to Long and compared directly
                // with expire, so both must use the same time unit. Before expiry the order can be
                // cancelled or paid, and after it can only be deleted. For example, now 100 and
                // expire 200 give cancel and pay, while now 300 gives delete.
                mType =  Long.valueOf(TimestampUtils.getTimestamp()) < mOrderDetailsData.getResponse().getOrderInfo().getExpire();
                if (mType){
                    mUnitZeroButton.setVisibility(View.VISIBLE);
                    mUnitZeroButton.setText("取消订单");
                    mUnitZeroButton.setTextColor(mActivity.getResources().getColor(R.color.red));
                    mUnitZeroButton.setBackground(mActivity.getResources().getDrawable(R.drawable.cancel_and_refund_btn_shape));
                    mBtnOneType = ONE;

                    mUnitTwoButton.setVisibility(View.VISIBLE);
                    mUnitTwoButton.setText("去付款");
                    mBtnTwoType = PAYMENT;
                    mCheckTheCodeListBtn.setVisibility(View.GONE);
                }else {
                    // For an expired order only unit_two shows, now coded DELETE_ORDER.
                    // mBtnOneType keeps its earlier value, but unit_zero is hidden.
                    mUnitZeroButton.setVisibility(View.GONE);
                    mUnitOneButton.setVisibility(View.GONE);
                    mUnitTwoButton.setVisibility(View.VISIBLE);
                    mUnitTwoButton.setText("删除订单");
                    mBtnTwoType = DELETE_ORDER;
                }
                mCodeSheetLayout.setVisibility(View.VISIBLE);
                mDeliveryMethodCardLayout.setVisibility(View.VISIBLE);
                mCompilePayMethodCardLayout.setVisibility(View.GONE);
                mPayMethodLayout.setVisibility(View.VISIBLE);
                mGoodsInfoLayout.setVisibility(View.VISIBLE);
                break;
            case 1://待收货
                mLogoState.setBackground(getResources().getDrawable(R.mipmap.waiting_goods_state_image));
                mStateTitle.setText(OrderStateUtils.getStateTitle(state));
                // At position 1, unit_zero cancels and refunds through ONE. unit_two is hidden and
                // mBtnTwoType is not reassigned.
                mUnitZeroButton.setVisibility(View.VISIBLE);
                mUnitZeroButton.setText("取消并退款");
                mUnitZeroButton.setTextColor(mActivity.getResources().getColor(R.color.red));
                mUnitZeroButton.setBackground(mActivity.getResources().getDrawable(R.drawable.cancel_and_refund_btn_shape));
                mUnitTwoButton.setVisibility(View.GONE);
                mCheckTheCodeListBtn.setVisibility(View.GONE);
                mBtnOneType = ONE;

                mUnitOneButton.setVisibility(View.GONE);

                mCodeSheetLayout.setVisibility(View.VISIBLE);
                mDeliveryMethodCardLayout.setVisibility(View.VISIBLE);
                mCompilePayMethodCardLayout.setVisibility(View.GONE);
                mPayMethodLayout.setVisibility(View.VISIBLE);
                mGoodsInfoLayout.setVisibility(View.VISIBLE);
                break;
            case 2://清点中
                mLogoState.setBackground(getResources().getDrawable(R.mipmap.waiting_goods_state_image));
                mStateTitle.setText(OrderStateUtils.getStateTitle(state));
                // Position 2 shows three buttons: logistics on the left, cancel-and-refund in the
                // middle through unit_one, and confirm receipt on the right.
                mUnitZeroButton.setText("查看物流");
                mUnitZeroButton.setVisibility(View.VISIBLE);
                mBtnOneType = CHECK_THE_LOGISTICS;

                mUnitTwoButton.setVisibility(View.VISIBLE);
                mUnitTwoButton.setText("确认收货");
                mCheckTheCodeListBtn.setVisibility(View.GONE);
                mBtnTwoType = CONFIRM_THE_GOODS;

                mUnitOneButton.setVisibility(View.VISIBLE);
                mUnitOneButton.setText("取消并退款");
                mUnitOneButton.setTextColor(mActivity.getResources().getColor(R.color.red));
                mUnitOneButton.setBackground(mActivity.getResources().getDrawable(R.drawable.cancel_and_refund_btn_shape));

                mCodeSheetLayout.setVisibility(View.VISIBLE);
                mDeliveryMethodCardLayout.setVisibility(View.VISIBLE);
                mCompilePayMethodCardLayout.setVisibility(View.GONE);
                mPayMethodLayout.setVisibility(View.VISIBLE);
                mGoodsInfoLayout.setVisibility(View.VISIBLE);
                break;
            case 3://交易取消
                // Positions 3, 4, 5 and 8 share this arrangement, with only unit_two showing and
                // coded to delete the order.
                mLogoState.setBackground(getResources().getDrawable(R.mipmap.transaction_cancellation_state_image));
                mStateTitle.setText(OrderStateUtils.getStateTitle(state));
                mUnitTwoButton.setVisibility(View.VISIBLE);
                mUnitZeroButton.setVisibility(View.GONE);
                mUnitOneButton.setVisibility(View.GONE);
                mCheckTheCodeListBtn.setVisibility(View.GONE);
                mUnitTwoButton.setText("删除订单");
                mBtnTwoType = DELETE_ORDER;

                mCodeSheetLayout.setVisibility(View.VISIBLE);
                mDeliveryMethodCardLayout.setVisibility(View.VISIBLE);
                mCompilePayMethodCardLayout.setVisibility(View.GONE);
                mPayMethodLayout.setVisibility(View.VISIBLE);
                mGoodsInfoLayout.setVisibility(View.VISIBLE);
                break;
            case 4://全部售后(退货款)
                mLogoState.setBackground(getResources().getDrawable(R.mipmap.transaction_cancellation_state_image));
                mStateTitle.setText(OrderStateUtils.getStateTitle(state));
                mUnitZeroButton.setVisibility(View.GONE);
                mUnitOneButton.setVisibility(View.GONE);
                mUnitTwoButton.setVisibility(View.VISIBLE);
                mUnitTwoButton.setText("删除订单");
                mCheckTheCodeListBtn.setVisibility(View.GONE);
                mBtnTwoType = DELETE_ORDER;

                mCodeSheetLayout.setVisibility(View.VISIBLE);
                mDeliveryMethodCardLayout.setVisibility(View.VISIBLE);
                mCompilePayMethodCardLayout.setVisibility(View.GONE);
                mPayMethodLayout.setVisibility(View.VISIBLE);
                mGoodsInfoLayout.setVisibility(View.VISIBLE);
                break;
            case 5://全部售后(退货款)
                mLogoState.setBackground(getResources().getDrawable(R.mipmap.transaction_cancellation_state_image));
                mStateTitle.setText(OrderStateUtils.getStateTitle(state));
                mUnitZeroButton.setVisibility(View.GONE);
                mUnitOneButton.setVisibility(View.GONE);
                mUnitTwoButton.setVisibility(View.VISIBLE);
                mCheckTheCodeListBtn.setVisibility(View.GONE);
                mUnitTwoButton.setText("删除订单");
                mBtnTwoType = DELETE_ORDER;

                mCodeSheetLayout.setVisibility(View.VISIBLE);
                mDeliveryMethodCardLayout.setVisibility(View.VISIBLE);
                mCompilePayMethodCardLayout.setVisibility(View.GONE);
                mPayMethodLayout.setVisibility(View.VISIBLE);
                mGoodsInfoLayout.setVisibility(View.VISIBLE);
                break;
            case 6://待出货
                // Position 6 hides unit_zero, and the right button shows the store address through
                // viewStoreAddress.
                mLogoState.setBackground(getResources().getDrawable(R.mipmap.waiting_goods_state_image));
                mStateTitle.setText(OrderStateUtils.getStateTitle(state));
                mUnitZeroButton.setVisibility(View.GONE);
                mUnitOneButton.setVisibility(View.VISIBLE);
                mUnitOneButton.setText("取消并退款");
                mUnitOneButton.setTextColor(mActivity.getResources().getColor(R.color.red));
                mUnitOneButton.setBackground(mActivity.getResources().getDrawable(R.drawable.cancel_and_refund_btn_shape));
                mUnitTwoButton.setVisibility(View.VISIBLE);
                mCheckTheCodeListBtn.setVisibility(View.GONE);
                mUnitTwoButton.setText("门店地址");
                mBtnTwoType = CHECK_THE_STORE_ADDRESS;//查看门店地址
                // unit_one shows 取消并退款 here, which leads to cancelOrder.
                mBtnOneType = ONE;

                mCodeSheetLayout.setVisibility(View.VISIBLE);
                mDeliveryMethodCardLayout.setVisibility(View.VISIBLE);
                mCompilePayMethodCardLayout.setVisibility(View.GONE);
                mPayMethodLayout.setVisibility(View.VISIBLE);
                mGoodsInfoLayout.setVisibility(View.VISIBLE);
                break;
            case 7://待收货
                // Position 7 offers only confirm receipt, on the right.
                mLogoState.setBackground(getResources().getDrawable(R.mipmap.waiting_goods_state_image));
                mStateTitle.setText(OrderStateUtils.getStateTitle(state));
                mUnitZeroButton.setVisibility(View.GONE);
                mUnitOneButton.setVisibility(View.GONE);
                mUnitTwoButton.setVisibility(View.VISIBLE);
                mCheckTheCodeListBtn.setVisibility(View.GONE);
                mUnitTwoButton.setText("确认收货");
                mBtnTwoType = CONFIRM_THE_GOODS;

                mCodeSheetLayout.setVisibility(View.VISIBLE);
                mDeliveryMethodCardLayout.setVisibility(View.VISIBLE);
                mCompilePayMethodCardLayout.setVisibility(View.GONE);
                mPayMethodLayout.setVisibility(View.VISIBLE);
                mGoodsInfoLayout.setVisibility(View.VISIBLE);
                break;
            case 8://交易完成
                mLogoState.setBackground(getResources().getDrawable(R.mipmap.transaction_completion_state_image));
                mStateTitle.setText(OrderStateUtils.getStateTitle(state));
                mUnitZeroButton.setVisibility(View.GONE);
                mUnitOneButton.setVisibility(View.GONE);
                mUnitTwoButton.setVisibility(View.VISIBLE);
                mUnitTwoButton.setText("删除订单");
                mCheckTheCodeListBtn.setVisibility(View.GONE);
                mBtnTwoType = DELETE_ORDER;

                mCodeSheetLayout.setVisibility(View.VISIBLE);
                mDeliveryMethodCardLayout.setVisibility(View.VISIBLE);
                mCompilePayMethodCardLayout.setVisibility(View.GONE);
                mPayMethodLayout.setVisibility(View.VISIBLE);
                mGoodsInfoLayout.setVisibility(View.VISIBLE);
                break;
            case 9://待出单
                // Position 9 uses the same expiry test as position 0. After expiry, however, the
                // delete action moves to the left button with DELETE_ORDER, which
                // btnZeroTypeProcessing handles.
                mLogoState.setBackground(getResources().getDrawable(R.mipmap.wait_payment_state_image));
                mStateTitle.setText(OrderStateUtils.getStateTitle(state));
                mType =  Long.valueOf(TimestampUtils.getTimestamp()) < mOrderDetailsData.getResponse().getOrderInfo().getExpire();
                if (mType){
                    mUnitZeroButton.setVisibility(View.VISIBLE);
                    mUnitZeroButton.setText("取消并退款");
                    mUnitZeroButton.setTextColor(mActivity.getResources().getColor(R.color.red));
                    mUnitZeroButton.setBackground(mActivity.getResources().getDrawable(R.drawable.cancel_and_refund_btn_shape));
                    mBtnOneType = ONE;

                    mUnitTwoButton.setVisibility(View.GONE);
                    mBtnTwoType = WAIT_INGPRINT;
                    mCheckTheCodeListBtn.setVisibility(View.GONE);
                }else {
                    mUnitZeroButton.setVisibility(View.VISIBLE);
                    mCheckTheCodeListBtn.setVisibility(View.GONE);
                    mUnitTwoButton.setVisibility(View.GONE);
                    mUnitZeroButton.setText("删除订单");
                    mBtnOneType = DELETE_ORDER;
                }
                // Position 9 swaps the cards: the delivery goods list and the compiled pay card
                // show, while the coupon row, the pay-method card and both goods-info sections
                // hide. This matches loadingData filling mDeliveryGoodsList for position 9. No
                // other case sets mDeliveryGoodsListLayout or mCouponLayout.
                mCodeSheetLayout.setVisibility(View.VISIBLE);
                mDeliveryGoodsListLayout.setVisibility(View.VISIBLE);
                mCouponLayout.setVisibility(View.GONE);
                mDeliveryMethodCardLayout.setVisibility(View.VISIBLE);
                mCompilePayMethodCardLayout.setVisibility(View.VISIBLE);
                mPayMethodLayout.setVisibility(View.GONE);
                mGoodsInfoLayout.setVisibility(View.GONE);
                mGoodsInfoLayout2.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 查看门店地址
     */
    private void viewStoreAddress() {
        // Fetches the pickup details without any order parameter and parses the raw body with
        // mGson into ResponseClass<TheirDeliveryBean>.
        mActivity.showProgressDialog();
        APIOrderBusinessModelmpl model = new APIOrderBusinessModelmpl();
        model.getTheirDeliveryData(new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String response = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<TheirDeliveryBean>>() {
                }.getType();
                ResponseClass<TheirDeliveryBean> bean = mGson.fromJson(response, type);

                String resultCode = bean.getResponse().getResultCode();//code码
                String errorCode = bean.getResponse().getErrorCode();  //异常提示
                // resultCode must not be null. The success code from Constants shows the location
                // and phone text joined in one alert with only 确定, whose click does nothing more.
                // Any other code shows the server's error message as a toast. Every path closes
                // the progress dialog.
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    String mPhone = bean.getResponse().getExpressSelfPhoneMessage();
                    String mMessage = bean.getResponse().getExpressSelfLocationMessage();

                    mActivity.dismissProgressDialog();
                    AlertView mAlertView = new AlertView("温馨提示", mMessage + mPhone, null, new String[]{"确定"},
                            null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                        }
                    });
                    mAlertView.show();
                } else {
                    Logs.d("获取失败自提货物信息");
                    mActivity.dismissProgressDialog();
                    ToastUtil.show(bean.getResponse().geterrorCodeMsg());
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A transport failure is logged and shows a generic toast.
                Logs.d("获取失败自提货物信息");
                mActivity.dismissProgressDialog();
                ToastUtil.show("数据请求失败");
            }
        });
    }


    public void qiyukfStart() {
        // Opens a customer-service session through QiyuManager with a product card that carries
        // the intent's order number as its title and 客户订单号 as its note.
        ProductDetail.Builder builder = new ProductDetail.Builder();
        builder.setAlwaysSend(true);//每次都发送商品信息
        builder.setTitle(mOrderSn);
        mOrderDetailsData.getResponse().getOrderInfo();
        builder.setNote("客户订单号");
        builder.setShow(1);
        ProductDetail productDetail = builder.build();
        new QiyuManager(mActivity, productDetail);
    }

    /**
     * 点击"确认收货"按钮 弹出积分信息弹窗框
     *
     * @param orderSn 用于确认收货接口参数
     */
    private void confirmationReceipt(String orderSn) {
        // Sends the confirm-receipt request. On success it shows PointsCreditedDialog with the
        // credited points from the response.
        mActivity.showProgressDialog();
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        map.put("orderSn", orderSn);
        mOrderListService.confirmationReceiptService(mActivity, map, new TypeToken<ConfirmationReceiptBean>() {
        }, new HttpCallBack<ConfirmationReceiptBean>() {
            @Override
            public void businessSuccess(ConfirmationReceiptBean bean) {
                mActivity.dismissProgressDialog();
                PointsCreditedDialog mPointsCreditedDialog = new PointsCreditedDialog(mActivity, String.valueOf(bean.getResponse().getPoint()));
                mPointsCreditedDialog.show();
                mPointsCreditedDialog.setOnSuccessClickListener(new PointsCreditedDialog.OnSuccessClickListener() {
                    @Override
                    public void OnSuccessClick(PointsCreditedDialog dialog, View view) {
                        // confirm_btn reloads this page to show the new status.
                        // skip_points_mall_btn runs getData again, opens the points shop and
                        // closes this screen.
                        switch (view.getId()) {
                            case R.id.confirm_btn:
                                OnActivityResume();
                                break;
                            case R.id.skip_points_mall_btn:
                                getData();
                                launchActivity(IntegralShopActivity.class);
                                mActivity.finish();
                                break;
                        }
                    }
                });
            }

            @Override
            public void businessError(ErrorBean bean) {
                ToastUtil.show(bean.getMsg());
                mActivity.dismissProgressDialog();
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder(String sn) {
        // The dialog is stored in the field so that cancelOrderService can dismiss it. Position 0
        // is 确定.
        mAlertView = new AlertView("温馨提示", "是否确认取消订单？", "取消", new String[]{"确定"},
                null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        cancelOrderService(sn);
                        break;
                }
            }
        });
        mAlertView.show();
    }

    /**
     * 取消订单请求服务器V2
     */
    private void cancelOrderService(String orderSn) {
        // Closes the confirmation dialog before the progress dialog appears.
        mAlertView.dismiss();
        mActivity.showProgressDialog();
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        map.put("orderSn", orderSn);
        mOrderListService.orderCancelService(mActivity, map, new TypeToken<OrderCancelBean>() {
        }, new HttpCallBack<OrderCancelBean>() {
            @Override
            public void businessSuccess(OrderCancelBean bean) {
                // A successful cancel reloads the detail, so the buttons switch to the new status.
                // A failure only shows a toast.
                OnActivityResume();
                mActivity.dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean bean) {
                ToastUtil.show(bean.getMsg());
                mActivity.dismissProgressDialog();
            }
        });
    }

    /**
     * 删除订单
     */
    private void deleteOrder(String sn) {
        // A local dialog here, unlike cancelOrder, because deleteOrderrequest does not dismiss it.
        AlertView mAlertView = new AlertView("温馨提示", "是否确认删除订单？", "取消", new String[]{"确定"},
                null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        deleteOrderrequest(sn);
                        break;
                }
            }
        });
        mAlertView.show();
    }

    /**
     * 删除订单网络请求
     */
    private void deleteOrderrequest(String orderSn) {
        mActivity.showProgressDialog();
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        map.put("orderSn", orderSn);
        mOrderListService.orderDeleteService(mActivity, map, new TypeToken<OrderDeleteBean>() {
        }, new HttpCallBack<OrderDeleteBean>() {
            @Override
            public void businessSuccess(OrderDeleteBean bean) {
                // Posted on the default EventBus so any subscriber to RefreshOrderUIEvent can
                // reload its order list. The screen then closes because the order is gone.
                EventBus.getDefault().post(new RefreshOrderUIEvent(true));//订单列表刷新
                finishActivity();
                mActivity.dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean bean) {
                mActivity.dismissProgressDialog();
                ToastUtil.show(bean.getMsg());
            }
        });

    }

    /**
     * 设置窗口背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole window: 0.5 dims it while the popup is open, and 1 restores
        // it.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        this.getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null from both methods makes AMap draw its default info window.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        //显示Marker的信息窗口
        marker.showInfoWindow();
        // Returning false lets the map apply its default marker-click handling after the info
        // window is shown.
        return false;
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Acts only on the success code 1000, and only when the result's query equals the stored
        // query field. It takes the first POI, so at least one is expected. Unlike
        // onGeocodeSearched, it writes local coordinates, so the navigation fields stay unchanged.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    ArrayList<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    //解析经纬度
                    LatLonPoint latLon = poiItems.get(0).getLatLonPoint();
                    double latitude = latLon.getLatitude();//纬度
                    double longitude = latLon.getLongitude();//经度
                    //设置当前地图显示为当前位置
                    LatLng latLng = new LatLng(latitude, longitude);
                    // The CameraPosition arguments are the target, zoom 18, tilt 30 and bearing
                    // 30.
                    CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 30));
                    // Clearing first leaves a single marker on the map.
                    aMap.clear();
                    //添加Marker显示定位位置
                    aMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));

                    //移动地图
                    aMap.moveCamera(cu);
                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 逆地理编码结果回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

    }

    /**
     * 地址转高德经纬度事件
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // 1000 is AMap's success code. Any other code, or an empty address list, leaves the map
        // and the navigation coordinates unchanged.
        if (rCode == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeQuery() != null) {
                List<GeocodeAddress> geocodeAddressList = geocodeResult.getGeocodeAddressList();
                if (geocodeAddressList == null || geocodeAddressList.isEmpty()) {
                    return;
                }
                GeocodeAddress geocodeAddress = geocodeAddressList.get(0);
                // Replaces the navigation fields with the first geocoded address, so the popup's
                // navigation apps head there from now on.
                longitude = geocodeAddress.getLatLonPoint().getLongitude();//获取经度 地址转换出来的经度和纬度
                latitude = geocodeAddress.getLatLonPoint().getLatitude();//获取纬度
                //	设置当前地图显示为当前位置；
                LatLng latLng = new LatLng(latitude, longitude);
                CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 30));
                // Clearing removes the earlier marker, so only the newest location is marked. The
                // camera then moves with the same zoom, tilt and bearing as in onPoiSearched.
                aMap.clear();
                //添加Marker显示定位位置
                aMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));

                //移动地图
                aMap.moveCamera(cu);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.new_order_details_layout;
    }

    @Override
    protected boolean isStatusBar() {
        return true;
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

    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void setNetworkChanged(int status) {

    }
}
