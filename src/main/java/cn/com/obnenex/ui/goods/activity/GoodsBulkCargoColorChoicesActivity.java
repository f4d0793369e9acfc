/*
 * Shows a goods item's specs in a list, lets the user filter them by color series, switch between
 * up to three related unit variants, and send the chosen specs with their quantities to the cart
 * or to order submission. initView reads the intent and getData starts againRequest2, whose
 * success feeds getGoodsData to fill price, units, the color filter and the spec adapter. EventBus
 * events from the adapters and popups replace mSpecGroupList and trigger totalize, which asks the
 * server for the totals shown in the purchase popup. The exit paths call
 * goodsParameterSynchronization, which posts an AgainRequestEvent carrying the current unit, spec
 * text, stock and MOQ.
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
import android.widget.Toast;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.PreferenceUtil;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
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
import cn.com.obnenex.ui.goods.adapter.GoodsAttrListAdapter3;
import cn.com.obnenex.ui.goods.adapter.SpecificationsListAdapter;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.ui.order.activity.NewSubmitOrdersActivity;
import cn.com.obnenex.view.AdderView;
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

public class GoodsBulkCargoColorChoicesActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener, AdderView.OnValueChangeListener, IkeyBoardCallback {
    private GoodsBulkCargoColorChoicesActivity mGoodsColorChoicesActivity;
    private PricePopup2 mPricePopup;
    private IAPISpecificationsModel mApiSpecificationsService;
    /**
     * Goods id sent by againRequest2. It starts from the intent, is replaced by the loaded goods'
     * id in getGoodsData, and is replaced again by the relate item of a tapped unit button.
     */
    private long mGoodsId;
    private final boolean useRadius = true;
    private List<GoodsInfoBean2.ResponseBean.RelateDataBean.RelateItemsBean> mRelateItems;
    private Gson mGson;
    /**
     * Working copy of the spec groups, holding the user's selections and quantities. A unit switch
     * sets it to null so the next load keeps the server's groups; otherwise againRequest2 writes
     * it back into freshly loaded data.
     */
    private ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> mSpecGroupList;
    private ListView mSpecificationsList;
    private PopupLayout mPopupLayout;
    private ImageView mCloseBtn;
    private Button mAddShoppingCart;
    private TextView mGoodsQuantity;
    private TextView mAmount;
    private Button mImmediatelyPurchase;
    /**
     * Read by selectMode: ADD_SHOPPING_CART (0) leaves only the cart button visible, BUY_NOW (1)
     * only the purchase button, and any other value leaves both.
     */
    private int mSelectedType;
    private TextView mKind;
    private RefreshGoodsParameterBean refreshGoodsParameter;
    /**
     * Index into the SKU product list, taken from RefreshGoodsParameterEvent. addShoppingCart uses
     * it to pick the productId, and goodsParameterSynchronization reports it, or -1 when the MOQ
     * line is hidden.
     */
    private int mSpecificationSelectPosition;
    private int mStock;
    private GoodsParameterSynchronizationBean goodsParameterSynchronization;
    private ImageView mClose;
    /**
     * Starts as an empty list so the size check in getUpdateSpecificationEvent works even before
     * any load has assigned it.
     */
    private List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> mOriginalSpecLists = new ArrayList<>();
    private TextView mUnits;
    private String mRelateName;
    private boolean ifFirstInto;
    private TextView mInventory;
    private TextView mClapAmount;
    private double mMoqNumber;//勾选单位后的起售量
    /**
     * MOQ reported back by goodsParameterSynchronization. Unlike mMoqNumber, it is updated by
     * every RefreshGoodsParameterEvent, not only by clicked ones.
     */
    private double mMoq;
    private List<ColorData.ResponseBean.ResultListBean> mSpecificationsColorList;
    private List<ColorButton> mSelectedList;    //被选中颜色对象的集合
    private RCRelativeLayout mScreenButton;
    private ImageView mPosition;
    private RoundedImageView mChoicesImage;
    private AdderView mVolumeView;
    private TextView mTvPrice;
    private GoodsColorChoicesToolBar goodsColorChoicesToolBar;
    private TextView mUnit;
    private Button mConfirmBtn;
    private Button mUnitTwo;
    private Button mUnitThree;
    private AlertView mAlertView;
    private List<ColorData.ResponseBean.ResultListBean> resultList;
    private ListView mColorGrid;
    private FlowTagLayout mGrid;
    private GoodsAttrListAdapter3 adapter;
    private String switchStateUnit;
    private TextView mGoodsName;
    private GoodsInfoBean2 mGoodsSpecificationData;
    private int mProductId;
    private String mChangeUnit;
    private List<ColorData.ResponseBean.ResultListBean> mColorDataList;
    private ImageView mUnitOneCheck;
    private ImageView mUnitTwoCheck;
    private ImageView mUnitThreeCheck;
    private RelativeLayout mColorSrceen;
    private TextView mEvaluationNumber;
    private Button mUnitOne;
    private PopupLayout mSpecificationsLayout;
    /**
     * False until the first keyboard hide, so onKeyBoardHidden skips totalize exactly once.
     */
    private boolean isFirst;
    private GoodsParameterSynchronizationBean mGoodsParameterSynchronization;
    /**
     * Clicked flag from the last RefreshGoodsParameterEvent, passed on in the synchronization
     * bean.
     */
    private boolean mIsIfclicked = false;
    private String mPrice;
    /**
     * Filled and sorted ascending by setPrice, so index 0 holds the lowest price and the last
     * index the highest.
     */
    private final List<Double> priceList = new ArrayList<>();
    private final List<Double> markerPriceList = new ArrayList<>();
    /**
     * Filled in initView in the order three, two, one, so that index i lines up with relate item
     * i. unitCheckList follows the same order.
     */
    private final List<Button> unitList = new ArrayList<>();
    private final List<ImageView> unitCheckList = new ArrayList<>();
    /**
     * Indices into unitList, unitCheckList and the relate items. The button named one maps to the
     * last slot (2) and the button named three to the first (0).
     */
    private static final int UNITONE = 2;
    private static final int UNITTHREE = 0;
    private static final int UNITTWO = 1;
    /**
     * Values of mSelectedType, as passed in the intent's selectedType extra.
     */
    private static final int ADD_SHOPPING_CART = 0;
    private static final int BUY_NOW = 1;
    private final List<Integer> specColorIdsList = new ArrayList<>();
    private final List<String> colorNameList = new ArrayList<>();
    /**
     * Static, so every instance of this activity shares one color button list. removeDuplicate
     * refills it on each load, and the color popup receives it.
     */
    private static final ArrayList<ColorButton> mColorSrceenIdList = new ArrayList<>();
    /**
     * Color selection from the last UpdateSpecificationEvent. It is passed back to the popup so
     * the popup can reopen with the same choice, and it is cleared on a unit switch.
     */
    private ArrayList<ColorSelectedList> mColorIdList;
    private boolean mColorHide = true;
    /**
     * Color ids gathered from every spec of the first group by colorInfo. removeDuplicate then
     * reduces it to unique values.
     */
    private final ArrayList<Integer> newList = new ArrayList<>();
    /**
     * Index of the relate item flagged selected in the last load, reported as the unit position.
     * It stays -1 if no item is flagged.
     */
    private int unitNumber = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.goods_color_choices_layout3;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected void initView() {
        mGoodsColorChoicesActivity = this;
        Bundle extras = getIntent().getExtras();
        mSelectedType = extras.getInt("selectedType");
        mGoodsId = extras.getLong("goodsId");
        mGoodsSpecificationData = extras.getParcelable("goodsSpecificationData");
        if (mGoodsSpecificationData != null) {
            mSpecGroupList = mGoodsSpecificationData.getResponse().getSpecGroupList();
            mOriginalSpecLists = mSpecGroupList.get(0).getSpecList();
        }
        mGoodsParameterSynchronization = extras.getParcelable("goodsParameterSynchronization");
        mPosition = findViewById(R.id.position);
        goodsColorChoicesToolBar = findViewById(R.id.goods_color_choices_tool_bar);
        mScreenButton = findViewById(R.id.screen_button);
        mChoicesImage = findViewById(R.id.choices_image);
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
        mUnit = findViewById(R.id.unit);
        mColorSrceen = findViewById(R.id.color_srceen);
        mEvaluationNumber = findViewById(R.id.evaluation_number);
        mClose = findViewById(R.id.close);
        mUnitOneCheck = findViewById(R.id.unit_one_check);
        mUnitTwoCheck = findViewById(R.id.unit_two_check);
        mUnitThreeCheck = findViewById(R.id.unit_three_check);
        // The add order here fixes the slot-to-relate-item mapping used wherever units are
        // handled.
        unitList.add(mUnitThree);
        unitList.add(mUnitTwo);
        unitList.add(mUnitOne);
        unitCheckList.add(mUnitThreeCheck);
        unitCheckList.add(mUnitTwoCheck);
        unitCheckList.add(mUnitOneCheck);

    }

    @Override
    protected void getData() {
        mGson = new Gson();
        mApiSpecificationsService = new APISpecificationsModel();
        showProgressDialog();
        againRequest2();
    }

    /*处理拉取规格之后的数据*/
    private void getGoodsData() {
        mEvaluationNumber.setText("(全部色系)");
        mGoodsName.setText(mGoodsSpecificationData.getResponse().getGoods().getName());
        GlideImageManager.loadImageViewDiskCacheLoding(GoodsBulkCargoColorChoicesActivity.this, mGoodsSpecificationData.getResponse()
                .getGoods().getImage(), mChoicesImage, 0, R.mipmap.error_image);
        setPrice();
        if (mGoodsParameterSynchronization != null) {
            mUnits.setText(mGoodsParameterSynchronization.getAttrAndUnit());
            mInventory.setText("库存" + mGoodsParameterSynchronization.getmStock() + mGoodsParameterSynchronization.getUnit());
            mClapAmount.setText("商品起售量必须≥" + mGoodsParameterSynchronization.getmMoq() + mGoodsParameterSynchronization.getUnit());
            // A sync bean whose stock and MOQ are both zero is treated as no spec chosen, so the
            // two lines are hidden.
            if (mGoodsParameterSynchronization.getmStock() == 0 && mGoodsParameterSynchronization.getmMoq() == 0) {
                mInventory.setVisibility(View.GONE);
                mClapAmount.setVisibility(View.GONE);
            } else {
                mInventory.setVisibility(View.VISIBLE);
                mClapAmount.setVisibility(View.VISIBLE);
            }
        } else {
            mInventory.setVisibility(View.GONE);
            mClapAmount.setVisibility(View.GONE);
        }
        mRelateItems = mGoodsSpecificationData.getResponse().getRelateData().getRelateItems();
        // Without a sync bean, the unit label comes from the relate item whose goodsId equals the
        // loaded goods. If several items match, the last one wins.
        if (mGoodsParameterSynchronization == null) {
            for (int i = 0; i < mRelateItems.size(); i++) {
                if (mGoodsSpecificationData.getResponse().getGoods().getGoodsId() == mRelateItems.get(i).getGoodsId()) {
                    mRelateName = mRelateItems.get(i).getRelateName();
                    mUnits.setText("/" + mRelateName);
                }
            }
        }
        int size = mGoodsSpecificationData.getResponse().getRelateData().getRelateItems().size();
        // Each relate item reveals and labels the unit button at the same index, and buttons
        // beyond the count keep their current visibility. The item flagged selected is highlighted
        // and its index is saved in unitNumber.
        for (int i = 0; i < size; i++) {
            unitList.get(i).setVisibility(View.VISIBLE);
            if (mGoodsSpecificationData
                    .getResponse().getRelateData().getRelateItems().get(i).isIsSelected()) {
                setTabSelected(unitList.get(i), unitCheckList.get(i));
                unitNumber = i;
            }
            unitList.get(i).setText(mGoodsSpecificationData
                    .getResponse().getRelateData().getRelateItems().get(i).getRelateName());
        }
        mGoodsId = mGoodsSpecificationData.getResponse().getGoods().getGoodsId();
        // Color series data are not requested here. They are read from JSON stored earlier under
        // the preference key colorDataResponseClass and parsed with Gson.
        String colorDataResponseClass = PreferenceUtil.getString(App.getInstance(), "colorDataResponseClass");
        Type type2 = new TypeToken<ColorData>() {
        }.getType();
        ColorData colorData = mGson.fromJson(colorDataResponseClass, type2); //规格所有颜色系列数据
        mSpecificationsColorList = colorData.getResponse().getResultList();
        colorInfo(colorData);

        // The adapter is created once and reused; later loads only swap its data and notify it.
        if (adapter == null) {
            adapter = new GoodsAttrListAdapter3(mGoodsColorChoicesActivity);
            adapter.setData(mGoodsSpecificationData);
            mColorGrid.setAdapter(adapter);
        } else {
            adapter.setData(mGoodsSpecificationData);
            adapter.notifyDataSetChanged();
        }
        GoodsInfoBean2.ResponseBean.SkuDataBean skuDataBean = mGoodsSpecificationData.getResponse().getSkuData();  //规格参数
        // SKU price, stock and MOQ are copied onto the specs before mSpecGroupList is pointed at
        // the same groups, so the working copy carries these values.
        processSpecificationData(mGoodsSpecificationData.getResponse().getSpecGroupList(), skuDataBean);
        mSpecGroupList = mGoodsSpecificationData.getResponse().getSpecGroupList();
        mOriginalSpecLists = mSpecGroupList.get(0).getSpecList();
        dismissProgressDialog();
    }

    /**
     * Decides whether to show the color filter by looking only at the first spec's color ids: null
     * or empty hides it and clears mColorHide. Otherwise it collects the color ids of every spec
     * in the first group into newList, and removeDuplicate rebuilds mColorSrceenIdList from them.
     * In that branch every spec needs a non-null id list, since each one is sized.
     */
    private void colorInfo(ColorData colorData) {

        newList.clear();
        List<Integer> specColorIds = mGoodsSpecificationData.getResponse().getSpecGroupList()
                .get(0).getSpecList().get(0).getSpecColorIds();//所有规格包含的颜色系列
        List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> specList = mGoodsSpecificationData.getResponse().getSpecGroupList().get(0).getSpecList();
        if (specColorIds == null) {
            mColorSrceen.setVisibility(View.GONE);
            mColorHide = false;
        } else {
            if (specColorIds.size() == 0) {
                mColorSrceen.setVisibility(View.GONE);
                mColorHide = false;
            } else {
                mColorSrceen.setVisibility(View.VISIBLE);
                for (int j = 0; j < specList.size(); j++) {
                    for (int i = 0; i < specList.get(j).getSpecColorIds().size(); i++) {
                        newList.add(specList.get(j).getSpecColorIds().get(i));
                    }
                }
                removeDuplicate(newList);
            }
        }
    }

    /**
     * Removes repeated ids by passing them through a HashSet and writes the unique ids back into
     * the list. It then makes one unselected ColorButton per id in the shared static list.
     * Example: [3, 5, 3, 7] becomes three buttons for 3, 5 and 7, ordered by HashSet iteration
     * rather than by input. The returned value is that same static list.
     */
    private static List removeDuplicate(ArrayList<Integer> list) {
        mColorSrceenIdList.clear();
        HashSet<Integer> h = new HashSet<>(list);
        list.clear();
        list.addAll(h);
        for (int i = 0; i < list.size(); i++) {
            ColorButton colorButton = new ColorButton();
            colorButton.setSelected(false);
            colorButton.setmColorSrceenId(list.get(i));
            mColorSrceenIdList.add(colorButton);
        }
        return mColorSrceenIdList;
    }

    /**
     * Builds the price label from all SKU products. It needs at least one product, since index 0
     * is read.
     */
    private void setPrice() {
        List<GoodsInfoBean2.ResponseBean.SkuDataBean.ProductListBean> productList = mGoodsSpecificationData.getResponse().getSkuData().getProductList();
        priceList.clear();
        markerPriceList.clear();
        for (int i = 0; i < productList.size(); i++) {
            priceList.add(productList.get(i).getPrice());
            markerPriceList.add(productList.get(i).getMarkerPrice());
        }
        // Sorting puts the lowest price first and the highest last. markerPriceList is sorted the
        // same way but is not read in this method.
        Collections.sort(priceList);
        Collections.sort(markerPriceList);
        int maxPrice = priceList.size() - 1;
        // The two ends are compared as strings, so a single price is shown when every product
        // costs the same. Example: prices 12.5, 8.0 and 12.5 sort to 8.0, 12.5, 12.5 and give a
        // range from 8.0 to 12.5, each end formatted by getReservedValue. mPrice keeps the raw
        // value in the single case and the formatted range otherwise.
        if (String.valueOf(priceList.get(0)).equals(String.valueOf(priceList.get(maxPrice)))) {
            mPrice = String.valueOf(priceList.get(0));
            mTvPrice.setText(NumericalValueUtil.getReservedValue(priceList.get(0)));
        } else {
            mPrice = NumericalValueUtil.getReservedValue(priceList.get(0)) + "～" +
                    NumericalValueUtil.getReservedValue(priceList.get(maxPrice));
            mTvPrice.setText(mPrice);
        }
        // The unit suffix is fixed here, whichever unit button is selected.
        mUnit.setText("/" + "件");
    }

    @Override
    protected void setNetworkChanged(int networkType) {

    }

    @Override
    protected void setListener() {
        mScreenButton.setOnClickListener(this);//颜色筛选弹窗
        mVolumeView.setOnValueChangeListener(this);
        mUnitOne.setOnClickListener(this);
        mUnitTwo.setOnClickListener(this);
        mUnitThree.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mClose.setOnClickListener(this);
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.screen_button:
                // A new PricePopup2 is built on every tap from the color series list, the shared
                // button list and the last selection. It is stored in mPricePopup and nothing else
                // is called on it here.
                mPricePopup = new PricePopup2(this, mSpecificationsColorList, mColorSrceenIdList, mColorIdList);
                break;
            case R.id.goods_color_choices_back_task://返回键
            case R.id.close://关闭键
                // Both close paths report the current state through goodsParameterSynchronization
                // before finishing.
                goodsParameterSynchronization();
                finishActivity();
                break;
            case R.id.confirm_btn://立即选购
                // Login is checked first, so a logged-out user goes to the login screen even with
                // specs selected. A logged-in user gets the purchase popup only when some spec in
                // the first group is selected.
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
            case R.id.unit_one:
                // Before the unit switch, every spec in every group is unselected and
                // mSpecGroupList is cleared. This makes againRequest2 keep the server's groups for
                // the new goods instead of writing the old selections back. The relate item index
                // matches the button's slot in unitList, here 2.
                for (int groupList = 0; groupList < mGoodsSpecificationData.getResponse().getSpecGroupList().size(); groupList++) {
                    for (int specList = 0; specList < mGoodsSpecificationData.getResponse().getSpecGroupList().get(groupList).getSpecList().size(); specList++) {
                        mGoodsSpecificationData.getResponse().getSpecGroupList().get(groupList).getSpecList().get(specList).setIfSelected(false);
                    }
                }
                mSpecGroupList = null;
                mGoodsId = mGoodsSpecificationData.getResponse().getRelateData().getRelateItems().get(2).getGoodsId();
                unitCheck(mUnitOne, UNITONE);
                break;
            case R.id.unit_three:
                // Same steps as the unit_one case, for relate item 0.
                for (int groupList = 0; groupList < mGoodsSpecificationData.getResponse().getSpecGroupList().size(); groupList++) {
                    for (int specList = 0; specList < mGoodsSpecificationData.getResponse().getSpecGroupList().get(groupList).getSpecList().size(); specList++) {
                        mGoodsSpecificationData.getResponse().getSpecGroupList().get(groupList).getSpecList().get(specList).setIfSelected(false);
                    }
                }
                mSpecGroupList = null;
                mGoodsId = mGoodsSpecificationData.getResponse().getRelateData().getRelateItems().get(0).getGoodsId();
                unitCheck(mUnitThree, UNITTHREE);
                break;
            case R.id.unit_two:
                // Same steps as the unit_one case, for relate item 1.
                for (int groupList = 0; groupList < mGoodsSpecificationData.getResponse().getSpecGroupList().size(); groupList++) {
                    for (int specList = 0; specList < mGoodsSpecificationData.getResponse().getSpecGroupList().get(groupList).getSpecList().size(); specList++) {
                        mGoodsSpecificationData.getResponse().getSpecGroupList().get(groupList).getSpecList().get(specList).setIfSelected(false);
                    }
                }
                mSpecGroupList = null;
                mGoodsId = mGoodsSpecificationData.getResponse().getRelateData().getRelateItems().get(1).getGoodsId();
                unitCheck(mUnitTwo, UNITTWO);
                break;
        }
    }

    /**
     * Returns true as soon as one spec of the first group has ifSelected set; an empty spec list
     * gives false. mSpecGroupList must be non-null, which holds after any completed load because
     * getGoodsData sets it.
     */
    private boolean isGoodsSelected() {
        boolean isGoodsSelected = false;
        List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> specList =
                mSpecGroupList.get(0).getSpecList();
        for (int j = 0; j < specList.size(); j++) {
            isGoodsSelected = specList.get(j).isIfSelected();
            if (isGoodsSelected) {
                break;
            }
        }
        return isGoodsSelected;
    }

    /*多规格选购*/
    private void multipleSpecificationsLayout() {
        View view = View.inflate(mGoodsColorChoicesActivity, R.layout.multiple_specifications_layout, null);
        mSpecificationsLayout = PopupLayout.init(mGoodsColorChoicesActivity, view);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mGoodsColorChoicesActivity, ((Button) v).getText(), Toast.LENGTH_SHORT).show();
                mSpecificationsLayout.dismiss();
            }
        };
        mCloseBtn = view.findViewById(R.id.close_btn);
        mSpecificationsList = view.findViewById(R.id.specifications_list);
        mGoodsQuantity = view.findViewById(R.id.goods_quantity);
        mAmount = view.findViewById(R.id.amount);
        mAddShoppingCart = view.findViewById(R.id.add_shopping_cart);
        mImmediatelyPurchase = view.findViewById(R.id.immediately_purchase);
        // selectMode must run after both buttons are found, because it hides one of them according
        // to mSelectedType.
        selectMode(mAddShoppingCart, mImmediatelyPurchase);
        mKind = view.findViewById(R.id.kind);
        SpecificationsListAdapter specificationsListAdapter = new SpecificationsListAdapter(mGoodsColorChoicesActivity);
        GoodsInfoBean2.ResponseBean.SkuDataBean skuDataBean = mGoodsSpecificationData.getResponse().getSkuData();
        GoodsInfoBean2.ResponseBean.RelateDataBean relateDataBean = mGoodsSpecificationData.getResponse().getRelateData();
        if (mSpecGroupList != null) {
            specificationsListAdapter.setData(skuDataBean, relateDataBean, mSpecGroupList);
            mSpecificationsList.setAdapter(specificationsListAdapter);
        } else {
            specificationsListAdapter.setData(skuDataBean, relateDataBean, mSpecGroupList);
            specificationsListAdapter.notifyDataSetChanged();
        }
        // The listeners are wired after the fields are bound, because
        // SpecificationsLayoutInitListener reads mCloseBtn and the two action buttons.
        SpecificationsLayoutInitListener();
        mSpecificationsLayout.setUseRadius(useRadius);
        mSpecificationsLayout.show(PopupLayout.POSITION_BOTTOM);
    }

    private void SpecificationsLayoutInitListener() {
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSpecificationsLayout.dismiss();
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

    /**
     * Sends the same entries the cart path would post, as a JSON array, to the order submission
     * screen with state goodsColorChoices. This activity stays open.
     */
    private void buyNow() {
        ArrayList<JsonRootBean> mFormatData = AddTheItemToTheShoppingCart();
        String json = mGson.toJson(mFormatData);
        Intent intent = new Intent(mGoodsColorChoicesActivity, NewSubmitOrdersActivity.class);
        intent.putExtra("state", "goodsColorChoices");
        intent.putExtra("json", json);
        mGoodsColorChoicesActivity.startActivity(intent);
    }

    /**
     * Posts the selected entries as JSON, together with the login map plus osType. Only on success
     * does it close the popup, report back through goodsParameterSynchronization and finish. On
     * error the popup stays open and the server message is shown.
     */
    private void addShoppingCartService() {

        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
        loginThreeElements.put("osType", "android");
        ArrayList<JsonRootBean> addShoppingCartList = AddTheItemToTheShoppingCart();
        String json = mGson.toJson(addShoppingCartList);
        mApiSpecificationsService.addShoppingCartV3(mGoodsColorChoicesActivity, loginThreeElements, json, new com.google.gson.reflect.TypeToken<AddShoppingCartListBean>() {
                },
                new HttpCallBack<AddShoppingCartListBean>() {
                    @Override
                    public void businessSuccess(AddShoppingCartListBean data) {
                        mSpecificationsLayout.dismiss();
                        goodsParameterSynchronization();
                        finishActivity();
                        // The count is the number of posted entries.
                        ToastUtils.show(mGoodsColorChoicesActivity, "成功添加" + (addShoppingCartList.size()) + "种商品");
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        ToastUtil.show(errorBean.getMsg());
                    }
                });
    }

    /**
     * Builds one entry for each pair of selected spec in the first group and product whose key
     * equals that spec's attrId. The entry carries the spec's quantity.
     * Specs with a null attrId are skipped, and with nothing selected the list is empty.
     */
    private ArrayList<JsonRootBean> AddTheItemToTheShoppingCart() {
        ArrayList<JsonRootBean> addShoppingCartList = new ArrayList<>();
        List<GoodsInfoBean2.ResponseBean.SkuDataBean.ProductListBean> productList =
                mGoodsSpecificationData.getResponse().getSkuData().getProductList();
        List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> mySpecList = mSpecGroupList.get(0).getSpecList();
        for (int i = 0; i < mySpecList.size(); i++) {
            if (mySpecList.get(i).isIfSelected()) {
                String key = mySpecList.get(i).getAttrId();
                if (key != null) {
                    for (int j = 0; j < productList.size(); j++) {
                        if (key.equals(productList.get(j).getKey())) {
                            double goodsQuantity = mySpecList.get(i).getGoodsQuantity();
                            JsonRootBean jsonRootBean = new JsonRootBean();
                            jsonRootBean.setProductId(productList.get(j).getProductId());
                            jsonRootBean.setQuantity(goodsQuantity);
                            addShoppingCartList.add(jsonRootBean);
                        }
                    }
                }
            }
        }
        return addShoppingCartList;
    }

    /**
     * Hides the button that does not fit the mode and colors the remaining one with color_Bar. In
     * add-to-cart mode its text is also set to white.
     */
    private void selectMode(Button addShoppingCart, Button immediatelyPurchase) {
        switch (mSelectedType) {
            case ADD_SHOPPING_CART:
                immediatelyPurchase.setVisibility(View.GONE);
                addShoppingCart.setBackgroundColor(mGoodsColorChoicesActivity.getResources().getColor(R.color.color_Bar));
                addShoppingCart.setTextColor(mGoodsColorChoicesActivity.getResources().getColor(R.color.white));
                break;
            case BUY_NOW:
                addShoppingCart.setVisibility(View.GONE);
                immediatelyPurchase.setBackgroundColor(mGoodsColorChoicesActivity.getResources().getColor(R.color.color_Bar));
                break;
        }
    }

    /**
     * Copies price, stock and MOQ from the SKU products onto matching specs and sets each matched
     * spec's attrAndUnit. A spec matches when "groupId:specId" equals the product key, e.g. group
     * 4 and spec 17 give "4:17". Every spec of every group is compared against every product.
     */
    private void processSpecificationData(ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specGroupList, GoodsInfoBean2.ResponseBean.SkuDataBean skuDataBean) {

        List<GoodsInfoBean2.ResponseBean.SkuDataBean.ProductListBean> productList = skuDataBean.getProductList();
        for (int i = 0; i < specGroupList.size(); i++) {
            for (int j = 0; j < specGroupList.get(i).getSpecList().size(); j++) {
                for (int k = 0; k < productList.size(); k++) {
                    if ((specGroupList.get(i).getGroupId() + ":" + specGroupList.get(i).getSpecList()
                            .get(j).getSpecId()).equals(productList.get(k).getKey())) {
                        String price = String.valueOf(productList.get(k).getPrice());
                        double priceNumber = Double.valueOf(price);
                        specGroupList.get(i).getSpecList().get(j).setPrice(priceNumber);
                        int stockNumber = productList.get(k).getStock();
                        specGroupList.get(i).getSpecList().get(j).setStock(stockNumber);
                        double moq = productList.get(k).getMoq();
                        specGroupList.get(i).getSpecList().get(j).setMoq(moq);
                        // For each matched spec, the label is rebuilt from the selected spec names
                        // of all groups, each followed by a semicolon, so every matched spec gets
                        // the same text. Example: selected specs Red and Large give Red;Large;.
                        StringBuilder specGroupListBuilder = new StringBuilder();
                        for (int l = 0; l < specGroupList.size(); l++) {
                            for (int m = 0; m < specGroupList.get(l).getSpecList().size(); m++) {
                                if (m < specGroupList.get(l).getSpecList().size()) {
                                    if (specGroupList.get(l).getSpecList().get(m).isIfSelected()) {
                                        specGroupListBuilder.append(specGroupList.get(l).getSpecList()
                                                .get(m).getSpecName() + ";");
                                    }
                                } else {
                                    if (specGroupList.get(l).getSpecList().get(m).isIfSelected()) {
                                        specGroupListBuilder.append(specGroupList.get(l).getSpecList()
                                                .get(m).getSpecName());
                                    }
                                }
                            }
                        }
                        String specGroupListName = specGroupListBuilder.toString();
                        specGroupList.get(i).getSpecList().get(j).setAttrAndUnit(specGroupListName);
                    }
                }
            }
        }
    }

    /**
     * Asks the server for cart totals of the current selection without adding anything to the
     * cart. Each selected spec of the first group in mSpecGroupList contributes its own productId
     * and quantity, not one looked up in the product list. Errors are ignored, so the previous
     * totals stay on screen.
     */
    private void totalize() {
        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
        ArrayList<JsonRootBean> postList = new ArrayList<>();
        for (int i = 0; i < mSpecGroupList.get(0).getSpecList().size(); i++) {
            if (mSpecGroupList.get(0).getSpecList().get(i).isIfSelected()) {
                JsonRootBean jsonRootBean = new JsonRootBean();
                int productId = mSpecGroupList.get(0).getSpecList().get(i).getProductId();
                double goods_quantity = mSpecGroupList.get(0).getSpecList().get(i).getGoodsQuantity();
                jsonRootBean.setProductId(productId);
                jsonRootBean.setQuantity(goods_quantity);
                postList.add(jsonRootBean);

            }
        }
        String json = mGson.toJson(postList);
        mApiSpecificationsService.cartBeforeAddEditQuantity(mGoodsColorChoicesActivity, loginThreeElements,
                json, new com.google.gson.reflect.TypeToken<SpecificationsNumberBean>() {
                },
                new HttpCallBack<SpecificationsNumberBean>() {
                    @Override
                    public void businessSuccess(SpecificationsNumberBean specificationsNumberBean) {
                        int totalKides = specificationsNumberBean.getResponse().getTotalKind();
                        double totalPrice = specificationsNumberBean.getResponse().getTotalPrice();
                        double totalQuantity = specificationsNumberBean.getResponse().getTotalQuantity();  //总数量
                        // The unit name appended to the quantity is that of the last relate item
                        // flagged selected, or nothing if none is flagged.
                        GoodsInfoBean2.ResponseBean.RelateDataBean relateDataBean = mGoodsSpecificationData.getResponse().getRelateData();
                        int size = relateDataBean.getRelateItems().size();
                        String relateName = "";
                        for (int i = 0; i < size; i++) {
                            if (relateDataBean.getRelateItems().get(i).isIsSelected()) {
                                relateName = relateDataBean.getRelateItems().get(i).getRelateName();
                            }
                        }
                        // These views come from the purchase popup, so the popup must have been
                        // built before any totalize call reaches this point.
                        mGoodsQuantity.setText(totalQuantity + relateName);
                        mAmount.setText(String.valueOf(NumericalValueUtil.getReservedValue(totalPrice)));
                        mKind.setText("共有" + totalKides + "种类");
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)    //获取规格参数
    public void getSpecificationsRefashEvent(SpecificationsRefashEvent event) {
        // Replaces the working spec groups with those carried by the event and mirrors them into
        // the loaded data before recomputing the totals.
        mSpecGroupList = event.getSpecGroupListBeans();
        mGoodsSpecificationData.getResponse().setSpecGroupList(mSpecGroupList);
        totalize();
    }

    public void modifySpecificationParameters(ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specGroupListBeans) {
        // Updates only the loaded data; mSpecGroupList and the totals are left as they are.
        mGoodsSpecificationData.getResponse().setSpecGroupList(specGroupListBeans);
    }

    public void getSpecifications(ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specificationList) {
        // totalize reads mSpecGroupList, so these totals follow this list only when both refer to
        // the same groups.
        mGoodsSpecificationData.getResponse().setSpecGroupList(specificationList);
        totalize();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getSpecificationsEvent(SpecificationsEvent event) {  //获取规格数据
        // Same handling as getSpecificationsRefashEvent, for the other event type.
        mSpecGroupList = event.getSpecGroupListBeans();
        mGoodsSpecificationData.getResponse().setSpecGroupList(mSpecGroupList);
        totalize();
    }

    /**
     * Shared tail of the unit button cases. It highlights the chosen slot, sets the goods id from
     * the relate item at position, hides the stock and MOQ lines, clears the color selection, and
     * resets the quantity to 1 and the color label before reloading. The button argument is not
     * read; position alone picks the slot.
     */
    private void unitCheck(Button unitOne, int position) {
        showProgressDialog();
        setTabSelected(unitList.get(position), unitCheckList.get(position));
        mGoodsId = mGoodsSpecificationData
                .getResponse().getRelateData().getRelateItems().get(position).getGoodsId();
        mInventory.setVisibility(View.GONE);
        mClapAmount.setVisibility(View.GONE);
        if (mColorIdList != null)
            mColorIdList.clear();
        mVolumeView.setValue(1);
        mEvaluationNumber.setText("(全部色系)");
        againRequest2();
    }

    /*加入购物车*/
    private void addShoppingCart() {
        if (mClapAmount.getVisibility() == View.GONE) {
            ToastUtil.show("请选择规格参数");
        } else {
            if (mVolumeView.getValue() < mMoqNumber) {
                ToastUtil.show("必须大于起售量");
            } else {
                showProgressDialog();
                APIShoppingCartModelmpl mAPIShoppingCartModelmpl = new APIShoppingCartModelmpl();
                Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
                loginThreeElements.put("productId", String.valueOf(
                        mGoodsSpecificationData
                                .getResponse().getSkuData().getProductList().get(mSpecificationSelectPosition).getProductId()));
                loginThreeElements.put("quantity", String.valueOf(mVolumeView.getValue()));
                mAPIShoppingCartModelmpl.goodsAddShoppingCart(mGoodsColorChoicesActivity, loginThreeElements, new com.google.gson.reflect.TypeToken<GoodsAddShoppingCartBean>() {
                        },
                        new HttpCallBack<GoodsAddShoppingCartBean>() {
                            @Override
                            public void businessSuccess(GoodsAddShoppingCartBean data) {
                                dismissProgressDialog();
                                ToastUtils.show(mGoodsColorChoicesActivity, "已成功加入购物车");
                            }

                            @Override
                            public void businessError(ErrorBean errorBean) {
                                ToastUtil.show(errorBean.getMsg());
                            }
                        });
            }
        }
    }

    /*通过goodsId获取商品详情*/
    private void againRequest2() {
        APIGoodsDetailsModelmpl2 apiGoodsDetailsModelmpl2 = new APIGoodsDetailsModelmpl2();
        MapUtils mapUtils = new MapUtils();
        mapUtils.putParameter("goodsId", String.valueOf(mGoodsId));
        mapUtils.putParameter("deviceType", "android");

        apiGoodsDetailsModelmpl2.getGoodsData(mGoodsColorChoicesActivity,
                new com.google.gson.reflect.TypeToken<GoodsInfoBean2>() {
                },
                mapUtils, new HttpCallBack<GoodsInfoBean2>() {
                    @Override
                    public void businessSuccess(GoodsInfoBean2 data) {
                        String resultCode = data.getResponse().getResultCode();
                        if (resultCode.equals(Constants.SUCCESSCODE)) {
                            mGoodsSpecificationData = data;
                            if (mSpecGroupList != null) {
                                mGoodsSpecificationData.getResponse().setSpecGroupList(mSpecGroupList);
                            }
                            getGoodsData();
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                }
                            }, 1000);
                            ToastUtil.show(data.getReturnMsg());
                        }
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                            }
                        }, 1000);
                        ToastUtil.show(errorBean.getMsg());
                    }
                });
    }

    //颜色筛选
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getUpdateSpecificationEvent(UpdateSpecificationEvent updateSpecificationEvent) {

        // Applies a color filter chosen in the popup. A color string of exactly () means no color
        // was chosen, so the all-colors label is shown. The event's selection becomes mColorIdList
        // and drives the matching below.
        String colorStr = updateSpecificationEvent.getColorStr();
        mSelectedList = updateSpecificationEvent.getColorSelectedList();
        if (colorStr.equals("()")) {
            mEvaluationNumber.setText("(全部色号)");
        } else {
            mEvaluationNumber.setText(colorStr);
        }
        mColorIdList = updateSpecificationEvent.getColorSrceenIdList();
        List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> specificationDataList;
        // mOriginalSpecLists holds the full, unfiltered spec list of the first group. It is
        // taken on each load and captured here only if that gave none. Otherwise it is written back first, so each
        // filter starts from every spec and specs hidden by an earlier filter can show again. Both
        // lists hold the same spec objects, so the ifShow flags set below also land in the
        // snapshot.
        if (mOriginalSpecLists.size() == 0) {
            mOriginalSpecLists.clear();
            List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> specList = mGoodsSpecificationData.getResponse().getSpecGroupList().get(0).getSpecList();
            mOriginalSpecLists.addAll(specList);
            specificationDataList = specList;
        } else {
            mGoodsSpecificationData.getResponse().getSpecGroupList().get(0).setSpecList(mOriginalSpecLists);
            specificationDataList = mOriginalSpecLists;
        }

        // Every spec is hidden first; a spec is then shown when any of its color ids equals the id
        // of a selected color button. Example: with color 5 selected, a spec with ids 3 and 5 is
        // shown and one with only 7 stays hidden. With no color selected, every spec stays hidden.
        for (int i = 0; i < specificationDataList.size(); i++) {
            specificationDataList.get(i).setIfShow(false);
        }
        for (int i = 0; i < mColorIdList.size(); i++) {
            for (int j = 0; j < specificationDataList.size(); j++) {
                for (int k = 0; k < specificationDataList.get(j).getSpecColorIds().size(); k++) {
                    if (mColorIdList.get(i).isIfSelected()) {
                        if (mColorIdList.get(i).getColorId() == specificationDataList.get(j).getSpecColorIds().get(k)) {
                            specificationDataList.get(j).setIfShow(true);
                        }
                    }
                }
            }
        }
        // Filtering clears each spec's selection and focus, so any choice made before the filter
        // is dropped.
        for (int i = 0; i < mGoodsSpecificationData.getResponse().getSpecGroupList().get(0).getSpecList().size(); i++) {
            mGoodsSpecificationData.getResponse().getSpecGroupList().get(0).getSpecList().get(i).setIfSelected(false);
            mGoodsSpecificationData.getResponse().getSpecGroupList().get(0).getSpecList().get(i).setIfFocus(false);
        }
        // The filtered list is set back, and the adapter is created or refreshed the same way as
        // after a load.
        mGoodsSpecificationData.getResponse().getSpecGroupList().get(0).setSpecList(specificationDataList);
        if (adapter == null) {
            adapter = new GoodsAttrListAdapter3(mGoodsColorChoicesActivity);
            adapter.setData(mGoodsSpecificationData);
            mColorGrid.setAdapter(adapter);
        } else {
            adapter.setData(mGoodsSpecificationData);
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    protected void keyDown() {
        goodsParameterSynchronization();
    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    public void onValueChange(double value) {

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getRefreshGoodsParameterEvent(RefreshGoodsParameterEvent refreshGoodsParameterEvent) {
        refreshGoodsParameter = refreshGoodsParameterEvent.getmRefreshGoodsParameter();
        boolean isIfclicked = refreshGoodsParameter.getIsIfclicked();
        if (isIfclicked) {
            switchStateUnit = refreshGoodsParameter.getUnit();
            mUnits.setText("/" + switchStateUnit);
            mInventory.setText("库存" + refreshGoodsParameter.getStock() + switchStateUnit);
            mMoqNumber = refreshGoodsParameter.getMoq();
            mVolumeView.setValue(mMoqNumber);
            mClapAmount.setText("商品起售量必须≥" + mMoqNumber + switchStateUnit);
            mInventory.setVisibility(View.VISIBLE);
            mClapAmount.setVisibility(View.VISIBLE);
            mIsIfclicked = refreshGoodsParameter.getIsIfclicked();
        } else {
            for (int i = 0; i < mRelateItems.size(); i++) {
                if (mGoodsSpecificationData.getResponse().getGoods().getGoodsId() == mRelateItems.get(i).getGoodsId()) {
                    mRelateName = mRelateItems.get(i).getRelateName();
                    mUnits.setText("/" + mRelateName);
                }
            }
            mInventory.setVisibility(View.GONE);
            mClapAmount.setVisibility(View.GONE);
            mIsIfclicked = refreshGoodsParameter.getIsIfclicked();
            mVolumeView.setValue(1);
        }
        mStock = refreshGoodsParameter.getStock();
        mSpecificationSelectPosition = refreshGoodsParameter.getPosition();
        mSpecGroupList = refreshGoodsParameter.getSpecGroupList();
        mMoq = refreshGoodsParameter.getMoq();
    }

    /**
     * Packs the screen's current state into a GoodsParameterSynchronizationBean and posts it as an
     * AgainRequestEvent together with the goods id and data. It reads mRelateItems, so a load must
     * have finished first. The unit text is that of the button whose index matches the loaded
     * goods among the relate items.
     */
    private void goodsParameterSynchronization() {  // 跟新商品参数   通过价格/规格/单位字段
        GoodsInfoBean2.ResponseBean.SkuDataBean skuDataBean = mGoodsSpecificationData.getResponse().getSkuData();

        goodsParameterSynchronization = new GoodsParameterSynchronizationBean();
        goodsParameterSynchronization.setIfclicked(mIsIfclicked);
        for (int i = 0; i < mRelateItems.size(); i++) {
            if (mGoodsSpecificationData.getResponse().getGoods().getGoodsId() == mRelateItems.get(i).getGoodsId()) {
                goodsParameterSynchronization.setUnit(unitList.get(i).getText().toString());
            }
        }

        // When spec groups are present, SKU values and labels are merged into them again; when
        // there are none, the placeholder asking to choose a spec is set.
        if (mSpecGroupList == null || mSpecGroupList.size() == 0) {
            goodsParameterSynchronization.setAttrAndUnit("请选择规格");
        } else {
            mGoodsSpecificationData.getResponse().setSpecGroupList(mSpecGroupList);
            processSpecificationData(mSpecGroupList, skuDataBean);
        }
        goodsParameterSynchronization.setUnitPosition(unitNumber);
        String startingPrice = mTvPrice.getText().toString().trim();
        goodsParameterSynchronization.setPrice(startingPrice);
        if (mSpecGroupList != null) {
            // The spec text is taken from the unit label and split on the full-width colon:
            // exactly two parts give the second part, anything else the first. Example: a label
            // without that colon, such as /kg, is kept whole. This overwrites any text set above
            // whenever mSpecGroupList is non-null.
            String attrAndUnit = mUnits.getText().toString();  //获取全部规格字段
            String[] split = attrAndUnit.split("：");
            String newAttrAndUnit = "";
            if (split.length != 2) {
                newAttrAndUnit = split[0];
            } else {
                newAttrAndUnit = split[1];
            }
            if (newAttrAndUnit == null) {
                goodsParameterSynchronization.setAttrAndUnit("请选择规格");
            } else {
                goodsParameterSynchronization.setAttrAndUnit(newAttrAndUnit);
            }
        } else {
            goodsParameterSynchronization.setAttrAndUnit("请选择规格");
        }
        goodsParameterSynchronization.setmMoq(mMoq);
        goodsParameterSynchronization.setmStock(mStock);
        if (refreshGoodsParameter != null) {
            goodsParameterSynchronization.setImagePath(refreshGoodsParameter.getImagePath());
        }
        // A hidden MOQ line means no spec is chosen, which is reported as position -1.
        if (mClapAmount.getVisibility() == View.GONE) {
            goodsParameterSynchronization.setmSpecificationSelectPosition(-1);
        } else {
            goodsParameterSynchronization.setmSpecificationSelectPosition(mSpecificationSelectPosition);
        }
        goodsParameterSynchronization.setIfFirstInto(ifFirstInto);
        // The full, unfiltered spec list is put back into the first group before posting, so the
        // receiver gets the unfiltered list rather than a color-filtered one.
        mGoodsSpecificationData.getResponse().getSpecGroupList().get(0).setSpecList(mOriginalSpecLists);
        EventBus.getDefault().post(new AgainRequestEvent(mGoodsId, goodsParameterSynchronization, mGoodsSpecificationData));
    }

    @Override
    public boolean isActivitySlideBack() {
        goodsParameterSynchronization();
        finishActivity();
        return true;
    }

    @Override
    public void onBackPressed() {
        goodsParameterSynchronization();
        finishActivity();
    }

    @Override
    public void onKeyBoardShow() {

    }

    @Override
    public void onKeyBoardHidden() {
        Log.v("ColorChoices", "键盘隐藏");
        if (isFirst) {
            totalize();
        }
        isFirst = true;
    }

    @Override
    public void onItemClick(Object o, int position) {
    }

    /**
     * Sets the alpha of the whole window, where 1f is fully opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Restores full window alpha half a second after a popup closes.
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
     * Keeps only one unit button selected: all are reset before the given button is selected and
     * its check mark shown.
     */
    private void setTabSelected(View select, View check) {
        resetTabSelected();
        select.setSelected(true);
        check.setVisibility(View.VISIBLE);
    }

    private void resetTabSelected() {
        mUnitOne.setSelected(false);
        mUnitTwo.setSelected(false);
        mUnitThree.setSelected(false);
        mUnitOneCheck.setVisibility(View.GONE);
        mUnitTwoCheck.setVisibility(View.GONE);
        mUnitThreeCheck.setVisibility(View.GONE);
    }

    @Override
    protected void OnActivityDestroy() {

    }
}
