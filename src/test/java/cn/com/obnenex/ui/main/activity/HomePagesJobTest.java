/*
 * Opens each page that the home screen leads to and checks the goods it lists, the details screen
 * and extras a tap starts, and the entries of its menus. tapEntries gives the intent an entry tap
 * produced, and open starts that intent as Android would. Tests that change server.store.data
 * restore it in a finally block, because the store is shared by the tests that follow. tapItem
 * taps an adapter row by building its view from the adapter.
 */
package cn.com.obnenex.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import cn.com.obnenex.R;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.main.HomeSteps;
import cn.com.obnenex.ui.main.fragment.HomeFragment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pages the home leads to (C8-C11, C13, C14). */
public class HomePagesJobTest extends HomeSteps {

    @Test
    public void themeTrendsShowTheRecommendedGoods() {
        // One entry is set, so get(0) is the intent its tap produced.
        Activity trends = open(tapEntries("ThemeTrendsActivity").get(0));
        assertTrue(texts(trends).containsAll(Arrays.asList("冰丝防晒弹力布", "纯棉毛巾布", "空气层双面布", "毛圈卫衣布", "40S精梳棉弹力汗布", "库存罗纹布")));
        tapItem(trends.findViewById(R.id.topic_module_rv), 0);
        Intent details = shadowOf(trends).getNextStartedActivity();
        assertEquals(GoodsDetailsFabricActivity.class.getName(), target(details));
        // Both ids come as string extras; spuId is 100000 more than goodsId here.
        assertEquals(Arrays.asList("5419", "105419"), Arrays.asList(details.getStringExtra("goodsId"), details.getStringExtra("spuId")));
        // The second price block is hidden for these goods; the flash-sale goods below show it.
        assertEquals(View.GONE, open(details).findViewById(R.id.price_details_2).getVisibility());
        click(trends.findViewById(R.id.search));
        assertEquals(SearchActivity.class.getName(), target(shadowOf(trends).getNextStartedActivity()));
        click(trends.findViewById(R.id.more_layout));
        menu("客服");
        // The service screen is matched by class name only.
        assertEquals("com.qiyukf.unicorn.ui.ServiceMessageActivity", target(shadowOf(trends).getNextStartedActivity()));
    }

    @Test
    public void findGoodGoodsShowsItsPicks() {
        Activity find = open(tapEntries("FindGoodGoodsActivity").get(0));
        assertTrue(texts(find).containsAll(Arrays.asList("全棉府绸", "弹力牛仔布", "涤纶平纹里布", "树脂四眼纽扣 15mm")));
        tapItem(find.findViewById(R.id.topic_module_rv), 2);
        Intent details = shadowOf(find).getNextStartedActivity();
        assertEquals(GoodsDetailsBulkCargoActivity.class.getName(), target(details));
        assertEquals("6087", details.getStringExtra("goodsId"));
    }

    @Test
    public void timeLimitedDiscountCountsDownTheLiveSale() {
        // The sale's goods, prices and countdown come from the store's flashSale entry.
        Activity sale = open(tapEntries("TimeLimitedDiscountActivity").get(0));
        List<String> shown = texts(sale);
        assertTrue(shown.containsAll(Arrays.asList("莫代尔棉汗布", "55.00", "62.00", "棉麻平纹布", "19.90", "水洗牛仔布", "22.00")));
        TextView seconds = sale.findViewById(R.id.time_minute);
        String before = seconds.getText().toString();
        // The countdown view's text must change over two simulated seconds, which shows it is
        // running.
        pass(Duration.ofSeconds(2));
        assertFalse(before.equals(seconds.getText().toString()));
        tapItem(sale.findViewById(R.id.topic_module_rv), 0);
        Intent details = shadowOf(sale).getNextStartedActivity();
        assertEquals(GoodsDetailsFabricActivity.class.getName(), target(details));
        assertEquals(Arrays.asList("6159", "106159"), Arrays.asList(details.getStringExtra("goodsId"), details.getStringExtra("spuId")));
        Activity goods = open(details);
        assertEquals(View.VISIBLE, goods.findViewById(R.id.price_details_2).getVisibility());
        assertEquals("55.00", ((TextView) goods.findViewById(R.id.bulk_cargo_new_price_2)).getText().toString());
        assertTrue(goods.findViewById(R.id.time_minute).isShown()); // the sale's own countdown, in its block
    }

    @Test
    public void timeLimitedDiscountLoadsTheNextPage() {
        JsonObject sale = server.store.data.getAsJsonObject("flashSale");
        JsonArray goods = sale.getAsJsonArray("goods");
        // The deep copy is what the finally block puts back.
        JsonArray seed = goods.deepCopy();
        try {
            while (goods.size() < 20) goods.add(seed.get(goods.size() % seed.size()).deepCopy());
            JsonObject last = new JsonObject(); // alone on the second page of 20
            last.addProperty("goodsId", 1674);
            last.addProperty("price", 18.8);
            goods.add(last);
            TimeLimitedDiscountActivity page = (TimeLimitedDiscountActivity) open(tapEntries("TimeLimitedDiscountActivity").get(0));
            AdapterView<?> list = page.findViewById(R.id.topic_module_rv);
            // The first page holds 20 goods; loadMore fetches the next page with the single added
            // goods.
            assertEquals(20, list.getAdapter().getCount());
            page.loadMore();
            settle();
            assertEquals(21, list.getAdapter().getCount());
            // Index 20 is the added goods, the only item on page two.
            tapItem(list, 20);
            assertEquals("1674", shadowOf(page).getNextStartedActivity().getStringExtra("goodsId"));
        } finally {
            sale.add("goods", seed);
        }
    }

    @Test
    public void noSaleOnShowsNoData() {
        JsonObject sale = server.store.data.getAsJsonObject("flashSale");
        long end = sale.get("endTime").getAsLong();
        // An end time one second in the past leaves no live sale.
        sale.addProperty("endTime", System.currentTimeMillis() - 1000);
        try {
            Activity page = open(tapEntries("TimeLimitedDiscountActivity").get(0));
            assertEquals("暂时没有活动数据", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, page.findViewById(R.id.no_data_img).getVisibility());
        } finally {
            sale.addProperty("endTime", end);
        }
    }

    @Test
    public void topicModulePageShowsTheTopicsGoods() {
        HomeFragment2.setPage(1);
        MainActivity main = start(MainActivity.class);
        click(home(main).findViewById(R.id.honest_material_item2_image));
        Activity topic = open(shadowOf(main).getNextStartedActivity());
        // The topic's goods arrive in a later request, so the test settles until one of them is
        // shown.
        until(() -> texts(topic).contains("冰丝防晒弹力布"));
        assertTrue(texts(topic).containsAll(Arrays.asList("40S精梳棉弹力汗布", "竹节棉T恤布", "冰丝防晒弹力布")));
        tapItem(topic.findViewById(R.id.topic_module_rv), 2);
        Intent details = shadowOf(topic).getNextStartedActivity();
        assertEquals(GoodsDetailsFabricActivity.class.getName(), target(details));
        assertEquals("5419", details.getStringExtra("goodsId"));
        // The extra defaults to true, so reading false proves the page put it explicitly.
        assertFalse(details.getBooleanExtra("isSpuId", true));
    }

    @Test
    public void aTopicTheServerLacksShowsRequestFailed() {
        // split(":", 2) cuts only at the first colon, giving "TopicModuleActivity" and the JSON,
        // so the colons inside the JSON survive; topic 99 is absent from the store.
        Activity topic = open(tapEntries("TopicModuleActivity:{\"androidDataRulesBean\":{\"topicId\":99}}").get(0));
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(topic.getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fashionArticleOpensItsGoodsAndShares() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(home(main).findViewById(R.id.honest_material_item3_image));
        Activity article = open(shadowOf(main).getNextStartedActivity());
        // WebPage loads the article's web view so its HTML can be read and its links tapped.
        WebPage page = WebPage.load(article.findViewById(R.id.fashion_detaion));
        assertTrue(page.html.contains("秋冬卫衣怎么选面料"));
        page.tap("涤纶平纹里布");
        Intent details = shadowOf(article).getNextStartedActivity();
        assertEquals(GoodsDetailsBulkCargoActivity.class.getName(), target(details));
        assertEquals("6087", details.getStringExtra("goodsId"));
        click(article.findViewById(R.id.common_pop_menu));
        menu("分享");
        // Sharing fails in the test run, and the screen reports it with a toast.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        click(article.findViewById(R.id.common_pop_menu));
        menu("客服");
        assertEquals("com.qiyukf.unicorn.ui.ServiceMessageActivity", target(shadowOf(article).getNextStartedActivity()));
    }

    @Test
    public void announcementBannerShowsItsImage() {
        MainActivity main = start(MainActivity.class);
        Banner banner = home(main).findViewById(R.id.banner);
        // The banner is moved to page 4 without animation, so its image view can be tapped after
        // one settle.
        banner.getViewPager().setCurrentItem(4, false);
        settle();
        click(banner.getImageViews().get(4));
        Activity notice = open(shadowOf(main).getNextStartedActivity());
        // server.abs turns the store's path into the full URL the screen was handed.
        assertEquals(server.abs("/img/notice.png"), notice.getIntent().getStringExtra("url"));
        // The image loads asynchronously, so the test settles until a drawable is set.
        until(() -> ((ImageView) notice.findViewById(R.id.acitivty_img)).getDrawable() != null);
        assertNotNull(((ImageView) notice.findViewById(R.id.acitivty_img)).getDrawable());
    }

    /**
     * The row is built from the adapter, so it can be tapped even when it is not laid out on
     * screen; settle then runs what the tap queued.
     */
    private static void tapItem(AdapterView<?> list, int position) {
        View item = list.getAdapter().getView(position, null, list);
        list.performItemClick(item, position, list.getAdapter().getItemId(position));
        settle();
    }

}
