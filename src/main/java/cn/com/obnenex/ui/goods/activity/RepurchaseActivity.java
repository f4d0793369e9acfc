/*
 * Shows a paged list of goods for repeat purchase, lets the user filter it by keyword and by SPU
 * codes, tick item variants, and send the ticked ones to the cart or straight to order submission.
 * Every reload goes through getRepurchaseListService, which reads the shared page, touchState,
 * condition, mKey and SPU flags, merges the returned page into mALLGoodsList, and then resets
 * touchState and condition. Selection state lives on the goods and item beans in mALLGoodsList,
 * and the select-all control, the counters and the action button are recomputed from those flags.
 * The selected-goods sheet works on a serialized deep copy filtered to ticked items, and both the
 * cart request and the order launch build their JSON from that copy. Keyword changes and
 * RepurchaseGoodsDeleteEvent arrive as main-thread events that trigger a reload or a recount.
 */
package cn.com.obnenex.ui.goods.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.StatusbarColorUtils;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.LocalBean.JsonRootBean;
import cn.com.obnenex.bean.Responses.AddShoppingCartListBean;
import cn.com.obnenex.bean.Responses.BugAgainListBean;
import cn.com.obnenex.bean.Responses.BugAgainSPUListBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.SpecificationsNumberBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APICartServiceModelmpl;
import cn.com.obnenex.data.remove.APIRepurchaseModelMpl;
import cn.com.obnenex.data.remove.APISpecificationsModel;
import cn.com.obnenex.event.RepurchaseGoodsDeleteEvent;
import cn.com.obnenex.event.RepurchaseSearchEvent;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.goods.adapter.GoodsSelectedLvAdapter;
import cn.com.obnenex.ui.goods.adapter.RepurchaseAdapter;
import cn.com.obnenex.ui.goods.adapter.RepurchaseSearchAdapter;
import cn.com.obnenex.ui.goods.adapter.RepurshaseSpuAdapter;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.MessageListActivity;
import cn.com.obnenex.ui.order.activity.NewSubmitOrdersActivity;
import cn.com.obnenex.view.HorizontalListView;
import cn.com.obnenex.view.MultipleStatusView;
import cn.com.obnenex.view.ToolBars.RepurchaseToolBar;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.codingending.popuplayout.PopupLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

/**
 * 复购间
 */
public class RepurchaseActivity extends BaseActivity implements View.OnClickListener, BaseRefreshListener {

    /*下面是两个按钮*/
    private TextView mSelectedItemSetupBtn;
    /**
     * Icon of the select-all control; judgeState and isSelectedCbAll choose its image among
     * checked, unchecked and partly checked.
     */
    private ImageView mAllSelect_checkbox;
    /**
     * Mirror of the select-all state set by judgeState; the all_select_layout click reads it to
     * decide whether the next tap selects or clears everything. Partial selection also sets it
     * true, so a tap from the partly checked state clears all.
     */
    private boolean mIsChecked;
    private RepurchaseActivity iActivity;
    private Gson mGson;
    private APISpecificationsModel mApiSpecificationsService;
    private RepurchaseToolBar mRepurchaseToolbar;
    private RelativeLayout mExit,//退出按钮
            mMenu,//更多按钮
            mSearchLayout;//搜索框
    private QBadgeView mCartBadgeView;
    private APICartServiceModelmpl mCartService;
    private PullToRefreshLayout mRefreshLayout;
    private ListView mRepurchaseLv;
    private MultipleStatusView mMultipleStatusView;
    public RepurchaseAdapter mAdapter;
    private TextView mSearchHint;
    /*展示全选*/
    private RelativeLayout mAllSelectLayout;
    private TextView mEmptyNoDataBtn;

    /**
     * Static, so its value carries over between instances of this screen. It starts at -1, which
     * matches none of ALL_CHECK, NO_ALL_CHECK or PART_SELECTION, so judgeState leaves the icon
     * alone until a tap assigns a real state.
     */
    private static int mAllCheckBtnStatus = -1;

    /*用于存储所有的数据*/
    private final List<BugAgainListBean.ResponseBean.GoodsBean> mALLGoodsList = new ArrayList<>();

    /*商品spu编号*/
    private List<String> mSpuList;
    /**
     * One flag per SPU code, matched by index to mSpuList; true means that code goes into the next
     * list request. The SPU grid adapter is given this same list and edits it in place, while
     * mOldSelectedPositionList holds the snapshot that cancel restores.
     */
    private List<Boolean> mSelectedPositionList;


    /*spu编号*/
    private RelativeLayout mGoodsNumberLayout;
    /*展示商品的种类和合计总钱*/
    private TextView mGoodsAmount, mSelectedNumber;
    /*每页展示条目数*/
    private final int size = 10;
    /**
     * 1-based page number sent with each list request. Refresh, search and SPU confirm reset it to
     * 1, loadMore raises it, and an empty or failed load-more lowers it again. The condition field
     * below is 1 when the next successful response must clear mALLGoodsList before adding rows,
     * and it is reset to 0 after every response.
     */
    private int page = 1;

    /*搜索的关键字*/
    private String mKey;
    /*筛选条件*/
    private int condition = 0;

    /** 底部弹出框控件 **/

    public PopupLayout mPopupLayout;
    private ListView mGoodsSelectedLv;
    private GoodsSelectedLvAdapter mGoodsSelectedLvAdapter;
    private TextView mTotalAmount, mProductVariety, mQuantity;

    /**
     * Filtered deep copy of mALLGoodsList holding only goods with ticked items; it feeds the
     * selected-goods sheet, totalize and the JSON built for the cart or the order.
     */
    private final List<BugAgainListBean.ResponseBean.GoodsBean> mNewSelectedDatas = new ArrayList<>();

    /*用于存放spu数据*/
    private final List<Boolean> mOldSelectedPositionList = new ArrayList<>();

    /**
     * SPU codes whose flag is true, rebuilt from scratch at the start of every list request and
     * passed to the service alongside the query map.
     */
    private final List<String> mNewSPUSelectedList = new ArrayList<>();

    private HorizontalListView mHorizontalLv;


    /*所有按钮状态*/
    private static final int ALL_CHECK = 0;//有商品选中
    private static final int NO_ALL_CHECK = 1; //没有商品选中
    private static final int PART_SELECTION = 2; //部分商品选中

    /*更多菜单条目*/
    private static final int ITEM_ONE = 1;
    /**
     * Menu ids compared against MenuItem.getItemId() in the pop menu listener, so they must match
     * the ids of the entries supplied by getMenuList.
     */
    private static final int ITEM_SERVICE = 2;
    private static final int ITEM_TWO = 3;


    @Override
    protected int getLayoutResId() {
        return R.layout.layout_repurchase;
    }

    /**
     * The list, refresh layout and bottom-bar views are looked up inside mMultipleStatusView
     * rather than the activity root. Refresh and load-more are both enabled so that refresh and
     * loadMore below can fire.
     */
    @Override
    protected void initView() {
        iActivity = this;
        StatusbarColorUtils.setStatusBarDarkIcon(this, true);
        mRepurchaseToolbar = (RepurchaseToolBar) findViewById(R.id.repurchase_toolbar);
        mExit = (RelativeLayout) mRepurchaseToolbar.findViewById(R.id.about_back_task);
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.multiple_status_view);
        mRefreshLayout = (PullToRefreshLayout) mMultipleStatusView.findViewById(R.id.repurchase_refresh_layout);
        mRepurchaseLv = (ListView) mMultipleStatusView.findViewById(R.id.repurchase_lv);
        mSelectedItemSetupBtn = (TextView) mMultipleStatusView.findViewById(R.id.selected_item_setup_btn);
        mAllSelect_checkbox = (ImageView) mMultipleStatusView.findViewById(R.id.all_select_btn);
        mAllSelectLayout = (RelativeLayout) mMultipleStatusView.findViewById(R.id.all_select_layout);
        mGoodsAmount = (TextView) mMultipleStatusView.findViewById(R.id.goods_amount);
        mSelectedNumber = (TextView) mMultipleStatusView.findViewById(R.id.selected_number);
        mSearchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        mGoodsNumberLayout = (RelativeLayout) findViewById(R.id.goods_number_layout);
        mHorizontalLv = (HorizontalListView) findViewById(R.id.horizontalLv);
        mSearchHint = (TextView) findViewById(R.id.search_hint);
        mMenu = (RelativeLayout) findViewById(R.id.pop_menu);

        /** 默认开启上拉加载，下拉刷新 **/
        mRefreshLayout.setCanRefresh(true);
        mRefreshLayout.setCanLoadMore(true);
    }

    /**
     * Creates the Gson instance and the specification service used later by totalize,
     * addShoppingCartService and buyNow, then starts the SPU request; the goods list itself is
     * loaded in OnActivityResume.
     */
    @Override
    protected void getData() {
        mGson = new Gson();
        mApiSpecificationsService = new APISpecificationsModel();
        mCartService = new APICartServiceModelmpl();
        mCartBadgeView = new QBadgeView(this);

        /*获取商品spu列表*/
        getRepurchaseSPUListService();


    }

    /**
     * This activity's onClick handles every tappable view, and the status view's retry reruns the
     * list request with the current page, filters and keyword.
     */
    @Override
    protected void setListener() {
        mExit.setOnClickListener(this);
        mSelectedItemSetupBtn.setOnClickListener(this);
        mRefreshLayout.setRefreshListener(this);
        mMultipleStatusView.setOnClickListener(this);
        mAllSelectLayout.setOnClickListener(this);
        mSearchLayout.setOnClickListener(this);
        mGoodsNumberLayout.setOnClickListener(this);
        mHorizontalLv.setOnClickListener(this);
        mMenu.setOnClickListener(this);


        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getRepurchaseListService();
            }
        });


    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    /**
     * Reloads the goods list on every resume. refresh, loadMore and the empty-state button call
     * this method to trigger a load.
     */
    @Override
    protected void OnActivityResume() {

        /*获取复购列表*/
        getRepurchaseListService();

    }

    /**
     * Requests SPU data with the login parameters. On success it takes the server's selection list
     * and appends one false to it and to mOldSelectedPositionList for each entry of mSpuList.
     * Errors are ignored and leave both flag lists as they were.
     */
    private void getRepurchaseSPUListService() {

        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
        APIRepurchaseModelMpl mRepurchaseModelMpl = new APIRepurchaseModelMpl();
        TypeToken<BugAgainSPUListBean> typeToken = new TypeToken<BugAgainSPUListBean>() {
        };
        mRepurchaseModelMpl.bugAgainSPUListService(iActivity, loginThreeElements, typeToken, new HttpCallBack<BugAgainSPUListBean>() {
            @Override
            public void businessSuccess(BugAgainSPUListBean result) {

                mSelectedPositionList = result.getResponse().getSelectedPositionList();
                Boolean mB = false;
                for (int i = 0; i < mSpuList.size(); i++) {
                    mSelectedPositionList.add(mB);
                    mOldSelectedPositionList.add(mB);
                }

            }

            @Override
            public void businessError(ErrorBean error) {

            }
        });

    }

    @Override
    public boolean isActivitySlideBack() {
        return false;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.repurchase_backround;
    }

    @Override
    protected void setNetworkChanged(int networkTag) {

    }

    @Override
    protected void keyDown() {

    }

    /*复购商品查询*/
    private void getRepurchaseListService() {
        // Builds the query from the login parameters plus page and size, the chosen SPU codes and
        // an optional keyword. The callback settles the paging state: condition 1 clears
        // mALLGoodsList first, new rows are appended, and page steps back after an empty or failed
        // load-more so the same page is requested next time. Every outcome stops both refresh
        // animations and resets touchState to PULL_STATE and condition to 0.
        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
        APIRepurchaseModelMpl mRepurchaseModelMpl = new APIRepurchaseModelMpl();
        TypeToken<BugAgainListBean> typeToken = new TypeToken<BugAgainListBean>() {
        };

        loginThreeElements.put("page", String.valueOf(page));
        loginThreeElements.put("size", String.valueOf(size));

        /*清空上一次的数据*/
        mNewSPUSelectedList.clear();


        /*这里判断条件，如果用户选中那个spu，我们就获取那个spu的对应商品*/
        if (mSpuList != null) {
            // Indexes of mSpuList and mSelectedPositionList must line up; with codes [A, B, C] and
            // flags [true, false, true], the request carries [A, C].
            for (int i = 0; i < mSpuList.size(); i++) {
                if (mSelectedPositionList.get(i)) {
                    mNewSPUSelectedList.add(mSpuList.get(i));
                }
            }
        }

        // An empty or null keyword leaves the keyWord key out of the query map entirely.
        if (mKey != null && mKey.length() > 0) {
            loginThreeElements.put("keyWord", mKey);
        }
        mRepurchaseModelMpl.bugAgainListService(iActivity, mNewSPUSelectedList, loginThreeElements, typeToken, new HttpCallBack<BugAgainListBean>() {
            @Override
            public void businessSuccess(BugAgainListBean result) {

                List<BugAgainListBean.ResponseBean.GoodsBean> data = result.getResponse().getGoods();
                // Set to 1 by a search event or an SPU confirm; the old rows are dropped so the
                // new page-1 rows replace them rather than being appended.
                if (condition == 1) {
                    mALLGoodsList.clear();
                }
                if (data != null && data.size() != 0) {
                    // ifExistData comes from RepurchaseAdapter. When an adapter exists and it
                    // returns false, rows are appended only during load-more. Otherwise a new
                    // adapter is built over mALLGoodsList, which is appended to rather than
                    // replaced, and the content view is shown.
                    if (mAdapter != null && !mAdapter.ifExistData()) {

                        if (touchState == MORE_STATE) {
                            mALLGoodsList.addAll(data);
                            mAdapter.setData(mALLGoodsList);
                        }

                    } else {
                        mMultipleStatusView.showContent();
                        mAdapter = new RepurchaseAdapter(iActivity);
                        mALLGoodsList.addAll(data);
                        mAdapter.setData(mALLGoodsList);
                        mRepurchaseLv.setAdapter(mAdapter);
                    }
                } else {
                    // Example: loadMore raised page from 2 to 3 and page 3 came back empty, so
                    // page returns to 2 and the next pull-up asks for 3 again. Without an adapter,
                    // or when ifExistData is true, the empty view is shown instead.
                    if (mAdapter != null && !mAdapter.ifExistData()) {
                        if (touchState == MORE_STATE) {
                            page--;
                        }
                    } else {
                        mMultipleStatusView.showEmpty();

                    }
                }

                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                touchState = PULL_STATE;
                condition = 0;
            }

            @Override
            public void businessError(ErrorBean error) {
                // The error view is shown even when rows are already loaded, and a load-more rolls
                // page back as in the empty case.
                mMultipleStatusView.showError();
                if (touchState == MORE_STATE) {
                    page--;
                }
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                touchState = PULL_STATE;
                condition = 0;

            }
        });

    }

    /**
     * touchState tells the response handler whether the request came from a pull-up; MORE_STATE
     * allows appending to an existing adapter and triggers the page rollback. SEARCH_STAUTS has
     * the value 1 that the response handler tests condition against.
     */
    private final static int MORE_STATE = 2;
    private final static int PULL_STATE = 1;
    private int touchState;
    private final static int SEARCH_STAUTS = 1;

    /*接收搜索事件*/
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getRepurchaseSearchEvent(RepurchaseSearchEvent event) {
        // Stores the keyword and shows it in the horizontal strip, or brings back the hint text
        // when the keyword is empty. Either way the list restarts from page 1 with condition set,
        // so the rows are replaced rather than appended.
        mKey = event.getmKeyword();
        /*没有关键字，恢复常态*/
        if (mKey == null || mKey.length() == 0) {
            mHorizontalLv.setVisibility(View.GONE);
            mSearchHint.setVisibility(View.VISIBLE);
        } else {
            RepurchaseSearchAdapter adapter = new RepurchaseSearchAdapter(iActivity, event.getmKeyword());
            mHorizontalLv.setAdapter(adapter);
            mSearchHint.setVisibility(View.GONE);
            mHorizontalLv.setVisibility(View.VISIBLE);
        }
        condition = SEARCH_STAUTS;
        page = 1;
        getRepurchaseListService();

    }

    /**
     * For the select-all control, judgeState runs before checkSelect so that checkSelect receives
     * the updated mIsChecked. From unchecked a tap selects everything; from checked or partial a
     * tap clears everything.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            /*返回*/
            case R.id.about_back_task:
                finishActivity();
                break;
            /*全选*/
            case R.id.all_select_layout:
                if (!mIsChecked) {
                    mAllCheckBtnStatus = ALL_CHECK;
                    judgeState();
                } else {
                    mAllCheckBtnStatus = NO_ALL_CHECK;
                    judgeState();
                }
                checkSelect(mIsChecked);
                break;
            /*修复无数据状态*/
            case R.id.empty_no_data_btn:
                // Calls the resume hook directly, reloading with the current page, filters and
                // keyword.
                OnActivityResume();
                break;
            /*spu编号*/
            case R.id.goods_number_layout:
                // Without any SPU codes there is nothing to pick, so a toast is shown and the
                // sheet stays closed.
                if (mSpuList == null || mSpuList.size() == 0) {
                    ToastUtil.show("没有spu编号数据");
                    return;
                }
                showSPUDialog();
                break;
            case R.id.search_layout:
            case R.id.horizontalLv:
                // The search screen is opened with no extras; in this class mKey changes only in
                // getRepurchaseSearchEvent.
                intent.setClass(this, RepurchaseSearchActivity.class);
                startActivity(intent);
                break;

            /*展示选择的商品*/
            case R.id.selected_item_setup_btn:
                showGoodsSelectedDialog();
                break;
            case R.id.pop_menu:
                DropPopMenu popMenu = new DropPopMenu(iActivity);
                popMenu.setTriangleIndicatorViewColor(Color.WHITE);
                popMenu.setIsShowIcon(true);
                popMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
                popMenu.setItemTextColor(Color.BLACK);
                popMenu.setOnItemClickListener(new DropPopMenu.OnItemClickListener() {
                    // Created once per menu instance; the home item puts display_home under
                    // MainActivity.DISPLAY_PAGE, starts MainActivity and closes this screen.
                    final Intent intent = new Intent(iActivity, MainActivity.class);

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem menuItem) {

                        switch (menuItem.getItemId()) {
                            /*返回首页*/
                            case ITEM_ONE:
                                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                                startActivity(intent);
                                finishActivity();
                                break;
                            /*客服*/
                            case ITEM_SERVICE:
                                qiyukfStart();
                                break;
                            /*消息*/
                            case ITEM_TWO:
                                iActivity.loginLaunchActivity(MessageListActivity.class);
                                break;
                        }
                    }
                });

                // The entries' ids are matched in the switch above, and the menu is anchored to
                // the more button.
                popMenu.setMenuList(iActivity.getMenuList());
                popMenu.show(mMenu);
                break;
            default:
                break;
        }
    }

    /**
     * 七鱼客服
     */
    public void qiyukfStart() {
        // The manager instance is not stored; whatever it does happens in its constructor, called
        // with this activity and a null second argument.
        new QiyuManager(iActivity, null);

    }

    /*显示spu编号数据*/
    private void showSPUDialog() {
        // Opens a bottom popup of SPU codes over repurchase_layout. Taps toggle flags in
        // mSelectedPositionList directly. Cancel restores the flags from mOldSelectedPositionList,
        // while confirm saves them as the new snapshot and reloads from page 1 with the rows
        // replaced.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.repurshase_spu_layout, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        // A colour value of 0 is fully transparent, so the popup gets a see-through background
        // drawable.
        ColorDrawable dw = new ColorDrawable(0000);
        window.setBackgroundDrawable(dw);
        window.setOutsideTouchable(false);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation((View) findViewById(R.id.repurchase_layout), Gravity.BOTTOM, 0, 0);
        GridView gridView = (GridView) view.findViewById(R.id.parameter_lv);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        Button confirmBtn = (Button) view.findViewById(R.id.confirm_btn);
        // The adapter receives the same list objects, so flag changes made in the item listener
        // appear after notifyDataSetChanged without any copying.
        final RepurshaseSpuAdapter adapter = new RepurshaseSpuAdapter(iActivity, mSpuList, mSelectedPositionList);
        gridView.setAdapter(adapter);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo: the flags return to the values stored by the last confirm or by the SPU
                // load.
                mSelectedPositionList.clear();
                mSelectedPositionList.addAll(mOldSelectedPositionList);
                window.dismiss();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                condition = SEARCH_STAUTS;
                page = 1;
                mOldSelectedPositionList.clear();
                mOldSelectedPositionList.addAll(mSelectedPositionList);
                getRepurchaseListService();
                window.dismiss();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mSelectedPositionList.get(position)) {
                    mSelectedPositionList.set(position, false);
                } else {
                    mSelectedPositionList.set(position, true);
                }

                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Sets the goods flag and every item's colorSelected to the given value across all loaded
     * goods, then refreshes the list, the action button and the counters. mAdapter must already
     * exist, which holds once a list response has created it.
     */
    public void checkSelect(boolean isSelected) {
        for (int i = 0; i < mALLGoodsList.size(); i++) {
            mALLGoodsList.get(i).setGoodsSelected(isSelected);
            List<BugAgainListBean.ResponseBean.GoodsBean.ItemsBean> itemsBeans = mALLGoodsList.get(i).getItems();
            for (int j = 0; j < itemsBeans.size(); j++) {
                itemsBeans.get(j).setColorSelected(isSelected);
            }
        }
        mAdapter.notifyDataSetChanged();

        setAttentionBtn();

        getSelectedTotal();
    }

    /**
     * Applies mAllCheckBtnStatus to the icon and to mIsChecked; any other value, such as the
     * initial -1, changes nothing.
     */
    private void judgeState() {
        if (mAllCheckBtnStatus == ALL_CHECK) {
            mAllSelect_checkbox.setImageResource(R.mipmap.has_marquee);
            mIsChecked = true;

        } else if (mAllCheckBtnStatus == NO_ALL_CHECK) {
            mAllSelect_checkbox.setImageResource(R.mipmap.unchecked_cart);
            mIsChecked = false;

        } else if (mAllCheckBtnStatus == PART_SELECTION) {
            mAllSelect_checkbox.setImageResource(R.mipmap.part_selected);
            mIsChecked = true;

        }

    }

    /**
     * Counts ticked items and the goods that own them, then writes both numbers to the bottom bar.
     * A goods is counted when its id differs from the last counted id; with goods 5 holding two
     * ticked items and goods 8 holding one, goodsTotal is 2 and selectedTotal is 3.
     */
    public void getSelectedTotal() {
        int goodsTotal = 0;
        int selectedTotal = 0;
        int tempGoodsID = 0;
        for (int i = 0; i < mALLGoodsList.size(); i++) {
            List<BugAgainListBean.ResponseBean.GoodsBean.ItemsBean> itemsBeans = mALLGoodsList.get(i).getItems();
            for (int j = 0; j < itemsBeans.size(); j++) {
                int goodsID = mALLGoodsList.get(i).getGoodsId();

                boolean isSelected = itemsBeans.get(j).isColorSelected();
                if (isSelected) {
                    if (goodsID != tempGoodsID) {
                        goodsTotal++;
                        tempGoodsID = goodsID;

                    }
                    selectedTotal++;

                }
            }
        }

        mGoodsAmount.setText(String.valueOf(goodsTotal));
        mSelectedNumber.setText(String.valueOf(selectedTotal));


    }

    /*判断全选按钮的状态*/
    public void isSelectedCbAll() {
        // Scans all items. Seeing both kinds gives the partial icon, only ticked items give the
        // checked icon, and only unticked items give the unchecked icon. With no items at all
        // neither flag is set and the icon stays unchanged. mIsChecked and mAllCheckBtnStatus are
        // not updated here.
        boolean isSelected = false;
        boolean isNoSelected = false;
        for (int i = 0; i < mALLGoodsList.size(); i++) {
            List<BugAgainListBean.ResponseBean.GoodsBean.ItemsBean> itemsBeans = mALLGoodsList.get(i).getItems();
            for (int j = 0; j < itemsBeans.size(); j++) {

                boolean mB = itemsBeans.get(j).isColorSelected();
                if (mB) {
                    isSelected = true;
                } else {
                    isNoSelected = true;
                }

            }
        }
        if (isSelected && isNoSelected) {
            /*有一些选中*/
            mAllSelect_checkbox.setImageResource(R.mipmap.part_selected);
        } else if (isSelected) {
            /*全部选中*/
            mAllSelect_checkbox.setImageResource(R.mipmap.has_marquee);
        } else if (isNoSelected) {
            /*未选中*/
            mAllSelect_checkbox.setImageResource(R.mipmap.unchecked_cart);
        }

    }

    /*设置关注按钮与选中颜色或配件的关系*/
    public void setAttentionBtn() {
        // Enables and colours the action button as soon as one ticked item is found, then returns.
        // Each unticked item before that disables it, so a full scan with no ticks ends disabled;
        // with no items the button is left untouched.
        for (int i = 0; i < mALLGoodsList.size(); i++) {
            List<BugAgainListBean.ResponseBean.GoodsBean.ItemsBean> itemsBeans = mALLGoodsList.get(i).getItems();
            for (int j = 0; j < itemsBeans.size(); j++) {
                boolean mB = itemsBeans.get(j).isColorSelected();
                if (mB) {
                    /*只要有一条是选中状态，我们就让按钮亮起来*/
                    mSelectedItemSetupBtn.setEnabled(true);
                    mSelectedItemSetupBtn.setBackgroundColor(getResources().getColor(R.color.color_Bar));
                    return;
                } else {
                    /*否则就让按钮不可点击*/
                    mSelectedItemSetupBtn.setEnabled(false);
                    mSelectedItemSetupBtn.setBackgroundColor(getResources().getColor(R.color.gray4));
                }
            }
        }

    }

    /**
     * Clears the data from the last sheet, shows the selected-goods sheet from the bottom, fills
     * mNewSelectedDatas with the filtered copy, then calls totalize, whose response fills the
     * summary texts and attaches the list adapter.
     */
    private void showGoodsSelectedDialog() {
        /*先清理上一次缓存的数据*/
        if (mNewSelectedDatas != null) {
            mNewSelectedDatas.clear();
        }
        View view = View.inflate(iActivity, R.layout.show_goods_selected_dialog_layout, null);
        // A new PopupLayout and list adapter are created each time the sheet opens, and the fields
        // are overwritten so later callbacks reach the current sheet.
        mPopupLayout = PopupLayout.init(iActivity, view);
        mTotalAmount = (TextView) view.findViewById(R.id.total_amount);
        mProductVariety = (TextView) view.findViewById(R.id.product_variety);
        mQuantity = (TextView) view.findViewById(R.id.quantity);
        Button addCart = (Button) view.findViewById(R.id.add_cart);
        Button buyNow = (Button) view.findViewById(R.id.buy_now);
        ImageView deleteDialogBtn = (ImageView) view.findViewById(R.id.delete_dialog_btn);
        mPopupLayout.setUseRadius(true);
        mPopupLayout.show(PopupLayout.POSITION_BOTTOM);

        mGoodsSelectedLv = (ListView) view.findViewById(R.id.goods_selected_list);
        mGoodsSelectedLvAdapter = new GoodsSelectedLvAdapter(iActivity);

        /*获取已经选中的商品*/
        mNewSelectedDatas.addAll(processingSelectedData());

        /*统计选择商品汇总数据*/
        totalize();

        deleteDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupLayout.dismiss();
            }
        });

        addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addShoppingCartService();
            }
        });

        /*立即购买*/
        buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                buyNow();

            }
        });


    }

    /*添加购物车*/
    private void addShoppingCartService() {

        // Posts the selected product ids and quantities as JSON with osType set to android. On
        // success the sheet closes and the toast reports the number of JSON entries, one per
        // selected item. On error the server message is shown and the sheet stays open.
        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
        loginThreeElements.put("osType", "android");
        ArrayList<JsonRootBean> addShoppingCartList = AddTheItemToTheShoppingCart();
        String jsonString = mGson.toJson(addShoppingCartList);
        TypeToken<AddShoppingCartListBean> typeToken = new TypeToken<AddShoppingCartListBean>() {
        };
        mApiSpecificationsService.addShoppingCartV3(iActivity, loginThreeElements, jsonString, typeToken, new HttpCallBack<AddShoppingCartListBean>() {
            @Override
            public void businessSuccess(AddShoppingCartListBean result) {
                mPopupLayout.dismiss();
                ToastUtils.show(iActivity, "成功添加" + addShoppingCartList.size() + "种商品到购物车");

            }

            @Override
            public void businessError(ErrorBean error) {
                ToastUtil.show(error.getMsg());


            }
        });

    }

    /**
     * Passes the same JSON to NewSubmitOrdersActivity under the json extra, with state set to
     * goodsColorChoices, then closes this screen; no server call is made here.
     */
    private void buyNow() {
        ArrayList<JsonRootBean> addShoppingCartList = AddTheItemToTheShoppingCart();

        String jsonString = mGson.toJson(addShoppingCartList);

        Intent intent = new Intent(iActivity, NewSubmitOrdersActivity.class);
        intent.putExtra("state", "goodsColorChoices");
        intent.putExtra("json", jsonString);
        iActivity.startActivity(intent);
        finishActivity();
    }

    /*添加到购物车的数据处理*/
    private ArrayList<JsonRootBean> AddTheItemToTheShoppingCart() {

        // Produces one entry per item in mNewSelectedDatas, holding its product id and quantity.
        // Because processingSelectedData has already removed unticked items, two goods with two
        // and one ticked items give three entries.
        ArrayList<JsonRootBean> addShoppingCartList = new ArrayList<>();

        for (int i = 0; i < mNewSelectedDatas.size(); i++) {
            List<BugAgainListBean.ResponseBean.GoodsBean.ItemsBean> itemsBeans = mNewSelectedDatas.get(i).getItems();
            for (int j = 0; j < itemsBeans.size(); j++) {
                double amountSeelcted = itemsBeans.get(j).getQuantity();
                JsonRootBean rootBean = new JsonRootBean();
                rootBean.setProductId(itemsBeans.get(j).getProductId());
                rootBean.setQuantity(amountSeelcted);
                addShoppingCartList.add(rootBean);
            }

        }
        return addShoppingCartList;
    }

    /*接收减少加入事件*/
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getRepurchaseGoodsDeleteEvent(RepurchaseGoodsDeleteEvent event) {
        // Recomputes the sheet totals from whatever mNewSelectedDatas holds at this moment.
        totalize();

    }

    /**
     * Sends every item of mNewSelectedDatas as an id and quantity to cartBeforeAddEditQuantity and
     * shows the returned piece count and total price. The goods count is computed locally, and the
     * list adapter is attached only on success. Errors are ignored, so the summary and the list
     * stay unfilled.
     */
    public void totalize() {

        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();

        ArrayList<JsonRootBean> rooBeans = new ArrayList<>();

        for (int i = 0; i < mNewSelectedDatas.size(); i++) {
            List<BugAgainListBean.ResponseBean.GoodsBean.ItemsBean> itemsBeans = mNewSelectedDatas.get(i).getItems();
            for (int j = 0; j < itemsBeans.size(); j++) {

                JsonRootBean bean = new JsonRootBean();
                int id = mNewSelectedDatas.get(i).getItems().get(j).getProductId();
                double quantity = mNewSelectedDatas.get(i).getItems().get(j).getQuantity();
                bean.setProductId(id);
                bean.setQuantity(quantity);
                rooBeans.add(bean);

            }
        }
        String toJson = mGson.toJson(rooBeans);

        TypeToken<SpecificationsNumberBean> typeToken = new TypeToken<SpecificationsNumberBean>() {
        };
        mApiSpecificationsService.cartBeforeAddEditQuantity(iActivity, loginThreeElements, toJson, typeToken, new HttpCallBack<SpecificationsNumberBean>() {
            @Override
            public void businessSuccess(SpecificationsNumberBean result) {

                int totalKind = result.getResponse().getTotalKind();
                double totalMoney = result.getResponse().getTotalPrice();
                int selectedTotal = 0;
                for (int i = 0; i < mNewSelectedDatas.size(); i++) {
                    List<BugAgainListBean.ResponseBean.GoodsBean.ItemsBean> itemsBeans = mNewSelectedDatas.get(i).getItems();
                    for (int j = 0; j < itemsBeans.size(); j++) {
                        boolean mB = itemsBeans.get(j).isColorSelected();
                        if (mB) {
                            selectedTotal++;
                            // The break makes each goods add at most one, however many of its
                            // items are ticked.
                            break;
                        }
                    }
                }

                mQuantity.setText("包含" + totalKind + "件");
                mTotalAmount.setText(String.valueOf(NumericalValueUtil.getReservedValue(totalMoney)));
                mProductVariety.setText("共" + selectedTotal + "种商品,");
                mGoodsSelectedLvAdapter.setData(mNewSelectedDatas);
                mGoodsSelectedLv.setAdapter(mGoodsSelectedLvAdapter);


            }

            @Override
            public void businessError(ErrorBean error) {

            }
        });

    }

    /*过滤已经选择的数据*/
    private List<BugAgainListBean.ResponseBean.GoodsBean> processingSelectedData() {
        // Works on a deep copy so that removing unticked items never touches mALLGoodsList or the
        // main list. If copying fails, the exception is printed and an empty list is returned, so
        // the sheet shows nothing.
        List<BugAgainListBean.ResponseBean.GoodsBean> deepCopyGoodsList = new ArrayList<>();
        try {
            deepCopyGoodsList = deepCopy(mALLGoodsList);
        } catch (Exception e) {

            e.printStackTrace();
        }

        for (int i = 0; i < deepCopyGoodsList.size(); i++) {
            List<BugAgainListBean.ResponseBean.GoodsBean.ItemsBean> itemsBeans = deepCopyGoodsList.get(i).getItems();
            for (int j = 0; j < itemsBeans.size(); j++) {
                boolean mB = itemsBeans.get(j).isColorSelected();
                if (!mB) {
                    // j-- keeps the index on the element that slid into the removed slot; for
                    // items [ticked, unticked, unticked, ticked] the loop removes index 1 twice
                    // and keeps two items.
                    itemsBeans.remove(j);
                    j--;
                }
            }

        }
        for (int i = 0; i < deepCopyGoodsList.size(); i++) {
            List<BugAgainListBean.ResponseBean.GoodsBean.ItemsBean> itemsBeans = deepCopyGoodsList.get(i).getItems();
            if (itemsBeans.size() == 0) {
                // Goods left with no items are dropped, using the same index step-back as above.
                deepCopyGoodsList.remove(i);
                i--;
            }
        }

        return deepCopyGoodsList;
    }

    /*通过序列化深拷贝列表*/
    private <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        // Round-trips the list through Java serialization in memory to get independent copies of
        // the goods and item beans. Every element and nested object must be Serializable, or the
        // exception is thrown to the caller.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        @SuppressWarnings("unchecked")
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }


    /*下拉刷新*/
    @Override
    public void refresh() {
        // Pull-down: the value 1 equals PULL_STATE, page returns to 1, and the load runs through
        // OnActivityResume. condition stays 0, so this path does not clear mALLGoodsList.
        touchState = 1;
        page = 1;
        OnActivityResume();
    }

    /*上拉加载*/
    @Override
    public void loadMore() {
        // Pull-up asks for the next page; if that page comes back empty or the request fails, the
        // response handler steps page back.
        touchState = MORE_STATE;
        page++;
        OnActivityResume();
    }
}
