/*
 * Robolectric tests that drive the purchase-request screens against the test server's store,
 * `server.store`. `publishesARequest` fills the form through the UI and then reads the stored
 * record back. The other tests seed a record with `publish`, which calls `PurchaseApi.publish`
 * directly and skips the form, and then open the list or details screens. Every remark carries
 * `System.nanoTime()`, so each test finds its own record even when the store holds records from
 * other tests. `details` and `tab` reach a screen or list without the clicks that would normally
 * lead there.
 */
package cn.com.obnenex.ui.main.activity;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import cn.com.obnenex.AppTest;
import cn.com.obnenex.R;
import cn.com.obnenex.Screens;
import cn.com.obnenex.view.ProcurementReleaseDialog;
import shopserver.PurchaseApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1 publish a purchase request, P2 my purchase requests by state, P3 one request's details */
public class PurchaseRequestJobTest extends AppTest {

    /** P1: from the home entry, with a photo, unit, price range, a date and an address picked by area */
    @Test
    public void publishesARequest() throws Exception {
        login();
        // The storage permissions are granted before the form starts, so the photo step can read
        // the album that `Screens.album` sets up on the next line.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.album(Screens.photo("sample.png"));
        // The nanosecond suffix makes the remark unique, and it is the key that
        // `server.store.find` uses after submitting.
        String remark = "全棉府绸 40支 " + System.nanoTime();
        AKeyProcurementActivity form = start(AKeyProcurementActivity.class);
        // The phone field comes prefilled, and the test expects it to hold the number of the
        // account that `login()` signed in.
        assertEquals("13800000001", ((TextView) form.findViewById(R.id.phone)).getText().toString());

        click(form.findViewById(R.id.photo_edit_btn));
        Activity picker = next(form);
        GridView album = picker.findViewById(R.id.own_photo_picker_grid);
        shadowOf(album).populateItems();
        // `populateItems` must run first, or the grid has no child views and `getChildAt(1)` would
        // be null.
        album.performItemClick(album.getChildAt(1), 1, 1);
        click(picker.findViewById(R.id.own_photo_picker_done));
        // The picker's result is handed back to the form, and `settle` lets the form finish
        // handling it before the next field is touched.
        Screens.returnResult(form, picker);
        settle();
        click(form.findViewById(R.id.layout_util));
        // The unit is picked by its label 公斤, and the stored request must say "kilogram".
        Screens.withText("公斤").performClick();
        ((EditText) form.findViewById(R.id.minimum_price_range_tv)).setText("12.5");
        ((EditText) form.findViewById(R.id.highest_price_range_tv)).setText("18");
        click(form.findViewById(R.id.receipt_time1_tv));
        // The date dialog is accepted as shown, so the test only checks later that
        // `recriveDateStart` is positive.
        Screens.tapInDialog("确定");
        // This address for member 1001 is added after the form opened and before the address list
        // opens, so the list loads it. `nextId` gives it a fresh `receiverId`.
        server.store.list("receivers").add(JsonParser.parseString("{\"receiverId\":" + server.store.nextId() + ",\"memberId\":\"1001\",\"consignee\":\"周经理\","
                + "\"phone\":\"13700000002\",\"areaId\":440105,\"areaName\":\"广东省广州市海珠区\",\"address\":\"瑞康路 12 号\",\"zipCode\":\"\",\"default\":false}"));
        click(form.findViewById(R.id.more_address)); // 其他地址: the area shows once
        ListView addresses = next(form).findViewById(R.id.shipping_address_list);
        int row = Screens.position(addresses, "瑞康路 12 号");
        // The row index comes from `Screens.position` and is passed as both position and id, with
        // no view.
        addresses.performItemClick(null, row, row);
        settle();
        // The area name and the detail address are joined with one space.
        assertEquals("广东省广州市海珠区 瑞康路 12 号", ((TextView) form.findViewById(R.id.defaultAddres)).getText().toString());
        // The radio then switches to an area picked in the linkage dialog, and only the area from
        // that path plus the typed detail is stored, with no space between them.
        click(form.findViewById(R.id.more_address_radio_btn));
        click(form.findViewById(R.id.layout_linkage_choose));
        Screens.withText("确定").performClick();
        String area = ((TextView) form.findViewById(R.id.select_text)).getText().toString();
        ((EditText) form.findViewById(R.id.enter_the_specific_address_tv)).setText("轻纺城 5 号");
        ((EditText) form.findViewById(R.id.more_info_tv)).setText(remark);
        click(form.findViewById(R.id.commit_btn));

        assertTrue(ShadowDialog.getLatestDialog() instanceof ProcurementReleaseDialog);
        JsonObject request = server.store.find("purchaseRequests", "remark", remark);
        assertEquals("kilogram", request.get("unit").getAsString());
        // Both values are compared as strings, so they must come back exactly as typed: "12.5" and
        // "18", not "18.0".
        assertEquals("12.5-18", request.get("purchasePriceMin").getAsString() + "-" + request.get("purchasePriceMax").getAsString());
        assertEquals(area + "轻纺城 5 号", request.get("address").getAsString());
        assertTrue(request.get("recriveDateStart").getAsLong() > 0);
        String media = request.get("media").getAsString();
        // The media value is an absolute URL under the server base. Cutting off the base leaves
        // the upload path, and a non-empty byte array there proves that the photo was uploaded.
        assertTrue(media, media.startsWith(server.base() + "/files/"));
        assertTrue(server.store.upload(media.substring(server.base().length())).length > 0);
    }

    /** P2: the new request under 全部 and 进行中 with the buyer's unread answer; its row opens P3 */
    @Test
    public void listsMyRequestsByState() {
        JsonObject request = publish("涤纶雪纺 " + System.nanoTime());
        String sn = request.get("sn").getAsString();
        MyPurchaseOrderActivity list = start(MyPurchaseOrderActivity.class);

        // Fragment indices 0, 1 and 2 are read as the 全部, 进行中 and 已结束 tabs, in that order.
        GridView all = tab(list, 0), inProgress = tab(list, 1), ended = tab(list, 2);
        // A freshly published request shows one unread answer in its row.
        assertTrue(Screens.has(Screens.row(all, sn), "有1条未读信息"));
        int row = Screens.position(inProgress, sn);
        assertTrue(row >= 0);
        // A position of -1 means the request is not in that tab.
        assertEquals(-1, Screens.position(ended, sn));
        inProgress.performItemClick(null, row, row);
        Activity details = next(list);
        assertTrue(texts(details).contains(sn));
    }

    /** P3: the buyer's answer, a message sent, the request completed */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths, so a long message takes the row's width
    public void readsWritesAndCompletesARequest() {
        JsonObject request = publish("雪尼尔 " + System.nanoTime());
        Activity details = details(request);
        assertTrue(texts(details).contains("进行中"));
        // The texts are joined first, because the answer may be split across several TextViews.
        assertTrue(String.join("", texts(details)).contains("您好，已收到您的求购：120米，单价9-11.5元"));

        String message = "能先寄色卡吗？布要220克以上，藏青色和燕麦色各一张，寄到公司前台，谢谢";
        ((EditText) details.findViewById(R.id.purchase_details_input)).setText(message);
        click(details.findViewById(R.id.purchase_details_send));
        assertTrue(Screens.withText(details.getWindow().getDecorView(), message).getLeft() >= 0); // a long one wraps whole
        click(details.findViewById(R.id.purchase_details_complete));
        assertTrue(texts(details).contains("已完成"));
        assertFalse(details.findViewById(R.id.purchase_details_action_layout).isShown());
        assertEquals(1, request.get("state").getAsInt());
        assertEquals(2, request.getAsJsonArray("dialogue").size());
    }

    /** the tabs filter by state: a cancelled request leaves 进行中 for 已结束, and its answer has been read */
    @Test
    public void cancelledRequestMovesToEnded() {
        JsonObject request = publish("天丝 " + System.nanoTime());
        String sn = request.get("sn").getAsString();
        // The request is cancelled from its details screen before the list opens, so the list
        // loads the new state.
        click(details(request).findViewById(R.id.purchase_details_cancel));

        MyPurchaseOrderActivity list = start(MyPurchaseOrderActivity.class);
        assertEquals(-1, Screens.position(tab(list, 1), sn));
        View row = Screens.row(tab(list, 2), sn);
        assertTrue(Screens.has(row, "已取消"));
        // Opening the details marked the answer as read, so the row no longer says 未读.
        assertFalse(Screens.has(row, "未读"));
    }

    /**
     * Logs in, then publishes through the API with fixed fields. For example, 120 meters at 9 to
     * 11.5 yields the answer text that `readsWritesAndCompletesARequest` looks for. The helper
     * returns the stored record.
     */
    private JsonObject publish(String remark) {
        JsonObject member = login();
        Map<String, String> fields = new HashMap<>();
        fields.put("phone", "13800000001");
        fields.put("quantity", "120");
        fields.put("unit", "meter");
        fields.put("purchasePriceMin", "9");
        fields.put("purchasePriceMax", "11.5");
        fields.put("address", "广东省广州市海珠区 中大布匹市场 8 号");
        fields.put("remark", remark);
        return PurchaseApi.publish(server.store, member, fields);
    }

    /** the details as a list row opens them */
    private static Activity details(JsonObject request) {
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), PurchaseOrderDetailsActivity.class);
        // The details screen is keyed by the record's numeric "id", passed as the `orderId` long
        // extra.
        intent.putExtra("orderId", request.get("id").getAsLong());
        return start(PurchaseOrderDetailsActivity.class, intent);
    }

    private static GridView tab(MyPurchaseOrderActivity list, int index) {
        // Assumes that the fragment list is in tab order and that each fragment already has its
        // view. Otherwise `getView()` is null.
        return list.getSupportFragmentManager().getFragments().get(index).getView().findViewById(R.id.purchase_order_lv);
    }
}
