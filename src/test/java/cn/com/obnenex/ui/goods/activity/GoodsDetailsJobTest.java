/*
 * Each test opens goods details above MainActivity and acts through their views, dialogs and
 * popups. It then asserts on texts, toasts, started intents and server.store lists. server.store
 * is shared across tests, so tests that add goods or skus remove them in finally blocks, and
 * forget() clears the seed member's entries before a test that counts them. mine(), forget() and
 * receiver() use memberId 1001 only.
 */
package cn.com.obnenex.ui.goods.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qiyukf.unicorn.api.ProductDetail;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import cn.com.obnenex.AppTest;
import cn.com.obnenex.R;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.StrollGoodsDetailsActivity;
import cn.com.obnenex.ui.order.activity.NewSubmitOrdersActivity;
import cn.com.obnenex.view.ColourAtlaDialog;
import cn.com.obnenex.view.ImageShowActivity;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Goods details (F1-F8): reached from the home's hot sellers (by spuId) and from a recommendation
 * (by goodsId); favourites, coupons, reviews, spec choice into the cart or to buy now, colour
 * cards, share and customer service. A screen as tall as a phone's, so the spec lists lay out.
 */
@Config(qualifiers = "w360dp-h640dp")
public class GoodsDetailsJobTest extends AppTest {

    /** a fresh event bus: screens left by earlier tests in this JVM stay subscribed to the old one */
    @Before
    public void freshEventBus() throws Exception {
        // Setting the static defaultInstance to null makes the next EventBus.getDefault() build a
        // new bus.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Test
    public void fabricDetailsFromTheHotSellersWithImagesChartRankingAndReviews() {
        // The last expected text is the coupon labels run together as one line.
        GoodsDetailsFabricActivity details = fromHome("40S精梳棉弹力汗布");
        assertTrue(texts(details).toString(), texts(details).containsAll(Arrays.asList("46.00～48.00", "/公斤", "52.00～54.00", "95%棉 5%氨纶",
                "67%", "春夏T恤面料", "毛圈卫衣布", "新人满300减30针织面料满1000减80无门槛5元券;")));
        // The first image in the pager opens the image viewer with both of the goods' images.
        click(all(details.findViewById(R.id.goods_details_viewpager), R.id.goods_image).get(0));
        Intent images = shadowOf(details).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(2, images.getStringArrayExtra("images").length);
        click(details.findViewById(R.id.check_colour_atla_btn));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ColourAtlaDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // The first ranking row opens the topic screen with extra "1".
        shadowOf((ListView) details.findViewById(R.id.ranking_lv)).performItemClick(0);
        Intent topic = shadowOf(details).getNextStartedActivity();
        assertEquals(StrollGoodsDetailsActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("1", topic.getStringExtra("extra"));
        // Tapping a review opens the review screen, and that screen must list all three seeded
        // reviews.
        shadowOf((ListView) details.findViewById(R.id.evaluation_show)).performItemClick(0);
        List<String> reviews = texts(next(details));
        assertTrue(reviews.containsAll(Arrays.asList("手感不错，就是藏青有点偏紫。", "颜色和色卡一致，发货快。", "布面平整，弹力足，做T恤很合适，回购。")));
    }

    @Test
    public void favouriteToggles() {
        login();
        GoodsDetailsFabricActivity details = details("5580");
        // The same button toggles. The favourite count is read from the server state after each
        // tap: one after the first tap, none after the second.
        click(details.findViewById(R.id.thumb_up_view));
        assertEquals("已关注该商品", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mine("favorites", "goodsId", "5580").size());
        click(details.findViewById(R.id.thumb_up_view));
        assertEquals("取消该商品关注", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mine("favorites", "goodsId", "5580").size());
    }

    @Test
    public void favouriteCouponsColourCardsAndChoiceNeedLogin() {
        // No login here, so each guarded action starts LoginActivity2 instead of acting.
        GoodsDetailsFabricActivity details = details("5580");
        click(details.findViewById(R.id.thumb_up_view));
        assertEquals(LoginActivity2.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        click(details.findViewById(R.id.coupons_layout));
        shadowOf((ListView) couponPopup().getContentView().findViewById(R.id.parameter_lv)).performItemClick(0);
        assertEquals(LoginActivity2.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        click(details.findViewById(R.id.colour_atla_layout));
        assertEquals(LoginActivity2.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        click(details.findViewById(R.id.add_shopping_cart_button));
        // Choosing a spec needs no login; the login check comes at confirm, from the choice
        // screen.
        Activity choice = next(details);
        click(all(choice.getWindow().getDecorView(), R.id.goods_layout).get(0));
        click(choice.findViewById(R.id.confirm_btn));
        assertEquals(LoginActivity2.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void couponIsClaimedOnceFromTheDetails() {
        JsonObject member = login();
        // Clears the seed member's claims so the counts below start from zero.
        forget("memberCoupons");
        GoodsDetailsFabricActivity details = details("5580");
        click(details.findViewById(R.id.coupons_layout));
        ListView coupons = couponPopup().getContentView().findViewById(R.id.parameter_lv);
        // Row 1 claims couponId 2. Tapping it a second time is refused and adds no second claim.
        shadowOf(coupons).performItemClick(1);
        settle();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mine("memberCoupons", "couponId", "2").size());
        shadowOf(coupons).performItemClick(1);
        settle();
        assertEquals("优惠券已领取", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mine("memberCoupons", "couponId", "2").size());
    }

    @Test
    public void cutLengthGoesIntoTheCartAtTheCutPrice() {
        login();
        forget("cartItems");
        GoodsDetailsFabricActivity details = details("5580");
        click(details.findViewById(R.id.add_shopping_cart_button));
        Activity choice = next(details);
        assertTrue(texts(choice).containsAll(Arrays.asList("散剪:", "52.00～54.00", "/米")));
        click(all(choice.getWindow().getDecorView(), R.id.goods_layout).get(0));
        click(choice.findViewById(R.id.confirm_btn));
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // An amount equal to the unit price means the quantity starts at 1.
        assertEquals("52.00", ((TextView) popup.findViewById(R.id.amount)).getText().toString());
        assertEquals("52.00", ((TextView) popup.findViewById(R.id.price)).getText().toString()); // the row's cut price
        // 30 m, above the bulk minimum (moq 25), stay at the cut price: 30 x 52.00
        click(popup.findViewById(R.id.volume).findViewById(R.id.etAmount));
        // Tapping the amount field opens a separate quantity dialog whose confirm writes the typed
        // value back to the popup.
        Dialog quantity = ShadowDialog.getLatestDialog();
        ((EditText) quantity.findViewById(R.id.item_volume_view).findViewById(R.id.etAmount)).setText("30");
        click(quantity.findViewById(R.id.confirm_btn));
        // One second passes before the total is read.
        pass(Duration.ofSeconds(1));
        assertEquals("1560.00", ((TextView) popup.findViewById(R.id.amount)).getText().toString());
        click(popup.findViewById(R.id.add_shopping_cart));
        assertEquals("成功添加1种商品", ShadowToast.getTextOfLatestToast());
        // A successful add also closes the choice screen.
        assertTrue(choice.isFinishing());
        List<JsonObject> cart = mine("cartItems", "productId", "558001");
        assertEquals(1, cart.size());
        assertEquals(30.0, cart.get(0).get("quantity").getAsDouble(), 0);
        // The line carries the cut pair, loose and meter, not the bulk one.
        assertEquals("loose", cart.get(0).get("productType").getAsString());
        assertEquals("meter", cart.get(0).get("unit").getAsString());
    }

    @Test
    public void stepsOnTwoColoursInQuickSuccessionBothCount() {
        login();
        forget("cartItems");
        GoodsDetailsFabricActivity details = details("5580");
        click(details.findViewById(R.id.add_shopping_cart_button));
        Activity choice = next(details);
        click(all(choice.getWindow().getDecorView(), R.id.goods_layout).get(0));
        // Two colours chosen, so the popup holds one stepper per colour in the order chosen.
        click(all(choice.getWindow().getDecorView(), R.id.goods_layout).get(1));
        click(choice.findViewById(R.id.confirm_btn));
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        pass(Duration.ofSeconds(1));
        // one step up on each colour, the second before the first has been taken in
        List<View> steppers = all(popup, R.id.volume);
        // performClick on both steppers back to back, so no time passes between the two steps.
        steppers.get(0).findViewById(R.id.btnIncrease).performClick();
        steppers.get(1).findViewById(R.id.btnIncrease).performClick();
        pass(Duration.ofSeconds(1));
        click(popup.findViewById(R.id.add_shopping_cart));
        // Each line ends at 1.1, one 0.1 step above the starting 1; if one step were lost, that
        // line would stay at 1.0.
        assertEquals(1.1, mine("cartItems", "productId", "558001").get(0).get("quantity").getAsDouble(), 0.001);
        assertEquals(1.1, mine("cartItems", "productId", "558002").get(0).get("quantity").getAsDouble(), 0.001);
    }

    @Test
    public void aColourWhoseIdExtendsAnothersAddsOnlyItself() {
        login();
        forget("cartItems");
        JsonArray skus = server.store.find("goods", "goodsId", "5580").getAsJsonArray("skus");
        JsonObject longer = skus.get(1).getAsJsonObject().deepCopy(); // 558002, whose key begins this one's
        // 5580021 begins with 558002's digits, so a prefix match would pick both colours.
        longer.addProperty("productId", 5580021);
        longer.addProperty("specName", "021 墨黑");
        skus.add(longer);
        try {
            GoodsDetailsFabricActivity details = details("5580");
            click(details.findViewById(R.id.add_shopping_cart_button));
            Activity choice = next(details);
            // Index 4 is the appended copy.
            click(all(choice.getWindow().getDecorView(), R.id.goods_layout).get(4));
            click(choice.findViewById(R.id.confirm_btn));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.add_shopping_cart));
            assertEquals("成功添加1种商品", ShadowToast.getTextOfLatestToast());
            assertEquals(1, mine("cartItems", "productId", "5580021").size());
            // The colour whose id the copy extends must gain no line.
            assertEquals(0, mine("cartItems", "productId", "558002").size());
        } finally {
            // Removed in finally because later tests share server.store.
            skus.remove(longer);
        }
    }

    @Test
    public void addingTheSameProductAgainAddsToItsLine() {
        login();
        forget("cartItems");
        GoodsDetailsFabricActivity details = details("6072");
        for (int i = 0; i < 2; i++) {
            click(details.findViewById(R.id.add_shopping_cart_button));
            Activity choice = next(details);
            // the second time the screen shows the colour chosen before
            if (i == 0) click(all(choice.getWindow().getDecorView(), R.id.goods_layout).get(1));
            click(choice.findViewById(R.id.confirm_btn));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.add_shopping_cart));
        }
        List<JsonObject> cart = mine("cartItems", "goodsId", "6072");
        // The second add merges into the one line, taking its quantity from 1 to 2.
        assertEquals(1, cart.size());
        assertEquals(2.0, cart.get(0).get("quantity").getAsDouble(), 0);
    }

    @Test
    public void refusedAddShowsTheServersMessage() {
        login();
        GoodsDetailsFabricActivity details = details("5580");
        click(details.findViewById(R.id.add_shopping_cart_button));
        Activity choice = next(details);
        // Row 3 is 558004, which the server refuses; its message is shown unchanged as the toast.
        click(all(choice.getWindow().getDecorView(), R.id.goods_layout).get(3));
        click(choice.findViewById(R.id.confirm_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.add_shopping_cart));
        assertEquals("04 浅灰库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mine("cartItems", "productId", "558004").size());
    }

    @Test
    public void bulkGoodsFromARecommendationBoughtNowInAnotherUnit() {
        login();
        // the article is also sold by the metre: a goods of the same spuId
        JsonObject metre = server.store.find("goods", "goodsId", "4019").deepCopy();
        // Builds the same goods as metreUnitOf4019: new goodsId, metre unit, moq 30, price 9.5.
        metre.addProperty("goodsId", 94019);
        metre.addProperty("unit", "meter");
        metre.addProperty("moq", 30);
        metre.addProperty("sales", 0);
        JsonArray skus = new JsonArray();
        for (JsonElement e : metre.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject();
            // Offsets each sku id so it cannot clash: 401903 becomes 9000000 + 401903 = 9401903,
            // the productId the order checks below.
            sku.addProperty("productId", 9000000 + sku.get("productId").getAsInt());
            sku.addProperty("price", 9.5);
            skus.add(sku);
        }
        metre.add("skus", skus);
        server.store.list("goods").add(metre);
        try {
            GoodsDetailsFabricActivity fabric = details("5580");

            // findViewById on the grid page returns the grid itself, since the id matches the
            // view.
            GridView recommended = all(fabric.findViewById(R.id.goods_recommended_viewpager), R.id.goods_recommended_gv).get(0).findViewById(R.id.goods_recommended_gv);
            // The recommendation is found by its name among the grid's children.
            shadowOf(recommended).performItemClick(indexOf(recommended, "库存罗纹布"));
            Activity bulk = next(fabric);
            assertEquals(GoodsDetailsBulkCargoActivity.class, bulk.getClass());
            assertTrue(texts(bulk).containsAll(Arrays.asList("库存罗纹布", "28.00", "/公斤")));
            click(bulk.findViewById(R.id.buy_now));
            Activity choice = next(bulk);
            // Both units are offered because a goods of the same spuId sells by the metre;
            // unit_two switches to it and shows 9.50.
            assertTrue(texts(choice).containsAll(Arrays.asList("公斤", "米")));
            click(choice.findViewById(R.id.unit_two));
            assertTrue(texts(choice).toString(), texts(choice).contains("9.50"));
            click(all(choice.getWindow().getDecorView(), R.id.goods_layout).get(2));
            click(choice.findViewById(R.id.confirm_btn));
            View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // 285.00 = 30 x 9.50, the metre goods' moq as the starting quantity.
            assertEquals("285.00", ((TextView) popup.findViewById(R.id.amount)).getText().toString());
            click(popup.findViewById(R.id.immediately_purchase));
            Intent order = shadowOf(choice).getNextStartedActivity();
            assertEquals(NewSubmitOrdersActivity.class.getName(), order.getComponent().getClassName());
            // The order screen is told the item came from the colour choice, and its json carries
            // the product and quantity.
            assertEquals("goodsColorChoices", order.getStringExtra("state"));
            JsonObject item = JsonParser.parseString(order.getStringExtra("json")).getAsJsonArray().get(0).getAsJsonObject();
            assertEquals(9401903, item.get("productId").getAsInt());
            assertEquals(30.0, item.get("quantity").getAsDouble(), 0);
        } finally {
            server.store.list("goods").remove(metre);
        }
    }

    @Test
    public void bulkUnitChosenOnTheChoiceScreenIsCarriedBackToTheDetails() {
        login();
        JsonObject metre = metreUnitOf4019();
        server.store.list("goods").add(metre);
        try {
            start(MainActivity.class);
            Activity bulk = start(GoodsDetailsBulkCargoActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsBulkCargoActivity.class).putExtra("goodsId", "4019"));
            // Before any choice the details show the kilogram goods' 28.00.
            assertEquals("28.00", ((TextView) bulk.findViewById(R.id.tv_new_price)).getText().toString());
            click(bulk.findViewById(R.id.buy_now));
            Activity choice = next(bulk);
            click(choice.findViewById(R.id.unit_two));
            // Backing out instead of confirming still carries the chosen unit back to the details.
            choice.onBackPressed();
            settle();
            // the details now show the metre goods' price alone
            assertEquals("9.50", ((TextView) bulk.findViewById(R.id.tv_new_price)).getText().toString());
            // and choosing again buys a product of the metre goods
            click(bulk.findViewById(R.id.buy_now));
            Activity again = next(bulk);
            click(all(again.getWindow().getDecorView(), R.id.goods_layout).get(2));
            click(again.findViewById(R.id.confirm_btn));
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.immediately_purchase));
            Intent order = shadowOf(again).getNextStartedActivity();
            JsonArray items = JsonParser.parseString(order.getStringExtra("json")).getAsJsonArray();
            // Exactly one item, and it is the metre product, so the second choice used the unit
            // carried back.
            assertEquals(1, items.size());
            assertEquals(9401903, items.get(0).getAsJsonObject().get("productId").getAsInt());
        } finally {
            server.store.list("goods").remove(metre);
        }
    }

    @Test
    public void bulkSpecTappedAgainLeavesNoStockShown() {
        login();
        start(MainActivity.class);
        Activity bulk = start(GoodsDetailsBulkCargoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsBulkCargoActivity.class).putExtra("goodsId", "4019"));
        click(bulk.findViewById(R.id.buy_now));
        Activity choice = next(bulk);
        // Tapping spec 2 selects it and shows its stock; tapping it again deselects it and hides
        // the stock line.
        click(all(choice.getWindow().getDecorView(), R.id.goods_layout).get(2));
        assertEquals(View.VISIBLE, choice.findViewById(R.id.inventory).getVisibility());
        click(all(choice.getWindow().getDecorView(), R.id.goods_layout).get(2));
        assertEquals(View.GONE, choice.findViewById(R.id.inventory).getVisibility());
    }

    @Test
    public void fabricColourTappedAgainLeavesNoStockShown() {
        login();
        GoodsDetailsFabricActivity details = details("5580");
        click(details.findViewById(R.id.add_shopping_cart_button));
        Activity choice = next(details);
        click(all(choice.getWindow().getDecorView(), R.id.goods_layout).get(0));
        assertEquals(View.VISIBLE, choice.findViewById(R.id.inventory).getVisibility());
        click(all(choice.getWindow().getDecorView(), R.id.goods_layout).get(0));
        assertEquals(View.GONE, choice.findViewById(R.id.inventory).getVisibility());
    }

    @Test
    public void bulkDetailsPageTheRecommendationsBySix() {
        List<JsonObject> added = new ArrayList<>();
        JsonObject model = server.store.find("goods", "goodsId", "4019");
        // Three extra goods with their own goodsId and spuId. The assertions expect nine
        // recommendations in all, split six then three, with the new ones on the second page.
        for (int i = 1; i <= 3; i++) {
            JsonObject g = model.deepCopy();
            g.addProperty("goodsId", 94100 + i);
            g.addProperty("spuId", 194100 + i);
            g.addProperty("name", "推荐罗纹布" + i);
            g.addProperty("sales", 0);
            server.store.list("goods").add(g);
            added.add(g);
        }
        try {
            start(MainActivity.class);
            Activity bulk = start(GoodsDetailsBulkCargoActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsBulkCargoActivity.class).putExtra("goodsId", "4019"));
            List<View> pages = all(bulk.findViewById(R.id.goods_recommended_viewpager), R.id.goods_recommended_gv);
            assertEquals(2, pages.size());
            assertEquals(6, ((GridView) pages.get(0)).getCount());
            assertEquals(3, ((GridView) pages.get(1)).getCount());
            assertTrue(texts(pages.get(1)).containsAll(Arrays.asList("推荐罗纹布1", "推荐罗纹布2", "推荐罗纹布3")));
        } finally {
            for (JsonObject g : added) server.store.list("goods").remove(g);
        }
    }

    @Test
    public void fabricDetailsPageTheRecommendationsBySix() {
        List<JsonObject> added = new ArrayList<>();
        // Same setup as the bulk test above, on the fabric details of 5580.
        JsonObject model = server.store.find("goods", "goodsId", "5580");
        for (int i = 1; i <= 3; i++) {
            JsonObject g = model.deepCopy();
            g.addProperty("goodsId", 95580 + i);
            g.addProperty("spuId", 195580 + i);
            g.addProperty("name", "推荐汗布" + i);
            g.addProperty("sales", 0);
            server.store.list("goods").add(g);
            added.add(g);
        }
        try {
            GoodsDetailsFabricActivity details = details("5580");
            List<View> pages = all(details.findViewById(R.id.goods_recommended_viewpager), R.id.goods_recommended_gv);
            assertEquals(2, pages.size());
            assertEquals(6, ((GridView) pages.get(0)).getCount());
            assertEquals(3, ((GridView) pages.get(1)).getCount());
            assertTrue(texts(pages.get(1)).containsAll(Arrays.asList("推荐汗布1", "推荐汗布2", "推荐汗布3")));
        } finally {
            for (JsonObject g : added) server.store.list("goods").remove(g);
        }
    }

    @Test
    public void fabricRetryBeforeTheDetailsLoadedKeepsTheScreen() {
        // 99999 names no seeded goods, so the details never load.
        GoodsDetailsFabricActivity details = details("99999");
        // Puts the screen into its network-error state; tapping the retry text there must not
        // finish the activity.
        details.setNetworkChanged(0);
        click(details.findViewById(R.id.network_erorr_text));
        assertTrue(!details.isFinishing());
    }

    @Test
    public void colourCardIsRequestedToAChosenAddressOnce() {
        login();
        // The seed member's addresses are replaced with two, only the first of them default, so
        // the colour screen starts with that one.
        forget("sampleOrders");
        forget("receivers");
        server.store.list("receivers").add(receiver(9701, "林小姐", "解放路1号", true));
        server.store.list("receivers").add(receiver(9702, "仓库王", "仓储路8号", false));
        GoodsDetailsFabricActivity details = details("6069");
        click(details.findViewById(R.id.colour_atla_layout));
        Activity colour = next(details);
        assertTrue(texts(colour).containsAll(Arrays.asList("林小姐", "浙江省绍兴市越城区 解放路1号", "空气层双面布 色卡", "55.00")));
        click(colour.findViewById(R.id.have_address));
        Activity addresses = next(colour);
        // The row picked is the non-default address, 9702, as the shown text and the order's
        // receiverId confirm.
        shadowOf((ListView) addresses.findViewById(R.id.shipping_address_list)).performItemClick(0);
        settle();
        assertTrue(texts(colour).contains("浙江省绍兴市越城区 仓储路8号"));
        click(colour.findViewById(R.id.confirm));
        // The confirm dialog's button is found by its text.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> orders = mine("sampleOrders", "receiverId", "9702");
        assertEquals(1, orders.size());
        // The request carries 606901, the product of 6069.
        assertEquals(606901, orders.get(0).getAsJsonArray("items").get(0).getAsJsonObject().get("productId").getAsInt());
        // Asking again for the same card is refused with a toast, and the newly opened screen
        // closes at once.
        click(details.findViewById(R.id.colour_atla_layout));
        Activity again = next(details);
        assertEquals("此色卡已领取", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }

    @Test
    public void shareAndAskCustomerServiceWithTheProductCard() {
        GoodsDetailsFabricActivity details = details("1346");
        click(details.findViewById(R.id.pop_menu1));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Item 2 of the share menu; the test expects the share to fail with this toast.
        shadowOf(list(menu.getContentView())).performItemClick(2);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // Customer service is started with a product card carrying the goods' title and a URL
        // ending in its details page path.
        click(details.findViewById(R.id.customer_service_layout));
        Intent service = shadowOf(details).getNextStartedActivity();
        assertEquals("com.qiyukf.unicorn.ui.ServiceMessageActivity", service.getComponent().getClassName());
        ProductDetail card = (ProductDetail) service.getSerializableExtra("product");
        assertEquals("弹力牛仔布", card.getTitle());
        assertTrue(card.getUrl().endsWith("/goods/details/101346.html"));
    }

    // ---- helpers ----

    /** the app's start, then the hot seller of that name on the home */
    private static GoodsDetailsFabricActivity fromHome(String name) {
        MainActivity main = start(MainActivity.class);
        RecyclerView hot = main.findViewById(R.id.popular_rv);
        // Every row whose texts contain the name is tapped; the loop does not stop at the first
        // match.
        for (int i = 0; i < hot.getChildCount(); i++) {
            if (texts(hot.getChildAt(i)).contains(name)) click(hot.getChildAt(i));
        }
        // The cast fails if the tap opened another kind of screen.
        return (GoodsDetailsFabricActivity) next(main);
    }

    /** the details as the goods lists open them (by goodsId), after the start has cached the colours */
    private static GoodsDetailsFabricActivity details(String goodsId) {
        start(MainActivity.class);
        // The id travels as a String extra, the form the goods lists pass.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsFabricActivity.class).putExtra("goodsId", goodsId);
        return start(GoodsDetailsFabricActivity.class, intent);
    }

    /** the article 4019 also sold by the metre: a goods of the same spuId, at 9.50 */
    private static JsonObject metreUnitOf4019() {
        // deepCopy leaves the seeded 4019 untouched; the copy's skus are changed in place and then
        // set as a new array.
        JsonObject metre = server.store.find("goods", "goodsId", "4019").deepCopy();
        metre.addProperty("goodsId", 94019);
        metre.addProperty("unit", "meter");
        metre.addProperty("moq", 30);
        metre.addProperty("sales", 0);
        JsonArray skus = new JsonArray();
        for (JsonElement e : metre.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject();
            // E.g. 401903 becomes 9401903.
            sku.addProperty("productId", 9000000 + sku.get("productId").getAsInt());
            sku.addProperty("price", 9.5);
            skus.add(sku);
        }
        metre.add("skus", skus);
        return metre;
    }

    /**
     * The coupon list opens in a popup, read as the latest popup the application shows.
     */
    private static PopupWindow couponPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** the seed member's entries of a state list with field = value */
    private static List<JsonObject> mine(String list, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.store.list(list)) {
            JsonObject o = e.getAsJsonObject();
            // Both values are compared as strings, so a numeric 558001 matches "558001".
            if (o.get("memberId").getAsString().equals("1001") && o.get(field).getAsString().equals(value)) out.add(o);
        }
        return out;
    }

    /** drops the seed member's entries of a state list */
    private static void forget(String list) {
        // Removal goes through the iterator so the list can shrink while it is walked.
        for (Iterator<JsonElement> it = server.store.list(list).iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("memberId").getAsString().equals("1001")) it.remove();
        }
    }

    /**
     * Same shape as the addresses CartSteps.address writes, but for the seed member and with a
     * fixed id, so a sample order can be matched by receiverId.
     */
    private static JsonObject receiver(long id, String consignee, String address, boolean isDefault) {
        JsonObject o = new JsonObject();
        o.addProperty("receiverId", id);
        o.addProperty("memberId", "1001");
        o.addProperty("consignee", consignee);
        o.addProperty("phone", "13800000001");
        o.addProperty("areaId", 330602);
        o.addProperty("areaName", "浙江省绍兴市越城区");
        o.addProperty("address", address);
        o.addProperty("zipCode", "");
        o.addProperty("default", isDefault);
        return o;
    }

    /**
     * Depth-first with the parent before its children, so get(i) follows child order.
     */
    private static List<View> all(View view, int id) {
        List<View> out = new ArrayList<>();
        if (view.getId() == id) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(all(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }

    /**
     * The first ListView found depth-first, or null; reaches the share menu's list inside the
     * popup.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * A child index, or -1 when no child shows the text.
     */
    private static int indexOf(GridView grid, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(text)) return i;
        }
        return -1;
    }

    /**
     * Clicks the first TextView with exactly this text, depth-first, and reports whether one was
     * found; unlike ListSteps.find it ignores visibility.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            click(view);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void aLonePointTypedAsTheQuantityChangesNothing() {
        login();
        GoodsDetailsFabricActivity details = details("5580");
        click(details.findViewById(R.id.add_shopping_cart_button));
        Activity choice = next(details);
        EditText count = choice.findViewById(R.id.volume).findViewById(R.id.tv_count);
        // A lone point stays in the field as typed.
        count.setText(".");
        assertEquals(".", count.getText().toString());
        click(all(choice.getWindow().getDecorView(), R.id.goods_layout).get(0));
        click(choice.findViewById(R.id.confirm_btn));
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(popup.findViewById(R.id.volume).findViewById(R.id.etAmount));
        Dialog quantity = ShadowDialog.getLatestDialog();
        ((EditText) quantity.findViewById(R.id.item_volume_view).findViewById(R.id.etAmount)).setText(".");
        click(quantity.findViewById(R.id.confirm_btn));
        pass(Duration.ofSeconds(1));
        // Still 52.00: a lone point typed in either field leaves the quantity at 1.
        assertEquals("52.00", ((TextView) popup.findViewById(R.id.amount)).getText().toString());
    }
}
