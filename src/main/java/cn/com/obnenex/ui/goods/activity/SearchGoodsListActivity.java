/*
 * Shows a goods search result list in a grid, loaded page by page from the search model and
 * narrowed by sort tab, category and attribute values. Most list loads go through ordinarySearch
 * or screenBrandSearch. Their callbacks parse a ResponseClass with Gson, end whichever loading
 * indicator refresh_state names, and then either rebuild the adapter (when ifFirst is set) or
 * replace or append totalGoodsList according to updateType. Attribute filters come from the
 * response's attribute list: addData pads it to three fixed groups, initPopMenu builds drop-down
 * menus over them, and refreshData or EventBus events mark values checked before refashGoodsList
 * encodes them into the ev string and reloads page 1. The static fields refresh_state, updateType,
 * psort, mResponse and mData carry state between callbacks and are shared by every instance of the
 * class. An image returned from the album picker or under REQUEST_CAMERA_CODE is uploaded, and the
 * returned URL opens PhotoSearchGoodsListActivity.
 */
package cn.com.obnenex.ui.goods.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.PhotoSearchBean;
import cn.com.obnenex.bean.Responses.SearchGoodsListBean;
import cn.com.obnenex.data.remove.APIPhotoSearchModelmpl;
import cn.com.obnenex.data.remove.APISearchModelImpl;
import cn.com.obnenex.event.FirstPopwindowEvent;
import cn.com.obnenex.event.SearchKeyEvent;
import cn.com.obnenex.event.SearchRefashGoodsListEvent;
import cn.com.obnenex.event.TwoPopwindowEvent;
import cn.com.obnenex.event.UnitEvent;
import cn.com.obnenex.manager.Camera.MyCameraActivity;
import cn.com.obnenex.manager.RecyclerSpaceItemDecoration;
import cn.com.obnenex.ui.goods.adapter.HorizontalLvAdapter;
import cn.com.obnenex.ui.goods.adapter.SearchCategoricalpopAdapter;
import cn.com.obnenex.ui.goods.adapter.SearchGoodsRecyclerAdapter;
import cn.com.obnenex.ui.goods.adapter.SearchPopListAdapter;
import cn.com.obnenex.ui.goods.adapter.SearchPropertyListAdapter;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.ui.main.activity.SearchActivity;
import cn.com.obnenex.view.HorizontalListView;
import cn.com.obnenex.view.MultipleStatusView;
import cn.com.obnenex.view.ProgressDialog.ProDialog;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;
import com.okhttplib.callback.ProgressCallback;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchGoodsListActivity extends BaseActivity implements View.OnClickListener, BaseRefreshListener, DropPopMenu.OnItemClickListener {

    /**
     * Sort codes stored in psort and sent with each search request. The price tab reuses the same
     * value space with DECLINE (1) and ASCEND (2), so psort is one of 0, 1, 2, 3, 4 or 5.
     */
    private static final int POPULARITY = 4;
    private static final int SYNTHESISE = 0;
    private static final int NEW_PRODUCT = 5;
    private static final int SALES_VOLUME = 3;
    /**
     * Request codes handed to the image picker; onActivityResult tells the album result (0) from
     * the camera result (1) by these.
     */
    private static final int REQUEST_LIST_CODE = 0;
    private static final int REQUEST_CAMERA_CODE = 1;

    /**
     * Values for refresh_state. They say which indicator a response must close: the progress
     * dialog (PULL), the pull-down header (REFRESH) or the load-more footer (MORE_STATE).
     */
    private static final int PULL = 0;
    private static final int REFRESH = 1;
    private static final int MORE_STATE = 2;
    private static final int ITEM_ONE = 1;
    private static final int ITEM_TWO = 2;
    /**
     * Values for updateType, not refresh_state. It shares the value 1 with REFRESH and ITEM_ONE,
     * but the switches compare it only against PULL (replace the list) and MORE (append to it).
     */
    private static final int MORE = 1;
    private static final int DECLINE = 1;
    private static final int ASCEND = 2;
    private static final int DIALOG = 0;
    /**
     * Positions of the two entries in the action sheet built by setCamera: 0 is the camera entry,
     * 1 the album entry.
     */
    public static final int SELECT_CAMERA = 0;
    public static final int SELECT_PHOTO_ALBUM = 1;

    private MultipleStatusView mMultipleStatusView;
    //综合
    private TextView mSynthesize;
    //销量
    private TextView mSaleVolume;
    //人气
    private TextView mPopularity;
    //价格
    private LinearLayout mPrice;
    //新品
    private TextView mNewProduct;
    //筛选
    private LinearLayout mScreen;
    //列表样式选择
    private RelativeLayout mPopMenu;
    private ImageView mPopMenuImage;
    //当前页码，价格升降标记
    private int mPage = 1;
    /**
     * Toggle for the price tab. When true, the next price tap sorts ascending and flips it to
     * false; when false, the next tap sorts descending and flips it back.
     */
    private boolean ifUp = true;
    //上拉下拉
    private PullToRefreshLayout mPullToRefreshLayout;
    /**
     * Static, so this value and updateType are shared by every instance of the activity and
     * survive between callbacks. refresh_state is set before each request and read when its
     * response arrives.
     */
    private static int refresh_state;
    private static int updateType;

    private RecyclerSpaceItemDecoration mDecoration;
    //商品列表
    private RecyclerView mGoodsGridList;
    private GridLayoutManager gridLayoutManager;

    /**
     * Current sort code, read by every search call. It is static, so a second instance of this
     * activity sees and changes the same value.
     */
    private static int psort;
    //右侧二级分类弹出框
    private ListView listView;
    private ImageView mPriceImage;
    //当前展示的全部商品
    private final List<SearchGoodsListBean.GoodsListBean> totalGoodsList = new ArrayList<>();
    /**
     * mResponse holds the last parsed response from any search callback and is overwritten each
     * time. mData is assigned only on a successful result, and FirstPopEvent and TwoPopEvent read
     * their attribute lists from it.
     */
    private static ResponseClass<SearchGoodsListBean> mResponse, mData;

    private String mKeyword;
    private HorizontalListView mHorizontalLv;
    private ListView mPopListView;
    private final boolean ifScreenFirst = true;
    private PopupWindow popMenu;
    private ListView mPropertyList;
    private String mCid;
    /**
     * True until the first successful response has been shown. While true, or while no adapter
     * exists, the next response replaces the whole list and creates a new adapter instead of
     * updating the existing one.
     */
    private boolean ifFirst = true;
    private String mGoodsEv, mInitalParameDesc;
    private APISearchModelImpl mGoodsList;
    private ProDialog mDialog;
    private Gson mGson;
    private String mBrandId;
    private SearchCategoricalpopAdapter categoricalpopAdapter;
    private String mCategoryListName = "商品分类";
    private int mFirstExpansion;
    private String mTaxonomicUnit;
    private SearchPropertyListAdapter propertyListAdapter;
    /**
     * Passed to SearchPropertyListAdapter. initPopupWindow sets it to false after building its
     * adapter, so only the first opening of the filter panel passes true.
     */
    private boolean isFirst = true;
    private boolean isRefash;
    /**
     * Set true by refashGoodsList and false by the reset button. popupDismissListener reads it:
     * when false, closing the filter panel unchecks every attribute value.
     */
    private boolean isConfirm;
    private String mUnit;
    private String mHomeStartSecondName;
    private String mHomeStartThirdName;
    private RelativeLayout mCameraBtn;
    private RelativeLayout mSearch;
    private final boolean isFirst2 = true;
    private SearchGoodsRecyclerAdapter mGoodsRecyclerAdapter;
    private SearchGoodsListActivity mActivity;
    private AlertView mAlertView;
    private LinearLayout mSelectTextLayout;

    private LinearLayout mIngredientsAndContentLayout, mWidthLayout, mWeightLayout;
    private TextView mWidthTv, mWeightTv, mIngredientsAndContentTv;

    /**
     * Attribute groups of the current result. It is the same list object as the response's
     * attribute list, so setChecked calls made through the width, weight and ingredient value
     * lists below are visible here too.
     */
    private List<SearchGoodsListBean.AttrListBean> mAttrList;
    private List<SearchGoodsListBean.AttrListBean.AttrValueBean> mWidthAttrValues;
    private List<SearchGoodsListBean.AttrListBean.AttrValueBean> mWeightAttrValues;
    private List<SearchGoodsListBean.AttrListBean.AttrValueBean> mIngredientsAndContentAttrValues;

    private SearchPopListAdapter mWidthAdapter, mWeightAdapter, mIngredientsAndContentAdapter;
    /**
     * Names of the checked attribute values. It is rebuilt by the reset button and by
     * searchGefashGoodsListEvent, each time cleared first so no names repeat from earlier runs.
     */
    private final List<String> attrValueNames = new ArrayList<>();
    private RelativeLayout mGoBack;


    @Override
    protected int getLayoutResId() {
        return R.layout.goods_list_layout2;
    }

    @Override
    protected void initView() {
        // mActivity is set here and used as the context for the dialog, the adapters and intents
        // created later, so getData and the click handlers need initView to have run first.
        mActivity = this;
        mGoBack = (RelativeLayout) findViewById(R.id.back_task);
        mSynthesize = (TextView) findViewById(R.id.synthesize_button);
        mSaleVolume = (TextView) findViewById(R.id.sale_volume_button);
        mPopularity = (TextView) findViewById(R.id.popularity_button);
        mPrice = (LinearLayout) findViewById(R.id.price_button);
        mNewProduct = (TextView) findViewById(R.id.new_product_button);
        mScreen = (LinearLayout) findViewById(R.id.screen_button);
        mWidthLayout = (LinearLayout) findViewById(R.id.supplier_list_width);
        mWeightLayout = (LinearLayout) findViewById(R.id.supplier_list_weight);
        mIngredientsAndContentLayout = (LinearLayout) findViewById(R.id.supplier_list_ingredients_and_content);
        mWidthTv = (TextView) findViewById(R.id.supplier_list_width_tv);
        mWeightTv = (TextView) findViewById(R.id.supplier_list_weight_tv);
        mIngredientsAndContentTv = (TextView) findViewById(R.id.supplier_list_ingredients_and_content_tv);



        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.multiple_status_view);
        mPullToRefreshLayout = (PullToRefreshLayout) mMultipleStatusView.findViewById(R.id.goods_pulltorefreshlayout);
        // Lets the pull layout call loadMore, which asks for the next page and appends its goods.
        mPullToRefreshLayout.setCanLoadMore(true);

        // Marks the default "综合" tab. getData may then move the selection to the tab matching the
        // sort passed in the intent.
        setTabSelected(mSynthesize);
        mGoodsGridList = (RecyclerView) mMultipleStatusView.findViewById(R.id.goods_grid_list);

        mPriceImage = (ImageView) findViewById(R.id.price_image);
        mHorizontalLv = (HorizontalListView) findViewById(R.id.horizontalLv);
        mPopMenu = (RelativeLayout) findViewById(R.id.pop_menu);

        mPopMenuImage = (ImageView) findViewById(R.id.pop_menu_img);
        mCameraBtn = (RelativeLayout) findViewById(R.id.camera_layout);
        mSearch = (RelativeLayout) findViewById(R.id.search);
        mSelectTextLayout = (LinearLayout) findViewById(R.id.select_text_layout);
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        mKeyword = intent.getStringExtra("keyword");
        mBrandId = intent.getStringExtra("brandId");
        //单位
        mUnit = intent.getStringExtra("unit");
        mGoodsEv = intent.getStringExtra("ev");
        mInitalParameDesc = intent.getStringExtra("initalParameDesc");
        //获取到排列
        psort = intent.getIntExtra("sort", 0);

        mDialog = new ProDialog(mActivity);
        mCameraBtn.setVisibility(View.GONE);
        //刷新状态
        refresh_state = PULL;
        mGson = new Gson();
        //列表间距
        mDecoration = new RecyclerSpaceItemDecoration(true);
        mGoodsGridList.addItemDecoration(mDecoration);
        //网格布局
        gridLayoutManager = new GridLayoutManager(this, 2);

        // The keyword is shown in the horizontal list only when one was passed in. With no
        // keyword, a filter change later goes to screenBrandSearch instead of ordinarySearch.
        if (mKeyword != null) {
            HorizontalLvAdapter adapter = new HorizontalLvAdapter(mActivity, mKeyword);
            mHorizontalLv.setAdapter(adapter);
        }

        // Chooses the tab for the incoming sort. For a price sort (1 or 2) it also sets the arrow
        // image, but ifUp stays true, so the next price tap always sorts ascending.
        setTabSelected(psort);
        //加载商品列表
        requetGoodsList(mPage, psort);
    }

    /**
     * 请求商品列表
     *
     * @param page
     * @param sort
     */
    private void requetGoodsList(int page, int sort) {
        if (refresh_state == PULL) {
            //获取相应商品
            showProgressDialog();
            page = mPage = 1;
            updateType = PULL;
        }
        mGoodsList = new APISearchModelImpl();

        ordinarySearch(page, mGoodsEv, sort);
    }

    /**
     * 普通搜索
     *
     * @param page
     * @param ev
     * @param sort
     */
    private void ordinarySearch(int page, String ev, int sort) {
        mGoodsList.SearchDataGoodsList(page, mCid, mKeyword, ev, mUnit, sort, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String retDetail = info.getRetDetail();
                Type type2 = new TypeToken<ResponseClass<SearchGoodsListBean>>() {
                }.getType();
                // Stored in the static mResponse before its codes are checked. Any later handler
                // that reads mResponse sees this response even when it failed.
                mResponse = mGson.fromJson(retDetail, type2);
                String resultCode = mResponse.getResponse().getResultCode();
                String errorCode = mResponse.getResponse().getErrorCode();
                //判断数据是否正确
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    // Closes whichever indicator this request opened. For example, a load-more
                    // request (MORE_STATE) ends only the footer animation, and the progress dialog
                    // is left alone.
                    switch (refresh_state) {
                        case PULL:
                            dismissProgressDialog();
                            break;
                        case REFRESH:
                            mPullToRefreshLayout.finishRefresh();
                            break;
                        case MORE_STATE:
                            mPullToRefreshLayout.finishLoadMore();
                            break;
                    }
                    //最新的商品数据
                    mData = mResponse;
                    //获取到的商品数据
                    List<SearchGoodsListBean.GoodsListBean> goodsList = mResponse.getResponse().getGoodsList();

                    // addData pads the list in place to hold the "幅宽", "克重" and "成份及含量" groups.
                    // This call needs the response to carry a non-null attribute list.
                    mAttrList = mResponse.getResponse().getAttrList();
                    addData(mAttrList);
                    if (mAttrList != null) {

                        mResponse.getResponse().setAttrList(mAttrList);
                    }
                    // ifFirst, or no adapter yet, marks a fresh load. It clears the list, creates
                    // the adapter and attaches the layout manager, only when there are goods.
                    // Later pages go through updateType instead. Reset and the event-driven
                    // filter set ifFirst back to true to force a full rebuild.
                    if (ifFirst || mGoodsRecyclerAdapter == null) {
                        ifFirst = false;
                        //首次加载清除所有数据
                        totalGoodsList.clear();
                        totalGoodsList.addAll(goodsList);
                        if (totalGoodsList.size() != 0) {
                            mMultipleStatusView.showContent();
                            //将总共的商品数据放入适配器中
                            mGoodsRecyclerAdapter = new SearchGoodsRecyclerAdapter(mActivity, totalGoodsList, gridLayoutManager);
                            mGoodsGridList.setAdapter(mGoodsRecyclerAdapter);
                            mGoodsGridList.setLayoutManager(gridLayoutManager);
                        } else {
                            mMultipleStatusView.showEmpty();
                        }
                    } else {
                        // PULL replaces the shown goods and MORE appends. For example, 20 goods
                        // from page 1 followed by a load-more page of 20 leaves 40 in
                        // totalGoodsList. Any other updateType value leaves the list unchanged.
                        switch (updateType) {
                            case PULL:
                                totalGoodsList.clear();
                                totalGoodsList.addAll(goodsList);
                                mGoodsRecyclerAdapter.setListData(totalGoodsList);
                                mGoodsRecyclerAdapter.notifyDataSetChanged();
                                break;
                            case MORE:
                                totalGoodsList.addAll(goodsList);
                                mGoodsRecyclerAdapter.setListData(totalGoodsList);

                                mGoodsRecyclerAdapter.notifyDataSetChanged();
                                break;
                        }
                        // The empty view is chosen from the whole accumulated list, not from this
                        // page. A load-more page with no goods still shows the content.
                        if (totalGoodsList.size() != 0) {
                            mMultipleStatusView.showContent();
                        } else {
                            mMultipleStatusView.showEmpty();
                        }
                    }
                } else {
                    // An unsuccessful result code closes the same indicator as a success would,
                    // then shows the error view and a toast.
                    switch (refresh_state) {
                        case PULL:
                            dismissProgressDialog();
                            break;
                        case REFRESH:
                            mPullToRefreshLayout.finishRefresh();
                            break;
                        case MORE_STATE:
                            mPullToRefreshLayout.finishLoadMore();
                            break;
                    }
                    mMultipleStatusView.showError();

                    ToastUtil.show("数据请求失败");
                }
                // The attribute pop menu is rebuilt after every response once an attribute list
                // is known, so its three adapters point at the newest attribute value lists.
                if (mAttrList != null) {
                    initPopMenu();
                }
                // Closes the loading dialog that searchGefashGoodsListEvent opens; for loads
                // started elsewhere it has nothing to close.
                mDialog.stopLoadingDialong();
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                mMultipleStatusView.showError();
                switch (refresh_state) {
                    case PULL:
                        dismissProgressDialog();
                        break;
                    case REFRESH:
                        mPullToRefreshLayout.finishRefresh();
                        break;
                    case MORE_STATE:
                        mPullToRefreshLayout.finishLoadMore();
                        // Undoes the ++mPage from loadMore, so the next load-more asks for the
                        // same page again. For example, mPage goes 2 to 3, the request fails, and
                        // mPage returns to 2.
                        --mPage;
                        break;
                }
                mDialog.stopLoadingDialong();
                ToastUtil.show("网络错误，请确认网络正常");

            }
        });
    }

    /**
     * Rebuilds the attribute drop-down from the latest attribute list. initMenuData must run first
     * so the three adapters below are built on the current value lists. A new PopupWindow and new
     * adapters are created on each call, replacing the old ones.
     */
    private void initPopMenu() {
        initMenuData();
        final View view = View.inflate(this, R.layout.popwin_supplier_list, null);
        popMenu = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popMenu.setOutsideTouchable(true);
        // A background drawable is set alongside outside-touchable so a tap outside the popup can
        // dismiss it.
        popMenu.setBackgroundDrawable(new BitmapDrawable());
        popMenu.setFocusable(true);
        popMenu.setAnimationStyle(R.style.popwin_anim_style);

        popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Returns the three filter labels to black. onClick turns a label red when it
                // opens its menu, so this undoes it however the popup was closed.
                mWidthTv.setTextColor(getResources().getColor(R.color.balck));
                mWeightTv.setTextColor(getResources().getColor(R.color.balck));
                mIngredientsAndContentTv.setTextColor(getResources().getColor(R.color.balck));
            }
        });
        mPopListView = (ListView) view.findViewById(R.id.popwin_supplier_list_lv);

        view.findViewById(R.id.popwin_supplier_list_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popMenu.dismiss();
            }
        });


        // The trailing 0, 1 and 2 match the type codes refreshData and processingMasterData use
        // for width, weight, and ingredients and content.
        mWidthAdapter = new SearchPopListAdapter(this, "幅宽", mWidthAttrValues, 0);
        mWeightAdapter = new SearchPopListAdapter(this, "克重", mWeightAttrValues, 1);
        mIngredientsAndContentAdapter = new SearchPopListAdapter(this, "成份及含量", mIngredientsAndContentAttrValues, 2);
    }

    /**
     * Closes the attribute menu, puts the chosen value on the matching label, marks it checked,
     * and reloads page 1 through refashGoodsList. type must be 0, 1 or 2, because
     * processingMasterData uses it to index a three-element array.
     */
    public void refreshData(String value, int type) {
        popMenu.dismiss();
        if (type == 0) {
            mWidthTv.setText(value);
        } else if (type == 1) {
            mWeightTv.setText(value);
        } else if (type == 2) {
            mIngredientsAndContentTv.setText(value);
        }
        processingMasterData(value, type);
        refashGoodsList();
    }

    /**
     * Single-choice check within one group. In the group named strings[type], each value whose
     * name equals value is checked and every other value is unchecked; other groups are not
     * touched. For example, with values A, B and C and value B, only B ends checked.
     */
    private void processingMasterData(String value, int type) {
        String[] strings = new String[]{"幅宽", "克重", "成份及含量"};
        for (int i = 0; i < mAttrList.size(); i++) {
            //属性名称
            String attrName = mAttrList.get(i).getAttrName();
            List<SearchGoodsListBean.AttrListBean.AttrValueBean> attrValue = mAttrList.get(i).getAttrValue();
            if (strings[type].equals(attrName)) {
                for (int j = 0; j < attrValue.size(); j++) {
                    boolean valueEq = value.equals(attrValue.get(j).getAttrValueName());
                    attrValue.get(j).setChecked(valueEq);
                }
            }
        }

    }

    /**
     * Points the three menu lists at the value lists of the groups named "幅宽", "克重" and "成份及含量".
     * They are the same list objects held in mAttrList, not copies. If a name appears twice, the
     * later group wins. If a group is missing, the field keeps its earlier value.
     */
    private void initMenuData() {
        String[] strings = new String[]{"幅宽", "克重", "成份及含量"};
        for (int t = 0; t < 3; t++) {
            for (int i = 0; i < mAttrList.size(); i++) {
                if (strings[t].equals(mAttrList.get(i).getAttrName())) {
                    if (strings[t].equals("幅宽")) {
                        mWidthAttrValues = mAttrList.get(i).getAttrValue();
                    } else if (strings[t].equals("克重")) {
                        mWeightAttrValues = mAttrList.get(i).getAttrValue();
                    } else if (strings[t].equals("成份及含量")) {
                        mIngredientsAndContentAttrValues = mAttrList.get(i).getAttrValue();
                    }
                }
            }
        }
    }


    //分别是幅宽,克重,成分及含量三个属性没有值的时候给予空的数据
    private void addData(List<SearchGoodsListBean.AttrListBean> attrList) {
        String[] strings = new String[]{"幅宽", "克重", "成份及含量"};
        for (int i = 0; i < strings.length; i++) {
            boolean bl = false;
            for (int j = 0; j < attrList.size(); j++) {
                String attrName = attrList.get(j).getAttrName();
                if (strings[i].equals(attrName)) {
                    bl = true;
                }
            }
            if (!bl) {
                SearchGoodsListBean.AttrListBean bean = new SearchGoodsListBean.AttrListBean();
                bean.setAttrValue(new ArrayList<SearchGoodsListBean.AttrListBean.AttrValueBean>());
                bean.setAttrName(strings[i]);
                attrList.add(bean);
            }
        }
        mResponse.getResponse().setAttrList(attrList);
    }


    @Override
    protected void setListener() {
        // The search layout (mSearch) gets no listener here, so its case in onClick is reached
        // only through the horizontal keyword list.
        mGoBack.setOnClickListener(this);
        mSynthesize.setOnClickListener(this);
        mSaleVolume.setOnClickListener(this);
        mPopularity.setOnClickListener(this);
        mPrice.setOnClickListener(this);
        mNewProduct.setOnClickListener(this);
        mScreen.setOnClickListener(this);
        mPullToRefreshLayout.setRefreshListener(this);
        mHorizontalLv.setOnClickListener(this);
        mPopMenu.setOnClickListener(this);
        mCameraBtn.setOnClickListener(this);
        mWidthLayout.setOnClickListener(this);
        mWeightLayout.setOnClickListener(this);
        mIngredientsAndContentLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_task:
                finishActivity();
                break;
            case R.id.camera_layout:
                setCamera();
                break;
            case R.id.horizontalLv:
            case R.id.search:
                //输入搜索分类
                if (mUnit != null) {
                    Intent intent = new Intent(mActivity, SearchActivity.class);
                    mActivity.startActivity(intent);
                    EventBus.getDefault().post(new SearchKeyEvent(mKeyword));
                    finishActivity();
                } else {
                    EventBus.getDefault().post(new SearchKeyEvent(mKeyword));
                    finishActivity();
                }
                break;
            case R.id.synthesize_button:
                // PULL resets the page to 1 in requetGoodsList and makes the reply replace the
                // whole list. This holds for every sort tab.
                refresh_state = PULL;
                setTabSelected(mSynthesize);
                psort = SYNTHESISE;
                requetGoodsList(mPage, psort);
                break;
            case R.id.sale_volume_button:
                refresh_state = PULL;
                setTabSelected(mSaleVolume);
                psort = SALES_VOLUME;
                requetGoodsList(mPage, psort);
                break;
            case R.id.popularity_button:
                refresh_state = PULL;
                setTabSelected(mPopularity);
                psort = POPULARITY;
                requetGoodsList(mPage, psort);
                break;
            case R.id.price_button:
                // The first tap sorts by ascending price (2) with the rising arrow; the next tap
                // uses descending (1) with the falling arrow, and so on in turn.
                if (ifUp == true) {
                    psort = ASCEND;
                    mPriceImage.setBackground(getResources().getDrawable(R.mipmap.prices_rise));
                    ifUp = false;
                } else {
                    psort = DECLINE;
                    mPriceImage.setBackground(getResources().getDrawable(R.mipmap.prices_fall));
                    ifUp = true;
                }
                refresh_state = PULL;
                setTabSelected(mPrice);
                requetGoodsList(mPage, psort);
                break;
            case R.id.new_product_button:
                refresh_state = PULL;
                setTabSelected(mNewProduct);
                psort = NEW_PRODUCT;
                requetGoodsList(mPage, psort);
                break;
            case R.id.screen_button:
                //筛选属性列表
                if (mResponse != null && mResponse.getResponse() != null) {
                    initPopupWindow();
                }
                break;
            //商品列表样式 1 列表 2网格
            case R.id.pop_menu:
                switchLayout();
                switchIcon();
                break;

            case R.id.supplier_list_ingredients_and_content:
                // A non-empty value list can exist only after initMenuData has run inside
                // initPopMenu, so popMenu and mPopListView are already built whenever this branch
                // runs.
                if (mIngredientsAndContentAttrValues != null && mIngredientsAndContentAttrValues.size() > 0) {
                    mIngredientsAndContentTv.setTextColor(getResources().getColor(R.color.colorTab_red));
                    mPopListView.setAdapter(mIngredientsAndContentAdapter);
                    // All three menus drop down below the width label, so they open in the same
                    // spot whichever label was tapped.
                    popMenu.showAsDropDown(mWidthLayout);
                    // Records which of the three attribute menus was opened last (0 width, 1
                    // weight, 2 ingredients and content).
                    menuIndex = 2;
                } else {
                    ToastUtil.show("暂无相关选项数据");
                }
                break;
            case R.id.supplier_list_weight:
                if (mWeightAttrValues != null && mWeightAttrValues.size() > 0) {
                    mWeightTv.setTextColor(getResources().getColor(R.color.colorTab_red));
                    mPopListView.setAdapter(mWeightAdapter);
                    popMenu.showAsDropDown(mWidthLayout);
                    menuIndex = 1;
                } else {
                    ToastUtil.show("暂无相关选项数据");
                }
                break;
            case R.id.supplier_list_width:
                if (mWidthAttrValues != null && mWidthAttrValues.size() > 0) {
                    mWidthTv.setTextColor(getResources().getColor(R.color.colorTab_red));
                    mPopListView.setAdapter(mWidthAdapter);
                    popMenu.showAsDropDown(mWidthLayout);
                    menuIndex = 0;
                } else {
                    ToastUtil.show("暂无相关选项数据");
                }
                break;
        }
    }

    /**
     * 切换列表和网格样式
     */
    private void switchLayout() {
        // Flips between one column (list look) and two columns (grid look), and tells the spacing
        // decoration which mode is active.
        if (gridLayoutManager.getSpanCount() == 1) {
            gridLayoutManager.setSpanCount(2);
            mDecoration.setmIsGrid(true);
        } else {
            gridLayoutManager.setSpanCount(1);
            mDecoration.setmIsGrid(false);
        }
        if (mGoodsRecyclerAdapter != null) {
            // Rebinds every item so each is laid out again under the new span count. Nothing
            // happens before the first adapter exists.
            mGoodsRecyclerAdapter.notifyItemRangeChanged(0, mGoodsRecyclerAdapter.getItemCount());
        }
    }

    /**
     * 切换列表样式图标
     */
    private void switchIcon() {
        // Reads the span count switchLayout has just set, so it must be called after switchLayout
        // to show the icon for the new mode.
        if (gridLayoutManager.getSpanCount() == 2) {
            mPopMenuImage.setImageResource(R.mipmap.goods_grid_black);
        } else {
            mPopMenuImage.setImageResource(R.mipmap.goods_list_black);
        }
    }

    /**
     * 弹出提示框
     */
    public void setCamera() {
        // The entry positions are 0 for "拍照" and 1 for "从相册中选择", matching SELECT_CAMERA and
        // SELECT_PHOTO_ALBUM.
        mAlertView = new AlertView(null, null, "取消", null, new String[]{"拍照", "从相册中选择"},
                mActivity, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case SELECT_CAMERA:
                        //跳转拍照
                        Intent intent = new Intent(mActivity, MyCameraActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("event", 2);
                        mActivity.startActivity(intent);
                        break;
                    case SELECT_PHOTO_ALBUM:
                        // Single-image pick with a square 1:1 crop of 200 by 200. The result comes
                        // back through onActivityResult under REQUEST_LIST_CODE.
                        ISListConfig config = new ISListConfig.Builder()
                                // 是否多选
                                .multiSelect(false)
                                // 确定按钮文字
                                .btnText("确认")
                                // 确定按钮文字颜色
                                .btnTextColor(Color.WHITE)
                                // 状态栏颜色
                                .statusBarColor(mActivity.getResources().getColor(R.color.color_Bar))
                                // 标题
                                .title("图片选择")
                                // 标题文字颜色
                                .titleColor(Color.WHITE)
                                // TitleBar背景色
                                .titleBgColor(mActivity.getResources().getColor(R.color.color_Bar))
                                // 第一个是否显示相机
                                .needCamera(false)
                                // 最大选择图片数量
                                .maxNum(9)
                                // 全部图片文字
                                .allImagesText("全部照片")
                                // 裁剪图片
                                .needCrop(true)
                                .cropSize(1, 1, 200, 200)
                                .build();

                        ISNav.getInstance().toListActivity(mActivity, config, REQUEST_LIST_CODE, REQUEST_CAMERA_CODE);
                        break;
                }
            }
        });
        mAlertView.show();
    }

    /**
     * 获取图片路径
     *
     * @param requestCode 回调码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album result carries a list of paths and only the first is uploaded; the list must
        // not be empty. The camera result carries a single path. Both send the stored "path"
        // preference (default "") as originalPath.
        if (requestCode == REQUEST_LIST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            SharedPreferences mImage = getSharedPreferences("image", MODE_PRIVATE);
            String originalPath = mImage.getString("path", "");
            photoUpdate(pathList.get(0), originalPath);
        } else if (requestCode == REQUEST_CAMERA_CODE && resultCode == RESULT_OK && data != null) {
            String pathResult = data.getStringExtra("result");
            SharedPreferences mImage = getSharedPreferences("image", MODE_PRIVATE);
            String originalPath = mImage.getString("path", "");
            photoUpdate(pathResult, originalPath);
        }
    }


    //上传图片进行以图搜索
    private void photoUpdate(String path, final String originalPath) {
        showProgressDialog();
        APIPhotoSearchModelmpl mPhotoData = new APIPhotoSearchModelmpl();
        mPhotoData.uploadPhoto(path, new ProgressCallback() {
            private ResponseClass<PhotoSearchBean> mPhotoSearchData;

            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                String retDetail = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<PhotoSearchBean>>() {
                }.getType();
                try {
                    // A body that is not valid JSON leaves mPhotoSearchData null, which is
                    // reported as a failed upload instead of throwing.
                    mPhotoSearchData = mGson.fromJson(retDetail, type);
                } catch (JsonParseException e) {
                    mPhotoSearchData = null;
                }
                if (mPhotoSearchData == null) {
                    ToastUtil.show("图片上传失败");
                    dismissProgressDialog();
                    return;
                }
                // A non-null return code means the outer call went through, so the inner result
                // code decides between opening the result screen and showing the server's error
                // message. Otherwise the outer return message is shown.
                if (mPhotoSearchData.getReturnCode() != null) {
                    if (mPhotoSearchData.getResponse().getResultCode().equals(Constants.SUCCESSCODE)) {
                        Intent intent = new Intent(mActivity, PhotoSearchGoodsListActivity.class);
                        intent.putExtra("url", mPhotoSearchData.getResponse().getUrl());
                        intent.putExtra("originalPath", originalPath);

                        dismissProgressDialog();

                        startActivity(intent);

                    } else {
                        ToastUtil.show(mPhotoSearchData.getResponse().geterrorCodeMsg());
                        dismissProgressDialog();
                    }
                } else {
                    ToastUtil.show(mPhotoSearchData.getReturnMsg());
                    dismissProgressDialog();
                }
            }
        });
    }


    /**
     * 设置popUpWindow 显示区域的透明度
     *
     * @param alpha
     */
    private void setBackgroundAlpha(float alpha) {
        // Sets the window alpha to 0.5 while the filter panel is open. popupDismissListener
        // restores it to 1 through backgroundAlpha, 500 ms after the panel closes.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 弹出筛选框
     */
    private void initPopupWindow() {
        // Builds and shows the right-side filter panel over the current attribute list,
        // pre-checking the value named by mGoodsEv. Reset clears every filter and reloads; confirm
        // only closes the panel, and popupDismissListener then keeps or drops the checks according
        // to isConfirm.
        View mContentView = getLayoutInflater().inflate(R.layout.screen_pop, null);
        //设置宽度跟height
        final PopupWindow popupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //动画渐变
        popupWindow.setAnimationStyle(R.style.AnimationRightFade);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        //相对根布局靠右弹出
        View root_layout = getWindow().getDecorView();
        // Anchored to the right edge of the decor view, offset 500 px down.
        popupWindow.showAtLocation(root_layout, Gravity.RIGHT, 0, 500);
        //允许弹框超出屏幕范围
        popupWindow.setClippingEnabled(false);
        //把背景设置为半透明
        setBackgroundAlpha(0.5f);
        //弹框关闭监听
        popupWindow.setOnDismissListener(new popupDismissListener());

        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //分类、重置、确认按钮
        RelativeLayout mClassifyButton = (RelativeLayout) mContentView.findViewById(R.id.classify_button);
        Button mResetScreen = (Button) mContentView.findViewById(R.id.reset_screen);
        Button mConfirmScreen = (Button) mContentView.findViewById(R.id.confirm_screen);

        mPropertyList = (ListView) mContentView.findViewById(R.id.property_list);
        //根据已选的ev勾选对应属性
        List<SearchGoodsListBean.AttrListBean> attrList = mResponse.getResponse().getAttrList();
        // mGoodsEv is expected in "attrId_attrValueId" form with at least one underscore, since
        // ss[1] is read. The last group in the list is not visited, so a matching value there is
        // not pre-checked.
        if (mGoodsEv != null) {
            for (int i = 0; i < attrList.size() - 1; i++) {
                for (int j = 0; j < attrList.get(i).getAttrValue().size(); j++) {
                    String[] ss = mGoodsEv.split("_");
                    String attrId = attrList.get(i).getAttrValue().get(j).getAttrId();
                    String attrValueId = attrList.get(i).getAttrValue().get(j).getAttrValueId();
                    if (ss[0].equals(attrId) && ss[1].equals(attrValueId)) {
                        attrList.get(i).getAttrValue().get(j).setChecked(true);
                    }
                }
            }
        }

        //赋值给attrValue
        mAttrList = attrList;
        //属性列表
        propertyListAdapter = new SearchPropertyListAdapter(mActivity, mAttrList, isFirst, mUnit);
        // isFirst is passed while still true on the first opening, then set to false below, so
        // later openings pass false.
        mPropertyList.setAdapter(propertyListAdapter);
        mPropertyList.getCount();

        //重置筛选框
        mResetScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the category, ev, unit and checks, then reloads page 1. isConfirm =
                // false means closing the panel afterwards unchecks everything again.
                isConfirm = false;
                mCid = "";
                List<SearchGoodsListBean.AttrListBean> attrList = mResponse.getResponse().getAttrList();
                mAttrList = attrList;
                for (int i = 0; i < attrList.size(); i++) {
                    for (int j = 0; j < attrList.get(i).getAttrValue().size(); j++) {
                        attrList.get(i).getAttrValue().get(j).setChecked(false);
                    }
                }

                // After every value has been unchecked above, this scan finds none checked, so
                // attrValueNames ends empty.
                attrValueNames.clear();
                for (int i = 0; i < mAttrList.size(); i++) {
                    List<SearchGoodsListBean.AttrListBean.AttrValueBean> attrValue = mAttrList.get(i).getAttrValue();
                    for (int j = 0; j < attrValue.size(); j++) {
                        if (mAttrList.get(i).getAttrValue().get(j).isChecked()) {
                            attrValueNames.add(mAttrList.get(i).getAttrValue().get(j).getAttrValueName());
                        }
                    }
                }
                // Handled by FirstPopEvent in this class, which swaps mResponse back to mData and
                // refreshes the property list.
                EventBus.getDefault().post(new FirstPopwindowEvent());
                mCategoryListName = "商品分类";
                mGoodsEv = null;
                mUnit = mTaxonomicUnit = null;
                mCid = null;
                // Forces the reloaded result to replace the list and recreate the adapter.
                // refresh_state is not changed, so the indicator closed is whichever one the last
                // load set.
                ifFirst = true;
                mPage = 1;
                //重新获取商品
                ordinarySearch(mPage, mGoodsEv, psort);
            }
        });
        isFirst = false;
        //确认筛选框
        mConfirmScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
    }

    /**
     * 刷新商品列表
     */
    private void refashGoodsList() {
        mGoodsEv = "";
        String mev = "";
        isConfirm = true;
        mAttrList = mResponse.getResponse().getAttrList();
        mPage = 1;
        updateType = PULL;
        // isRefash is only read here, never assigned in this class, so the encoding branch below
        // is the one that runs.
        if (isRefash) {
            mev = "";
            mGoodsEv = "";
        } else {
            for (int i = 0; i < mAttrList.size(); i++) {
                int length = mAttrList.size();
                // The last attribute group is skipped, so every checked pair is written with a
                // trailing "@". For example, checked pairs (a1, v1) and (a2, v2) in earlier groups
                // give "a1_v1@a2_v2@".
                if (i == mAttrList.size() - 1) {
                    continue;
                }
                List<SearchGoodsListBean.AttrListBean.AttrValueBean> attrValue = mAttrList.get(i).getAttrValue();
                for (int j = 0; j < attrValue.size(); j++) {
                    if (mAttrList.get(i).getAttrValue().get(j).isChecked()) {
                        if (i == length - 1) {
                            mev = mev + mAttrList.get(i).getAttrValue().get(j).getAttrId() + "_" + mAttrList.get(i).getAttrValue().get(j).getAttrValueId();
                        } else {
                            mev = mev + mAttrList.get(i).getAttrValue().get(j).getAttrId() + "_" + mAttrList.get(i).getAttrValue().get(j).getAttrValueId() + "@";
                        }
                    }
                }
            }
        }
        //去掉&符号
        mev = mev.replace("&", "");
        //判断请求接口是品牌还是普通商品
        mGoodsEv = mev;
        if (mKeyword != null) {

            ordinarySearch(mPage, mev, psort);
        } else {
            screenBrandSearch(mev);
        }
    }


    /**
     * Runs the same search call as ordinarySearch but checks two levels: the outer return result,
     * then the inner result code. On a fresh load it also picks the category marked selected in
     * the response. It calls mGoodsList, so a list request must already have been made.
     */
    private void screenBrandSearch(String mev) {
        mGoodsList.SearchDataGoodsList(mPage, mCid, mKeyword, mev, mUnit, psort, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                //获取品牌搜索
                if (refresh_state == PULL) {
                    showProgressDialog();
                }
                String result = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<SearchGoodsListBean>>() {
                }.getType();
                mResponse = mGson.fromJson(result, type);
                String mFlag = mResponse.getReturnResult();
                String mMessage = mResponse.getReturnMsg();
                if (mFlag.equals(Constants.SUCCESSCODE)) {
                    String resultCode = mResponse.getResponse().getResultCode();
                    String errorCode = mResponse.getResponse().getErrorCode();
                    String errorCodeMsg = mResponse.getResponse().geterrorCodeMsg();

                    if (resultCode.equals(Constants.SUCCESSCODE)) {
                        switch (refresh_state) {
                            case PULL:
                                //结束动画
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgressDialog();
                                    }
                                }, 1000);
                                break;
                            case REFRESH:
                                mPullToRefreshLayout.finishRefresh();
                                break;
                            case MORE_STATE:
                                mPullToRefreshLayout.finishLoadMore();
                                break;
                        }
                        //最新的商品数据
                        mData = mResponse;
                        // Keeps the caller's checked attribute list on the new response, so the
                        // checks survive the refresh.
                        if (mAttrList != null) {
                            mResponse.getResponse().setAttrList(mAttrList);
                        }
                        List<SearchGoodsListBean.GoodsListBean> goodsList = mResponse.getResponse().getGoodsList();
                        if (ifFirst || mGoodsRecyclerAdapter == null) {
                            ifFirst = false;
                            totalGoodsList.clear();
                            totalGoodsList.addAll(goodsList);
                            if (totalGoodsList.size() == 0) {
                                mMultipleStatusView.showEmpty();
                            } else {
                                mMultipleStatusView.showContent();
                                //将总共的商品数据放入适配器中
                                mGoodsRecyclerAdapter = new SearchGoodsRecyclerAdapter(mActivity, totalGoodsList, gridLayoutManager);
                                mGoodsGridList.setAdapter(mGoodsRecyclerAdapter);
                                mGoodsGridList.setLayoutManager(gridLayoutManager);
                            }
                            // The last category marked selected sets mCid and the name shown in
                            // the category list. If none is selected, both keep their previous
                            // values.
                            List<SearchGoodsListBean.CategoryListBean> categoryList = mResponse.getResponse().getCategoryList();
                            for (int j = 0; j < categoryList.size(); j++) {
                                if (categoryList.get(j).isIsSelected()) {
                                    mCid = categoryList.get(j).getCid();
                                    mCategoryListName = categoryList.get(j).getName();
                                }
                            }
                        } else {
                            switch (updateType) {
                                case PULL:
                                    totalGoodsList.clear();
                                    totalGoodsList.addAll(goodsList);
                                    mGoodsRecyclerAdapter.setListData(totalGoodsList);
                                    mGoodsRecyclerAdapter.notifyDataSetChanged();
                                    break;
                                case MORE:
                                    totalGoodsList.addAll(goodsList);
                                    mGoodsRecyclerAdapter.setListData(totalGoodsList);

                                    mGoodsRecyclerAdapter.notifyDataSetChanged();
                                    break;
                            }
                            if (totalGoodsList.size() != 0) {
                                mMultipleStatusView.showContent();
                            } else {
                                mMultipleStatusView.showEmpty();
                            }
                        }
                    } else {
                        switch (refresh_state) {
                            case PULL:
                                //结束动画
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgressDialog();
                                    }
                                }, 1000);
                                break;
                            case REFRESH:
                                mPullToRefreshLayout.finishRefresh();
                                break;
                            case MORE_STATE:
                                mPullToRefreshLayout.finishLoadMore();
                                break;
                        }
                        mMultipleStatusView.showError();
                        ToastUtil.show(errorCodeMsg);
                    }

                } else {
                    // An outer failure closes every indicator at once, because the result codes in
                    // this branch are not read.
                    mMultipleStatusView.showError();
                    ToastUtil.show(mMessage);
                    dismissProgressDialog();
                    //结束下拉跟上拉加载动画
                    mPullToRefreshLayout.finishRefresh();
                    mPullToRefreshLayout.finishLoadMore();
                }
                mDialog.stopLoadingDialong();
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                dismissProgressDialog();
                mMultipleStatusView.showError();
                mDialog.stopLoadingDialong();
                ToastUtil.show("网络请求异常");
            }

        });

    }


    /**
     * 筛选的同时,做普通搜索,不需要刷新右侧栏
     *
     * @param mOrPopupWindow
     */
    private void screenOrdinarySearch(final PopupWindow mOrPopupWindow, String mOrGoodsEv) {
        //普通搜索
        mGoodsList.SearchGoodsList(mPage, mCid, mKeyword, mOrGoodsEv, psort, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                showProgressDialog();
                String result = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<SearchGoodsListBean>>() {
                }.getType();
                //进行反解析
                mResponse = mGson.fromJson(result, type);
                String resultCode = mResponse.getResponse().getResultCode();
                String errorCode = mResponse.getResponse().getErrorCode();
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    //最新的商品数据
                    List<SearchGoodsListBean.GoodsListBean> goodsList = mResponse.getResponse().getGoodsList();
                    // Attributes come from the filter adapter, not the response, so the panel's
                    // current checks are kept on mResponse.
                    mAttrList = propertyListAdapter.getAttrList();
                    mResponse.getResponse().setAttrList(mAttrList);
                    // Goods are added to whatever is already in totalGoodsList, and a new adapter
                    // is created when the list is non-empty.
                    totalGoodsList.addAll(goodsList);
                        if (totalGoodsList.size() == 0) {
                            mMultipleStatusView.showEmpty();
                        } else {
                            mMultipleStatusView.showContent();
                            //将总共的商品数据放入适配器中
                            mGoodsRecyclerAdapter = new SearchGoodsRecyclerAdapter(mActivity, totalGoodsList, gridLayoutManager);
                            mGoodsGridList.setAdapter(mGoodsRecyclerAdapter);
                            mGoodsRecyclerAdapter.notifyDataSetChanged();
                        }
                        mOrPopupWindow.dismiss();
                    //结束动画
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    }, 500);
                } else {
                    mMultipleStatusView.showError();
                    dismissProgressDialog();
                    ToastUtil.show("网络请求异常");
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                mMultipleStatusView.showError();
                dismissProgressDialog();
                ToastUtil.show("网络请求异常");
            }
        });
    }

    /**
     * 筛选二级分类
     */
    private void secondCategoryPop() {
        //关联的View
        View mContentView = getLayoutInflater().inflate(R.layout.search_second_screen_pop, null);
        //设置宽度跟height
        final PopupWindow secondPopWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //动画渐变
        secondPopWindow.setAnimationStyle(R.style.AnimationRightFade);
        //相对根布局靠右弹出
        View root_layout = getWindow().getDecorView();
        secondPopWindow.showAtLocation(root_layout, Gravity.RIGHT, 0, 500);
        secondPopWindow.setClippingEnabled(true);
        //弹框关闭监听
        secondPopWindow.setOnDismissListener(new popupTwoDismissListener());

        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //返回键
        RelativeLayout mBacktask = (RelativeLayout) mContentView.findViewById(R.id.expandablelist_tool_bar).findViewById(R.id.back_task);
        mBacktask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondPopWindow.dismiss();
            }
        });
        listView = (ListView) mContentView.findViewById(R.id.pop_list_view);
        // Shows the categories of the current response. mCategoryListName is passed so the adapter
        // can mark the current choice.
        List<SearchGoodsListBean.CategoryListBean> categoryList = mResponse.getResponse().getCategoryList();
        categoricalpopAdapter = new SearchCategoricalpopAdapter(mActivity, categoryList, mCategoryListName);
        listView.setAdapter(categoricalpopAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped category's name and id become the current filter. refashGoodsList
                // then reloads page 1 with the checked attributes and this category.
                mCategoryListName = mResponse.getResponse().getCategoryList().get(position).getName();
                mCid = mResponse.getResponse().getCategoryList().get(position).getCid();
                mHomeStartThirdName = mCategoryListName;
                refashGoodsList();
                secondPopWindow.dismiss();
            }
        });
    }


    //属性筛选
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void FirstPopEvent(FirstPopwindowEvent mFirstEvent) {
        //商品分类
        mResponse = mData;
        propertyListAdapter.setList(mResponse.getResponse().getAttrList());
        propertyListAdapter.notifyDataSetChanged();
        mPropertyList.getCount();
        dismissProgressDialog();
    }

    /**
     * 单位变化
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void unitEvent(UnitEvent event) {
        // The same unit goes into both fields; the reset button clears both to null.
        mUnit = event.getmUnit();
        mTaxonomicUnit = event.getmUnit();
    }

    /**
     * 底部二级弹框
     *
     * @param mFirstEvent
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void TwoPopEvent(TwoPopwindowEvent mFirstEvent) {
        // A new adapter is built from mData's attributes, so checks made on later responses but
        // not on mData are not shown.
        propertyListAdapter = new SearchPropertyListAdapter(mActivity, mData.getResponse().getAttrList(), isFirst, mUnit);
        mPropertyList.setAdapter(propertyListAdapter);
        propertyListAdapter.notifyDataSetChanged();
        mPropertyList.getCount();
        dismissProgressDialog();
    }


    /**
     * 三级筛选
     * 刷新商品列表
     *
     * @param mEvent
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void searchGefashGoodsListEvent(SearchRefashGoodsListEvent mEvent) {
        // Takes the attribute list carried by the event and collects the checked value names.
        // ifFirst = true makes the next result replace the list and recreate the adapter. The
        // loading dialog shown here is closed in the search callbacks.
        attrValueNames.clear();
        mDialog.showLoadingDialong();
        mAttrList = mEvent.getmAttrList();
        // Puts the event's list on mResponse, because refashGoodsList reads the attribute list
        // back from mResponse rather than from mAttrList.
        mResponse.getResponse().setAttrList(mAttrList);
        for (int i = 0; i < mAttrList.size(); i++) {
            List<SearchGoodsListBean.AttrListBean.AttrValueBean> attrValue = mAttrList.get(i).getAttrValue();
            for (int j = 0; j < attrValue.size(); j++) {
                if (mAttrList.get(i).getAttrValue().get(j).isChecked()) {
                    attrValueNames.add(mAttrList.get(i).getAttrValue().get(j).getAttrValueName());
                }
            }
        }
        ifFirst = true;
        refashGoodsList();
    }


    /**
     * 选中指定标签，其余取消选中
     */
    private void setTabSelected(View view) {
        // All six tabs, the filter tab included, are cleared first, so exactly one is left
        // selected.
        resetTabSelected();
        view.setSelected(true);
    }

    /**
     * Maps a sort code to its tab. Price codes also set the arrow image: ASCEND (2) rising,
     * DECLINE (1) falling. An unknown code changes nothing, so the earlier selection stays.
     */
    private void setTabSelected(int sort) {
        switch (sort) {
            case SYNTHESISE:
                setTabSelected(mSynthesize);
                break;
            case SALES_VOLUME:
                setTabSelected(mSaleVolume);
                break;
            case POPULARITY:
                setTabSelected(mPopularity);
                break;
            case ASCEND:
                setTabSelected(mPrice);
                mPriceImage.setBackground(getResources().getDrawable(R.mipmap.prices_rise));
                break;
            case DECLINE:
                setTabSelected(mPrice);
                mPriceImage.setBackground(getResources().getDrawable(R.mipmap.prices_fall));
                break;
            case NEW_PRODUCT:
                setTabSelected(mNewProduct);
                break;
        }
    }

    private void resetTabSelected() {
        mSynthesize.setSelected(false);
        mSaleVolume.setSelected(false);
        mPopularity.setSelected(false);
        mPrice.setSelected(false);
        mNewProduct.setSelected(false);
        mScreen.setSelected(false);
    }

    /**
     * 下拉刷新加载
     */
    @Override
    public void refresh() {
        // REFRESH stops requetGoodsList from showing the dialog or resetting the page, so the page
        // is reset to 1 here, and the response closes the pull-down header.
        refresh_state = REFRESH;
        updateType = PULL;
        mPage = 1;
        requetGoodsList(mPage, psort);
    }

    @Override
    public void loadMore() {
        // The page is raised before the request. If the request fails, onFailure in ordinarySearch
        // lowers it again; screenBrandSearch has no such rollback.
        refresh_state = MORE_STATE;
        updateType = MORE;
        ++mPage;
        requetGoodsList(mPage, psort);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem item) {
        // Both menu ids open the same login screen.
        switch (item.getItemId()) {
            case ITEM_ONE:
                getAuthUtil().skipActivity(LoginActivity2.class);
                break;
            case ITEM_TWO:
                getAuthUtil().skipActivity(LoginActivity2.class);
                break;
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Restores or dims the whole window; 1 is fully opaque and 0.5 is the dim level set while
        // the filter panel is open.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private int menuIndex;

    @Override
    public boolean isActivitySlideBack() {
        // Closing on a slide-back gesture ends this screen the same way as the back button, and
        // returning true reports the gesture as handled.
        finishActivity();
        return true;
    }

    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            //未确认时取消所有属性的选中
            if (!isConfirm) {
                for (int i = 0; i < mAttrList.size(); i++) {
                    for (int j = 0; j < mAttrList.get(i).getAttrValue().size(); j++) {
                        mAttrList.get(i).getAttrValue().get(j).setChecked(false);
                    }
                }

            }
            // The property list gets a fresh adapter so the panel shows the checked state left
            // after the step above.
            propertyListAdapter = new SearchPropertyListAdapter(mActivity, mAttrList, isFirst, mUnit);
            mPropertyList.setAdapter(propertyListAdapter);
            propertyListAdapter.notifyDataSetChanged();
            // Brings the window back to full opacity 500 ms after dismissal rather than at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backgroundAlpha(1f);
                }
            }, 500);
        }

    }

    /*右侧二级分类弹出框监听*/
    class popupTwoDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {

        }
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
    protected void setNetworkChanged(int netMobile) {


    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected boolean isStatusBar() {
        return true;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }
}
