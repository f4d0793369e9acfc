/*
 * Shows a paged goods list for one category, with sort tabs, pull-to-refresh and load-more, a
 * grid/list toggle, three attribute dropdowns and a side filter panel that can drill into
 * subcategories. getData builds the Gson parser and request model and calls requetGoodsList, which
 * goes to loadGoodsListData. That method's callback fills totalGoodsList and mAttrList, caches the
 * raw JSON and rebuilds the dropdown menu. Every request sends the shared mCat, mGoodsEv, psort
 * and mTaxonomicUnit, and the static mResponse, mData, refresh_state and updateType carry the
 * state between a request and its callback. getData must run before any tab, refresh or filter
 * request, and initPopupWindow must run before requestClassifyData or the EventBus handlers that
 * use mPropertyList.
 */
package cn.com.obnenex.ui.goods.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.taltetor.utillibrary.util.NetWorkUtils;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.GoodsList;
import cn.com.obnenex.bean.Responses.SecondCategoryBean;
import cn.com.obnenex.bean.Responses.SubCategoryBean;
import cn.com.obnenex.bean.Responses.ThirdCategoryBean;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APIGoodsmodelmpl;
import cn.com.obnenex.event.FirstPopwindowEvent;
import cn.com.obnenex.event.RefashGoodsListEvent;
import cn.com.obnenex.event.TwoPopwindowEvent;
import cn.com.obnenex.event.UnitEvent;
import cn.com.obnenex.manager.RecyclerSpaceItemDecoration;
import cn.com.obnenex.ui.goods.adapter.CategoricalpopAdapter;
import cn.com.obnenex.ui.goods.adapter.GoodsListAdapter;
import cn.com.obnenex.ui.goods.adapter.GoodsRecyclerAdapter;
import cn.com.obnenex.ui.goods.adapter.PopListAdapter;
import cn.com.obnenex.ui.goods.adapter.PropertyListAdapter;
import cn.com.obnenex.view.MultipleStatusView;
import cn.com.obnenex.view.ProgressDialog.ProDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Acts as the click listener for every header control and as the pull-to-refresh listener, so
 * refresh and loadMore below are driven by mPullToRefreshLayout.
 */
public class GoodsListActivity extends BaseActivity implements View.OnClickListener, BaseRefreshListener {
    private GoodsListActivity mActivity;

    private RelativeLayout mGoBack;
    private TextView mGoodsListTitle;
    private APIGoodsmodelmpl mGoodsList;

    private TextView mSynthesize;
    private TextView mSaleVolume;
    private TextView mPopularity;
    private LinearLayout mPrice;
    private TextView mNewProduct;
    private LinearLayout mScreen;
    /**
     * Latest parsed list response. It is static, so every instance of this activity shares it and
     * it outlives any one of them. Each load replaces it, and the filter panel, the reset button
     * and the event handlers read attributes and categories from it.
     */
    private static ResponseClass<GoodsList> mResponse;
    /**
     * Response behind the category panel. updata replaces it with the data for the expanded group,
     * and child clicks read subcategories from it.
     */
    private static ResponseClass<GoodsList> mData;
    /**
     * Sort code sent with every goods request. It holds one of the sort constants below, or
     * DECLINE or ASCEND for price.
     */
    private static int psort;
    /**
     * Category path sent with every request, built as parentIds + "," + categoryId. For example,
     * parentIds "3,8" and categoryId 12 give "3,8,12".
     */
    private String mCat;
    private int mPage = 1;
    private ProDialog mDialog;
    /**
     * Direction of the next price click: true means the next click sorts ascending.
     */
    private boolean ifUp = true;
    private RecyclerView mGoodsGridList;
    private RelativeLayout mNullDataLayout;
    private Gson mGson;
    /**
     * True until the first successful response has built the recycler adapter. After that, list
     * responses update that adapter instead of creating a new one.
     */
    private boolean ifFirst = true;
    /**
     * Goods shown in the grid. List loads append to it, while filter and category loads replace it
     * with the response's own list object.
     */
    private List<GoodsList.GoodsListBean> totalGoodsList = new ArrayList<>();
    private ImageView mPriceImage;
    private RelativeLayout mSwitchoverLayout;
    private GridLayoutManager gridLayoutManager;
    private ImageView mSwitchoverImg;
    private GoodsRecyclerAdapter mGoodsRecyclerAdapter;
    private RecyclerSpaceItemDecoration mDecoration;
    private final boolean ifScreenFirst = true;
    private final List<String> mEv = new ArrayList<>();
    private MultipleStatusView mRefreshMultipleStatusView;
    /**
     * Tells the pending list callback which loading indicator to close: DIALOG, REFRESH or
     * MORE_STATE.
     */
    private static int refresh_state;
    /**
     * Created as an activity field, so it runs on the main thread. Group clicks in the category
     * panel post what = RESULT_FIRST_USER, which is 1, so they reach updata.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Load the goods of the clicked second-level category
                updata(msg.arg1);
            }
        }
    };
    /**
     * Attribute filter in the form "attrId_attrValueId@...". It comes from the intent, is rebuilt
     * by refashGoodsList and is set to null by the reset button.
     */
    private String mGoodsEv = "";
    // Sort orders sent to the goods list request
    private static final int SYNTHESISE = 0;
    private static final int SALES_VOLUME = 3;
    private static final int POPULARITY = 4;
    private static final int NEW_PRODUCT = 5;
    // Request states: show a progress dialog, pull-to-refresh, load more
    private static final int DIALOG = 0;
    /**
     * DECLINE and ASCEND are price sort codes for psort, not request states. They share the values
     * 1 and 2 with REFRESH and MORE_STATE only by number.
     */
    private static final int DECLINE = 1;
    private static final int ASCEND = 2;
    private static final int REFRESH = 1;
    // Update types for the list: replace (pull) or append (more)
    private static final int MORE = 1;
    /**
     * MORE_STATE is a refresh_state value set by loadMore, while MORE and PULL are updateType
     * values.
     */
    private static final int MORE_STATE = 2;
    private static final int PULL = 0;
    /**
     * Tells a successful list response whether to replace the shown items (PULL) or keep the newly
     * appended page (MORE).
     */
    private static int updateType;

    /**
     * Names of the checked attribute values, rebuilt from the attribute list by loads, by the
     * reset button and by the filter event.
     */
    private final List<String> attrValueNames = new ArrayList<>();
    private LinearLayout mSelectTextLayout;
    private LinearLayout mWidthLayout;
    private LinearLayout mWeightLayout;
    private LinearLayout mIngredientsAndContentLayout;
    private TextView mWidthTv;
    private TextView mWeightTv;
    private TextView mIngredientsAndContentTv;
    private PopupWindow popMenu;
    /**
     * Child position last clicked in the category panel; it is passed on to CategoricalpopAdapter.
     */
    private int mPosition;
    private int categoryId;
    private String parentIds;
    private String mHomeStartThirdName;
    private String mHomeStartSecondName;
    private String mUnit;
    private PropertyListAdapter propertyListAdapter;
    private boolean isFirst = true;
    private ExpandableListView animatedExpandableListView;
    private PullToRefreshLayout mPullToRefreshLayout;

    private final boolean isfristSelected = true;
    private String mTitleName;
    private String mTaxonomicUnit;
    /**
     * Attribute groups of the current response. They hold the checked flags that the dropdowns,
     * the side panel and refashGoodsList all read and write.
     */
    private List<GoodsList.AttrListBean> mAttrList;
    /**
     * Value lists of the three fixed groups. initMenuData finds them by name, and they gate and
     * feed the three dropdown adapters.
     */
    private List<GoodsList.AttrListBean.AttrValueBean> mWidthAttrValues;
    private List<GoodsList.AttrListBean.AttrValueBean> mWeightAttrValues;
    private List<GoodsList.AttrListBean.AttrValueBean> mIngredientsAndContentAttrValues;
    private ListView mPopListView;
    /**
     * Which dropdown is open: 0, 1 or 2, the same index each PopListAdapter was built with.
     */
    private int menuIndex = 0;
    private PopListAdapter mWidthAdapter;
    private PopListAdapter mWeightAdapter;
    private PopListAdapter mIngredientsAndContentAdapter;
    private CategoricalpopAdapter categoricalpopAdapter;
    /**
     * Copied from RefashGoodsListEvent. When true, refashGoodsList sends an empty filter instead
     * of the checked values.
     */
    private boolean isRefash;
    private int selectPosition;

    @Override
    protected void setNetworkChanged(int is_network) {
        switch (is_network) {
            case 0:
                // Shows the no-network view only while nothing has been loaded, so content already
                // on screen stays visible.
                if (mResponse == null) {
                    mRefreshMultipleStatusView.showNoNetwork();
                }

                break;

            case 1:
                // Reloads from page one only when a response already exists. Because mResponse is
                // static, it may have been set by an earlier instance.
                if (mResponse != null) {
                    getData();
                    mRefreshMultipleStatusView.showContent();
                }
                break;
            default:
                break;
        }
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
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.goods_list_layout;
    }

    @Override
    protected void initView() {
        mActivity = this;
        refresh_state = DIALOG;
        Intent intent = getIntent();
        mCat = intent.getStringExtra("cat");
        mGoodsEv = intent.getStringExtra("ev");
        mTitleName = intent.getStringExtra("name");
        mTaxonomicUnit = intent.getStringExtra("unit");

        mRefreshMultipleStatusView = (MultipleStatusView) this.findViewById(R.id.refresh_multiple_status_view);
        mGoodsListTitle = (TextView) this.findViewById(R.id.goods_list_title);
        mGoBack = (RelativeLayout) this.findViewById(R.id.back_task);
        mSynthesize = (TextView) this.findViewById(R.id.synthesize_button);
        mSaleVolume = (TextView) this.findViewById(R.id.sale_volume_button);
        mPopularity = (TextView) this.findViewById(R.id.popularity_button);
        mPrice = (LinearLayout) this.findViewById(R.id.price_button);
        mNewProduct = (TextView) this.findViewById(R.id.new_product_button);
        mScreen = (LinearLayout) this.findViewById(R.id.screen_button);
        mWidthLayout = (LinearLayout) this.findViewById(R.id.supplier_list_width);
        mWeightLayout = (LinearLayout) this.findViewById(R.id.supplier_list_weight);
        mIngredientsAndContentLayout = (LinearLayout) this.findViewById(R.id.supplier_list_ingredients_and_content);
        mWidthTv = (TextView) this.findViewById(R.id.supplier_list_width_tv);
        mWeightTv = (TextView) this.findViewById(R.id.supplier_list_weight_tv);
        mIngredientsAndContentTv = (TextView) this.findViewById(R.id.supplier_list_ingredients_and_content_tv);
        mPullToRefreshLayout = (PullToRefreshLayout) this.findViewById(R.id.goods_pulltorefreshlayout);
        // Enables load more, so the layout calls loadMore when the user pulls up at the end of the
        // list.
        mPullToRefreshLayout.setCanLoadMore(true);
        setTabSelected(mSynthesize);
        mGoodsGridList = (RecyclerView) this.findViewById(R.id.goods_grid_list);
        mNullDataLayout = (RelativeLayout) this.findViewById(R.id.null_data_layout);
        mPriceImage = findViewById(R.id.price_image);
        mSwitchoverLayout = (RelativeLayout) this.findViewById(R.id.switchover_layout);
        mSwitchoverImg = (ImageView) this.findViewById(R.id.switchover_img);
        mSelectTextLayout = (LinearLayout) this.findViewById(R.id.select_text_layout);
    }

    /**
     * Creates the Gson instance and the request model, which every request uses. It resets the
     * sort to SYNTHESISE.
     */
    @Override
    protected void getData() {
        mDialog = new ProDialog(mActivity);
        mGson = new Gson();
        psort = SYNTHESISE;
        mGoodsList = new APIGoodsmodelmpl();

        // The layout manager is kept across getData calls, so a chosen grid or list mode survives
        // a retry. It starts at two columns.
        if (gridLayoutManager == null) {
            gridLayoutManager = new GridLayoutManager(this, 2);
        }

        // Uses the same icon rule as switchIcon, so the icon matches the kept span count.
        mSwitchoverImg.setImageResource(gridLayoutManager.getSpanCount() == 2 ? R.mipmap.goods_list_listimg : R.mipmap.goods_list_grid);

        refresh_state = DIALOG;
        requetGoodsList(mPage, psort);
    }

    /**
     * In dialog mode this forces page 1 and a replacing update, so a tab click always restarts
     * from the top even when mPage is higher. Refresh and load more pass their own page through
     * unchanged.
     */
    private void requetGoodsList(int page, int psort) {
        if (refresh_state == DIALOG) {
            showProgressDialog();
            page = mPage = 1;
            updateType = PULL;
        }
        loadGoodsListData(page, psort, mCat, mGoodsEv, mTaxonomicUnit);
    }

    /**
     * Fetches one page, parses it and updates the list, the empty/content views, the cached JSON,
     * the selected third-level name and the checked filters. It then rebuilds the dropdown menu.
     */
    private void loadGoodsListData(int page, int psort, String cat, String ev, String unit) {
        mGoodsList.goodsList(page, cat, ev, psort, unit, new Callback() {
            @Override
            public void onSuccess(HttpInfo mInfo) throws IOException {
                String strResult = mInfo.getRetDetail();
                Type types = new TypeToken<ResponseClass<GoodsList>>() {
                }.getType();
                // The TypeToken lets Gson keep the generic GoodsList type inside ResponseClass.
                mResponse = mGson.fromJson(strResult, types);

                String resultCode = mResponse.getResponse().getResultCode();
                String errorCode = mResponse.getResponse().getErrorCode();
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    // Closes whichever indicator this request opened, based on refresh_state.
                    switch (refresh_state) {
                        case DIALOG:
                            dismissProgressDialog();
                            break;
                        case MORE_STATE:
                            mPullToRefreshLayout.finishLoadMore();
                            break;
                        case REFRESH:
                            mPullToRefreshLayout.finishRefresh();
                            break;
                        default:
                            break;
                    }

                    List<GoodsList.GoodsListBean> goodsList = mResponse.getResponse().getGoodsList();
                    mAttrList = mResponse.getResponse().getAttrList();
                    // The server's list has no unit group, so the next property adapter appends it.
                    isFirst = true;

                    // Make sure the three fixed filter attributes are present
                    addData(mAttrList);

                    // The empty view appears only after the first adapter exists, and only when
                    // the page is empty and either replaces the list or nothing is shown yet. An
                    // empty page 3 during load more keeps the earlier pages; a first response with
                    // no goods still builds an empty adapter.
                    if (goodsList.size() == 0 && (updateType == PULL || totalGoodsList.size() == 0) && !ifFirst) {
                        mRefreshMultipleStatusView.showEmpty();
                    } else {
                        mRefreshMultipleStatusView.showContent();

                        // Appending first means the MORE branch only has to notify. For example,
                        // 20 shown items plus a 20-item page gives 40, while PULL clears the list
                        // and re-adds only the new page.
                        totalGoodsList.addAll(goodsList);

                        if (ifFirst) {
                            ifFirst = false;
                            // The adapter is given the layout manager, which switchLayout later
                            // changes between one and two columns.
                            mGoodsRecyclerAdapter = new GoodsRecyclerAdapter(mActivity, totalGoodsList, gridLayoutManager);
                            mGoodsGridList.setAdapter(mGoodsRecyclerAdapter);
                            mDecoration = new RecyclerSpaceItemDecoration(true);
                            mGoodsGridList.addItemDecoration(mDecoration);
                            mGoodsGridList.setLayoutManager(gridLayoutManager);
                        } else {
                            switch (updateType) {
                                case PULL:
                                    totalGoodsList.clear();
                                    totalGoodsList.addAll(goodsList);
                                    mGoodsRecyclerAdapter.setGoodsList(totalGoodsList);
                                    mGoodsRecyclerAdapter.notifyDataSetChanged();
                                    break;
                                case MORE:
                                    mGoodsRecyclerAdapter.setGoodsList(totalGoodsList);
                                    mGoodsRecyclerAdapter.notifyDataSetChanged();
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Caches the raw JSON of this response. The reset button in the filter
                        // panel parses it back.
                        PreferenceManager.setGoodsListData(strResult);
                    }

                    // Name of the currently selected third-level category
                    List<ThirdCategoryBean> thirdCategoryNameList = mResponse.getResponse().getThirdCategory();
                    // If several third-level categories are marked selected, the last one wins. If
                    // none is, the name stays null.
                    String mCreentStartName = null;
                    if (null != thirdCategoryNameList) {
                        for (int i = 0; i < thirdCategoryNameList.size(); i++) {
                            if (thirdCategoryNameList.get(i).isIsSelected()) {
                                mCreentStartName = thirdCategoryNameList.get(i).getName();
                            }
                        }
                    }

                    // Without an intent title the found name is always taken, even null. With a
                    // title, only a found name overwrites the previous one.
                    if (mTitleName == null) {
                        mHomeStartThirdName = mCreentStartName;
                    } else {
                        if (null != mCreentStartName) {
                            mHomeStartThirdName = mCreentStartName;
                        }
                    }

                    mAttrList = mResponse.getResponse().getAttrList();
                    // Mark the attribute values passed in as "attrId_attrValueId@..." as checked
                    if (mGoodsEv != null) {
                        // Example: "12_3@45_6" splits into "12_3" and "45_6". For "12_3", every
                        // group holding a value with attrId "12" gets its name flag set, and the
                        // value whose id is also "3" is checked.
                        String[] split = mGoodsEv.split("@");
                        for (int k = 0; k < split.length; k++) {
                            String mMEv = split[k];
                            // Walks every group except the last one in the list.
                            for (int i = 0; i < mAttrList.size() - 1; i++) {
                                for (int j = 0; j < mAttrList.get(i).getAttrValue().size(); j++) {
                                    String[] split1 = mMEv.split("_");
                                    String attrId = mAttrList.get(i).getAttrValue().get(j).getAttrId();
                                    String attrValueId = mAttrList.get(i).getAttrValue().get(j).getAttrValueId();
                                    if (split1[0].equals(attrId)) {
                                        mAttrList.get(i).setNameIsChecked(true);
                                        if (split1[1].equals(attrValueId)) {
                                            mAttrList.get(i).getAttrValue().get(j).setChecked(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Writes the marked list back, so later reads from mResponse, such as
                    // initPopupWindow, see the checks.
                    mResponse.getResponse().setAttrList(mAttrList);
                    // Collects checked value names in list order. This loop does not clear
                    // attrValueNames first.
                    for (int i = 0; i < mAttrList.size(); i++) {
                        List<GoodsList.AttrListBean.AttrValueBean> attrValue = mAttrList.get(i).getAttrValue();
                        for (int j = 0; j < attrValue.size(); j++) {
                            if (mAttrList.get(i).getAttrValue().get(j).isChecked()) {
                                attrValueNames.add(mAttrList.get(i).getAttrValue().get(j).getAttrValueName());
                            }
                        }
                    }

                } else {
                    // A non-success result code closes the indicator and switches to the empty
                    // view, whatever was shown before.
                    switch (refresh_state) {
                        case DIALOG:
                            dismissProgressDialog();
                            break;
                        case MORE_STATE:
                            mPullToRefreshLayout.finishLoadMore();
                            break;
                        case REFRESH:
                            mPullToRefreshLayout.finishRefresh();
                            break;
                        default:
                            break;
                    }
                    mRefreshMultipleStatusView.showEmpty();
                    ToastUtil.show("\u6570\u636e\u8bf7\u6c42\u5931\u8d25");
                }
                // Rebuilt after every response, including failures, once an attribute list exists,
                // so the dropdown adapters point at the current value lists.
                if (mAttrList != null) {
                    initPopMenu();
                }
            }

            @Override
            public void onFailure(HttpInfo mInfo) throws IOException {
                // A transport failure shows the error view, whose retry buttons call getData.
                mRefreshMultipleStatusView.showError();
                switch (refresh_state) {
                    case DIALOG:
                        // The dialog is closed after 500 ms rather than at once; the error view is
                        // already showing by then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                            }
                        }, 500);
                        break;
                    case MORE_STATE:
                        mPullToRefreshLayout.finishLoadMore();
                        break;
                    case REFRESH:
                        mPullToRefreshLayout.finishRefresh();
                        break;
                    default:
                        break;
                }

                ToastUtil.show("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u786e\u8ba4\u7f51\u7edc\u6b63\u5e38");
            }
        });
    }

    /**
     * Appends an empty group for each of the three fixed names that the server list lacks, so
     * initMenuData always finds all three. For example, a list holding only the second name gets
     * the first and third appended at its end, in that order. It expects a non-null list and
     * writes it back into mResponse.
     */
    private void addData(List<GoodsList.AttrListBean> mAttrList) {
        String[] names = {"\u5e45\u5bbd", "\u514b\u91cd", "\u6210\u4efd\u53ca\u542b\u91cf"};
        for (int j = 0; j < names.length; j++) {
            boolean ifContains = false;
            for (int i = 0; i < mAttrList.size(); i++) {
                String attrName = mAttrList.get(i).getAttrName();
                if (names[j].equals(attrName)) {
                    ifContains = true;
                }
            }
            if (!ifContains) {
                GoodsList.AttrListBean attrListBean = new GoodsList.AttrListBean();
                attrListBean.setAttrValue(new ArrayList());
                attrListBean.setAttrName(names[j]);
                mAttrList.add(attrListBean);
            }
        }

        mResponse.getResponse().setAttrList(mAttrList);
    }

    // Removes duplicate entries from the list
    public static List removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    @Override
    protected void setListener() {
        mGoBack.setOnClickListener(this);
        mSynthesize.setOnClickListener(this);
        mSaleVolume.setOnClickListener(this);
        mPopularity.setOnClickListener(this);
        mPrice.setOnClickListener(this);
        mNewProduct.setOnClickListener(this);
        mScreen.setOnClickListener(this);
        mPullToRefreshLayout.setRefreshListener(this);
        mSwitchoverLayout.setOnClickListener(this);
        mWidthLayout.setOnClickListener(this);
        mWeightLayout.setOnClickListener(this);
        mIngredientsAndContentLayout.setOnClickListener(this);

        mRefreshMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.empty_no_data:
                        getData();
                        break;
                    case R.id.no_network_retry_view:
                        // Retries only when NetWorkUtils reports a connection; otherwise it shows
                        // a toast and leaves the no-network view as it is.
                        if (NetWorkUtils.isNetworkConnected(mActivity)) {
                            getData();
                        } else {
                            ToastUtil.show("\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38");
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_task:
                finishActivity();
                break;
            case R.id.synthesize_button:
                // Every sort tab sets DIALOG before requesting, so the list restarts at page 1
                // behind a progress dialog. Each non-price tab also resets the price arrow.
                refresh_state = DIALOG;
                setTabSelected(mSynthesize);
                psort = 0;
                requetGoodsList(mPage, psort);
                mPriceImage.setBackground(getResources().getDrawable(R.mipmap.prices_default));
                break;
            case R.id.sale_volume_button:
                refresh_state = DIALOG;
                setTabSelected(mSaleVolume);
                psort = SALES_VOLUME;
                requetGoodsList(mPage, SALES_VOLUME);
                mPriceImage.setBackground(getResources().getDrawable(R.mipmap.prices_default));
                break;
            case R.id.popularity_button:
                refresh_state = DIALOG;
                setTabSelected(mPopularity);
                psort = POPULARITY;
                requetGoodsList(mPage, POPULARITY);
                mPriceImage.setBackground(getResources().getDrawable(R.mipmap.prices_default));
                break;
            case R.id.price_button:
                // Toggle between ascending and descending price order
                if (ifUp) {
                    // Clicks alternate: the first sorts ASCEND (2), the next DECLINE (1), and so
                    // on. ifUp is not reset by other tabs, so the alternation continues from where
                    // it stopped.
                    psort = ASCEND;
                    mPriceImage.setBackground(getResources().getDrawable(R.mipmap.prices_rise));
                    ifUp = false;
                } else {
                    psort = DECLINE;
                    mPriceImage.setBackground(getResources().getDrawable(R.mipmap.prices_fall));
                    ifUp = true;
                }
                refresh_state = DIALOG;
                setTabSelected(mPrice);
                requetGoodsList(mPage, psort);
                break;
            case R.id.new_product_button:
                refresh_state = DIALOG;
                setTabSelected(mNewProduct);
                psort = NEW_PRODUCT;
                requetGoodsList(mPage, NEW_PRODUCT);
                mPriceImage.setBackground(getResources().getDrawable(R.mipmap.prices_default));
                break;
            case R.id.screen_button:
                // The side panel needs the attribute list of a loaded response; before the first
                // successful load it only shows a toast.
                if (mAttrList == null || mAttrList.size() == 0) {
                    ToastUtil.show("\u5c5e\u6027\u53c2\u6570\u4e3a\u7a7a\u65e0\u6cd5\u5c55\u793a\uff0c\u8bf7\u91cd\u65b0\u8fdb\u5165");
                    return;
                }
                initPopupWindow();
                break;
            case R.id.empty_no_data:
                getData();
                break;
            case R.id.switchover_layout:
                // Switching is refused while the list is empty.
                if ((totalGoodsList == null) || (totalGoodsList.size() == 0)) {
                    return;
                }
                switchLayout();
                switchIcon();
                break;
            case R.id.supplier_list_width:
                // The value lists are set in the same initPopMenu call that creates popMenu and
                // mPopListView, so passing this check also means both exist.
                if (mWidthAttrValues == null || mWidthAttrValues.size() <= 0) {
                    ToastUtil.show("\u6682\u65e0\u76f8\u5173\u9009\u9879\u6570\u636e");
                    return;
                }
                mWidthTv.setTextColor(getResources().getColor(R.color.colorTab_red));
                mPopListView.setAdapter(mWidthAdapter);
                // All three dropdowns anchor below mWidthLayout, so each opens in the same place
                // and shares one ListView with its own adapter.
                popMenu.showAsDropDown(mWidthLayout);
                menuIndex = 0;
                break;
            case R.id.supplier_list_weight:
                if (mWeightAttrValues == null || mWeightAttrValues.size() <= 0) {
                    ToastUtil.show("\u6682\u65e0\u76f8\u5173\u9009\u9879\u6570\u636e");
                    return;
                }
                mWeightTv.setTextColor(getResources().getColor(R.color.colorTab_red));
                mPopListView.setAdapter(mWeightAdapter);
                popMenu.showAsDropDown(mWidthLayout);
                menuIndex = 1;
                break;
            case R.id.supplier_list_ingredients_and_content:
                if (mIngredientsAndContentAttrValues == null || mIngredientsAndContentAttrValues.size() <= 0) {
                    ToastUtil.show("\u6682\u65e0\u76f8\u5173\u9009\u9879\u6570\u636e");
                    return;
                }
                mIngredientsAndContentTv.setTextColor(getResources().getColor(R.color.colorTab_red));
                mPopListView.setAdapter(mIngredientsAndContentAdapter);
                popMenu.showAsDropDown(mWidthLayout);
                menuIndex = 2;
                break;
            default:
                break;
        }

    }

    /**
     * Rebuilds the shared dropdown popup and its three adapters from the current mAttrList. It is
     * called after each response that leaves a non-null attribute list.
     */
    private void initPopMenu() {
        initMenuData();
        View rowView = View.inflate(this, R.layout.popwin_supplier_list, null);
        // Full width, with the height of its content, so the popup drops below the filter row.
        popMenu = new PopupWindow(rowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popMenu.setOutsideTouchable(true);
        // The background drawable, together with outside-touchable and focusable, lets a touch
        // outside or the back key dismiss the popup.
        popMenu.setBackgroundDrawable(new BitmapDrawable());
        popMenu.setFocusable(true);
        popMenu.setAnimationStyle(R.style.popwin_anim_style);
        // On any dismissal all three filter labels return to the normal colour, undoing the
        // highlight set in onClick.
        popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mWidthTv.setTextColor(getResources().getColor(R.color.balck));
                mWeightTv.setTextColor(getResources().getColor(R.color.balck));
                mIngredientsAndContentTv.setTextColor(getResources().getColor(R.color.balck));
            }
        });
        mPopListView = (ListView) rowView.findViewById(R.id.popwin_supplier_list_lv);
        rowView.findViewById(R.id.popwin_supplier_list_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popMenu.dismiss();
            }
        });

        // Each adapter gets the group name, the group's value list and the index that refreshData
        // receives back as menuIndex.
        mWidthAdapter = new PopListAdapter(GoodsListActivity.this, "\u5e45\u5bbd", mWidthAttrValues, 0);
        mWeightAdapter = new PopListAdapter(GoodsListActivity.this, "\u514b\u91cd", mWeightAttrValues, 1);
        mIngredientsAndContentAdapter = new PopListAdapter(GoodsListActivity.this, "\u6210\u4efd\u53ca\u542b\u91cf", mIngredientsAndContentAttrValues, 2);
    }

    /**
     * Applies a dropdown choice: it closes the popup, shows the chosen value name on the matching
     * label, checks that value and reloads the list with the new filter.
     */
    public void refreshData(String itemAttr, int menuIndex) {
        popMenu.dismiss();
        if (menuIndex == 0) {
            mWidthTv.setText(itemAttr);
        } else if (menuIndex == 1) {
            mWeightTv.setText(itemAttr);
        } else if (menuIndex == 2) {
            mIngredientsAndContentTv.setText(itemAttr);
        }
        processingMasterData(itemAttr, menuIndex);
        refashGoodsList();
    }

    /**
     * Makes a group single-choice. In the group whose name matches names[menuIndex], only values
     * whose name equals itemAttr stay checked, and all others are unchecked. Groups with other
     * names keep their flags.
     */
    private void processingMasterData(String itemAttr, int menuIndex) {
        String[] names = {"\u5e45\u5bbd", "\u514b\u91cd", "\u6210\u4efd\u53ca\u542b\u91cf"};
        for (int i = 0; i < mAttrList.size(); i++) {
            String attrName = mAttrList.get(i).getAttrName();
            List<GoodsList.AttrListBean.AttrValueBean> attrValue = mAttrList.get(i).getAttrValue();
            if (names[menuIndex].equals(attrName)) {
                for (int k = 0; k < attrValue.size(); k++) {
                    attrValue.get(k).setChecked(itemAttr.equals(attrValue.get(k).getAttrValueName()));
                }
            }
        }
    }

    /**
     * Points each of the three value-list fields at the group with the matching name. If a name
     * appears twice, the later group wins; a field with no matching group keeps its previous list.
     */
    private void initMenuData() {
        String[] names = {"\u5e45\u5bbd", "\u514b\u91cd", "\u6210\u4efd\u53ca\u542b\u91cf"};
        for (int i = 0; i < names.length; i++) {
            for (int j = 0; j < mAttrList.size(); j++) {
                if (names[i].equals(mAttrList.get(j).getAttrName())) {
                    if (names[i].equals("\u5e45\u5bbd")) {
                        mWidthAttrValues = mAttrList.get(j).getAttrValue();
                    } else if (names[i].equals("\u514b\u91cd")) {
                        mWeightAttrValues = mAttrList.get(j).getAttrValue();
                    } else if (names[i].equals("\u6210\u4efd\u53ca\u542b\u91cf")) {
                        mIngredientsAndContentAttrValues = mAttrList.get(j).getAttrValue();
                    }
                }
            }
        }
    }

    // Toggles between grid and list layout
    private void switchLayout() {
        if (gridLayoutManager.getSpanCount() == 1) {
            gridLayoutManager.setSpanCount(2);
            mDecoration.setmIsGrid(true);
        } else {
            gridLayoutManager.setSpanCount(1);
            mDecoration.setmIsGrid(false);
        }
        // Rebinds every item so the adapter can redraw it for the new column count, because the
        // adapter holds the same layout manager.
        mGoodsRecyclerAdapter.notifyItemRangeChanged(0, mGoodsRecyclerAdapter.getItemCount());
    }

    /**
     * Shows the icon for the other mode: the list icon while in two columns, the grid icon in one.
     */
    private void switchIcon() {
        if (gridLayoutManager.getSpanCount() == 2) {
            mSwitchoverImg.setImageResource(R.mipmap.goods_list_listimg);
        } else {
            mSwitchoverImg.setImageResource(R.mipmap.goods_list_grid);
        }
    }

    /**
     * Dims the whole activity window behind the side panel. backgroundAlpha later restores alpha
     * to 1 without clearing the dim flag.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private GoodsListAdapter adapter;
    private ListView mPropertyList;

    /**
     * Opens the side filter panel. It rebuilds the property list from mResponse and wires the
     * category button, the reset button and the confirm button.
     */
    private void initPopupWindow() {
        View popupWindowView = getLayoutInflater().inflate(R.layout.screen_pop, null);
        // The last argument makes the panel focusable, so it takes touches and the back key while
        // open.
        PopupWindow popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationRightFade);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        View layoutView = getWindow().getDecorView();
        // Anchored to the decor view at the right edge, with a vertical offset of 500 pixels.
        popupWindow.showAtLocation(layoutView, Gravity.RIGHT, 0, 500);
        popupWindow.setClippingEnabled(false);

        setBackgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new popupDismissListener());
        // Returning false lets every touch pass on to the panel's child views.
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        RelativeLayout mClassifyButton = (RelativeLayout) popupWindowView.findViewById(R.id.classify_button);
        mClassifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secondCategoryPop();
            }
        });
        Button resetScreen = (Button) popupWindowView.findViewById(R.id.reset_screen);
        Button confirmScreen = (Button) popupWindowView.findViewById(R.id.confirm_screen);
        mPropertyList = (ListView) popupWindowView.findViewById(R.id.property_list);

        mAttrList = mResponse.getResponse().getAttrList();

        // Unlike loadGoodsListData, a value is checked only when both ids match, and the group's
        // name flag is left alone. The last group is skipped here too.
        if (mGoodsEv != null) {
            for (int i = 0; i < mAttrList.size() - 1; i++) {
                for (int j = 0; j < mAttrList.get(i).getAttrValue().size(); j++) {
                    for (String pair : mGoodsEv.split("@")) {
                        String[] split = pair.split("_");
                        String attrId = mAttrList.get(i).getAttrValue().get(j).getAttrId();
                        String attrValueId = mAttrList.get(i).getAttrValue().get(j).getAttrValueId();
                        if (split[0].equals(attrId) && split[1].equals(attrValueId)) {
                            mAttrList.get(i).getAttrValue().get(j).setChecked(true);
                        }
                    }
                }
            }
        }
        mResponse.getResponse().setAttrList(mAttrList);
        // isFirst is true only for the first property adapter built after a load; it is then false.
        propertyListAdapter = new PropertyListAdapter(mActivity, mAttrList, isFirst, mUnit);
        mPropertyList.setAdapter(propertyListAdapter);
        isFirst = false;
        propertyListAdapter.notifyDataSetChanged();
        int dateSize = mPropertyList.getCount();
        // Reset: restore the cached list data and clear all selections
        resetScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset parses the cached JSON of the last successful load back into mResponse,
                // but it unchecks the values of the current mAttrList. It falls back to the cached
                // list only when mAttrList is null.
                String goodsListData = PreferenceManager.getGoodsListData();
                Type types = new TypeToken<ResponseClass<GoodsList>>() {
                }.getType();
                mResponse = mGson.fromJson(goodsListData, types);
                if (mAttrList == null) {
                    mAttrList = mResponse.getResponse().getAttrList();
                }
                for (int i = 0; i < mAttrList.size(); i++) {
                    for (int j = 0; j < mAttrList.get(i).getAttrValue().size(); j++) {
                        mAttrList.get(i).getAttrValue().get(j).setChecked(false);
                    }
                }
                mResponse.getResponse().setAttrList(mAttrList);

                // The category panel reads mData, so it is pointed at the reset response.
                mData = mResponse;
                // Every value is unchecked above, so this rebuild always leaves attrValueNames
                // empty.
                attrValueNames.clear();
                for (int i = 0; i < mAttrList.size(); i++) {
                    List<GoodsList.AttrListBean.AttrValueBean> attrValue = mAttrList.get(i).getAttrValue();
                    for (int j = 0; j < attrValue.size(); j++) {
                        if (mAttrList.get(i).getAttrValue().get(j).isChecked()) {
                            attrValueNames.add(mAttrList.get(i).getAttrValue().get(j).getAttrValueName());
                        }
                    }
                }
                // Handled by FirstPopEvent, which rebuilds the property list adapter with the
                // cleared checks.
                EventBus.getDefault().post(new FirstPopwindowEvent());

                // Clears the selected third-level name, the filter and the unit, so the request
                // below sends only mCat and the sort.
                mHomeStartThirdName = null;
                mGoodsEv = null;
                mTaxonomicUnit = null;

                // Passing null means there is no category popup to close on success.
                requestClassifyData(null);
            }
        });
        confirmScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm only closes the panel. Selections have already been applied through the
                // events the adapters post.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Turns the checked values into mGoodsEv and reloads page one. For example, checked values
     * (12, 3) and (45, 6) in the first groups give "12_3@45_6@". The last group of mAttrList is
     * not read.
     */
    private void refashGoodsList() {
        mGoodsEv = "";
        if (isRefash) {
            mGoodsEv = "";
        } else {
            // Build the filter string "attrId_attrValueId@..." from the checked values
            for (int i = 0; i < mAttrList.size() - 1; i++) {
                for (int j = 0; j < mAttrList.get(i).getAttrValue().size(); j++) {
                    if (mAttrList.get(i).getAttrValue().get(j).isChecked()) {
                        if (i != mAttrList.size() - 1) {
                            mGoodsEv = mGoodsEv + mAttrList.get(i).getAttrValue().get(j).getAttrId() + "_" + mAttrList.get(i).getAttrValue().get(j).getAttrValueId() + "@";
                        } else {
                            mGoodsEv = mGoodsEv + mAttrList.get(i).getAttrValue().get(j).getAttrId() + "_" + mAttrList.get(i).getAttrValue().get(j).getAttrValueId();
                        }
                    }
                }
            }
        }

        refashGoodList();
    }

    /**
     * Reloads page one with the current filter and replaces the list and adapter. It closes
     * mDialog, the loading dialog that refashGoodsListEvent opens.
     */
    private void refashGoodList() {
        mPage = 1;
        mGoodsList.goodsList(1, mCat, mGoodsEv, psort, mTaxonomicUnit, new Callback() {
            @Override
            public void onSuccess(HttpInfo mInfo) throws IOException {
                String strResult = mInfo.getRetDetail();
                Type types = new TypeToken<ResponseClass<GoodsList>>() {
                }.getType();
                mResponse = mGson.fromJson(strResult, types);

                String resultCode = mResponse.getResponse().getResultCode();
                String errorCode = mResponse.getResponse().getErrorCode();
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    // Takes the response's own list object. Later load-more pages are appended
                    // into it by loadGoodsListData.
                    totalGoodsList = mResponse.getResponse().getGoodsList();
                    // Keeps the local checked state in the new response instead of the server's
                    // attribute list.
                    mResponse.getResponse().setAttrList(mAttrList);

                    if (totalGoodsList.size() == 0) {
                        // This path toggles mNullDataLayout rather than the status view, and keeps
                        // the old adapter when the result is empty.
                        mNullDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        mNullDataLayout.setVisibility(View.GONE);
                        mGoodsRecyclerAdapter = new GoodsRecyclerAdapter(mActivity, totalGoodsList, gridLayoutManager);
                        mGoodsGridList.setAdapter(mGoodsRecyclerAdapter);
                    }
                    mDialog.stopLoadingDialong();
                } else {
                    mDialog.stopLoadingDialong();
                    ToastUtil.show("\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38");
                }
            }

            @Override
            public void onFailure(HttpInfo mInfo) throws IOException {
                mDialog.stopLoadingDialong();
                ToastUtil.show("\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38");
            }
        });
    }

    /*
     * Restores the window background after the filter popup is dismissed
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {
        /**
         * Restores full window alpha 500 ms after the side panel closes.
         */
        @Override
        public void onDismiss() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backgroundAlpha(1f);
                }
            }, 500);
        }
    }

    /**
     * Opens the category panel over the side panel. Groups are second-level categories and
     * children are their subcategories, and a child click reloads the goods for that subcategory.
     */
    private void secondCategoryPop() {
        View popupWindowView = getLayoutInflater().inflate(R.layout.second_screen_pop, null);
        PopupWindow secondPopWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        secondPopWindow.setAnimationStyle(R.style.AnimationRightFade);
        View layoutView = getWindow().getDecorView();
        secondPopWindow.showAtLocation(layoutView, Gravity.RIGHT, 0, 500);
        secondPopWindow.setClippingEnabled(false);

        secondPopWindow.setOnDismissListener(new popupTwoDismissListener());
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        RelativeLayout mPopBackLayout = (RelativeLayout) popupWindowView.findViewById(R.id.back_task);
        mPopBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secondPopWindow.dismiss();
            }
        });

        animatedExpandableListView = (ExpandableListView) popupWindowView.findViewById(R.id.pop_list_view);
        // Built from mResponse, with the selected third-level name and the last clicked child
        // position so the adapter can mark the current choice.
        categoricalpopAdapter = new CategoricalpopAdapter(mActivity, mResponse, mHomeStartThirdName, mPosition);
        mData = mResponse;
        animatedExpandableListView.setAdapter(categoricalpopAdapter);
        // Expand the group of the currently selected second-level category
        List<SecondCategoryBean> secondCategory = mData.getResponse().getSecondCategory();
        // Loads and expands the group whose name matches mHomeStartSecondName. If no name matches,
        // every group stays closed.
        for (int i = 0; i < secondCategory.size(); i++) {
            if (secondCategory.get(i).getName().equals(mHomeStartSecondName)) {
                updata(i);
                animatedExpandableListView.expandGroup(i);
            }
        }
        // An open group collapses at once. A closed group shows a progress dialog and posts its
        // position to the handler, which calls updata.
        animatedExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    showProgressDialog();
                    Message message = handler.obtainMessage();
                    message.what = RESULT_FIRST_USER;
                    message.arg1 = groupPosition;
                    handler.sendMessage(message);
                }
                // Consume the click so the group is expanded only after loading
                return true;
            }
        });
        animatedExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The subcategory is taken from mData by child position alone. mData holds the
                // data updata loaded for the last expanded group.
                String parentIds = mData.getResponse().getSubCategory().get(childPosition).getParentIds();
                int categoryId = mData.getResponse().getSubCategory().get(childPosition).getCategoryId();
                mCat = parentIds + "," + categoryId;
                mPosition = childPosition;
                requestClassifyData(secondPopWindow);
                secondPopWindow.dismiss();
                // Returning false leaves the click to ExpandableListView's default handling as
                // well.
                return false;
            }
        });

    }


    /**
     * Loads page one of mCat with no filter and applies the result to the list and the property
     * panel. secondPopWindow, when given, is closed on success.
     */
    private void requestClassifyData(PopupWindow secondPopWindow) {
        showProgressDialog();
        mPage = 1;
        // mGoodsEv is not sent, but it keeps its value for later requests.
        mGoodsList.goodsList(mPage, mCat, null, psort, mTaxonomicUnit, new Callback() {
            @Override
            public void onSuccess(HttpInfo mInfo) throws IOException {
                String caregories = mInfo.getRetDetail();
                Type types = new TypeToken<ResponseClass<GoodsList>>() {
                }.getType();
                mData = mGson.fromJson(caregories, types);
                mResponse = mData;
                String resultCode = mData.getResponse().getResultCode();
                String errorCode = mData.getResponse().getErrorCode();
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    PreferenceManager.setGoodsListData(caregories);
                    if (secondPopWindow != null) {
                        secondPopWindow.dismiss();
                    }

                    // Records the last second-level and third-level categories marked selected, so
                    // reopening the category panel expands and marks them.
                    List<SecondCategoryBean> secondCategory = mData.getResponse().getSecondCategory();
                    for (int i = 0; i < secondCategory.size(); i++) {
                        if (secondCategory.get(i).isIsSelected()) {
                            mHomeStartSecondName = secondCategory.get(i).getName();
                        }
                    }
                    List<ThirdCategoryBean> thirdCategoryBean = mData.getResponse().getThirdCategory();
                    if (thirdCategoryBean != null) {
                        for (int i = 0; i < thirdCategoryBean.size(); i++) {
                            if (thirdCategoryBean.get(i).isIsSelected()) {
                                mHomeStartThirdName = thirdCategoryBean.get(i).getName();
                            }
                        }
                    }
                    mAttrList = mData.getResponse().getAttrList();
                    totalGoodsList = mData.getResponse().getGoodsList();
                    attrValueNames.clear();
                    // Handled by TwoPopEvent, which also rebuilds the property list adapter.
                    EventBus.getDefault().post(new TwoPopwindowEvent());
                    if (totalGoodsList.size() != 0) {
                        mNullDataLayout.setVisibility(View.GONE);
                        mGoodsRecyclerAdapter = new GoodsRecyclerAdapter(mActivity, totalGoodsList, gridLayoutManager);
                        mGoodsGridList.setAdapter(mGoodsRecyclerAdapter);
                    } else {
                        mNullDataLayout.setVisibility(View.VISIBLE);
                    }

                    // isFirst is set to true just for this adapter, then cleared, matching the
                    // rule in initPopupWindow.
                    isFirst = true;
                    propertyListAdapter = new PropertyListAdapter(mActivity, mAttrList, isFirst, mUnit);
                    isFirst = false;
                    // mPropertyList is set only in initPopupWindow, and both callers run from
                    // panels opened inside it.
                    mPropertyList.setAdapter(propertyListAdapter);
                    dismissProgressDialog();
                } else {
                    // A failed result code shows the server's error message instead of the fixed
                    // toast.
                    String errorCodeMsg = mResponse.getResponse().geterrorCodeMsg();
                    ToastUtil.show(errorCodeMsg);
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpInfo mInfo) throws IOException {
                ToastUtil.show("\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38");
                dismissProgressDialog();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void unitEvent(UnitEvent unitEvent) {
        mUnit = unitEvent.getmUnit();
        mTaxonomicUnit = unitEvent.getmUnit();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void FirstPopEvent(FirstPopwindowEvent event) {
        if (mAttrList == null) {
            propertyListAdapter = new PropertyListAdapter(mActivity, mResponse.getResponse().getAttrList(), isFirst, mUnit);
        } else {
            propertyListAdapter = new PropertyListAdapter(mActivity, mAttrList, isFirst, mUnit);
        }
        mPropertyList.setAdapter(propertyListAdapter);
        propertyListAdapter.notifyDataSetChanged();
        int dateSize = mPropertyList.getCount();
        dismissProgressDialog();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void TwoPopEvent(TwoPopwindowEvent event) {
        if (mAttrList == null) {
            propertyListAdapter = new PropertyListAdapter(mActivity, mResponse.getResponse().getAttrList(), isFirst, mUnit);
        } else {
            propertyListAdapter = new PropertyListAdapter(mActivity, mAttrList, isFirst, mUnit);
        }
        mPropertyList.setAdapter(propertyListAdapter);
        propertyListAdapter.notifyDataSetChanged();
        int dateSize = mPropertyList.getCount();
        dismissProgressDialog();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refashGoodsListEvent(RefashGoodsListEvent event) {
        attrValueNames.clear();
        mDialog.showLoadingDialong();
        mAttrList = event.getmAttrList();
        for (int i = 0; i < mAttrList.size(); i++) {
            List<GoodsList.AttrListBean.AttrValueBean> attrValue = mAttrList.get(i).getAttrValue();
            for (int j = 0; j < attrValue.size(); j++) {
                if (mAttrList.get(i).getAttrValue().get(j).isChecked()) {
                    attrValueNames.add(mAttrList.get(i).getAttrValue().get(j).getAttrValueName());
                }
            }
        }
        isRefash = event.isRefash();
        handlingUISisplay();
        refashGoodsList();

    }

    /**
     * Shows each fixed group's checked value on its label. When several values are checked the
     * last wins; when none is, the label keeps its old text.
     */
    private void handlingUISisplay() {
        String[] names = {"\u5e45\u5bbd", "\u514b\u91cd", "\u6210\u4efd\u53ca\u542b\u91cf"};
        for (int i = 0; i < names.length; i++) {
            for (int j = 0; j < mAttrList.size(); j++) {
                if (names[i].equals(mAttrList.get(j).getAttrName())) {
                    List<GoodsList.AttrListBean.AttrValueBean> attrValue = mAttrList.get(j).getAttrValue();
                    for (int k = 0; k < attrValue.size(); k++) {
                        if (attrValue.get(k).isChecked()) {
                            if (i == 0) {
                                mWidthTv.setText(attrValue.get(k).getAttrValueName());
                            } else if (i == 1) {
                                mWeightTv.setText(attrValue.get(k).getAttrValueName());
                            } else if (i == 2) {
                                mIngredientsAndContentTv.setText(attrValue.get(k).getAttrValueName());
                            }
                        }
                    }
                }
            }

        }
    }


    /**
     * Loads the data for the clicked second-level category, then rebuilds the panel adapter and
     * re-expands that group with animation. It sends the current mPage and no filter.
     */
    private void updata(final int groupPosition) {

        // Built from mData before the request replaces it. For example, parentIds "3" and
        // categoryId 9 give "3,9".
        mCat = mData.getResponse().getSecondCategory().get(groupPosition).getParentIds() + "," + mData.getResponse().getSecondCategory().get(groupPosition).getCategoryId();

        mGoodsList.goodsList(mPage, mCat, null, psort, mTaxonomicUnit, new Callback() {
            private ResponseClass<GoodsList> screenResponse;

            @Override
            public void onSuccess(HttpInfo mInfo) throws IOException {
                String strResult = mInfo.getRetDetail();
                Type types = new TypeToken<ResponseClass<GoodsList>>() {
                }.getType();

                mData = mGson.fromJson(strResult, types);

                String resultCode = mData.getResponse().getResultCode();
                String errorCode = mData.getResponse().getErrorCode();
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    dismissProgressDialog();
                    categoricalpopAdapter = new CategoricalpopAdapter(mActivity, mData, mHomeStartThirdName, mPosition);
                    animatedExpandableListView.setAdapter(categoricalpopAdapter);
                    // Collapsing before the animated expand makes the group open again after the
                    // adapter is replaced.
                    animatedExpandableListView.collapseGroup(groupPosition);
                    animatedExpandableListView.expandGroup(groupPosition, true);

                } else {
                    dismissProgressDialog();
                    ToastUtil.show("\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38");
                }

            }

            @Override
            public void onFailure(HttpInfo mInfo) throws IOException {
                dismissProgressDialog();
                ToastUtil.show("\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38");
            }
        });
    }

    /**
     * Clears all six header items, then selects one, so at most one tab appears selected.
     */
    private void setTabSelected(View view) {
        resetTabSelected();
        view.setSelected(true);
    }

    private void resetTabSelected() {
        mSynthesize.setSelected(false);
        mSaleVolume.setSelected(false);
        mPopularity.setSelected(false);
        mPrice.setSelected(false);
        mNewProduct.setSelected(false);
        mScreen.setSelected(false);
    }

    @Override
    public void refresh() {
        refresh_state = REFRESH;
        updateType = PULL;
        mPage = 1;
        requetGoodsList(mPage, psort);
    }

    @Override
    public void loadMore() {
        refresh_state = MORE_STATE;
        updateType = MORE;
        mPage += 1;
        requetGoodsList(mPage, psort);
    }

    /**
     * Sets only the window alpha. It is used after the side panel closes to undo
     * setBackgroundAlpha(0.5f).
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Dismiss listener for the category panel; it does nothing on dismissal.
     */
    class popupTwoDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
        }
    }

    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

}
