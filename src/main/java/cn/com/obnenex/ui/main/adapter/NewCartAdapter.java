/*
 * Binds each shopping-cart goods group to one list row and turns taps on that row into calls on a
 * caller-supplied CartItemInterface. Each bind shows an optional discount header and the group
 * check icon, which is on only when every child row is selected. It also shows an activity icon
 * inside a time window read from preferences, and up to three nested lists (whole-bolt stock,
 * loose-cut and product rows), each with a new child adapter that shares mGoodsList, the group
 * position and both callback interfaces. The discount button opens a bottom popup of offers from
 * organizeOfferList and sends the chosen one to the cart service. Set the data and both interfaces
 * before the list draws, because the click handlers call mCartItemInterface directly.
 */
package cn.com.obnenex.ui.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.TimestampUtils;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Labels;
import cn.com.obnenex.bean.Responses.CartDiscountBean;
import cn.com.obnenex.bean.Responses.CartListBean2;
import cn.com.obnenex.bean.Responses.DiscountListBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APICartServiceModelmpl;
import cn.com.obnenex.event.LoginUIEvent;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.XCIndentTextView;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.view.NoScrollListView;
import cn.com.obnenex.view.SwipeLayout;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.codingending.popuplayout.PopupLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 购物车适配器
 */
public class NewCartAdapter extends BaseAdapter {

    /**
     * Made once from the activity and reused for every row inflate.
     */
    private final LayoutInflater inflater;
    /**
     * Receives group selection, delete and move-to-focus actions, and is passed on to every nested
     * child adapter built in getView.
     */
    private CartItemInterface mCartItemInterface;
    private final Activity mActivity;
    /**
     * Holds the last delete confirmation dialog; each delete tap replaces it with a new one.
     */
    private AlertView mAlertView;
    /**
     * Not called here; it is only handed to the nested child adapters when a row is bound.
     */
    private CartItemModifiedInterface mCartItemModifiedInterface;
    private APICartServiceModelmpl mCartService;//购物车
    private boolean mIsShow;
    private final Gson mGson;
    /**
     * Starts as an empty list so that the first setShoppingCartBeanList call adopts the caller's
     * list object instead of copying it.
     */
    private List<CartListBean2.ResponseBean.CartBean.GoodsListBean> mGoodsList=new ArrayList<>();
    /**
     * A snapshot of the list size taken in setShoppingCartBeanList. getCount returns this value,
     * so call the setter again whenever rows are added to or removed from the shared list.
     */
    private int mSize;

    /**
     * The activity is used for inflating, image loading, dialogs, popups and starting detail
     * screens. Each adapter creates its own cart service for the discount request.
     */
    public NewCartAdapter(Activity activity) {
        this.mActivity = activity;
        this.inflater = LayoutInflater.from(activity);
        mCartService = new APICartServiceModelmpl();
        mGson=new Gson();
    }
    /**
     * 设置数据源
     */
    public void setShoppingCartBeanList(List<CartListBean2.ResponseBean.CartBean.GoodsListBean> goodsList, boolean isShow) {
        // The first call, or any call while the held list is empty, keeps the caller's list object
        // itself. Later calls with another list clear that held list and copy the new rows into it.
        // Either way the caller and this adapter then share one list.
        if (mGoodsList.size()==0) {
            this.mGoodsList = goodsList;
        } else if (goodsList != mGoodsList) {
            mGoodsList.clear();
            mGoodsList.addAll(goodsList);
        }
        // Recorded after the list is adopted or refilled; an empty input gives a count of zero.
        this.mSize = mGoodsList.size();
    }

    @Override
    public int getCount() {
        // Reports the snapshot, not the live list size.
        return mSize;
    }

    @Override
    public Object getItem(int position) {
        return mGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when rows shift.
        return position;
    }

    @Override
    public View getView( final int GroupPosition, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up and the swipe layout registered only when a row is first inflated;
        // recycled rows reuse the holder stored in the tag.
        if (convertView==null) {
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.new_group_cart_item,parent,false);
            holder.groupSwipelayout=  convertView.findViewById(R.id.group_swipelayout);
            SwipeLayout.addSwipeView(holder.groupSwipelayout);
            holder.groupItemCb=(ImageView)convertView.findViewById(R.id.group_item_cb);
            holder.goodsImg=(ImageView)convertView.findViewById(R.id.goods_img) ;
            holder.goodsName=(XCIndentTextView)convertView.findViewById(R.id.goods_name);
            holder.activityImg= convertView.findViewById(R.id.activity_img);
            holder.llFocus=convertView.findViewById(R.id.ll_focus);
            holder.llDelete=convertView.findViewById(R.id.ll_delete);
            holder.cartGoodsLayout=(RelativeLayout)convertView.findViewById(R.id.cart_goods_layout);
            holder.stockLv= convertView.findViewById(R.id.stock_lv);//整匹
            holder.looseLv= convertView.findViewById(R.id.loose_lv);//零剪
            holder.productsLv=(NoScrollListView) convertView.findViewById(R.id.products_lv);//大货
            holder.stockLayout=convertView.findViewById(R.id.stock_layout);
            holder.looseLayout=convertView.findViewById(R.id.loose_layout);
            holder.cartItemDiscountsBtn=convertView.findViewById(R.id.cart_item_discounts_btn);
            holder.mOrderDiscountsHeader=convertView.findViewById(R.id.order_discounts_header);
            holder.mOrderDiscountsHeaderImg=convertView.findViewById(R.id.order_discounts_header_img);
            holder.mOrderDiscountsHeaderContent=convertView.findViewById(R.id.order_discounts_header_content);
            convertView.setTag(holder);
        } else {
            holder=(ViewHolder)convertView.getTag();
        }
        final CartListBean2.ResponseBean.CartBean.GoodsListBean groupBean=mGoodsList.get(GroupPosition);
        // Rebuilt on every bind. The popup listeners below capture this list, so offer selections
        // made in the popup live in this copy and not in the bean.
        final List<DiscountListBean> discountListBeans=organizeOfferList(groupBean);
        //设置头部优惠
        String headerName = groupBean.getHeaderName();
        // The header is hidden when the name is null or empty. Inside it, the icon is hidden
        // separately when its URL is null or empty.
        if (headerName==null||headerName.length()<=0){
            holder.mOrderDiscountsHeader.setVisibility(View.GONE);
        }else {
            holder.mOrderDiscountsHeader.setVisibility(View.VISIBLE);
            String icon = groupBean.getIcon();
            if (icon==null||icon.length()<=0){
                holder.mOrderDiscountsHeaderImg.setVisibility(View.GONE);
            }else {
                holder.mOrderDiscountsHeaderImg.setVisibility(View.VISIBLE);
                GlideImageManager.loadImageView(mActivity,groupBean.getIcon(),holder.mOrderDiscountsHeaderImg);
            }
            holder.mOrderDiscountsHeaderContent.setText(groupBean.getHeaderName());
        }

        //设置全选
        final List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> products = groupBean.getProducts();
        // Starts true, so a group whose child lists are empty counts as selected; for example, a
        // fabric group with zero stock and zero loose rows shows the checked icon. Fabric groups
        // read only the stock and loose lists, and other groups read only products, so those lists
        // must be non-null for their kind.
        boolean isSelected=true;
        if (groupBean.isFabric()) {
            final List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> stockList = groupBean.getStockList();
            final List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> looseList = groupBean.getLooseList();
            for (int j=0;j<stockList.size();j++){
                if (!stockList.get(j).isSelected()) {
                    isSelected = false;
                    break;
                }
            }
            for (int z=0;z<looseList.size();z++){
                if (!looseList.get(z).isSelected()) {
                    isSelected = false;
                    break;
                }
            }
        } else {
            for (int a = 0; a < products.size(); a++) {
                if (!products.get(a).isSelected()) {
                    isSelected = false;
                    break;
                }
            }
        }

        //设置活动
        String currentDate = TimestampUtils.formatTimestamp(TimestampUtils.getTimestamp());
        long currentTime=Long.parseLong(currentDate);//当前时间
        long activityStartTime = PreferenceManager.getActivityStartTime();
        long activityEndTime = PreferenceManager.getActivityEndTime();
        String titleIcon = PreferenceManager.getTitleIcon();
        if (currentTime>activityStartTime&&currentTime<activityEndTime){
            GlideImageManager.loadImageView(mActivity,titleIcon,holder.activityImg);
        }

        // The computed state is written back to the bean so that the check-icon tap below toggles
        // from what the row actually shows.
        groupBean.setGroupSelected(isSelected);
        groupIsSelected(holder,isSelected);

        //商品图片
        final String goodsImg = groupBean.getThunmnail();
        //商品的名字
        final String goodsName = groupBean.getName();
        final List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> stockList = groupBean.getStockList();
        final List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> looseList = groupBean.getLooseList();
        final List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> products1 = groupBean.getProducts();

        // Each nested list gets a new adapter on every bind. It receives the full goods list plus
        // this group's position, not just its own rows, so a child adapter can reach its parent
        // group.
        if (stockList!=null&&stockList.size()>0){
            holder.stockLayout.setVisibility(View.VISIBLE);

            //整匹
            final CartStockListAdapter adapter = new CartStockListAdapter(mActivity,mGoodsList);
            adapter.setCartItemInterface(mCartItemInterface);
            adapter.setGroupPosition(GroupPosition);
            adapter.setCartItemModifiedInterface(mCartItemModifiedInterface);
            adapter.setData(stockList);
            holder.stockLv.setAdapter(adapter);

        }else {
            holder.stockLayout.setVisibility(View.GONE);
        }

        if (looseList!=null&&looseList.size()>0){
            holder.looseLayout.setVisibility(View.VISIBLE);

            //零剪
            final CartLooseListAdapter adapter = new CartLooseListAdapter(mActivity,mGoodsList);
            adapter.setCartItemInterface(mCartItemInterface);
            adapter.setGroupPosition(GroupPosition);
            adapter.setCartItemModifiedInterface(mCartItemModifiedInterface);
            adapter.setData(looseList);
            holder.looseLv.setAdapter(adapter);
        }else {
            holder.looseLayout.setVisibility(View.GONE);
        }

        // Here the list view itself is hidden, whereas the stock and loose cases hide their
        // surrounding layout.
        if (products1!=null&&products1.size()>0){
            holder.productsLv.setVisibility(View.VISIBLE);
            //大货
            final CartProductsAdapter cartProductsAdapter=new CartProductsAdapter(mActivity,mGoodsList);
            cartProductsAdapter.setCartItemInterface(mCartItemInterface);
            cartProductsAdapter.setGroupPosition(GroupPosition);
            cartProductsAdapter.setCartItemModifiedInterface(mCartItemModifiedInterface);
            cartProductsAdapter.setData(products1);
            holder.productsLv.setAdapter(cartProductsAdapter);

        }else {
            holder.productsLv.setVisibility(View.GONE);
        }

        // The last loaded URL is cached in a view tag keyed by the image id. A recycled view that
        // already shows this thumbnail skips the reload, and a different URL loads and then
        // updates the tag.
        if (!goodsImg.equals(holder.goodsImg.getTag(R.id.goods_img))) {
            GlideImageManager.loadImageView(mActivity, goodsImg, holder.goodsImg);
            holder.goodsImg.setTag(R.id.goods_img, goodsImg);
        }
        //商品的标签
        final List<Labels> labels = mGoodsList.get(GroupPosition).getLabels();
        // With labels, the name is drawn after label images sized 38 by 16. Without labels,
        // setImages(null) clears images left on a recycled view and the text is set with a zero
        // size.
        if (labels != null && labels.size() > 0) {
            holder.goodsName.setImages(labels);
            holder.goodsName.setWidthAndHeight(38, 16);
            holder.goodsName.setText(38, 16, goodsName);
        } else {
            holder.goodsName.setImages(null);
            holder.goodsName.setText(0, 0, goodsName);
        }

        holder.cartGoodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Fabric goods open the fabric detail screen and all others open the bulk detail
                // screen. The goods id is passed as a string extra under "goodsId".
                if (mGoodsList.get(GroupPosition).isFabric()) {
                    intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
                } else {
                    intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
                }
                intent.putExtra("goodsId", String.valueOf(mGoodsList.get(GroupPosition).getGoodsId()));
                mActivity.startActivity(intent);
            }
        });

        //点击- 选中/全选
        holder.groupItemCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartListBean2.ResponseBean.CartBean.GoodsListBean groupBean = mGoodsList.get(GroupPosition);
                List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> products = groupBean.getProducts();
                // Toggles the stored group flag and pushes the new state to every child row of the
                // group's kind, then hands the shared list and position to the interface. For
                // example, a group shown as selected becomes unselected, and all of its stock and
                // loose rows are set to false.
                boolean groupSelected1 = groupBean.isGroupSelected();
                boolean isSelected=true;
                if (groupSelected1) {
                    mGoodsList.get(GroupPosition).setGroupSelected(false);
                    isSelected=false;
                }else {
                    mGoodsList.get(GroupPosition).setGroupSelected(true);
                    isSelected=true;
                }
                if (groupBean.isFabric()) {
                    List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> stockList = groupBean.getStockList();
                    List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> looseList = groupBean.getLooseList();
                    for (int i=0;i<stockList.size();i++){
                        stockList.get(i).setSelected(isSelected);
                    }
                    for (int j=0;j<looseList.size();j++){
                        looseList.get(j).setSelected(isSelected);
                    }
                } else {
                    for (int i = 0; i < products.size(); i++) {
                        products.get(i).setSelected(isSelected);
                    }
                }
                mCartItemInterface.doGroupSelected(mGoodsList, GroupPosition);
            }
        });

        //点击 - 删除
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "确定" is the only entry in the other-buttons array, so index 0 is the confirm
                // action. Any other index, such as the cancel button's, does nothing.
                mAlertView = new AlertView("温馨提示","是否删除该商品多个规格？","取消",new String[]{"确定"},null,mActivity, AlertView.Style.Alert ,new OnItemClickListener(){
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position==0){
                            mCartItemInterface.groupDelete(mGoodsList,GroupPosition);
                        }
                    }
                });
                mAlertView.show();
            }
        });

        //点击 - 移入关注
        holder.llFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes child position 0 with isGroup true, so the whole group is moved rather
                // than a single child row.
                mCartItemInterface.doTransfer(mGoodsList,GroupPosition,0,true);
            }
        });

        holder.cartItemDiscountsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is inflated on each tap. It shows the thumbnail and name captured at
                // bind time, not values re-read from the list.
                final View discountView = View.inflate(mActivity, R.layout.cart_item_replace_discounts_layout, null);
                final PopupLayout mPopupLayout = PopupLayout.init(mActivity, discountView);
                ImageView goodsImgView=discountView.findViewById(R.id.good_img);
                ImageView dismissBtn=discountView.findViewById(R.id.dimss_btn);
                TextView goodsNameTv =discountView.findViewById(R.id.goods_name);
                ListView discountLv=discountView.findViewById(R.id.discount_lv);
                Button confirmBtn=discountView.findViewById(R.id.discount_dialog_btn);

                GlideImageManager.loadImageView(mActivity,goodsImg,goodsImgView);
                goodsNameTv.setText(goodsName);
                mPopupLayout.setUseRadius(true);
                mPopupLayout.show(PopupLayout.POSITION_BOTTOM);

                final CartDiscountLvAdapter cartDiscountLvAdapter=new CartDiscountLvAdapter(mActivity);
                // The list adapter receives both the offers and the popup that contains it.
                cartDiscountLvAdapter.setData(discountListBeans,mPopupLayout);
                discountLv.setAdapter(cartDiscountLvAdapter);

                dismissBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupLayout.dismiss();
                    }
                });

                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request starts from the login parameter map. Every selected offer
                        // overwrites the same three keys, so the last selected offer wins. For
                        // example, with offers [A off, B on, C on], C's id, type and goods id are
                        // sent; with none selected, only the login fields go out.
                        final Map<String,String> params = new LoginIdentification().getLoginThreeElements();
                        for (int i=0;i<discountListBeans.size();i++) {
                            if (discountListBeans.get(i).getDiscountSelect()) {
                                params.put("discountId", String.valueOf(discountListBeans.get(i).getDiscountId()));
                                params.put("type", String.valueOf(discountListBeans.get(i).getDiscountType()));
                                params.put("goodsId",String.valueOf(discountListBeans.get(i).getGoodsId()));
                            }
                        }
                        // On success an event is posted on the default EventBus and the popup
                        // closes. On error a toast is shown and the popup stays open, so the user
                        // can choose again.
                        mCartService.cartdiscount(mActivity, params, new TypeToken<CartDiscountBean>() {}, new HttpCallBack<CartDiscountBean>() {
                            @Override
                            public void businessSuccess(CartDiscountBean cartDiscountBean) {
                                LoginUIEvent loginUIEvent=new LoginUIEvent();
                                EventBus.getDefault().post(loginUIEvent);
                                mPopupLayout.dismiss();
                            }

                            @Override
                            public void businessError(ErrorBean errorBean) {
                                ToastUtils.show(mActivity,"选择失败！请重新选择");
                            }
                        });
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Flattens the group's goods-level offers and then its order-level offers into one list,
     * stamping each entry with the group's goods id and copying each condition and effect entry
     * field by field. Two goods offers and one order offer give three entries, with the goods
     * offers at indexes 0 and 1. Both source lists and every condition list must be non-null.
     */
    private List<DiscountListBean> organizeOfferList(CartListBean2.ResponseBean.CartBean.GoodsListBean groupBean){
        List<DiscountListBean> discountListBeans=new ArrayList<>();
        List<CartListBean2.ResponseBean.CartBean.GoodsListBean.AppGoodsDiscountListBean> appGoodsDiscountList = groupBean.getAppGoodsDiscountList();
        long goodsId = groupBean.getGoodsId();//商品id
        List<CartListBean2.ResponseBean.CartBean.GoodsListBean.AppOrderDiscountListBean> appOrderDiscountList = groupBean.getAppOrderDiscountList();
        for (int i=0;i<appGoodsDiscountList.size();i++){
            DiscountListBean discountListBean=new DiscountListBean();
            List<DiscountListBean.ConditionEffectListBean> conditionEffectListBeans=new ArrayList<>();
            CartListBean2.ResponseBean.CartBean.GoodsListBean.AppGoodsDiscountListBean appGoodsDiscountListBean = appGoodsDiscountList.get(i);
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.AppGoodsDiscountListBean.ConditionEffectListBean> conditionEffectList = appGoodsDiscountListBean.getConditionEffectList();
            discountListBean.setDiscountId(appGoodsDiscountListBean.getDiscountId());
            discountListBean.setName(appGoodsDiscountListBean.getName());
            discountListBean.setSelect(appGoodsDiscountListBean.getSelect());
            discountListBean.setDiscountType(appGoodsDiscountListBean.getDiscountType());
            discountListBean.setGoodsId(goodsId);
            for (int j=0;j<conditionEffectList.size();j++){
                DiscountListBean.ConditionEffectListBean conditionEffectListBean=new DiscountListBean.ConditionEffectListBean();
                conditionEffectListBean.setConditionName(conditionEffectList.get(j).getConditionName());
                conditionEffectListBean.setEffectName(conditionEffectList.get(j).getEffectName());
                conditionEffectListBean.setDiscountId(conditionEffectList.get(j).getDiscountId());
                conditionEffectListBean.setId(conditionEffectList.get(j).getId());
                conditionEffectListBeans.add(conditionEffectListBean);
            }
            discountListBean.setConditionEffectList(conditionEffectListBeans);
            discountListBeans.add(discountListBean);
        }
        // Same copy as above, but reading from the order-level offers, so these entries always
        // come after the goods-level ones.
        for (int i=0;i<appOrderDiscountList.size();i++){
            DiscountListBean discountListBean=new DiscountListBean();
            List<DiscountListBean.ConditionEffectListBean> conditionEffectListBeans=new ArrayList<>();
            CartListBean2.ResponseBean.CartBean.GoodsListBean.AppOrderDiscountListBean appOrderDiscountListBean = appOrderDiscountList.get(i);
            List<CartListBean2.ResponseBean.CartBean.GoodsListBean.AppOrderDiscountListBean.ConditionEffectListBean> conditionEffectList = appOrderDiscountListBean.getConditionEffectList();
            discountListBean.setDiscountId(appOrderDiscountListBean.getDiscountId());
            discountListBean.setName(appOrderDiscountListBean.getName());
            discountListBean.setSelect(appOrderDiscountListBean.getSelect());
            discountListBean.setDiscountType(appOrderDiscountListBean.getDiscountType());
            discountListBean.setGoodsId(goodsId);
            for (int j=0;j<conditionEffectList.size();j++){
                DiscountListBean.ConditionEffectListBean conditionEffectListBean=new DiscountListBean.ConditionEffectListBean();
                conditionEffectListBean.setConditionName(conditionEffectList.get(j).getConditionName());
                conditionEffectListBean.setEffectName(conditionEffectList.get(j).getEffectName());
                conditionEffectListBean.setDiscountId(conditionEffectList.get(j).getDiscountId());
                conditionEffectListBean.setId(conditionEffectList.get(j).getId());
                conditionEffectListBeans.add(conditionEffectListBean);
            }
            discountListBean.setConditionEffectList(conditionEffectListBeans);
            discountListBeans.add(discountListBean);
        }
        return discountListBeans;
    }

    /**
     * Sets only the check icon's image; the selected state itself is stored in the bean by the
     * caller.
     */
    private void groupIsSelected(ViewHolder holder,boolean selected) {
        if (selected) {
            holder.groupItemCb.setImageResource(R.mipmap.has_marquee_new);
        } else {
            holder.groupItemCb.setImageResource(R.mipmap.unchecked_cart);
        }
    }
    /**
     * Caches the row's child views so that recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        private SwipeLayout groupSwipelayout;
        private ImageView groupItemCb;
        private ImageView goodsImg;
        private XCIndentTextView goodsName;
        private ImageView activityImg;
        private LinearLayout llFocus;
        private LinearLayout llDelete;
        private RelativeLayout cartGoodsLayout;
        private NoScrollListView stockLv;
        private NoScrollListView looseLv;
        private NoScrollListView productsLv;
        private RelativeLayout stockLayout;
        private RelativeLayout looseLayout;
        private TextView cartItemDiscountsBtn;
        private LinearLayout mOrderDiscountsHeader;
        private ImageView mOrderDiscountsHeaderImg;
        private TextView mOrderDiscountsHeaderContent;
    }

    /**
     * Only child adapters built on later binds pick up a new value, so set this before the list is
     * shown.
     */
    public void setCartItemModifiedInterface(CartItemModifiedInterface cartItemModifiedInterface) {
        mCartItemModifiedInterface = cartItemModifiedInterface;
    }

    /**
     * This adapter never calls it; it only forwards it to the nested child adapters.
     */
    public interface CartItemModifiedInterface{
        void RefashData(int position, double num);
    }

    /**
     * Child adapters built on later binds pick up the new value, and the row click handlers read
     * the field when tapped.
     */
    public void setCartItemInterface(CartItemInterface cartItemInterface) {
        mCartItemInterface = cartItemInterface;
    }

    /**
     * Of these methods, this class itself calls only doGroupSelected, groupDelete and doTransfer.
     * Each of those calls passes the shared goods list together with the group's position.
     */
    public interface CartItemInterface{
        void doGroupSelected(List<CartListBean2.ResponseBean.CartBean.GoodsListBean> shoppingCartBeen, int groupPosition);
        void doChlidSelected(int groupPosition, boolean childSelected);
        void doAddOrDelete(int totalPrice, double number);
        void doNoAllSelected();
        void groupDelete(List<CartListBean2.ResponseBean.CartBean.GoodsListBean> shoppingCartBeen, int groupPosition);
        void groupStockListDelete(List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> shoppingCartBeen, int groupPosition);
        void childStockListDelete(List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> shoppingCartBeen, int groupPosition);
        void groupLooseListBDelete(List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> shoppingCartBeen, int groupPosition);
        void childLooseListDelete(List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> shoppingCartBeen, int groupPosition);
        void childProductsDelete(List<CartListBean2.ResponseBean.CartBean.GoodsListBean.ProductsBean> shoppingCartBeen, int groupPosition);
        void doTransfer(List<CartListBean2.ResponseBean.CartBean.GoodsListBean> shoppingCartBeen, int groupPosition, int childPosition, boolean isGroup);
        void doAllSelected();
    }
}
