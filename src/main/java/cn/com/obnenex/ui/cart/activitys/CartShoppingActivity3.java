/*
 * Shows the logged-in user's shopping cart as a pull-to-refresh list of goods groups, where each
 * group holds stock, loose and product lines, and lets the user select lines, edit quantities,
 * delete lines, move them to the follow list and go on to order submission. showData is the
 * central reload. It fetches the cart, may regroup goods by order discount, hands the list to
 * NewCartAdapter, and recomputes the select-all checkbox, the summary text and whether the settle
 * button is enabled. Each selection, quantity, delete or transfer request goes through
 * APICartServiceModelmpl with the login map, and most of their success callbacks call showData
 * again, so the screen is rebuilt from the server's cart rather than from local edits. The adapter
 * reports row actions through the CartItemInterface and CartItemModifiedInterface callbacks. A
 * quantity typed on the keyboard is cached by RefashData and only sent when a KeyBoardEvent
 * arrives.
 */
package cn.com.obnenex.ui.cart.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NetWorkUtils;
import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.CartListBean;
import cn.com.obnenex.bean.Responses.CartListBean2;
import cn.com.obnenex.bean.Responses.EditGoodsNumberBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.RemoveItemBean;
import cn.com.obnenex.bean.Responses.SelectGoodsBean;
import cn.com.obnenex.bean.Responses.TransferItemBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APICartServiceModelmpl;
import cn.com.obnenex.event.KeyBoardEvent;
import cn.com.obnenex.event.LoginUIEvent;
import cn.com.obnenex.event.RefreshCartEvent;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.MessageListActivity;
import cn.com.obnenex.ui.main.adapter.NewCartAdapter;
import cn.com.obnenex.ui.order.activity.NewSubmitOrdersActivity;
import cn.com.obnenex.view.MultipleStatusView;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车--订货页面
 */

public class CartShoppingActivity3 extends BaseActivity implements BaseRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, NewCartAdapter.CartItemInterface, NewCartAdapter.CartItemModifiedInterface {

    /**
     * Switches the page between content, empty and no-network states; showData, its error callback
     * and setNetworkChanged decide which one is shown.
     */
    private MultipleStatusView mRefreshMultipleStatusView;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * mState is the edit/done toggle, mAmount shows the cart total, and mTotalNumberOfSelected
     * shows the summary text built by processingUnitData.
     */
    private TextView mNoDataBtn, mState, mAmount, mTotalNumberOfSelected;
    /**
     * mCalculate is the settle button; showData enables it only when at least one selected line
     * has a quantity within its stock.
     */
    private Button mCalculate, mFocusButton, mDeleteSelectedButton;
    private Gson mGson;
    private RelativeLayout mCartLayout, mNext, mCartStateLayout;
    private ImageView mColorCadButton, mNodata;
    private ListView mListView;

    private LinearLayout mNormalMode, mEditMode;
    /**
     * 全选checkbox
     */
    private CheckBox mXbAll;
    /**
     * Created on the first non-empty load in showData and reused on later loads, so callbacks are
     * registered only once.
     */
    private NewCartAdapter mAdapter;
    private boolean isFirst;
    private APICartServiceModelmpl mCartService;
    private ResponseClass<CartListBean> mCartListData;

    /**
     * Holds the server's total kind count for the summary text; showData resets it to 0 and then
     * overwrites it before processingUnitData reads it.
     */
    private int mKind;
    /**
     * Set from the cart's total quantity on each successful load.
     */
    private double mTotalQuantity;
    /**
     * 用于判断是否是编辑状态
     */
    private boolean flag = false;
    /**
     * 当前Activity
     */
    private CartShoppingActivity3 iActivity;

    /**
     * 全选checkbox点击标签
     */
    private final int CHECKBOX = -1;

    /**
     * Goods groups from the latest successful load. They are shared by listShow, deleteSeclected,
     * groupDelete and the select-all and follow buttons, and stay null until a load returns a
     * non-null cart.
     */
    private List<CartListBean2.ResponseBean.CartBean.GoodsListBean> mGoodsList;
    /**
     * 如果选择了一个不能买的商品，提交订单就需要提示不能购买
     */
    private long selecedNumer;

    /**
     * mCartItemId and mQuantity are written by RefashData and sent by getKeyBoardEvent; both stay
     * 0 until RefashData is first called.
     */
    private int mCartItemId;
    private double mQuantity;

    /**
     * Values for the toggle argument of checkBoxRequest: the whole cart, one group, or one product
     * line.
     */
    private static final int ALLCHECKBOX = 0;
    private static final int GROUPCHECKBOX = 1;
    private static final int ITEMCHECKBOX = 2;

    /**
     * Menu item ids matched in the drop menu's click listener; they must agree with the ids in the
     * list returned by getMenuList.
     */
    private static final int ITEM_ONE = 1;
    private static final int ITEM_SERVICE = 2;
    private static final int ITEM_TWO = 3;

    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    /**
     * Reloads the cart on every resume, so changes made on other screens, such as order
     * submission, are shown on return.
     */
    @Override
    protected void OnActivityResume() {
        showData();
    }

    @Override
    protected void OnActivityPause() {
    }

    @Override
    protected void OnActivityDestroy() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.cart_shopping_layout3;
    }

    /**
     * Only looks up views; listeners are attached in setListener, and mMenu is assigned here even
     * though its field is declared further down.
     */
    @Override
    protected void initView() {
        // Keeps a reference to this activity so anonymous callbacks can pass it as a Context and
        // reach its members.
        iActivity = this;
        /**
         * 空页面，网络错误，加载中
         */
        mRefreshMultipleStatusView = (MultipleStatusView) findViewById(R.id.refresh_multiple_status_view);
        /**
         * 右上角的功能
         */
        mMenu = (RelativeLayout) findViewById(R.id.pop_menu);

        mCartLayout = (RelativeLayout) findViewById(R.id.cart_layout);
        mState = (TextView) findViewById(R.id.state);
        /**
         * 色卡
         */
        mColorCadButton = (ImageView) findViewById(R.id.color_cad_button);
        mListView = (ListView) findViewById(R.id.cart_listView);
        /**
         * 下拉刷新
         */
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.scroll_view);
        // Only pull-down refresh is used; loadMore is empty.
        pullToRefreshLayout.setCanLoadMore(false);

        mNormalMode = (LinearLayout) findViewById(R.id.normal_mode);
        mEditMode = (LinearLayout) findViewById(R.id.edit_mode);
        /**
         * 合计，结果按钮
         */
        mAmount = (TextView) findViewById(R.id.amount);
        mCalculate = (Button) findViewById(R.id.calculate);

        /**
         * 全选checkbox
         */
        mXbAll = (CheckBox) findViewById(R.id.xb_all);
        /**
         * 加入关注
         */
        mFocusButton = (Button) findViewById(R.id.focus_button);
        /**
         * 删除按钮
         */
        mDeleteSelectedButton = (Button) findViewById(R.id.delete_selected);
        /**
         * 购物车为空时隐藏
         */
        mCartStateLayout = (RelativeLayout) findViewById(R.id.cart_state_layout);
        mNext = (RelativeLayout) findViewById(R.id.back_task);

        /**
         * 合计某某种选择的商品
         */
        mTotalNumberOfSelected = (TextView) findViewById(R.id.total_number_of_selected);
    }

    /**
     * Creates the shared Gson and cart service; mCartService must exist before any mutation
     * handler runs. setNetworkChanged calls this again and replaces both.
     */
    @Override
    protected void getData() {
        mGson = new Gson();
        mCartService = new APICartServiceModelmpl();
    }

    @Override
    protected void setListener() {
        // The back control simply closes this screen.
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        pullToRefreshLayout.setRefreshListener(this);
        mState.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mFocusButton.setOnClickListener(this);
        mDeleteSelectedButton.setOnClickListener(this);
        mXbAll.setOnClickListener(this);
        mCalculate.setOnClickListener(this);
        mColorCadButton.setOnClickListener(this);
        // A new DropPopMenu is built on every tap, so its listener and item list are always set
        // fresh.
        mMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DropPopMenu dropPopMenu = new DropPopMenu(iActivity);
                dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
                dropPopMenu.setIsShowIcon(true);
                dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
                dropPopMenu.setItemTextColor(Color.BLACK);
                dropPopMenu.setOnItemClickListener(new DropPopMenu.OnItemClickListener() {

                    final Intent intent = new Intent(iActivity, MainActivity.class);

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem menuItem) {
                        Intent intent = new Intent(iActivity, MainActivity.class);
                        // Home opens MainActivity on its home page and closes this screen, service
                        // opens the QiyuManager customer-service flow, and messages go through the
                        // login-checked launch.
                        switch (menuItem.getItemId()) {
                            case ITEM_ONE:
                                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                                startActivity(intent);
                                finishActivity();
                                break;
                            case ITEM_SERVICE:
                                qiyukfStart();
                                break;
                            case ITEM_TWO:
                                LoginLaunchActivity(MessageListActivity.class);
                                break;
                        }
                    }
                });
                dropPopMenu.setMenuList(iActivity.getMenuList());
                dropPopMenu.show(mMenu);
            }
        });

    }

    /**
     * Delegates to loginLaunchActivity inherited from BaseActivity.
     */
    private void LoginLaunchActivity(Class <?> activity) {
        iActivity.loginLaunchActivity(activity);
    }

    /**
     * All the work happens in the QiyuManager constructor, which is given this activity and null.
     */
    public void qiyukfStart(){
        new QiyuManager(this, null);
    }

    /**
     * 先判断是否登录，然后调用接口显示购物车列表
     */
    public void showData() {
        // Resets to content first, so an earlier empty or no-network state is cleared before the
        // result arrives.
        mRefreshMultipleStatusView.showContent();
        // Only the login state decides this first visibility pass; the callback below changes it
        // again based on what the server returns.
        if (PreferenceManager.isLogin()) {
            mCartLayout.setVisibility(View.VISIBLE);
            mState.setVisibility(View.VISIBLE);
            mCartStateLayout.setVisibility(View.VISIBLE);
            mColorCadButton.setVisibility(View.VISIBLE);

        } else {

            mCartLayout.setVisibility(View.GONE);
            mState.setVisibility(View.GONE);
            mCartStateLayout.setVisibility(View.GONE);
            mColorCadButton.setVisibility(View.GONE);
        }
        // Uses its own service instance rather than mCartService, so reloading does not depend on
        // getData having run.
        APICartServiceModelmpl apiCartServiceModelmpl = new APICartServiceModelmpl();
        // The login map is built fresh on each call because callers add request keys to their own
        // copies.
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        apiCartServiceModelmpl.getCartListV2(iActivity, map, new TypeToken<CartListBean2>() {
                }, new HttpCallBack<CartListBean2>() {


                    @Override
                    public void businessSuccess(CartListBean2 data) {
                        // A null cart is treated the same as an empty goods list: the list and its
                        // controls are hidden and the empty view is shown.
                        if (data.getResponse().getCart() == null) {
                            mState.setVisibility(View.GONE);
                            pullToRefreshLayout.setVisibility(View.GONE);
                            mCartStateLayout.setVisibility(View.GONE);
                            mColorCadButton.setVisibility(View.GONE);
                            mRefreshMultipleStatusView.showEmpty();
                        } else {

                            List<CartListBean2.ResponseBean.CartBean.OrderDiscountListBean> orderDiscountListBeen = data.getResponse().getCart().getOrderDiscountList();

                            // Regrouping happens only when there is more than one discount entry
                            // and the first entry has a positive id. For example, two entries with
                            // first id 3 are regrouped, but a single entry, or a first id of 0,
                            // keeps the server's order.
                            if (orderDiscountListBeen != null && orderDiscountListBeen.size() > 1 && orderDiscountListBeen.get(0).getOrderDiscountId() > 0) {

                                sortProcessing(data);
                            }

                            // Read after sortProcessing, because that method replaces the goods
                            // list on the response object.
                            mGoodsList = data.getResponse().getCart().getGoodsList();

                            if (mGoodsList == null || mGoodsList.size() == 0) {

                                mState.setVisibility(View.GONE);
                                pullToRefreshLayout.setVisibility(View.GONE);
                                mCartStateLayout.setVisibility(View.GONE);
                                mColorCadButton.setVisibility(View.GONE);
                                mRefreshMultipleStatusView.showEmpty();
                            } else {
                                mRefreshMultipleStatusView.showContent();
                                mCartStateLayout.setVisibility(View.VISIBLE);
                                mColorCadButton.setVisibility(View.VISIBLE);
                                mState.setVisibility(View.VISIBLE);
                                pullToRefreshLayout.setVisibility(View.VISIBLE);
                                mState.setVisibility(View.VISIBLE);
                                if (mAdapter == null) {
                                    mAdapter = new NewCartAdapter(iActivity);
                                    mAdapter.setCartItemInterface(iActivity);
                                    mAdapter.setCartItemModifiedInterface(iActivity);
                                    // Passes the current edit flag so rows keep their edit or
                                    // normal look after each reload.
                                    mAdapter.setShoppingCartBeanList(mGoodsList, flag);
                                    mListView.setAdapter(mAdapter);
                                } else {
                                    mAdapter.setShoppingCartBeanList(mGoodsList, flag);
                                    mAdapter.notifyDataSetChanged();
                                }
                                mListView.setItemsCanFocus(true);

                                //合计到底选中了多少个商品
                                mKind = 0;
                                mTotalQuantity = 0;
                                totalNumberOfSelected(mGoodsList);
                                mAmount.setText(String.valueOf(data.getResponse().getCart().getTotalAmount()));

                                // The server's totals replace the local values before
                                // processingUnitData builds the summary text from mKind.
                                mKind = data.getResponse().getCart().getTotalKind();
                                mTotalQuantity = data.getResponse().getCart().getTotalQuantity();

                                processingUnitData();

                                // Counts every selected line that does not exceed its stock across
                                // all three line kinds in every group; the count decides whether
                                // settling is allowed.
                                for (int b = 0; b < mGoodsList.size(); b++) {

                                    List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> mStockListBeen = mGoodsList.get(b).getStockList();
                                    List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> mLooseListBeen = mGoodsList.get(b).getLooseList();
                                    List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> productsBeen = mGoodsList.get(b).getProducts();
                                    for (int d = 0; d < mStockListBeen.size(); d ++) {

                                        boolean selected = mStockListBeen.get(d).isSelected();
                                        double stock = mStockListBeen.get(d).getStock();
                                        double quantity = mStockListBeen.get(d).getQuantity();
                                        // A line counts toward the submit check only when it is
                                        // selected and its quantity is within its stock. For
                                        // example, a selected line with quantity 10 and stock 10
                                        // counts, but one with quantity 11 and stock 10 does not.
                                        // The same rule is applied to stock, loose and product
                                        // lines.
                                        if (selected && quantity <= stock) {
                                            selecedNumer ++;
                                        }
                                    }

                                    for (int c = 0; c < mLooseListBeen.size(); c++) {
                                        boolean selected = mLooseListBeen.get(c).isSelected();
                                        double stock = mLooseListBeen.get(c).getStock();
                                        double quantity = mLooseListBeen.get(c).getQuantity();

                                       if (selected && quantity <= stock) {
                                            selecedNumer ++;
                                        }
                                    }

                                    for (int c = 0; c < productsBeen.size(); c++) {
                                        boolean selected = productsBeen.get(c).isSelected();

                                        double stock = productsBeen.get(c).getStock();
                                        double quantity = productsBeen.get(c).getQuantity();

                                        if (selected && quantity <= stock) {

                                            selecedNumer ++;
                                        }
                                    }
                                }
                                // With a count of 0 the settle button is disabled and turned gray;
                                // otherwise it is enabled with the bar color.
                                if (selecedNumer == 0) {

                                    mCalculate.setEnabled(false);
                                    mCalculate.setBackgroundColor(getResources().getColor(R.color.gray));
                                } else {
                                    mCalculate.setEnabled(true);
                                    mCalculate.setBackgroundColor(getResources().getColor(R.color.bar_color));
                                }

                                // selecedNumer is a field and accumulates across loops, so it is
                                // reset here for the next load.
                                selecedNumer = 0;
                            }
                        }

                        // Reached on both the empty and non-empty paths, so the pull-down spinner
                        // always stops after a successful response.
                        pullToRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void businessError(ErrorBean error) {

                        // Stops the spinner, hides the edit toggle, and uses connectivity to
                        // choose between the server message with the empty view and the no-network
                        // view.
                        pullToRefreshLayout.finishRefresh();

                        mState.setVisibility(View.GONE);
                        if (NetWorkUtils.isNetworkConnected(iActivity)) {

                            ToastUtil.show(error.getMsg());
                            mRefreshMultipleStatusView.showEmpty();
                        } else {

                            mRefreshMultipleStatusView.showNoNetwork();
                            ToastUtil.show("请检查网络是否正常");
                        }
                    }
                }
        );
    }

    /**
     * Builds a new goods list in discount order. For each discount and each goods id it lists,
     * every goods with that id is appended and tagged with the discount's header name, icon and
     * id. Goods whose id appears in no discount's list are not carried into the new list.
     */
    private void sortProcessing(CartListBean2 data) {


        List<CartListBean2.ResponseBean.CartBean.GoodsListBean> goodsListBeanList = new ArrayList<>();
        List<CartListBean2.ResponseBean.CartBean.OrderDiscountListBean> orderDiscountListBeen = data.getResponse().getCart().getOrderDiscountList();



        List<CartListBean2.ResponseBean.CartBean.GoodsListBean> goodsListBeen = data.getResponse().getCart().getGoodsList();
        for (int i = 0; i < orderDiscountListBeen.size(); i++) {

            List<Long> mLongList = orderDiscountListBeen.get(i).getGoodsIdList();
            for (int a = 0; a < mLongList.size(); a ++) {
                long longValue = mLongList.get(a);
                for (int b = 0; b < goodsListBeen.size(); b ++) {
                    long goodsId = goodsListBeen.get(b).getGoodsId();
                    if (goodsId == longValue) {
                        String name = orderDiscountListBeen.get(i).getName();

                        // A discount with a null or empty name gets a fixed placeholder header and
                        // no icon is set for it.
                        if (name != null && name.length() > 0) {
                            goodsListBeen.get(b).setHeaderName(orderDiscountListBeen.get(i).getName());
                            goodsListBeen.get(b).setIcon(orderDiscountListBeen.get(i).getIcon());
                        } else {
                            goodsListBeen.get(b).setHeaderName("未参与订单优惠活动");
                        }
                        goodsListBeen.get(b).setOrderDiscountId(orderDiscountListBeen.get(i).getOrderDiscountId());
                        goodsListBeanList.add(goodsListBeen.get(b));
                    }
                }
            }
        }
        // Replaces the list on the response object, so showData picks up the regrouped order when
        // it reads the goods list.
        data.getResponse().getCart().setGoodsList(goodsListBeanList);
    }

    /**
     * 计算总共购买几种商品
     */
    private void processingUnitData() {
        int many = 0;
        for (int i = 0; i < mGoodsList.size(); i++) {
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> pb = mGoodsList.get(i).getProducts();
            for (int j = 0; j < pb.size(); j++) {
                if (pb.get(j).isSelected()) {
                    many += 1;
                    break;
                }
            }
        }

        // Combines the locally counted groups with the server's kind total held in mKind.
        mTotalNumberOfSelected.setText("共" + many + "种商品,包含" + mKind + "种");
    }


    /**
     * 根据选中状态更新全选checkbox
     */
    private void totalNumberOfSelected(List<CartListBean2.ResponseBean.CartBean.GoodsListBean> data) {
        isSelectedCbAll(data);
    }

    /**
     * 判断是否全选的
     *
     * @param data
     */
    private void isSelectedCbAll(List<CartListBean2.ResponseBean.CartBean.GoodsListBean> data) {
        int size = data.size();
        int hasSelected = 0;
        int hasUnselected = 0;
        for (int j = 0; j < size; j++) {

            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> stocks = data.get(j).getProducts();
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> stockListBeen = data.get(j).getStockList();
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> mLooseListBeen = data.get(j).getLooseList();


            for (int i = 0; i < stockListBeen.size(); i++) {
                if (stockListBeen.get(i).isSelected()) {
                    //已选
                    hasSelected = 1;
                } else {
                    //未选
                    hasUnselected = 2;
                }
            }

            for (int i = 0; i < mLooseListBeen.size(); i++) {
                if (mLooseListBeen.get(i).isSelected()) {
                    //已选
                    hasSelected = 1;
                } else {
                    //未选
                    hasUnselected = 2;
                }
            }

            for (int i = 0; i < stocks.size(); i++) {
                if (stocks.get(i).isSelected()) {
                    //已选
                    hasSelected = 1;
                } else {
                    //未选
                    hasUnselected = 2;
                }
            }
        }
        if (hasSelected == 1 && hasUnselected == 2) {

            //部分选择
            Drawable rightDrawable = iActivity.getResources().getDrawable(R.mipmap.part_selected);
            // setCompoundDrawables draws using the drawable's bounds, so each icon is given a 50
            // by 50 size first.
            rightDrawable.setBounds(0, 0, 50, 50);
            mXbAll.setCompoundDrawables(rightDrawable, null, null, null);
            // A partial selection still leaves the box checked, which lets the settle click pass
            // the isChecked test in onClick.
            mXbAll.setChecked(true);
        } else if (hasSelected == 1 && hasUnselected == 0) {

            //全部选择
            Drawable rightDrawable = iActivity.getResources().getDrawable(R.mipmap.has_marquee_new);
            rightDrawable.setBounds(0, 0, 50, 50);
            mXbAll.setCompoundDrawables(rightDrawable, null, null, null);
            mXbAll.setChecked(true);

        } else if (hasSelected == 0 && hasUnselected == 2) {

            //全部未选
            Drawable rightDrawable = iActivity.getResources().getDrawable(R.mipmap.unchecked_cart);
            rightDrawable.setBounds(0, 0, 50, 50);
            mXbAll.setCompoundDrawables(rightDrawable, null, null, null);
            mXbAll.setChecked(false);
        }
    }

    /**
     * A RefreshCartEvent posted from elsewhere reloads the cart on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getUpdateDistributionAddressEvent(RefreshCartEvent event) {
        showData();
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
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    /**
     * Type 0 hides the edit toggle and shows the no-network view. Type 1 recreates Gson and the
     * service and shows content without fetching the cart again.
     */
    @Override
    protected void setNetworkChanged(int type) {
        switch (type) {
            case 0:
                mState.setVisibility(View.GONE);
                mRefreshMultipleStatusView.showNoNetwork();
                break;
            case 1:
                getData();
                mRefreshMultipleStatusView.showContent();
                break;
        }

    }

    @Override
    protected void keyDown() {

    }

    /**
     * 右上角功能
     */
    private RelativeLayout mMenu;
    /**
     * Pull-down refresh reloads through showData, which calls finishRefresh when the request
     * returns.
     */
    @Override
    public void refresh() {
        showData();
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.state:
                //编辑与完成状态的切换
                flag = !flag;
                if (flag) {
                    mState.setText("完成");
                    mNormalMode.setVisibility(View.GONE);
                    mEditMode.setVisibility(View.VISIBLE);

                    listShow(true);
                } else {
                    mState.setText("编辑");
                    mNormalMode.setVisibility(View.VISIBLE);
                    mEditMode.setVisibility(View.GONE);
                    listShow(false);
                }
                break;
            case R.id.color_cad_button:
                //点击色卡
                launchActivity(CartGoodsColourActivity.class);
                break;
            case R.id.focus_button:
                //加入关注
                doTransfer(mGoodsList, 0, 0, false);
                break;
            case R.id.delete_selected:
                //删除
                deleteSeclected();
                break;
            case R.id.xb_all:
                //全选
                checkBoxRequest(mGoodsList, CHECKBOX, -1, ALLCHECKBOX);
                break;
            case R.id.calculate://结算，进入提交订单页面
                // Settling is allowed when the select-all box is checked, which is true for both
                // full and partial selection after isSelectedCbAll runs.
                if (mXbAll.isChecked()) {
                    Intent intent = new Intent(iActivity, NewSubmitOrdersActivity.class);
                    intent.putExtra("state", "cart");
                    startActivity(intent);
                } else {
                    ToastUtil.show("请您还没有选择需要购买的商品！");
                }

                break;
        }
    }

    /**
     * 切换所有条目的编辑显示状态
     */
    private void listShow(boolean toggle) {
        for (int i = 0; i < mGoodsList.size(); i++) {
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> pb = mGoodsList.get(i).getProducts();
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> sb = mGoodsList.get(i).getStockList();
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> lb = mGoodsList.get(i).getLooseList();

            for (int j = 0; j < pb.size(); j++) {
                pb.get(j).setShow(toggle);
            }

            for (int j = 0; j < sb.size(); j++) {
                sb.get(j).setShow(toggle);
            }

            for (int j = 0; j < lb.size(); j++) {
                lb.get(j).setShow(toggle);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 删除购物车选中条目
     */

    private void deleteSeclected() {

        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
        int index = 0;
        for (int i = 0; i < mGoodsList.size(); i++) {
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> productsBeen = mGoodsList.get(i).getProducts();
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> stockListBeen = mGoodsList.get(i).getStockList();
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> looseListBeen = mGoodsList.get(i).getLooseList();

            for (int j = 0; j < productsBeen.size(); j++) {
                if (productsBeen.get(j).isSelected()) {
                    int cartItemId = productsBeen.get(j).getCartItemId();
                    loginThreeElements.put("cartItemIds[" + index + "]", String.valueOf(cartItemId));
                    index++;
                }
            }

            for (int j = 0; j < stockListBeen.size(); j++) {
                if (stockListBeen.get(j).isSelected()) {
                    int cartItemId = stockListBeen.get(j).getCartItemId();
                    loginThreeElements.put("cartItemIds[" + index + "]", String.valueOf(cartItemId));
                    index++;
                }
            }

            for (int j = 0; j < looseListBeen.size(); j++) {
                if (looseListBeen.get(j).isSelected()) {
                    int cartItemId = looseListBeen.get(j).getCartItemId();
                    loginThreeElements.put("cartItemIds[" + index + "]", String.valueOf(cartItemId));
                    index++;
                }
            }
        }



        // On success the cart is reloaded; on failure only the server message is shown and the
        // list is left as it is.
        mCartService.removeItem(iActivity, loginThreeElements, new TypeToken<RemoveItemBean>() {
                }, new HttpCallBack<RemoveItemBean>() {
                    @Override
                    public void businessSuccess(RemoveItemBean data) {
                        showData();
                        ToastUtils.show(iActivity, "成功删除选中商品");
                    }

                    @Override
                    public void businessError(ErrorBean error) {
                        ToastUtil.show(error.getMsg());
                    }
                }
        );
    }

    /**
     * 继承自CartItemInterface所需的点击刷新,先缓存 mCartItemId, mQuantity，在软键盘事件时做真正的刷新
     */
    @Override
    public void RefashData(int shopId, double num) {
        mCartItemId = shopId;
        mQuantity = num;

    }


    /**
     * 继承自CartItemInterface所需的点击刷新
     */
    @Override
    public void doAddOrDelete(int shopId, double num) {
        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
        loginThreeElements.put("cartItemId", String.valueOf(shopId));
        loginThreeElements.put("quantity", String.valueOf(num));

        mCartService.editQuantity(iActivity, loginThreeElements, new TypeToken<EditGoodsNumberBean>() {
                }, new HttpCallBack<EditGoodsNumberBean>() {
                    @Override
                    public void businessSuccess(EditGoodsNumberBean data) {
                        showData();
                    }

                    @Override
                    public void businessError(ErrorBean error) {
                        ToastUtil.show(error.getMsg());
                        showData();
                    }
                }
        );
    }

    /**
     * 重组条目点击时，重组内的条目选中状态这部分变化了，当然本层也相应变化
     *
     * @param data
     * @param position
     */
    @Override
    public void doGroupSelected(List<CartListBean2.ResponseBean.CartBean.GoodsListBean> data, int position) {
        checkBoxRequest(data, position, -1, GROUPCHECKBOX);
    }


    /***
     * 商品条目选中状态改变时，更改商品id的选中状态，其余商品和重组根据商品id的选中状态随之改变
     *
     * @param id
     */

    @Override
    public void doChlidSelected(int id, boolean isSelected) {
        iActivity.showProgressDialog();
        IdentityHashMap<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElementsArray();
        loginThreeElements.put("cartItemIds[0]", String.valueOf(id));
        loginThreeElements.put("isSelected", String.valueOf(!isSelected));

        mCartService.selectAll(iActivity, loginThreeElements, new TypeToken<SelectGoodsBean>() {
                }, new HttpCallBack<SelectGoodsBean>() {
                    @Override
                    public void businessSuccess(SelectGoodsBean data) {
                        iActivity.dismissProgressDialog();
                        mAmount.setText(NumericalValueUtil.getReservedValue(data.getResponse().getEffectivePrice()));
                        mAmount.setText(String.valueOf(data.getResponse().getEffectivePrice()));
                        showData();
                    }

                    @Override
                    public void businessError(ErrorBean error) {
                        iActivity.dismissProgressDialog();
                        showData();
                        ToastUtil.show(error.getMsg());
                    }
                }
        );
    }


    /**
     * 加入关注，传递的是整个mGoodsList集合，非分组时只提交选中状态为TRUE的条目。
     *
     * @param data        整个mGoodsList集合
     * @param groupIdNuId 分组索引
     * @param itemPd      商品索引
     * @param isgroup     是整组提交还是只提交选中条目
     */
    @Override
    public void doTransfer(List<CartListBean2.ResponseBean.CartBean.GoodsListBean> data, int groupIdNuId, int itemPd, boolean isgroup) {

        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
        if (isgroup) {

            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> stockListBeen = data.get(groupIdNuId).getStockList();
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> looseListBeen = data.get(groupIdNuId).getLooseList();
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> productsBeen = data.get(groupIdNuId).getProducts();

            int index = 0;
            for (int i = 0; i < stockListBeen.size(); i++) {
                int cartItemId = stockListBeen.get(i).getCartItemId();
                loginThreeElements.put("cartItemIds[" + index + "]", String.valueOf(cartItemId));
                index++;
            }

            for (int i = 0; i < looseListBeen.size(); i++) {
                int cartItemId = looseListBeen.get(i).getCartItemId();
                loginThreeElements.put("cartItemIds[" + index + "]", String.valueOf(cartItemId));
                index++;
            }

            for (int i = 0; i < productsBeen.size(); i++) {
                int cartItemId = productsBeen.get(i).getCartItemId();
                loginThreeElements.put("cartItemIds[" + index + "]", String.valueOf(cartItemId));
                index++;
            }
        } else {

            int index = 0;
            for (int i = 0; i < data.size(); i++) {

                List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> mStockListBeen = data.get(i).getStockList();
                List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> mLooseListBeen = data.get(i).getLooseList();
                List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> mProductsBeens = data.get(i).getProducts();


                for (int j = 0; j < mStockListBeen.size(); j++) {
                    if (mStockListBeen.get(j).isSelected()) {
                        int cartItemId = mStockListBeen.get(j).getCartItemId();
                        loginThreeElements.put("cartItemIds[" + index + "]", String.valueOf(cartItemId));
                        index++;
                    }
                }

                for (int j = 0; j < mLooseListBeen.size(); j++) {
                    if (mLooseListBeen.get(j).isSelected()) {
                        int cartItemId = mLooseListBeen.get(j).getCartItemId();
                        loginThreeElements.put("cartItemIds[" + index + "]", String.valueOf(cartItemId));
                        index++;
                    }
                }

                for (int j = 0; j < mProductsBeens.size(); j++) {
                    if (mProductsBeens.get(j).isSelected()) {
                        int cartItemId = mProductsBeens.get(j).getCartItemId();
                        loginThreeElements.put("cartItemIds[" + index + "]", String.valueOf(cartItemId));
                        index++;
                    }
                }
            }
        }

        // cartItemIds[0] exists only if at least one id was collected, so an empty selection shows
        // a prompt instead of sending a request.
        if (loginThreeElements.containsKey("cartItemIds[0]")) {
            mCartService.transferItem(iActivity, loginThreeElements, new TypeToken<TransferItemBean>() {
                    }, new HttpCallBack<TransferItemBean>() {
                        @Override
                        public void businessSuccess(TransferItemBean data) {
                            showData();
                            ToastUtils.show(iActivity, "成功加入选中商品到关注");
                        }

                        @Override
                        public void businessError(ErrorBean error) {
                            ToastUtil.show(error.getMsg());
                        }
                    }
            );
        } else {
            ToastUtils.show(iActivity, "请选择喜欢的商品");
        }
    }

    /**
     * Marks partial selection by setting the background, while isSelectedCbAll uses a compound
     * drawable; the next showData sets the compound drawable again from the line flags.
     */
    @Override
    public void doNoAllSelected() {
        mXbAll.setChecked(true);
        mXbAll.setBackground(iActivity.getResources().getDrawable(R.mipmap.part_selected));
    }

    @Override
    public void doAllSelected() {
        mXbAll.setChecked(true);
    }

    /**
     * 删除单个条目
     * @param arrayList
     * @param position
     */
    @Override
    public void childLooseListDelete(List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> arrayList, int position) {
        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();

        loginThreeElements.put("cartItemIds[0]", String.valueOf(arrayList.get(position).getCartItemId()));


        mCartService.removeItem(iActivity, loginThreeElements, new TypeToken<RemoveItemBean>() {
                }, new HttpCallBack<RemoveItemBean>() {
                    @Override
                    public void businessSuccess(RemoveItemBean data) {
                        showData();
                        ToastUtils.show(iActivity, "成功删除选中商品");
                    }

                    @Override
                    public void businessError(ErrorBean error) {
                        ToastUtil.show(error.getMsg());
                    }
                }
        );
    }

    @Override
    public void groupLooseListBDelete(List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> globalList, int gourpPosition) {
        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
        int index = 0;
        for (int i = 0; i < globalList.size(); i++) {

            CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean list = globalList.get(i);

            loginThreeElements.put("cartItemIds[" + index + "]", String.valueOf(list.getCartItemId()));
            index++;
        }

        mCartService.removeItem(iActivity, loginThreeElements, new TypeToken<RemoveItemBean>() {
                }, new HttpCallBack<RemoveItemBean>() {
                    @Override
                    public void businessSuccess(RemoveItemBean data) {
                        mAmount.setText(NumericalValueUtil.getReservedValue(data.getResponse().getEffectivePrice()));
                        mCalculate.setText("结算");
                        showData();
                        ToastUtils.show(iActivity, "成功删除选中商品");
                    }

                    @Override
                    public void businessError(ErrorBean error) {
                        ToastUtil.show(error.getMsg());
                    }
                }
        );
    }

    @Override
    public void childStockListDelete(List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> arrayList, int position) {
        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();

        loginThreeElements.put("cartItemIds[0]", String.valueOf(arrayList.get(position).getCartItemId()));


        mCartService.removeItem(iActivity, loginThreeElements, new TypeToken<RemoveItemBean>() {
                }, new HttpCallBack<RemoveItemBean>() {
                    @Override
                    public void businessSuccess(RemoveItemBean data) {
                        showData();
                        ToastUtils.show(iActivity, "成功删除选中商品");
                    }

                    @Override
                    public void businessError(ErrorBean error) {
                        ToastUtil.show(error.getMsg());
                    }
                }
        );
    }

    @Override
    public void groupStockListDelete(List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> globalList, int gourpPosition) {
        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
        int index = 0;
        for (int i = 0; i < globalList.size(); i++) {

            CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean list = globalList.get(i);

            loginThreeElements.put("cartItemIds[" + index + "]", String.valueOf(list.getCartItemId()));
            index++;
        }

        mCartService.removeItem(iActivity, loginThreeElements, new TypeToken<RemoveItemBean>() {
                }, new HttpCallBack<RemoveItemBean>() {
                    @Override
                    public void businessSuccess(RemoveItemBean data) {

                        mAmount.setText(NumericalValueUtil.getReservedValue(data.getResponse().getEffectivePrice()));
                        mCalculate.setText("结算");
                        showData();
                        ToastUtils.show(iActivity, "成功删除选中商品");
                    }

                    @Override
                    public void businessError(ErrorBean error) {
                        ToastUtil.show(error.getMsg());
                    }
                }
        );
    }

    @Override
    public void childProductsDelete(List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> arrayList, int position) {
        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();

        loginThreeElements.put("cartItemIds[0]", String.valueOf(arrayList.get(position).getCartItemId()));


        mCartService.removeItem(iActivity, loginThreeElements, new TypeToken<RemoveItemBean>() {
                }, new HttpCallBack<RemoveItemBean>() {
                    @Override
                    public void businessSuccess(RemoveItemBean data) {
                        showData();
                        ToastUtils.show(iActivity, "成功删除选中商品");
                    }

                    @Override
                    public void businessError(ErrorBean error) {
                        ToastUtil.show(error.getMsg());
                    }
                }
        );
    }

    /**
     * 删除订单中的一个组集
     *
     * @param arrayList
     * @param gourpPosition
     */
    @Override
    public void groupDelete(List<CartListBean2.ResponseBean.CartBean.GoodsListBean> arrayList, int gourpPosition) {
        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
        int index = 0;


            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> productsBeen = mGoodsList.get(gourpPosition).getProducts();
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> stockListBeen = mGoodsList.get(gourpPosition).getStockList();
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> looseListBeen = mGoodsList.get(gourpPosition).getLooseList();



            for (int i = 0; i < stockListBeen.size(); i++) {
                int cartItemId = stockListBeen.get(i).getCartItemId();
                loginThreeElements.put("cartItemIds[" + index + "]", String.valueOf(cartItemId));
                index++;
            }

            for (int i = 0; i < looseListBeen.size(); i++) {
                int cartItemId = looseListBeen.get(i).getCartItemId();
                loginThreeElements.put("cartItemIds[" + index + "]", String.valueOf(cartItemId));
                index++;
            }

            for (int i = 0; i < productsBeen.size(); i++) {
                int cartItemId = productsBeen.get(i).getCartItemId();
                loginThreeElements.put("cartItemIds[" + index + "]", String.valueOf(cartItemId));
                index++;
            }



        mCartService.removeItem(iActivity, loginThreeElements, new TypeToken<RemoveItemBean>() {
                }, new HttpCallBack<RemoveItemBean>() {
                    @Override
                    public void businessSuccess(RemoveItemBean data) {

                        mAmount.setText(NumericalValueUtil.getReservedValue(data.getResponse().getEffectivePrice()));
                        mCalculate.setText("结算");
                        showData();
                        ToastUtils.show(iActivity, "成功删除选中商品");
                    }

                    @Override
                    public void businessError(ErrorBean error) {
                        ToastUtil.show(error.getMsg());
                    }
                }
        );
    }




    /**
     * 提交多条目的选中状态
     *
     * @param data
     * @param groupIdNuId 分组索引
     * @param itemPd      商品索引
     * @param toggle      0为全选，1为分组，2为本身条目
     */
    private void checkBoxRequest(List<CartListBean2.ResponseBean.CartBean.GoodsListBean> data, int groupIdNuId, int itemPd, int toggle) {
        iActivity.showProgressDialog();
        IdentityHashMap<String, String> map2 = new LoginIdentification().getLoginThreeElementsArray();


        // Stays true if toggle matches none of the three cases, so such a call would send an
        // all-selected request.
        boolean b = true;






        switch (toggle) {

            case ALLCHECKBOX:
                int index = 0;
                for (int i = 0; i < data.size(); i++) {

                    List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> stockListBeen = data.get(i).getStockList();
                    List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> mLooseListBeen = data.get(i).getLooseList();
                    List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> stocks = data.get(i).getProducts();


                    for (int j = 0; j < stocks.size(); j++) {
                        int cartItemId = stocks.get(j).getCartItemId();
                        map2.put("cartItemIds[" + index + "]", String.valueOf(cartItemId));
                        index++;
                    }

                    for (int j = 0; j < stockListBeen.size(); j++) {
                        int cartItemId = stockListBeen.get(j).getCartItemId();
                        map2.put("cartItemIds[" + index + "]", String.valueOf(cartItemId));
                        index++;
                    }

                    for (int j = 0; j < mLooseListBeen.size(); j++) {
                        int cartItemId = mLooseListBeen.get(j).getCartItemId();
                        map2.put("cartItemIds[" + index + "]", String.valueOf(cartItemId));
                        index++;
                    }
                }
                // The target for the whole cart is the select-all box's state, which has already
                // flipped by the time onClick calls this method.
                b = mXbAll.isChecked();
                break;
            case GROUPCHECKBOX:
                int index2 = 0;
                // Walks every group but only adds ids for the one at groupIdNuId, numbering them
                // from 0.
                for (int j = 0; j < data.size(); j++) {

                    List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> stocks = data.get(j).getProducts();
                    List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> stockListBeen = data.get(j).getStockList();
                    List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> mLooseListBeen = data.get(j).getLooseList();

                    if (groupIdNuId == j) {
                        for (int i = 0; i < stocks.size(); i++) {
                            map2.put("cartItemIds[" + index2 + "]", String.valueOf(stocks.get(i).getCartItemId()));
                            index2++;
                        }

                        for (int i = 0; i < stockListBeen.size(); i++) {
                            map2.put("cartItemIds[" + index2 + "]", String.valueOf(stockListBeen.get(i).getCartItemId()));
                            index2++;
                        }

                        for (int i = 0; i < mLooseListBeen.size(); i++) {
                            map2.put("cartItemIds[" + index2 + "]", String.valueOf(mLooseListBeen.get(i).getCartItemId()));
                            index2++;
                        }

                    }
                }
                b = data.get(groupIdNuId).isGroupSelected();
                break;
            case ITEMCHECKBOX:
                List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> pbs = data.get(groupIdNuId).getProducts();
                // A single product line is flipped: the target is the inverse of its current flag,
                // and it is sent as the only id.
                b = !pbs.get(itemPd).isSelected();
                map2.put("cartItemIds[0]", String.valueOf(pbs.get(itemPd).getCartItemId()));
                break;
        }

        map2.put("isSelected", String.valueOf(b));
        mCartService.selectAll(iActivity, map2, new TypeToken<SelectGoodsBean>() {
                }, new HttpCallBack<SelectGoodsBean>() {
                    @Override
                    public void businessSuccess(SelectGoodsBean data) {
                        iActivity.dismissProgressDialog();
                        // The effective price is written twice and the plain String.valueOf form
                        // is what remains shown until showData replaces it with the cart total.
                        mAmount.setText(NumericalValueUtil.getReservedValue(data.getResponse().getEffectivePrice()));
                        mAmount.setText(String.valueOf(data.getResponse().getEffectivePrice()));
                        showData();
                    }

                    @Override
                    public void businessError(ErrorBean error) {
                        iActivity.dismissProgressDialog();
                        ToastUtil.show(error.getMsg());
                    }
                }
        );
    }

    /**
     * Row taps are not handled here; rows report their actions through the adapter callbacks.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Sends the quantity cached by RefashData only when logged in; it relies on RefashData having
     * been called for the row being edited.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getKeyBoardEvent(KeyBoardEvent event){
        if (PreferenceManager.isLogin()) {
            doAddOrDelete(mCartItemId, mQuantity);
        }
    }

    /**
     * A login change reloads the cart, and showData shows or hides the cart controls to match the
     * new login state.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshUI(LoginUIEvent event){
        showData();
    }

}
