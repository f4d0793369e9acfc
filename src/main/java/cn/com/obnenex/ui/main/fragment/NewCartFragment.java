/*
 * Shows the logged-in user's shopping cart as a list of goods groups, each holding three item
 * lists (stock, loose and products), and sends every cart change to the server. Each change,
 * whether selecting, editing a quantity, deleting or moving items to focus, builds a parameter map
 * from LoginIdentification, adds indexed "cartItemIds[n]" keys and calls the cart service. On
 * success most changes call showData, which reloads the whole cart instead of patching local
 * objects. mGoodsList is rewritten by each load and read by the click handlers, and mXbAll's tag
 * carries the select-all boolean between isSelectedCbAll, onClick and checkBoxRequest. A quantity
 * edit takes two calls: RefashData stores the item and quantity, and a later KeyBoardEvent sends
 * them.
 */
package cn.com.obnenex.ui.main.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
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
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.cart.activitys.CartGoodsColourActivity;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.adapter.NewCartAdapter;
import cn.com.obnenex.ui.order.activity.NewSubmitOrdersActivity;
import cn.com.obnenex.view.MultipleStatusView;
import cn.com.obnenex.view.swipemenulistview.SwipeMenu;
import cn.com.obnenex.view.swipemenulistview.SwipeMenuListView;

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
 * Acts as the listener for the pull-to-refresh layout, its own buttons and list, and the adapter's
 * two callback interfaces, so all cart actions come back into this one class.
 */
public class NewCartFragment extends BaseFragment implements SwipeMenuListView.OnMenuItemClickListener,
        BaseRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, NewCartAdapter.CartItemInterface, NewCartAdapter.CartItemModifiedInterface {


    /**
     * Switches the screen between content, empty and error states; most of the other views are
     * found inside it.
     */
    private MultipleStatusView mMultipleStatusView;
    private RelativeLayout mCartLayout;
    private TextView mState;
    private ImageView mColorCadButton;
    private ListView mListView;
    private PullToRefreshLayout pullToRefreshLayout;
    private LinearLayout mNormalMode;
    private LinearLayout mEditMode;
    private Button mCalculate;
    private ImageView mXbAll;
    private Button mFocusButton;
    private Button mDeleteSelectedButton;
    private RelativeLayout mCartStateLayout;
    private TextView mTotalNumberOfSelected;
    /**
     * Edit-mode switch toggled by the state label; it is handed to the adapter on every load and
     * to listShow on every toggle.
     */
    private boolean flag = false;
    private ImageView mNodata;
    private ImageView mNoLogin;


    private TextView mAmount;
    private MainActivity iActivity;
    private NewCartAdapter mAdapter;
    /**
     * Counted up afresh on each successful non-empty load, for items that are selected and within
     * stock, then set back to 0 once the checkout button has been enabled or disabled.
     */
    private int selecedNumer;//选中的商品总数
    /**
     * The three constants pick the branch in checkBoxRequest that decides which cart item ids are
     * sent.
     */
    private static final int ALLCHECKBOX = 0;//标记全选checkbox
    private static final int GROUPCHECKBOX = 1;//标记组的checkbox
    private static final int ITEMCHECKBOX = 2;//标记item的checkbox
    /**
     * Set by showData; the empty view's retry click opens the login screen only while this is
     * false.
     */
    private boolean isLogin = false;
    private boolean isFirst;


    /**
     * Passed as groupPosition for a select-all request, where the ALLCHECKBOX branch never reads
     * the group index.
     */
    private final int CheckBoxType = -1;//标记点击的那个checkbox
    private Gson mGson;
    private APICartServiceModelmpl mCartService;
    /**
     * Holds this fragment so the anonymous HttpCallBack can register it as the adapter listener,
     * because inside the callback "this" refers to the callback object.
     */
    private NewCartFragment mCartFragment;
    /**
     * Replaced by the server's total kind count on each non-empty load, and then shown by
     * processingUnitData.
     */
    private int mKind;//总的种数
    private double mTotalQuantity;//总数量
    /**
     * The current cart's goods groups; set to the server list on load, or to an empty list when
     * the cart is null, and read by the click and delete handlers.
     */
    private List<CartListBean2.ResponseBean.CartBean.GoodsListBean> mGoodsList;
    /**
     * Pending quantity edit: RefashData writes this and mCartItemId, and getKeyBoardEvent sends
     * them through doAddOrDelete.
     */
    private double mQuantity;
    private int mCartItemId;

    public NewCartFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment with no arguments bundle; all data is loaded later from the server.
     */
    public static NewCartFragment newInstance() {
        NewCartFragment fragment = new NewCartFragment();
        return fragment;
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    /**
     * Sets up the retry handling of the status view on each resume: the error and no-network
     * buttons reload the cart, and the empty view opens the login screen only when the last
     * showData saw no login.
     */
    @Override
    protected void onFragmentResume() {
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.error_no_data_btn:
                        showData();
                        break;
                    case R.id.no_network_no_data_btn:
                        showData();
                        break;
                    case R.id.empty_retry_view:
                        //显示注册或者登陆
                        if (!isLogin) {
                            iActivity.getAuthUtil().skipActivity(LoginActivity2.class);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.new_fragment_car;
    }

    @Override
    protected void initView() {
        // The cast assumes the fragment is hosted by MainActivity; any other host throws
        // ClassCastException here.
        iActivity = (MainActivity) getActivity();
        mCartFragment = this;
        mMultipleStatusView = (MultipleStatusView) rootView.findViewById(R.id.multiple_status_view);
        // Most views are looked up inside mMultipleStatusView, while the state label comes from
        // rootView.
        mCartLayout = (RelativeLayout) mMultipleStatusView.findViewById(R.id.cart_layout);
        mState = (TextView) rootView.findViewById(R.id.state);
        mColorCadButton = (ImageView) mMultipleStatusView.findViewById(R.id.color_cad_button);

        mListView = (ListView) mMultipleStatusView.findViewById(R.id.cart_expandablelistView);

        pullToRefreshLayout = (PullToRefreshLayout) mMultipleStatusView.findViewById(R.id.scroll_view);

        // Load-more is turned off because the whole cart arrives in one request; loadMore is
        // therefore left empty.
        pullToRefreshLayout.setCanLoadMore(false);
        mNormalMode = (LinearLayout) mMultipleStatusView.findViewById(R.id.normal_mode);
        mEditMode = (LinearLayout) mMultipleStatusView.findViewById(R.id.edit_mode);
        mAmount = (TextView) mMultipleStatusView.findViewById(R.id.amount);
        mCalculate = (Button) mMultipleStatusView.findViewById(R.id.calculate);
        mXbAll = (ImageView) mMultipleStatusView.findViewById(R.id.xb_all);
        mFocusButton = (Button) mMultipleStatusView.findViewById(R.id.focus_button);
        mDeleteSelectedButton = (Button) mMultipleStatusView.findViewById(R.id.delete_selected);
        mCartStateLayout = (RelativeLayout) mMultipleStatusView.findViewById(R.id.cart_state_layout);
        mTotalNumberOfSelected = (TextView) mMultipleStatusView.findViewById(R.id.total_number_of_selected);
    }

    @Override
    protected void getViewCreatedData() {
        pullToRefreshLayout.setCanLoadMore(false);
        mGson = new Gson();
        // This field service is used by every request except the list load, which creates its own
        // local instance.
        mCartService = new APICartServiceModelmpl();

    }

    @Override
    protected void getResumeData() {
        // Each resume reloads the cart from the server, so the screen always starts from the
        // server's state.
        showData();
    }

    @Override
    protected void initListener() {
        // Every click listener here is this fragment, so all button handling goes through the id
        // switch in onClick.
        pullToRefreshLayout.setRefreshListener(this);
        mState.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mFocusButton.setOnClickListener(this);
        mDeleteSelectedButton.setOnClickListener(this);
        mXbAll.setOnClickListener(this);
        mCalculate.setOnClickListener(this);
        mColorCadButton.setOnClickListener(this);

    }

    /**
     * Central reload, called on resume, on pull-to-refresh, on a LoginUIEvent and after most
     * successful cart changes. Logged in shows the cart views and requests the list; logged out
     * hides them and turns the empty view into a no-login prompt without any request.
     */
    public void showData() {
        if (PreferenceManager.isLogin()) {
            mCartLayout.setVisibility(View.VISIBLE);
            mCartStateLayout.setVisibility(View.VISIBLE);
            mColorCadButton.setVisibility(View.VISIBLE);
            isLogin = true;
            requestCartGoodsListData();
        } else {
            mCartLayout.setVisibility(View.GONE);
            mMultipleStatusView.showEmpty();
            // The two images are looked up inside the empty view after showEmpty, so they are
            // re-fetched each time the empty state is shown.
            mNodata = (ImageView) mMultipleStatusView.findViewById(R.id.empty_retry_view).findViewById(R.id.empty_no_data);
            mNoLogin = (ImageView) mMultipleStatusView.findViewById(R.id.empty_retry_view).findViewById(R.id.no_login);
            mState.setVisibility(View.GONE);
            mCartStateLayout.setVisibility(View.GONE);
            mColorCadButton.setVisibility(View.GONE);
            isLogin = false;
            // The same empty view serves both the logged-out and the empty-cart case; which image
            // is visible tells them apart.
            mNoLogin.setImageResource(R.mipmap.no_login_state);
            mNoLogin.setVisibility(View.VISIBLE);
            mNodata.setVisibility(View.GONE);

        }
    }

    //查询购物车列表
    private void requestCartGoodsListData() {

        // This local instance shadows the mCartService field for this request only.
        APICartServiceModelmpl mCartService = new APICartServiceModelmpl();
        LoginIdentification loginIdentification = new LoginIdentification();
        // The login identification map is the base of the request; the cart list request adds
        // nothing to it.
        Map<String, String> hashMap = loginIdentification.getLoginThreeElements();

        mCartService.getCartListV2(iActivity, hashMap, new TypeToken<CartListBean2>() {
                },

                new HttpCallBack<CartListBean2>() {
                    @Override
                    public void businessSuccess(CartListBean2 cartListBean) {
                        CartListBean2.ResponseBean.CartBean cart = cartListBean.getResponse().getCart();
                        // The refresh indicator is stopped before any branching, so every
                        // successful response ends a pull-to-refresh.
                        pullToRefreshLayout.finishRefresh();
                        // A null cart shows the empty-cart image; mGoodsList becomes an empty list
                        // so later handlers loop over nothing and homeCartNumber reports 0.
                        if (cart == null) {
                            mMultipleStatusView.showEmpty();
                            mNodata = (ImageView) mMultipleStatusView.findViewById(R.id.empty_retry_view).findViewById(R.id.empty_no_data);
                            mNoLogin = (ImageView) mMultipleStatusView.findViewById(R.id.empty_retry_view).findViewById(R.id.no_login);
                            mNoLogin.setVisibility(View.GONE);
                            mNodata.setVisibility(View.VISIBLE);
                            mNodata.setImageResource(R.mipmap.empty_the_shopping_cart);
                            mState.setVisibility(View.GONE);
                            pullToRefreshLayout.setVisibility(View.GONE);
                            mCartStateLayout.setVisibility(View.GONE);
                            mColorCadButton.setVisibility(View.GONE);
                            mGoodsList = new ArrayList<>();
                            homeCartNumber();//设置为0
                        } else {

                            // Goods are reordered only when the first discount entry has an id
                            // above 0; a list whose first entry has id 0 keeps the server's order.
                            List<CartListBean2.ResponseBean.CartBean.OrderDiscountListBean> orderDiscountList = cartListBean.getResponse().getCart().getOrderDiscountList();
                            if (orderDiscountList != null && orderDiscountList.size() > 0) {//证明有店铺活动
                                if (orderDiscountList.get(0).getOrderDiscountId() > 0) {
                                    //如果需要对数据进行排序
                                    sortProcessing(cartListBean);
                                }
                            }
                            // Read after sortProcessing because that method replaces the goods
                            // list on the bean with the reordered one.
                            mGoodsList = cartListBean.getResponse().getCart().getGoodsList();
                            // An empty list gives the same empty-cart state as a null cart, but
                            // mGoodsList keeps the server's empty list.
                            if (mGoodsList.size() == 0) {
                                mMultipleStatusView.showEmpty();
                                mNodata = (ImageView) mMultipleStatusView.findViewById(R.id.empty_retry_view).findViewById(R.id.empty_no_data);
                                mNoLogin = (ImageView) mMultipleStatusView.findViewById(R.id.empty_retry_view).findViewById(R.id.no_login);
                                mState.setVisibility(View.GONE);
                                pullToRefreshLayout.setVisibility(View.GONE);
                                mCartStateLayout.setVisibility(View.GONE);
                                mColorCadButton.setVisibility(View.GONE);
                                homeCartNumber();//设置为0
                                mNoLogin.setVisibility(View.GONE);
                                mNodata.setVisibility(View.VISIBLE);
                                mNodata.setImageResource(R.mipmap.empty_the_shopping_cart);
                            } else {
                                mCartStateLayout.setVisibility(View.VISIBLE);
                                mColorCadButton.setVisibility(View.VISIBLE);
                                mMultipleStatusView.showContent();
                                pullToRefreshLayout.setVisibility(View.VISIBLE);
                                mState.setVisibility(View.VISIBLE);
                                homeCartNumber();//设置首页购物车的数字

                                mListView.setItemsCanFocus(true);
                                // Both totals are cleared here and then replaced by the server
                                // values below, before processingUnitData reads mKind.
                                mKind = 0;
                                mTotalQuantity = 0;
                                //设置选择件数
                                totalNumberOfSelected(mGoodsList);
                                // The total amount comes from the server and is formatted by
                                // NumericalValueUtil before display.
                                String totalAmount = NumericalValueUtil.getReservedValue(cartListBean.getResponse().getCart().getTotalAmount());//返回设置保留小数的价格
                                mAmount.setText(totalAmount);
                                mKind = cartListBean.getResponse().getCart().getTotalKind();//将总种类设置
                                mTotalQuantity = cartListBean.getResponse().getCart().getTotalQuantity();//将总数量设置

                                // Must run after mKind is set above, because its summary text
                                // includes mKind.
                                processingUnitData();

                                // The adapter is created once and registered with this fragment
                                // for both callback interfaces; later loads only pass it the new
                                // list and the edit flag, then notify it.
                                if (mAdapter == null) {
                                    mAdapter = new NewCartAdapter(iActivity);
                                    mAdapter.setCartItemInterface(mCartFragment);//设置接口监听
                                    mAdapter.setCartItemModifiedInterface(mCartFragment);//设置接口监听
                                    mAdapter.setShoppingCartBeanList(mGoodsList, flag);//设置数据源就刷新哦了
                                    mListView.setAdapter(mAdapter);
                                } else {
                                    mAdapter.setShoppingCartBeanList(mGoodsList, flag);
                                    mAdapter.notifyDataSetChanged();
                                }


                                //统计选中且数量不大于库存的商品
                                for (int a = 0; a < mGoodsList.size(); a++) {
                                    List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> stockList = mGoodsList.get(a).getStockList();
                                    List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> looseList = mGoodsList.get(a).getLooseList();
                                    List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> products = mGoodsList.get(a).getProducts();
                                    for (int b = 0; b < stockList.size(); b++) {
                                        boolean selected = stockList.get(b).isSelected();
                                        double stock = stockList.get(b).getStock();
                                        double quantity = stockList.get(b).getQuantity();
                                        if (selected && quantity <= stock) {
                                            selecedNumer++;
                                        }
                                    }
                                    for (int c = 0; c < looseList.size(); c++) {
                                        boolean selected = looseList.get(c).isSelected();
                                        double stock = looseList.get(c).getStock();
                                        double quantity = looseList.get(c).getQuantity();
                                        if (selected && quantity <= stock) {
                                            selecedNumer++;
                                        }
                                    }
                                    for (int d = 0; d < products.size(); d++) {
                                        boolean selected = products.get(d).isSelected();
                                        double stock = products.get(d).getStock();
                                        double quantity = products.get(d).getQuantity();
                                        if (selected && quantity <= stock) {
                                            selecedNumer++;
                                        }
                                    }
                                }
                                if (selecedNumer == 0) {
                                    mCalculate.setEnabled(false);
                                    mCalculate.setBackgroundColor(getResources().getColor(R.color.gray));
                                } else {
                                    mCalculate.setEnabled(true);
                                    mCalculate.setBackgroundColor(getResources().getColor(R.color.bar_color));
                                }
                                // Reset because the field only ever increments, so without this
                                // the count would carry over into the next load.
                                selecedNumer = 0;
                            }
                        }
                    }

                    // A failed load stops the refresh indicator and shows the error view, whose
                    // retry buttons call showData again.
                    @Override
                    public void businessError(ErrorBean errorBean) {
                        pullToRefreshLayout.finishRefresh();
                        mMultipleStatusView.showError();

                    }
                });


    }

    //对数据进行排序
    private void sortProcessing(CartListBean2 bean) {
        // Rebuilds the goods list in discount order: for each discount, for each of its goods ids,
        // each goods with that id is appended. For discounts A [7, 9] and B [3] with goods 3, 7,
        // 9, the result is 7 (header A), 9, 3 (header B). The new list holds only goods whose id
        // appears in some discount's goodsIdList, and a goods listed under two discounts is
        // appended twice.
        List<CartListBean2.ResponseBean.CartBean.GoodsListBean> mnewGoodsList = new ArrayList<>();
        List<CartListBean2.ResponseBean.CartBean.OrderDiscountListBean> orderDiscountList = bean.getResponse().getCart().getOrderDiscountList();
        List<CartListBean2.ResponseBean.CartBean.GoodsListBean> goodsList = bean.getResponse().getCart().getGoodsList();

        for (int a = 0; a < orderDiscountList.size(); a++) {
            List<Long> goodsIdList = orderDiscountList.get(a).getGoodsIdList();
            // This local shadows the isFirst field and marks the first matched goods of each
            // discount, so only that row gets the header.
            boolean isFirst = true;//判断是否第一个
            for (int c = 0; c < goodsIdList.size(); c++) {
                long goodsId = goodsIdList.get(c);
                for (int d = 0; d < goodsList.size(); d++) {
                    if (goodsList.get(d).getGoodsId() == goodsId) {
                        if (isFirst) {
                            String name = orderDiscountList.get(a).getName();
                            // A discount without a name gives its first row a fixed fallback
                            // header and no icon.
                            if (name != null && name.length() > 0) {
                                goodsList.get(d).setHeaderName(orderDiscountList.get(a).getName());
                                goodsList.get(d).setIcon(orderDiscountList.get(a).getIcon());
                            } else {
                                goodsList.get(d).setHeaderName("未参与订单优惠活动");
                            }

                            isFirst = false;
                        }
                        // Each matched goods is tagged with its discount id, not only the first
                        // one.
                        goodsList.get(d).setOrderDiscountId(orderDiscountList.get(a).getOrderDiscountId());
                        mnewGoodsList.add(goodsList.get(d));
                    }
                }

            }
        }
        // The bean's list is replaced so the caller reads the reordered list from the same bean.
        bean.getResponse().getCart().setGoodsList(mnewGoodsList);
        return;
    }

    /**
     * Counts goods groups that have at least one selected product; the break stops at the first
     * selected product, so each group counts once. The stock and loose lists are not looked at.
     * For three groups with selected products in groups 0 and 2, the text shows 2 next to mKind.
     */
    private void processingUnitData() {
        int prductssize = 0;
        for (int a = 0; a < mGoodsList.size(); a++) {
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> products = mGoodsList.get(a).getProducts();
            for (int b = 0; b < products.size(); b++) {
                if (products.get(b).isSelected()) {
                    prductssize++;
                    break;
                }
            }
        }
        mTotalNumberOfSelected.setText("共" + prductssize + "种商品,包含" + mKind + "种");
    }

    /**
     * Sends the number of goods groups, not items, to MainActivity.setCart; for two groups holding
     * five items it sends 2. An empty or null list sends 0 with false.
     */
    private void homeCartNumber() {
        if (mGoodsList == null || mGoodsList.size() == 0) {
            iActivity.setCart(0, false);
        } else {
            iActivity.setCart(mGoodsList.size(), true);//设置首届面购物车的数字
        }

    }


    /**
     * Only forwards to isSelectedCbAll, which sets the select-all icon and tag.
     */
    private void totalNumberOfSelected(List<CartListBean2.ResponseBean.CartBean.GoodsListBean> goodsList) {

        isSelectedCbAll(goodsList);
    }

    /**
     * isTrue becomes 1 once any item is selected and isFalse becomes 2 once any item is not, over
     * all three lists of all groups. A mix gives the part-selected icon, all selected gives the
     * full icon, both with tag true, and none selected gives the unchecked icon with tag false.
     * With no items at all neither flag is set, and the icon and tag stay as they were.
     */
    private void isSelectedCbAll(List<CartListBean2.ResponseBean.CartBean.GoodsListBean> goodsList) {


        int isTrue = 0;
        int isFalse = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> products = goodsList.get(i).getProducts();
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> stockList = goodsList.get(i).getStockList();
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> looseList = goodsList.get(i).getLooseList();
            for (int s = 0; s < stockList.size(); s++) {
                boolean isGroupSelected = stockList.get(s).isSelected();
                if (isGroupSelected) {
                    isTrue = 1;
                } else {
                    isFalse = 2;
                }
            }
            for (int s = 0; s < looseList.size(); s++) {
                boolean isGroupSelected = looseList.get(s).isSelected();
                if (isGroupSelected) {
                    isTrue = 1;
                } else {
                    isFalse = 2;
                }
            }
            for (int s = 0; s < products.size(); s++) {
                boolean isGroupSelected = products.get(s).isSelected();
                if (isGroupSelected) {
                    isTrue = 1;
                } else {
                    isFalse = 2;
                }
            }

        }
        // The part-selected case also sets the tag to true, so the checkout click in onClick
        // proceeds when only some items are selected.
        if (isTrue == 1 && isFalse == 2) {
            mXbAll.setImageResource(R.mipmap.part_selected);
            mXbAll.setTag(true);
        } else if (isTrue == 1 && isFalse == 0) {
            mXbAll.setTag(true);
            mXbAll.setImageResource(R.mipmap.has_marquee_new);
        } else if (isTrue == 0 && isFalse == 2) {
            mXbAll.setTag(false);
            mXbAll.setImageResource(R.mipmap.unchecked_cart);
        }

        return;
    }


    @Override
    protected void onFragmentPause() {

    }

    @Override
    protected void onFragmentDestroyView() {

    }

    /**
     * The status hooks of the base class are left empty; this fragment drives the screen states
     * directly through mMultipleStatusView.
     */
    @Override
    protected void showContent() {

    }

    @Override
    protected void showError() {

    }

    @Override
    protected void showEmpty() {
    }

    /**
     * No swipe-menu action is handled; the click always answers false.
     */
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        return false;
    }

    //刷新
    @Override
    public void refresh() {
        showData();
    }

    /**
     * Kept empty because load-more is disabled in initView.
     */
    @Override
    public void loadMore() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.state:
                // Each click flips edit mode: the label switches between "完成" and "编辑", the normal
                // and edit bottom bars swap, and listShow sets every item's show flag.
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
            case R.id.color_cad_button://显示购物车分类状态
                launchActivity(CartGoodsColourActivity.class);//进商品分类状态界面
                break;
            case R.id.focus_button://加入关注
                // With state false, doTransfer sends the selected items of all groups; the group
                // and child positions are only read when state is true.
                doTransfer(mGoodsList, 0, 0, false);
                break;
            case R.id.delete_selected://删除
                deleteSeclected();
                break;
            case R.id.xb_all:
                // The tag is flipped before the request, so checkBoxRequest reads the wanted new
                // state; the reload after success then recomputes the icon and tag through
                // isSelectedCbAll.
                if ((boolean) mXbAll.getTag()) {
                    mXbAll.setTag(false);
                } else {
                    mXbAll.setTag(true);
                }

                checkBoxRequest(mGoodsList, CheckBoxType, -1, ALLCHECKBOX);
                break;
            case R.id.calculate:
                // The tag is true for both full and partial selection, so checkout opens the order
                // screen whenever any item is selected, and the order screen gets the extra
                // "state" set to "cart".
                if ((boolean) mXbAll.getTag()) {//当为选中状态才跳转
                    intent = new Intent(iActivity, NewSubmitOrdersActivity.class);
                    intent.putExtra("state", "cart");
                    startActivity(intent);
                } else {
                    ToastUtil.show("请您还没有选择需要购买的商品！");
                }

                break;
            case R.id.error_no_data_btn:
                showData();
                break;
            case R.id.no_network_no_data_btn:
                showData();
                break;
             default:
                break;
        }

    }

    //true为编辑模式，false为普通
    private void listShow(boolean flag) {
        // Changes only the local item objects and refreshes the adapter, without a server call;
        // the next load gives the adapter the edit flag again through setShoppingCartBeanList.
        for (int i = 0; i < mGoodsList.size(); i++) {
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> products = mGoodsList.get(i).getProducts();
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> stockList = mGoodsList.get(i).getStockList();
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> looseList = mGoodsList.get(i).getLooseList();


            for (int c = 0; c < products.size(); c++) {
                products.get(c).setShow(flag);
            }
            for (int c = 0; c < stockList.size(); c++) {
                stockList.get(c).setShow(flag);
            }
            for (int c = 0; c < looseList.size(); c++) {
                looseList.get(c).setShow(flag);
            }
        }
        //完了之后刷新数据
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选择checkbox请求购物车
     *
     * @param goodsList     请求网络的数据
     * @param groupPosition 组位置
     * @param itemposition  子item
     * @param type          checkbox的类型
     */
    private void checkBoxRequest(List<CartListBean2.ResponseBean.CartBean.GoodsListBean> goodsList, int groupPosition, int itemposition, int type) {
        //开始请求购物车
        iActivity.showProgressDialog();
        // The identification map is an IdentityHashMap, which compares keys by reference; each
        // cartItemIds key here is a distinct string, and "isSelected" is added once after the
        // switch. The progress dialog shown above is dismissed in both callbacks.
        LoginIdentification loginIdentification = new LoginIdentification();
        IdentityHashMap<String, String> Maps = loginIdentification.getLoginThreeElementsArray();
        //判断点击的是谁
        boolean isSelected = false;
        switch (type) {
            case ALLCHECKBOX://全部的
                // Select-all sends every item of every group, whether selected or not, in
                // products, stock, loose order; a group with two products and one stock item gives
                // cartItemIds[0] to [2]. isSelected is the tag value that onClick has already
                // flipped.
                isSelected = (boolean) mXbAll.getTag();
                int isAll = 0;
                for (int a = 0; a < goodsList.size(); a++) {
                    List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> products = goodsList.get(a).getProducts();
                    List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> stockList = goodsList.get(a).getStockList();
                    List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> looseList = goodsList.get(a).getLooseList();
                    for (int d = 0; d < products.size(); d++) {
                        //向后台传组id跟child属性
                        Maps.put("cartItemIds[" + isAll + "]", String.valueOf(products.get(d).getCartItemId()));
                        isAll++;
                    }
                    for (int b = 0; b < stockList.size(); b++) {
                        //向后台传组id跟child属性
                        Maps.put("cartItemIds[" + isAll + "]", String.valueOf(stockList.get(b).getCartItemId()));
                        isAll++;
                    }
                    for (int c = 0; c < looseList.size(); c++) {
                        //向后台传组id跟child属性
                        Maps.put("cartItemIds[" + isAll + "]", String.valueOf(looseList.get(c).getCartItemId()));
                        isAll++;
                    }
                }
                break;
            case GROUPCHECKBOX://组件的
                // The group's current isGroupSelected is sent as it is, unlike the item case
                // below, which inverts it. The loop walks all groups but only the group at
                // groupPosition adds ids.
                isSelected = goodsList.get(groupPosition).isGroupSelected();
                int isGroup = 0;
                for (int a = 0; a < goodsList.size(); a++) {
                    List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> products = goodsList.get(a).getProducts();
                    List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> stockList = goodsList.get(a).getStockList();
                    List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> looseList = goodsList.get(a).getLooseList();
                    if (groupPosition == a) {
                        for (int b = 0; b < products.size(); b++) {
                            //向后台传组id跟child属性
                            Maps.put("cartItemIds[" + isGroup + "]", String.valueOf(products.get(b).getCartItemId()));
                            isGroup++;
                        }
                        for (int b = 0; b < stockList.size(); b++) {
                            //向后台传组id跟child属性
                            Maps.put("cartItemIds[" + isGroup + "]", String.valueOf(stockList.get(b).getCartItemId()));
                            isGroup++;
                        }
                        for (int c = 0; c < looseList.size(); c++) {
                            //向后台传组id跟child属性
                            Maps.put("cartItemIds[" + isGroup + "]", String.valueOf(looseList.get(c).getCartItemId()));
                            isGroup++;
                        }
                    }
                }
                break;
            case ITEMCHECKBOX://子属性的checkbox
                // Only the products list is read here, and the current selection is inverted to
                // get the state to send.
                List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> products = goodsList.get(groupPosition).getProducts();
                isSelected = products.get(itemposition).isSelected();
                isSelected = !isSelected;//当前选中的属性

                Maps.put("cartItemIds[0]", String.valueOf(products.get(itemposition).getCartItemId()));
                break;
            default://没有点击
                // A type that matches no constant sends isSelected true with no item ids.
                isSelected = true;
                break;
        }

        Maps.put("isSelected", String.valueOf(isSelected));
        mCartService.selectAll(iActivity, Maps,
                new TypeToken<SelectGoodsBean>() {
                },

                new HttpCallBack<SelectGoodsBean>() {
                    @Override
                    public void businessSuccess(SelectGoodsBean selectGoodsBean) {
                        // After the price is shown, showData reloads the cart, and that response
                        // sets mAmount again from the cart's total amount.
                        iActivity.dismissProgressDialog();
                        double effectivePrice = selectGoodsBean.getResponse().getEffectivePrice();//总的金额
                        mAmount.setText(NumericalValueUtil.getReservedValue(effectivePrice));
                        mAmount.setText(String.valueOf(selectGoodsBean.getResponse().getEffectivePrice()));//显示价格
                        showData();
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        // On failure the dialog is closed and the message shown, with no reload,
                        // so the local list stays as it was.
                        iActivity.dismissProgressDialog();
                        ToastUtil.show(errorBean.getMsg());

                    }
                });

    }

    private void deleteSeclected() {

        // Collects every selected item across all groups in products, stock, loose order under
        // consecutive cartItemIds indices and sends them in one remove request.
        LoginIdentification mloginIdentification = new LoginIdentification();
        Map<String, String> hashMap = mloginIdentification.getLoginThreeElements();
        int index = 0;
        for (int a = 0; a < mGoodsList.size(); a++) {
            //判断组下的品牌是否选中
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> products = mGoodsList.get(a).getProducts();
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> stockList = mGoodsList.get(a).getStockList();
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> looseList = mGoodsList.get(a).getLooseList();
            for (int b = 0; b < products.size(); b++) {
                //判断选中组下的子商品
                if (products.get(b).isSelected()) {
                    //把选中的商品全部加到json数据中，最后统一与网络交互
                    hashMap.put("cartItemIds[" + index + "]", String.valueOf(products.get(b).getCartItemId()));

                    index++;
                }
            }
            for (int c = 0; c < stockList.size(); c++) {
                //判断选中组下的子商品
                if (stockList.get(c).isSelected()) {
                    //把选中的商品全部加到json数据中，最后统一与网络交互
                    hashMap.put("cartItemIds[" + index + "]", String.valueOf(stockList.get(c).getCartItemId()));

                    index++;
                }
            }
            for (int d = 0; d < looseList.size(); d++) {
                //判断选中组下的子商品
                if (looseList.get(d).isSelected()) {
                    //把选中的商品全部加到json数据中，最后统一与网络交互
                    hashMap.put("cartItemIds[" + index + "]", String.valueOf(looseList.get(d).getCartItemId()));

                    index++;
                }
            }
        }

        mCartService.removeItem(iActivity, hashMap, new TypeToken<RemoveItemBean>() {
                },
                new HttpCallBack<RemoveItemBean>() {
                    @Override
                    public void businessSuccess(RemoveItemBean removeItemBean) {
                        // On success the amount comes from the removal response, the checkout
                        // label is reset, and the cart is reloaded; a failure only shows the
                        // message.
                        double effectivePrice = removeItemBean.getResponse().getEffectivePrice();//总的金额
                        mAmount.setText(NumericalValueUtil.getReservedValue(effectivePrice));
                        mCalculate.setText("结算");
                        showData();
                        ToastUtils.show(iActivity, "成功删除选中商品");


                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        ToastUtil.show(errorBean.getMsg());
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Sets the absolute quantity of one cart item and reloads on success. A failed request shows
     * the error and reloads too.
     */
    @Override
    public void doAddOrDelete(int CartItemId, double Number) {

        // The quantity is sent as String.valueOf(double), so 3 is sent as "3.0". Both outcomes
        // reload the cart, so after a rejected edit the list shows the server's quantity again.
        LoginIdentification mloginIdentification = new LoginIdentification();
        Map<String, String> hashMap = mloginIdentification.getLoginThreeElements();
        hashMap.put("cartItemId", String.valueOf(CartItemId));
        hashMap.put("quantity", String.valueOf(Number));
        mCartService.editQuantity(iActivity, hashMap, new TypeToken<EditGoodsNumberBean>() {
                },
                new HttpCallBack<EditGoodsNumberBean>() {
                    @Override
                    public void businessSuccess(EditGoodsNumberBean editGoodsNumberBean) {
                        showData();
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        ToastUtil.show(errorBean.getMsg());
                        showData();
                    }
                });

    }
    //为组选择来做请求

    @Override
    public void doGroupSelected(List<CartListBean2.ResponseBean.CartBean.GoodsListBean> goodsList, int groupPosition) {
        // Passes -1 as the item position, which the GROUPCHECKBOX branch never reads.
        checkBoxRequest(goodsList, groupPosition, -1, GROUPCHECKBOX);

    }

    @Override
    public void doChlidSelected(int cartItemId, boolean bSelected) {
        // The caller passes the item's current state and the opposite is sent; an item now
        // selected (true) is sent as "false".
        bSelected = !bSelected;
        //开始请求购物车
        iActivity.showProgressDialog();
        LoginIdentification loginIdentification = new LoginIdentification();
        IdentityHashMap<String, String> Maps = loginIdentification.getLoginThreeElementsArray();
        //向后台传组id跟child属性
        Maps.put("cartItemIds[0]", String.valueOf(cartItemId));
        Maps.put("isSelected", String.valueOf(bSelected));
        mCartService.selectAll(iActivity, Maps,
                new TypeToken<SelectGoodsBean>() {
                },

                new HttpCallBack<SelectGoodsBean>() {
                    @Override
                    public void businessSuccess(SelectGoodsBean selectGoodsBean) {

                        iActivity.dismissProgressDialog();
                        double effectivePrice = selectGoodsBean.getResponse().getEffectivePrice();//总的金额
                        mAmount.setText(NumericalValueUtil.getReservedValue(effectivePrice));
                        mAmount.setText(String.valueOf(selectGoodsBean.getResponse().getEffectivePrice()));//显示价格
                        showData();
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        // Unlike checkBoxRequest, a failure here also reloads the cart, so the
                        // checkbox goes back to the server's state.
                        iActivity.dismissProgressDialog();
                        showData();
                        ToastUtil.show(errorBean.getMsg());

                    }
                });

    }

    @Override
    public void doTransfer(List<CartListBean2.ResponseBean.CartBean.GoodsListBean> goodsList, int groupPosition, int childPositon, boolean state) {
        int index = 0;

        LoginIdentification mloginIdentification = new LoginIdentification();
        Map<String, String> hashMap = mloginIdentification.getLoginThreeElements();

        //如果是组的节点
        if (state) {
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> stockList = goodsList.get(groupPosition).getStockList();
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> looseList = goodsList.get(groupPosition).getLooseList();
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> products = goodsList.get(groupPosition).getProducts();
            for (int b = 0; b < stockList.size(); b++) {
                int cartItemId = stockList.get(b).getCartItemId();
                hashMap.put("cartItemIds[" + index + "]", String.valueOf(cartItemId));

                index++;
            }
            for (int c = 0; c < looseList.size(); c++) {
                int cartItemId = looseList.get(c).getCartItemId();
                hashMap.put("cartItemIds[" + index + "]", String.valueOf(cartItemId));

                index++;
            }
            for (int c = 0; c < products.size(); c++) {
                int cartItemId = products.get(c).getCartItemId();
                hashMap.put("cartItemIds[" + index + "]", String.valueOf(cartItemId));

                index++;
            }
        } else {
            //所有组中选中的商品
            for (int a = 0; a < goodsList.size(); a++) {
                //判断组下的品牌是否选中
                List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> stockList = goodsList.get(a).getStockList();
                List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> looseList = goodsList.get(a).getLooseList();
                List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> products = goodsList.get(a).getProducts();
                for (int b = 0; b < stockList.size(); b++) {
                    //判断选中组下的子商品
                    if (stockList.get(b).isSelected()) {
                        int cartItemId = stockList.get(b).getCartItemId();
                        //把选中的商品全部加到json数据中，最后统一与网络交互
                        hashMap.put("cartItemIds[" + index + "]", String.valueOf(cartItemId));

                        index++;
                    }
                }
                for (int c = 0; c < looseList.size(); c++) {
                    //判断选中组下的子商品
                    if (looseList.get(c).isSelected()) {
                        int cartItemId = looseList.get(c).getCartItemId();
                        //把选中的商品全部加到json数据中，最后统一与网络交互
                        hashMap.put("cartItemIds[" + index + "]", String.valueOf(cartItemId));

                        index++;
                    }
                }
                for (int c = 0; c < products.size(); c++) {
                    //判断选中组下的子商品
                    if (products.get(c).isSelected()) {
                        int cartItemId = products.get(c).getCartItemId();
                        //把选中的商品全部加到json数据中，最后统一与网络交互
                        hashMap.put("cartItemIds[" + index + "]", String.valueOf(cartItemId));

                        index++;
                    }
                }
            }

        }


        // Indices start at 0, so a missing "cartItemIds[0]" means no item was collected; the
        // transfer request is skipped and a hint is shown instead.
        if (hashMap.containsKey("cartItemIds[0]")) {
            mCartService.transferItem(iActivity, hashMap, new TypeToken<TransferItemBean>() {
                    },
                    new HttpCallBack<TransferItemBean>() {
                        @Override
                        public void businessSuccess(TransferItemBean transferItemBean) {

                                // A successful transfer reloads the cart; a failure only shows the
                                // server message, without a reload.
                                showData();

                            ToastUtils.show(iActivity, "成功加入选中商品到关注");
                        }

                        @Override
                        public void businessError(ErrorBean errorBean) {
                            ToastUtil.show(errorBean.getMsg());
                        }
                    });

        } else {
            // This toast uses mActivity rather than iActivity, as the other toasts do.
            ToastUtils.show(mActivity, "请选择喜欢的商品");
        }

    }


    @Override
    public void doNoAllSelected() {
        this.mXbAll.setTag(true);
        Drawable drawable = iActivity.getResources().getDrawable(R.mipmap.part_selected);
        this.mXbAll.setBackground(drawable);
    }

    @Override
    public void doAllSelected() {
        // Only the tag changes; the icon keeps its look until the next load runs isSelectedCbAll.
        this.mXbAll.setTag(true);
    }

    /**
     * 未拆单child
     *
     * @param looseList
     * @param isSelectchild
     */
    @Override
    public void childLooseListDelete(List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> looseList, int isSelectchild) {
        // Removes the single loose item at index isSelectchild; success reloads the cart, which
        // also updates the amount, and a failure only shows the message.
        LoginIdentification loginidentification = new LoginIdentification();
        Map<String, String> map = loginidentification.getLoginThreeElements();
        map.put("cartItemIds[0]", String.valueOf(looseList.get(isSelectchild).getCartItemId()));
        mCartService.removeItem(iActivity, map, new TypeToken<RemoveItemBean>() {
                },
                new HttpCallBack<RemoveItemBean>() {
                    @Override
                    public void businessSuccess(RemoveItemBean removeItemBean) {
                        showData();
                        ToastUtils.show(iActivity, "成功删除选中商品");


                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        ToastUtil.show(errorBean.getMsg());

                    }
                });

    }

    @Override
    public void groupLooseListBDelete(List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> looseList, int groupIsselect) {
        // Removes every item of the given loose list, using the list index as the cartItemIds
        // index; groupIsselect is not read. Success takes the amount from the response and resets
        // the checkout label before reloading.
        LoginIdentification mloginIdentification = new LoginIdentification();
        Map<String, String> hashMap = mloginIdentification.getLoginThreeElements();
        for (int i = 0; i < looseList.size(); i++) {
            hashMap.put("cartItemIds[" + i + "]", String.valueOf(looseList.get(i).getCartItemId()));
        }
        mCartService.removeItem(iActivity, hashMap, new TypeToken<RemoveItemBean>() {
                },
                new HttpCallBack<RemoveItemBean>() {
                    @Override
                    public void businessSuccess(RemoveItemBean removeItemBean) {
                        double effectivePrice = removeItemBean.getResponse().getEffectivePrice();//总的金额
                        mAmount.setText(NumericalValueUtil.getReservedValue(effectivePrice));
                        mCalculate.setText("结算");
                        showData();
                        ToastUtils.show(iActivity, "成功删除选中商品");


                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        ToastUtil.show(errorBean.getMsg());

                    }
                });

    }

    @Override
    public void childStockListDelete(List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> stockList, int isSelectchild) {
        // Removes the single stock item at index isSelectchild, then reloads on success.
        LoginIdentification loginidentification = new LoginIdentification();
        Map<String, String> map = loginidentification.getLoginThreeElements();
        map.put("cartItemIds[0]", String.valueOf(stockList.get(isSelectchild).getCartItemId()));
        mCartService.removeItem(iActivity, map, new TypeToken<RemoveItemBean>() {
                },
                new HttpCallBack<RemoveItemBean>() {
                    @Override
                    public void businessSuccess(RemoveItemBean removeItemBean) {
                        showData();
                        ToastUtils.show(iActivity, "成功删除选中商品");


                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        ToastUtil.show(errorBean.getMsg());

                    }
                });

    }

    /**
     * 默认child
     *
     * @param StockListB
     * @param groupIsselect
     */
    @Override
    public void groupStockListDelete(List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> StockListB, int groupIsselect) {
        // Removes every item of the given stock list with consecutive indices from 0;
        // groupIsselect is not read.
        LoginIdentification mloginIdentification = new LoginIdentification();
        Map<String, String> hashMap = mloginIdentification.getLoginThreeElements();
        for (int i = 0; i < StockListB.size(); i++) {
            hashMap.put("cartItemIds[" + i + "]", String.valueOf(StockListB.get(i).getCartItemId()));
        }
        mCartService.removeItem(iActivity, hashMap, new TypeToken<RemoveItemBean>() {
                },
                new HttpCallBack<RemoveItemBean>() {
                    @Override
                    public void businessSuccess(RemoveItemBean removeItemBean) {
                        double effectivePrice = removeItemBean.getResponse().getEffectivePrice();//总的金额
                        mAmount.setText(NumericalValueUtil.getReservedValue(effectivePrice));
                        mCalculate.setText("结算");
                        showData();
                        ToastUtils.show(iActivity, "成功删除选中商品");


                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        ToastUtil.show(errorBean.getMsg());

                    }
                });


    }

    @Override
    public void childProductsDelete(List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> productsArray, int isProductselect) {
        // Removes the single product at index isProductselect, then reloads on success.
        LoginIdentification loginidentification = new LoginIdentification();
        Map<String, String> map = loginidentification.getLoginThreeElements();
        map.put("cartItemIds[0]", String.valueOf(productsArray.get(isProductselect).getCartItemId()));
        mCartService.removeItem(iActivity, map, new TypeToken<RemoveItemBean>() {
                },
                new HttpCallBack<RemoveItemBean>() {
                    @Override
                    public void businessSuccess(RemoveItemBean removeItemBean) {
                        showData();
                        ToastUtils.show(iActivity, "成功删除选中商品");


                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        ToastUtil.show(errorBean.getMsg());

                    }
                });

    }

    @Override
    public void groupDelete(List<CartListBean2.ResponseBean.CartBean.GoodsListBean> goodsList, int groupPosition) {
        // Removes all items of the group at groupPosition, in stock, loose, products order,
        // whether selected or not.
        LoginIdentification mloginIdentification = new LoginIdentification();
        Map<String, String> hashMap = mloginIdentification.getLoginThreeElements();
        List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> products = goodsList.get(groupPosition).getProducts();
        List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> stockList = goodsList.get(groupPosition).getStockList();
        List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> looseList = goodsList.get(groupPosition).getLooseList();

        int isSelect = 0;
        for (int b = 0; b < stockList.size(); b++) {

            hashMap.put("cartItemIds[" + isSelect + "]", String.valueOf(stockList.get(b).getCartItemId()));

            isSelect++;
        }
        for (int c = 0; c < looseList.size(); c++) {

            hashMap.put("cartItemIds[" + isSelect + "]", String.valueOf(looseList.get(c).getCartItemId()));

            isSelect++;
        }
        for (int c = 0; c < products.size(); c++) {

            hashMap.put("cartItemIds[" + isSelect + "]", String.valueOf(products.get(c).getCartItemId()));

            isSelect++;
        }

        mCartService.removeItem(iActivity, hashMap, new TypeToken<RemoveItemBean>() {
                },
                new HttpCallBack<RemoveItemBean>() {
                    @Override
                    public void businessSuccess(RemoveItemBean removeItemBean) {
                        double effectivePrice = removeItemBean.getResponse().getEffectivePrice();//总的金额
                        mAmount.setText(NumericalValueUtil.getReservedValue(effectivePrice));
                        mCalculate.setText("结算");
                        showData();
                        ToastUtils.show(iActivity, "成功删除选中商品");


                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        ToastUtil.show(errorBean.getMsg());

                    }
                });

    }

    @Override
    public void RefashData(int cartItemId, double Number) {
        // Only stores the pair; no request is sent until a KeyBoardEvent arrives and
        // getKeyBoardEvent forwards them to doAddOrDelete.
        this.mCartItemId = cartItemId;
        this.mQuantity = Number;
    }

    // Called when a KeyBoardEvent is posted
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getKeyBoardEvent(KeyBoardEvent event) {
        // Sends the last pair stored by RefashData; if RefashData was never called, item id 0 and
        // quantity 0.0 are sent.
        if (PreferenceManager.isLogin()) {
            doAddOrDelete(mCartItemId, mQuantity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshUI(LoginUIEvent event) {
        // A login state change reloads the cart, so showData switches between the cart and the
        // no-login view; delivery is on the main thread, so the views can be updated directly.
        showData();
    }

    /**
     * 结算中要的数据
     */
    private String SettlementCommodityInfo() {
        return null;
    }
}
