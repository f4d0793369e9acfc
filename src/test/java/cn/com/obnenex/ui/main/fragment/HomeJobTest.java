/*
 * Covers the home page of the main screen against the test server's home, banner and goods data.
 * Most tests tap a home control and read the intent the main screen started. Others change a
 * static API address or the server's store inside try/finally blocks, so that later tests see them
 * as before. Hot-seller paging relies on a static page counter, which is reset before each test.
 */
package cn.com.obnenex.ui.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.BannerBean2;
import cn.com.obnenex.bean.Responses.HomeBean2;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.Api;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.goods.activity.GoodsListActivity;
import cn.com.obnenex.ui.goods.activity.RepurchaseActivity2;
import cn.com.obnenex.ui.goods.activity.SearchGoodsListActivity;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.ui.main.HomeSteps;
import cn.com.obnenex.ui.main.activity.AKeyProcurementActivity;
import cn.com.obnenex.ui.main.activity.ActivitiesWebActivity2;
import cn.com.obnenex.ui.main.activity.BannerShowActivity;
import cn.com.obnenex.ui.main.activity.CouponActivity;
import cn.com.obnenex.ui.main.activity.FashionDetailActivity;
import cn.com.obnenex.ui.main.activity.FindGoodGoodsActivity;
import cn.com.obnenex.ui.main.activity.IntegralShopActivity;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.SharePoliteActivity;
import cn.com.obnenex.ui.main.activity.ThemeTrendsActivity;
import cn.com.obnenex.ui.main.activity.TimeLimitedDiscountActivity;
import cn.com.obnenex.ui.main.activity.TopicModuleActivity2;
import cn.com.obnenex.view.homeView.newThreeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page (C1-C7): feed, banners, "new" tabs, entries, topic tiles, attribute shortcuts, hot sellers. */
public class HomeJobTest extends HomeSteps {

    /** the hot-sale page counter is static: a started app has it at 1 */
    @Before
    public void freshStart() {
        // Without this reset, a test that paged the hot sellers would leave the counter past page
        // 1 for the next test.
        HomeFragment2.setPage(1);
    }

    @Test
    public void homeFeedIsCachedAndPullToRefreshShowsTheServersNewFeed() {
        JsonObject entry = server.store.data.getAsJsonObject("home").getAsJsonArray("entry").get(1).getAsJsonObject();
        MainActivity main = start(MainActivity.class);
        View home = home(main);
        assertTrue(texts(home).containsAll(Arrays.asList("一键采购", "分享有礼", "主题趋势", "发现好货", "弹力牛仔布")));
        // The feed the home page showed is also saved in preferences and can be read back here.
        HomeBean2 cached = (HomeBean2) PreferenceManager.getHomeData();
        assertEquals("分享有礼", cached.getResponse().getResultList().getConfig().getEntry().getParams().get(1).getTitle());

        entry.addProperty("title", "邀请有礼");
        try {
            // Pulling the scroll view down by 600 refreshes the feed from the server.
            pull(home.findViewById(R.id.scroll_view), 600);
            List<String> shown = texts(home);
            assertTrue(shown.contains("邀请有礼"));
            // "一键采购" appears exactly once after the refresh, so the new feed replaced the old one
            // instead of being added to it.
            assertEquals(1, shown.stream().filter("一键采购"::equals).count());
            cached = (HomeBean2) PreferenceManager.getHomeData();
            assertEquals("邀请有礼", cached.getResponse().getResultList().getConfig().getEntry().getParams().get(1).getTitle());
        } finally {
            entry.addProperty("title", "分享有礼");
        }
    }

    @Test
    public void eachBannerLeadsWhereItsTypeSays() {
        MainActivity main = start(MainActivity.class);
        Banner banner = home(main).findViewById(R.id.banner);
        // The seven banners cover the seven link types checked below, in order.
        assertEquals(7, banner.getImageViews().size());
        List<Intent> opened = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Each banner is brought into view and given time to settle before its image is
            // clicked. Each started intent is collected for the checks that follow.
            banner.getViewPager().setCurrentItem(i, false);
            settle();
            click(banner.getImageViews().get(i));
            opened.add(shadowOf(main).getNextStartedActivity());
        }
        assertEquals(GoodsDetailsFabricActivity.class.getName(), target(opened.get(0)));
        assertEquals("5580", opened.get(0).getStringExtra("goodsId"));
        assertEquals(CouponActivity.class.getName(), target(opened.get(1)));
        assertEquals(ActivitiesWebActivity2.class.getName(), target(opened.get(2)));
        assertEquals(server.abs("/page/activity.html"), opened.get(2).getStringExtra("url"));
        assertEquals(GoodsDetailsBulkCargoActivity.class.getName(), target(opened.get(3)));
        assertEquals("4019", opened.get(3).getStringExtra("goodsId"));
        assertEquals(BannerShowActivity.class.getName(), target(opened.get(4)));
        assertEquals(server.abs("/img/notice.png"), opened.get(4).getStringExtra("url"));
        Intent list = opened.get(5);
        assertEquals(GoodsListActivity.class.getName(), target(list));
        // The list banner carries its category, attribute value, category name and unit as
        // separate string extras.
        assertEquals(Arrays.asList("12", "22_4696", "卫衣布", "0"), Arrays.asList(list.getStringExtra("cat"), list.getStringExtra("ev"), list.getStringExtra("secondCategoryName"), list.getStringExtra("unit")));
        Intent search = opened.get(6);
        assertEquals(SearchGoodsListActivity.class.getName(), target(search));
        assertEquals(Arrays.asList("牛仔", "2"), Arrays.asList(search.getStringExtra("keyword"), search.getStringExtra("unit")));
    }

    @Test
    public void bannersOfTheLastLoadShowWhenTheRequestFails() {
        // This first start loads the banners and saves them, so the second start has something to
        // fall back on.
        start(MainActivity.class);
        String url = Api.BANNERS_URL;
        Api.BANNERS_URL = server.url() + "/v2/banner/gone.action";
        try {
            MainActivity main = start(MainActivity.class);
            Banner banner = home(main).findViewById(R.id.banner);
            assertEquals(7, banner.getImageViews().size());
            click(banner.getImageViews().get(0));
            assertEquals("5580", shadowOf(main).getNextStartedActivity().getStringExtra("goodsId"));
            // The failed request did not overwrite the saved banners; all 7 are still stored.
            assertEquals(7, ((BannerBean2) PreferenceManager.getHomeBannerData()).getResponse().getList().size());
        } finally {
            // BANNERS_URL is static, so the real address must be put back even when an assertion
            // fails.
            Api.BANNERS_URL = url;
        }
    }

    @Test
    public void aFailedBannerRequestWithNoSavedBannersLeavesTheBannerEmpty() {
        String url = Api.BANNERS_URL;
        Api.BANNERS_URL = server.url() + "/v2/banner/gone.action";
        try {
            MainActivity main = start(MainActivity.class);
            Banner banner = home(main).findViewById(R.id.banner);
            // With no earlier load in this test there are no saved banners, and the failed request
            // leaves the banner empty.
            assertEquals(0, banner.getImageViews().size());
        } finally {
            Api.BANNERS_URL = url;
        }
    }

    @Test
    public void newFabricTabsOpenTheirGoodsAndMoreOpensClassify() {
        MainActivity main = start(MainActivity.class);
        View home = home(main);
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        ViewPager pages = home.findViewById(R.id.new_viewpager);
        click(tabs.getTabAt(3).view);
        assertEquals(3, pages.getCurrentItem());
        View page = null;
        // The tab's page is a nested fragment, so fragments() also looks among the children of the
        // main screen's fragments.
        for (Fragment f : fragments(main)) if (f instanceof newThreeFragment) page = f.getView();
        ImageView tile = page.findViewById(R.id.img_1);
        until(() -> tile.getDrawable() != null);
        // The tile's image can't be loaded, so the placeholder drawable is shown and the tile
        // still opens its goods.
        assertEquals(R.mipmap.error_image, shadowOf(tile.getDrawable()).getCreatedFromResId()); // its image can't be had
        click(tile);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailsFabricActivity.class.getName(), target(details));
        assertEquals("3029", details.getStringExtra("goodsId"));
        click(home.findViewById(R.id.more_layout));
        assertEquals("display_classify", shadowOf(main).getNextStartedActivity().getStringExtra(MainActivity.DISPLAY_PAGE));
    }

    @Test
    public void functionEntriesOpenTheirScreens() {
        login();
        List<Intent> seed = tapEntries("classifyFragment", "CouponActivity", "IntegralShopActivity",
                "GoodsListActivity:{\"androidDataRulesBean\":{\"ev\":\"22_4671\",\"unit\":\"kilogram\"}}");
        assertEquals("display_classify", seed.get(0).getStringExtra(MainActivity.DISPLAY_PAGE));
        assertEquals(CouponActivity.class.getName(), target(seed.get(1)));
        assertEquals(IntegralShopActivity.class.getName(), target(seed.get(2)));
        // The entry named GoodsListActivity opens the search list instead. Its "kilogram" unit
        // arrives as "0" while its "22_4671" value is passed through.
        assertEquals(SearchGoodsListActivity.class.getName(), target(seed.get(3)));
        assertEquals(Arrays.asList("22_4671", "0"), Arrays.asList(seed.get(3).getStringExtra("ev"), seed.get(3).getStringExtra("unit")));

        List<Intent> more = tapEntries("AKeyProcurementActivity", "RepurchaseActivity", "FindGoodGoodsActivity", "TimeLimitedDiscountActivity");
        assertEquals(AKeyProcurementActivity.class.getName(), target(more.get(0)));
        assertEquals(RepurchaseActivity2.class.getName(), target(more.get(1)));
        // The order entry passes a bundle whose title is "我要下单".
        assertEquals("我要下单", more.get(1).getBundleExtra("loginLaunchBundle").getString("title"));
        assertEquals(FindGoodGoodsActivity.class.getName(), target(more.get(2)));
        assertEquals("FIND_GOOD", more.get(2).getStringExtra("type"));
        assertEquals(TimeLimitedDiscountActivity.class.getName(), target(more.get(3)));

        List<Intent> last = tapEntries("SharePoliteActivity", "ThemeTrendsActivity", "TopicModuleActivity:{\"androidDataRulesBean\":{\"topicId\":2}}");
        assertEquals(SharePoliteActivity.class.getName(), target(last.get(0)));
        assertEquals(ThemeTrendsActivity.class.getName(), target(last.get(1)));
        assertEquals("TOPIC_TREND", last.get(1).getStringExtra("type"));
        assertEquals(TopicModuleActivity2.class.getName(), target(last.get(2)));
        // topicId arrives as a Long, so 2L is expected.
        assertEquals(2L, last.get(2).getSerializableExtra("topicId"));
    }

    @Test
    public void orderEntryAsksGuestsToLogIn() {
        List<Intent> opened = tapEntries("RepurchaseActivity");
        // The same entry that opens the repurchase screen for a signed-in member sends a guest to
        // the login screen.
        assertEquals(LoginActivity2.class.getName(), target(opened.get(0)));
    }

    @Test
    public void topicTilesOpenGoodsTopicAndArticle() {
        MainActivity main = start(MainActivity.class);
        View home = home(main);
        click(home.findViewById(R.id.honest_material_item1_image));
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailsFabricActivity.class.getName(), target(goods));
        assertEquals("1346", goods.getStringExtra("goodsId"));
        click(home.findViewById(R.id.honest_material_item2_image));
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicModuleActivity2.class.getName(), target(topic));
        assertEquals(1L, topic.getSerializableExtra("topicId"));
        click(home.findViewById(R.id.honest_material_item3_image));
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(FashionDetailActivity.class.getName(), target(article));
        assertEquals(server.abs("/page/fashion.html"), article.getStringExtra("link"));
    }

    @Test
    public void attributeShortcutsOpenTheGoodsListFiltered() {
        MainActivity main = start(MainActivity.class);
        View home = home(main);
        int[] shortcuts = {R.id.text_layout_one, R.id.text_layout_two, R.id.text_layout_three, R.id.text_layout_four,
                R.id.classification_one_img, R.id.classification_two_img, R.id.classification_three_img, R.id.classification_four_img};
        List<String> opened = new ArrayList<>();
        for (int id : shortcuts) {
            click(home.findViewById(id));
            Intent list = shadowOf(main).getNextStartedActivity();
            assertEquals(GoodsListActivity.class.getName(), target(list));
            // Each shortcut is recorded as its name and attribute value, so the list below checks
            // both at once.
            opened.add(list.getStringExtra("name") + " " + list.getStringExtra("ev"));
        }
        assertEquals(Arrays.asList("针织弹力 22_4671", "双面布 22_4696", "竹节纱 27_4692", "毛巾布 22_4669",
                "T恤衫 21_82", "卫衣 21_4614", "防晒衫 21_4619", "家居服 21_4702"), opened);
    }

    @Test
    public void hotSellersLoadTheNextPageWhenPulledUp() {
        List<JsonObject> added = addGoods("5448", 5, "热销测试纽扣");
        try {
            MainActivity main = start(MainActivity.class);
            View home = home(main);
            RecyclerView hot = home.findViewById(R.id.popular_rv);
            // The first page shows 20 of the 21 goods, that is 16 base goods plus the 5 added.
            assertEquals(20, hot.getAdapter().getItemCount());
            loadMore(home);
            // The second page holds the one remaining goods, the fifth added one.
            assertEquals(21, hot.getAdapter().getItemCount());
            assertTrue(texts(hot).contains("热销测试纽扣5"));
            click(hot.getLayoutManager().findViewByPosition(0));
            Intent details = shadowOf(main).getNextStartedActivity();
            assertEquals(GoodsDetailsBulkCargoActivity.class.getName(), target(details));
            assertEquals(Arrays.asList("5448", "105448"), Arrays.asList(details.getStringExtra("goodsId"), details.getStringExtra("spuId")));
            // This goods is opened by its SPU id, 105448, with the flag set.
            assertTrue(details.getBooleanExtra("isSpuId", false));
        } finally {
            remove(added);
        }
    }

    @Test
    public void anEmptyPageIsAskedForAgainOnTheNextPull() {
        MainActivity main = start(MainActivity.class);
        View home = home(main);
        RecyclerView hot = home.findViewById(R.id.popular_rv);
        // All 16 base goods fit on page 1, so the next pull asks for page 2 and gets nothing.
        assertEquals(16, hot.getAdapter().getItemCount());
        loadMore(home);
        assertEquals(16, hot.getAdapter().getItemCount());
        List<JsonObject> added = addGoods("5448", 5, "新到纽扣");
        try {
            loadMore(home);
            // page 2 again (goods 21 on), not page 3
            assertEquals(17, hot.getAdapter().getItemCount());
            assertTrue(texts(hot).contains("新到纽扣5"));
        } finally {
            remove(added);
        }
    }

    private static void loadMore(View home) {
        ScrollView scroll = home.findViewById(R.id.home_scroll);
        // Scrolling far past the content puts the view at its bottom, where the upward pull of
        // -600 asks for the next page.
        scroll.scrollTo(0, 100000);
        pull(home.findViewById(R.id.scroll_view), -600);
    }

    private static List<Fragment> fragments(MainActivity main) {
        List<Fragment> all = new ArrayList<>();
        // Only one level of child fragments is collected, which is enough for the tab pages inside
        // the home fragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            all.add(f);
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        return all;
    }

    @Test
    public void aTopicEntryWithoutItsParamsOpensNothing() {
        // A null first entry means the tap started no activity.
        assertNull(tapEntries("TopicModuleActivity").get(0));
    }
}
