/*
 * Extends a QR capture screen and routes each decoded text to a screen of the shop app. Text must
 * contain one of the two domain strings. Checks run in this order: app login (qr.html plus app),
 * goods details, order details, then order creation, and the first match wins. Login and order
 * creation need a signed-in user, and otherwise open the no-login screen asking it to show the
 * "my" page. Every branch that opens a screen finishes the scanner, while text that matches
 * nothing, or lacks the value it needs, leaves the scanner open and changes nothing.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.com.taltetor.utillibrary.util.Logs;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.ScanLoginBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.ScanModelmpl;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.order.activity.NewSubmitOrdersActivity;
import cn.com.obnenex.ui.order.activity.OrderStateDetailsActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import java.util.Map;

public class SimpleCaptureActivity extends CaptureActivity {

    private AlertDialog mDialog;
    private static final int SWEEP_SIZE_ORDER = 2;
    protected SimpleCaptureActivity mActivity = this;

    private static final String mCompanyAddress = "www.shop.example";//公司域名
    private static final String mWebCompanyAddress = "m.shop.example";//网站域名

    @Override
    public void onCreate(Bundle icicle) {
        // The field is assigned again before super.onCreate, so it is set before any base-class
        // work in onCreate runs.
        this.mActivity = SimpleCaptureActivity.this;
        super.onCreate(icicle);
    }

    @Override
    protected void handleResult(String resultString) {
        // Empty or null scan text only shows a failure toast and keeps scanning.
        if (TextUtils.isEmpty(resultString)) {
            Toast.makeText(mActivity, "扫描失败", Toast.LENGTH_SHORT).show();
        } else {
            if (resultString.contains(mCompanyAddress) || resultString.contains(mWebCompanyAddress)) {

                // app扫描登录
                if (resultString.contains("qr.html") && resultString.contains("app")) {
                    boolean login = PreferenceManager.isLogin();
                    // 已经登录就进行请求
                    if (login) {
                        Logs.e("OR", resultString);
                        // The key is the value of the first query parameter: a query "key=abc"
                        // splits into "key" and "abc", so "abc" is sent.
                        String[] split1 = resultString.split("[?]");
                        // Text with no '?' yields an empty query, which has no second piece, so no
                        // request is made.
                        String[] split2 = (split1.length > 1 ? split1[1] : "").split("=");
                        if (split2.length > 1) {
                            String key = split2[1];
                            scannerLogin(key);
                        }
                    } else {
                        // 如果没有登录就提示登录
                        Intent intent = new Intent(this, ScannerNoLoginActivity.class);
                        intent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
                        startActivity(intent);
                        finish();
                    }

                } else if (resultString.contains("goods/details")) { // 跳转到商品详情
                    // The spuId is the last path segment up to its first dot:
                    // ".../goods/details/123.html" gives "123".
                    String[] split = resultString.split("/");
                    String[] split1 = split[split.length - 1].split("\\.");
                    String spuId = split1[0];
                    Intent intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
                    intent.putExtra("spuId", spuId);
                    intent.putExtra("isSpuId", true);
                    mActivity.startActivity(intent);
                    finish();
                } else if (resultString.contains("type=order_detail")){ // 扫描的是订单详情
                    String[] split = resultString.split("[?]");
                    String[] split1 = (split.length > 1 ? split[1] : "").split("&");
                    // Only the first query parameter is read, and it must be named orderSn:
                    // "orderSn=S1&x=y" opens order S1.
                    String[] split2 = split1[0].split("=");
                    String orderSn = "";
                    if (split2[0].equals("orderSn") && split2.length > 1) {
                        orderSn = split2[1];
                        Intent intent = new Intent(mActivity, OrderStateDetailsActivity.class);
                        intent.putExtra("orderSn", orderSn);
                        mActivity.startActivity(intent);
                        finish();
                    }

                } else if (resultString.contains("type=order_create")) {
                    // 必须登录才能跳转界面
                    boolean login = PreferenceManager.isLogin();
                    if (login) {
                        String[] split = resultString.split("[?]");
                        String[] split1 = (split.length > 1 ? split[1] : "").split("&");
                        String[] split2 = split1[0].split("=");
                        String prepId = "";
                        // As with orderSn, the first parameter must be prepId; the order screen is
                        // told it came from a scan.
                        if (split2[0].equals("prepId") && split2.length > 1) {
                            prepId = split2[1];
                            Intent intent = new Intent(mActivity, NewSubmitOrdersActivity.class);
                            intent.putExtra("prepId", prepId);
                            intent.putExtra("state", "scan");
                            mActivity.startActivity(intent);
                            finish();
                        }
                    } else {
                        // 如果没有登录，就提示登录
                        Intent intent = new Intent(this, ScannerNoLoginActivity.class);
                        intent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
                        startActivity(intent);
                        finish();
                    }

                }
            }
        }
    }


    /**
     * 完成扫描登录的逻辑
     *
     * @param key 二维码中的登录标识
     */
    private void scannerLogin(String key) {
        // Sends the key with the login credentials; success opens the confirmation screen with the
        // returned token.
        Gson mGson = new Gson();
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        map.put("key", key);
        new ScanModelmpl().scanLogin(mActivity, map, new TypeToken<ScanLoginBean>() {
        }, new HttpCallBack<ScanLoginBean>() {
            @Override
            public void businessSuccess(ScanLoginBean response) {
                // 已经扫描登录了，需要进行提示
                String token = response.getResponse().getToken();
                Intent intent = new Intent(mActivity, ScannerLoginActivity.class);
                intent.putExtra("token", token);
                startActivity(intent);
                finish();
            }

            @Override
            public void businessError(ErrorBean response) {
                // On failure the server message is shown and the scanner stays open.
                ToastUtils.show(mActivity, response.getMsg());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the scanner and consumes the key; any other key returns false without
        // reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }
}
