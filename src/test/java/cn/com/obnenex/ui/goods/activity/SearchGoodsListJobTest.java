package cn.com.obnenex.ui.goods.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.com.obnenex.R;
import cn.com.obnenex.ui.goods.ListSteps;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** D3 search results: sort tabs, the attribute filter panel, a row opens the goods' details */
public class SearchGoodsListJobTest extends ListSteps {

    @Test
    public void resultsSortFilterAndOpenTheGoods() {
        // as SearchActivity opens it for the keyword 布
        SearchGoodsListActivity results = start(SearchGoodsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchGoodsListActivity.class).putExtra("keyword", "布"));
        // names, categories (全棉府绸 is a 平纹布) and attribute values with 布, in the catalogue's order
        assertEquals(asList("40S精梳棉弹力汗布", "竹节棉T恤布", "空气层双面布", "毛圈卫衣布", "冰丝防晒弹力布",
                "纯棉毛巾布", "全棉府绸", "弹力牛仔布", "库存罗纹布", "涤纶平纹里布"), goods(results));

        pull(results, -1500); // no more goods: a new sort after it starts again at page 1
        click(results.findViewById(R.id.sale_volume_button));
        assertEquals(asList("全棉府绸", "冰丝防晒弹力布", "40S精梳棉弹力汗布", "毛圈卫衣布", "竹节棉T恤布",
                "空气层双面布", "弹力牛仔布", "涤纶平纹里布", "纯棉毛巾布", "库存罗纹布"), goods(results));

        click(results.findViewById(R.id.screen_button));
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(panel, "涤纶");
        assertEquals(asList("冰丝防晒弹力布", "空气层双面布", "涤纶平纹里布"), goods(results));
        View kinds = panel.findViewById(R.id.attr_list_grid); // 面料品类's values (its title shows the pick too)
        tap(kinds, "针织弹力"); // a second value picked with the panel still open narrows it; un-ticked, it goes
        assertEquals(asList("冰丝防晒弹力布"), goods(results));
        tap(kinds, "针织弹力");
        assertEquals(asList("冰丝防晒弹力布", "空气层双面布", "涤纶平纹里布"), goods(results));

        tap(results.findViewById(R.id.goods_grid_list), "涤纶平纹里布"); // bulk goods
        Intent details = started(results);
        assertEquals(GoodsDetailsBulkCargoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("6087", details.getStringExtra("goodsId"));
        tap(results.findViewById(R.id.goods_grid_list), "冰丝防晒弹力布");
        details = started(results);
        assertEquals(GoodsDetailsFabricActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("5419", details.getStringExtra("goodsId"));
        assertEquals("105419", details.getStringExtra("spuId"));

        // the panel again, from the last reply: 涤纶 stays and a second value narrows it
        click(results.findViewById(R.id.screen_button));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "针织弹力");
        assertEquals(asList("冰丝防晒弹力布"), goods(results));
    }

    @Test
    public void aSearchWithNoGoodsShowsThemOnANewSortOnceListed() {
        SearchGoodsListActivity results = start(SearchGoodsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchGoodsListActivity.class).putExtra("keyword", "天丝"));
        assertEquals(asList(), goods(results));
        JsonObject tencel = server.store.find("goods", "goodsId", "4019").deepCopy();
        tencel.addProperty("goodsId", 94020);
        tencel.addProperty("spuId", 194020);
        tencel.addProperty("name", "天丝罗纹布");
        server.store.list("goods").add(tencel);
        try {
            click(results.findViewById(R.id.sale_volume_button));
            assertEquals(asList("天丝罗纹布"), goods(results));
        } finally {
            server.store.list("goods").remove(tencel);
        }
    }
}
