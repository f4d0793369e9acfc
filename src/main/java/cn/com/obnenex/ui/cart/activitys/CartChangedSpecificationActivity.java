/*
 * Lets the user change the specification of one cart item and then saves it back to the cart.
 * initView reads the attr id, goods id and cart item id from the intent, and getData sends the
 * first goods-details request. Each successful response goes through getGoodsData, which fills the
 * price range, the stock and minimum-order text, the unit buttons and the color filter, then
 * rebuilds the spec list adapter. Unit buttons switch to a related goods id and request again.
 * Event-bus handlers update the display and keep the chosen product position, which the purchase
 * button sends to the cart-edit request.
 */
package cn.com.obnenex.ui.cart.activitys;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.PreferenceUtil;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.app.App;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.LocalBean.ColorButton;
import cn.com.obnenex.bean.LocalBean.ColorSelectedList;
import cn.com.obnenex.bean.LocalBean.GoodsParameterSynchronizationBean;
import cn.com.obnenex.bean.LocalBean.RefreshGoodsParameterBean;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.CartEditItemBean;
import cn.com.obnenex.bean.Responses.CartListBean;
import cn.com.obnenex.bean.Responses.ColorData;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.GoodsInfoBean2;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APICartServiceModelmpl;
import cn.com.obnenex.data.remove.APIGoodsDetailsModelmpl2;
import cn.com.obnenex.event.RefreshGoodsParameterEvent;
import cn.com.obnenex.event.UpdateSpecificationEvent;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.MapUtils;
import cn.com.obnenex.ui.cart.adapters.CartGoodsAttrListAdapter;
import cn.com.obnenex.view.PricePopup;
import cn.com.obnenex.view.RoundedImageView;
import cn.com.obnenex.view.ToolBars.GoodsColorChoicesToolBar;
import cn.com.obnenex.view.VolumeView;
import cn.com.obnenex.view.buttonWidget.FlowTagLayout;

import com.bigkoo.alertview.OnItemClickListener;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * @des 修改规格界面
 */

public class CartChangedSpecificationActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {
    /**
     * Anchor view below which the color filter popup drops down.
     */
    private ImageView mPosition;
    //外部颜色的选择状态
    private List<ColorButton> mSelectedList;
    //内部颜色的选择状态
    private ArrayList<ColorSelectedList> mColorIdList;
    private PricePopup mPricePopup;
    /**
     * Static, so every instance of this screen shares it; removeDuplicate rebuilds it and the
     * popup receives it.
     */
    private static final ArrayList<ColorButton> mColorSrceenIdList = new ArrayList<>();

    /**
     * Set to false when the first spec of the first group has no color ids.
     */
    private boolean mColorHide = true;
    private String mChangeUnit;
    /**
     * Product whose key contains mAttrId; on the first load it supplies the stock and
     * minimum-order values.
     */
    private GoodsInfoBean2.ResponseBean.SkuDataBean.ProductListBean mProductList;
    private RefreshGoodsParameterBean refreshGoodsParameter;
    /**
     * Read only by the later-load branch of getGoodsData; while it is null the stock and
     * minimum-order lines stay hidden.
     */
    private GoodsParameterSynchronizationBean mGoodsParameterSynchronization;
    private GoodsParameterSynchronizationBean goodsParameterSynchronization;
    private String attrItem;
    private String mRelateName;
    private RelativeLayout mExit;
    private RCRelativeLayout mScreenButton;
    private Button mAddShoppingCart;
    private Button mImmediatelyPurchase;
    /**
     * Filled and sorted ascending by setPrice, so index 0 is the lowest price and the last index
     * is the highest.
     */
    private final List<Double> priceList = new ArrayList<>();
    private final List<Double> markerPriceList = new ArrayList<>();
    /**
     * Holds the unit buttons in relate-item order, so index i of the relate items maps to
     * unitList.get(i).
     */
    private final List<Button> unitList = new ArrayList<>();
    private ListView mColorGrid;
    /**
     * Relate-item indexes used by the unit buttons: mUnitOne uses index 2, mUnitTwo index 1 and
     * mUnitThree index 0, the same order as unitList.
     */
    private static final int UNITONE = 2;
    private static final int UNITTWO = 1;
    private static final int UNITTHREE = 0;
    private RoundedImageView mChoicesImage;
    private VolumeView mVolumeView;
    private FlowTagLayout mGrid;
    private TextView mClapAmount, mEvaluationNumber, mUnits, mInventory, mTvPrice;
    private RelativeLayout mColorSrceen;
    private Button mUnitOne, mUnitTwo, mUnitThree;
    //初始数据
    private GoodsInfoBean2 mGoodsSpecificationData;
    /**
     * Either one price or "min～max"; the refresh event puts it back when no spec is clicked.
     */
    private String mPrice;
    private double mMoqNumber;
    private String switchStateUnit;
    /**
     * Lets the anonymous callbacks reach this activity.
     */
    private CartChangedSpecificationActivity mActivity;
    private int mProductId;
    private boolean mIsIfclicked = false;
    private GoodsColorChoicesToolBar goodsColorChoicesToolBar;
    private int mStock;
    /**
     * Spec groups carried by the last refresh event; when non-null they replace the groups in the
     * next response, so the selection survives a request again; unit buttons reset it to null.
     */
    private ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> mSpecGroupList;
    private double mMoq;
    private List<ColorData.ResponseBean.ResultListBean> mSpecificationsColorList;
    private final List<Integer> specColorIdsList = new ArrayList<>();
    private final List<String> colorNameList = new ArrayList<>();
    private CartGoodsAttrListAdapter adapter;
    private Gson mGson;
    private List<ColorData.ResponseBean.ResultListBean> resultList;
    private String mAttrId;
    private long mGoodsId;
    private List<GoodsInfoBean2.ResponseBean.RelateDataBean.RelateItemsBean> mRelateItems;
    private List<GoodsInfoBean2.ResponseBean.RelateDataBean.RelateItemsBean> mRelateItemsList;
    private CartListBean.ResponseBean.ResultListBean mShoppingCartBean;
    /**
     * Color ids gathered from every spec of the first group; removeDuplicate empties it and
     * refills it without duplicates.
     */
    private final ArrayList<Integer> newList = new ArrayList<>();
    /**
     * Index of the selected relate item, or -1 until one is found.
     */
    private int unitNumber = -1;
    /**
     * Index into the current product list that the purchase request sends; it stays 0 until a
     * refresh event sets it.
     */
    private int mSpecificationSelectPosition;
    /**
     * Stays true until a unit button is pressed; while true, each load marks the spec matching
     * mAttrId as selected again.
     */
    private boolean isFirst = true;
    /**
     * Picks the first-load branch of getGoodsData once, then is cleared.
     */
    private boolean isFirstnIto = true;
    /**
     * -1 when the intent has no cartItemId extra.
     */
    private int mCartItemId;

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.cart_goods_color_choices_layout;
    }

    @Override
    protected void setNetworkChanged(int type) {

    }

    @Override
    protected void OnActivityDestroy() {
    }

    @Override
    protected void keyDown() {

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
    protected int setStatusBarColor() {
        return R.color.goods_details_color;
    }

    /**
     * Closes the screen each time it is queried, then returns true.
     */
    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    @Override
    protected void initView() {
        mActivity = this;
        Intent intent = getIntent();
        mAttrId = intent.getStringExtra("attrId");
        // Read as an int extra and widened to long; -1 when absent, and the first request sends
        // that value.
        mGoodsId = intent.getIntExtra("goodsId", -1);
        mCartItemId = intent.getIntExtra("cartItemId", -1);
        mPosition = ((ImageView) findViewById(R.id.position));
        //顶部bar
        View viewBar = findViewById(R.id.goods_color_choices_tool_bar);
        mExit = ((RelativeLayout) viewBar.findViewById(R.id.goods_color_choices_back_task));
        goodsColorChoicesToolBar =((GoodsColorChoicesToolBar) findViewById(R.id.goods_color_choices_tool_bar));
        mScreenButton = ((RCRelativeLayout) findViewById(R.id.screen_button));
        //指定产品的颜色图片
        mChoicesImage = ((RoundedImageView) findViewById(R.id.choices_image));
        mVolumeView = ((VolumeView) findViewById(R.id.volume));
        mTvPrice = ((TextView) findViewById(R.id.tv_price));
        mUnits = ((TextView) findViewById(R.id.units));
        mUnitOne = ((Button) findViewById(R.id.unit_one));
        mUnitTwo = ((Button) findViewById(R.id.unit_two));
        mUnitThree = ((Button) findViewById(R.id.unit_three));
        mInventory = ((TextView) findViewById(R.id.inventory));
        mClapAmount = ((TextView) findViewById(R.id.clap_to_the_amount));
        mColorGrid = ((ListView) findViewById(R.id.color_list_grid));
        mImmediatelyPurchase = ((Button) findViewById(R.id.immediately_purchase));
        mColorSrceen = ((RelativeLayout) findViewById(R.id.color_srceen));
        mEvaluationNumber = ((TextView) findViewById(R.id.evaluation_number));
        // Added in reverse so index 0 is mUnitThree and index 2 is mUnitOne, the same as the UNIT
        // constants.
        unitList.add(mUnitThree);
        unitList.add(mUnitTwo);
        unitList.add(mUnitOne);
    }

    @Override
    protected void getData() {
        // Gson must exist before getGoodsData parses the cached color JSON. The progress dialog is
        // closed at the end of getGoodsData, or one second after a failed request.
        mGson = new Gson();
        showProgressDialog();
        againRequest2();
    }

    /**
     * Runs after every successful goods response. The first call selects the product, spec and
     * unit that match the cart item. Later calls show values from the sync bean or hide the stock
     * lines. Both paths then set up the unit buttons, the color filter and a new adapter.
     */
    private void getGoodsData() {
        mEvaluationNumber.setText("(全部色系)");
        if (isFirstnIto) {
            setPrice();
            isFirstnIto = false;
            String image = mGoodsSpecificationData.getResponse().getGoods().getImage();
            // Takes the first product whose key contains mAttrId as a substring, e.g. attr id
            // "3:12" matches a key containing "3:12".
            for (int i1 = 0; i1 < mGoodsSpecificationData.getResponse().getSkuData().getProductList().size(); i1++) {
                if (mGoodsSpecificationData.getResponse().getSkuData().getProductList().get(i1).getKey().indexOf(mAttrId) != -1) {
                    mProductList = mGoodsSpecificationData.getResponse().getSkuData().getProductList().get(i1);
                    break;
                }
            }
            int size = mGoodsSpecificationData.getResponse().getRelateData().getRelateItems().size();
            String s = "";
            // Ends holding the name of the last selected relate item, or "" when none is selected.
            for (int i = 0; i < size; i++) {
                if (mGoodsSpecificationData.getResponse().getRelateData().getRelateItems().get(i).isIsSelected()) {
                    s = mGoodsSpecificationData.getResponse().getRelateData().getRelateItems().get(i).getRelateName();
                }
            }
            for (int i = 0; i < mGoodsSpecificationData.getResponse().getSpecGroupList().size(); i++) {
                for (int i1 = 0; i1 < mGoodsSpecificationData.getResponse().getSpecGroupList().get(i).getSpecList().size(); i1++) {
                    if (mGoodsSpecificationData.getResponse().getSpecGroupList().get(i).getSpecList().get(i1).isIfSelected()) {
                        GlideImageManager.loadRoundImageViewLoding(this, mGoodsSpecificationData.getResponse().getSpecGroupList().get(i).getSpecList().get(i1).getThumbnail(), mChoicesImage, 0, R.mipmap.error_image);
                    }
                }
            }
            // Builds "groupId:specId" for each spec, e.g. group 3 and spec 12 give "3:12", and
            // selects the spec equal to mAttrId.
            for (int i = 0; i < mGoodsSpecificationData.getResponse().getSpecGroupList().size(); i++) {
                for (int i1 = 0; i1 < mGoodsSpecificationData.getResponse().getSpecGroupList().get(i).getSpecList().size(); i1++) {
                    String splice = mGoodsSpecificationData.getResponse().getSpecGroupList().get(i).getGroupId() + ":" + mGoodsSpecificationData.getResponse().getSpecGroupList().get(i).getSpecList().get(i1).getSpecId();
                    if (mAttrId.equals(splice)) {
                        mGoodsSpecificationData.getResponse().getSpecGroupList().get(i).getSpecList().get(i1).setIfSelected(true);
                    }
                }
            }
            // attrItem becomes "groupName:specName" of the last selected spec in the loop order.
            for (int i = 0; i < mGoodsSpecificationData.getResponse().getSpecGroupList().size(); i++) {
                for (int i1 = 0; i1 < mGoodsSpecificationData.getResponse().getSpecGroupList().get(i).getSpecList().size(); i1++) {
                    if (mGoodsSpecificationData.getResponse().getSpecGroupList().get(i).getSpecList().get(i1).isIfSelected()) {
                        attrItem = mGoodsSpecificationData.getResponse().getSpecGroupList().get(i).getGroupName() + ":" + mGoodsSpecificationData.getResponse().getSpecGroupList().get(i).getSpecList().get(i1).getSpecName();
                    }
                }
            }
            int size1 = mGoodsSpecificationData.getResponse().getRelateData().getRelateItems().size();
            // Shows one button per relate item; the relate-item count must not exceed three, the
            // size of unitList. switchStateUnit ends as the name of the final item.
            for (int i = 0; i < size1; i++) {
                unitList.get(i).setVisibility(View.VISIBLE);
                if (mGoodsSpecificationData.getResponse().getRelateData().getRelateItems().get(i).isIsSelected()) {
                    setTabSelected(unitList.get(i));
                    unitNumber = i;
                }
                switchStateUnit = mGoodsSpecificationData.getResponse().getRelateData().getRelateItems().get(i).getRelateName();
            }
            // Label text such as "Size:L ;Box", built from the selected spec and the selected
            // relate name.
            String s2 = attrItem + " ;" + s;
            GlideImageManager.loadRoundImageViewLoding(this, image, mChoicesImage, 0, R.mipmap.error_image);
            mUnits.setText("已选：" + s2);
            mInventory.setText("库存" + mProductList.getStock() + switchStateUnit);
            mMoqNumber = mProductList.getMoq();
            mClapAmount.setText("商品起售量必须v1≥" + mMoqNumber + switchStateUnit);
            mInventory.setVisibility(View.VISIBLE);
            mClapAmount.setVisibility(View.VISIBLE);
        } else {
            GlideImageManager.loadRoundImageViewLoding(this, mGoodsSpecificationData.getResponse().getGoods().getImage(), mChoicesImage, 0, R.mipmap.error_image);
            setPrice();
            if (mGoodsParameterSynchronization != null) {
                mTvPrice.setText(mGoodsParameterSynchronization.getPrice());
                mUnits.setText(mGoodsParameterSynchronization.getAttrAndUnit());
                mInventory.setText("库存" + mGoodsParameterSynchronization.getmStock() + mGoodsParameterSynchronization.getUnit());
                mClapAmount.setText("商品起售量必须v1≥" + mGoodsParameterSynchronization.getmMoq() + mGoodsParameterSynchronization.getUnit());
                // When the sync bean reports zero stock and zero minimum order, both lines are
                // hidden instead of showing zeros.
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
            // With no sync data, the label shows the relate name of the item whose goods id equals
            // the loaded goods id.
            if (mGoodsParameterSynchronization == null) {
                for (int i1 = 0; i1 < mRelateItems.size(); i1++) {
                    if (mGoodsSpecificationData.getResponse().getGoods().getGoodsId() == mRelateItems.get(i1).getGoodsId()) {
                        mRelateName = mRelateItems.get(i1).getRelateName();
                        mUnits.setText("已选：" + mRelateName);
                    }
                }
            }
        }
        // Runs on every load: sets each button's text, highlights the selected relate item and
        // records its index.
        int size = mGoodsSpecificationData.getResponse().getRelateData().getRelateItems().size();
        for (int i = 0; i < size; i++) {
            unitList.get(i).setVisibility(View.VISIBLE);
            if (mGoodsSpecificationData.getResponse().getRelateData().getRelateItems().get(i).isIsSelected()) {
                setTabSelected(unitList.get(i));
                unitNumber = i;
            }
            unitList.get(i).setText(mGoodsSpecificationData.getResponse().getRelateData().getRelateItems().get(i).getRelateName());
        }
        mGoodsId = mGoodsSpecificationData.getResponse().getGoods().getGoodsId();
        // Color data comes from JSON cached in preferences under this key, not from the response;
        // a missing or malformed value makes the next lines fail.
        String mString = PreferenceUtil.getString(App.getInstance(), "colorDataResponseClass");
        Type type1 = new TypeToken<ResponseClass<ColorData>>() {
        }.getType();
        ResponseClass rc = mGson.fromJson(mString, type1);
        mSpecificationsColorList = ((ColorData) rc.getResponse()).getResponse().getResultList();
        // Decides whether the color filter is shown and rebuilds mColorSrceenIdList.
        colorInfo(rc);
        if (isFirst) {
            for (int i = 0; i < mGoodsSpecificationData.getResponse().getSpecGroupList().size(); i++) {
                for (int i1 = 0; i1 < mGoodsSpecificationData.getResponse().getSpecGroupList().get(i).getSpecList().size(); i1++) {
                    String splice = mGoodsSpecificationData.getResponse().getSpecGroupList().get(i).getGroupId() + ":" + mGoodsSpecificationData.getResponse().getSpecGroupList().get(i).getSpecList().get(i1).getSpecId();
                    if (mAttrId.equals(splice)) {
                        mGoodsSpecificationData.getResponse().getSpecGroupList().get(i).getSpecList().get(i1).setIfSelected(true);
                    }
                }
            }
        }
        // A new adapter each load, so it sees the spec selection flags changed above.
        adapter = new CartGoodsAttrListAdapter(this, mGoodsSpecificationData);
        mColorGrid.setAdapter(adapter);
        dismissProgressDialog();
    }

    /**
     * Checks the color ids of the first spec in the first group; null or empty hides the filter
     * and returns. Otherwise it gathers the ids of every spec in that group, and each of those
     * specs must have a non-null id list.
     */
    private void colorInfo(ResponseClass<ColorData> rc) {
        newList.clear();
        List<ColorData.ResponseBean.ResultListBean> resultList = rc.getResponse().getResponse().getResultList();
        List<Integer> specColorIds = mGoodsSpecificationData.getResponse().getSpecGroupList().get(0).getSpecList().get(0).getSpecColorIds();
        List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> specList = mGoodsSpecificationData.getResponse().getSpecGroupList().get(0).getSpecList();
        if (specColorIds == null) {
            mColorSrceen.setVisibility(View.GONE);
            mColorHide = false;
            return;
        } else if (specColorIds.size() == 0) {
            mColorSrceen.setVisibility(View.GONE);
            mColorHide = false;
            return;
        } else {
            mColorSrceen.setVisibility(View.VISIBLE);

        }
        for (int i1 = 0; i1 < specList.size(); i1++) {
            for (int i = 0; i < specList.get(i1).getSpecColorIds().size(); i++) {
                Integer specColorId = specList.get(i1).getSpecColorIds().get(i);
                newList.add(specColorId);
            }
        }
        // The return value is not used; the call is made for its effect on mColorSrceenIdList.
        removeDuplicate(newList);
    }

    /**
     * Removes duplicates through a HashSet and refills the list in HashSet order, not input order.
     * It then builds one unselected ColorButton per id in the shared static list; e.g. [5,3,5,7]
     * gives three buttons.
     */
    @SuppressWarnings({"unchecked", "AlibabaUndefineMagicConstant"})
    private static List removeDuplicate(ArrayList<Integer> list) {
        mColorSrceenIdList.clear();
        HashSet h = new HashSet<Integer>(list);
        list.clear();
        list.addAll(h);
        for (int i = 0; i < list.size(); i++) {
            ColorButton mColorButton = new ColorButton();
            mColorButton.setSelected(false);
            mColorButton.setmColorSrceenId(list.get(i));
            mColorSrceenIdList.add(mColorButton);
        }
        return mColorSrceenIdList;
    }

    /**
     * Price range over all products of the loaded goods. Prices 12.5, 9.0, 12.5 sort to [9.0,
     * 12.5, 12.5] and show "9.0～12.5"; if all are 9.0 it shows "9.0". An empty product list throws
     * IndexOutOfBoundsException at get(0).
     */
    private void setPrice() {
        List<GoodsInfoBean2.ResponseBean.SkuDataBean.ProductListBean> productList = mGoodsSpecificationData.getResponse().getSkuData().getProductList();
        // 只统计当前商品的价格区间
        priceList.clear();
        markerPriceList.clear();
        for (int i = 0; i < productList.size(); i++) {
            priceList.add(productList.get(i).getPrice());
            markerPriceList.add(productList.get(i).getMarkerPrice());
        }
        Collections.sort(priceList);
        Collections.sort(markerPriceList);
        int size = priceList.size() - 1;
        // Ends are compared as strings, so 9.0 and 9.0 count as equal.
        if (String.valueOf(priceList.get(0)).equals(String.valueOf(priceList.get(size)))) {
            mPrice = String.valueOf(priceList.get(0));
            mTvPrice.setText(mPrice);
        } else {
            mPrice = priceList.get(0) + "～" + priceList.get(size);
            mTvPrice.setText(mPrice);
        }
    }

    @Override
    protected void setListener() {
        mExit.setOnClickListener(this);
        mScreenButton.setOnClickListener(this);
        mUnitOne.setOnClickListener(this);
        mUnitTwo.setOnClickListener(this);
        mUnitThree.setOnClickListener(this);
        mImmediatelyPurchase.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_color_choices_back_task:
                finishActivity();
                break;

            case R.id.screen_button:
                // The popup gets the full color list, the deduplicated filter ids and the current
                // selection; when it closes, the window alpha is set back to opaque.
                mPricePopup = new PricePopup(this, mSpecificationsColorList, mColorSrceenIdList, mColorIdList);
                mPricePopup.showAsDropDown(mPosition);
                mPricePopup.setOnDismissListener(new popupDismissListener());
                break;
            // Each unit button clears the selection in every group and drops the saved spec
            // groups, so the new response's own groups are used. It then takes the goods id at a
            // fixed relate index; that index must exist in the relate list.
            case R.id.unit_one:
                isFirst = false;
                for (int i1 = 0; i1 < mGoodsSpecificationData.getResponse().getSpecGroupList().size(); i1++) {
                    for (int i = 0; i < mGoodsSpecificationData.getResponse().getSpecGroupList().get(i1).getSpecList().size(); i++) {
                        mGoodsSpecificationData.getResponse().getSpecGroupList().get(i1).getSpecList().get(i).setIfSelected(false);
                    }
                }
                mSpecGroupList = null;
                mGoodsId = mGoodsSpecificationData.getResponse().getRelateData().getRelateItems().get(UNITONE).getGoodsId();
                unitCheck(mUnitOne, UNITONE);
                break;
            case R.id.unit_two:
                isFirst = false;
                for (int i1 = 0; i1 < mGoodsSpecificationData.getResponse().getSpecGroupList().size(); i1++) {
                    for (int i = 0; i < mGoodsSpecificationData.getResponse().getSpecGroupList().get(i1).getSpecList().size(); i++) {
                        mGoodsSpecificationData.getResponse().getSpecGroupList().get(i1).getSpecList().get(i).setIfSelected(false);
                    }
                }
                mSpecGroupList = null;
                mGoodsId = mGoodsSpecificationData.getResponse().getRelateData().getRelateItems().get(UNITTWO).getGoodsId();
                unitCheck(mUnitTwo, UNITTWO);
                break;
            case R.id.unit_three:
                isFirst = false;
                for (int i1 = 0; i1 < mGoodsSpecificationData.getResponse().getSpecGroupList().size(); i1++) {
                    for (int i = 0; i < mGoodsSpecificationData.getResponse().getSpecGroupList().get(i1).getSpecList().size(); i++) {
                        mGoodsSpecificationData.getResponse().getSpecGroupList().get(i1).getSpecList().get(i).setIfSelected(false);
                    }
                }
                mSpecGroupList = null;
                mGoodsId = mGoodsSpecificationData.getResponse().getRelateData().getRelateItems().get(UNITTHREE).getGoodsId();
                unitCheck(mUnitThree, UNITTHREE);
                break;
            case R.id.immediately_purchase:
                immediatelyPurchase();
                break;
            default:
                break;
        }
    }

    /**
     * 立即购买
     */
    private void immediatelyPurchase() {
        // Sends the login parameters plus the cart item id and the product id at
        // mSpecificationSelectPosition. With no refresh event yet, that is the first product.
        // Success closes the screen; an error shows the server message and keeps it open.
        mActivity.showProgressDialog();
        APICartServiceModelmpl mApiCartServiceModelmpl = new APICartServiceModelmpl();
        LoginIdentification mLoginIdentification = new LoginIdentification();
        Map<String, String> loginThreeElements = mLoginIdentification.getLoginThreeElements();
        loginThreeElements.put("cartItemId", String.valueOf(mCartItemId));
        loginThreeElements.put("productId", String.valueOf(mGoodsSpecificationData.getResponse().getSkuData().getProductList().get(mSpecificationSelectPosition).getProductId()));
        mApiCartServiceModelmpl.memberCartEditItem(mActivity, loginThreeElements, new TypeToken<CartEditItemBean>() {
        }, new HttpCallBack<CartEditItemBean>() {
            @Override
            public void businessSuccess(CartEditItemBean bean) {
                mActivity.finishActivity();
                mActivity.dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean bean) {
                ToastUtil.show(bean.getMsg());
                mActivity.dismissProgressDialog();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getRefreshGoodsParameterEvent(RefreshGoodsParameterEvent mRefreshGoodsParameterEvent) {
        refreshGoodsParameter = mRefreshGoodsParameterEvent.getmRefreshGoodsParameter();
        if (refreshGoodsParameter.getIsIfclicked()) {
            mTvPrice.setText(refreshGoodsParameter.getPrice());
            String attrAndUnit = refreshGoodsParameter.getAttrAndUnit();
            mUnits.setText("已选：" + refreshGoodsParameter.getAttrAndUnit());
            switchStateUnit = refreshGoodsParameter.getUnit();
            mInventory.setText("库存" + refreshGoodsParameter.getStock() + switchStateUnit);
            mMoqNumber = refreshGoodsParameter.getMoq();
            mVolumeView.setVolume(mMoqNumber);
            mClapAmount.setText("商品起售量必须v1≥" + mMoqNumber + switchStateUnit);
            mInventory.setVisibility(View.VISIBLE);
            mClapAmount.setVisibility(View.VISIBLE);
            mIsIfclicked = refreshGoodsParameter.getIsIfclicked();
        } else {
            // Needs mRelateItems, which getGoodsData assigns only on loads after the first.
            for (int i1 = 0; i1 < mRelateItems.size(); i1++) {
                if (mGoodsSpecificationData.getResponse().getGoods().getGoodsId() == mRelateItems.get(i1).getGoodsId()) {
                    mRelateName = mRelateItems.get(i1).getRelateName();
                    mUnits.setText("已选：" + mRelateName);
                }
            }
            mTvPrice.setText(mPrice);
            mInventory.setVisibility(View.GONE);
            mClapAmount.setVisibility(View.GONE);
            mIsIfclicked = refreshGoodsParameter.getIsIfclicked();
            mVolumeView.setVolume(1.0);
        }
        mStock = refreshGoodsParameter.getStock();
        mSpecificationSelectPosition = refreshGoodsParameter.getPosition();
        // Kept so againRequest2 can put these groups into the next response.
        mSpecGroupList = refreshGoodsParameter.getSpecGroupList();
        mMoq = refreshGoodsParameter.getMoq();

    }

    /**
     * Highlights the pressed button and hides the stock lines. It then clears the color filter,
     * resets the quantity to 1.0 and the color label, and requests data for the new mGoodsId.
     */
    private void unitCheck(Button unitButton, int unitId) {
        showProgressDialog();
        setTabSelected(unitButton);
        mGoodsId = mGoodsSpecificationData.getResponse().getRelateData().getRelateItems().get(unitId).getGoodsId();
        mInventory.setVisibility(View.GONE);
        mClapAmount.setVisibility(View.GONE);
        if (mColorIdList != null) {
            mColorIdList.clear();
        }
        mVolumeView.setVolume(1.0);
        mEvaluationNumber.setText("(全部色系)");
        againRequest2();
    }

    /**
     * Requests goods details for mGoodsId. When the result code equals Constants.SUCCESSCODE, it
     * stores the bean, restores any saved spec groups and calls getGoodsData. Otherwise it shows a
     * toast and closes the progress dialog one second later.
     */
    private void againRequest2() {
        APIGoodsDetailsModelmpl2 mAPIGoodsDetailsModelmpl = new APIGoodsDetailsModelmpl2();
        MapUtils mapUtils = new MapUtils();
        mapUtils.putParameter("goodsId", String.valueOf(mGoodsId));
        mapUtils.putParameter("deviceType", "android");
        mAPIGoodsDetailsModelmpl.getGoodsData(mActivity, new TypeToken<GoodsInfoBean2>() {
        }, mapUtils, new HttpCallBack<GoodsInfoBean2>() {
            @Override
            public void businessSuccess(GoodsInfoBean2 bean) {
                if (bean.getResponse().getResultCode().equals(Constants.SUCCESSCODE)) {
                    mGoodsSpecificationData = bean;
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
        String colorStr = updateSpecificationEvent.getColorStr();
        mSelectedList = updateSpecificationEvent.getColorSelectedList();
        if (colorStr.equals("()")) {
            mEvaluationNumber.setText("(全部色号)");
        } else {
            mEvaluationNumber.setText(colorStr);
        }
        mColorIdList = updateSpecificationEvent.getColorSrceenIdList();
        List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> specList = mGoodsSpecificationData.getResponse().getSpecGroupList().get(0).getSpecList();
        for (int i = 0; i < specList.size(); i++) {
            specList.get(i).setIfShow(false);
        }
        // Every spec in the first group must have a non-null color id list, or this loop throws.
        for (int j = 0; j < mColorIdList.size(); j++) {
            for (int i = 0; i < specList.size(); i++) {
                for (int i1 = 0; i1 < specList.get(i).getSpecColorIds().size(); i1++) {
                    if (mColorIdList.get(j).isIfSelected()) {
                        if (mColorIdList.get(j).getColorId() == specList.get(i).getSpecColorIds().get(i1)) {
                            specList.get(i).setIfShow(true);
                        }

                    }
                }

            }
        }
        // Clears selection and focus in every group, so no earlier spec stays chosen after the
        // filter changes.
        for (int i1 = 0; i1 < mGoodsSpecificationData.getResponse().getSpecGroupList().size(); i1++) {
            for (int i = 0; i < mGoodsSpecificationData.getResponse().getSpecGroupList().get(i1).getSpecList().size(); i++) {
                mGoodsSpecificationData.getResponse().getSpecGroupList().get(i1).getSpecList().get(i).setIfSelected(false);
                mGoodsSpecificationData.getResponse().getSpecGroupList().get(i1).getSpecList().get(i).setIfFocus(false);
            }
        }
        mGoodsSpecificationData.getResponse().getSpecGroupList().get(0).setSpecList(specList);
        // A new adapter is set so the list redraws with the changed show flags.
        adapter = new CartGoodsAttrListAdapter(mActivity, mGoodsSpecificationData);
        mColorGrid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(Object o, int position) {
    }

    /**
     * Brings the window back to full opacity 500 ms after the color popup closes.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backgroundAlpha(1.0f);
                }
            }, 500);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param alpha
     */
    public void backgroundAlpha(float alpha) {
        // Window alpha runs from 0.0, fully transparent, to 1.0, fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 设置选中的tab
     */
    private void setTabSelected(View view) {
        // Clears all three unit buttons first, so at most one stays selected.
        resetTabSelected();

        view.setSelected(true);
    }

    /**
     * 重置，别的tab图标变灰
     */
    private void resetTabSelected() {

        // Only the three unit buttons are reset; other views keep their state.
        mUnitOne.setSelected(false);
        mUnitTwo.setSelected(false);
        mUnitThree.setSelected(false);
    }

}
