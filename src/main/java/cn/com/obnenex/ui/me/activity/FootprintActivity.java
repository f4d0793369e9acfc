/*
 * Shows the user's browsing history as an expandable list grouped by day, next to a month calendar
 * that marks days with records and blocks taps on other days. Loading starts in getData with
 * initFootprintData, which fetches page one for today, sets the calendar range and markers, and
 * builds the adapter. Later fetches go through footprintData for the date held in mYear, mMonth
 * and mDay; they come from a calendar tap, a load-more or a finished delete. Fetched pages pile up
 * in mALLFootprintList, which the adapter, the selection count and the delete request all read.
 * Edit mode, switched by the compile view, shows the bottom bar with select-all and delete, and
 * selection events posted by the adapter update the select-all icon and the delete button.
 */
package cn.com.obnenex.ui.me.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.taltetor.utillibrary.util.AnimationUtils.AnimationUtil;
import cn.com.taltetor.utillibrary.util.NetWorkUtils;
import cn.com.taltetor.utillibrary.util.TimeUtil;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.FootPrintDeleteBean;
import cn.com.obnenex.bean.Responses.FootPrintListBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIFootprintModel;
import cn.com.obnenex.data.remove.IAPIFootprintModelMpl;
import cn.com.obnenex.event.CheckChangeEvent;
import cn.com.obnenex.event.CheckGroupChangeEvent;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.MessageListActivity;
import cn.com.obnenex.ui.me.adapter.FootprintAdapter;
import cn.com.obnenex.view.MultipleStatusView;
import cn.com.obnenex.view.ToolBars.FootprintToolBar;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for group clicks, view clicks, calendar month, select and intercept
 * callbacks, menu and alert item clicks, and pull-to-refresh; the two onItemClick overloads serve
 * the drop menu and the delete dialog.
 */
public class FootprintActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener,
        View.OnClickListener, CalendarView.OnMonthChangeListener, DropPopMenu.OnItemClickListener, CalendarView.OnCalendarInterceptListener, CalendarView.OnCalendarSelectListener, OnItemClickListener, BaseRefreshListener {

    /**
     * 浏览记录列表
     */
    private FootprintToolBar mFootprint_tool_bar;
    private RelativeLayout mFootprint_layout;
    private ExpandableListView mFootprint_list;
    private CalendarLayout mCalendarLayout;
    /**
     * Page requested next; a calendar selection resets it to 1 and loadMore increases it.
     */
    private int mPage = 1;
    /**
     * Page size sent with every list request.
     */
    private final String size = "10";
    /**
     * Select-all state, one of ALL_CHECK, NO_ALL_CHECK or PART_SELECTION; it starts at -1, which
     * matches none, so judgeState leaves the icon alone until a count is made. Being static, it is
     * shared by every instance of this activity.
     */
    private static int mAllCheckBtnStatus = -1;
    /**
     * Tracks whether the calendar is expanded, which picks the arrow icon and whether the next
     * flexible tap shrinks or expands it.
     */
    private boolean isUnfold = false;
    private static final int ALL_CHECK = 0;
    private static final int NO_ALL_CHECK = 1;
    private static final int PART_SELECTION = 2;
    private ImageView mFlexible;
    /**
     * Menu item ids matched in onItemClick; note ITEM_TWO is 3 and ITEM_SERVICE is 2.
     */
    private final static int ITEM_ONE = 1;
    private final static int ITEM_TWO = 3;
    private final static int ITEM_SERVICE = 2;
    private RelativeLayout mPopMenu;
    /**
     * 展开日历头部布局
     */
    private RelativeLayout mCurrent_year_month_layout;
    private ImageView mUp_btn;
    private TextView mCurrent_year_text;
    private ImageView mDown_btn;

    /**
     * 日历
     */
    private CalendarView mCalendarView;
    private RelativeLayout mContent_layout;
    private PullToRefreshLayout mScroll_view;
    /**
     * 刷新布局
     */
    private MultipleStatusView mRefreshMultipleStatusView;
    /**
     * 浏览记录
     */
    public FootprintAdapter mAdapter;
    private IAPIFootprintModelMpl mFootprintService;
    /**
     * Day list of the latest response; it is null until the first success, so setNetworkChanged
     * does nothing before any load.
     */
    private List<Long> mDayList;
    private FootprintActivity iActivity;
    /**
     * Entries of the most recent page only, while mALLFootprintList holds every page loaded since
     * the last reset.
     */
    private List<FootPrintListBean.ResponseBean.ListBean> mFootprintList;
    private RelativeLayout mExit;
    private View mLine;
    /**
     * 编辑
     */
    private TextView mCompile;
    private LinearLayout mBottom_bar;
    private Button mDelete_btn;
    private ImageView mXb_all;
    /**
     * Date sent by footprintData; set by monthrocessing and by onCalendarSelect.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Set by a calendar selection so the next successful footprintData response scrolls the
     * calendar to that date once.
     */
    private boolean mIsClick;
    private int state;
    private boolean isFristalendar = true;
    /**
     * Each record day stored as month * 100 + day, filled by datarocessing2 and read by
     * onCalendarIntercept.
     */
    private final List<Integer> mMonthToDays = new ArrayList<>();
    /**
     * True when the select-all icon shows all or part selected; the next select-all tap then
     * clears every selection.
     */
    private boolean mIsChecked;
    /**
     * True outside edit mode: compile reads 编辑 and the bottom bar is hidden.
     */
    private boolean flag = true;
    /**
     * Every entry loaded since the last reset; the adapter, CheckedCount, checkSelect and
     * deleteBrowsingHistory all work on this list.
     */
    private final List<FootPrintListBean.ResponseBean.ListBean> mALLFootprintList = new ArrayList<>();
    private AlertView mAlertView;
    /**
     * While true, onCalendarSelect starts no request; it is held true while a response is applied,
     * so selections raised in that window do not trigger a fetch.
     */
    private boolean isFrist = true;
    /**
     * Set by loadMore so the next response appends to mALLFootprintList instead of replacing it.
     */
    private boolean isloadMore;
    private final int LOADMORE = 1;
    /**
     * Set by a calendar selection so its response replaces the accumulated list.
     */
    private boolean isCalendarSelect = false;
    /**
     * Set when deletion starts so the reload that follows also rebuilds the calendar markers.
     */
    private boolean isDelete = false;

    @Override
    protected void setNetworkChanged(int state) {
        switch (state) {
            case 1:
                if (mDayList != null && mDayList.size() == 0){
                    initFootprintData();
                    mRefreshMultipleStatusView.showContent();
                }
                break;
            case 0:
                if (mDayList!= null && mDayList.size() == 0){
                    mRefreshMultipleStatusView.showNoNetwork();
                }
                break;
        }
    }

    @Override
    protected void initView() {
        // Most views are looked up inside the status view, which wraps the content; the select-all
        // icon starts unchecked.
        mRefreshMultipleStatusView= (MultipleStatusView) findViewById(R.id.refresh_multiple_status_view);
        mExit = (RelativeLayout) findViewById(R.id.back_task);
        mPopMenu = (RelativeLayout) findViewById(R.id.pop_menu);
        mCompile = (TextView) findViewById(R.id.compile);
        mFootprint_tool_bar = (FootprintToolBar) findViewById(R.id.footprint_tool_bar);
        mFootprint_layout = (RelativeLayout) mRefreshMultipleStatusView.findViewById(R.id.footprint_layout);
        mCurrent_year_month_layout = (RelativeLayout) mRefreshMultipleStatusView.findViewById(R.id.current_year_month_layout);
        mUp_btn = (ImageView) mRefreshMultipleStatusView.findViewById(R.id.up_btn);
        mCurrent_year_text = (TextView) mRefreshMultipleStatusView.findViewById(R.id.current_year_text);
        mDown_btn = (ImageView) mRefreshMultipleStatusView.findViewById(R.id.down_btn);
        mCalendarLayout = (CalendarLayout) mRefreshMultipleStatusView.findViewById(R.id.calendarLayout);
        mCalendarView = (CalendarView) mRefreshMultipleStatusView.findViewById(R.id.calendarView);
        mContent_layout = (RelativeLayout) mRefreshMultipleStatusView.findViewById(R.id.content_layout);
        mScroll_view = (PullToRefreshLayout) mRefreshMultipleStatusView.findViewById(R.id.scroll_view);
        mFootprint_list = (ExpandableListView) mRefreshMultipleStatusView.findViewById(R.id.footprint_list);
        mFlexible = (ImageView) mRefreshMultipleStatusView.findViewById(R.id.flexible);
        mLine = mRefreshMultipleStatusView.findViewById(R.id.line);
        mBottom_bar = (LinearLayout) mRefreshMultipleStatusView.findViewById(R.id.bottom_bar);
        mXb_all = (ImageView) mRefreshMultipleStatusView.findViewById(R.id.xb_all);
        mDelete_btn = (Button) mRefreshMultipleStatusView.findViewById(R.id.delete_btn);
        mXb_all.setImageResource(R.mipmap.unchecked_cart);
    }

    @Override
    protected void getData() {
        // The calendar stays hidden until a response with at least one day arrives;
        // pull-to-refresh is switched off, leaving only load-more, and the month and week views
        // cannot be swiped.
        mCalendarLayout.setVisibility(View.GONE);
        iActivity = this;
        mFootprintService = new APIFootprintModel();
        mCalendarView.setWeekStarWithSun();
        mScroll_view.setCanRefresh(false);
        mCalendarView.setMonthViewScrollable(false);
        mCalendarView.setWeekViewScrollable(false);
        initFootprintData();
    }

    private void initFootprintData() {
        iActivity.showProgressDialog();
        // The date sent is today formatted as yyyy-MM-dd with zero padding, unlike the unpadded
        // date that footprintData builds.
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(date);
        // The login map from LoginIdentification serves as the request parameter map, with page,
        // size and date added to it.
        Map<String, String> loginState = new LoginIdentification().getLoginThreeElements();
        loginState.put("page", String.valueOf(mPage));
        loginState.put("size", size);
        loginState.put("date", today);
        TypeToken<FootPrintListBean> typeToken = new TypeToken<FootPrintListBean>() {
        };
        mFootprintService.browsingHistoryService(iActivity, loginState, typeToken, new HttpCallBack<FootPrintListBean>() {

            @Override
            public void businessSuccess(FootPrintListBean responses) {
                // An empty day list means there is no history at all: the empty view replaces the
                // list, and the edit button and the calendar are hidden.
                mDayList = responses.getResponse().getDayList();
                if (mDayList.size() == 0) {
                    mRefreshMultipleStatusView.showEmpty();
                    mCompile.setVisibility(View.GONE);
                    mCalendarLayout.setVisibility(View.GONE);
                    mCurrent_year_month_layout.setVisibility(View.GONE);
                } else {
                    mCalendarLayout.setVisibility(View.VISIBLE);
                    mCurrent_year_month_layout.setVisibility(View.VISIBLE);
                    // isFrist is held true while the calendar is moved below, so onCalendarSelect
                    // starts no request; it is cleared at the end of this branch.
                    isFrist = true;
                    // A fresh load restarts the accumulated list from this first page.
                    mALLFootprintList.clear();
                    mRefreshMultipleStatusView.showContent();
                    mCompile.setVisibility(View.VISIBLE);
                    mFootprintList = responses.getResponse().getList();
                    // monthrocessing sets the calendar range around the first day in the day list;
                    // datarocessing2 marks each day present in this page and fills mMonthToDays
                    // for interception.
                    monthrocessing(responses.getResponse().getDayList());
                    datarocessing2(responses.getResponse().getList());
                    mALLFootprintList.addAll(mFootprintList);
                    // The adapter is created once and reused by every later load.
                    if (mAdapter == null) {
                        mAdapter = new FootprintAdapter(iActivity);
                        mAdapter.setData(mALLFootprintList);
                        mFootprint_list.setAdapter(mAdapter);
                    } else {
                        mAdapter.setData(mALLFootprintList);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Moves the calendar to the first day of the day list, reading year, month and
                    // day the same way monthrocessing does.
                    long dateSource = mDayList.get(0);
                    mYear = Integer.parseInt(TimeUtil.getYear(dateSource));
                    mMonth = Integer.parseInt(TimeUtil.getMonth(dateSource));
                    mDay = Integer.parseInt(TimeUtil.getDay(dateSource));
                    mCalendarView.scrollToCalendar(mYear, mMonth, mDay);
                    monthrocessing(mDayList);
                    isFrist = false;
                    // Every group is expanded so all records of each day show.
                    unfoldList();
                }
                iActivity.dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean error) {
                // On failure the empty view is shown; the retry listener maps its
                // empty_no_data_btn back to initFootprintData.
                iActivity.dismissProgressDialog();
                ToastUtil.show(error.getMsg());
                mRefreshMultipleStatusView.showEmpty();
            }
        });
    }

    private void footprintData() {
        // Sends the stored date unpadded as year-month-day, so month 5 and day 7 end in -5-7
        // rather than -05-07.
        String date = mYear + "-" + mMonth + "-" + mDay;
        Map<String, String> loginState = new LoginIdentification().getLoginThreeElements();
        loginState.put("page", String.valueOf(mPage));
        loginState.put("size", size);
        loginState.put("date", date);
        TypeToken<FootPrintListBean> typeToken = new TypeToken<FootPrintListBean>() {
        };
        mFootprintService.browsingHistoryService(iActivity, loginState, typeToken, new HttpCallBack<FootPrintListBean>() {

            @Override
            public void businessSuccess(FootPrintListBean responses) {
                mDayList = responses.getResponse().getDayList();
                // No days: edit mode is closed and the empty view shown; isFrist is left as it
                // was.
                if (mDayList.size() == 0) {
                    mRefreshMultipleStatusView.showEmpty();
                    mCompile.setVisibility(View.GONE);
                    flag = true;
                    mBottom_bar.setAnimation(AnimationUtil.moveToViewBottom());

                    mBottom_bar.setVisibility(View.GONE);
                } else {
                    // Only a load-more keeps the pages already loaded; any other response starts
                    // the list over. isloadMore is consumed here.
                    if (!isloadMore) {
                        mALLFootprintList.clear();
                    }
                    isloadMore = false;
                    mRefreshMultipleStatusView.showContent();
                    isFrist = true;
                    // Edit mode is always left when a page arrives: the button text goes back to
                    // 编辑, the adapter hides its selection controls and the bottom bar slides away.
                    mFootprintList.clear();
                    flag = true;
                    mCompile.setVisibility(View.VISIBLE);
                    mCompile.setText("编辑");
                    mAdapter.isShow(false);
                    mBottom_bar.setAnimation(AnimationUtil.moveToViewBottom());
                    mBottom_bar.setVisibility(View.GONE);
                    // Counted on mFootprintList right after it was cleared, so with no items the
                    // result is ALL_CHECK; the state shown is computed again from
                    // mALLFootprintList near the end of this method.
                    mAllCheckBtnStatus = CheckedCount(mFootprintList);
                    judgeState();
                    mFootprintList = responses.getResponse().getList();
                    // A calendar selection replaces the accumulated list with this page. Otherwise
                    // the page is appended, which amounts to a replacement when the list was
                    // cleared above. Both branches set the adapter on the list view again.
                    if (isCalendarSelect) {
                        isCalendarSelect = false;
                        mALLFootprintList.clear();
                        mALLFootprintList.addAll(mFootprintList);
                        mAdapter.setData(mALLFootprintList);
                        mFootprint_list.setAdapter(mAdapter);
                    } else {
                        mALLFootprintList.addAll(mFootprintList);
                        mAdapter.setData(mALLFootprintList);
                        mFootprint_list.setAdapter(mAdapter);
                    }
                    long dateSource = mDayList.get(0);
                    // monthrocessing overwrites mYear, mMonth and mDay with the response's first
                    // day, so the selected date is saved here and restored afterwards; later
                    // requests keep asking for that date.
                    int selectedYear = mYear, selectedMonth = mMonth, selectedDay = mDay;
                    monthrocessing(responses.getResponse().getDayList());
                    mYear = selectedYear;
                    mMonth = selectedMonth;
                    mDay = selectedDay;
                    // Only a reload after deletion rebuilds the markers and mMonthToDays, from
                    // this page's entries.
                    if (isDelete) {
                        datarocessing2(mFootprintList);
                    }
                    isDelete = false;
                    isFristalendar = false;
                    mFootprint_list.setItemsCanFocus(true);
                    // Scrolls to the tapped date once per selection; isFrist is still true here,
                    // so any selection this raises starts no request.
                    if (mIsClick) {
                        mCalendarView.scrollToCalendar(mYear, mMonth, mDay);
                        mIsClick = false;
                    }
                    isFrist = false;
                }
                // Runs for empty and non-empty responses alike: groups are expanded, select-all
                // and the delete button are set from all loaded entries, and the load-more state
                // is finished.
                unfoldList();
                mAllCheckBtnStatus = CheckedCount(mALLFootprintList);
                judgeState();//判断是否有记录选中
                setAttentionBtn();
                mScroll_view.finishLoadMore();
            }

            @Override
            public void businessError(ErrorBean error) {
                ToastUtil.show(error.getMsg());
                // The load-more state is finished on failure as well.
                mScroll_view.finishLoadMore();
                mRefreshMultipleStatusView.showEmpty();
            }
        });
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Stores the chosen date and restarts paging at 1. The request goes out only when isFrist
        // is false, and isFrist is then set so further selections are ignored until a response
        // handler clears it.
        mDay = calendar.getDay();
        mMonth = calendar.getMonth();
        mYear = calendar.getYear();
        mPage = 1;
        mIsClick = true;
        if (!isFrist) {
            isCalendarSelect = true;
            footprintData();
            isFrist = true;
        }
    }

    private void monthrocessing(List<Long> dayList) {
        // Needs a non-empty list, since get(0) throws otherwise; both callers check the size
        // first. It also sets mYear, mMonth and mDay from that first entry.
        long dateSource = dayList.get(0);
        mYear = Integer.parseInt(TimeUtil.getYear(dateSource));
        mMonth = Integer.parseInt(TimeUtil.getMonth(dateSource));
        mDay = Integer.parseInt(TimeUtil.getDay(dateSource));
        int year = mYear;
        int month = mMonth;
        int maxMonth = 1;
        // The range runs from day 1 of the previous month to day 31 of the entry's month. For
        // month 1 of year Y that is December of Y - 1 to January of Y; for month 6 it is months 5
        // to 6 of Y.
        if (month == maxMonth) {
            mCalendarView.setRange(year - 1, 12, 1, year, month, 31);
        } else {
            mCalendarView.setRange(year, month - 1, 1, year, month, 31);
        }

    }

    private void datarocessing2(List<FootPrintListBean.ResponseBean.ListBean> list) {
        // Marker keys come from the string form of a calendar built with getYear, while the stored
        // calendar uses getYear2; both share month, day, color and text.
        Map<String, Calendar> map = new HashMap<>();
        mMonthToDays.clear();
        // mMonthToDays gets one value per item, so a day with several items is added more than
        // once; onCalendarIntercept needs only one match.
        for (int i = 0; i < list.size(); i++) {
            long dateSource = list.get(i).getBrowseDate();
            int year = Integer.parseInt(TimeUtil.getYear(dateSource));
            int year2 = Integer.parseInt(TimeUtil.getYear2(dateSource));
            int month = Integer.parseInt(TimeUtil.getMonth(dateSource));
            int day = Integer.parseInt(TimeUtil.getDay(dateSource));
            map.put(getSchemeCalendar(year, month, day, getResources().getColor(R.color.dusty_orange), "记录").toString(),
                    getSchemeCalendar(year2, month, day, getResources().getColor(R.color.dusty_orange), "记录"));
            // Feeds onCalendarIntercept, which compares month and day together as month * 100 + day.
            mMonthToDays.add(month * 100 + day);
        }
        mCalendarView.setSchemeDate(map);
    }

    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    private void unfoldList() {
        // Collapsing and then expanding each group leaves every group open after the data changes;
        // with no adapter set the count is 0 and nothing happens.
        ExpandableListAdapter adapter = mFootprint_list.getExpandableListAdapter();
        int count = adapter == null ? 0 : adapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            mFootprint_list.collapseGroup(i);
            mFootprint_list.expandGroup(i);
        }
    }

    @Override
    protected void setListener() {
        mFootprint_list.setOnGroupClickListener(this);
        mFlexible.setOnClickListener(this);
        mUp_btn.setOnClickListener(this);
        mPopMenu.setOnClickListener(this);
        mDown_btn.setOnClickListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mExit.setOnClickListener(this);
        mCompile.setOnClickListener(this);
        mXb_all.setOnClickListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
        mDelete_btn.setOnClickListener(this);
        mScroll_view.setRefreshListener(this);
        // This swipe callback keeps isUnfold and the arrow icon in step when the calendar is
        // opened or closed by dragging rather than by the flexible button.
        mCalendarLayout.getCurrentStatus(new CalendarLayout.SwipeStatus() {
            @Override
            public void currentStatus() {
                if (!mCalendarLayout.isExpand()) {
                    isUnfold = false;
                    mFlexible.setImageResource(R.mipmap.down_arrows_btn);
                } else {
                    isUnfold = true;
                    mFlexible.setImageResource(R.mipmap.top_arrows_btn);
                }
            }
        });
        mCalendarView.setOnCalendarInterceptListener(this);
        // Buttons are told apart by id: the empty-state button restarts from today, while the
        // no-network button refetches the date already in mYear, mMonth and mDay, and only when a
        // connection is present.
        mRefreshMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.empty_no_data_btn:
                        initFootprintData();
                        break;
                    case R.id.no_network_retry_view:
                        if (NetWorkUtils.isNetworkConnected(iActivity)){
                            footprintData();
                        }else {
                            ToastUtil.show("请检查网络是否正常");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public boolean isActivitySlideBack() {
        // Slide-back ends the screen through finishActivity, the same path the back button takes.
        finishActivity();
        return true;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_task:
                finishActivity();
                break;
            case R.id.flexible:
                // Switches the calendar between shrunk and expanded and swaps the arrow; isUnfold
                // must match the layout, which the swipe callback in setListener keeps true.
                if (isUnfold) {
                    isUnfold = false;
                    mCalendarLayout.shrink();
                    mFlexible.setImageResource(R.mipmap.down_arrows_btn);
                } else {
                    isUnfold = true;
                    mCalendarLayout.expand();
                    mFlexible.setImageResource(R.mipmap.top_arrows_btn);
                }
                break;
            case R.id.pop_menu:
                // A new menu is built on each tap, filled from getMenuList and anchored to the
                // pop_menu view; its item clicks come back to the MenuItem overload of
                // onItemClick.
                DropPopMenu dropPopMenu = new DropPopMenu(iActivity);
                dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
                dropPopMenu.setIsShowIcon(true);
                dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
                dropPopMenu.setItemTextColor(Color.BLACK);
                dropPopMenu.setOnItemClickListener(this);
                dropPopMenu.setMenuList(iActivity.getMenuList());
                dropPopMenu.show(mPopMenu);
                break;
            case R.id.up_btn:
                mCalendarView.scrollToPre(true);
                break;
            case R.id.down_btn:
                mCalendarView.scrollToNext(true);
                break;
            case R.id.compile:
                // Toggling needs records in the latest response. After the flip, flag true closes
                // edit mode (bar slides out, adapter hides selection) and false opens it.
                if (mDayList.size() != 0) {
                    flag = !flag;
                    if (flag) {
                        mCompile.setText("编辑");
                        mBottom_bar.setAnimation(AnimationUtil.moveToViewBottom());
                        mBottom_bar.setVisibility(View.GONE);
                        mAdapter.isShow(false);
                    } else {
                        mCompile.setText("完成");
                        mBottom_bar.setAnimation(AnimationUtil.moveToViewLocation());
                        mBottom_bar.setVisibility(View.VISIBLE);
                        mAdapter.isShow(true);
                    }
                }else {
                    ToastUtils.show(iActivity,"没有可以操作的记录");
                }
                break;
            case R.id.xb_all:
                // The tap reads mIsChecked before judgeState changes it. From unchecked, status 0
                // sets mIsChecked to true and checkSelect(true) selects everything; from all or
                // part selected, status 1 sets it false and checkSelect(false) clears everything.
                if (!mIsChecked) {
                    mAllCheckBtnStatus = 0;
                    judgeState();
                } else {
                    mAllCheckBtnStatus = 1;
                    judgeState();
                }
                checkSelect(mIsChecked);
                break;
            case R.id.delete_btn:
                // The confirmation dialog has a cancel button and a single 确定 button; this
                // activity receives its item click, and only position 0 starts deletion.
                mAlertView = new AlertView("温馨提示", "确认删除浏览记录？", "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, this);
                mAlertView.show();
                break;
            default:
                break;
        }
    }

    private void deleteBrowsingHistory() {
        // Collects the ids of every selected history across all loaded pages under indexed keys;
        // three selected items add ids[0], ids[1] and ids[2] to the login parameters.
        Map<String, String> param = new LoginIdentification().getLoginThreeElements();
        int i = 0;//计数 i 为了拼成 ids[i] ids[i + 1] ids[i + 2]·
        for (int position = 0; position < mALLFootprintList.size(); position++) {
            List<FootPrintListBean.ResponseBean.ListBean.HistoriesBean> historiesBeans = mALLFootprintList.get(position).getHistories();
            for (int itemPosition = 0; itemPosition < historiesBeans.size(); itemPosition++) {
                if (historiesBeans.get(itemPosition).isItemSelected()) {//判断是否是选中状态
                    long browseHistoryId = historiesBeans.get(itemPosition).getBrowseHistoryId();
                    param.put("ids[" + i + "]", String.valueOf(browseHistoryId));
                    i++;
                }
            }
        }
        TypeToken<FootPrintDeleteBean> dataType = new TypeToken<FootPrintDeleteBean>() {
        };
        mFootprintService.browsingHistoryItemDeleteService(iActivity, param, dataType, new HttpCallBack<FootPrintDeleteBean>() {
            @Override
            public void businessSuccess(FootPrintDeleteBean responses) {
                // After a successful delete the list is fetched again for the stored date and
                // page; the caller has set isDelete so markers are rebuilt, and since isloadMore
                // is false the accumulated list is replaced.
                footprintData();
            }

            @Override
            public void businessError(ErrorBean error) {
                ToastUtil.show(error.getMsg());
            }
        });
    }

    /**
     * Maps the select-all state to its icon and to mIsChecked. Part selection counts as checked,
     * so the next select-all tap clears everything; any other value, such as the initial -1,
     * changes nothing.
     */
    private void judgeState() {
        //全选按钮的状态
        if (mAllCheckBtnStatus == ALL_CHECK) {//满选
            mXb_all.setImageResource(R.mipmap.has_marquee);
            mIsChecked = true;
        } else if (mAllCheckBtnStatus == NO_ALL_CHECK) {//全不选
            mXb_all.setImageResource(R.mipmap.unchecked_cart);
            mIsChecked = false;
        } else if (mAllCheckBtnStatus == PART_SELECTION) {//部分选择
            mXb_all.setImageResource(R.mipmap.part_selected);
            mIsChecked = true;
        }
    }

    /**
     * 记录选中状态变化
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void checkChangeData(CheckChangeEvent event) {
        // Selection is counted on mALLFootprintList, every loaded page, and the adapter is
        // rebound to that list.
        mAdapter.setData(mALLFootprintList);
        mAdapter.notifyDataSetChanged();
        mAllCheckBtnStatus = CheckedCount(mALLFootprintList);//显示Item的状态
        judgeState();
        setAttentionBtn();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void checkGroupChangeData(CheckGroupChangeEvent event) {
        // Same refresh as checkChangeData, run for the group-level selection event.
        mAdapter.setData(mALLFootprintList);
        mAdapter.notifyDataSetChanged();
        mAllCheckBtnStatus = CheckedCount(mALLFootprintList);//显示Item的状态
        judgeState();
        setAttentionBtn();
    }

    /**
     * Compares selected items with all items over every group. With 5 items, 2 selected give
     * PART_SELECTION, 0 give NO_ALL_CHECK and 5 give ALL_CHECK. The equality test comes first, so
     * a list with no items, where both counts are 0, gives ALL_CHECK.
     */
    private int CheckedCount(List<FootPrintListBean.ResponseBean.ListBean> footprintList) {
        int m = 0;//已选中的记录计数
        int count = 0;
        for (int position = 0; position < footprintList.size(); position++) {
            List<FootPrintListBean.ResponseBean.ListBean.HistoriesBean> historiesBeans = footprintList.get(position).getHistories();
            int k = 0;
            for (int itemPosition = 0; itemPosition < historiesBeans.size(); itemPosition++) {
                if (historiesBeans.get(itemPosition).isItemSelected()) {//判断是否是选中状态
                    k++;
                }
                count++;
            }
            m += k;
        }
        if (count == m) {//满选
            return ALL_CHECK;

        } else if (m == 0) {//全不选
            return NO_ALL_CHECK;
        } else {//部分选择
            return PART_SELECTION;
        }
    }

    /**
     * Gives every item in every loaded group the same selection, then redraws and updates the
     * delete button; mAllCheckBtnStatus must already be set by the caller, as the xb_all branch
     * does.
     */
    private void checkSelect(boolean isChecked) {
        for (int position = 0; position < mALLFootprintList.size(); position++) {
            List<FootPrintListBean.ResponseBean.ListBean.HistoriesBean> historiesBeans = mALLFootprintList.get(position).getHistories();
            for (int itemPosition = 0; itemPosition < historiesBeans.size(); itemPosition++) {
                historiesBeans.get(itemPosition).setItemSelected(isChecked);
            }
        }
        mAdapter.setData(mALLFootprintList);
        mAdapter.notifyDataSetChanged();
        setAttentionBtn();
    }

    private void setAttentionBtn() {
        // The delete button is disabled only for NO_ALL_CHECK; all, part and the empty-list
        // ALL_CHECK case leave it enabled with the bar color.
        if (mAllCheckBtnStatus == NO_ALL_CHECK) {//全不选
            mDelete_btn.setEnabled(false);
            mDelete_btn.setBackgroundColor(getResources().getColor(R.color.gray4));
        } else {//其他
            mDelete_btn.setEnabled(true);
            mDelete_btn.setBackgroundColor(getResources().getColor(R.color.color_Bar));
        }
    }

    @Override
    public void onMonthChange(int year, int month) {
        // For year Y and month 3 the header reads Y年3月, without padding.
        mCurrent_year_text.setText(year + "年" + month + "月");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem item) {
        // ITEM_ONE opens MainActivity on the home page and closes this screen, ITEM_TWO opens the
        // message list through loginLaunchActivity, and ITEM_SERVICE starts customer service.
        Intent intent = new Intent(iActivity, MainActivity.class);
        switch (item.getItemId()) {
            case ITEM_ONE:
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                startActivity(intent);
                finishActivity();
                break;
            case ITEM_TWO:
                LoginLaunchActivity(MessageListActivity.class);
                break;
            case ITEM_SERVICE:
                qiyukfStart();
                break;
            default:
                break;
        }
    }

    private void LoginLaunchActivity(Class cls) {
        iActivity.loginLaunchActivity(cls);
    }

    /**
     * 七鱼客服
     */
    public void qiyukfStart() {
        // Only constructs a QiyuManager with this activity and null; the instance is not stored.
        QiyuManager unicornManager = new QiyuManager(this, null);
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected boolean subscribeEvent() {
        // Answers true to the base class; checkChangeData and checkGroupChangeData are the
        // subscribers here.
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.footprint_layout;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected void OnActivityPause() {
    }


    @Override
    protected void OnActivityResume() {
    }

    @Override
    protected void OnActivityDestroy() {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes group clicks, so tapping a day header never collapses it and
        // unfoldList keeps every group open.
        return true;
    }

    /**
     * 拦截没有浏览记录的日期
     */
    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        // The calendar's year is not read, so a day passes when any loaded entry falls on the same
        // month and day in any year.
        int month = calendar.getMonth();
        int day = calendar.getDay();
        for (int i = 0; i < mMonthToDays.size(); i++) {
            // A date passes only when its month and day match a stored value, each stored as
            // month * 100 + day. With an empty list every date is intercepted.
            if (mMonthToDays.get(i) == month * 100 + day) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
        // Shown for intercepted dates, using the calendar's string form followed by the no-history
        // message.
        Toast.makeText(this, calendar.toString() + "还没有浏览记录", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 is the only index that starts deletion; isDelete is set first so the reload
        // rebuilds the calendar markers.
        if (position == 0) {
            isDelete = true;
            deleteBrowsingHistory();
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public void loadMore() {
        // Requests the next page for the stored date; isloadMore makes the response append to the
        // pages already loaded.
        mPage++;
        isloadMore = true;
        footprintData();
        // In edit mode the bottom bar is hidden at once; the response then also leaves edit mode.
        if (!flag) {
            mBottom_bar.setVisibility(View.GONE);
        }
    }

}
