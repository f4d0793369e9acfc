/*
 * Drives a repurchase screen built on a pager with swiping turned off: a history fragment sits on
 * page 0 and a search fragment on page 1, and the activity changes page itself. Selected specs
 * reach it through statisticeHistoryData, which merges them into repurchaseStatisticeDataList.
 * bottomDataBar counts that shared list, totalize sends it to the server for a price total, and
 * buyNow turns it into order JSON. An SPU popup edits a list of flags against a snapshot and
 * passes the committed snapshot to the history fragment. Search text feeds a suggestion list, and
 * queries are kept as a slash-separated history string in preferences.
 */
package cn.com.obnenex.ui.goods.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import cn.com.taltetor.utillibrary.util.KeyBoardUtils;
import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.StatusbarColorUtils;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.LocalBean.JsonRootBean;
import cn.com.obnenex.bean.LocalBean.RepurchaseStatisticeDataBean;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.BugAgainListBean;
import cn.com.obnenex.bean.Responses.BugAgainSPUListBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.GoodsInfoBean2;
import cn.com.obnenex.bean.Responses.SearchSuggestData;
import cn.com.obnenex.bean.Responses.SpecificationsNumberBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APIRepurchaseModelMpl;
import cn.com.obnenex.data.remove.APISearchModelImpl;
import cn.com.obnenex.data.remove.APISpecificationsModel;
import cn.com.obnenex.data.remove.IAPISearchModel;
import cn.com.obnenex.event.RepurchaseGoodsDeleteEvent;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.manager.SoftKeyBroadManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.goods.adapter.GoodsSelectedLvAdapter2;
import cn.com.obnenex.ui.goods.adapter.RepurchaseFragmentStatePagerAdapter;
import cn.com.obnenex.ui.goods.adapter.RepurchaseSearchListAdapter;
import cn.com.obnenex.ui.goods.adapter.RepurshaseSpuAdapter2;
import cn.com.obnenex.ui.goods.fragment.RepurchaseHistoryFragment;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.MessageListActivity;
import cn.com.obnenex.ui.order.activity.NewSubmitOrdersActivity;
import cn.com.obnenex.view.FlowLayout;
import cn.com.obnenex.view.IfScrollViewPager;
import cn.com.obnenex.view.ToolBars.RepurchaseToolBar;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.codingending.popuplayout.PopupLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

public class RepurchaseActivity2 extends BaseActivity implements View.OnClickListener, SearchView.OnQueryTextListener {
    /**
     * Stays null until the SPU list request succeeds, so the goods-number click checks it for null
     * or empty before opening the SPU popup.
     */
    public ArrayList<BugAgainSPUListBean.ResponseBean.SpuListBean> mSpuList;
    private IfScrollViewPager mRepurchaseViewpager;
    /**
     * Page 1 of the pager. Search results are loaded by calling getRepurchaseSearchListService on
     * it, then switching the pager to index 1.
     */
    public RepurchaseSearchFragment mFragment2;
    public RelativeLayout mGoodsNumberLayout;
    public RelativeLayout mViewpagerSearchTitle;
    public TextView mViewpagerSearchText;
    public SearchView mSearchView;
    public SearchView.SearchAutoComplete mSearchText;
    public RelativeLayout mViewpagerHistoryFallbackBtn;
    public ListView mSearchSuggestLV;
    public PopupLayout mPopupLayout;
    private RepurchaseActivity2 iActivity;
    private RepurchaseToolBar mRepurchaseToolbar;
    private RelativeLayout mExit;
    private RelativeLayout mMenu;
    private RelativeLayout mViewpagerHistoryLayout;
    private TextView mToolbarTitle;
    private TextView mSelectedItemSetupBtn;
    private TextView mSelectedNumber;
    private TextView mGoodsAmount;

    private Gson mGson;

    private IAPISearchModel iapiSearchModel;
    private APISpecificationsModel mApiSpecificationsService;
    private ResponseClass<SearchSuggestData> mResponse;

    /**
     * Working SPU flags that grid taps toggle live in showSPUDialog. The list comes from the
     * server response and gets one false appended for each SPU.
     */
    private List<Boolean> mSelectedPositionList;
    /**
     * Snapshot of the SPU flags as they stood at the last confirm. Cancel copies it back over
     * mSelectedPositionList, and confirm overwrites it with the working flags.
     */
    private final List<Boolean> mOldSelectedPositionList = new ArrayList<>();
    private final List<String> mNewSPUSelectedList = new ArrayList<>();
    private int condition = 0;

    /**
     * Holds the generic type ResponseClass<SearchSuggestData> so Gson can parse the suggestion
     * response, which a plain Class object could not describe.
     */
    private final TypeToken typeToken = new TypeToken<ResponseClass<SearchSuggestData>>() {
    };
    /**
     * One entry per goods, each with its list of selected specs. statisticeHistoryData fills it.
     * bottomDataBar, totalize, the selected-goods dialog and AddTheItemToTheShoppingCart all read
     * it.
     */
    private final List<RepurchaseStatisticeDataBean> repurchaseStatisticeDataList = new ArrayList<>();
    private final List<BugAgainListBean.ResponseBean.GoodsBean> mALLGoodsList = new ArrayList<>();
    private TextView mTotalAmount;
    private TextView mProductVariety;
    private TextView mQuantity;
    private ListView mGoodsSelectedLv;
    private GoodsSelectedLvAdapter2 mGoodsSelectedLvAdapter;
    private RepurchaseHistoryFragment mFragment1;
    private QBadgeView mCartBadgeView;
    private final List<TextView> mTextViewList = new ArrayList<>();
    private final List<ImageView> mImageViewList = new ArrayList<>();
    private FlowLayout mSearchHistoryGV;
    private RelativeLayout mSearchHistoryLayout;
    private RelativeLayout mSearchHistoryCancelBtn;
    private final List<String> mSearchHistoryList = new ArrayList<>();

    /**
     * With Menu.FIRST equal to 1, these are 1, 3 and 2. The drop menu switch in onClick matches
     * items by the same literal ids 1, 2 and 3.
     */
    private static final int ITEM_ONE = Menu.FIRST;
    private static final int ITEM_TWO = Menu.FIRST + 2;
    private static final int ITEM_SERVICE = Menu.FIRST + 1;
    private static final int SEARCH_STAUTS = 1;

    @Override
    protected void initView() {
        iActivity = this;
        // Optional launch options. A missing bundle leaves the search bar visible and the layout's
        // own title in place.
        Bundle loginLaunchBundle = getIntent().getBundleExtra("loginLaunchBundle");

        StatusbarColorUtils.setStatusBarDarkIcon(iActivity, true);

        mRepurchaseToolbar = (RepurchaseToolBar) findViewById(R.id.repurchase_toolbar);
        mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        mExit = (RelativeLayout) mRepurchaseToolbar.findViewById(R.id.about_back_task);
        mSelectedItemSetupBtn = (TextView) findViewById(R.id.selected_item_setup_btn);
        mSearchSuggestLV = (ListView) findViewById(R.id.search_suggest);
        mSearchView = (SearchView) findViewById(R.id.search_view);
        mGoodsAmount = (TextView) findViewById(R.id.goods_amount);
        mViewpagerHistoryLayout = (RelativeLayout) findViewById(R.id.viewpager_history_layout);
        mSelectedNumber = (TextView) findViewById(R.id.selected_number);
        mRepurchaseViewpager = (IfScrollViewPager) findViewById(R.id.repurchase_viewpager);
        mGoodsNumberLayout = (RelativeLayout) findViewById(R.id.goods_number_layout);
        mMenu = (RelativeLayout) findViewById(R.id.pop_menu);
        mViewpagerSearchTitle = (RelativeLayout) findViewById(R.id.viewpager_search_title);
        mViewpagerSearchText = (TextView) findViewById(R.id.viewpager_search_text);
        mViewpagerHistoryFallbackBtn = (RelativeLayout) findViewById(R.id.viewpager_history_fallback_btn);
        mSearchHistoryLayout = (RelativeLayout) findViewById(R.id.search_history_layout);
        mSearchHistoryGV = (FlowLayout) findViewById(R.id.search_history_GV);
        mSearchHistoryCancelBtn = (RelativeLayout) findViewById(R.id.search_history_cancel_btn);

        // Must run after iActivity is set above, because initSearchView attaches the keyboard
        // listener through iActivity.getGroupView().
        initSearchView();

        // With paging disabled the user cannot swipe between history and search. The page changes
        // only through setCurrentItem calls in this class.
        mRepurchaseViewpager.setPagingEnabled(false);

        if (loginLaunchBundle != null) {
            int noSearch = loginLaunchBundle.getInt("noSearch", 0);

            String title = loginLaunchBundle.getString("title");

            // Only the value 1 hides search. The default 0, or any other value, leaves the search
            // view and history layout shown.
            if (noSearch == 1) {
                mSearchView.setVisibility(View.GONE);
                mViewpagerHistoryLayout.setVisibility(View.GONE);
            }

            if (title != null) {
                mToolbarTitle.setText(title);
            }
        }

    }

    private void initSearchView() {
        mSearchView.setSubmitButtonEnabled(true);

        // Reaches the SearchView's inner text field by the support library id, so its size, layout
        // and colors can be set directly and it can take its own listeners.
        mSearchText = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        mSearchText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER_VERTICAL;
        mSearchText.setLayoutParams(layoutParams1);
        mSearchText.setTextColor(ContextCompat.getColor(this, R.color.balck));
        mSearchText.setHintTextColor(ContextCompat.getColor(this, R.color.search_input_text));
        // Any editor action on the field runs a search, whatever the action id. The search shows
        // results on page 1 and bypasses onQueryTextSubmit, so it does not touch the stored
        // history here.
        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                String query = textView.getText().toString();
                mSearchSuggestLV.setVisibility(View.GONE);
                mViewpagerSearchTitle.setVisibility(View.VISIBLE);
                // Heading above the results, naming the query the user typed.
                mViewpagerSearchText.setText("与“" + query + "”相关的搜索结果");
                // The integer argument is passed as is to the search fragment, the same value the
                // history-tag click uses.
                mFragment2.getRepurchaseSearchListService(query, 3);
                setViewpagerCurrentItem(1);
                // The goods-number button only applies to the history page, so it is hidden while
                // search results are shown and shown again by the fallback button.
                mGoodsNumberLayout.setVisibility(View.GONE);
                mSearchText.clearFocus();

                // The keyboard is hidden on a 300 ms delay after the field loses focus, rather
                // than in the same step.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyBoardUtils.hideKeybord(mSearchText);
                    }
                }, 300);

                // Returning true marks the editor action as handled.
                return true;
            }
        });

        mSearchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        // Keyboard open and close drive the history panel: opening shows the stored tags, and
        // closing saves the field's text into history and hides the panel.
        new SoftKeyBroadManager(iActivity.getGroupView()).addSoftKeyboardStateListener(softKeyboardStateListener);
    }

    @Override
    protected void getData() {

        // Gson and both API models are created here. totalize, buyNow and the suggestion parsing
        // use them, so those paths need getData to have run first.
        mGson = new Gson();

        iapiSearchModel = new APISearchModelImpl();
        mApiSpecificationsService = new APISpecificationsModel();
        mCartBadgeView = new QBadgeView(this);

        // Starts the SPU list request, then builds the pager. The SPU list arrives later, and
        // until then the goods-number click shows a toast instead of the popup.
        getRepurchaseSPUListService();
        initFragmentData();
    }

    private void getRepurchaseSPUListService() {
        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
        APIRepurchaseModelMpl apiRepurchaseModel = new APIRepurchaseModelMpl();
        apiRepurchaseModel.bugAgainSPUListService(iActivity, loginThreeElements, new TypeToken<BugAgainSPUListBean>() {
        }, new HttpCallBack<BugAgainSPUListBean>() {
            @Override
            public void businessSuccess(BugAgainSPUListBean model) {
                // Replaces any earlier SPU data with the server's list and its flag list.
                mSpuList = model.getResponse().getSpuList();
                mSelectedPositionList = model.getResponse().getSelectedPositionList();

                // Appends one false to both flag lists for each SPU. The snapshot then holds one
                // unselected flag per SPU, which cancel copies back into the working list.
                for (int i = 0; i < mSpuList.size(); i++) {
                    mSelectedPositionList.add(false);
                    mOldSelectedPositionList.add(false);
                }
            }

            @Override
            public void businessError(ErrorBean errorBean) {

            }
        });
    }

    @Override
    protected void setListener() {
        mExit.setOnClickListener(this);
        mSelectedItemSetupBtn.setOnClickListener(this);
        mSearchView.setOnQueryTextListener(this);
        mGoodsNumberLayout.setOnClickListener(this);
        mMenu.setOnClickListener(this);
        mViewpagerHistoryFallbackBtn.setOnClickListener(this);
        mSearchHistoryCancelBtn.setOnClickListener(this);
    }

    /**
     * 初始化视图界面数据
     */
    private void initFragmentData() {
        // Adapter order decides the page index: mFragment1 becomes page 0 (history) and mFragment2
        // page 1 (search), matching the setCurrentItem(0) and setViewpagerCurrentItem(1) calls
        // elsewhere.
        RepurchaseFragmentStatePagerAdapter adapter = new RepurchaseFragmentStatePagerAdapter(getSupportFragmentManager());
        mFragment1 = new RepurchaseHistoryFragment();
        mFragment2 = new RepurchaseSearchFragment();
        adapter.addFragment(mFragment1);
        adapter.addFragment(mFragment2);
        mRepurchaseViewpager.setAdapter(adapter);
        mRepurchaseViewpager.setCurrentItem(0);
        mGoodsNumberLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_back_task://返回键
                finishActivity();
                break;
            case R.id.goods_number_layout:
                // Without SPU data the popup has nothing to list, so a toast is shown instead.
                if (mSpuList == null || mSpuList.size() == 0) {
                    ToastUtil.show("没有商品编号数据");
                } else {
                    showSPUDialog();
                }
                break;
            case R.id.pop_menu:
                // A new drop menu is built on every click. Its items come from getMenuList, and
                // the listener acts on the item id.
                final DropPopMenu dropPopMenu = new DropPopMenu(iActivity);
                dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
                dropPopMenu.setIsShowIcon(true);
                dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
                dropPopMenu.setItemTextColor(Color.BLACK);
                dropPopMenu.setOnItemClickListener(new DropPopMenu.OnItemClickListener() {
                    // A single Intent is created with the listener and reused for each home click.
                    final Intent intent = new Intent(iActivity, MainActivity.class);

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem item) {
                        // Item 1 opens MainActivity on its home page and closes this screen. Item
                        // 2 starts the customer service chat. Item 3 opens the message list.
                        switch (item.getItemId()) {
                            case 1:
                                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                                startActivity(intent);
                                finishActivity();
                                break;
                            case 2:
                                qiyukfStart();
                                break;
                            case 3:
                                iActivity.loginLaunchActivity(MessageListActivity.class);
                                break;
                            default:
                                break;
                        }
                    }
                });
                dropPopMenu.setMenuList(iActivity.getMenuList());
                dropPopMenu.show(mMenu);

                break;
            // Returns from search results to history: page 0, goods-number button shown, query
            // text cleared and results heading hidden.
            case R.id.viewpager_history_fallback_btn:
                mRepurchaseViewpager.setCurrentItem(0);
                mGoodsNumberLayout.setVisibility(View.VISIBLE);
                mSearchText.setText(null);
                mViewpagerSearchTitle.setVisibility(View.GONE);
                break;
            case R.id.selected_item_setup_btn:
                showGoodsSelectedDialog();
                break;
            case R.id.empty_no_data_btn:
                OnActivityResume();
                break;
            // Erases the stored history string and hides the tag panel. The next submit then
            // stores the query alone, because the history flag check decides between appending and
            // replacing.
            case R.id.search_history_cancel_btn:
                PreferenceManager.clearRepurchaseSearchHistoryData();
                mSearchHistoryLayout.setVisibility(View.GONE);
                mSearchText.setText(null);
                break;
            default:
                break;
        }
    }

    /**
     * Recomputes totals after a goods delete event so the dialog's figures and list follow
     * repurchaseStatisticeDataList. It relies on the dialog views that showGoodsSelectedDialog
     * assigns.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getRepurchaseGoodsDeleteEvent(RepurchaseGoodsDeleteEvent event) {
        totalize();
    }

    //查看已选商品配置dialog
    private void showGoodsSelectedDialog() {
        // A fresh dialog view is inflated on each open, and the total, variety, quantity and list
        // fields are reassigned to it. Later totalize results therefore update the latest dialog.
        View view = View.inflate(iActivity, R.layout.show_goods_selected_dialog_layout_2, null);
        mPopupLayout = PopupLayout.init(iActivity, view);
        mTotalAmount = (TextView) view.findViewById(R.id.total_amount);
        mProductVariety = (TextView) view.findViewById(R.id.product_variety);
        mQuantity = (TextView) view.findViewById(R.id.quantity);
        Button buyNow = (Button) view.findViewById(R.id.buy_now);
        ImageView mDeleteDialogBtn = (ImageView) view.findViewById(R.id.delete_dialog_btn);

        mPopupLayout.setUseRadius(true);
        mPopupLayout.show(PopupLayout.POSITION_BOTTOM);

        // The list and adapter must be assigned before totalize, whose success callback sets data
        // on this adapter and attaches it to this list.
        mGoodsSelectedLv = (ListView) view.findViewById(R.id.goods_selected_list);
        mGoodsSelectedLvAdapter = new GoodsSelectedLvAdapter2(iActivity);
        // The dialog opens with its figures unset until the server's totals come back.
        totalize();
        mDeleteDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupLayout.dismiss();
            }
        });
        buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyNow();
            }
        });
    }

    //立即购买,跳转确认订单页面
    private void buyNow() {
        // One order line per selected spec. The loop below only decides whether the order carries
        // a product type.
        ArrayList<JsonRootBean> jsonRootBeanList = AddTheItemToTheShoppingCart();
        int size = jsonRootBeanList.size();
        String productType = null;
        boolean ifKey;
        // productType becomes "productType" as soon as any line is fabric and the loop stops
        // there. Example: lines [plain, fabric] give null at i=0, then "productType" at i=1. An
        // empty list leaves it null.
        for (int i = 0; i < size; i++) {
            ifKey = jsonRootBeanList.get(i).isFabric();
            if (ifKey) {
                productType = "productType";
                break;
            } else {
                productType = null;
            }
        }
        // The order page gets the serialized lines in "json", together with a fixed state and the
        // productType flag.
        String json = mGson.toJson(jsonRootBeanList);
        Intent placeOrder = new Intent(iActivity, NewSubmitOrdersActivity.class);
        placeOrder.putExtra("state", "goodsColorChoices");
        placeOrder.putExtra("productType", productType);
        placeOrder.putExtra("json", json);
        iActivity.startActivity(placeOrder);
        // This screen closes after starting the order page, so going back from the order page does
        // not return here.
        finishActivity();
    }

    //组装已选商品的下单数据
    private ArrayList<JsonRootBean> AddTheItemToTheShoppingCart() {
        // Flattens goods to specs. Example: goods A (fabric) with specs 11 and 12, and goods B
        // with spec 20, give three beans. A's two beans carry isFabric true and productType
        // "stock", and B's bean carries isFabric false and no product type.
        ArrayList<JsonRootBean> jsonRootBeanList = new ArrayList<>();
        List<RepurchaseStatisticeDataBean.RepurchaseSpecBean> repurchaseSPUBeanArrayList;
        //商品列表
        for (int i = 0; i < repurchaseStatisticeDataList.size(); i++) {
            repurchaseSPUBeanArrayList = repurchaseStatisticeDataList.get(i).getRepurchaseSpecBeanList();
            // The fabric flag belongs to the goods entry and is copied onto each of its spec
            // lines.
            boolean ifKey = repurchaseStatisticeDataList.get(i).isFabric();
            int size = repurchaseSPUBeanArrayList.size();
            //商品配置列表
            for (int j = 0; j < size; j++) {
                double quantity = repurchaseSPUBeanArrayList.get(j).getQuantity();
                JsonRootBean jsonRootBean = new JsonRootBean();
                jsonRootBean.setProductId(repurchaseSPUBeanArrayList.get(j).getProductId());
                jsonRootBean.setQuantity(quantity);
                jsonRootBean.setIsFabric(ifKey);
                if (ifKey) {
                    jsonRootBean.setProductType("stock");
                }
                jsonRootBeanList.add(jsonRootBean);
            }
        }
        return jsonRootBeanList;
    }


    /**
     * 合计已选商品总价调用接口
     */
    public void totalize() {
        // Login credentials are read fresh on each call and sent with the total request.
        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();

        // Only product id and quantity go into the payload here. The server works out the kind
        // count and total price from these pairs.
        ArrayList<JsonRootBean> jsonRootBeanList = new ArrayList<>();
        List<RepurchaseStatisticeDataBean.RepurchaseSpecBean> repurchaseSPUBeanArrayList;
        for (int i = 0; i < repurchaseStatisticeDataList.size(); i++) {
            repurchaseSPUBeanArrayList = repurchaseStatisticeDataList.get(i).getRepurchaseSpecBeanList();
            for (int j = 0; j < repurchaseSPUBeanArrayList.size(); j++) {
                JsonRootBean jsonRootBean = new JsonRootBean();
                int productId = repurchaseSPUBeanArrayList.get(j).getProductId();
                double quantity = repurchaseSPUBeanArrayList.get(j).getQuantity();
                jsonRootBean.setProductId(productId);
                jsonRootBean.setQuantity(quantity);
                jsonRootBeanList.add(jsonRootBean);
            }
        }
        // An empty selection serializes to an empty JSON array and is still sent.
        String json = mGson.toJson(jsonRootBeanList);
        mApiSpecificationsService.cartBeforeAddEditQuantity(iActivity, loginThreeElements, json,
                new TypeToken<SpecificationsNumberBean>() {
                }, new HttpCallBack<SpecificationsNumberBean>() {
                    @Override
                    public void businessSuccess(SpecificationsNumberBean model) {
                        // The kind count and price come from the server, but the variety count
                        // below is the local number of goods entries.
                        int totalKind = model.getResponse().getTotalKind();
                        double totalPrice = model.getResponse().getTotalPrice();
                        mQuantity.setText("包含" + totalKind + "件");
                        // The price is passed through NumericalValueUtil.getReservedValue before
                        // display, rather than shown as the raw double.
                        mTotalAmount.setText(String.valueOf(NumericalValueUtil.getReservedValue(totalPrice)));
                        mProductVariety.setText("共" + repurchaseStatisticeDataList.size() + "种商品,");
                        // The adapter is given the same shared list object and reattached to the
                        // list view after each total.
                        mGoodsSelectedLvAdapter.setData(repurchaseStatisticeDataList);
                        mGoodsSelectedLv.setAdapter(mGoodsSelectedLvAdapter);
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {

                    }

                });
    }

    /**
     * 点击七鱼客服
     */
    public void qiyukfStart() {
        // Customer service is started by constructing a QiyuManager with this activity. The
        // instance is not kept.
        new QiyuManager(this, null);
    }

    //spu dialog
    private void showSPUDialog() {
        // The popup is rebuilt on each open. It is bottom-anchored to repurchase_layout and full
        // width, and the layout must contain that id.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.repurshase_spu_layout, null);
        // Focusable, so it takes key and touch focus. Outside touches are not set to dismiss it,
        // so the buttons are the way out.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(false);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation((View) findViewById(R.id.repurchase_layout),
                Gravity.BOTTOM, 0, 0);

        GridView gridView = (GridView) view.findViewById(R.id.parameter_lv);
        Button mCancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        Button mConfirmBtn = (Button) view.findViewById(R.id.confirm_btn);

        // The adapter holds the same working flag list that taps change, so notifyDataSetChanged
        // redraws with the new selection right away.
        final RepurshaseSpuAdapter2 adapter = new RepurshaseSpuAdapter2(iActivity, mSpuList, mSelectedPositionList);
        gridView.setAdapter(adapter);

        // Cancel discards taps since the last confirm by copying the snapshot back. Example:
        // snapshot [false, true], edited to [true, true], cancel gives [false, true].
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedPositionList.clear();
                mSelectedPositionList.addAll(mOldSelectedPositionList);
                window.dismiss();
            }
        });

        // Confirm makes the working flags the new snapshot, then asks the history fragment to
        // reload using the snapshot, the SPU list and mNewSPUSelectedList.
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                condition = 1;
                mOldSelectedPositionList.clear();
                mOldSelectedPositionList.addAll(mSelectedPositionList);
                mFragment1.getSPURepurchaseListService(mNewSPUSelectedList, mSpuList,
                        mOldSelectedPositionList, 3);
                window.dismiss();
            }
        });

        // Each tap flips the flag at that grid position: true becomes false and false becomes
        // true.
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
     * History is stored as one "/"-separated string. With fewer than 10 parts the new query is
     * appended, e.g. "a/b" + "c" gives "a/b/c". At 10 or more parts the oldest part is dropped and
     * the new query appended, so the stored list does not grow.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        // Without stored history the query becomes the whole history string.
        if (PreferenceManager.isRepurchaseHistorySearch()) {

            String searchHistoryData = PreferenceManager.getRepurchaseSearchHistoryData();
            // String.split drops trailing empty strings, so a stored "a/b/" counts as two parts.
            String[] split = searchHistoryData.split("/");
            List<String> str = Arrays.asList(split);
            List<String> strings = new ArrayList<>();
            strings.addAll(str);
            int integer = strings.size() - 1;

            if (split.length < 10) {
                PreferenceManager.setRepurchaseSearchHistoryData(searchHistoryData + "/" + s);
            } else {
                strings.remove(0);
                strings.add(s);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < strings.size(); i++) {
                    if (i == 0) {
                        builder.append(strings.get(i));
                    } else {
                        builder.append("/" + strings.get(i));
                    }
                }
                // After joining, one "//" run from an empty part is collapsed. Example: parts a,
                // "", b join to "a//b", which is stored as "a/b".
                PreferenceManager.setRepurchaseSearchHistoryData(builder.toString().replace("//", "/"));
            }
        } else {
            PreferenceManager.setRepurchaseSearchHistoryData(s);
        }

        // Returning true tells SearchView the submit was handled, so the view takes no default
        // action of its own.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Clearing the text hides the suggestions and sends no request.
        if ("".equals(s)) {
            mSearchSuggestLV.setVisibility(View.GONE);
            return true;
        }
        // A suggestion request is sent on every text change. A network failure leaves the
        // suggestion list as it was.
        iapiSearchModel.getSuggest(s, new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {

            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String retDetail = info.getRetDetail();

                // The response is stored in mResponse, and later results overwrite it.
                mResponse = mGson.fromJson(retDetail, typeToken.getType());

                if (Constants.RETURN_RESULT_SUCCESS.equals(mResponse.getReturnResult())) {
                    String resultCode = mResponse.getResponse().getResultCode();
                    List<SearchSuggestData.SearchSuggest> resultList = mResponse.getResponse().getResultList();
                    // Suggestions are shown only when the result code matches and the list has
                    // items. A null code, a null list or an empty list hides the list view.
                    if (resultCode != null && resultCode.equals(Constants.SUCCESSCODE) && resultList != null && !resultList.isEmpty()) {
                        RepurchaseSearchListAdapter adapter = new RepurchaseSearchListAdapter(resultList, iActivity);
                        mSearchSuggestLV.setAdapter(adapter);
                        mSearchSuggestLV.setVisibility(View.VISIBLE);

                    } else {
                        mSearchSuggestLV.setVisibility(View.GONE);
                    }
                } else {
                    // An unsuccessful overall result shows the request-failed toast and dismisses
                    // any progress dialog.
                    ToastUtils.show(iActivity, R.string.request_failed);
                    iActivity.dismissProgressDialog();
                }
            }
        });
        return true;
    }

    /**
     * Public so the fragments or other callers can switch pages. Index 0 is history and 1 is
     * search, as set in initFragmentData.
     */
    public void setViewpagerCurrentItem(int num) {
        mRepurchaseViewpager.setCurrentItem(num);
    }

    /**
     * Shared by both keyboard events. Opening builds tag views from stored history, and closing
     * writes the current text into history.
     */
    private final SoftKeyBroadManager.SoftKeyboardStateListener softKeyboardStateListener = new SoftKeyBroadManager.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            // Without stored history the tag panel stays hidden.
            if (PreferenceManager.isRepurchaseHistorySearch()) {

                // The list and the flow layout are cleared first, so each keyboard open rebuilds
                // the tags from the stored string instead of adding to the old ones.
                mSearchHistoryList.clear();
                mSearchHistoryGV.removeAllViews();
                mSearchHistoryLayout.setVisibility(View.VISIBLE);
                List<String> strings = Arrays.asList(PreferenceManager.getRepurchaseSearchHistoryData().split("/"));
                mSearchHistoryList.addAll(strings);
                // Removes repeated queries while keeping the order of first appearance. Example:
                // "a/b/a" gives tags a, b.
                LinkedHashSet<String> set = new LinkedHashSet<>(mSearchHistoryList.size());
                set.addAll(mSearchHistoryList);
                mSearchHistoryList.clear();
                mSearchHistoryList.addAll(set);

                // One inflated tag view per distinct history entry.
                for (int i = 0; i < mSearchHistoryList.size(); i++) {
                    final RelativeLayout searchHistoryView = (RelativeLayout) searchHistoryItem(mSearchHistoryList.get(i));
                    final TextView mTvTag = ((TextView) searchHistoryView.findViewById(R.id.tv_tag));
                    final ImageView ivDelete = (ImageView) searchHistoryView.findViewById(R.id.iv_delete);

                    mTvTag.setText(mSearchHistoryList.get(i));
                    // Tapping a tag runs the same search steps as the editor action: results
                    // heading, search request, page 1 and goods-number button hidden. It does not
                    // hide the keyboard.
                    mTvTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String searchString = mTvTag.getText().toString();
                            mSearchSuggestLV.setVisibility(View.GONE);
                            mViewpagerSearchTitle.setVisibility(View.VISIBLE);
                            mViewpagerSearchText.setText("与“" + searchString + "”相关的搜索结果");
                            mFragment2.getRepurchaseSearchListService(searchString, 3);
                            setViewpagerCurrentItem(1);
                            mSearchText.clearFocus();
                            mGoodsNumberLayout.setVisibility(View.GONE);
                        }
                    });
                    // These lists collect each tag and delete icon created. They are appended to
                    // and not cleared in this class.
                    mTextViewList.add(mTvTag);
                    mImageViewList.add(ivDelete);
                    mSearchHistoryGV.addView(searchHistoryView);
                }
            } else {
                // Without stored history the tag panel stays hidden.
                mSearchHistoryLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onSoftKeyboardClosed() {

            // The text at close time is saved, so closing the keyboard with text in the field adds
            // it to history.
            String query = mSearchText.getText().toString();

            // Same storage rule as onQueryTextSubmit. Example: stored "a/b" and an empty field
            // give "a/b/", which later splits back to a and b.
            if (PreferenceManager.isRepurchaseHistorySearch()) {

                String searchHistoryData = PreferenceManager.getRepurchaseSearchHistoryData();
                String[] split = searchHistoryData.split("/");
                List<String> str = Arrays.asList(split);
                List<String> strings = new ArrayList<>();
                strings.addAll(str);
                int integer = strings.size() - 1;

                if (split.length < 10) {
                    PreferenceManager.setRepurchaseSearchHistoryData(searchHistoryData + "/" + query);
                } else {
                    strings.remove(0);
                    strings.add(query);
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < strings.size(); i++) {
                        if (i == 0) {
                            builder.append(strings.get(i));
                        } else {
                            builder.append("/" + strings.get(i));
                        }
                    }
                    PreferenceManager.setRepurchaseSearchHistoryData(builder.toString().replace("//", "/"));
                }
            } else {
                // Without earlier history the field's text becomes the whole history string.
                PreferenceManager.setRepurchaseSearchHistoryData(query);
            }

            // The tag panel hides 100 ms after the keyboard closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSearchHistoryLayout.setVisibility(View.GONE);
                }
            }, 100);

        }
    };

    /**
     * Inflates a blank tag item. The caller fills in its text and click handling.
     */
    private View searchHistoryItem(String tag) {
        View tagView = View.inflate(iActivity, R.layout.item_tag, null);
        return tagView;
    }

    /**
     * Merges one goods' selected specs into repurchaseStatisticeDataList, then refreshes the
     * bottom bar. Only the first spec group is read, and only specs with the selected flag are
     * taken.
     */
    public void statisticeHistoryData(GoodsInfoBean2 data) {
        ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specGroupListBeans = data.getResponse().getSpecGroupList();
        // The fabric flag is taken from the goods and stored on the goods entry, which later
        // drives the order's product type.
        boolean ifKey = data.getResponse().getGoods().isFabric();
        GoodsInfoBean2.ResponseBean.GoodsPositionBean goodsPositionBean =
                data.getResponse().getGoodsPositionBean();

        List<RepurchaseStatisticeDataBean.RepurchaseSpecBean> repurchaseSpecBeanArrayList;
        // A goods entry is matched by comparing its stored goods id with the goods position id.
        if (repurchaseStatisticeDataList.size() > 0) {
            if (repurchaseStatisticeDataList.size() > 0) {
                // The goods' entry is looked up among all stored goods. On a match, the specs are
                // merged into that entry. Otherwise a new goods entry is appended.
                int index = -1;
                for (int k = 0; k < repurchaseStatisticeDataList.size(); k++) {
                    if (repurchaseStatisticeDataList.get(k).getGoodsId() == goodsPositionBean.getGoodsPositionId()) {
                        index = k;
                        break;
                    }
                }
                if (index != -1) {
                    // Both branches read specs from spec group 0, so goods with an empty group
                    // list would fail here.
                    List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> specListBeans = specGroupListBeans.get(0).getSpecList();
                    repurchaseSpecBeanArrayList = repurchaseStatisticeDataList.get(index).getRepurchaseSpecBeanList();
                    // size is read before any appends, so specs added in this loop are not
                    // compared with each other. The duplicate pass below removes any repeats.
                    int size = repurchaseSpecBeanArrayList.size();
                    // A selected spec is appended when the entry doesn't hold its product id yet,
                    // so an entry that holds no spec takes every selected one.
                    for (int i = 0; i < specListBeans.size(); i++) {
                        // A spec already held keeps its stored quantity and fields. A new quantity
                        // for it is not applied.
                        boolean held = false;
                        for (int j = 0; j < size; j++) {
                            if (repurchaseSpecBeanArrayList.get(j).getProductId() == specListBeans.get(i).getProductId()) {
                                held = true;
                            }
                        }
                        // Specs appended to an existing entry copy moq, price, id, spec id and
                        // name, stock, thumbnail and quantity. Unlike the new-entry branches, they
                        // do not set the unit.
                        if (!held && specListBeans.get(i).isIfSelected()) {
                            RepurchaseStatisticeDataBean.RepurchaseSpecBean repurchaseSpecBean = new RepurchaseStatisticeDataBean.RepurchaseSpecBean();
                            repurchaseSpecBean.setMoq(specListBeans.get(i).getMoq());
                            repurchaseSpecBean.setPrice(specListBeans.get(i).getPrice());
                            repurchaseSpecBean.setProductId(specListBeans.get(i).getProductId());
                            repurchaseSpecBean.setSpecId(specListBeans.get(i).getSpecId());
                            repurchaseSpecBean.setSpecName(specListBeans.get(i).getSpecName());
                            repurchaseSpecBean.setStock(specListBeans.get(i).getStock());
                            repurchaseSpecBean.setThumbnail(specListBeans.get(i).getThumbnail());
                            repurchaseSpecBean.setQuantity(specListBeans.get(i).getGoodsQuantity());
                            repurchaseSpecBeanArrayList.add(repurchaseSpecBean);
                        }
                    }

                } else {
                    // No entry for this goods yet, so a new one is built from the position data
                    // and its selected specs and added at the end.
                    RepurchaseStatisticeDataBean repurchaseStatisticeDataBean = new RepurchaseStatisticeDataBean();
                    repurchaseStatisticeDataBean.setGoodsId(goodsPositionBean.getGoodsPositionId());
                    repurchaseStatisticeDataBean.setGoodsName(goodsPositionBean.getGoodsPositionName());
                    repurchaseStatisticeDataBean.setImage(goodsPositionBean.getGoodsPositionImg());
                    repurchaseStatisticeDataBean.setGoodsUnit(goodsPositionBean.getGoodsPositionUnit());
                    repurchaseStatisticeDataBean.setFabric(ifKey);
                    List<RepurchaseStatisticeDataBean.RepurchaseSpecBean> repurchaseSpecBeanArrayList1 = new ArrayList<>();
                    List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> specListBeans1 = specGroupListBeans.get(0).getSpecList();
                    for (int i = 0; i < specListBeans1.size(); i++) {
                        if (specListBeans1.get(i).isIfSelected()) {
                            RepurchaseStatisticeDataBean.RepurchaseSpecBean repurchaseSpecBean = new RepurchaseStatisticeDataBean.RepurchaseSpecBean();
                            GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean specListBean = specListBeans1.get(i);
                            repurchaseSpecBean.setUnit(goodsPositionBean.getGoodsPositionUnit());
                            repurchaseSpecBean.setThumbnail(specListBean.getThumbnail());
                            repurchaseSpecBean.setSpecName(specListBean.getSpecName());
                            repurchaseSpecBean.setSpecId(specListBean.getSpecId());
                            repurchaseSpecBean.setProductId(specListBean.getProductId());
                            repurchaseSpecBean.setPrice(specListBean.getPrice());
                            repurchaseSpecBean.setMoq(specListBean.getMoq());
                            repurchaseSpecBean.setStock(specListBean.getStock());
                            repurchaseSpecBean.setQuantity(specListBeans1.get(i).getGoodsQuantity());
                            repurchaseSpecBeanArrayList1.add(repurchaseSpecBean);
                        }
                    }
                    repurchaseStatisticeDataBean.setRepurchaseSpecBeanList(repurchaseSpecBeanArrayList1);
                    repurchaseStatisticeDataList.add(repurchaseStatisticeDataBean);
                }
            }
        } else {
            // First goods in an empty list. It is built the same way as the new-entry branch
            // above.
            List<RepurchaseStatisticeDataBean.RepurchaseSpecBean> repurchaseSpecBeanArrayList0 = new ArrayList<>();
            List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> specListBeans0 = specGroupListBeans.get(0).getSpecList();
            RepurchaseStatisticeDataBean repurchaseStatisticeDataBean = new RepurchaseStatisticeDataBean();
            repurchaseStatisticeDataBean.setGoodsId(goodsPositionBean.getGoodsPositionId());
            repurchaseStatisticeDataBean.setGoodsName(goodsPositionBean.getGoodsPositionName());
            repurchaseStatisticeDataBean.setImage(goodsPositionBean.getGoodsPositionImg());
            repurchaseStatisticeDataBean.setGoodsUnit(goodsPositionBean.getGoodsPositionUnit());
            repurchaseStatisticeDataBean.setFabric(ifKey);
            for (int i = 0; i < specListBeans0.size(); i++) {
                if (specListBeans0.get(i).isIfSelected()) {
                    RepurchaseStatisticeDataBean.RepurchaseSpecBean repurchaseSpecBean = new RepurchaseStatisticeDataBean.RepurchaseSpecBean();
                    GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean specListBean = specListBeans0.get(i);
                    repurchaseSpecBean.setUnit(goodsPositionBean.getGoodsPositionUnit());
                    repurchaseSpecBean.setThumbnail(specListBean.getThumbnail());
                    repurchaseSpecBean.setSpecName(specListBean.getSpecName());
                    repurchaseSpecBean.setSpecId(specListBean.getSpecId());
                    repurchaseSpecBean.setProductId(specListBean.getProductId());
                    repurchaseSpecBean.setPrice(specListBean.getPrice());
                    repurchaseSpecBean.setMoq(specListBean.getMoq());
                    repurchaseSpecBean.setStock(specListBean.getStock());
                    repurchaseSpecBean.setQuantity(specListBeans0.get(i).getGoodsQuantity());
                    repurchaseSpecBeanArrayList0.add(repurchaseSpecBean);
                }
            }
            repurchaseStatisticeDataBean.setRepurchaseSpecBeanList(repurchaseSpecBeanArrayList0);
            repurchaseStatisticeDataList.add(repurchaseStatisticeDataBean);
        }

        // Keep only the first spec entry for each product id
        for (int i = 0; i < repurchaseStatisticeDataList.size(); i++) {
            // The spec list is changed in place, so the goods entry sees the removals.
            List<RepurchaseStatisticeDataBean.RepurchaseSpecBean> repurchaseSpecBeanArrayList1 = repurchaseStatisticeDataList.get(i).getRepurchaseSpecBeanList();
            // Example: specs with ids [5, 7, 5] give listIDs [5, 7, 5]. Searching for id 5 always
            // finds index 0 first, so only indexes 0 and 1 get marked, and index 2 is removed.
            List<Integer> listIDs = new ArrayList<>();
            for (int j = 0; j < repurchaseSpecBeanArrayList1.size(); j++) {
                listIDs.add(repurchaseSpecBeanArrayList1.get(j).getProductId());
            }
            // For each id, only the earliest spec with that id is marked. The break stops at the
            // first match.
            for (int n = 0; n < listIDs.size(); n++) {
                for (int m = 0; m < repurchaseSpecBeanArrayList1.size(); m++) {
                    if (repurchaseSpecBeanArrayList1.get(m).getProductId() == listIDs.get(n)) {
                        repurchaseSpecBeanArrayList1.get(m).setIsfrist(true);
                        break;
                    }
                }
            }
            // Removal goes through the iterator, so the list can be changed during the walk
            // without index shifts.
            Iterator<RepurchaseStatisticeDataBean.RepurchaseSpecBean> iterator = repurchaseSpecBeanArrayList1.iterator();
            while (iterator.hasNext()) {
                boolean fristNoKey = iterator.next().isIsfrist();
                if (!fristNoKey) {
                    iterator.remove();
                }
            }
        }
        // The counts are refreshed after every merge, so the bar matches the list.
        bottomDataBar();
    }

    /**
     * Shows the goods count and the spec count. Example: two goods with 3 and 1 specs show 2 and
     * 4.
     */
    public void bottomDataBar() {
        int total = 0;
        for (int i = 0; i < repurchaseStatisticeDataList.size(); i++) {
            total += repurchaseStatisticeDataList.get(i).getRepurchaseSpecBeanList().size();
        }

        mGoodsAmount.setText(String.valueOf(repurchaseStatisticeDataList.size()));

        mSelectedNumber.setText(String.valueOf(total));

        // The view-selected button is enabled only when at least one spec is held, and its
        // background color reflects that state.
        if (total != 0) {
            mSelectedItemSetupBtn.setEnabled(true);
            mSelectedItemSetupBtn.setBackgroundColor(getResources().getColor(R.color.color_Bar));
        } else {
            mSelectedItemSetupBtn.setEnabled(false);
            mSelectedItemSetupBtn.setBackgroundColor(getResources().getColor(R.color.gray4));
        }
    }

    /**
     * The layout must hold every id looked up in initView, plus repurchase_layout used as the SPU
     * popup anchor.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.layout_repurchase_2;
    }

    /**
     * Status bar color resource returned to the base class.
     */
    @Override
    protected int setStatusBarColor() {
        return R.color.repurchase_backround;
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
    protected boolean isStatusBar() {
        return false;
    }

    /**
     * This hook and the pause, resume, network and key hooks below have empty bodies, so these
     * events cause no work in this class.
     */
    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void setNetworkChanged(int state) {

    }

    /**
     * Returns false for the base class's slide-back option.
     */
    @Override
    public boolean isActivitySlideBack() {
        return false;
    }

    /**
     * Empty body, so the key-down hook does nothing here.
     */
    @Override
    protected void keyDown() {

    }
}
