/*
 * Shows one brand's goods in a pull-to-refresh grid or list. Pages are fetched from a search API
 * with a chosen sort order, and results can be narrowed by the values of three attribute groups:
 * 幅宽 (width), 克重 (weight) and 成份及含量 (composition and content). getData starts requetGoodsList →
 * brandSearch; its callback parses JSON into the static mResponse, pads the attribute groups with
 * addData, fills or replaces totalGoodsList (creating the adapter on the first response) and
 * rebuilds the drop-down menu with initPopMenu. Picking a drop-down value runs refreshData →
 * processingMasterData → refashGoodsList → screenBrandSearch. refresh_state picks which progress
 * indicator a callback closes, updateType picks replace or append, and EventBus handlers re-enter
 * the same shared state.
 */
package cn.com.obnenex.ui.main.activity;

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
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.PhotoSearchBean;
import cn.com.obnenex.bean.Responses.SearchGoodsListBean;
import cn.com.obnenex.data.remove.APIPhotoSearchModelmpl;
import cn.com.obnenex.data.remove.APISearchModelImpl;
import cn.com.obnenex.event.BrandRefashGoodsListEvent;
import cn.com.obnenex.event.FirstPopwindowEvent;
import cn.com.obnenex.event.SearchKeyEvent;
import cn.com.obnenex.event.TwoPopwindowEvent;
import cn.com.obnenex.event.UnitEvent;
import cn.com.obnenex.manager.RecyclerSpaceItemDecoration;
import cn.com.obnenex.ui.goods.activity.PhotoSearchGoodsListActivity;
import cn.com.obnenex.ui.goods.adapter.SearchCategoricalpopAdapter;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.ui.main.adapter.BeandPropertyListAdapter;
import cn.com.obnenex.ui.main.adapter.BrandGoodsRecyclerAdapter;
import cn.com.obnenex.ui.main.adapter.BrandPopListAdapter;
import cn.com.obnenex.view.MultipleStatusView;
import cn.com.obnenex.view.ProgressDialog.ProDialog;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.bigkoo.alertview.AlertView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;
import com.okhttplib.callback.ProgressCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BrandGoodsListActivity extends BaseActivity implements View.OnClickListener, BaseRefreshListener, DropPopMenu.OnItemClickListener {

    /**
     * Shares the value 1 with REFRESH and DECLINE but is only compared against updateType, where
     * PULL (0) means replace the list and MORE (1) means append to it.
     */
    private static final int MORE = 1;                           //更多
    /**
     * Static, so it is shared by every instance. Holds SYNTHESISE 0, DECLINE 1, ASCEND 2,
     * SALES_VOLUME 3, POPULARITY 4 or NEW_PRODUCT 5, and is sent as the sort parameter;
     * requetGoodsList and brandSearch take a parameter of the same name that shadows it.
     */
    private static int psort;                                             //排序方式
    /**
     * Matched against MenuItem ids in onItemClick; both ids lead to the same login screen.
     */
    private static final int ITEM_ONE = 1;
    private static final int ITEM_TWO = 2;
    private static final int SYNTHESISE = 0;                            //综合排序
    private static final int SALES_VOLUME = 3;                          //销量
    private static final int POPULARITY = 4;                            //人气
    private static final int NEW_PRODUCT = 5;                           //新品
    /**
     * The price tab alternates psort between these two values; ifUp records which one comes next.
     */
    private static final int DECLINE = 1;                               //降序
    private static final int ASCEND = 2;                                //升序
    /**
     * Latest parsed response, overwritten by every successful callback of brandSearch, SearchData
     * and screenBrandSearch. The filter panel, the category popup and refashGoodsList all read
     * their attribute and category lists from it.
     */
    private static ResponseClass<SearchGoodsListBean> mResponse;
    private String mKeyword;

    /*------------------------------------------判断上拉下拉的tag--------------------------------------*/
    private static final int PULL = 0;                           //下拉
    private static final int REFRESH = 1;                        //刷新
    private static final int MORE_STATE = 2;                     //更多
    /**
     * Set before each request to PULL (progress dialog shown), REFRESH or MORE_STATE
     * (pull-to-refresh animations); the callbacks switch on it to close exactly the indicator that
     * was opened.
     */
    private static int refresh_state;                                   //判断刷新状态
    /**
     * True means the next price tap sorts ascending; each tap flips it.
     */
    private  boolean ifUp = true;                                //判断价格升序降序
    private MultipleStatusView mMultipleStatusView;
    private static final int DIALOG = 0;                                //商品列表请求数据时所用的Dialog
    /**
     * Starts at 1, is reset to 1 by refresh and refashGoodsList, and is pre-incremented by
     * loadMore; sort-tab clicks resend the current value unchanged.
     */
    private int mPage = 1;                                       //用于传递页数
    /**
     * The list given to the adapter. It is only cleared and refilled in place, never replaced, so
     * the reference stays the same for the adapter's lifetime.
     */
    private final List<SearchGoodsListBean.GoodsListBean> totalGoodsList = new ArrayList<>(); //所有数据列表
    private BrandGoodsListActivity mActivity;

    /**
     * True until a successful response has run the first-load branch. brandRefashGoodsListEvent
     * sets it back to true, so screenBrandSearch clears the list and builds a new adapter.
     */
    private boolean ifFirst = true;       //用于判断是否第一次刷新
    /**
     * Static int, so it is 0 (PULL) until refresh or loadMore sets it. Non-first responses after a
     * sort-tab click therefore replace the list rather than append.
     */
    private static int updateType;/*----------------------------------用于比较刷新和加载的tag--------------------------------------------*/
    /*-----------------------------------------------------------定义网络请求类-------------------------------------------------*/
    private APISearchModelImpl mGoodsList;
    private final boolean ifScreenFirst = true;                         //判断是不是更新了筛选条件
    private String mCid;
    private String mGoodsEv;
    private String mUnit;

    /*------------------------定义网络请求后的数据的集合，用于对数据分类-------------------------*/
    private List<SearchGoodsListBean.AttrListBean> mAttrList;       //筛选条件列表
    /**
     * Default category label, restored by reset and by an unconfirmed dismissal of the filter
     * panel.
     */
    private String mCategoryListName = "商品分类";              //分类列表的数据
    /**
     * Records which drop-down was last opened: 0 width, 1 weight, 2 composition.
     */
    private int menuIndex = 0;

    /**
     * Passed to every BeandPropertyListAdapter; initPopupWindow sets it to false after the first
     * panel is built.
     */
    private boolean isFirst = true;
    private BeandPropertyListAdapter propertyListAdapter;
    private final boolean isFirst2 = true;
    /**
     * Set true by refashGoodsList and false by the reset button. While false, dismissing the
     * filter panel unchecks every attribute value.
     */
    private boolean isConfirm;                   //添加筛选条件时，判断是否点击重置时

    private SearchCategoricalpopAdapter categoricalpopAdapter;

    /*-----------------------------------------------定义所有控件-----------------------------*/
    private TextView mGoodsListTitle;                   //标题栏标题
    private RelativeLayout mGoBack;                     //返回键
    private TextView mSynthesize;                       //综合键
    private TextView mSaleVolume;                       //销量键
    private TextView mPopularity;                       //人气

    private PullToRefreshLayout mPullToRefreshLayout;   //刷新上拉加载控件
    private RecyclerView mGoodsGridList;                //展示商品列表的grid控件
    /**
     * Request codes read in onActivityResult: 0 returns an ArrayList of picked images under
     * "result", 1 returns a single camera path under "result".
     */
    private static final int REQUEST_LIST_CODE = 0;//重新分配请求码
    private static final int REQUEST_CAMERA_CODE = 1;
    public static final int SELECT_CAMERA = 0;//相机
    public static final int SELECT_PHOTO_ALBUM = 1;//相册
    private GridLayoutManager gridLayoutManager;
    private RecyclerSpaceItemDecoration mDecoration;
    private ImageView mPriceImage;
    private TextView mNewProduct;                   //新品键
    private LinearLayout mPrice;                    //价格标题栏按钮
    private LinearLayout mScreen;                   //筛选键
    /**
     * Static snapshot of the last successful response. FirstPopEvent copies it back into
     * mResponse, and TwoPopEvent rebuilds the filter adapter from its attribute list.
     */
    private static ResponseClass<SearchGoodsListBean> mData;
    private Gson mGson;
    private ListView mPropertyList;                     //右边菜单筛选属性的菜单

    private AlertView mAlertView;
    private ListView listView;                          //二级分类ListView
    private ImageView mSwitchoverImg; //切换布局icon
    private LinearLayout mSelectTextLayout;
    private ProDialog mDialog;
    private RelativeLayout mSwitchoverLayout; //切换布局
    private  BrandGoodsRecyclerAdapter mGoodsRecyclerAdapter;  //商品列表的适配器
    private String mHomeStartSecondName;
    private  String mHomeStartThirdName;
    private String mTaxonomicUnit;
    private LinearLayout mIngredientsAndContentLayout;
    private LinearLayout mWeightLayout;
    private LinearLayout mWidthLayout;


    private String mBrandId;
    private String mBrandName;
    private String mEv;

    private TextView mIngredientsAndContentTv;
    private TextView mWeightTv;
    private TextView mWidthTv;

    //PopupWindow
    private PopupWindow popMenu;
    private ListView mPopListView;
    private BrandPopListAdapter mWidthAdapter;
    private BrandPopListAdapter mWeightAdapter;
    private BrandPopListAdapter mIngredientsAndContentAdapter;

    /**
     * Value lists for the three drop-downs, taken from mAttrList by initMenuData. These are the
     * same list objects, so checked flags set by processingMasterData are visible to the drop-down
     * adapters. They stay null until a response has been processed.
     */
    private List<SearchGoodsListBean.AttrListBean.AttrValueBean> mWidthAttrValues;
    private List<SearchGoodsListBean.AttrListBean.AttrValueBean> mWeightAttrValues;
    private List<SearchGoodsListBean.AttrListBean.AttrValueBean> mIngredientsAndContentAttrValues;

    private int mFirstExpansion;

    /**
     * Names of the checked attribute values, collected by the reset button and by
     * brandRefashGoodsListEvent; cleared before each collection.
     */
    private final List<String> attrValueNames = new ArrayList<>();

    @Override
    protected void initView() {
        // Kept so the anonymous callbacks below can pass the activity as a Context.
        mActivity=this;
        Intent intent=getIntent();
        // Any of these extras may be absent and then null. A null mUnit changes how the search
        // click behaves and is sent as the unit parameter of every request.
        mKeyword=intent.getStringExtra("keyword");
        mBrandId=intent.getStringExtra("brandId");
        mUnit=intent.getStringExtra("unit");

        mEv=intent.getStringExtra("ev");
        mBrandName=intent.getStringExtra("brandName");
        mMultipleStatusView=(MultipleStatusView) findViewById(R.id.multiple_status_view);
        mGoodsListTitle = (TextView) findViewById(R.id.goods_list_title);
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


        // The pull-to-refresh layout and the grid are looked up inside the status view, because
        // showContent, showEmpty and showError switch what that view displays.
        mPullToRefreshLayout = (PullToRefreshLayout) mMultipleStatusView.findViewById(R.id.goods_pulltorefreshlayout);
        mPullToRefreshLayout.setCanLoadMore(true);
        // Highlights the default tab so it matches psort = SYNTHESISE, which getData sets.
        setTabSelected(mSynthesize); //设置被选中的View
        mGoodsGridList = (RecyclerView) mMultipleStatusView.findViewById(R.id.goods_grid_list);

        mPriceImage = (ImageView) findViewById(R.id.price_image);

        mSwitchoverLayout=(RelativeLayout)findViewById(R.id.switchover_layout);
        mSwitchoverImg=(ImageView)findViewById(R.id.switchover_img);
        mSelectTextLayout = (LinearLayout) findViewById(R.id.select_text_layout);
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
    protected void getData() {
        // The title is replaced only when a brand name was passed in; otherwise the layout's text
        // stays.
        if(mBrandName!=null){
            mGoodsListTitle.setText(mBrandName);
        }
        mDialog = new ProDialog(mActivity);
        // PULL makes the first request show the progress dialog instead of a pull animation.
        refresh_state = PULL;
        mGson = new Gson();                                 //定义并实例化Gson
        psort = SYNTHESISE;                                 //默认是综合排序
        mSwitchoverImg.setImageResource(R.mipmap.goods_list_grid);
        // Two columns by default, matching the grid icon set just above; switchLayout toggles
        // between 1 and 2 spans on this same manager.
        gridLayoutManager = new GridLayoutManager(this,2);
        // First load, with mPage 1 and combined sorting.
        requetGoodsList(mPage, psort);
    }

    /**
     * 请求商品列表
     * @param page      //页数
     * @param psort     //排序方式
     */
    private void requetGoodsList(int page, int psort) {

        if (refresh_state == PULL) {
            showProgressDialog();    //如果是下拉，则显示进度对话框
        }
        mGoodsList = new APISearchModelImpl();   //定义并实例化商品列表网络请求类
         // Page, refresh and sort requests send mGoodsEv as the ev filter, not the attrId_valueId
         // string that screenBrandSearch sends.
         brandSearch(page, mGoodsEv, psort);
    }


    /**
     * Requests one page through brandSearchGoodsList2 with the current category, brand, unit and
     * sort, then updates the list, the status view and the drop-down menu from the reply.
     */
    private void brandSearch(int page, String ev, int psort) {
        mGoodsList.brandSearchGoodsList2(page, mCid,mBrandId, ev, mUnit, psort, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String data = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<SearchGoodsListBean>>() {
                }.getType();
                // Replaces the shared static response. The popups and refashGoodsList read from it
                // afterwards.
                mResponse = mGson.fromJson(data, type);
                    String resultCode=mResponse.getResponse().getResultCode();
                    mResponse.getResponse().getErrorCode();
                    // Only the inner result code is checked here; SearchData and screenBrandSearch
                    // also check the outer return result first.
                    if(resultCode.equals(Constants.SUCCESSCODE)){
                        // Closes whichever indicator was opened for this request: the dialog for
                        // PULL, or the pull layout's refresh or load-more animation.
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
                        // Keeps this reply as the restore point used by FirstPopEvent and
                        // TwoPopEvent.
                        mData = mResponse;
                        final List<SearchGoodsListBean.GoodsListBean> goodsList = mResponse.getResponse().getGoodsList();
                        mAttrList = mResponse.getResponse().getAttrList();

                        // Ensures all three attribute groups exist before initPopMenu reads them,
                        // and writes the padded list back into mResponse.
                        addData(mAttrList);
                        // First load: fill the list and create the adapter, decoration and layout
                        // manager once. If the first reply has no goods, the empty view is shown
                        // and no adapter is created.
                        if (ifFirst) {          //如果是第一次请求数据
                            ifFirst = false;    //第一次请求数据的标志位设为false
                            totalGoodsList.addAll(goodsList);  //将数据放入到集合中
                            if (totalGoodsList.size() != 0) {
                                    mMultipleStatusView.showContent();
                                    //创建商品适配器
                                    mGoodsRecyclerAdapter = new BrandGoodsRecyclerAdapter(mActivity, totalGoodsList, gridLayoutManager);
                                    mGoodsGridList.setAdapter(mGoodsRecyclerAdapter);
                                    // The decoration is added only on this path, once.
                                    // switchLayout later flips its grid flag instead of adding
                                    // another.
                                    mDecoration = new RecyclerSpaceItemDecoration(true);
                                    mGoodsGridList.addItemDecoration(mDecoration);
                                    mGoodsGridList.setLayoutManager(gridLayoutManager);
                            } else {
                                mMultipleStatusView.showEmpty();
                            }
                        } else {           //如果不是第一次请求数据，不需要再新创建适配器
                            // Later replies reuse the adapter. For example, page 1 holds 20 goods;
                            // loadMore requests page 2 with 20 more, and MORE appends them for 40
                            // in total, whereas PULL would clear the list and leave only the new
                            // page.
                            switch (updateType) {
                                case PULL:
                                    totalGoodsList.clear();
                                    totalGoodsList.addAll(goodsList);  //将数据放入到集合中
                                    mGoodsRecyclerAdapter.setListData(totalGoodsList);
                                    mGoodsRecyclerAdapter.notifyDataSetChanged();
                                    break;
                                case MORE:
                                    totalGoodsList.addAll(goodsList);  //将数据放入到集合中
                                    mGoodsRecyclerAdapter.setListData(totalGoodsList);
                                    mGoodsRecyclerAdapter.notifyDataSetChanged();
                                    break;
                            }
                        }
                    }else {
                        // Non-success result: close the indicator as on success, then show the
                        // error view with a toast.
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
                // Stops the ProDialog loading dialog that brandRefashGoodsListEvent may have
                // shown; this runs on both branches of a parsed reply.
                mDialog.stopLoadingDialong();
                // Rebuilds the drop-down popup and its three adapters after every parsed reply, so
                // they hold the newest attribute lists.
                initPopMenu();
            }
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                mMultipleStatusView.showError();
                switch (refresh_state) {
                    case PULL:
                        // On failure the PULL dialog is dismissed after a 500 ms delay; the pull
                        // animations are finished at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                            }
                        },500);
                        break;
                    case REFRESH:
                        mPullToRefreshLayout.finishRefresh();
                        break;
                    case MORE_STATE:
                        mPullToRefreshLayout.finishLoadMore();
                        break;
                }
                ToastUtils.show(mActivity,"网络错误，请确认网络正常");
            }
        });
    }

    /**
     * Builds the shared drop-down popup, with full width and content height, that the width,
     * weight and composition tabs show below the filter bar. initMenuData runs first so the three
     * value lists exist before the adapters are made.
     */
    private void initPopMenu() {
        initMenuData();
        View contentView = View.inflate(this , R.layout.popwin_supplier_list , null);
        popMenu = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popMenu.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable and focusable so that taps
        // outside the popup dismiss it.
        popMenu.setBackgroundDrawable(new BitmapDrawable());
        popMenu.setFocusable(true);
        popMenu.setAnimationStyle(R.style.popwin_anim_style);
        // On dismiss, the three tab labels return to black, undoing the red highlight set when a
        // tab opens the popup.
        popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mWidthTv.setTextColor(getResources().getColor(R.color.balck));
                mWeightTv.setTextColor(getResources().getColor(R.color.balck));
                mIngredientsAndContentTv.setTextColor(getResources().getColor(R.color.balck));
            }
        });

        mPopListView = (ListView) contentView.findViewById(R.id.popwin_supplier_list_lv);
        // Tapping the area below the list closes the popup without choosing a value.
        contentView.findViewById(R.id.popwin_supplier_list_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popMenu.dismiss();
            }
        });



        // Each adapter gets its group title, its value list and an index 0, 1 or 2; refreshData's
        // position argument uses the same numbering.
        mWidthAdapter = new BrandPopListAdapter(this, "幅宽", mWidthAttrValues ,0);
        mWeightAdapter = new BrandPopListAdapter(this, "克重", mWeightAttrValues ,1);
        mIngredientsAndContentAdapter = new BrandPopListAdapter(this, "成份及含量", mIngredientsAndContentAttrValues, 2);


    }

    /**
     * Applies a value chosen in a drop-down. position 0 sets the width label, 1 the weight label
     * and 2 the composition label; processingMasterData then marks that value checked, and
     * refashGoodsList reloads page 1 with the new filter.
     */
    public void refreshData(String str , int position){
        popMenu.dismiss();
        if(position == 0){
            mWidthTv.setText(str);
        }else if(position == 1){
            mWeightTv.setText(str);
        }else if(position == 2){
            mIngredientsAndContentTv.setText(str);
        }
        processingMasterData(str,position);
        refashGoodsList();
    }

    /**
     * In the group whose name equals the title at position, checks each value whose name equals
     * str and unchecks all the others. Other groups keep their flags, so choices from different
     * drop-downs combine. If no value matches str, the whole group ends up unchecked; a position
     * outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    private void processingMasterData(String str , int position) {
        final String[] screenTitles={"幅宽","克重","成份及含量"};
        for (int i = 0; i< mAttrList.size(); i++) {
            String attrName=mAttrList.get(i).getAttrName();
            final List<SearchGoodsListBean.AttrListBean.AttrValueBean> attrValue= mAttrList.get(i).getAttrValue();
            if(screenTitles[position].equals(attrName)){
                for(int j=0;j<attrValue.size();j++){
                    boolean isChecked=str.equals(attrValue.get(j).getAttrValueName());
                    attrValue.get(j).setChecked(isChecked);
                }
            }
        }

    }

    /**
     * For each of the three titles, scans mAttrList and keeps that group's value list in the
     * matching field; if two groups share a name, the later one wins. Needs mAttrList to be set,
     * which the success path of brandSearch does before calling initPopMenu.
     */
    private void initMenuData() {
        final String[] screenTitles={"幅宽","克重","成份及含量"};

        for(int i =0;i<3;i++){
            for(int j = 0; j< mAttrList.size(); j++){
                if(screenTitles[i].equals(mAttrList.get(j).getAttrName())){
                    if(screenTitles[i].equals("幅宽")){
                        mWidthAttrValues = mAttrList.get(j).getAttrValue();
                    }else if(screenTitles[i].equals("克重")){
                        mWeightAttrValues = mAttrList.get(j).getAttrValue();
                    }else if(screenTitles[i].equals("成份及含量")){
                        mIngredientsAndContentAttrValues = mAttrList.get(j).getAttrValue();
                    }

                }
            }

        }

    }

    /**
     * Appends an empty group for each of the three titles that the list lacks. For example, if the
     * server sends only a 克重 group, 幅宽 and then 成份及含量 are appended, giving three groups in that
     * order. The list passed in is modified in place and stored back into mResponse.
     */
    private void addData(List<SearchGoodsListBean.AttrListBean> attrList) {
        final String[] screenTitles={"幅宽","克重","成份及含量"};
        boolean attrListContainsTitle=false;
        for(int i=0;i<screenTitles.length;i++){
            // Reset for each title, so a match found for one title does not carry over to the
            // next.
            attrListContainsTitle =false;
            for(int j=0;j<attrList.size();j++){
                String attrName=attrList.get(j).getAttrName();
                if(screenTitles[i].equals(attrName)){
                    attrListContainsTitle=true;
                }
            }
            if(!attrListContainsTitle){
                SearchGoodsListBean.AttrListBean attrBean=new SearchGoodsListBean.AttrListBean();
                List<SearchGoodsListBean.AttrListBean.AttrValueBean> attrValue=new ArrayList<>();
                attrBean.setAttrValue(attrValue);
                attrBean.setAttrName(screenTitles[i]);
                attrList.add(attrBean);
            }
        }
        mResponse.getResponse().setAttrList(attrList);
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
        // The same object also serves as the pull-to-refresh listener, so refresh and loadMore
        // below are its callbacks.
        mPullToRefreshLayout.setRefreshListener((BaseRefreshListener) this);
        mSwitchoverLayout.setOnClickListener(this);
        mWidthLayout.setOnClickListener(this);
        mWeightLayout.setOnClickListener(this);
        mIngredientsAndContentLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Sort tabs set refresh_state to PULL (progress dialog), highlight the tab, store the new
        // psort and request the current mPage.
        switch (v.getId()) {
            case R.id.back_task:
                finishActivity();
                break;
            // With no unit this posts the keyword back on SearchKeyEvent and closes; with a unit
            // it also opens SearchActivity before posting and closing.
            case R.id.search:
            case R.id.horizontalLv:
                if(mUnit==null) {
                    EventBus.getDefault().post(new SearchKeyEvent(mKeyword));
                    finishActivity();
                }else {
                    Intent intent=new Intent(mActivity,SearchActivity.class);
                    mActivity.startActivity(intent);
                    EventBus.getDefault().post(new SearchKeyEvent(mKeyword));
                    finishActivity();
                }
                break;
            case R.id.synthesize_button:
                refresh_state = PULL;                           //赋值请求方式-
                setTabSelected(mSynthesize);
                psort = SYNTHESISE;                             //赋值排序方式
                requetGoodsList(mPage, psort);
                break;
            case R.id.sale_volume_button:
                refresh_state = PULL;                           //赋值请求方式-
                setTabSelected(mSaleVolume);
                psort = SALES_VOLUME;                           //赋值排序方式
                requetGoodsList(mPage, psort);
                break;
            case R.id.popularity_button:
                refresh_state = PULL;                           //赋值请求方式-
                setTabSelected(mPopularity);
                psort = POPULARITY;                             //赋值排序方式
                requetGoodsList(mPage, psort);
                break;
            case R.id.price_button:
                // For example, the first tap finds ifUp true and sends ASCEND (2) with the rising
                // icon; the second tap sends DECLINE (1) with the falling icon.
                if (ifUp) {//判断价格升序降序，更改psort
                    psort = ASCEND;
                    mPriceImage.setBackground(this.getResources().getDrawable(R.mipmap.prices_rise));
                    ifUp = false;
                } else {
                    psort = DECLINE;
                    mPriceImage.setBackground(this.getResources().getDrawable(R.mipmap.prices_fall));
                    ifUp = true;
                }
                refresh_state = PULL;                           //赋值请求方式-
                setTabSelected(mPrice);
                requetGoodsList(mPage, psort);
                break;
            case R.id.new_product_button:
                refresh_state = PULL;                           //赋值请求方式-
                setTabSelected(mNewProduct);
                psort = NEW_PRODUCT;
                requetGoodsList(mPage, psort);
                break;
            case R.id.screen_button:
                initPopupWindow();
                break;
            // Opens the shared drop-down only when the group has values; otherwise a toast says
            // there are no options. The label turns red, the list view gets this group's adapter,
            // and menuIndex records the group.
            case R.id.supplier_list_width:
                if(mWidthAttrValues != null && mWidthAttrValues.size() > 0){
                    mWidthTv.setTextColor(getResources().getColor(R.color.colorTab_red));
                    mPopListView.setAdapter(mWidthAdapter);
                    popMenu.showAsDropDown(mWidthLayout);
                    menuIndex = 0;
                }else{
                    ToastUtil.show("暂无相关选项数据");
                }

                break;
            case R.id.supplier_list_weight:
                if(mWeightAttrValues != null && mWeightAttrValues.size() > 0){
                    mWeightTv.setTextColor(getResources().getColor(R.color.colorTab_red));
                    mPopListView.setAdapter(mWeightAdapter);
                    // All three drop-downs anchor below mWidthLayout, so they open at the same
                    // position whichever tab was tapped.
                    popMenu.showAsDropDown(mWidthLayout);
                    menuIndex = 1;
                }else{
                    ToastUtil.show("暂无相关选项数据");
                }
                break;
            case R.id.supplier_list_ingredients_and_content:
                if(mIngredientsAndContentAttrValues != null && mIngredientsAndContentAttrValues.size() > 0){
                    mIngredientsAndContentTv.setTextColor(getResources().getColor(R.color.colorTab_red));
                    mPopListView.setAdapter(mIngredientsAndContentAdapter);
                    popMenu.showAsDropDown(mWidthLayout);
                    menuIndex = 2;
                }else{
                    ToastUtil.show("暂无相关选项数据");
                }
                break;
            case R.id.switchover_layout:
                // switchLayout runs first because switchIcon reads the span count it has just
                // changed.
                switchLayout();
                switchIcon();
                break;
        }
    }



    //切换布局
    private void switchLayout(){
        // Toggles between one column (list) and two columns (grid), tells the decoration which
        // spacing to use, and rebinds every item so existing rows take the new form. Requires
        // mDecoration and the adapter, which exist only after a first reply that had goods.
        if(gridLayoutManager.getSpanCount()==1){
            gridLayoutManager.setSpanCount(2);
            mDecoration.setmIsGrid(true);
        }else{
            gridLayoutManager.setSpanCount(1);
            mDecoration.setmIsGrid(false);
        }
        mGoodsRecyclerAdapter.notifyItemRangeChanged(0,mGoodsRecyclerAdapter.getItemCount());
    }
    //切换布局icon
    private void switchIcon(){
        // A span count of 2 shows the grid icon and 1 shows the list icon, so the icon always
        // follows the state switchLayout left.
        if(gridLayoutManager.getSpanCount()==2){
            mSwitchoverImg.setImageResource(R.mipmap.goods_list_grid);
        }else{
            mSwitchoverImg.setImageResource(R.mipmap.goods_list_listimg);
        }

    }

    @Override
    protected void setNetworkChanged(int networkType) {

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
    protected int getLayoutResId() {
        return R.layout.goods_list_layout3;
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }


    /**
     * 拍照和选择图片返回
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For either request code, the original image path is read from the "image" preferences
        // under "path", defaulting to an empty string, and passed on with the result path. The
        // album result uses only the first path of the returned list.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LIST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> path = data.getStringArrayListExtra("result");//返回选择的图片数组
            SharedPreferences sp = getSharedPreferences("image",MODE_PRIVATE);
            String originalPath=sp.getString("path","");
            photoUpdate(path.get(0),originalPath);
        }else if(requestCode==REQUEST_CAMERA_CODE && resultCode == RESULT_OK && data !=null){
            String path=data.getStringExtra("result");
            SharedPreferences sp = getSharedPreferences("image",MODE_PRIVATE);
            String originalPath=sp.getString("path","");//原图路径
            photoUpdate(path,originalPath);
        }
    }

    /**
     * 上传图片，回调
     * @param url
     */
    private void photoUpdate(String url, final String originalPath) {
        showProgressDialog();
        APIPhotoSearchModelmpl mPhotoSearchModel=new APIPhotoSearchModelmpl();
        mPhotoSearchModel.uploadPhoto(url, new ProgressCallback() {
            private ResponseClass<PhotoSearchBean> mPhotoSearchData;
            @Override
            public void onResponseMain(String string, HttpInfo info) {
                String data=info.getRetDetail();
                Type type=new TypeToken<ResponseClass<PhotoSearchBean>>(){}.getType();
                try{
                    mPhotoSearchData=mGson.fromJson(data,type);
                }catch(JsonParseException e){
                    mPhotoSearchData=null;
                }
                if(mPhotoSearchData==null){
                    ToastUtils.show(mActivity,"图片上传失败");
                    dismissProgressDialog();
                    return;
                }
                if (mPhotoSearchData.getReturnCode() != null) {
                    if(mPhotoSearchData.getResponse().getResultCode().equals(Constants.SUCCESSCODE)){
                        Intent intent=new Intent(mActivity,PhotoSearchGoodsListActivity.class);
                        intent.putExtra("url",mPhotoSearchData.getResponse().getUrl());
                        intent.putExtra("originalPath", originalPath);
                        dismissProgressDialog();
                        startActivity(intent);
                    }else{
                        ToastUtils.show(mActivity,mPhotoSearchData.getResponse().geterrorCodeMsg());
                        dismissProgressDialog();
                    }

                }else{
                    ToastUtils.show(mActivity,mPhotoSearchData.getReturnMsg());
                    dismissProgressDialog();
                }

            }
        });
    }

    /**
     * Dims the activity window behind the filter panel; initPopupWindow passes 0.5, and
     * popupDismissListener restores 1 through backgroundAlpha.
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
        layoutParams.alpha = alpha;     //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * 筛选键跳出分类，筛选弹出框
     */
    private  void initPopupWindow() {
        View contentView = getLayoutInflater().inflate(R.layout.screen_pop, null);//获取screen_pop布局里面的视图
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationRightFade);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        View parentView = getWindow().getDecorView();
        popupWindow.showAtLocation(parentView, Gravity.RIGHT, 0, 500);
        popupWindow.setClippingEnabled(false);//如果为false，你的popwindow就可以覆盖住statebar，如果为true（默认），就不能覆盖

        setBackgroundAlpha(0.5f);
        // Dismissal runs popupDismissListener, which restores the window alpha and, if nothing was
        // confirmed, clears the checks.
        popupWindow.setOnDismissListener(new popupDismissListener());    //监听隐藏事件，恢复半透效果

        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        RelativeLayout button = (RelativeLayout) contentView.findViewById(R.id.classify_button);
        Button resetButton = (Button) contentView.findViewById(R.id.reset_screen);
        Button confirm_screen = (Button) contentView.findViewById(R.id.confirm_screen);
        mPropertyList = (ListView) contentView.findViewById(R.id.property_list);
        // The panel works on the attribute list held by mResponse, so the checks made here are the
        // ones refashGoodsList later reads.
        mAttrList = mResponse.getResponse().getAttrList();
       propertyListAdapter = new BeandPropertyListAdapter(mActivity, mAttrList,isFirst,mUnit);
        mPropertyList.setAdapter(propertyListAdapter);
        mPropertyList.getCount();
        resetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Marks the panel as not confirmed, so closing it after a reset clears every
                // check.
                isConfirm=false;
                mCategoryListName = "商品分类";
                mCid = "";
                attrValueNames.clear();
                // Collects the names of values still checked before the snapshot is restored by
                // the event posted next.
                for(int i=0;i<mAttrList.size();i++){
                    List<SearchGoodsListBean.AttrListBean.AttrValueBean> attrValue=mAttrList.get(i).getAttrValue();
                    for(int j=0;j<attrValue.size();j++){
                        if(mAttrList.get(i).getAttrValue().get(j).isChecked()){
                            attrValueNames.add(mAttrList.get(i).getAttrValue().get(j).getAttrValueName());
                        }
                    }
                }
                EventBus.getDefault().post(new FirstPopwindowEvent());
                mCategoryListName = "商品分类";
                mHomeStartSecondName = mCategoryListName;
                // Clears every filter input so SearchData sends only the brand, mEv, the page and
                // the sort.
                mGoodsEv = null;
                mUnit = null;
                mTaxonomicUnit = null;
                mCid = null;
                SearchData(mPage, mEv, psort);
            }

        });
        // Later panels and rebuilt adapters receive false.
        isFirst = false;
        confirm_screen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }

        });
    }

    /**
     * Turns the checked values into the filter string and reloads page 1 through
     * screenBrandSearch. It reloads mAttrList from mResponse first. Each checked value adds
     * "attrId_attrValueId@". The outer loop skips the last group, and within the processed groups
     * the inner test is always true, so every entry ends with "@". For example, with groups A
     * (value attrId 7, valueId 3 checked), B (attrId 9, valueId 4 checked) and C last, the value
     * is "7_3@9_4@". Any "&" is then removed.
     */
    private  void refashGoodsList() {
        //调用刷新商品列表
        isConfirm=true;
        String value="";
        mAttrList= mResponse.getResponse().getAttrList();
        for(int i = 0; i< mAttrList.size(); i++){
            int attrSize = mAttrList.size();
            if(i!=(mAttrList.size()-1)){
                    final List<SearchGoodsListBean.AttrListBean.AttrValueBean> attrValue= mAttrList.get(i).getAttrValue();
                    for(int j = 0; j<attrValue.size(); j++){
                        if(mAttrList.get(i).getAttrValue().get(j).isChecked()){
                            if(i!=(attrSize-1)){
                                value= value + mAttrList.get(i).getAttrValue().get(j).getAttrId()+"_"+ mAttrList.get(i).getAttrValue().get(j).getAttrValueId() +"@";

                            }else{
                                value= value + mAttrList.get(i).getAttrValue().get(j).getAttrId()+"_"+ mAttrList.get(i).getAttrValue().get(j).getAttrValueId();

                            }
                        }
                    }
            }
        }
        mPage = 1;
        value=value.replace("&","");
        screenBrandSearch(value);

    }

    /**
     * Reloads through brandSearchGoodsList with the given ev after the filter panel is reset. The
     * outer return result is checked before the inner result code. On the first-load path it also
     * takes the selected category as the default mCid and label; if several are selected, the last
     * one wins.
     */
    private void SearchData(int page, String ev, int psort) {
        mGoodsList.brandSearchGoodsList(page, mCid,mBrandId, ev, mUnit, psort, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String data = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<SearchGoodsListBean>>() {
                }.getType();
                mResponse = mGson.fromJson(data, type);
                String returnCode=mResponse.getReturnResult();
                String returnMsg=mResponse.getReturnMsg();
                if(returnCode.equals(Constants.SUCCESSCODE)){
                    String resultCode=mResponse.getResponse().getResultCode();
                    mResponse.getResponse().getErrorCode();
                    String errorCodeMsg=mResponse.getResponse().geterrorCodeMsg();
                    if(resultCode.equals(Constants.SUCCESSCODE)){
                        switch (refresh_state) {
                            case PULL:
                                // The PULL dialog is closed 1000 ms after a parsed reply.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgressDialog();
                                    }
                                },1000);

                                break;
                            case REFRESH:
                                mPullToRefreshLayout.finishRefresh();
                                break;
                            case MORE_STATE:
                                mPullToRefreshLayout.finishLoadMore();
                                break;
                        }
                        mData = mResponse;
                        // Keeps the locally held attribute groups, with their checked flags, in
                        // place of the ones in the new reply.
                        if(mAttrList!=null){
                            mResponse.getResponse().setAttrList(mAttrList);
                        }
                        final List<SearchGoodsListBean.GoodsListBean> goodsList = mResponse.getResponse().getGoodsList();
                        if (ifFirst) {          //如果是第一次请求数据
                            ifFirst = false;    //第一次请求数据的标志位设为false
                            totalGoodsList.addAll(goodsList);  //将数据放入到集合中
                            if(totalGoodsList.size()==0){
                                mMultipleStatusView.showEmpty();
                            }else {
                                mMultipleStatusView.showContent();
                                //创建商品适配器
                                mGoodsRecyclerAdapter = new BrandGoodsRecyclerAdapter(mActivity, totalGoodsList, gridLayoutManager);
                                mGoodsGridList.setAdapter(mGoodsRecyclerAdapter);
                                List<SearchGoodsListBean.CategoryListBean> categoryList = mResponse.getResponse().getCategoryList();
                                //默认赋值
                                for (int i = 0; i < categoryList.size(); i++) {
                                    if (categoryList.get(i).isIsSelected()) {
                                        mCid = categoryList.get(i).getCid();
                                        mCategoryListName = categoryList.get(i).getName();
                                    }
                                }
                            }
                        } else {           //如果不是第一次请求数据，不需要再新创建适配器
                            // Unlike brandSearch, only notifyDataSetChanged is called here,
                            // without setListData.
                            switch (updateType) {
                                case PULL:
                                    totalGoodsList.clear();
                                    totalGoodsList.addAll(goodsList);  //将数据放入到集合中
                                    mGoodsRecyclerAdapter.notifyDataSetChanged();
                                    break;
                                case MORE:
                                    totalGoodsList.addAll(goodsList);  //将数据放入到集合中
                                    mGoodsRecyclerAdapter.notifyDataSetChanged();
                                    break;
                            }
                        }
                    }else {
                        // Inner failure: close the indicator, then show the empty view with the
                        // server's error message.
                        switch (refresh_state) {
                            case PULL:
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgressDialog();
                                    }
                                },1000);
                                break;
                            case REFRESH:
                                mPullToRefreshLayout.finishRefresh();
                                break;
                            case MORE_STATE:
                                mPullToRefreshLayout.finishLoadMore();
                                break;
                        }
                        mMultipleStatusView.showEmpty();
                        ToastUtils.show(mActivity,errorCodeMsg);

                    }
                }else{
                    // Outer failure: show the error view with the server's message and close the
                    // dialog and both pull animations, whatever refresh_state is.
                    mMultipleStatusView.showError();
                    ToastUtils.show(mActivity,returnMsg);
                    dismissProgressDialog();
                    mPullToRefreshLayout.finishRefresh();
                    mPullToRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Network failure: error view, close the indicator for refresh_state (the dialog
                // after 500 ms), then a network toast.
                mMultipleStatusView.showError();
                switch (refresh_state) {
                    case PULL:
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                            }
                        },500);
                        break;
                    case REFRESH:
                        mPullToRefreshLayout.finishRefresh();
                        break;
                    case MORE_STATE:
                        mPullToRefreshLayout.finishLoadMore();
                        break;
                }
                ToastUtils.show(mActivity,"网络错误，请确认网络正常");
            }
        });
    }



    /**
     * Sends the attrId_valueId filter string as ev through brandSearchGoodsList2, starting at
     * mPage, which refashGoodsList has just set to 1. Like SearchData, it checks the outer return
     * result first and then the inner result code, and keeps mAttrList over the reply's groups.
     * The loading dialog is stopped after every parsed reply and on failure.
     */
    private void screenBrandSearch(String value) {
        mGoodsList.brandSearchGoodsList2(mPage, mCid,mBrandId, value, mUnit, psort, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String data = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<SearchGoodsListBean>>() {
                }.getType();
                mResponse = mGson.fromJson(data, type);
                String returnCode=mResponse.getReturnResult();
                String returnMsg=mResponse.getReturnMsg();
                if(returnCode.equals(Constants.SUCCESSCODE)){
                    String resultCode=mResponse.getResponse().getResultCode();
                    mResponse.getResponse().getErrorCode();
                    String errorCodeMsg=mResponse.getResponse().geterrorCodeMsg();
                    if(resultCode.equals(Constants.SUCCESSCODE)){
                        switch (refresh_state) {
                            case PULL:
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgressDialog();
                                    }
                                },1000);
                                break;
                            case REFRESH:
                                mPullToRefreshLayout.finishRefresh();
                                break;
                            case MORE_STATE:
                                mPullToRefreshLayout.finishLoadMore();
                                break;
                        }
                        mData = mResponse;
                        if(mAttrList!=null){
                            mResponse.getResponse().setAttrList(mAttrList);
                        }
                        final List<SearchGoodsListBean.GoodsListBean> goodsList = mResponse.getResponse().getGoodsList();
                        // ifFirst is true here after brandRefashGoodsListEvent, while
                        // totalGoodsList still holds the earlier goods; the list is cleared before
                        // refilling and a new adapter is built.
                        if (ifFirst) {          //如果是第一次请求数据
                            ifFirst = false;    //第一次请求数据的标志位设为false
                            totalGoodsList.clear();
                            totalGoodsList.addAll(goodsList);  //将数据放入到集合中
                            if(totalGoodsList.size()==0){
                                mMultipleStatusView.showEmpty();
                            }else {
                                mMultipleStatusView.showContent();
                                //创建商品适配器
                                mGoodsRecyclerAdapter = new BrandGoodsRecyclerAdapter(mActivity, totalGoodsList, gridLayoutManager);
                                mGoodsGridList.setAdapter(mGoodsRecyclerAdapter);
                            }
                        } else {           //如果不是第一次请求数据，不需要再新创建适配器
                            switch (updateType) {
                                case PULL:
                                    totalGoodsList.clear();
                                    totalGoodsList.addAll(goodsList);  //将数据放入到集合中
                                    mGoodsRecyclerAdapter.setListData(totalGoodsList);
                                    mGoodsRecyclerAdapter.notifyDataSetChanged();
                                    break;
                                case MORE:
                                    totalGoodsList.addAll(goodsList);  //将数据放入到集合中
                                    mGoodsRecyclerAdapter.setListData(totalGoodsList);
                                    mGoodsRecyclerAdapter.notifyDataSetChanged();
                                    break;
                            }
                        }
                    }else {
                        // Inner failure switches only on REFRESH and MORE_STATE; the empty view
                        // and the server's error message follow.
                        switch (refresh_state) {
                            case REFRESH:
                                mPullToRefreshLayout.finishRefresh();
                                break;
                            case MORE_STATE:
                                mPullToRefreshLayout.finishLoadMore();
                                break;
                        }
                        mMultipleStatusView.showEmpty();
                        ToastUtil.show(errorCodeMsg);

                    }
                }else{
                    mMultipleStatusView.showError();
                    ToastUtil.show(returnMsg);
                    mPullToRefreshLayout.finishRefresh();
                    mPullToRefreshLayout.finishLoadMore();
                }
                mDialog.stopLoadingDialong();
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Network failure only stops the loading dialog and shows a toast; the status view
                // and the pull animations are left as they are.
                mDialog.stopLoadingDialong();
                ToastUtil.show("网络请求异常");
            }
        });

    }
    /**
     * Shows the category list of mResponse in a right-side popup, with the current label passed to
     * the adapter. Tapping a category stores its name as mCategoryListName and mHomeStartThirdName
     * and its cid as mCid, then refilters and closes; the back button closes without changing
     * anything.
     */
    private  void secondCategoryPop() {
        View contentView = getLayoutInflater().inflate(R.layout.search_second_screen_pop, null);//获取search_second_screen_pop布局里面的视图
        final PopupWindow secondPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        secondPopWindow.setAnimationStyle(R.style.AnimationRightFade);
        final View parentView = getWindow().getDecorView();
        secondPopWindow.showAtLocation(parentView, Gravity.RIGHT, 0, 500);
        secondPopWindow.setClippingEnabled(true);
        secondPopWindow.setOnDismissListener(new popupTwoDismissListener());
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        RelativeLayout back_button = (RelativeLayout) contentView.findViewById(R.id.back_task);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               secondPopWindow.dismiss();
            }
        });
        listView = (ListView) contentView.findViewById(R.id.pop_list_view);
        List<SearchGoodsListBean.CategoryListBean> categoryListBean = mResponse.getResponse().getCategoryList();
        categoricalpopAdapter = new SearchCategoricalpopAdapter(mActivity,categoryListBean,mCategoryListName);
        listView.setAdapter(categoricalpopAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mCategoryListName = mResponse.getResponse().getCategoryList().get(i).getName();
                mCid = mResponse.getResponse().getCategoryList().get(i).getCid();
                mHomeStartThirdName=mCategoryListName;
                refashGoodsList();   //调用刷新商品列表;
               secondPopWindow.dismiss();
            }
        });
    }

    /**
     * Runs when the filter panel closes. Unless a filter was applied since the panel opened, or
     * since the last reset, it restores the default category label and unchecks every value in
     * mAttrList. It then rebinds the property list and restores full window opacity 500 ms later.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            if(!isConfirm){
                mCategoryListName = "商品分类";
                for(int i=0;i<mAttrList.size();i++){
                    for(int j=0;j<mAttrList.get(i).getAttrValue().size();j++){
                        mAttrList.get(i).getAttrValue().get(j).setChecked(false);
                    }
                }
            }
            propertyListAdapter = new BeandPropertyListAdapter(mActivity, mAttrList,isFirst,mUnit);
            mPropertyList.setAdapter(propertyListAdapter);
            propertyListAdapter.notifyDataSetChanged();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                   backgroundAlpha(1f);
                }
            }, 500);

        }
    }
    /**
     * Closing the category popup triggers no further action.
     */
    class popupTwoDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {

        }
    }

    /**
     * Posted by the reset button. Restores mResponse from the mData snapshot and pushes that
     * snapshot's attribute groups into the existing filter adapter. It needs propertyListAdapter
     * and mPropertyList, which exist only after the filter panel has been opened.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void FirstPopEvent(FirstPopwindowEvent event) {
        mResponse = mData;
        propertyListAdapter.setList(mResponse.getResponse().getAttrList());
        propertyListAdapter.notifyDataSetChanged();
        mPropertyList.getCount();
        dismissProgressDialog();
    }

    /**
     * Stores the unit carried by the event in both fields; the next request sends it as the unit
     * parameter.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void unitEvent(UnitEvent event) {
        mUnit=event.getmUnit();
        mTaxonomicUnit = event.getmUnit();
    }

    /**
     * 重新设置筛选属性列表
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void TwoPopEvent(TwoPopwindowEvent event){
        propertyListAdapter = new BeandPropertyListAdapter(mActivity, mData.getResponse().getAttrList(),isFirst,mUnit);
        mPropertyList.setAdapter(propertyListAdapter);
        propertyListAdapter.notifyDataSetChanged();
        mPropertyList.getCount();
        dismissProgressDialog();
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void brandRefashGoodsListEvent(BrandRefashGoodsListEvent event) {
        attrValueNames.clear();
        mDialog.showLoadingDialong();
        mAttrList=event.getmAttrList();
        for(int i=0;i<mAttrList.size();i++){
            List<SearchGoodsListBean.AttrListBean.AttrValueBean> attrValue=mAttrList.get(i).getAttrValue();
            for(int j=0;j<attrValue.size();j++){
                if(mAttrList.get(i).getAttrValue().get(j).isChecked()){
                    attrValueNames.add(mAttrList.get(i).getAttrValue().get(j).getAttrValueName());
                }
            }
        }
        ifFirst=true;
        refashGoodsList();
    }

    /**
     * Clears all six tabs, then selects the given one, so exactly one tab is highlighted.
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
    public void refresh() {          //下拉刷新
        refresh_state = REFRESH;  //赋值刷新状态
        updateType = PULL;
        mPage = 1;
        requetGoodsList(mPage, psort);
    }

    @Override
    public void loadMore() {         //上拉加载
        refresh_state = MORE_STATE;  //赋值加载状态
        updateType = MORE;
        requetGoodsList(++mPage, psort);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem item) {
        switch (item.getItemId()) {
            case ITEM_ONE:
                getAuthUtil().skipActivity(LoginActivity2.class);
                break;
            case ITEM_TWO:
                getAuthUtil().skipActivity(LoginActivity2.class);
                break;
        }
    }

    /**
     * Sets the window alpha without touching the FLAG_DIM_BEHIND flag that setBackgroundAlpha
     * added.
     */
    public  void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }


}
