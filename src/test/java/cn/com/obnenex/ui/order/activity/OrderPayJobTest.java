package cn.com.obnenex.ui.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import cn.com.obnenex.R;
import cn.com.obnenex.Screens;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.ui.cart.CartSteps;
import cn.com.obnenex.view.PaySucceeDialog;
import cn.com.obnenex.wxapi.WXEntryActivity;
import cn.com.obnenex.wxapi.WXPayEntryActivity;
import shopserver.OrderApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * I1 pay an order, I2 ask a friend to pay, I3 the payment-success page. The cashier opens as the
 * checkout opens it, on an order the server made; no payment service can pay here.
 */
public class OrderPayJobTest extends CartSteps {

    @Test
    public void weChatAlipayAndUnionPayGetTheServersParametersAndNoneOfThemPays() {
        JsonObject order = order(buyer());
        Activity pay = cashier(order);
        assertTrue(texts(pay).containsAll(java.util.Arrays.asList("1380.00", "微信支付1380.00")));

        click(pay.findViewById(R.id.confirm_payment_button));
        assertEquals("您尚未安装微信!", toast()); // the WeChat SDK finds no WeChat app

        click(pay.findViewById(R.id.ali_layout));
        click(pay.findViewById(R.id.confirm_payment_button));
        for (int i = 0; i < 20 && !"您已取消支付!".equals(toast()); i++) pass(Duration.ofSeconds(1));
        assertEquals("您已取消支付!", toast()); // the Alipay SDK's answer without the Alipay app

        click(pay.findViewById(R.id.unionpay_layout));
        click(pay.findViewById(R.id.confirm_payment_button));
        Activity unionPay = opened(pay);
        Screens.returnResult(pay, unionPay);
        assertEquals("支付失败！", toast());

        assertEquals("[wechat, alipay, unionpay]", methods(order));
        assertEquals("pendingPayment", order.get("orderStatus").getAsString());
    }

    /** WeChat's pay reply makes the cashier ask the server, which answers unpaid: no success shown */
    @Test
    public void thePaymentCheckAnswersUnpaidAndTheOrderStaysPendingPayment() {
        JsonObject order = order(buyer());
        Activity pay = cashier(order);
        click(pay.findViewById(R.id.confirm_payment_button));

        open(WXPayEntryActivity.class, weChatReplies(pay, "WXPayEntryActivity"));
        assertEquals("支付成功!", toast()); // the entry's word on WeChat's reply; the server has the say
        assertFalse(ShadowDialog.getLatestDialog() instanceof PaySucceeDialog);
        assertFalse(pay.isFinishing());
        assertEquals("pendingPayment", order.get("orderStatus").getAsString());
    }

    @Test
    public void aFriendIsAskedToPayByALinkTheServerMadeForTheOrder() throws Exception {
        JsonObject order = order(buyer());
        Activity pay = cashier(order);
        click(pay.findViewById(R.id.generation_of_payment_layout));
        assertEquals("微信代支付1380.00", ((android.widget.TextView) pay.findViewById(R.id.confirm_payment_button)).getText().toString());
        click(pay.findViewById(R.id.confirm_payment_button));
        assertEquals("您尚未安装微信!", toast()); // the share card needs the WeChat app

        JsonArray payments = order.getAsJsonArray("payments");
        String link = payments.get(payments.size() - 1).getAsJsonObject().get("link").getAsString();
        try (InputStream in = new URL(link).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains(order.get("sn").getAsString()) && page.contains("应付 ¥1380.00") && page.contains("请在微信中打开本页完成代付"));
        }
    }

    /** WeChat calls WXEntryActivity back with a pay reply: its pay branch opens the success page */
    @Test
    public void thePaymentSuccessPageLeadsToTheOrders() {
        buyer();
        meTab();
        Constants.BusinessState = 0; // as the quick-login page leaves it: WXEntryActivity answers by its quick-login branch

        Activity entry = open(WXEntryActivity.class, weChatReplies(main.get(), "WXEntryActivity"));
        assertEquals("支付成功!", toast());
        Activity success = opened(entry, PaymentSuccessActivity.class);
        click(success.findViewById(R.id.order_review));
        assertEquals(OrderListActivity.class.getName(), lastStarted(success).getComponent().getClassName());
        click(success.findViewById(R.id.continue_shopping));
        assertEquals("display_home", lastStarted(success).getStringExtra(cn.com.obnenex.ui.main.activity.MainActivity.DISPLAY_PAGE));
    }

    // ---- helpers ----

    private static JsonObject order(JsonObject member) {
        JsonArray lines = JsonParser.parseString("[{\"productId\":558001,\"quantity\":30}]").getAsJsonArray();
        return OrderApi.create(server.store, member, lines);
    }

    /** the cashier as the checkout opens it after submitting */
    private Activity cashier(JsonObject order) {
        meTab();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class)
                .putExtra("imageUrl", server.abs(order.getAsJsonArray("items").get(0).getAsJsonObject().get("thumbnail").getAsString()))
                .putExtra("orderSn", order.get("sn").getAsString())
                .putExtra("amountMoney", "1380.00");
        return open(OrderPayActivity.class, intent);
    }

    private static String methods(JsonObject order) {
        java.util.List<String> out = new java.util.ArrayList<>();
        order.getAsJsonArray("payments").forEach(p -> out.add(p.getAsJsonObject().get("method").getAsString()));
        return out.toString();
    }

    /** WeChat's part: it starts the app's entry activity with the pay reply the SDK reads */
    private static Intent weChatReplies(Activity from, String entry) {
        PayResp resp = new PayResp();
        resp.errCode = 0;
        resp.prepayId = "wx-prepay";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Context app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi." + entry;
        args.content = "weixin://sendresp?appid=" + Constants.WEIXIN_APP_ID;
        args.bundle = bundle;
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        MMessageActV2.send(weChat, args);
        Intent reply = lastStarted(from);
        reply.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return reply;
    }
}
