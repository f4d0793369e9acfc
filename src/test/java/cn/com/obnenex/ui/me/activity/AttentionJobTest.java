/*
 * Robolectric tests for the favourites screen reached from the Me tab, run against an in-memory
 * server store. favouring signs in a new member and adds favourite rows straight into the store,
 * and favourites opens the screen. The tests then check the list, the intents it starts, and what
 * favoured reads back from the store. Rows are found by goods name, so the tests depend on 4019
 * being 库存罗纹布, 5580 being 40S精梳棉弹力汗布 and 6072 being 竹节棉T恤布. Menu subclasses HomeSteps only to
 * reach its menu step.
 */
package cn.com.obnenex.ui.me.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.obnenex.R;
import cn.com.obnenex.ui.login.AccountSteps;
import cn.com.obnenex.ui.main.HomeSteps;

import static cn.com.obnenex.Screens.has;
import static cn.com.obnenex.Screens.position;
import static cn.com.obnenex.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** V1 my favourites with batch cancel; B4 customer service from a screen's menu */
public class AttentionJobTest extends AccountSteps {

    /** a signed-in new member who favoured these goods, the first one longest ago */
    private JsonObject favouring(String... goodsIds) {
        JsonObject member = member(newPhone(), null);
        signIn(member);
        // Starts goodsIds.length seconds in the past and adds 1000 ms before each row, so the last
        // id gets the newest time. For two ids the times are now-1000 and now.
        long time = System.currentTimeMillis() - goodsIds.length * 1000L;
        for (String goodsId : goodsIds) {
            JsonObject f = new JsonObject();
            // nextId gives every seeded row its own id in the store.
            f.addProperty("id", server.store.nextId());
            f.add("memberId", member.get("memberId"));
            // The id is stored as a number, so an id that is not numeric throws
            // NumberFormatException here.
            f.addProperty("goodsId", Long.parseLong(goodsId));
            f.addProperty("createTime", time += 1000);
            server.store.list("favorites").add(f);
        }
        return member;
    }

    private Activity favourites() {
        // Tapping my_attention on the Me tab starts the screen, and opened takes it from the main
        // activity.
        click(meTab().findViewById(R.id.my_attention));
        return opened(main.get());
    }

    private List<String> favoured(JsonObject member) {
        List<String> ids = new ArrayList<>();
        // Reads the store directly, keeping the goodsId of each row whose memberId string equals
        // this member's, in store order.
        for (JsonElement e : server.store.list("favorites")) {
            if (e.getAsJsonObject().get("memberId").getAsString().equals(member.get("memberId").getAsString())) ids.add(e.getAsJsonObject().get("goodsId").getAsString());
        }
        return ids;
    }

    @Test
    public void favouritesShowNewestFirstAndOpenTheirDetails() {
        favouring("5580", "4019");
        Activity screen = favourites();
        ListView list = screen.findViewById(R.id.my_attention_list);
        assertEquals(2, list.getAdapter().getCount());
        // 4019 was seeded last and is newest, so it heads the list.
        assertEquals(0, position(list, "库存罗纹布"));
        assertEquals(1, position(list, "40S精梳棉弹力汗布"));
        assertTrue(has(row(list, "库存罗纹布"), "28.00"));

        // The 40S row was seeded from 5580, so its details intent must carry goodsId "5580".
        list.performItemClick(row(list, "40S精梳棉弹力汗布"), 1, 1);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals("cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity", details.getComponent().getClassName());
        assertEquals("5580", details.getStringExtra("goodsId"));
    }

    @Test
    public void batchCancelRemovesOnlyTheChosen() {
        JsonObject member = favouring("5580", "6072", "4019");
        Activity screen = favourites();
        ListView list = screen.findViewById(R.id.my_attention_list);
        click(screen.findViewById(R.id.compile));
        assertFalse(screen.findViewById(R.id.cancel_attention).isEnabled()); // nothing ticked yet
        // Ticks 4019 and 5580 and leaves 6072 unticked, so the check afterwards shows that only
        // chosen rows go.
        click(row(list, "库存罗纹布").findViewById(R.id.xb_item));
        click(row(list, "40S精梳棉弹力汗布").findViewById(R.id.xb_item));
        click(screen.findViewById(R.id.cancel_attention));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming the dialog sends the cancel. Both the store and the list must then hold only
        // 6072.
        click(confirm.findViewById(R.id.confirm_layout));

        assertEquals(Arrays.asList("6072"), favoured(member));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, position(list, "竹节棉T恤布"));
    }

    @Test
    public void cancellingAfterMoreWerePulledShowsWhatIsLeft() throws Exception {
        // Eleven favourites: 4019 is oldest, 6072 is newest, and 5580 fills the nine between.
        String[] goods = new String[11];
        java.util.Arrays.fill(goods, "5580");
        goods[0] = "4019";
        goods[10] = "6072";
        favouring(goods);
        Activity screen = favourites();
        ListView list = screen.findViewById(R.id.my_attention_list);
        View layout = screen.findViewById(R.id.scroll_view);
        // Reaches the layout's private mRefreshListener by reflection and calls loadMore as a
        // pull-up would. getDeclaredField looks only at the layout's own class, not its
        // superclasses.
        java.lang.reflect.Field listener = layout.getClass().getDeclaredField("mRefreshListener");
        listener.setAccessible(true);
        ((com.jwenfeng.library.pulltorefresh.BaseRefreshListener) listener.get(layout)).loadMore();
        // Lets the load-more request finish before the rows are counted.
        settle();
        assertEquals(11, list.getAdapter().getCount());

        click(screen.findViewById(R.id.compile));
        click(row(list, "竹节棉T恤布").findViewById(R.id.xb_item));
        click(screen.findViewById(R.id.cancel_attention));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_layout));

        // Removing 6072 leaves 10 rows, and the oldest row, 4019, is still shown.
        assertEquals(10, list.getAdapter().getCount());
        assertTrue(position(list, "竹节棉T恤布") < 0);
        assertTrue(position(list, "库存罗纹布") >= 0);
    }

    @Test
    public void menuServiceItemOpensCustomerService() {
        favouring("5580");
        Activity screen = favourites();
        click(screen.findViewById(R.id.pop_menu));
        // Picks the 客服 entry of the drop-down menu opened by pop_menu.
        Menu.pick("客服");
        Intent service = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.qiyukf.unicorn.ui.ServiceMessageActivity", service.getComponent().getClassName());
    }

    /** HomeSteps' drop-down menu step */
    private abstract static class Menu extends HomeSteps {
        /**
         * Static so that tests can call HomeSteps' inherited menu step without building a
         * HomeSteps.
         */
        static void pick(String title) {
            menu(title);
        }
    }
}
