/*
 * Robolectric tests of listing, editing, adding and deleting shipping addresses. Addresses are
 * seeded by putting `JsonObject`s straight into the store's "receivers" list for member 1001. The
 * tests then assert on those same objects, or look records up by consignee or id. Consignees carry
 * `System.nanoTime()`, so rows can be found by name, and `defaults()` counts member 1001's default
 * addresses to check that only one stays default.
 */
package cn.com.obnenex.ui.main.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.com.obnenex.AppTest;
import cn.com.obnenex.R;
import cn.com.obnenex.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Q1 manage addresses, Q2 edit one, Q3 add one (both with the area picker) */
public class ShippingAddressJobTest extends AppTest {

    /** Q1: another address made the default (the default moves), one deleted */
    @Test
    public void setsTheDefaultAndDeletes() {
        login();
        // Two fresh addresses, neither of them the default.
        JsonObject keep = address("周" + System.nanoTime()), drop = address("吴" + System.nanoTime());
        ShippingAddressActivity list = start(ShippingAddressActivity.class);

        click(Screens.row(list(list), name(keep)).findViewById(R.id.default_address));
        assertTrue(keep.get("default").getAsBoolean());
        // Exactly one default means the new default replaced any earlier one.
        assertEquals(1, defaults());
        // The adapter builds row 0 directly, to check that the new default is listed first and
        // shows its mark.
        View first = list(list).getAdapter().getView(0, null, list(list));
        assertTrue(Screens.has(first, name(keep)));
        assertEquals(View.VISIBLE, first.findViewById(R.id.default_img).getVisibility());

        click(Screens.row(list(list), name(drop)).findViewById(R.id.delete_btn_text));
        Screens.tapInDialog("确定");
        settle();
        // After deleting, no record is left with that receiverId, and no row has that name.
        assertNull(server.store.find("receivers", "receiverId", id(drop)));
        assertEquals(-1, Screens.position(list(list), name(drop)));
    }

    /** Q1: a pull-down reloads the list, so an address added since it opened shows */
    @Test
    public void pullDownReloadsTheList() {
        login();
        ShippingAddressActivity list = start(ShippingAddressActivity.class);
        // The address is added after the list loaded, so it only shows after a reload.
        JsonObject added = address("冯" + System.nanoTime());
        assertEquals(-1, Screens.position(list(list), name(added)));
        list.refresh();
        // Two seconds pass so the refresh can finish before the list is read.
        pass(Duration.ofSeconds(2));
        assertTrue(Screens.position(list(list), name(added)) >= 0);
    }

    /** Q2: consignee, detail and area changed from the list's 编辑 */
    @Test
    public void editsAnAddress() {
        login();
        JsonObject address = address("郑" + System.nanoTime());
        ShippingAddressActivity list = start(ShippingAddressActivity.class);
        click(Screens.row(list(list), name(address)).findViewById(R.id.edit_btn_text));
        Activity edit = next(list);

        String consignee = "郑经理" + System.nanoTime();
        ((EditText) edit.findViewById(R.id.consignee)).setText(consignee);
        ((EditText) edit.findViewById(R.id.detailed_address)).setText("柯桥轻纺城北区 2 楼 6 号");
        click(edit.findViewById(R.id.regional_selection));
        Screens.withText("确定").performClick();
        // The area is whatever the picker confirmed, read back from the screen to compare with the
        // stored `areaName`.
        String area = ((TextView) edit.findViewById(R.id.area)).getText().toString();
        click(edit.findViewById(R.id.save_address_button));

        assertTrue(edit.isFinishing());
        assertEquals(consignee, address.get("consignee").getAsString());
        assertEquals(area, address.get("areaName").getAsString());
        assertEquals("柯桥轻纺城北区 2 楼 6 号", address.get("address").getAsString());
        // The row shows the area and the detail joined with no separator.
        assertTrue(Screens.has(Screens.row(list(list), consignee), area + "柯桥轻纺城北区 2 楼 6 号"));
    }

    /** Q3: a new address from the list's 新建收货地址, saved once its area is picked */
    @Test
    public void addsAnAddress() {
        login();
        ShippingAddressActivity list = start(ShippingAddressActivity.class);
        click(list.findViewById(R.id.create_the_receiving_address));
        Activity create = next(list);

        String consignee = "陈" + System.nanoTime();
        ((EditText) create.findViewById(R.id.consignee)).setText(consignee);
        ((EditText) create.findViewById(R.id.contact_information)).setText("139 1234 5678");
        ((EditText) create.findViewById(R.id.detailed_address)).setText("轻纺城东区 3 楼 18 号");
        click(create.findViewById(R.id.save_address_button)); // no area picked yet
        assertEquals("请正确选择省市区", ShadowToast.getTextOfLatestToast());
        click(create.findViewById(R.id.regional_selection));
        Screens.withText("确定").performClick();
        String area = ((TextView) create.findViewById(R.id.area)).getText().toString();
        click(create.findViewById(R.id.save_address_button));

        JsonObject address = server.store.find("receivers", "consignee", consignee);
        assertEquals("13912345678", address.get("phone").getAsString());
        assertEquals(area, address.get("areaName").getAsString());
        // A new address is not the default unless the default option is tapped.
        assertFalse(address.get("default").getAsBoolean());
        assertTrue(Screens.has(Screens.row(list(list), consignee), area + "轻纺城东区 3 楼 18 号"));
    }

    /** Q3: 设为默认地址 tapped on a new address makes it the default */
    @Test
    public void addsAnAddressAsTheDefault() {
        login();
        ShippingAddressActivity list = start(ShippingAddressActivity.class);
        click(list.findViewById(R.id.create_the_receiving_address));
        Activity create = next(list);

        String consignee = "冯" + System.nanoTime();
        ((EditText) create.findViewById(R.id.consignee)).setText(consignee);
        ((EditText) create.findViewById(R.id.contact_information)).setText("13912345678");
        ((EditText) create.findViewById(R.id.detailed_address)).setText("轻纺城西区 1 楼 2 号");
        click(create.findViewById(R.id.regional_selection));
        Screens.withText("确定").performClick();
        // Tapping this text turns on the default option before saving.
        click(create.findViewById(R.id.selected_text));
        click(create.findViewById(R.id.save_address_button));

        assertTrue(server.store.find("receivers", "consignee", consignee).get("default").getAsBoolean());
        assertEquals(1, defaults());
    }

    /** the default can't be deleted: the server refuses and the screen shows its message */
    @Test
    public void refusesToDeleteTheDefault() {
        login();
        JsonObject address = address("钱" + System.nanoTime());
        ShippingAddressActivity list = start(ShippingAddressActivity.class);
        // The address is made the default first, so the delete that follows is refused.
        click(Screens.row(list(list), name(address)).findViewById(R.id.default_address));

        click(Screens.row(list(list), name(address)).findViewById(R.id.delete_btn_text));
        Screens.tapInDialog("确定");
        settle();
        assertEquals("默认地址不能删除，请先把其他地址设为默认", ShadowToast.getTextOfLatestToast());
        // The record is still in the store after the refused delete.
        assertTrue(server.store.list("receivers").contains(address));
    }

    /** a plain address of the seed member, not the default */
    private static JsonObject address(String consignee) {
        // The area id and names are fixed filler values. Screens match rows by consignee only.
        JsonObject a = new JsonObject();
        a.addProperty("receiverId", server.store.nextId());
        a.addProperty("memberId", "1001");
        a.addProperty("consignee", consignee);
        a.addProperty("phone", "13700000002");
        a.addProperty("areaId", 1);
        a.addProperty("areaName", "某省某市");
        a.addProperty("address", "某路 1 号");
        a.addProperty("zipCode", "");
        a.addProperty("default", false);
        server.store.list("receivers").add(a);
        return a;
    }

    /**
     * Counts the "receivers" entries of member 1001 whose "default" flag is true. Any other
     * member's defaults are ignored.
     */
    private static int defaults() {
        int n = 0;
        for (com.google.gson.JsonElement e : server.store.list("receivers")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("memberId").getAsString().equals("1001") && a.get("default").getAsBoolean()) n++;
        }
        return n;
    }

    private static String name(JsonObject address) {
        return address.get("consignee").getAsString();
    }

    private static String id(JsonObject address) {
        return address.get("receiverId").getAsString();
    }

    private static ListView list(ShippingAddressActivity screen) {
        return screen.findViewById(R.id.shipping_address_list);
    }
}
