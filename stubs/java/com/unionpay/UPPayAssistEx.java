package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * 替身：代替银联手机支付控件 UPPayAssistEx（支付控件在这里取不到；计费替身，永不报告支付成功）。
 * 类说明：startPay 打开 UPPayResultActivity，它立即以 "pay_result" = "fail" 返回调用方的
 * onActivityResult，订单保持未支付。
 */
public class UPPayAssistEx {

    /** 返回调用方 onActivityResult 时的请求码 */
    public static final int REQUEST_CODE = 10;

    /**
     * @param spId        商户标识
     * @param sysProvider 系统提供方
     * @param orderInfo   银联交易流水号（tn）
     * @param mode        "00" 正式环境，"01" 测试环境（本替身不连接任何环境）
     */
    public static void startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(activity, UPPayResultActivity.class);
        intent.putExtra(UPPayResultActivity.EXTRA_TN, orderInfo);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
