package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 替身：代替银联支付控件的支付页（计费替身）。
 * 类说明：没有支付控件可用，不发生扣款：立即以结果 "pay_result" = "fail" 结束，
 * 并在 "result_msg" 说明原因。永不返回 "success"。
 */
public class UPPayResultActivity extends Activity {

    static final String EXTRA_TN = "tn";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", "fail");
        data.putExtra("result_msg", "银联支付控件不可用，交易 " + getIntent().getStringExtra(EXTRA_TN) + " 未支付");
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
