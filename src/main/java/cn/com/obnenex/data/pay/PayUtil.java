/*
 * Starts a payment through either the WeChat SDK or the Alipay SDK. wechatPay copies a
 * server-supplied prepay record into a PayReq and hands it to the WeChat API; the result is not
 * handled in this method. aliPay runs the blocking Alipay call on a new thread and returns its
 * result string through a Handler, where the status decides the toast and whether SuccessSkipEvent
 * is posted.
 */
package cn.com.obnenex.data.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.bean.Responses.WeChatPayBean;
import cn.com.obnenex.event.SuccessSkipEvent;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import de.greenrobot.event.EventBus;

/**
 * 支付相关(微信支付/支付宝支付)
 */
public class PayUtil {
    /**
     * 微信支付
     *
     * @param api
     * @param prepayBean
     */
    public static void wechatPay(IWXAPI api, WeChatPayBean.ResponseBean.PrepayBean prepayBean) {
        // A null prepay record sends nothing and gives no feedback.
        if (prepayBean != null) {
            PayReq request = new PayReq();
            request.appId = prepayBean.getAppid();
            request.nonceStr = prepayBean.getNoncestr();
            request.packageValue = "Sign=WXPay";
            request.partnerId = prepayBean.getPartnerid();
            request.prepayId = prepayBean.getPrepayid();
            request.timeStamp = prepayBean.getTimestamp();
            // Every value, sign included, is copied as received; nothing is signed here.
            request.sign = prepayBean.getSign();

            // The app id is registered again on each call, before the request is sent.
            api.registerApp(Constants.WEIXIN_APP_ID);
            api.sendReq(request);
        }
    }

    /**
     * 支付宝支付
     *
     * @param activity
     * @param payUrl
     */
    public static void aliPay(Activity activity, String payUrl) {
        // Created on the calling thread and bound to its Looper, so aliPay must be called from a
        // thread that has one; results and toasts are handled on that thread.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 支付宝支付通信结果
                    case 0:
                        String resultInfo = (String) msg.obj;
                        // 解析返回结果，便于获取状态信息
                        AliPayResult payResult = new AliPayResult(resultInfo);
                        // 获取支付状态
                        String resultStatus = payResult.getResultStatus();

                        //支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtils.show(activity, "支付成功!");
                            EventBus.getDefault().post(new SuccessSkipEvent());
                            //正在支付
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.show(activity, "您已取消支付!");
                            //支付失败
                        } else {
                            ToastUtils.show(activity, "您已取消支付!");
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                PayTask payTask = new PayTask(activity);
                // pay() blocks until the Alipay flow returns its result string, which is why it
                // runs on a separate thread.
                String resultInfo = payTask.pay(payUrl, true);
                msg.obj = resultInfo;
                mHandler.sendMessage(msg);
            }
        };
        Thread newPayThread = new Thread(payRunnable);
        newPayThread.start();
    }
}
