/*
 * Drives the cart and colour-card screens against cart lines, addresses and sample orders written
 * into the server state by the CartSteps helpers. It then checks both the screens' texts and the
 * state the app changed. The tests cover the cart opened from goods details, with select-all and
 * checkout, and colour cards offered only for cart fabrics not yet asked for. They also cover a
 * line removed on the server before it is ticked, and choosing an address when none is the
 * default.
 */
package cn.com.obnenex.ui.cart.activitys;

import android.app.Activity;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import cn.com.obnenex.R;
import cn.com.obnenex.Screens;
import cn.com.obnenex.ui.cart.CartSteps;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.order.activity.NewSubmitOrdersActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G1 the cart screen opened from the goods details; G2 colour cards of the cart's fabrics */
@Config(qualifiers = "w360dp-h1400dp")
public class CartJobTest extends CartSteps {

    @Test
    public void theCartScreenFromTheGoodsDetailsSelectsAllAndSettles() {
        JsonObject member = buyer();
        // Kept so select-all's effect on this server line can be read straight from the same
        // JsonObject the store holds.
        JsonObject bulk = cartLine(member, 6069, 606901, 20, "stock", "kilogram");
        cartLine(member, 6054, 605401, 50, "stock", "piece");
        cartLine(member, 6069, 606902, 20, "loose", "meter");
        // The main screen is opened first, so the details screen starts above it.
        meTab();
        Activity details = open(GoodsDetailsFabricActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsFabricActivity.class).putExtra("goodsId", "6069"));
        click(details.findViewById(R.id.cart_layout1));
        Activity cart = opened(details);
        assertEquals(CartShoppingActivity3.class, cart.getClass());
        assertTrue(texts(cart).containsAll(Arrays.asList("空气层双面布", "颜色:01 黑色", "5号尼龙拉链 20cm", "颜色:黑色", "62.0")));
        assertEquals("2380.0", amount(cart)); // 20 x 55 + 50 x 0.8 + 20 x 62 (cut)

        // Select-all toggles: the first click clears every line's selection and the total drops to
        // 0.0, and the second restores it before checkout.
        click(cart.findViewById(R.id.xb_all));
        assertFalse(bulk.get("selected").getAsBoolean());
        assertEquals("0.0", amount(cart));
        click(cart.findViewById(R.id.xb_all));
        assertTrue(bulk.get("selected").getAsBoolean());
        click(cart.findViewById(R.id.calculate));
        Intent order = lastStarted(cart);
        assertEquals(NewSubmitOrdersActivity.class.getName(), order.getComponent().getClassName());
        // The order screen is told its items come from the cart.
        assertEquals("cart", order.getStringExtra("state"));
    }

    @Test
    public void colourCardsOfTheCartsFabricsNotYetAskedForAreRequested() {
        JsonObject member = buyer();
        cartLine(member, 5580, 558002, 30, "stock", "kilogram");
        cartLine(member, 6071, 607103, 20, "stock", "kilogram");
        cartLine(member, 6069, 606902, 20, "stock", "kilogram");
        cartLine(member, 5448, 544801, 200, "stock", "piece");
        JsonObject asked = new JsonObject(); // the card of 6069 was asked for from its details
        asked.add("memberId", member.get("memberId"));
        asked.add("items", JsonParser.parseString("[{\"productId\":606901,\"goodsId\":6069}]"));
        // This entry makes 6069 count as already asked for, so its card must not be offered.
        server.store.list("sampleOrders").add(asked);
        MainActivity main = cartTab();

        click(main.findViewById(R.id.color_cad_button));
        Activity colour = opened(main);
        List<String> shown = texts(colour);
        // Passing the list as the message prints every shown text when the check fails.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("林小姐", "浙江省绍兴市越城区 解放路1号", "毛圈卫衣布 色卡", "40S精梳棉弹力汗布 色卡")));
        assertFalse(shown.contains("空气层双面布 色卡"));
        click(colour.findViewById(R.id.confirm));
        assertEquals("请至少选择一种色卡", toast()); // the cards come unticked
        ListView cards = colour.findViewById(R.id.colour_list);
        // The row is found by its text each time, so the index still matches after the rows are
        // rebound.
        click(cards.getChildAt(Screens.position(cards, "40S精梳棉弹力汗布 色卡")).findViewById(R.id.xb_item));
        ((BaseAdapter) cards.getAdapter()).notifyDataSetChanged(); // the rows are drawn again
        settle();
        assertTrue(((CheckBox) cards.getChildAt(Screens.position(cards, "40S精梳棉弹力汗布 色卡")).findViewById(R.id.xb_item)).isChecked());
        click(colour.findViewById(R.id.confirm));
        // Confirming opens a dialog whose button must also be tapped before the request is sent.
        Screens.tapInDialog("确定");
        settle();
        assertEquals("申请成功", toast());
        List<JsonObject> orders = mine(member, "sampleOrders");
        // Two entries, the seeded one and the new request; get(1) is the new one because the store
        // list is appended to.
        assertEquals(2, orders.size());
        assertEquals("[{\"productId\":558001,\"goodsId\":5580}]", orders.get(1).get("items").toString()); // the ticked card alone
    }

    @Test
    public void tickingALineGoneFromTheCartTellsSoAndLeavesTheScreenFree() {
        JsonObject member = buyer();
        JsonObject line = cartLine(member, 6054, 605401, 50, "stock", "piece");
        CartShoppingActivity3 cart = open(CartShoppingActivity3.class, new Intent(RuntimeEnvironment.getApplication(), CartShoppingActivity3.class));
        server.store.list("cartItems").remove(line); // removed meanwhile on another device
        // Takes the visible checkbox, since the screen may hold hidden ones with the same id.
        click(shown(cart, R.id.attr_item_cb));
        assertEquals("购物车中没有该商品", toast());
        // The loading dialog must be dismissed after the failure, so the screen stays usable.
        assertFalse(cart.mLoading.isShowing());
    }

    @Test
    public void colourCardsGoToTheAddressChosenWhenNoneIsTheDefault() {
        // Built by hand instead of through buyer(), so the member's only address is not the
        // default.
        JsonObject member = member(newPhone(), null);
        address(member, "仓库王", "仓储路8号", false);
        signIn(member);
        cartLine(member, 6071, 607103, 20, "stock", "kilogram");
        MainActivity main = cartTab();
        click(main.findViewById(R.id.color_cad_button));
        Activity colour = opened(main);
        // With no default address the screen shows none of the member's addresses until one is
        // chosen.
        assertFalse(texts(colour).contains("仓库王"));
        click(colour.findViewById(R.id.no_have_address));
        Activity addresses = opened(colour);
        // Picking the first row brings it back to the colour screen, which then shows it and hides
        // the no-address prompt.
        shadowOf((ListView) addresses.findViewById(R.id.shipping_address_list)).performItemClick(0);
        settle();
        assertTrue(texts(colour).containsAll(Arrays.asList("仓库王", "浙江省绍兴市越城区 仓储路8号")));
        assertFalse(colour.findViewById(R.id.no_have_address).isShown());
    }

    /**
     * The cart total, compared as the text the screen formats.
     */
    private static String amount(Activity cart) {
        return ((TextView) cart.findViewById(R.id.amount)).getText().toString();
    }
}
