/*
 * Exercises the in-app web screens by loading their pages from the test server through WebPage,
 * then tapping links and bridge buttons and checking which screen is started, what the server's
 * store holds, or which toast or dialog shows. Most tests reach the campaign page through the home
 * banner at index 2. Coupon tests first remove the coupon from the member's holdings with drop, so
 * that a claim can be seen in held afterwards. Tests that change the shared server data put the
 * old values back in finally blocks.
 */
package cn.com.obnenex.ui.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import cn.com.obnenex.R;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.goods.activity.SearchGoodsListActivity;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.ui.main.HomeSteps;
import cn.com.obnenex.ui.me.activity.AboutActvity;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 pages (C15, C16, About's web page) with their links and JS bridges, and the topic-activity goods (C12) a page opens. */
public class WebPagesJobTest extends HomeSteps {

    @Test
    public void campaignBannerPageLinksOpenGoodsSearchHomeAndShare() throws Exception {
        Activity web = campaign();
        WebPage page = WebPage.load(web.findViewById(R.id.activities_web));
        // The toolbar title comes from the page's own title tag, which WebPage.load reports to the
        // chrome client.
        assertEquals("春季面料节", ((TextView) web.findViewById(R.id.activities_web_tool_title_tv)).getText().toString());
        page.tap("库存罗纹布");
        Intent goods = shadowOf(web).getNextStartedActivity();
        assertEquals(GoodsDetailsBulkCargoActivity.class.getName(), target(goods));
        assertEquals("4019", goods.getStringExtra("goodsId"));
        page.tap("更多针织弹力面料");
        Intent search = shadowOf(web).getNextStartedActivity();
        assertEquals(SearchGoodsListActivity.class.getName(), target(search));
        // This link opens the search list with unit "0" and the attribute value "22_4671" as its
        // filter.
        assertEquals(Arrays.asList("0", "22_4671"), Arrays.asList(search.getStringExtra("unit"), search.getStringExtra("ev")));
        page.tap("返回首页");
        assertEquals(MainActivity.class.getName(), target(shadowOf(web).getNextStartedActivity()));
        page.tap("分享活动");
        // The share link does not start a screen; the only outcome is the failure toast.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void couponLinkClaimsTheCoupon() throws Exception {
        JsonObject member = login();
        drop(member, "2");
        Activity web = campaign();
        WebPage.load(web.findViewById(R.id.activities_web)).tap("领取针织面料满1000减80");
        // The claim is a network request, so settle is needed before the store is read.
        settle();
        assertTrue(held(member).contains("2"));
        assertTrue(received());
    }

    @Test
    public void aCouponAlreadyHeldShowsTheServersMessage() throws Exception {
        JsonObject member = login();
        drop(member, "2");
        WebPage page = WebPage.load(campaign().findViewById(R.id.activities_web));
        page.tap("领取针织面料满1000减80");
        settle();
        // The second tap asks for a coupon the member now holds. The server's refusal text is
        // shown as a toast, which may arrive late, hence the until wait.
        page.tap("领取针织面料满1000减80");
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("优惠券已领取", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void couponButtonClaimsCouponsChecksThemAndTellsThePage() throws Exception {
        JsonObject member = login();
        drop(member, "1");
        drop(member, "3");
        WebView view = campaign().findViewById(R.id.activities_web);
        WebPage page = WebPage.load(view);
        page.tap("一键领取新人券");
        settle();
        assertTrue(held(member).containsAll(Arrays.asList("1", "3")));
        // the check follows the claim
        until(() -> shadowOf(view).getLastEvaluatedJavascript() != null);
        // The ids of the claimed coupons, 1 and 3, are joined with an underscore into the script's
        // argument. runScript also answers the script's callback, and the success dialog only
        // shows after that answer.
        assertEquals("hwajax('1_3')", page.runScript());
        settle();
        assertTrue(received());
    }

    @Test
    public void guestsAreSentToLogInToClaimOrOpenTheirPages() throws Exception {
        Activity web = campaign();
        WebPage page = WebPage.load(web.findViewById(R.id.activities_web));
        page.tap("领取针织面料满1000减80");
        // As a guest, both the claim button and the cart button lead to the login screen instead
        // of acting.
        assertEquals(LoginActivity2.class.getName(), target(shadowOf(web).getNextStartedActivity()));
        page.tap("购物车");
        assertEquals(LoginActivity2.class.getName(), target(shadowOf(web).getNextStartedActivity()));
    }

    @Test
    public void pageButtonsOpenTheAppsScreens() throws Exception {
        login();
        Activity web = campaign();
        WebPage page = WebPage.load(web.findViewById(R.id.activities_web));
        List<String> opened = new ArrayList<>();
        for (String button : new String[]{"涤纶平纹里布", "春夏T恤面料专题", "购物车", "我的订单", "搜索", "浏览记录", "我的关注", "个人资料", "收货地址", "账号安全"}) {
            page.tap(button);
            Intent intent = shadowOf(web).getNextStartedActivity();
            // The short class name may keep its package part, so everything up to the last dot is
            // removed; ".ui.cart.CartShoppingActivity3" becomes "CartShoppingActivity3".
            opened.add(intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            if (button.equals("涤纶平纹里布")) assertEquals("6087", intent.getStringExtra("goodsId"));
            // The topic id travels as a serializable Long, so the expected value must be 1L and
            // not the int 1.
            if (button.equals("春夏T恤面料专题")) assertEquals(1L, intent.getSerializableExtra("topicId"));
        }
        assertEquals(Arrays.asList("GoodsDetailsBulkCargoActivity", "TopicModuleActivity2", "CartShoppingActivity3", "OrderListActivity",
                "SearchActivity", "FootprintActivity", "MyAttentionActivity", "UserSettingActvity", "ShippingAddressActivity",
                "AccountSecurityActvity"), opened);
        page.tap("全部分类");
        assertEquals("display_classify", shadowOf(web).getNextStartedActivity().getStringExtra(MainActivity.DISPLAY_PAGE));
        // Unlike the other buttons, this one returns to the main screen on its classify page and
        // also finishes the web screen.
        assertTrue(web.isFinishing());
    }

    @Test
    public void topicActivityTabsShowEachTopicsGoods() throws Exception {
        Activity web = campaign();
        WebPage.load(web.findViewById(R.id.activities_web)).tap("秋冬卫衣面料榜单");
        Activity stroll = open(shadowOf(web).getNextStartedActivity());
        TabLayout tabs = stroll.findViewById(R.id.tab_layout);
        // The tab selected on opening is the topic the page button named, not the first tab.
        assertEquals("秋冬卫衣面料", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        List<String> shown = texts(stroll);
        assertTrue(shown.containsAll(Arrays.asList("空气层与毛圈，罗纹与拉链", "空气层双面布", "毛圈卫衣布", "库存罗纹布", "5号尼龙拉链 20cm")));
        tabs.getTabAt(0).select();
        settle();
        assertTrue(texts(stroll).containsAll(Arrays.asList("柔软亲肤的T恤面料，轻薄速干", "40S精梳棉弹力汗布", "竹节棉T恤布", "冰丝防晒弹力布")));
        ListView list = stroll.findViewById(R.id.stroll_goods_list);
        // Tapping the third row of the list opens the fabric details screen for goods 5419.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent details = shadowOf(stroll).getNextStartedActivity();
        assertEquals(GoodsDetailsFabricActivity.class.getName(), target(details));
        assertEquals("5419", details.getStringExtra("goodsId"));
    }

    @Test
    public void goodsDetailActivityPageClaimsCouponsAndOpensGoods() throws Exception {
        JsonObject member = login();
        drop(member, "2");
        // The splash is started before the details screen here and again after endTime is changed
        // below. The activity row is then checked against the data as it stands at each start.
        start(SplashActivity.class);
        Activity details = start(GoodsDetailsFabricActivity.class, new Intent().putExtra("goodsId", "5580"));
        click(details.findViewById(R.id.activity_layout));
        Activity web = open(shadowOf(details).getNextStartedActivity());
        WebView view = web.findViewById(R.id.activities_web);
        // The details screen's activity row opens the same campaign page that the home banner
        // opens.
        assertEquals(server.abs("/page/activity.html"), shadowOf(view).getLastLoadedUrl());
        WebPage page = WebPage.load(view);
        assertEquals("春季面料节", ((TextView) web.findViewById(R.id.activities_web_tool_title_tv)).getText().toString());
        page.tap("领取针织面料满1000减80");
        settle();
        assertTrue(held(member).contains("2"));
        page.tap("库存罗纹布");
        assertEquals("4019", shadowOf(web).getNextStartedActivity().getStringExtra("goodsId"));
        page.tap("更多针织弹力面料");
        assertEquals("22_4671", shadowOf(web).getNextStartedActivity().getStringExtra("ev"));

        // once the activity has ended, a later start hides its row
        JsonObject activity = server.store.data.getAsJsonObject("goodsActivity");
        JsonElement end = activity.get("endTime");
        // Setting the end one second before now makes the activity already over.
        activity.addProperty("endTime", System.currentTimeMillis() - 1000);
        try {
            start(SplashActivity.class);
            details = start(GoodsDetailsFabricActivity.class, new Intent().putExtra("goodsId", "5580"));
            assertFalse(details.findViewById(R.id.activity_layout).isShown());
        } finally {
            // The original endTime element is put back even when the assertion fails, because
            // server is a static field shared by every test in the class.
            activity.add("endTime", end);
        }
    }

    /** a link the app opens itself (goods, home) leaves the page on screen */
    @Test
    public void linksTheAppOpensLeaveThePageShown() throws Exception {
        WebView banner = campaign().findViewById(R.id.activities_web);
        WebPage page = WebPage.load(banner);
        page.tap("库存罗纹布");
        page.tap("返回首页");
        // The last loaded URL is still the page's own, so neither tap loaded a new page into the
        // view.
        assertEquals(page.url, shadowOf(banner).getLastLoadedUrl());

        // The same check on the other web screen, which takes its address from the "link" extra.
        WebView activity = start(ActivitiesWebActivity.class, new Intent().putExtra("link", page.url)).findViewById(R.id.activities_web);
        WebPage.load(activity).tap("库存罗纹布");
        assertEquals(page.url, shadowOf(activity).getLastLoadedUrl());
    }

    /** back on a page followed from the record-number page steps back to it first */
    @Test
    public void backFromAFollowedPageStepsBack() {
        Activity about = start(AboutActvity.class);
        click(about.findViewById(R.id.case_number));
        Activity web = open(shadowOf(about).getNextStartedActivity());
        WebView view = web.findViewById(R.id.activities_web);
        String first = shadowOf(view).getLastLoadedUrl(), next = first + "search";
        // The shadow WebView keeps no history of its own, so each page is pushed into its history
        // and its start and finish callbacks are fired by hand.
        shadowOf(view).pushEntryToHistory(first);
        shadowOf(view).getWebViewClient().onPageStarted(view, first, null);
        shadowOf(view).getWebViewClient().onPageFinished(view, first);
        view.loadUrl(next); // the page follows a link
        shadowOf(view).pushEntryToHistory(next);
        shadowOf(view).getWebViewClient().onPageStarted(view, next, null);
        shadowOf(view).getWebViewClient().onPageFinished(view, next);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(web.isFinishing());
        // With a page to go back to, the back key makes exactly one goBack call and the screen
        // stays open.
        assertEquals(1, shadowOf(view).getGoBackInvocations());
    }

    @Test
    public void aboutsRecordNumberOpensItsPage() {
        Activity about = start(AboutActvity.class);
        click(about.findViewById(R.id.case_number));
        Activity web = open(shadowOf(about).getNextStartedActivity());
        assertEquals("https://beian.miit.gov.cn/", shadowOf((WebView) web.findViewById(R.id.activities_web)).getLastLoadedUrl());
        click(web.findViewById(R.id.activities_web_pop_menu));
        menu("客服");
        // The pop menu's customer-service item starts a screen outside the app's own package.
        assertEquals("com.qiyukf.unicorn.ui.ServiceMessageActivity", target(shadowOf(web).getNextStartedActivity()));
    }

    @Test
    public void promotionLinkOpensItsPage() {
        JsonObject promotion = server.store.data.getAsJsonObject("promotion");
        promotion.addProperty("type", "link");
        promotion.addProperty("paramsLink", "/page/activity.html");
        try {
            MainActivity main = start(MainActivity.class);
            Dialog mask = null;
            // The promotion mask is taken to be the showing dialog that has a cancel image. If
            // none is found, mask stays null and the click below fails.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing() && dialog.findViewById(R.id.cancel_img) != null) mask = dialog;
            click(mask.findViewById(R.id.content));
            Intent page = shadowOf(main).getNextStartedActivity();
            Activity web = open(page);
            assertEquals(server.abs("/page/activity.html"), shadowOf((WebView) web.findViewById(R.id.activities_web)).getLastLoadedUrl());
            // once signed in, the home's floating image opens the same page again
            login();
            click(main.findViewById(R.id.feedback_img));
            assertEquals(page.getStringExtra("url"), shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        } finally {
            // The promotion is reset so that the later tests that share server start from a coupon
            // promotion again.
            promotion.addProperty("type", "coupon");
            promotion.addProperty("paramsLink", "");
        }
    }

    @Test
    public void theLuckyWheelIsDrawnFromThePage() throws Exception {
        login();
        List<String> draws = new ArrayList<>();
        // The route replaces the draw endpoint and records each request, so the count shows how
        // many draws were sent.
        server.route("/lottery/lucky.action", r -> {
            draws.add(r.path);
            return ShopServer.ok();
        });
        WebView view = campaign().findViewById(R.id.activities_web);
        Object lucky = shadowOf(view).getJavascriptInterface("jsInAndroidLucky");
        Method info = lucky.getClass().getMethod("info", String.class);
        info.setAccessible(true);
        // The bridge's info method is called directly with an empty argument instead of through a
        // page button.
        info.invoke(lucky, "");
        settle();
        assertEquals(1, draws.size());
    }

    /** the campaign page, opened from the home's link banner */
    private static Activity campaign() {
        MainActivity main = start(MainActivity.class);
        Banner banner = home(main).findViewById(R.id.banner);
        // Index 2 is the banner that links to the campaign page; false moves the pager without
        // animation.
        banner.getViewPager().setCurrentItem(2, false);
        settle();
        click(banner.getImageViews().get(2));
        // open starts the intent the main screen recorded, so the campaign screen is returned for
        // the test to drive.
        return open(shadowOf(main).getNextStartedActivity());
    }

    /** the "coupons received" dialog is on screen */
    private static boolean received() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked. It must be showing and must contain the success text
        // somewhere in its views.
        return dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains("优惠券领取成功");
    }

    private static void drop(JsonObject member, String couponId) {
        // Every entry of this member with this coupon id is removed straight from the store's
        // list, so a coupon held twice is dropped too.
        for (Iterator<JsonElement> it = server.store.list("memberCoupons").iterator(); it.hasNext(); ) {
            JsonObject held = it.next().getAsJsonObject();
            // Member ids are compared as JSON elements, so a number and a string holding the same
            // digits do not match.
            if (held.get("memberId").equals(member.get("memberId")) && held.get("couponId").getAsString().equals(couponId)) it.remove();
        }
    }

    private static List<String> held(JsonObject member) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : server.store.list("memberCoupons")) {
            if (e.getAsJsonObject().get("memberId").equals(member.get("memberId"))) ids.add(e.getAsJsonObject().get("couponId").getAsString());
        }
        // Sorting with null uses String order, so "10" sorts before "2".
        ids.sort(null);
        return ids;
    }
}
