/*
 * Runs the cashier screen for one order. It reads the order number, amount and image URL from the
 * launching Intent and lets the user pick WeChat, Alipay, UnionPay or WeChat pay-for-me, with
 * payMethod holding the choice. On confirm it asks the server for payment parameters through
 * APIPayModelmpl and hands them to the matching payment SDK, or shares a pay-for-me link to a
 * WeChat chat. Results come back through onActivityResult for UnionPay or a SuccessSkipEvent on
 * EventBus, after which paymentCheck asks the server whether the order is paid and shows the
 * success dialog. getData writes to views looked up in initView, so it relies on initView having
 * run first.
 */
package cn.com.obnenex.ui.order.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.BitmapUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.App;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ALiPayBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.GenerationOfPaymentBean;
import cn.com.obnenex.bean.Responses.PaySuccessDetectionBean;
import cn.com.obnenex.bean.Responses.UnionPayBean;
import cn.com.obnenex.bean.Responses.WeChatPayBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.pay.PayUtil;
import cn.com.obnenex.data.remove.APIPayModelmpl;
import cn.com.obnenex.event.RefreshCartEvent;
import cn.com.obnenex.event.SuccessSkipEvent;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.view.PaySucceeDialog;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.yuyh.library.imgsel.utils.LogUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe 订单支付页面
 */

public class OrderPayActivity  extends BaseActivity implements View.OnClickListener{
    //返回箭头
    private RelativeLayout mNext;
    //微信布局
    private RelativeLayout mWechatLayout;
    //支付宝布局
    private RelativeLayout mAliLayout;
    //代付布局
    private RelativeLayout mGenerationOfPaymentLayout;
    //银联选中状态
    private ImageView mUnionpayState;
    //银联布局
    private RelativeLayout mUnionpayLayout;
    //微信状态
    private ImageView mWechatPay;
    //支付宝状态
    private  ImageView mAliPay;
    //代付选中状态
    private  ImageView mGenerationOfPayment;
    //确认支付
    private  Button mConfirmPaymentButton;
    //智能解析
    private Gson mGson;
    //支付类
    private  APIPayModelmpl payService;
    //返回确认框
    private AlertView mAlertView;
    //使用的支付类型
    private  int payMethod=0;
    //支付成功标识
    private  Boolean result;
    //金额
    private TextView mMoney;
    //传递的金额
    private  String momeyPass;
    /**
     * Order number from the Intent extra "orderSn". It is added to every server request and handed
     * to the order details screen after payment.
     */
    private String orderSn;
    //支付方式
    private  static final int WECHATPAY=0;
    /**
     * These values must match the literals 0 to 3 that the show methods assign to payMethod,
     * because pay() and publicLogin compare payMethod against these constants.
     */
    private  static final int ALIPAY=1;
    private  static final int GENERATION_OF_PAYMENT=2;
    private static final int UNIONPAY=3;
    //分享好友
    private final int SHARE=2;
    //微信
    private  IWXAPI wxApi;
    //分享的标题
    private final String title = "请帮我付";
    //分享的内容
    private final String content = "请帮我付款，谢谢你。";
    //分享的图片
    private Bitmap mImageBitmap;
    //分享链接的类型(网页链接)
    public static final int WECHAT_SHARE_WAY_WEBPAGE = 3;

    /**
     * Set to this in initView so the anonymous callbacks below can pass the activity as a Context
     * without writing OrderPayActivity.this.
     */
    private OrderPayActivity activity;
    @Override
    public boolean isActivitySlideBack() {
        // Slide-back gestures go through the same confirmation dialog as the back arrow, so the
        // screen does not close without the user confirming.
        exit();
        return true;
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
    protected void setNetworkChanged(int state) {
    }

    @Override
    protected boolean subscribeEvent() {
        // Returning true goes with publicLogin below, which is an EventBus subscriber for
        // SuccessSkipEvent.
        return true;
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
        return R.color.lucency;
    }

    @Override
    protected void keyDown() {

    }
    @Override
    protected int getLayoutResId() {
        return R.layout.pay_layout;
    }

    @Override
    protected void initView() {
        // The activity field is set before any payment callback can run, because those callbacks
        // use it as their Context.
        activity=this;
        //返回箭头
        mNext=(RelativeLayout)findViewById(R.id.cashier_desk_back_task);
        //微信布局
        mWechatLayout=(RelativeLayout)findViewById(R.id.wechat_layout);
        //支付宝布局
        mAliLayout=(RelativeLayout)findViewById(R.id.ali_layout);
        //银联
        mUnionpayLayout=(RelativeLayout)findViewById(R.id.unionpay_layout);
        //代付
        mGenerationOfPaymentLayout=(RelativeLayout)findViewById(R.id.generation_of_payment_layout);
        //微信状态
        mWechatPay=(ImageView)findViewById(R.id.wechat_state);
        //支付宝状态
        mAliPay=(ImageView)findViewById(R.id.ali_state);
        //银联状态
        mUnionpayState=(ImageView)findViewById(R.id.unionpay_state);
        //代付选中状态
        mGenerationOfPayment=(ImageView)findViewById(R.id.generation_of_payment_state);
        //确认支付
        mConfirmPaymentButton=(Button)findViewById(R.id.confirm_payment_button);
        //金额
        mMoney=(TextView)findViewById(R.id.momney);
    }

    @Override
    protected void getData() {
        // The WeChat API object is created before showWechat and before any click, because
        // wechatPay and generationOfPayment both check isWXAppInstalled on it.
        wxApi = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APP_ID,true);
        String imgUrl=getIntent().getStringExtra("imageUrl");
        orderSn=getIntent().getStringExtra("orderSn");
        momeyPass=getIntent().getStringExtra("amountMoney");
        // The label starts with the WeChat wording because showWechat at the end of this method
        // selects WeChat as the default method.
        mConfirmPaymentButton.setText("微信支付"+momeyPass);
        //图片
        Glide.with(this)
                .load(imgUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The image is scaled to 150x150 so the thumbnail handed to the WeChat
                        // share request stays small.
                        mImageBitmap = Bitmap.createScaledBitmap(resource, 150, 150, true);
                    }
                });
        mMoney.setText(momeyPass);
        mGson=new Gson();
        payService=new APIPayModelmpl();
        // Selects WeChat as the default, setting payMethod to 0 and marking only the WeChat icon
        // as checked.
        showWechat();
    }

    @Override
    protected void setListener() {
        mWechatLayout.setOnClickListener(this);
        mAliLayout.setOnClickListener(this);
        mGenerationOfPaymentLayout.setOnClickListener(this);
        mUnionpayLayout.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mConfirmPaymentButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The four method rows only change the selection icons and the button text, for example
        // "支付宝支付" followed by the amount. Only the confirm button starts a payment, using
        // whichever method was selected last.
        switch (v.getId()){
            case R.id.cashier_desk_back_task:
                //返回箭头
                exit();
                break;
            case R.id.wechat_layout:
                //微信
                showWechat();
                mConfirmPaymentButton.setText("微信支付"+momeyPass);
                break;
            case R.id.ali_layout:
                //支付宝
                showAli();
                mConfirmPaymentButton.setText("支付宝支付"+momeyPass);
                break;
            case R.id.generation_of_payment_layout:
                //代付
                showGenerationOfPayment();
                mConfirmPaymentButton.setText("微信代支付"+momeyPass);
                break;
            case R.id.unionpay_layout:
                //银联
                showUnionpay();
                mConfirmPaymentButton.setText("银联支付"+momeyPass);
                break;
            case R.id.confirm_payment_button:
                //确认支付
                pay();
                break;
        }
    }

    //返回
    private  void exit(){
        // Builds a confirmation dialog whose only extra button is "确定". Position 0 is that button,
        // and any other position just closes the dialog and leaves the screen open.
        mAlertView= new AlertView("温馨提示",
                "是否确认返回？", "取消",
                new String[]{"确定"}, null, this, AlertView.Style.Alert,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            // RefreshCartEvent is posted before the screen finishes so that cart
                            // subscribers can reload after the user leaves the cashier.
                            EventBus.getDefault().post(new RefreshCartEvent());
                            finishActivity();
                        }
                    }
                });
        mAlertView.show();
    }

    private void pay(){
        // Dispatches on the current payMethod. Any value other than the four constants does
        // nothing.
        switch (payMethod){
            case WECHATPAY:
                //微信支付
                wechatPay();
                break;
            case ALIPAY:
                //支付宝支付
                aliPay();
                break;
            case UNIONPAY:
                //银联支付
                unionPay();
                break;
            case GENERATION_OF_PAYMENT:
                //代付
                Constants.BusinessState =2;
                generationOfPayment();
                break;
            default:
                break;
        }
    }
    //银联支付
    private void unionPay() {
        // Each request starts from the three login values returned by LoginIdentification and adds
        // the order number. The same pattern is repeated in the other payment and check methods.
        LoginIdentification loginIdentification=new LoginIdentification();
        Map<String,String>params=  loginIdentification.getLoginThreeElements();
        params.put("orderSn",orderSn);
        payService.getUPPayService(activity, params, new TypeToken<UnionPayBean>(){}, new HttpCallBack<UnionPayBean>() {
            @Override
            public void businessSuccess(UnionPayBean object) {
                UnionPayBean aLiPayBean=object;
                String tn=aLiPayBean.getResponse().getTn();
                // The mode passed to the UnionPay control is "00" unless App.BUGMANAGE is set, in
                // which case it is "01".
                String mode = "00";
                if(App.BUGMANAGE){
                    mode = "01";
                }
                // Starts the UnionPay payment control with the server-issued tn. Its outcome is
                // delivered to onActivityResult below, not to this callback.
                UPPayAssistEx.startPay(activity, null, null,tn , mode);
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                // On failure the progress dialog is dismissed and a generic failure toast is
                // shown, unlike the other methods, which show the server message.
                dismissProgressDialog();
                ToastUtils.show(activity,"数据请求失败");
            }
        });
    }
    // 银联返回结果处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*************************************************
         * 处理银联手机支付控件返回的支付结果
         ************************************************/
        if (data == null) {
            // A null Intent means the returning activity sent no result data, so nothing is
            // reported.
            return;
        }
        String msg = "";
        // pay_result is compared case-insensitively with success, fail and cancel. Any other value
        // shows nothing.
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            msg = "支付成功！";
            // When result_data is present, it is parsed as JSON with sign and data fields and then
            // paymentCheck asks the server to confirm. A JSONException skips the server check
            // without any message.
            if(data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson =   new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    paymentCheck();
                } catch (JSONException e) {
                }
            }
            // Only resets the result flag to false. The success toast is shown whether or not the
            // server check above ran.
            circulationDetection();
            ToastUtils.show(activity,msg);
            LogUtils.d(msg);
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
            ToastUtils.show(activity,msg);
            LogUtils.d(msg);
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
            ToastUtils.show(activity,msg);
            LogUtils.d(msg);
        }
    }

    //代付
    private  void generationOfPayment(){
        LoginIdentification loginIdentification=new LoginIdentification();
        Map<String,String>params=  loginIdentification.getLoginThreeElements();
        params.put("orderSn",orderSn);
        // The server returns a pay-for-me URL, which is shared as a webpage to a WeChat chat, so
        // another user can open it and pay.
        payService.getGenerationOfPaymentService(activity, params, new TypeToken<GenerationOfPaymentBean>(){}, new HttpCallBack<GenerationOfPaymentBean>() {
            @Override
            public void businessSuccess(GenerationOfPaymentBean object) {
                // Sharing needs the WeChat app installed. Otherwise only a toast is shown and no
                // share is attempted.
                if (wxApi.isWXAppInstalled()) {
                    wechatShare(object.getResponse().getUrl());
                } else {
                    ToastUtils.show(activity,"您尚未安装微信!");
                }
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                dismissProgressDialog();
                ToastUtils.show(activity,errorBean.getMsg());
            }
        });
    }
    /**
     * 微信分享
     */
    private void wechatShare(String content) {
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpageObject = new WXWebpageObject();
        //填写网页的url
        webpageObject.webpageUrl = content;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        // The parameter named content shadows the field of the same name, so the field is reached
        // through OrderPayActivity.this. The parameter itself is the page URL.
        msg.description = OrderPayActivity.this.content;
        // Uses the 150x150 bitmap loaded in getData, which is still null if the image has not
        // finished loading.
        msg.thumbData = BitmapUtil.bitmapToByte(mImageBitmap);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //transaction字段用于唯一标识一个请求
        req.transaction = "share"+System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends the link to a single chat rather than posting it to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }
    //微信支付
    private  void wechatPay(){
        LoginIdentification loginIdentification=new LoginIdentification();
        Map<String,String>params=  loginIdentification.getLoginThreeElements();
        params.put("orderSn",orderSn);
        // The server response carries the prepay data, which PayUtil.wechatPay turns into a WeChat
        // payment request.
        payService.getWeChatPayService(activity, params, new TypeToken<WeChatPayBean>(){}, new HttpCallBack<WeChatPayBean>() {
            @Override
            public void businessSuccess(WeChatPayBean object) {
                if (wxApi.isWXAppInstalled()) {
                    // The payment result comes back asynchronously, which leads to publicLogin
                    // below through a SuccessSkipEvent.
                    PayUtil.wechatPay(wxApi,object.getResponse().getPrepay());
                } else {
                    ToastUtils.show(activity,"您尚未安装微信!");
                }
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                dismissProgressDialog();
                ToastUtils.show(activity,errorBean.getMsg());
            }
        });
    }
    //支付宝支付
    private void aliPay(){
        LoginIdentification loginIdentification=new LoginIdentification();
        Map<String,String>params=  loginIdentification.getLoginThreeElements();
        params.put("orderSn",orderSn);
        // The server response carries a signed order string that startAliPay hands to the Alipay
        // SDK through PayUtil.
        payService.getALiPayService(activity, params, new TypeToken<ALiPayBean>(){}, new HttpCallBack<ALiPayBean>() {
            @Override
            public void businessSuccess(ALiPayBean object) {
                //开始支付
                startAliPay(object);
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                dismissProgressDialog();
                ToastUtils.show(activity,errorBean.getMsg());
            }
        });
    }
    /**
     * 开始支付宝支付
     */
    private void startAliPay(ALiPayBean object) {
        // If Constants.ALIPAY_APPID is empty, a warning dialog is shown instead, and confirming it
        // finishes the activity without paying.
        if (TextUtils.isEmpty(Constants.ALIPAY_APPID)) {
            new AlertDialog.Builder(this).setTitle("警告").setMessage("需要配置APPID | RSA_PRIVATE")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    }).show();
            return;
        }
        // Delegates the actual Alipay call to PayUtil using the order string from the server
        // response.
        PayUtil.aliPay(activity,object.getResponse().getOrderString());
    }
    //支付宝状态
    private void showAli(){
        // Each show method marks exactly one of the four icons with has_marquee and the other
        // three with unchecked_cart, then stores the matching method number.
        mWechatPay.setImageResource(R.mipmap.unchecked_cart);
        mAliPay.setImageResource(R.mipmap.has_marquee);
        mGenerationOfPayment.setImageResource(R.mipmap.unchecked_cart);
        mUnionpayState.setImageResource(R.mipmap.unchecked_cart);
        payMethod=1;
    }
    //微信状态
    private void showWechat(){
        mWechatPay.setImageResource(R.mipmap.has_marquee);
        mAliPay.setImageResource(R.mipmap.unchecked_cart);
        mGenerationOfPayment.setImageResource(R.mipmap.unchecked_cart);
        mUnionpayState.setImageResource(R.mipmap.unchecked_cart);
        payMethod=0;
    }
    //代付状态
    private void showGenerationOfPayment(){
        mWechatPay.setImageResource(R.mipmap.unchecked_cart);
        mAliPay.setImageResource(R.mipmap.unchecked_cart);
        mGenerationOfPayment.setImageResource(R.mipmap.has_marquee);
        mUnionpayState.setImageResource(R.mipmap.unchecked_cart);
        payMethod=2;
    }
    //银联
    private  void  showUnionpay(){
        mWechatPay.setImageResource(R.mipmap.unchecked_cart);
        mAliPay.setImageResource(R.mipmap.unchecked_cart);
        mGenerationOfPayment.setImageResource(R.mipmap.unchecked_cart);
        mUnionpayState.setImageResource(R.mipmap.has_marquee);
        payMethod=3;
    }
    /**
     * 收到支付完成事件后检查支付结果
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void publicLogin(SuccessSkipEvent event) {
        // For pay-for-me, the payment is made by someone else through the shared link, so only the
        // result flag is reset and no server check is made. Every other method asks the server
        // once whether the order is paid.
        if(payMethod==GENERATION_OF_PAYMENT){
            //代付
            circulationDetection();
        }else{
            //其他支付方式
            paymentCheck();
        }
    }

    //重置支付成功标识
    private  void circulationDetection(){
        // Clears the flag that circulationPaymentCheck sets to true once the server reports the
        // order as paid.
        result=false;
    }
    //循环查询支付结果，直到已支付或请求出错
    private  void  circulationPaymentCheck(){
        // Shows the progress dialog, then asks the server whether the order is paid. On each
        // unpaid answer it calls itself again with no delay, so it keeps polling until the order
        // is paid or a request fails.
        activity.showProgressDialog();
        LoginIdentification loginIdentification=new LoginIdentification();
        Map<String,String>params=  loginIdentification.getLoginThreeElements();
        params.put("orderSn",orderSn);
        payService.paymentCheck(activity,params, new TypeToken<PaySuccessDetectionBean>(){}, new HttpCallBack<PaySuccessDetectionBean>() {
            @Override
            public void businessSuccess(PaySuccessDetectionBean object) {
                PaySuccessDetectionBean paySuccessDetectionBean= object;
                if (Boolean.parseBoolean(paySuccessDetectionBean.getResponse().getPaid())) {
                    result=true;
                    paySuccessDialog();
                    activity.dismissProgressDialog();
                }else{
                    // Each unpaid answer starts another request at once. The progress dialog stays
                    // up until a paid answer or an error dismisses it.
                    circulationPaymentCheck();
                }
            }
            @Override
            public void businessError(ErrorBean errorBean) {
                ToastUtils.show(activity,errorBean.getMsg());
                activity.dismissProgressDialog();
            }
        });
    }

    /**
     * 判断是否是支付成功
     */
    private void   paymentCheck(){
        // Makes a single server check. If the answer is unpaid, the progress dialog is simply
        // dismissed with no message, and the user stays on the cashier screen.
        activity.showProgressDialog();
        LoginIdentification loginIdentification=new LoginIdentification();
        Map<String,String>params=  loginIdentification.getLoginThreeElements();
        params.put("orderSn",orderSn);
        payService.paymentCheck(activity,params, new TypeToken<PaySuccessDetectionBean>(){}, new HttpCallBack<PaySuccessDetectionBean>() {
            @Override
            public void businessSuccess(PaySuccessDetectionBean object) {
                 PaySuccessDetectionBean paySuccessDetectionBean= object;
                // getPaid returns a string, and Boolean.parseBoolean treats only "true", in any
                // letter case, as paid. Null or any other text counts as unpaid.
                if (Boolean.parseBoolean(paySuccessDetectionBean.getResponse().getPaid())) {
                    paySuccessDialog();
                }
                activity.dismissProgressDialog();
            }
            @Override
            public void businessError(ErrorBean errorBean) {
                ToastUtils.show(activity,errorBean.getMsg());
                activity.dismissProgressDialog();
            }
        });
    }
    //支付成功的弹出框
    private  void paySuccessDialog(){
        // Records an analytics event named "Success" with the value 支付成功 before the success dialog
        // is shown.
        Map<String,String> maps=new HashMap<String,String>();
        maps.put("Success","支付成功");
        MobclickAgent.onEvent(this, "Success",maps);
        PaySucceeDialog paySucceeDialog=new PaySucceeDialog(activity);
        paySucceeDialog.show();
        paySucceeDialog.setOnSuccessClickListener(new PaySucceeDialog.OnSuccessClickListener() {
            @Override
            public void OnSuccessClick(PaySucceeDialog paySucceeDialog, View view) {
                // The success dialog reports which view was tapped. One view returns to
                // MainActivity and the other opens this order's details, and both finish the
                // cashier.
                int i = view.getId();
                if (i == R.id.back_homepage_layout) {
                    //返回首页
                    Intent intent = new Intent(activity, MainActivity.class);
                    // Asks MainActivity to open the page named display_my through its DISPLAY_PAGE
                    // extra.
                    intent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
                    startActivity(intent);
                    finishActivity();
                } else if (i == R.id.view_order_layout) {
                    //查看订单
                    Intent intent=new Intent(activity,OrderStateDetailsActivity.class);
                    // Passes the same order number so the details screen shows the order that was
                    // just paid.
                    intent.putExtra("orderSn",orderSn);
                    startActivity(intent);
                    finishActivity();
                }
            }
        });
    }
}
