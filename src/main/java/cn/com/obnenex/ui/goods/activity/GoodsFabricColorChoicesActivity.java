/*
 * Lets the user pick which specifications of one fabric product to buy, either as stock goods in
 * the item's own unit or cut to length per metre, and then add them to the cart or go straight to
 * the order screen. initView reads the caller's extras, and getData refetches the goods details
 * through againRequest2, whose success path runs getGoodsData to fill the header, prices, color
 * filter and spec list. EventBus handlers receive spec selections, color filters and chosen-spec
 * parameters, and update the shared mGoodsSpecificationData and mSpecGroupList. Only the first
 * spec group is read for selection, totals and cart entries. Each exit path posts an
 * AgainRequestEvent carrying the current state back to listeners.
 */
package cn.com.obnenex.ui.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.PreferenceUtil;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.app.App;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.LocalBean.ColorButton;
import cn.com.obnenex.bean.LocalBean.ColorSelectedList;
import cn.com.obnenex.bean.LocalBean.GoodsParameterSynchronizationBean;
import cn.com.obnenex.bean.LocalBean.JsonRootBean;
import cn.com.obnenex.bean.LocalBean.RefreshGoodsParameterBean;
import cn.com.obnenex.bean.Responses.AddShoppingCartListBean;
import cn.com.obnenex.bean.Responses.ColorData;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.GoodsAddShoppingCartBean;
import cn.com.obnenex.bean.Responses.GoodsDetailsBean2;
import cn.com.obnenex.bean.Responses.GoodsInfoBean2;
import cn.com.obnenex.bean.Responses.SpecificationsNumberBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APIGoodsDetailsModelmpl2;
import cn.com.obnenex.data.remove.APIShoppingCartModelmpl;
import cn.com.obnenex.data.remove.APISpecificationsModel;
import cn.com.obnenex.data.remove.IAPISpecificationsModel;
import cn.com.obnenex.event.AgainRequestEvent;
import cn.com.obnenex.event.RefreshGoodsParameterEvent;
import cn.com.obnenex.event.SpecificationsEvent;
import cn.com.obnenex.event.SpecificationsRefashEvent;
import cn.com.obnenex.event.UpdateSpecificationEvent;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.MapUtils;
import cn.com.obnenex.manager.keyboard.callback.IkeyBoardCallback;
import cn.com.obnenex.ui.goods.adapter.DiscountsLvAdapter;
import cn.com.obnenex.ui.goods.adapter.NewGoodsAttrListAdapter;
import cn.com.obnenex.ui.goods.adapter.NewSpecificationsListAdapter;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.ui.order.activity.NewSubmitOrdersActivity;
import cn.com.obnenex.view.AdderView;
import cn.com.obnenex.view.NoScrollListView;
import cn.com.obnenex.view.PricePopup2;
import cn.com.obnenex.view.RoundedImageView;
import cn.com.obnenex.view.ToolBars.GoodsColorChoicesToolBar;
import cn.com.obnenex.view.buttonWidget.FlowTagLayout;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.codingending.popuplayout.PopupLayout;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Of the implemented callbacks, onItemClick and onValueChange have empty bodies. onKeyBoardHidden
 * recomputes the totals on every keyboard hide after the first one.
 */
public class GoodsFabricColorChoicesActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener,
        AdderView.OnValueChangeListener,IkeyBoardCallback {


    /**
     * Created in getData before the details request is sent, because getGoodsData, totalize and
     * the cart builders all serialize or parse with it.
     */
    private Gson mGson;
    private GoodsFabricColorChoicesActivity mGoodsColorChoicesActivity;
    private PricePopup2 mPricePopup;
    private PopupLayout mPopupLayout;
    private ImageView mCloseBtn;

    /*根据规格存放价格*/
    private final List<Double> priceList = new ArrayList<>();
    private final List<Double> markerPriceList = new ArrayList<>();
    /**
     * The working spec groups. Event handlers replace this reference, and isGoodsSelected,
     * totalize and AddTheItemToTheShoppingCart read only group 0 from it.
     */
    private ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> mSpecGroupList;
    /**
     * Starts as the parcelable passed by the caller and is replaced by the response of
     * againRequest2. Its spec group list is kept pointing at mSpecGroupList whenever that field is
     * set.
     */
    private GoodsInfoBean2 mGoodsSpecificationData;
    private List<GoodsInfoBean2.ResponseBean.RelateDataBean.RelateItemsBean> mRelateItems;
    private List<GoodsInfoBean2.ResponseBean.RelateDataBean.RelateItemsBean> mRelateItemsList;
    /**
     * Sent as the goodsId parameter of the details request, overwritten from the response in
     * getGoodsData, and returned in the AgainRequestEvent.
     */
    private long mGoodsId;
    private final List<Button> unitList = new ArrayList<>();
    private final List<ImageView> unitCheckList = new ArrayList<>();
    private String mRelateName;
    // 选择模式
    private int mSelectedType;
    // 大货 无论是否存在拆码
    private static final int GOODS = 0;
    /**
     * Copied from the latest RefreshGoodsParameterEvent and passed back through
     * goodsParameterSynchronization.
     */
    private boolean mIsIfclicked = false;
    /**
     * Stock and minimum order of the chosen spec, taken from RefreshGoodsParameterEvent and
     * reported back on exit.
     */
    private int mStock;
    private double mMoq;
    /**
     * Unit name passed by the caller. UnitUtil.getUnit turns it into the label shown after the
     * price in stock mode.
     */
    private String mUnisText;
    private String mChangeUnit;
    private TextView mUnits, mClapAmount, mInventory;
    private String mPrice;
    /**
     * Minimum order used by addShoppingCart to reject smaller quantities. It is set only by
     * RefreshGoodsParameterEvent and stays 0 before that event arrives.
     */
    private double mMoqNumber;
    private String switchStateUnit;
    private GoodsParameterSynchronizationBean goodsParameterSynchronization;

    /**
     * Values of mSelectedType: 0 is stock goods priced per the item's unit and 1 is cut-to-length
     * priced per metre. The cart and total builders map them to "stock" and "loose".
     */
    private static final int LARGE_GOODS = 0;
    private static final int BULK_CUT = 1;
    private static final int UNCERTAIN = 2;

    private final int unitNumber = -1;
    private final boolean useRadius = true;
    private RefreshGoodsParameterBean refreshGoodsParameter;
    private boolean ifFirstInto;
    private boolean isFirst;
    private GoodsParameterSynchronizationBean mGoodsParameterSynchronization;

    /**
     * Static, so it is shared by every instance of this activity. removeDuplicate rebuilds it with
     * one unselected ColorButton per distinct color id, and the screen button hands it to
     * PricePopup2.
     */
    private static final ArrayList<ColorButton> mColorSrceenIdList = new ArrayList<>();
    private static final int ADD_SHOPPING_CART = 0;
    private static final int BUY_NOW = 1;
    /**
     * Indexes into unitList and unitCheckList, which initView fills in reverse button order: index
     * 0 is unit_three (stock), 1 is unit_two (cut) and 2 is unit_one.
     */
    private static final int UNITONE = 2;
    private static final int UNITTWO = 1;
    private static final int UNITTHREE = 0;
    private GoodsColorChoicesToolBar goodsColorChoicesToolBar;
    private TextView mGoodsState,mEvaluationNumber,mKind;
    private AdderView mVolumeView;
    private NewGoodsAttrListAdapter adapter;
    private ListView mColorGrid;
    private ImageView mPosition;
    private TextView mTvPrice,mGoodsName;
    private Button mUnitOne, mUnitTwo, mUnitThree;
    private RCRelativeLayout mScreenButton;
    private RelativeLayout mColorSrceen;
    /**
     * Color filter state from the last UpdateSpecificationEvent. unitCheck clears it when the mode
     * changes, and the screen button passes it to the color popup.
     */
    private ArrayList<ColorSelectedList> mColorIdList;
    private RoundedImageView mChoicesImage;
    private List<ColorButton> mSelectedList;
    private AlertView mAlertView;
    private IAPISpecificationsModel mApiSpecificationsService;
    private Button mConfirmBtn;
    private ImageView mClose;
    private List<ColorData.ResponseBean.ResultListBean> mColorDataList;
    private List<ColorData.ResponseBean.ResultListBean> mSpecificationsColorList;
    /**
     * mSpecificationSelectPosition is the product index reported by RefreshGoodsParameterEvent.
     * addShoppingCart uses it to look up the product id.
     */
    private  int mProductId ,mSpecificationSelectPosition,mPostion;
    private FlowTagLayout mGrid;
    private ImageView mUnitOneCheck, mUnitTwoCheck, mUnitThreeCheck;
    private ListView mSpecificationsList;
    private Button mImmediatelyPurchase,mAddShoppingCart;
    private ArrayList<GoodsDetailsBean2.ResponseBean.AppDiscountListBean> mAppDiscountList;
    private boolean mColorHide = true;
    /**
     * Scratch list for colorInfo. It collects every spec's color ids and is deduplicated in place
     * by removeDuplicate.
     */
    private final ArrayList<Integer> newList = new ArrayList<>();
    private List<ColorData.ResponseBean.ResultListBean> resultList;
    /**
     * Snapshot of group 0's spec list. getUpdateSpecificationEvent restores it before each color
     * filter pass, so filtering always starts from the full list rather than from a previously
     * filtered one.
     */
    private List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> mOriginalSpecLists = new ArrayList<>();
    private NoScrollListView mDiscountsLv;
    @Override
    protected int getLayoutResId() {
        return R.layout.new_goods_color_choices_layout;
    }
    @Override
    protected void initView() {
        mGoodsColorChoicesActivity = this;
        //获取跳转时参数
        Bundle extras = getIntent().getExtras();
        mUnisText = extras.getString("unit");
        mSelectedType = extras.getInt("selectedType");
        mGoodsId = extras.getLong("goodsId");
        mGoodsSpecificationData = extras.getParcelable("goodsSpecificationData");
        mAppDiscountList = extras.getParcelableArrayList("appDiscountList");
        // Setting mSpecGroupList here makes againRequest2 graft these groups, with any selections
        // the caller made, onto the freshly fetched data.
        if (mGoodsSpecificationData!=null){
            mSpecGroupList = mGoodsSpecificationData.getResponse().getSpecGroupList();
            // Assumes the passed data has at least one spec group. The snapshot shares the list
            // object with group 0 rather than copying it.
            mOriginalSpecLists = mSpecGroupList.get(0).getSpecList();
        }
        mGoodsParameterSynchronization = extras.getParcelable("goodsParameterSynchronization");

        mPosition = findViewById(R.id.position);
        goodsColorChoicesToolBar = findViewById(R.id.goods_color_choices_tool_bar);
        mScreenButton = findViewById(R.id.screen_button);
        mChoicesImage = findViewById(R.id.choices_image);
        mGoodsState = findViewById(R.id.goods_state);
        mVolumeView = findViewById(R.id.volume);
        mTvPrice = findViewById(R.id.tv_price);
        mUnits = findViewById(R.id.units);
        mUnitOne = findViewById(R.id.unit_one);
        mUnitTwo = findViewById(R.id.unit_two);
        mUnitThree = findViewById(R.id.unit_three);
        mInventory = findViewById(R.id.inventory);
        mClapAmount = findViewById(R.id.clap_to_the_amount);
        mColorGrid = findViewById(R.id.color_list_grid);
        mGoodsName = findViewById(R.id.goods_name);
        mConfirmBtn = findViewById(R.id.confirm_btn);
        mColorSrceen = findViewById(R.id.color_srceen);
        mEvaluationNumber = findViewById(R.id.evaluation_number);
        mClose = findViewById(R.id.close);
        mUnitOneCheck = findViewById(R.id.unit_one_check);
        mUnitTwoCheck = findViewById(R.id.unit_two_check);
        mUnitThreeCheck = findViewById(R.id.unit_three_check);
        // Reverse order, so list index 0 maps to unit_three. setTabSelected(0) therefore
        // highlights the stock button.
        unitList.add(mUnitThree);
        unitList.add(mUnitTwo);
        unitList.add(mUnitOne);
        unitCheckList.add(mUnitThreeCheck);
        unitCheckList.add(mUnitTwoCheck);
        unitCheckList.add(mUnitOneCheck);
    }

    @Override
    protected void setListener() {
        mScreenButton.setOnClickListener(this);
        mVolumeView.setOnValueChangeListener(this);
        mUnitOne.setOnClickListener(this);
        mUnitTwo.setOnClickListener(this);
        mUnitThree.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mClose.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        mGson = new Gson();
        mApiSpecificationsService = new APISpecificationsModel();
        showProgressDialog();
        againRequest2();
    }

    /**
     * Loose (cut) prices of every product, sorted by setPrice the same way as priceList.
     */
    private final List<Double> mBulkCutPriceList = new ArrayList<>();
    /**
     * Runs only after a successful details response. It sets the mode labels, name and image, the
     * price range, the stock and minimum-order lines, the mode tabs, the color filter data, the
     * spec adapter, and finally merges product data into the specs.
     */
    private void getGoodsData() {
        if (mSelectedType == LARGE_GOODS){
            mUnits.setText("/"+UnitUtil.getUnit(mUnisText));
            mGoodsState.setText("大货:");
        } else {
            mUnits.setText("/米");
            mGoodsState.setText("散剪:");
        }
        mEvaluationNumber.setText("(全部色系)");
        mGoodsName.setText(mGoodsSpecificationData.getResponse().getGoods().getName());
        GlideImageManager.loadImageViewDiskCacheLoding(this,mGoodsSpecificationData.getResponse().getGoods().getImage(),mChoicesImage,0,R.mipmap.error_image);
        setPrice();
        // The stock and minimum-order lines come from the caller's sync bean. They are hidden when
        // stock and minimum order are both zero, and also when no bean was passed.
        if (mGoodsParameterSynchronization!=null){
            //默认布匹单位
            if (mSelectedType == 0 ){
                mUnits.setText("/"+UnitUtil.getUnit(mGoodsParameterSynchronization.getAttrAndUnit()));
            }else {
                mUnits.setText("/米");
            }

            //接口返回库存
            mInventory.setText("库存" +mGoodsParameterSynchronization.getmStock()+mGoodsParameterSynchronization.getUnit());
            //接口返回起售量
            mClapAmount.setText("商品起售量必须≥"+mGoodsParameterSynchronization.getmMoq()+mGoodsParameterSynchronization.getUnit());

            //判断，如果进来时从商品详情进来库存为0则不显示起售量
            if (mGoodsParameterSynchronization.getmStock() == 0 && mGoodsParameterSynchronization.getmMoq() == 0.0){
                mInventory.setVisibility(View.GONE);
                mClapAmount.setVisibility(View.GONE);
            }else {
                mInventory.setVisibility(View.VISIBLE);
                mClapAmount.setVisibility(View.VISIBLE);
            }

        }else {
            mInventory.setVisibility(View.GONE);
            mClapAmount.setVisibility(View.GONE);
        }


        // Only the stock and cut buttons are made visible here. Which one is highlighted follows
        // the current mode.
        unitList.get(UNITTHREE).setVisibility(View.VISIBLE);
        unitList.get(UNITTWO).setVisibility(View.VISIBLE);

        if (mSelectedType==0){
            setTabSelected(0);
        } else {
            setTabSelected(1);
        }

        unitList.get(UNITTHREE).setText("大货");
        unitList.get(UNITTWO).setText("散剪");


        mGoodsId = mGoodsSpecificationData.getResponse().getGoods().getGoodsId();
        // Reads the full color catalog stored as ColorData JSON under this preference key. The
        // next line dereferences the parsed result, so the preference must already hold that JSON.
        String string = PreferenceUtil.getString(App.getInstance(), "colorDataResponseClass");
        Type type = new TypeToken<ColorData>() {
        }.getType();
        ColorData colorData = mGson.fromJson(string, type);
        mSpecificationsColorList = colorData.getResponse().getResultList();

        colorInfo(colorData);
        // Creates the adapter on first use and afterwards only rebinds the new data.
        // getUpdateSpecificationEvent follows the same pattern.
        if (adapter == null) {
            adapter = new NewGoodsAttrListAdapter(mGoodsColorChoicesActivity);
            adapter.setData(mGoodsSpecificationData);
            mColorGrid.setAdapter(adapter);
        }else {
            adapter.setData(mGoodsSpecificationData);
            adapter.notifyDataSetChanged();
        }
        /*设置规格*/
        GoodsInfoBean2.ResponseBean.SkuDataBean mSkuDataBean = mGoodsSpecificationData.getResponse().getSkuData();
        mSpecGroupList = mGoodsSpecificationData.getResponse().getSpecGroupList();
        // Must run after the adapter is bound, because it mutates the spec beans the adapter
        // displays, filling in price, stock, minimum order and attrAndUnit.
        processSpecificationData(mSpecGroupList, mSkuDataBean);
        dismissProgressDialog();

    }

    /**
     * Only the first spec's color ids decide whether the color filter is shown at all. If that
     * spec has any, the ids of every spec are gathered. Example: specs with [3,5] and [5,7] give
     * 3,5,5,7 in newList, which removeDuplicate reduces to three color buttons.
     */
    private void colorInfo(ColorData colorData) {
        newList.clear();
        colorData.getResponse().getResultList();
        GoodsInfoBean2.ResponseBean response = mGoodsSpecificationData.getResponse();
        List<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specGroupList = response.getSpecGroupList();
        GoodsInfoBean2.ResponseBean.SpecGroupListBean specGroupListBean = specGroupList.get(0);
        List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> specList = specGroupListBean.getSpecList();
        GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean specListBean = specList.get(0);
        List<Integer> specColorIds = specListBean.getSpecColorIds();
        if (specColorIds == null) {
            mColorSrceen.setVisibility(View.GONE);
            mColorHide = false;
        } else if (specColorIds.size() == 0) {
            mColorSrceen.setVisibility(View.GONE);
            mColorHide = false;
        } else {
            mColorSrceen.setVisibility(View.VISIBLE);
            int i = 0;
            for (; i < specList.size(); i++) {
                List<Integer> specColorIds1 = specList.get(i).getSpecColorIds();
                for (int i1 = 0; i1 < specColorIds1.size(); i1++) {
                    newList.add(specList.get(i).getSpecColorIds().get(i1));
                }
            }
            removeDuplicate(newList);

        }
    }

    /**
     * 角标选色
     */
    private static List removeDuplicate(ArrayList<Integer> list) {
        mColorSrceenIdList.clear();
        HashSet hashSet = new HashSet(list);
        list.clear();
        list.addAll(hashSet);
        for (int i = 0; i < list.size(); i++) {
            ColorButton colorButton = new ColorButton();
            colorButton.setSelected(false);
            colorButton.setmColorSrceenId(list.get(i));
            mColorSrceenIdList.add(colorButton);
        }
        return mColorSrceenIdList;
    }

    /**
     * 设置规格价格
     */
    private void setPrice() {
        List<GoodsInfoBean2.ResponseBean.SkuDataBean.ProductListBean>
                productList = mGoodsSpecificationData.getResponse().getSkuData().getProductList();
        for (int i = 0; i < productList.size(); i++) {
            //标记价格
            priceList.add(Double.valueOf(productList.get(i).getPrice()));
            //散剪价格
            mBulkCutPriceList.add(Double.valueOf(productList.get(i).getLoosePrice()));
        }
        //排序
        Collections.sort(priceList);
        Collections.sort(mBulkCutPriceList);

        // Min and max are compared as String.valueOf text, so a single-price product shows one
        // value instead of a range such as "10～10".
        String marketPriceMin = String.valueOf(priceList.get(0));
        String marketPriceMax = String.valueOf(priceList.get(priceList.size() - 1));
        String chopPriceMin = String.valueOf(mBulkCutPriceList.get(0));
        String chopPriceMax = String.valueOf(mBulkCutPriceList.get(mBulkCutPriceList.size() - 1));

        //单位价格
        if (mSelectedType==0){
            if (marketPriceMin.equals(marketPriceMax)) {
                mPrice = String.valueOf(priceList.get(0));
                mTvPrice.setText(NumericalValueUtil.getReservedValue(priceList.get(0)));
            } else {
                mPrice = NumericalValueUtil.getReservedValue(priceList.get(0)) + "～" + NumericalValueUtil.getReservedValue(priceList.get(priceList.size() - 1));
                mTvPrice.setText(NumericalValueUtil.getReservedValue(priceList.get(0)) + "～" + NumericalValueUtil.getReservedValue(priceList.get(priceList.size() - 1)));
            }
        }else if (mSelectedType == BULK_CUT){
            if (chopPriceMin.equals(chopPriceMax)) {
                mPrice = String.valueOf(mBulkCutPriceList.get(0));
                mTvPrice.setText(NumericalValueUtil.getReservedValue(mBulkCutPriceList.get(0)));
            } else {
                mPrice = NumericalValueUtil.getReservedValue(mBulkCutPriceList.get(0)) + "～" + NumericalValueUtil.getReservedValue(mBulkCutPriceList.get(mBulkCutPriceList.size() - 1));
                mTvPrice.setText(NumericalValueUtil.getReservedValue(mBulkCutPriceList.get(0)) + "～" + NumericalValueUtil.getReservedValue(mBulkCutPriceList.get(mBulkCutPriceList.size() - 1)));
            }
        }

    }
    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getSpecificationsRefashEvent(SpecificationsRefashEvent specificationsRefashEvent) {
        mSpecGroupList = specificationsRefashEvent.getSpecGroupListBeans();
        mGoodsSpecificationData.getResponse().setSpecGroupList(mSpecGroupList);
        totalize();
    }


    @Override
    protected boolean isStatusBar() {
        return false;
    }




    @Override
    public boolean isActivitySlideBack() {
        goodsParameterSynchronization();
        finishActivity();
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
    protected void keyDown() {
        goodsParameterSynchronization();
    }

    @Override
    public void onBackPressed() {
        goodsParameterSynchronization();
        finishActivity();
    }
    @Override
    protected void setNetworkChanged(int connectType) {

    }

    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //关闭
            case R.id.close:
            case R.id.goods_color_choices_back_task:
                goodsParameterSynchronization();
                finishActivity();
                break;
            case R.id.screen_button:
                //弹出颜色筛选
                mPricePopup = new PricePopup2(this,mSpecificationsColorList,mColorSrceenIdList,mColorIdList);
                break;
            case R.id.unit_one:
                unitCheck(mUnitOne,UNITONE);
                break;
                // 大货
            case R.id.unit_three:
                mSelectedType = 0;
                setPrice();
                //默认布匹单位
                mUnits.setText("/"+UnitUtil.getUnit(mUnisText));
                unitCheck(mUnitThree,UNITTHREE);
                break;
                // 散剪
            case R.id.unit_two:
                mSelectedType = 1;
                setPrice();
                mUnits.setText("/米");
                unitCheck(mUnitTwo,UNITTWO);
                break;
            case R.id.confirm_btn:
                // Opening the purchase popup needs a logged-in user and at least one selected spec
                // in group 0. Otherwise the user is sent to login or shown a toast.
                if (PreferenceManager.isLogin()) {
                    if (isGoodsSelected()) {
                        multipleSpecificationsLayout();
                    } else {
                        ToastUtil.show("请先选择规格");
                    }
                } else {
                    getAuthUtil().skipActivity(LoginActivity2.class);
                }
                break;
        }
    }

    /**
     * Returns true as soon as any spec in group 0 is selected, and false for an empty list.
     */
    private boolean isGoodsSelected() {
        boolean b = false;
        ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specGroupList = mSpecGroupList;
        List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean>
                specList = specGroupList.get(0).getSpecList();
        for (int i = 0; i < specList.size(); i++) {
            b = specList.get(i).isIfSelected();
            if (b){
                break;
            }
        }
        return b;
    }

    /**
     * Inflates a new bottom popup on each call and rebinds the view fields that totalize and the
     * listeners write to. The spec adapter is built with the current mode, and it is attached to
     * the list only when mSpecGroupList is non-null.
     */
    private void multipleSpecificationsLayout() {
        View specificationsView = View.inflate(mGoodsColorChoicesActivity, R.layout.multiple_specifications_layout, null);
        mPopupLayout = PopupLayout.init(mGoodsColorChoicesActivity, specificationsView);
        mCloseBtn = specificationsView.findViewById(R.id.close_btn);
        mSpecificationsList = specificationsView.findViewById(R.id.specifications_list);
        mGoodsQuantity = specificationsView.findViewById(R.id.goods_quantity);
        mAmount = specificationsView.findViewById(R.id.amount);
        mAddShoppingCart = specificationsView.findViewById(R.id.add_shopping_cart);
        mImmediatelyPurchase = specificationsView.findViewById(R.id.immediately_purchase);
        mDiscountsLv = specificationsView.findViewById(R.id.discounts_lv);
        mKind = specificationsView.findViewById(R.id.kind);

        NewSpecificationsListAdapter newSpecificationsListAdapter = new NewSpecificationsListAdapter(mGoodsColorChoicesActivity,mSelectedType);
        GoodsInfoBean2.ResponseBean.SkuDataBean skuData = mGoodsSpecificationData.getResponse().getSkuData();
        GoodsInfoBean2.ResponseBean.RelateDataBean relateData = mGoodsSpecificationData.getResponse().getRelateData();
        DiscountsLvAdapter discountsLvAdapter = new DiscountsLvAdapter(mGoodsColorChoicesActivity);
        discountsLvAdapter.setData(mAppDiscountList);
        mDiscountsLv.setAdapter(discountsLvAdapter);
        if (mSpecGroupList!=null){
            newSpecificationsListAdapter.setData(skuData,relateData,mSpecGroupList);
            mSpecificationsList.setAdapter(newSpecificationsListAdapter);
        } else {
            newSpecificationsListAdapter.setData(skuData,relateData,mSpecGroupList);
            newSpecificationsListAdapter.notifyDataSetChanged();
        }
        /*初始化监听*/
        SpecificationsLayoutInitListener();
        mPopupLayout.setUseRadius(true);
        mPopupLayout.show(PopupLayout.POSITION_BOTTOM);
    }

    private void SpecificationsLayoutInitListener() {
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupLayout.dismiss();
            }
        });
        mAddShoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addShoppingCartService();
            }
        });
        mImmediatelyPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyNow();
            }
        });
    }

    private void buyNow() {
        // Builds the same entries the cart request uses and passes them to the order screen as
        // JSON. The productType extra is the fixed string "loose", while each entry inside the
        // JSON carries its own type from mSelectedType.
        ArrayList<JsonRootBean> addShoppingCartList1 = AddTheItemToTheShoppingCart();
        String addShoppingCartList2 = mGson.toJson(addShoppingCartList1);
        Intent intent = new Intent(mGoodsColorChoicesActivity, NewSubmitOrdersActivity.class);
        intent.putExtra("state","goodsColorChoices");
        intent.putExtra("json",addShoppingCartList2);
        intent.putExtra("productType","loose");
        mGoodsColorChoicesActivity.startActivity(intent);
    }

    private void addShoppingCartService() {
        // Starts from the login parameters and adds osType. The selected entries travel as one
        // JSON array string.
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        map.put("osType", "android");
        ArrayList<JsonRootBean> skuProdectList = AddTheItemToTheShoppingCart();
        String shoppingCartList2 = mGson.toJson(skuProdectList);
        mApiSpecificationsService.addShoppingCartV3(mGoodsColorChoicesActivity,
                map, shoppingCartList2,
                new TypeToken<AddShoppingCartListBean>() {
                }, new HttpCallBack<AddShoppingCartListBean>() {
                    @Override
                    public void businessSuccess(AddShoppingCartListBean bean) {
                        // Dismisses the popup and posts the state event before finishing. The
                        // activity finishes only when the add succeeds.
                        mPopupLayout.dismiss();
                        goodsParameterSynchronization();
                        finishActivity();
                        // The count is the number of entries sent.
                        ToastUtils.show(mGoodsColorChoicesActivity, "成功添加" + skuProdectList.size() + "种商品");
                    }

                    @Override
                    public void businessError(ErrorBean bean) {
                        ToastUtil.show(bean.getMsg());
                    }
                });

    }

    /**
     * Builds one cart entry for each pair of a selected spec and a product whose key equals the
     * spec's attrId. Specs with a null attrId are skipped.
     */
    private ArrayList<JsonRootBean> AddTheItemToTheShoppingCart() {
        ArrayList<JsonRootBean> skuProdectList  = new ArrayList<>();
        List<GoodsInfoBean2.ResponseBean.SkuDataBean.ProductListBean>
                productList = mGoodsSpecificationData.getResponse().getSkuData().getProductList();
        GoodsInfoBean2.ResponseBean.RelateDataBean relateData = mGoodsSpecificationData.getResponse().getRelateData();
        List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> specList = mSpecGroupList.get(0).getSpecList();
        // 0 means no discount. When several discounts are flagged, the last one in the list wins
        // because the loop never breaks. mAppDiscountList must not be null.
        int discountsId = 0;
        for (int i = 0; i < mAppDiscountList.size(); i++) {
            if(mAppDiscountList.get(i).getSelect()){
                discountsId = mAppDiscountList.get(i).getDiscountId();
            }
        }
        for (int i = 0; i < specList.size(); i++) {
            boolean ifSelected = specList.get(i).isIfSelected();
            if (ifSelected) {
                String attrId = specList.get(i).getAttrId();
                if (attrId != null) {
                    for (int j = 0; j < productList.size(); j++) {
                        // processSpecificationData matches the same product keys against
                        // "groupId:specId" strings such as "3:17". A selected spec contributes one
                        // entry for every product whose key equals its attrId.
                        boolean contains = attrId.equals(productList.get(j).getKey());
                        if (contains) {
                            // The spec quantity is formatted by getReservedOneValue and parsed
                            // back to a double. The value sent is therefore the rounded form, not
                            // the raw quantity.
                            final double quantity = Double.valueOf(NumericalValueUtil.getReservedOneValue(specList.get(i).getGoodsQuantity()));
                            JsonRootBean jsonBean = new JsonRootBean();
                            jsonBean.setProductId(productList.get(j).getProductId());
                            jsonBean.setQuantity(quantity);
                            jsonBean.setDiscountId(discountsId);
                            // productType is set only for modes 0 and 1. Any other mode leaves it
                            // unset.
                            if (mSelectedType == LARGE_GOODS){
                                jsonBean.setProductType("stock");
                            }
                            else if (mSelectedType == BULK_CUT){
                                jsonBean.setProductType("loose");
                            }
                            skuProdectList.add(jsonBean);
                        }
                    }
                }
            }
        }
        return skuProdectList;
    }

    /**
     * In stock mode it hides the unit button and colors s as the active one. In cut mode it hides
     * s and colors the unit button. Any other mode changes nothing.
     */
    private void selectMode(Button s, Button unit) {
        switch (mSelectedType) {
            case LARGE_GOODS:
                unit.setVisibility(View.GONE);
                s.setBackgroundColor(mGoodsColorChoicesActivity.getResources().getColor(R.color.color_Bar));
                s.setTextColor(mGoodsColorChoicesActivity.getResources().getColor(R.color.white));
                break;
            case BULK_CUT:
                s.setVisibility(View.GONE);
                unit.setBackgroundColor(mGoodsColorChoicesActivity.getResources().getColor(R.color.color_Bar));
                break;
        }
    }

    //单位改变取消全选
    private void unitCheck(Button id, int position) {
        setTabSelected(position);
        mInventory.setVisibility(View.GONE);
        mClapAmount.setVisibility(View.GONE);
        if (mColorIdList!=null){

            mColorIdList.clear();
        }
        // The quantity resets to 1, and the color label returns to the all-colors text because
        // mColorIdList was just cleared.
        mVolumeView.setValue(1);
        mEvaluationNumber.setText("(全部色系)");
    }

    /**
     * For every spec of every group, it finds the products keyed "groupId:specId" and copies their
     * price, stock and minimum order onto the spec. Example: group 3, spec 17 matches key "3:17".
     */
    private void processSpecificationData(ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specGroupListBeans,
                                          GoodsInfoBean2.ResponseBean.SkuDataBean skuDataBean) {
        List<GoodsInfoBean2.ResponseBean.SkuDataBean.ProductListBean>
                productListBeans = skuDataBean.getProductList();
        for (int i = 0; i < specGroupListBeans.size(); i++) {
            for (int j = 0; j < specGroupListBeans.get(i).getSpecList().size(); j++) {
                for (int p = 0; p < productListBeans.size(); p++) {
                    if ((specGroupListBeans.get(i).getGroupId() + ":" + specGroupListBeans.get(i).getSpecList().get(j).getSpecId()).equals(productListBeans.get(p).getKey())) {
                        // The price goes through String and back to Double before being stored on
                        // the spec.
                        String price = String.valueOf(productListBeans.get(p).getPrice());
                        specGroupListBeans.get(i).getSpecList().get(j).setPrice(Double.valueOf(price));
                        int stock = productListBeans.get(p).getStock();
                        specGroupListBeans.get(i).getSpecList().get(j).setStock(stock);
                        double moq = productListBeans.get(p).getMoq();
                        specGroupListBeans.get(i).getSpecList().get(j).setMoq(moq);

                        // attrAndUnit is the names of all selected specs across every group, each
                        // followed by ";". Selected "Red" and "Large" give "Red;Large;". The
                        // result depends only on the selection state, so every matched spec in one
                        // call receives the same string.
                        StringBuffer unbufInFalse = new StringBuffer();
                        //遍历选中单位
                        for (int m = 0; m < specGroupListBeans.size(); m++) {
                            for (int q = 0; q < specGroupListBeans.get(m).getSpecList().size(); q++) {
                                if (q < specGroupListBeans.get(m).getSpecList().size()) {
                                    boolean ifSelected = specGroupListBeans.get(m).getSpecList().get(q).isIfSelected();
                                    if (ifSelected) {
                                        unbufInFalse.append(specGroupListBeans.get(m).getSpecList().get(q).getSpecName() + ";");
                                    }
                                } else {
                                    if (specGroupListBeans.get(m).getSpecList().get(q).isIfSelected()) {
                                        unbufInFalse.append(specGroupListBeans.get(m).getSpecList().get(q).getSpecName());
                                    }
                                }
                            }
                        }
                        String unitEnd = unbufInFalse.toString();
                        specGroupListBeans.get(i).getSpecList().get(j).setAttrAndUnit(unitEnd);
                    }
                }
            }
        }
    }

    //合计
    private TextView mGoodsQuantity, mAmount;
    /**
     * Posts the selected group 0 specs, with each spec's own productId, quantity, the discount id
     * and the mode type, to cartBeforeAddEditQuantity. The response fills the popup's quantity,
     * amount and kind count. With nothing selected it sends "[]". On error the displayed totals
     * stay as they were.
     */
    private void totalize() {
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        ArrayList<JsonRootBean> addShoppingCartList = new ArrayList<>();
        int discountsId = 0;
        for (int i = 0; i < mAppDiscountList.size(); i++) {
            if(mAppDiscountList.get(i).getSelect()){
                discountsId = mAppDiscountList.get(i).getDiscountId();
            }
        }
        for (int i = 0; i < mSpecGroupList.get(0).getSpecList().size(); i++) {
             List<GoodsInfoBean2.ResponseBean.SkuDataBean.ProductListBean>
                    productList = mGoodsSpecificationData.getResponse().getSkuData().getProductList();
            boolean ifSelected = mSpecGroupList.get(0).getSpecList().get(i).isIfSelected();
            if (ifSelected) {
                JsonRootBean jsonRootBean = new JsonRootBean();
                // Unlike AddTheItemToTheShoppingCart, this uses the productId stored on the spec
                // instead of matching product keys.
                int productId = mSpecGroupList.get(0).getSpecList().get(i).getProductId();
                double goodsQuantity = mSpecGroupList.get(0).getSpecList().get(i).getGoodsQuantity();
                jsonRootBean.setProductId(productId);
                jsonRootBean.setQuantity(goodsQuantity);
                jsonRootBean.setDiscountId(discountsId);
                if (mSelectedType == LARGE_GOODS){
                    jsonRootBean.setProductType("stock");
                }
                else if (mSelectedType == BULK_CUT){
                    jsonRootBean.setProductType("loose");
                }
                addShoppingCartList.add(jsonRootBean);
            }
        }
        String s = mGson.toJson(addShoppingCartList);
        mApiSpecificationsService.cartBeforeAddEditQuantity(mGoodsColorChoicesActivity,
                map, s, new TypeToken<SpecificationsNumberBean>() {
                }, new HttpCallBack<SpecificationsNumberBean>() {
                    @Override
                    public void businessSuccess(SpecificationsNumberBean bean) {
                        int totalKind = bean.getResponse().getTotalKind();
                        double totalPrice = bean.getResponse().getTotalPrice();
                        double totalQuantity = bean.getResponse().getTotalQuantity();
                        mGoodsQuantity.setText(String.valueOf(totalQuantity));
                        // Total price is formatted with getReservedValue. Total quantity is shown
                        // as the plain double text, for example "12.0".
                        mAmount.setText(String.valueOf(NumericalValueUtil.getReservedValue(totalPrice)));
                        mKind.setText("共有"+totalKind+"种类");
                    }

                    @Override
                    public void businessError(ErrorBean bean) {

                    }
                });
    }

    /**
     * Updates only the data bean's groups. mSpecGroupList keeps its old reference, which the cart
     * and total builders still read.
     */
    public void modifySpecificationParameters(ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specGroupListBeans) {
        mGoodsSpecificationData.getResponse().setSpecGroupList(specGroupListBeans);
    }
    /**
     * The argument is not read. Totals are recomputed from the current mSpecGroupList.
     */
    public void getSpecifications(ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specGroupListBeans) {
        totalize();
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getSpecificationsEvent(SpecificationsEvent specificationsEvent) {
        mSpecGroupList = specificationsEvent.getSpecGroupListBeans();
        mGoodsSpecificationData.getResponse().setSpecGroupList(mSpecGroupList);
        totalize();
    }



    /**
     * Restores full window opacity 500 ms after a PopupWindow closes. The Handler posts to the
     * looper of the thread that creates it.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {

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
     * Single-product add. A visible minimum-order line stands for a chosen spec. Example: with a
     * minimum order of 50, a quantity of 30 is rejected with a toast. The product id comes from
     * the product list at mSpecificationSelectPosition.
     */
    private void addShoppingCart() {
        if (mClapAmount.getVisibility() == View.GONE) {
            ToastUtil.show("请选择规格参数");
            return;
        }
        if (mVolumeView.getValue() < mMoqNumber) {
            ToastUtil.show("必须大于起售量");
            return;
        }
        showProgressDialog();
        APIShoppingCartModelmpl apiShoppingCartModelmpl = new APIShoppingCartModelmpl();
        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
        int productId = mGoodsSpecificationData.getResponse().getSkuData().getProductList().get(mSpecificationSelectPosition).getProductId();
        loginThreeElements.put("productId", String.valueOf(productId));
        loginThreeElements.put("quantity", String.valueOf(mVolumeView.getValue()));
        apiShoppingCartModelmpl.goodsAddShoppingCart(mGoodsColorChoicesActivity,
                loginThreeElements, new TypeToken<GoodsAddShoppingCartBean>() {
                }, new HttpCallBack<GoodsAddShoppingCartBean>() {
                    @Override
                    public void businessSuccess(GoodsAddShoppingCartBean bean) {
                        dismissProgressDialog();
                        ToastUtils.show(mGoodsColorChoicesActivity, "已成功加入购物车");
                    }

                    @Override
                    public void businessError(ErrorBean bean) {
                        ToastUtil.show(bean.getMsg());
                    }
                });
    }

    //重新请求参数
    private void againRequest2() {
        APIGoodsDetailsModelmpl2 apiGoodsDetailsModelmpl = new APIGoodsDetailsModelmpl2();
        MapUtils mapUtils = new MapUtils();
        mapUtils.putParameter("goodsId", String.valueOf(mGoodsId));
        mapUtils.putParameter("deviceType", "android");
        apiGoodsDetailsModelmpl.getGoodsData(mGoodsColorChoicesActivity,
                new TypeToken<GoodsInfoBean2>() {
                }, mapUtils, new HttpCallBack<GoodsInfoBean2>() {
                    @Override
                    public void businessSuccess(GoodsInfoBean2 bean) {
                        if (bean.getResponse().getResultCode().equals(Constants.SUCCESSCODE)) {
                            mGoodsSpecificationData = bean;
                            if (mSpecGroupList!=null){
                            mGoodsSpecificationData.getResponse().setSpecGroupList(mSpecGroupList);
                            }
                            getGoodsData();
                        } else {
                            // Any other result code shows the returned message and closes the
                            // progress dialog one second later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                }
                            }, 1000);
                            ToastUtil.show(bean.getReturnMsg());
                        }
                    }

                    @Override
                    public void businessError(ErrorBean bean) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                            }
                        }, 1000);
                        ToastUtil.show(bean.getMsg());
                    }
                });
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getUpdateSpecificationEvent(UpdateSpecificationEvent updateSpecificationEvent) {
        String mColorStr = updateSpecificationEvent.getColorStr();
        mSelectedList = updateSpecificationEvent.getColorSelectedList();
        if (mColorStr.equals("()")){
            mEvaluationNumber.setText("("+"全部色号"+")");
        } else {
            mEvaluationNumber.setText(mColorStr);
        }
        mColorIdList = updateSpecificationEvent.getColorSrceenIdList();
        List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> specListBeans2;
        // The first pass with an empty snapshot copies group 0's list into it. Later passes put
        // the snapshot back into group 0 before filtering.
        if (mOriginalSpecLists.size() == 0) {
            mOriginalSpecLists.clear();
            List<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specGroupListBeans = mGoodsSpecificationData.getResponse().getSpecGroupList();
            specListBeans2 = specGroupListBeans.get(0).getSpecList();
            mOriginalSpecLists.addAll(specListBeans2);
        } else {
            List<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specGroupListBeans = mGoodsSpecificationData.getResponse().getSpecGroupList();
            specGroupListBeans.get(0).setSpecList(mOriginalSpecLists);
            specListBeans2 = mOriginalSpecLists;
        }
        for (int i = 0; i < specListBeans2.size(); i++) {
            //更新适用规格颜色
            specListBeans2.get(i).setIfShow(false);

        }
        for (int i = 0; i < mColorIdList.size(); i++) {

            for (int j = 0; j < specListBeans2.size(); j++) {

                for (int k = 0; k < specListBeans2.get(j).getSpecColorIds().size(); k++) {

                    if (mColorIdList.get(i).isIfSelected() && mColorIdList.get(i).getColorId() == specListBeans2.get(j).getSpecColorIds().get(k)) {
                        //更新适用规格颜色
                        specListBeans2.get(j).setIfShow(true);
                    }
                }
            }
        }
        // Every selection and focus in group 0 is cleared, so no spec remains selected across a
        // filter change.
        for (int i = 0; i < mGoodsSpecificationData.getResponse().getSpecGroupList().get(0).getSpecList().size(); i++) {
            mGoodsSpecificationData.getResponse().getSpecGroupList().get(0).getSpecList().get(i).setIfSelected(false);
            mGoodsSpecificationData.getResponse().getSpecGroupList().get(0).getSpecList().get(i).setIfFocus(false);
        }
        List<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specGroupListBeans = mGoodsSpecificationData.getResponse().getSpecGroupList();
        specGroupListBeans.get(0).setSpecList(specListBeans2);
        if (adapter == null) {
            adapter = new NewGoodsAttrListAdapter(mGoodsColorChoicesActivity);
            adapter.setData(mGoodsSpecificationData);
            mColorGrid.setAdapter(adapter);
        } else {
            adapter.setData(mGoodsSpecificationData);
            adapter.notifyDataSetChanged();
        }

    }

    //同步单位价格起售量//刷新
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getRefreshGoodsParameterEvent(RefreshGoodsParameterEvent refreshGoodsParameterEvent) {
        refreshGoodsParameter = refreshGoodsParameterEvent.getmRefreshGoodsParameter();
        if (refreshGoodsParameter.getIsIfclicked()) {
            refreshGoodsParameter.getPrice();
            //单位
            switchStateUnit = refreshGoodsParameter.getUnit();
            //库存
            int stock = refreshGoodsParameter.getStock();
            mInventory.setText("库存" + stock + switchStateUnit);
            //起售量
            mMoqNumber = refreshGoodsParameter.getMoq();
            mVolumeView.setValue(mMoqNumber);
            mClapAmount.setText("商品起售量必须≥" + mMoqNumber + switchStateUnit);
            mInventory.setVisibility(View.VISIBLE);
            mClapAmount.setVisibility(View.VISIBLE);
            mIsIfclicked = refreshGoodsParameter.getIsIfclicked();
        } else {
            mInventory.setVisibility(View.GONE);
            mClapAmount.setVisibility(View.GONE);
            mIsIfclicked = refreshGoodsParameter.getIsIfclicked();
            mVolumeView.setValue(1);
        }

        // These fields are stored whichever branch ran, and the spec groups from the event replace
        // mSpecGroupList.
        mStock = refreshGoodsParameter.getStock();
        mSpecificationSelectPosition = refreshGoodsParameter.getPosition();
        mSpecGroupList = refreshGoodsParameter.getSpecGroupList();


        mMoq = refreshGoodsParameter.getMoq();
    }

    /**
     * Packs the click flag, minimum order, stock, image path (only after a refresh event) and
     * selected position into a sync bean. It posts that bean with the goods id and the current
     * data as an AgainRequestEvent.
     */
    private void goodsParameterSynchronization() {
        mGoodsSpecificationData.getResponse().getSkuData();
        goodsParameterSynchronization = new GoodsParameterSynchronizationBean();
        goodsParameterSynchronization.setIfclicked(mIsIfclicked);
        //起售量
        goodsParameterSynchronization.setmMoq(mMoq);
        //库存
        goodsParameterSynchronization.setmStock(mStock);
        //图片
        if (refreshGoodsParameter != null) {
            String imagePath = refreshGoodsParameter.getImagePath();
            goodsParameterSynchronization.setImagePath(imagePath);
        }

        // The visibility of the minimum-order line doubles as the "spec chosen" flag. A hidden
        // line is reported as position -1.
        if (mClapAmount.getVisibility() == View.GONE){
            goodsParameterSynchronization.setmSpecificationSelectPosition(-1);
        }else {
            goodsParameterSynchronization.setmSpecificationSelectPosition(mSpecificationSelectPosition);
        }

        goodsParameterSynchronization.setIfFirstInto(ifFirstInto);

        EventBus.getDefault().post(new AgainRequestEvent(mGoodsId, goodsParameterSynchronization, mGoodsSpecificationData));

    }

    @Override
    public void onItemClick(Object item, int position) {
    }

    @Override
    public void onValueChange(double value) {
    }

    @Override
    public void onKeyBoardShow() {

    }

    @Override
    public void onKeyBoardHidden() {
        Log.v("dev", "键盘隐藏");
        // isFirst starts false, so the first keyboard hide only arms the flag. Every later hide
        // recomputes the totals.
        if (isFirst) {
            totalize();
        }
        isFirst = true;
    }

    /**
     * alpha ranges from 0.0 (transparent) to 1.0 (opaque). popupDismissListener uses it to restore
     * 1.0.
     */
    public void  backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * position indexes unitList and unitCheckList (0 stock, 1 cut, 2 unit_one). An index outside 0
     * to 2 throws. All tabs are reset first, so exactly one button is selected and exactly one
     * check icon is visible afterwards.
     */
    private void setTabSelected(int position) {
        resetTabSelected();
        Button button = unitList.get(position);
        ImageView imageView = unitCheckList.get(position);
        imageView.setVisibility(View.VISIBLE);
        button.setSelected(true);
        button.setVisibility(View.VISIBLE);
    }

    /**
     * Deselects all three buttons and hides their check icons without changing the buttons' own
     * visibility.
     */
    private void resetTabSelected() {
        mUnitOne.setSelected(false);
        mUnitTwo.setSelected(false);
        mUnitThree.setSelected(false);
        mUnitOneCheck.setVisibility(View.GONE);
        mUnitTwoCheck.setVisibility(View.GONE);
        mUnitThreeCheck.setVisibility(View.GONE);
    }
}
