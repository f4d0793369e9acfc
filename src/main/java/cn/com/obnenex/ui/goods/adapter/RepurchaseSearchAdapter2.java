/*
 * Shows repurchase search results as list rows and lets the user re-buy a goods by picking colours
 * in a bottom popup. getView binds each row from the list given to setData, and reveals the last
 * purchase time and a history button when the row's SPU id appears in the host activity's
 * mSpuList. Tapping the repurchase button calls getItemColorData, which fetches goods details; its
 * success callback stores the response in mGoodsInfo and mSpecList and opens
 * showGoodsSelectedDialog. Confirming the dialog copies per-product numbers onto the selected
 * specs and hands the enriched response to the activity's statisticeHistoryData.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.TimestampUtils;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.GoodsInfoBean2;
import cn.com.obnenex.bean.Responses.RepurchaseSearchListBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIGoodsDetailsModelmpl2;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.XCIndentTextView;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.goods.activity.RepurchaseActivity2;
import cn.com.obnenex.ui.goods.activity.RepurchaseRecordActivity;

import com.codingending.popuplayout.PopupLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RepurchaseSearchAdapter2 extends BaseAdapter {

    /**
     * Rows to display; null until setData runs, which getCount treats as an empty list.
     */
    private List<RepurchaseSearchListBean.ResponseBean.GoodsListBean> mGoodsBeans;
    private final RepurchaseActivity2 mActivity;
    private APIGoodsDetailsModelmpl2 mGoodsDerailsService;
    /**
     * Latest goods detail response, written by the request callback, then changed and passed to
     * the activity when the dialog is confirmed.
     */
    private GoodsInfoBean2 mGoodsInfo;
    /**
     * Specs of the first spec group of the latest response; purchasedSelection marks these before
     * the dialog shows its count.
     */
    private List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> mSpecList;

    public RepurchaseSearchAdapter2(RepurchaseActivity2 mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        // Null and empty both give 0, so the list can be attached before any data arrives.
        if (this.mGoodsBeans != null && this.mGoodsBeans.size() > 0) {
            return this.mGoodsBeans.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Expects setData to have been called with a non-null list.
        return this.mGoodsBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        getItemViewType(position);

        // A recycled row already holds its ViewHolder under the R.id.group_item tag key, so
        // lookups run only on first inflation.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(this.mActivity, R.layout.repurchase_group_list_item_2, null);
            holder.goodsImg = (ImageView) convertView.findViewById(R.id.goods_img);
            holder.goodsName = (XCIndentTextView) convertView.findViewById(R.id.goods_name);
            holder.goodsNumber = (TextView) convertView.findViewById(R.id.goods_number);
            holder.purchasingDate = (TextView) convertView.findViewById(R.id.purchasing_date);
            holder.purchasingDateText = (TextView) convertView.findViewById(R.id.purchasing_date_text);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.uint = (TextView) convertView.findViewById(R.id.uint);
            holder.repurchaseItemBtn = (TextView) convertView.findViewById(R.id.repurchase_item_btn);
            holder.repurchaseHistoryItemBtn = (TextView) convertView.findViewById(R.id.repurchase_history_item_btn);
            convertView.setTag(R.id.group_item, holder);
        } else {
            holder = (ViewHolder)convertView.getTag(R.id.group_item);
        }

        // Reset to hidden first, because a recycled row may still show the purchase info of the
        // goods it displayed before.
        holder.repurchaseHistoryItemBtn.setVisibility(View.GONE);
        holder.purchasingDate.setVisibility(View.GONE);
        holder.purchasingDateText.setVisibility(View.GONE);
        final String spuId = this.mGoodsBeans.get(position).getSpuId();
        // Linear scan of the activity's purchased list; when several entries share the SPU id, the
        // last match's time is the one left on screen.
        for (int j = 0; j < mActivity.mSpuList.size(); j++) {
            if (mActivity.mSpuList.get(j).getSpuId().equals(spuId)) {
                holder.repurchaseHistoryItemBtn.setVisibility(View.VISIBLE);
                holder.purchasingDate.setVisibility(View.VISIBLE);
                holder.purchasingDateText.setVisibility(View.VISIBLE);
                long purchase = mActivity.mSpuList.get(j).getLastBuyTime();
                holder.purchasingDate.setText(TimestampUtils.getTimesIntToStr(purchase, "yyyy-MM-dd HH:mm:ss"));
            }
        }
        GlideImageManager.loadImageView(this.mActivity, mGoodsBeans.get(position).getImage(), holder.goodsImg);
        final String goodsId = String.valueOf(this.mGoodsBeans.get(position).getGoodsId());
        holder.goodsName.setImages(this.mGoodsBeans.get(position).getLabels());
        // Label icons are sized 38×16 before the name is set, and setText takes the same size.
        holder.goodsName.setWidthAndHeight(38, 16);
        holder.goodsName.setText(38, 16, this.mGoodsBeans.get(position).getName());
        // The unit code is mapped to display text and shown after a slash, next to a price
        // prefixed with ¥.
        String uint = UnitUtil.getUnit(this.mGoodsBeans.get(position).getUnit());
        holder.uint.setText("/" + uint);
        holder.price.setText("¥" + this.mGoodsBeans.get(position).getPrice());
        holder.goodsNumber.setText(this.mGoodsBeans.get(position).getSpuId());
        // Listeners are reassigned on every bind so a recycled row's buttons act on the current
        // position.
        holder.repurchaseItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getItemColorData(goodsId, position);
            }
        });
        holder.repurchaseHistoryItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent purchaseHistory = new Intent(mActivity, RepurchaseRecordActivity.class);
                purchaseHistory.putExtra("goodsId", String.valueOf(mGoodsBeans.get(position).getGoodsId()));
                purchaseHistory.putExtra("history",1);
                // Passes the activity's whole mSpuList, not only entries for this goods; the
                // goodsId extra identifies the goods.
                purchaseHistory.putParcelableArrayListExtra("skuList", mActivity.mSpuList);
                mActivity.startActivity(purchaseHistory);
            }
        });

        holder.goodsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailIntent;
                // Fabric goods open the fabric detail screen, all others the bulk cargo screen;
                // the name click below repeats this choice.
                if(mGoodsBeans.get(position).isFabric()){
                    detailIntent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
                }else {
                    detailIntent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
                }
                detailIntent.putExtra("goodsId", String.valueOf(mGoodsBeans.get(position).getGoodsId()));
                mActivity.startActivity(detailIntent);
            }
        });
        holder.goodsName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailIntent;
                if(mGoodsBeans.get(position).isFabric()){
                    detailIntent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
                }else {
                    detailIntent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
                }
                detailIntent.putExtra("goodsId", String.valueOf(mGoodsBeans.get(position).getGoodsId()));
                mActivity.startActivity(detailIntent);
            }
        });

        return convertView;
    }

    /**
     * Stores the caller's list reference and redraws the list.
     */
    public void setData(List<RepurchaseSearchListBean.ResponseBean.GoodsListBean> goodsList) {
        this.mGoodsBeans = goodsList;
        this.notifyDataSetChanged();
    }

    /**
     * Returns true when the list is empty, so true means there is no data; expects setData to have
     * run first.
     */
    public boolean ifExistData() {
        if(this.mGoodsBeans.size() == 0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Shows a progress dialog, then requests goods details with the login parameters plus goodsId
     * and deviceType "android"; both the success and error callbacks dismiss the progress dialog.
     */
    private void getItemColorData(String goodsId, final int position) {
        mActivity.showProgressDialog();
        this.mGoodsDerailsService = new APIGoodsDetailsModelmpl2();
        Map<String, String> mapParameter = new LoginIdentification().getLoginThreeElements();
        mapParameter.put("goodsId", goodsId);
        mapParameter.put("deviceType", "android");
        this.mGoodsDerailsService.getGoodsData(mActivity, new TypeToken<GoodsInfoBean2>() {
        }, mapParameter, new HttpCallBack<GoodsInfoBean2>() {
            @Override
            public void businessSuccess(GoodsInfoBean2 cls) {
                mGoodsInfo = cls;
                final ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specGroupList = cls.getResponse().getSpecGroupList();
                // Only the first spec group is used, so the response must hold at least one group.
                mSpecList = specGroupList.get(0).getSpecList();
                GoodsInfoBean2.ResponseBean.SkuDataBean skuData = cls.getResponse().getSkuData();
                // The popup is opened before the progress dialog is dismissed.
                showGoodsSelectedDialog(specGroupList, skuData, position);
                mActivity.dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                ToastUtils.show(mActivity, "色号请求失败请重试");
                mActivity.dismissProgressDialog();
            }
        });
    }

    /**
     * Marks every spec whose sort equals 1 as selected and returns how many it marked; for sorts
     * [1, 0, 1] it marks two specs and returns 2.
     */
    private int purchasedSelection() {
        int mSelectedCount = 0;
        for (int j = 0; j < mSpecList.size(); j++) {
            if (mSpecList.get(j).getSort() == 1) {
                mSpecList.get(j).setIfSelected(true);
                mSelectedCount++;
            }
        }
        return mSelectedCount;
    }

    private void showGoodsSelectedDialog(final ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specGroupList, final GoodsInfoBean2.ResponseBean.SkuDataBean skuData, final int position) {
        //弹出对话框得根布局
        View view = View.inflate(mActivity,R.layout.goods_color_list_dialog_layout, null);

        //参数一：上下文，参数二：设置对话框布局
        final PopupLayout popupLayout= PopupLayout.init(mActivity, view);

        //初始化布局控件
        final TextView itemSelectColorNumber = (TextView)view.findViewById(R.id.item_select_color_number);
        TextView colorNumberToConfirm = (TextView)view.findViewById(R.id.color_number_to_confirm);
        ImageView deleteDetailBt = (ImageView) view.findViewById(R.id.delete_dialog_btn);

        popupLayout.setUseRadius(true);
        // The popup is shown before the grid gets its adapter; the grid fills in once setAdapter
        // runs below.
        popupLayout.show(PopupLayout.POSITION_BOTTOM);

        GridView colorSelectedView = (GridView) view.findViewById(R.id.color_selected_list);
        ColorSelectedGvAdapter colorSelectedGvAdapter = new ColorSelectedGvAdapter(mActivity);
        colorSelectedGvAdapter.setData(specGroupList,skuData);
        // The initial count is the number of specs pre-selected by purchasedSelection, which must
        // run after businessSuccess has set mSpecList.
        itemSelectColorNumber.setText(String.valueOf(purchasedSelection()));
        colorSelectedView.setAdapter(colorSelectedGvAdapter);

        // The grid adapter reports the new selected count through this callback whenever a
        // selection changes.
        colorSelectedGvAdapter.setItemOnClickInterface(new ColorSelectedGvAdapter.SelectedColorView() {
            @Override
            public void setData(int selectedCount) {
                itemSelectColorNumber.setText(String.valueOf(selectedCount));
            }
        });
        colorNumberToConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For each selected spec, every product whose key equals the spec's attrValueId
                // supplies moq, stock, price and productId, and the quantity starts at moq; a spec
                // with value id "12" matching a product keyed "12" with moq 5 gets quantity 5.
                List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> specList = specGroupList.get(0).getSpecList();
                mGoodsInfo.getResponse().getSpecGroupList();
                for (int i = 0; i < specList.size(); i++) {
                    if (specList.get(i).isIfSelected()) {
                        List<GoodsInfoBean2.ResponseBean.SkuDataBean.ProductListBean> productList = skuData.getProductList();
                        for (int j = 0; j < productList.size(); j++) {
                            if (specList.get(i).getAttrValueId().equals(productList.get(j).getKey())) {
                                specList.get(i).setMoq(productList.get(j).getMoq());
                                specList.get(i).setStock(productList.get(j).getStock());
                                specList.get(i).setPrice(productList.get(j).getPrice());
                                specList.get(i).setProductId(productList.get(j).getProductId());
                                specList.get(i).setGoodsQuantity(productList.get(j).getMoq());
                            }
                        }
                    }
                }
                // The position bean is filled from this list row, not from the detail response.
                GoodsInfoBean2.ResponseBean.GoodsPositionBean goodsPositionBean = new GoodsInfoBean2.ResponseBean.GoodsPositionBean();
                goodsPositionBean.setGoodsPositionId(mGoodsBeans.get(position).getGoodsId());
                goodsPositionBean.setGoodsPositionImg(mGoodsBeans.get(position).getImage());
                goodsPositionBean.setGoodsPositionName(mGoodsBeans.get(position).getName());
                goodsPositionBean.setGoodsPositionPrice(String.valueOf(mGoodsBeans.get(position).getPrice()));
                goodsPositionBean.setGoodsPositionUnit(mGoodsBeans.get(position).getUnit());
                mGoodsInfo.getResponse().setGoodsPositionBean(goodsPositionBean);
                mActivity.statisticeHistoryData(mGoodsInfo);
                // The popup closes only after the activity has received the data.
                popupLayout.dismiss();
            }
        });
        // Closing without confirming leaves any selection flags set on the spec objects.
        deleteDetailBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout.dismiss();
            }
        });
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        ImageView goodsImg;
        XCIndentTextView goodsName;
        TextView goodsNumber;
        TextView purchasingDate;
        TextView purchasingDateText;
        TextView price;
        TextView uint;
        TextView repurchaseItemBtn;
        TextView repurchaseHistoryItemBtn;
    }
}
