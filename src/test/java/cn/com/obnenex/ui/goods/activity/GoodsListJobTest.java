/*
 * Robolectric tests that start GoodsListActivity from intent extras, drive it with the ListSteps
 * helpers (click, tap, pull) and check the names that goods() reads back. Popups are reached
 * through the latest PopupWindow the application shadow recorded, so each one is read right after
 * the click that opens it. Tests that add goods to the shared server.store remove them in finally
 * blocks, so other tests see the store unchanged even when an assertion fails.
 */
package cn.com.obnenex.ui.goods.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.com.obnenex.R;
import cn.com.obnenex.ui.goods.ListSteps;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** E2 goods list: the filter panel, the category popup, grid or list, paging */
public class GoodsListJobTest extends ListSteps {

    @Test
    public void listFiltersByPanelAndCategoryAndSwitchesLayout() {
        // Six goods with unit "0", in the order the list shows them before any filter.
        GoodsListActivity list = kilogramGoods();
        assertEquals(asList("40S精梳棉弹力汗布", "竹节棉T恤布", "空气层双面布", "毛圈卫衣布", "库存罗纹布", "莫代尔棉汗布"), goods(list));

        click(list.findViewById(R.id.screen_button));
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(panel.getContentView(), "精梳棉");
        // Tapping a panel value filters at once, without a confirm step.
        assertEquals(asList("40S精梳棉弹力汗布", "毛圈卫衣布"), goods(list));
        click(list.findViewById(R.id.supplier_list_weight)); // a drop-down keeps the panel's 精梳棉
        // The weight drop-down and the panel value combine: of the two 精梳棉 goods only one is also
        // 250g以上.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "250g以上");
        assertEquals(asList("毛圈卫衣布"), goods(list));

        // 分类 → the top categories → 针织面料 shows its own → 罗纹
        click(panel.getContentView().findViewById(R.id.classify_button));
        // The category popup is opened from a button inside the panel, so panel still holds the
        // filter popup's content.
        View categories = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(categories, "针织面料");
        // Tapping a top category opens its three subcategories right after it, with the other top
        // categories kept around them.
        assertEquals(asList("针织面料", "汗布", "卫衣布", "罗纹", "梭织面料", "辅料"), texts(categories.findViewById(R.id.pop_list_view)));
        tap(categories, "罗纹");
        assertEquals(asList("库存罗纹布"), goods(list));

        RecyclerView grid = list.findViewById(R.id.goods_grid_list);
        // The grid starts at two spans; the switch sets one span on the same GridLayoutManager.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        click(list.findViewById(R.id.switchover_layout));
        assertEquals(1, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void pullingUpLoadsTheNextPageAndPullingDownTheFirstAgain() {
        // Keeps the exact objects added, so finally removes these and nothing else.
        List<JsonObject> added = new ArrayList<>();
        JsonObject model = server.store.find("goods", "goodsId", "4019");
        for (int i = 1; i <= 8; i++) {
            // deepCopy leaves good 4019 unchanged; ids 90001 to 90008 and zero sales set each copy
            // apart.
            JsonObject g = model.deepCopy();
            g.addProperty("goodsId", 90000 + i);
            g.addProperty("name", "分页罗纹布" + i);
            g.addProperty("sales", 0);
            server.store.list("goods").add(g);
            added.add(g);
        }
        try {
            GoodsListActivity list = kilogramGoods(); // 14 goods, 10 a page
            assertEquals(10, goods(list).size());
            // A negative pull loads page 2: 10 + 4 = 14, and positions 10 to 13 hold copies 5 to
            // 8.
            pull(list, -1500);
            assertEquals(14, goods(list).size());
            assertEquals(asList("分页罗纹布5", "分页罗纹布6", "分页罗纹布7", "分页罗纹布8"), goods(list).subList(10, 14));
            click(list.findViewById(R.id.sale_volume_button)); // a new sort starts again at page 1
            assertEquals(10, goods(list).size());
            pull(list, -1500);
            // A positive pull reloads page 1, so the count drops back from 14 to 10.
            pull(list, 1500);
            assertEquals(10, goods(list).size());
        } finally {
            for (JsonObject g : added) server.store.list("goods").remove(g);
        }
    }

    @Test
    public void anEmptyListPulledDownShowsTheGoodsListedSince() {
        // 罗纹 by the metre: nothing yet
        GoodsListActivity list = start(GoodsListActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)
                .putExtra("cat", "0,1,13").putExtra("ev", "").putExtra("unit", "1").putExtra("name", "米"));
        // Category "0,1,13" with unit "1" matches nothing at first.
        assertEquals(asList(), goods(list));
        // A metre copy of 4019 under id 94019, added after the first load, so only a refresh can
        // show it.
        JsonObject metre = server.store.find("goods", "goodsId", "4019").deepCopy();
        metre.addProperty("goodsId", 94019);
        metre.addProperty("unit", "meter");
        server.store.list("goods").add(metre);
        try {
            pull(list, 1500);
            assertEquals(asList("库存罗纹布"), goods(list));
        } finally {
            server.store.list("goods").remove(metre);
        }
    }

    @Test
    public void valuesOfTwoAttributesListTheGoodsThatCarryBoth() {
        GoodsListActivity list = start(GoodsListActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)
                .putExtra("ev", "").putExtra("unit", "1").putExtra("name", "米"));
        click(list.findViewById(R.id.screen_button));
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Values of two attributes tapped in turn narrow to the one good that carries both.
        tap(panel, "防晒衫");
        tap(panel, "涤纶");
        assertEquals(asList("冰丝防晒弹力布"), goods(list));
    }

    @Test
    public void theLastAttributeFiltersWhenThePanelOpensAgainAfterAPullDown() {
        GoodsListActivity list = kilogramGoods();
        click(list.findViewById(R.id.screen_button));
        // Closing the panel without a choice, then pulling down, must leave the panel working when
        // it opens again.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        pull(list, 1500);
        click(list.findViewById(R.id.screen_button));
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(panel, "卫衣");
        assertEquals(asList("空气层双面布", "毛圈卫衣布"), goods(list));
    }

    /** the list as the classify tab opens it for the unit 公斤 alone */
    private static GoodsListActivity kilogramGoods() {
        // Unit "0" with an empty ev and no cat extra, unlike the metre test that sets cat.
        return start(GoodsListActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)
                .putExtra("ev", "").putExtra("unit", "0").putExtra("name", "公斤"));
    }
}
