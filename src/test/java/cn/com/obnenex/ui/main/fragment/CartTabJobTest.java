/*
 * Checks the cart tab against cart lines written straight into the server's store. The lines are
 * set up through CartSteps helpers for a buying member, and the effect of each tap is checked both
 * on screen and in the stored line objects. Totals follow each change: quantity, selection, a
 * joined discount, a removed line and a goods moved to favourites. The test runs on a 360dp by
 * 1400dp screen.
 */
package cn.com.obnenex.ui.main.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import cn.com.obnenex.R;
import cn.com.obnenex.Screens;
import cn.com.obnenex.ui.cart.CartSteps;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.order.activity.NewSubmitOrdersActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** G1 the cart tab: the server's cart, its totals and badge, and each change sent to the server */
@Config(qualifiers = "w360dp-h1400dp")
public class CartTabJobTest extends CartSteps {

    /**
     * Group titles used to find each goods' group in the expandable list; FABRIC has two lines
     * (whole-piece and cut) and BUTTONS has one.
     */
    private static final String FABRIC = "40S精梳棉弹力汗布", BUTTONS = "树脂四眼纽扣 15mm";

    @Test
    public void theCartTabShowsTheCartChangesQuantityAndSelectionAndSettles() throws Exception {
        JsonObject member = buyer();
        JsonObject bulk = cartLine(member, 5580, 558001, 30, "stock", "kilogram");
        cartLine(member, 5580, 558002, 3, "loose", "meter");
        cartLine(member, 5448, 544801, 200, "stock", "piece");
        MainActivity main = cartTab();
        assertTrue(texts(main.findViewById(R.id.cart_layout)).containsAll(Arrays.asList(BUTTONS, "颜色:本白", FABRIC,
                "整匹", "颜色:01 本白", "46.0", "零剪", "颜色:02 黑色", "52.0")));
        assertEquals("1560.00", amount(main)); // 30 x 46 + 3 x 52 + 200 x 0.12
        // The badge reads 2 while there are three lines under two goods, so it does not count
        // lines.
        assertEquals("2", badge(main));

        assertTrue(all(group(main, FABRIC).findViewById(R.id.stock_lv), R.id.btnIncrease).get(0).isShown()); // not in edit mode
        click(all(group(main, FABRIC).findViewById(R.id.stock_lv), R.id.btnIncrease).get(0));
        // The quantity change reaches the server after a delay, so a second of clock time passes
        // before the stored line is read.
        pass(Duration.ofSeconds(1));
        assertEquals(30.1, bulk.get("quantity").getAsDouble(), 0);
        // The step is 0.1 kg: 30.1 x 46 = 1384.60, plus 156 and 24, gives 1564.60.
        assertEquals("1564.60", amount(main));

        click(group(main, FABRIC).findViewById(R.id.group_item_cb));
        assertFalse(bulk.get("selected").getAsBoolean());
        // Unchecking the fabric group deselects its lines, which leaves only the buttons' 200 x
        // 0.12 = 24.00.
        assertEquals("24.00", amount(main));

        click(main.findViewById(R.id.calculate));
        Intent order = lastStarted(main);
        assertEquals(NewSubmitOrdersActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("cart", order.getStringExtra("state"));
    }

    @Test
    public void aDiscountIsJoinedALineRemovedAndAGoodsMovedToTheFavourites() throws Exception {
        JsonObject member = buyer();
        JsonObject bulk = cartLine(member, 5580, 558001, 30, "stock", "kilogram");
        JsonObject cut = cartLine(member, 5580, 558002, 3, "loose", "meter");
        cartLine(member, 5448, 544801, 200, "stock", "piece");
        MainActivity main = cartTab();

        click(group(main, FABRIC).findViewById(R.id.cart_item_discounts_btn));
        Dialog discounts = dialog();
        assertTrue(texts(discounts.getWindow().getDecorView()).containsAll(Arrays.asList("(商品优惠)汗布满500减25", "(订单优惠)针织面料订单满2000减120")));
        click(all(discounts.findViewById(R.id.discount_lv), R.id.discounts_checkbox).get(0));
        click(discounts.findViewById(R.id.discount_dialog_btn));
        assertEquals(31, bulk.get("discountId").getAsInt());
        // The discount is stored on the line as id 31.
        assertEquals("1535.00", amount(main)); // the fabric's 1536 reach 500: 25 off

        click(all(group(main, FABRIC).findViewById(R.id.loose_lv), R.id.ll_chlid_delete).get(0));
        Screens.tapInDialog("确定");
        settle();
        assertFalse(server.store.list("cartItems").contains(cut));
        // After the cut line is gone the fabric is 30 x 46 = 1380, still over 500, so the 25 off
        // stays: 1380 + 24 - 25 = 1379.
        assertEquals("1379.00", amount(main));

        click(group(main, BUTTONS).findViewById(R.id.ll_focus));
        assertEquals("成功加入选中商品到关注", toast());
        assertEquals(5448, mine(member, "favorites").get(0).get("goodsId").getAsInt());
        assertEquals(1, mine(member, "cartItems").size());
        // With the buttons gone from the cart only the fabric is left: 1380 - 25 = 1355, and the
        // badge drops to 1.
        assertEquals("1355.00", amount(main));
        assertEquals("1", badge(main));
    }

    @Test
    public void aQuantityTheServerRefusesIsToldAndTheCartRedrawn() throws Exception {
        JsonObject member = buyer();
        JsonObject bulk = cartLine(member, 5580, 558001, 1200, "stock", "kilogram"); // the whole stock
        MainActivity main = cartTab();
        assertTrue(main.findViewById(R.id.calculate).isEnabled()); // the whole stock may be settled
        click(all(group(main, FABRIC).findViewById(R.id.stock_lv), R.id.btnIncrease).get(0));
        pass(Duration.ofSeconds(1));
        assertEquals("01 本白库存不足", toast());
        // The refused increase leaves the stored quantity at the whole stock, and the redrawn row
        // still shows 1200.0.
        assertEquals(1200, bulk.get("quantity").getAsDouble(), 0);
        assertTrue(texts(main.findViewById(R.id.cart_layout)).contains("1200.0"));
    }

    private static String amount(MainActivity main) {
        return ((TextView) main.findViewById(R.id.amount)).getText().toString();
    }

    private static View group(MainActivity main, String name) {
        return group(main, R.id.cart_expandablelistView, name);
    }
}
