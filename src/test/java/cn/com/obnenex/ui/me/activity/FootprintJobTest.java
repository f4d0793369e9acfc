/*
 * Robolectric tests for browsing history grouped by day, including the calendar filter. signedIn
 * stores the member, and visited adds browse rows for that member with chosen times; a visit made
 * today comes from opening a goods details screen. The screen's expandable list has one group per
 * day, labelled MM月dd日, whose single child is a grid of goods. tapDay taps a date by sending raw
 * touch events to the calendar at a computed cell position.
 */
package cn.com.obnenex.ui.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import cn.com.obnenex.R;
import cn.com.obnenex.Screens;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.login.AccountSteps;

import static cn.com.obnenex.Screens.position;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** V2 browsing history by date, with the calendar */
public class FootprintJobTest extends AccountSteps {

    /**
     * Milliseconds in one day.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Set by signedIn. visited and the deletion check read it, so signedIn must run first or they
     * throw NullPointerException.
     */
    private JsonObject member;

    private void signedIn() {
        member = member(newPhone(), null);
        signIn(member);
    }

    /** a visit the member made to a goods at a time before today */
    private void visited(String goodsId, long time) {
        JsonObject b = new JsonObject();
        b.addProperty("id", server.store.nextId());
        b.add("memberId", member.get("memberId"));
        b.addProperty("goodsId", Long.parseLong(goodsId));
        b.addProperty("browseTime", time);
        server.store.list("browses").add(b);
    }

    private Activity footprint() {
        click(meTab().findViewById(R.id.browsing_history));
        return opened(main.get());
    }

    /** the day groups the list shows (MM月dd日) */
    private static List<String> days(Activity screen) {
        ExpandableListView list = screen.findViewById(R.id.footprint_list);
        List<String> days = new ArrayList<>();
        // Builds each group's view through the adapter and reads its date label, so the result
        // follows adapter order, newest day first.
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) days.add(((TextView) group(list, i).findViewById(R.id.browse_by_date_text)).getText().toString());
        return days;
    }

    private static View group(ExpandableListView list, int i) {
        // Passes a null convertView, so a fresh group view is built whether or not that row is
        // laid out on screen.
        return list.getExpandableListAdapter().getGroupView(i, true, null, list);
    }

    /** the goods grid of a day group */
    private static GridView goods(Activity screen, int group) {
        ExpandableListView list = screen.findViewById(R.id.footprint_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // A day group has exactly one child, at index 0, and that child holds the goods grid.
        return adapter.getChildView(group, 0, true, null, list).findViewById(R.id.footprint_img_list);
    }

    /** noon of a day before today, so that the minutes after it stay on that day */
    private static long noon(int daysAgo) {
        Calendar day = Calendar.getInstance();
        // Calendar rolls into earlier months, so noon(5) on the 3rd lands on the 28th, 29th, 30th
        // or 31st of the month before.
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // Seconds and milliseconds are kept from now. Starting at noon leaves a day's minute
        // offsets (up to ten in the tests) on the same date.
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.set(Calendar.MINUTE, 0);
        return day.getTimeInMillis();
    }

    private static String md(long time) {
        // Uses the default time zone, so 3 March formats as 03月03日, the same text the group labels
        // are compared to.
        return new SimpleDateFormat("MM月dd日").format(new Date(time));
    }

    /** opens the month grid (the calendar starts as one week row), then taps a day in it (showing
     * the newest day's month; the month before is one tap back) */
    private static void tapDay(Activity screen, long time) {
        View calendar = screen.findViewById(R.id.calendarView);
        // The closed calendar is one week tall. After flexible is tapped it must be taller, which
        // shows the month grid is open.
        int week = calendar.getHeight();
        click(screen.findViewById(R.id.flexible));
        assertTrue(calendar.getHeight() > week);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        // Moves back exactly one month, so time must fall in the current month or the one before
        // it.
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) click(screen.findViewById(R.id.up_btn));
        // Columns start on Sunday. If the 1st is a Wednesday (DAY_OF_WEEK 4), offset is 3, day 10
        // is cell 12, and that cell sits in row 1, column 5.
        int offset = new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), 1).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int cell = offset + day.get(Calendar.DAY_OF_MONTH) - 1;
        float density = screen.getResources().getDisplayMetrics().density;
        // Aims at the cell centre, below a 30dp header with 44dp rows. With width 700 and density
        // 2, cell 12 gives x = 5.5 * 100 = 550 and y = 60 + 1.5 * 88 = 192.
        float x = (cell % 7 + 0.5f) * calendar.getWidth() / 7f, y = 30 * density + (cell / 7 + 0.5f) * 44 * density;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart is seen as a tap.
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void viewedGoodsShowByDayAndTheCalendarPicksADay() {
        signedIn();
        long before = System.currentTimeMillis() - 3 * DAY;
        visited("4019", before);
        // Opening the details screen of 5580 records today's visit.
        open(GoodsDetailsFabricActivity.class, new Intent().putExtra("goodsId", "5580"));

        Activity screen = footprint();
        long today = System.currentTimeMillis();
        // Groups run newest first: today, then three days ago.
        assertEquals(Arrays.asList(md(today), md(before)), days(screen));
        assertTrue(position(goods(screen, 0), "40S精梳棉弹力汗布") >= 0);
        assertTrue(position(goods(screen, 1), "库存罗纹布") >= 0);

        tapDay(screen, before);
        // Picking a day leaves only that day's group.
        assertEquals(Arrays.asList(md(before)), days(screen));
    }

    @Test
    public void moreOfAPickedDayFollowsThatDay() {
        signedIn();
        long now = System.currentTimeMillis();
        long before = noon(3);
        // Yesterday's visit must not appear once the older day is picked.
        visited("6072", now - DAY);
        for (int i = 0; i < 11; i++) visited("4019", before + i * 60_000L);

        FootprintActivity screen = (FootprintActivity) footprint();
        tapDay(screen, before);
        assertEquals(Arrays.asList(md(before)), days(screen));
        // Calls loadMore directly, in place of a pull-up gesture.
        screen.loadMore();
        settle();

        // The rows loaded later for the same day come as a second group with the same label, and
        // the two grids together hold all 11 visits.
        assertEquals(Arrays.asList(md(before), md(before)), days(screen));
        assertEquals(11, goods(screen, 0).getAdapter().getCount() + goods(screen, 1).getAdapter().getCount());
    }

    @Test
    public void deletingADayKeepsTheOtherDays() {
        signedIn();
        long now = System.currentTimeMillis();
        visited("6072", now - DAY);
        visited("4019", noon(5));
        // Two visits on the same day, one minute apart, make up a single group.
        visited("5580", noon(5) + 60_000);

        Activity screen = footprint();
        assertEquals(Arrays.asList(md(now - DAY), md(noon(5))), days(screen));
        click(screen.findViewById(R.id.compile));
        assertFalse(screen.findViewById(R.id.delete_btn).isEnabled()); // nothing ticked yet
        ExpandableListView list = screen.findViewById(R.id.footprint_list);
        // Ticking a group's box selects the whole day, so deleting it removes both visits from
        // five days ago.
        click(group(list, 1).findViewById(R.id.xb_group_item));
        assertTrue(((CheckBox) group(list, 1).findViewById(R.id.xb_group_item)).isChecked());
        click(screen.findViewById(R.id.delete_btn));
        Screens.tapInDialog("确定");
        settle();

        List<String> left = new ArrayList<>();
        // Reads the store to check that only yesterday's visit is left for this member.
        for (JsonElement e : server.store.list("browses")) {
            if (e.getAsJsonObject().get("memberId").getAsString().equals(member.get("memberId").getAsString())) left.add(e.getAsJsonObject().get("goodsId").getAsString());
        }
        assertEquals(Arrays.asList("6072"), left);
        assertEquals(Arrays.asList(md(now - DAY)), days(screen));
    }
}
