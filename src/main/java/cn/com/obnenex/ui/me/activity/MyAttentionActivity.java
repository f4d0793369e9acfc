/*
 * Shows the member's followed goods in a paged, pull-to-refresh list and lets them unfollow
 * several at once. getData fetches one page of ten items. The state field then decides whether the
 * reply replaces mAllList (REFRESH) or is appended to it (LOADMORE), so each caller sets state and
 * mPage before calling it. The flag field switches between browse mode, where a row opens the
 * goods detail, and edit mode, where the bottom bar with select-all and unfollow is shown. Row
 * selection changes arrive as a CheckChangeEvent, after which CheckedCount, judgeState and
 * setAttentionBtn recompute the select-all icon and the unfollow button from mAllList.
 */
package cn.com.obnenex.ui.me.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.AnimationUtils.AnimationUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.MemberFavoriteDeleteFavoriteBean;
import cn.com.obnenex.bean.Responses.MyAttentionBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIMyAttentionModelmpl;
import cn.com.obnenex.event.CheckChangeEvent;
import cn.com.obnenex.event.MemberFavoriteDeleteFavoriteEvent;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.MessageListActivity;
import cn.com.obnenex.ui.main.activity.SearchActivity;
import cn.com.obnenex.ui.me.adapter.MyAttentionListAdapter;
import cn.com.obnenex.view.CancelAttentionDialog;
import cn.com.obnenex.view.MultipleStatusView;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * @description:我的关注
 */
public class MyAttentionActivity extends BaseActivity implements View.OnClickListener, DropPopMenu.OnItemClickListener {

    /**
     * Menu item ids compared in onItemClick: 1 opens the home page and 3 opens the message list;
     * ITEM_SERVICE (2) sits between them.
     */
    private static final int ITEM_ONE = 1;
    private static final int ITEM_TWO = 3;
    //专属客服
    private static final int ITEM_SERVICE = 2;
    //当前页数
    private int mPage = 1;
    //每页显示的条数
    private final String size = "10";
    /**
     * Select-all state, one of ALL_CHECK, NO_ALL_CHECK or PART_SELECTION once computed; -1 matches
     * no case in judgeState, so the icon keeps its initial unchecked image. Being static, the
     * value is shared by all instances of this activity.
     */
    private static int mAllCheckBtnStatus = -1;
    private static final int ALL_CHECK = 0;
    private static final int NO_ALL_CHECK = 1;
    private static final int PART_SELECTION = 2;
    private MyAttentionListAdapter mMyAttentionListAdapter;
    //返回箭头
    private RelativeLayout mNext;
    //关注列表
    private ListView myAttentionListView;
    //编辑
    private TextView mCompile;
    private MyAttentionActivity mActivity;
    private MultipleStatusView mMultipleStatusView;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Set by the refresh and load-more listeners and read later inside the getData callback; its
     * default 0 equals REFRESH, so a first load replaces the list.
     */
    private int state;
    private final int LOADMORE = 1;
    private final int REFRESH = 0;
    /**
     * Every loaded page in order; the adapter, the selection helpers and the unfollow request all
     * index into this list, so positions here match ListView positions.
     */
    List<MyAttentionBean.ResponseBean.ResultListBean> mAllList = new ArrayList<>();
    /**
     * true means browse mode and false means edit mode; each successfully refreshed page resets it
     * to true.
     */
    private boolean flag = true;
    //搜索
    private ImageView mSearch;
    //底部栏
    private LinearLayout mBottomBar;
    //全选按钮
    private ImageView mXbAll;
    //是否选中
    private boolean mIsChecked;
    //popmenu
    private RelativeLayout mMenu;
    //右上角具体img
    private ImageView mPopMenuImage;
    private boolean isClicked;
    private Button mCancelAttention;


    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.my_attention_layout;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    @Override
    protected void setNetworkChanged(int networkState) {

    }

    @Override
    protected void initView() {
        mActivity = this;
        //刷新控件
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.multiple_status_view);
        pullToRefreshLayout = (PullToRefreshLayout) mMultipleStatusView.findViewById(R.id.scroll_view);
        pullToRefreshLayout.setCanLoadMore(true);
        //编辑
        mCompile = (TextView) findViewById(R.id.compile);
        //搜索
        mSearch = (ImageView) findViewById(R.id.search_button);
        //右上角数据
        mMenu = (RelativeLayout) findViewById(R.id.pop_menu);
        mPopMenuImage = (ImageView) findViewById(R.id.pop_menu_image);
        //返回箭头
        mNext = (RelativeLayout) findViewById(R.id.back_task);
        //关注列表控件
        myAttentionListView = (ListView) mMultipleStatusView.findViewById(R.id.my_attention_list);
        //底部栏
        mBottomBar = (LinearLayout) mMultipleStatusView.findViewById(R.id.bottom_bar);
        //底部取消关注按钮
        mCancelAttention = (Button) mMultipleStatusView.findViewById(R.id.cancel_attention);
        // 全选按钮
        mXbAll = (ImageView) mMultipleStatusView.findViewById(R.id.xb_all);
        // The select-all icon starts unchecked, matching mIsChecked's default of false.
        mXbAll.setImageResource(R.mipmap.unchecked_cart);
    }

    @Override
    protected void getData() {
        showProgressDialog();
        // Request parameters start from the login elements and add the 1-based page number and the
        // fixed page size; for example, after two load-mores the request carries page=3 and
        // size=10.
        Map<String, String> elements = new LoginIdentification().getLoginThreeElements();
        elements.put("page", String.valueOf(mPage));
        elements.put("size", size);
        new APIMyAttentionModelmpl().memberFavoriteList(mActivity, elements, new TypeToken<MyAttentionBean>() {
        }, new HttpCallBack<MyAttentionBean>() {
            @Override
            public void businessSuccess(final MyAttentionBean data) {
                // A non-empty page shows the list; an empty or null result list goes to the else
                // branch, which treats paging and refresh differently.
                if (data.getResponse().getResultList() != null && data.getResponse().getResultList().size() != 0) {
                    myAttentionListView.setVisibility(View.VISIBLE);
                    mCompile.setVisibility(View.VISIBLE);
                    mSearch.setVisibility(View.VISIBLE);
                    mMultipleStatusView.showContent();
                    List<MyAttentionBean.ResponseBean.ResultListBean> resultList = data.getResponse().getResultList();
                    switch (state) {
                        case REFRESH:
                            // A refresh discards earlier pages and leaves edit mode, so the new
                            // list is shown in browse mode with the bottom bar hidden.
                            mAllList.clear();
                            flag = true;
                            //初始化编辑状态
                            mCompile.setText("编辑");
                            mBottomBar.setAnimation(AnimationUtil.moveToViewBottom());
                            mBottomBar.setVisibility(View.GONE);

                            mAllList.addAll(resultList);
                            //判断全选按钮的状态
                            mAllCheckBtnStatus = CheckedCount(mAllList);
                            judgeState();
                            // A new adapter is built on each refresh; the load-more branch relies
                            // on this instance already existing.
                            mMyAttentionListAdapter = new MyAttentionListAdapter(mActivity);
                            mMyAttentionListAdapter.setData(mAllList);
                            myAttentionListView.setAdapter(mMyAttentionListAdapter);
                            mMyAttentionListAdapter.notifyDataSetChanged();
                            break;
                        case LOADMORE:
                            mAllList.addAll(resultList);
                            mMyAttentionListAdapter.notifyDataSetChanged();
                            break;
                    }
                    dismissProgressDialog();
                    // Both spinners are stopped because the same callback serves refresh and load
                    // more.
                    pullToRefreshLayout.finishRefresh();
                    pullToRefreshLayout.finishLoadMore();
                } else {
                    if (state == LOADMORE) {
                        if (mAllList.size() >= 0) {
                            pullToRefreshLayout.finishLoadMore();
                        }
                    } else {
                        // An empty first page switches to the empty view and hides the edit and
                        // search buttons, since there is nothing to operate on.
                        pullToRefreshLayout.finishRefresh();
                        pullToRefreshLayout.finishLoadMore();
                        mCompile.setVisibility(View.GONE);
                        mSearch.setVisibility(View.GONE);
                        myAttentionListView.setVisibility(View.GONE);
                        mMultipleStatusView.showEmpty();
                    }
                    dismissProgressDialog();
                }

            }

            @Override
            public void businessError(ErrorBean errorBean) {
                // Any business error replaces the content with the error view, whose retry button
                // calls getData again with the current state and mPage.
                myAttentionListView.setVisibility(View.GONE);
                mCompile.setVisibility(View.GONE);
                mSearch.setVisibility(View.GONE);
                mMultipleStatusView.showError();
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                dismissProgressDialog();
                ToastUtils.show(mActivity, errorBean.getMsg());
            }
        });
    }


    @Override
    protected void setListener() {
        mMenu.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mCompile.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mCancelAttention.setOnClickListener(this);
        mXbAll.setOnClickListener(this);
        //刷新
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // state and mPage must be set before getData because the callback reads them when
                // the reply arrives.
                state = REFRESH;
                mPage = 1;
                getData();
                // In edit mode the bottom bar is hidden right away; flag itself is reset only when
                // the refreshed page succeeds.
                if (!flag) {
                    mBottomBar.setAnimation(AnimationUtil.moveToViewBottom());
                    mBottomBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void loadMore() {
                // Advances to the next page and appends it; in edit mode the bottom bar is hidden
                // but flag stays false.
                mPage++;
                state = LOADMORE;
                getData();
                if (!flag) {
                    mBottomBar.setAnimation(AnimationUtil.moveToViewBottom());
                    mBottomBar.setVisibility(View.GONE);
                }
            }

        });

        //点击商品详情回调
        myAttentionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows open goods details only in browse mode; in edit mode a tap does nothing
                // here.
                if (flag) {
                    //非编辑状态
                    Intent intent;
                    // isFabric picks between the fabric and bulk-cargo detail screens; both
                    // receive the goodsId as a string extra.
                    if (mAllList.get(position).isFabric()) {
                        intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
                    } else {
                        intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
                    }
                    intent.putExtra("goodsId", String.valueOf(mAllList.get(position).getGoodsId()));
                    startActivity(intent);
                }
            }
        });

        // 重试点击
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }


    @Override
    public boolean isActivitySlideBack() {
        // The slide-back gesture closes the screen through finishActivity and reports it as
        // handled by returning true.
        finishActivity();
        return true;
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_task:
                //返回按钮
                finishActivity();
                break;

            case R.id.compile:
                //编辑/完成
                if (mAllList.size() != 0) {
                    //点击编辑状态改变
                    flag = !flag;
                    // Leaving edit mode slides the bottom bar out and passes false to the
                    // adapter's isShow; entering slides it in and passes true.
                    if (flag) {
                        mCompile.setText("编辑");
                        mBottomBar.setAnimation(AnimationUtil.moveToViewBottom());
                        mBottomBar.setVisibility(View.GONE);
                        mMyAttentionListAdapter.isShow(false);
                    } else {
                        mCompile.setText("完成");
                        mBottomBar.setAnimation(AnimationUtil.moveToViewLocation());
                        mBottomBar.setVisibility(View.VISIBLE);
                        mMyAttentionListAdapter.isShow(true);
                    }
                } else {
                    ToastUtils.show(mActivity, "没有商品可以操作");
                }
                break;

            case R.id.xb_all:
                //全选事件
                if (!mIsChecked) {
                    mAllCheckBtnStatus = ALL_CHECK;
                    judgeState();
                } else {
                    mAllCheckBtnStatus = NO_ALL_CHECK;
                    judgeState();
                }
                // judgeState has just updated mIsChecked, so this applies the new value to every
                // row.
                checkSelect(mIsChecked);
                break;

            case R.id.cancel_attention:
                //取消关注
                CancelAttentionDialog cancelAttentionDialog = new CancelAttentionDialog(mActivity);
                cancelAttentionDialog.show();
                // Only a click on confirm_layout in the dialog sends the unfollow request; other
                // dialog views are ignored here.
                cancelAttentionDialog.setOnCancelAttentionClickListener(new CancelAttentionDialog.setOnCancelAttentionClickListener() {
                    @Override
                    public void OnCancelAttentionClick(CancelAttentionDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.confirm_layout:
                                //确认
                                SelectedCancelAttention();
                                break;
                        }
                    }
                });
                break;

            case R.id.pop_menu:
                //右上角弹出框
                DropPopMenu dropPopMenu = new DropPopMenu(mActivity);
                dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
                dropPopMenu.setIsShowIcon(true);
                dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
                dropPopMenu.setItemTextColor(Color.BLACK);
                dropPopMenu.setOnItemClickListener(this);
                dropPopMenu.setMenuList(mActivity.getMenuList());
                dropPopMenu.show(mPopMenuImage);
                break;

            case R.id.search_button:
                //搜索
                startActivity(new Intent(mActivity, SearchActivity.class));
                break;
            default:
                break;
        }

    }

    /**
     * 判断全选按钮状态
     */
    private void judgeState() {
        // Maps the status to the icon and mIsChecked; PART_SELECTION counts as checked, so the
        // next select-all tap deselects every row.
        switch (mAllCheckBtnStatus) {
            case ALL_CHECK:
                mXbAll.setImageResource(R.mipmap.has_marquee);
                mIsChecked = true;
                break;
            case NO_ALL_CHECK:
                mXbAll.setImageResource(R.mipmap.unchecked_cart);
                mIsChecked = false;
                break;
            case PART_SELECTION:
                mXbAll.setImageResource(R.mipmap.part_selected);
                mIsChecked = true;
                break;
            default:
                break;
        }
    }

    /**
     * 取消关注业务
     */
    private void SelectedCancelAttention() {
        Map<String, String> elements = new LoginIdentification().getLoginThreeElements();
        // Keys use each item's index in mAllList, so selected rows 0 and 2 produce favoriteIds[0],
        // goodsIds[0], favoriteIds[2] and goodsIds[2], with no entry for index 1.
        for (int i = 0; i < mAllList.size(); i++) {
            if (mAllList.get(i).isIfSelected()) {
                elements.put("favoriteIds[" + i + "]", String.valueOf(mAllList.get(i).getFavoriteId()));
                elements.put("goodsIds[" + i + "]", String.valueOf(mAllList.get(i).getGoodsId()));
            }
        }

        new APIMyAttentionModelmpl().memberFavoriteDeleteFavorite(mActivity, elements, new TypeToken<MemberFavoriteDeleteFavoriteBean>() {
        }, new HttpCallBack<MemberFavoriteDeleteFavoriteBean>() {
            @Override
            public void businessSuccess(MemberFavoriteDeleteFavoriteBean data) {
                // After a successful delete the list reloads from page 1, which also leaves edit
                // mode once the reply arrives.
                state = REFRESH;
                mPage = 1;
                getData();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                // On failure the list and selections stay as they were and only the message is
                // shown.
                ToastUtils.show(mActivity, errorBean.getMsg());
            }
        });
    }

    /**
     * A MemberFavoriteDeleteFavoriteEvent delivered on the main thread triggers the same page-1
     * reload as a successful unfollow.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void upDataList(MemberFavoriteDeleteFavoriteEvent event) {
        state = REFRESH;
        mPage = 1;
        getData();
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem item) {
        // Only the home item uses this intent; it then finishes this screen so home replaces it.
        Intent intent = new Intent(mActivity, MainActivity.class);
        switch (item.getItemId()) {
            case ITEM_ONE:
                //首页
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                startActivity(intent);
                finishActivity();
                break;
            case ITEM_SERVICE:
                //专属客服
                qiyukfStart();
                break;
            case ITEM_TWO:
                //消息
                LoginLaunchActivity(MessageListActivity.class);
                break;
            default:
                break;
        }

    }

    //登陆进入安全界面
    private void LoginLaunchActivity(Class cls) {
        mActivity.loginLaunchActivity(cls);
    }

    /**
     * 点击专属客服
     */
    public void qiyukfStart() {
        // Constructing QiyuManager is the whole call; the instance is not kept.
        new QiyuManager(mActivity, null);
    }

    /**
     * Handles one row's selection change on the main thread: updates that item, refreshes the
     * list, then recomputes the select-all icon and the unfollow button.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void CheckChangeData(CheckChangeEvent event) {
        //更新选中状态
        mAllList.get(event.getmPosition()).setIfSelected(event.isIfSelected());
        mMyAttentionListAdapter.setData(mAllList);
        mMyAttentionListAdapter.notifyDataSetChanged();
        //判断全选按钮状态
        mAllCheckBtnStatus = CheckedCount(mAllList);
        judgeState();
        //判断取消关注按钮点击
        setAttentionBtn();
    }


    /**
     * 根据选中的条目数得到全选按钮的状态
     */
    private int CheckedCount(List<MyAttentionBean.ResponseBean.ResultListBean> data) {
        // An empty list counts as ALL_CHECK because a size of 0 equals a count of 0. For example,
        // 5 items with 3 selected give PART_SELECTION, all 5 give ALL_CHECK and none give
        // NO_ALL_CHECK.
        int checkedCount = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isIfSelected()) {
                checkedCount++;
            }
        }
        if (data.size() == checkedCount) {
            //全选
            return ALL_CHECK;
        } else if (checkedCount == 0) {
            //全部不选
            return NO_ALL_CHECK;
        }
        //部分选定
        return PART_SELECTION;
    }

    /**
     * 设置所有条目的选中状态
     */
    private void checkSelect(boolean b) {
        // Applies one value to every item, then updates the unfollow button to match the new
        // selection.
        for (int i = 0; i < mAllList.size(); i++) {
            mAllList.get(i).setIfSelected(b);
            mMyAttentionListAdapter.setData(mAllList);
            mMyAttentionListAdapter.notifyDataSetChanged();
        }
        //判断取消关注按钮点击
        setAttentionBtn();
    }


    /**
     * 判断取消关注按钮是否点击
     */
    private void setAttentionBtn() {
        // Stops at the first selected item with the button enabled in the bar color; if none is
        // selected, each pass disables it in gray; with an empty list the loop never runs and the
        // button keeps its previous state.
        for (int i = 0; i < mAllList.size(); i++) {
            if (mAllList.get(i).isIfSelected()) {
                mCancelAttention.setEnabled(true);
                mCancelAttention.setBackgroundColor(getResources().getColor(R.color.color_Bar));
                return;
            } else {
                mCancelAttention.setEnabled(false);
                mCancelAttention.setBackgroundColor(getResources().getColor(R.color.gray4));
            }
        }
    }

    @Override
    protected void keyDown() {

    }
}
