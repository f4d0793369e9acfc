/*
 * Binds a list of previously bought goods to rows showing image, name, item number, price per unit
 * and purchase time, and lets each row start a new purchase. The repurchase button calls
 * getItemColorData, which fetches the goods' spec and SKU data and stores it in mGoodsInfo and
 * mSpecList. It then opens a bottom popup grid of colour options through showGoodsSelectedDialog.
 * On confirm, selected specs are filled from matching SKU products, and the enriched goods info
 * goes to the owning activity's statisticeHistoryData. Taps on the image, the name or the history
 * button open a goods detail screen or the purchase record screen instead.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.TimestampUtils;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.BugAgainListBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.GoodsInfoBean2;
import cn.com.obnenex.bean.Responses.GoodsInfoBean2.ResponseBean.SkuDataBean;
import cn.com.obnenex.bean.Responses.GoodsInfoBean2.ResponseBean.SkuDataBean.ProductListBean;
import cn.com.obnenex.bean.Responses.GoodsInfoBean2.ResponseBean.SpecGroupListBean;
import cn.com.obnenex.bean.Responses.GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIGoodsDetailsModelmpl2;
import cn.com.obnenex.manager.GlideImageManager;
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

public class RepurchaseHistoryAdapter extends BaseAdapter {
    private final RepurchaseActivity2 mActivity;

    /**
     * Rows shown by the adapter; stays null until setData is called, which getCount treats as zero
     * rows.
     */
    private List<BugAgainListBean.ResponseBean.GoodsBean> mGoodsBeans;

    private APIGoodsDetailsModelmpl2 mGoodsDerailsService;
    /**
     * Latest goods detail response; the confirm handler attaches this row's GoodsPositionBean to
     * it before handing it to the activity.
     */
    private GoodsInfoBean2 mGoodsInfo;
    /**
     * Spec options of the first spec group in the latest response; purchasedSelection flags
     * entries in this list.
     */
    private List<SpecListBean> mSpecList;

    public RepurchaseHistoryAdapter(RepurchaseActivity2 mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so the list can be attached before any data
        // arrives.
        if (mGoodsBeans != null && mGoodsBeans.size() > 0) {
            return mGoodsBeans.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return mGoodsBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        ViewHolder holder = null;
        // New row views store their holder under the R.id.group_item tag key, and recycled views
        // read it back with that same key, so the two calls must use matching keys.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mActivity, R.layout.repurchase_group_list_item_2, null);
            holder.goodsImg = (ImageView) convertView.findViewById(R.id.goods_img);
            holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
            holder.goodsNumber = (TextView) convertView.findViewById(R.id.goods_number);

            holder.purchasingDate = (TextView) convertView.findViewById(R.id.purchasing_date);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.uint = (TextView) convertView.findViewById(R.id.uint);
            holder.repurchaseItemBtn = (TextView) convertView.findViewById(R.id.repurchase_item_btn);
            holder.repurchaseHistoryItemBtn = (TextView)
                    convertView.findViewById(R.id.repurchase_history_item_btn);

            convertView.setTag(R.id.group_item, holder);

        } else {
            holder = (ViewHolder) convertView.getTag(R.id.group_item);
        }

        // Binding runs on every call, recycled or not, so each field is overwritten with this
        // position's data.
        GlideImageManager.loadImageView(mActivity, mGoodsBeans.get(position).getImage(),
                holder.goodsImg);
        holder.goodsName.setText(mGoodsBeans.get(position).getGoodsName());
        // goodsId and position are captured as finals for the click listeners below; the listeners
        // are reattached on every bind, so a recycled view never keeps a previous row's position.
        final String goodsId = String.valueOf(mGoodsBeans.get(position).getGoodsId());
        final long buyTime = mGoodsBeans.get(position).getBuyTime();
        final String unit = UnitUtil.getUnit(mGoodsBeans.get(position).getUnit());
        holder.uint.setText("/" + unit);
        holder.price.setText("¥" + mGoodsBeans.get(position).getPriceSwap());
        holder.goodsNumber.setText(mGoodsBeans.get(position).getSpu());
        // The stored buy time is formatted as full date and time through TimestampUtils.
        holder.purchasingDate.setText(TimestampUtils.getTimesIntToStr(buyTime,
                "yyyy-MM-dd HH:mm:ss"));
        holder.repurchaseItemBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the fetch; the colour popup opens only after the response arrives.
                getItemColorData(goodsId, position);
            }
        });
        holder.repurchaseHistoryItemBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the purchase record screen for this row's goods, with the history extra
                // set to 0.
                Intent intent = new Intent(mActivity, RepurchaseRecordActivity.class);
                intent.putExtra("goodsId", String.valueOf(mGoodsBeans.get(position).getGoodsId()));
                intent.putExtra("history", 0);
                mActivity.startActivity(intent);
            }
        });
        holder.goodsImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Fabric goods open the fabric detail screen and others open the bulk cargo
                // screen; the name click below makes the same choice.
                boolean fabric = mGoodsBeans.get(position).isFabric();
                if (fabric) {
                    intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);

                } else {
                    intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);

                }
                intent.putExtra("goodsId", String.valueOf(mGoodsBeans.get(position).getGoodsId()));
                mActivity.startActivity(intent);
            }
        });
        holder.goodsName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                boolean fabric = mGoodsBeans.get(position).isFabric();
                if (fabric) {
                    intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);

                } else {
                    intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);

                }
                intent.putExtra("goodsId", String.valueOf(mGoodsBeans.get(position).getGoodsId()));
                mActivity.startActivity(intent);
            }
        });

        return convertView;
    }

    private class ViewHolder {

        ImageView goodsImg;

        TextView goodsName;

        TextView goodsNumber;

        TextView purchasingDate;

        TextView price;

        TextView uint;

        TextView repurchaseItemBtn;

        TextView repurchaseHistoryItemBtn;

    }

    public void setData(List<BugAgainListBean.ResponseBean.GoodsBean> goodsBeans) {
        // Replaces the list reference rather than copying it, then asks attached views to redraw.
        this.mGoodsBeans = goodsBeans;
        notifyDataSetChanged();

    }

    public boolean ifExistData() {
        // Returns true when the list has no entries; setData must have been called first.
        return mGoodsBeans.size() == 0;
    }

    /**
     * Shows a progress dialog, requests goods details for goodsId, and on success opens the colour
     * popup for the row at position. Both the success and the error path dismiss the dialog.
     */
    private void getItemColorData(String goodsId, final int position) {
        mActivity.showProgressDialog();
        mGoodsDerailsService = new APIGoodsDetailsModelmpl2();
        // The anonymous subclass keeps the generic type GoodsInfoBean2 so the response can be
        // parsed into it.
        TypeToken<GoodsInfoBean2> token = new TypeToken<GoodsInfoBean2>() {
        };
        // Request parameters start from the login identification map, then add goodsId and a fixed
        // device type of "android".
        Map<String, String> mapArg = new LoginIdentification().getLoginThreeElements();
        mapArg.put("goodsId", goodsId);
        mapArg.put("deviceType", "android");
        mGoodsDerailsService.getGoodsData(mActivity, token, mapArg,
                new HttpCallBack<GoodsInfoBean2>() {
                    @Override
                    public void businessSuccess(GoodsInfoBean2 requestData) {

                        mGoodsInfo = requestData;
                        ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specGroupList =
                                requestData.getResponse().getSpecGroupList();
                        // mSpecList is set before showGoodsSelectedDialog because
                        // purchasedSelection, called inside it, reads it. The response must carry
                        // at least one spec group.
                        mSpecList = specGroupList.get(0).getSpecList();
                        SkuDataBean skuData = requestData.getResponse().getSkuData();
                        showGoodsSelectedDialog(specGroupList, skuData, position);
                        // The progress dialog is dismissed only after the popup has been built and
                        // shown.
                        mActivity.dismissProgressDialog();
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        // On failure a toast is shown and no popup opens; the user must tap again
                        // to retry.
                        ToastUtils.show(mActivity, "色号请求失败请重试");

                        mActivity.dismissProgressDialog();
                    }
                });
    }

    /**
     * Marks every spec in mSpecList whose sort equals 1 as selected and returns how many it
     * marked. For example, sorts 1, 2, 1 mark two entries and return 2. It only sets flags to true
     * and never clears any.
     */
    private int purchasedSelection() {
        int count = 0;

        for (int i = 0; i < mSpecList.size(); i++) {
            int sort = mSpecList.get(i).getSort();
            if (sort == 1) {
                mSpecList.get(i).setIfSelected(true);
                count++;
            }
        }
        return count;
    }

    /**
     * Builds and shows a bottom popup with a colour grid, a selected-count label, a confirm button
     * and a close button. The grid adapter receives the spec groups and SKU data. The label starts
     * at the purchasedSelection count and follows the grid's callback afterwards.
     */
    private void showGoodsSelectedDialog(final ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specGroupList, final SkuDataBean SkuData, final int position) {
        View view = View.inflate(mActivity, R.layout.goods_color_list_dialog_layout, null);
        final PopupLayout popupLayout = PopupLayout.init(mActivity, view);
        final TextView itemSelectColorNumber = (TextView) view.findViewById(R.id.item_select_color_number);
        TextView confirmButton = (TextView) view.findViewById(R.id.color_number_to_confirm);
        ImageView closeButton = (ImageView) view.findViewById(R.id.delete_dialog_btn);
        popupLayout.setUseRadius(true);
        popupLayout.show(PopupLayout.POSITION_BOTTOM);
        GridView colorSelectedList = (GridView) view.findViewById(R.id.color_selected_list);
        final ColorSelectedGvAdapter colorSelectedGvAdapter = new ColorSelectedGvAdapter(mActivity);
        colorSelectedGvAdapter.setData(specGroupList, SkuData);
        colorSelectedList.setAdapter(colorSelectedGvAdapter);
        // Runs after the grid adapter has its data; the returned count seeds the label.
        int selectNumber = purchasedSelection();
        itemSelectColorNumber.setText(String.valueOf(selectNumber));
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // For each selected spec in the first group, the SKU product whose key equals the
                // spec's attrValueId supplies moq, stock, price and productId, and the goods
                // quantity starts at the moq. For example, a selected spec with attrValueId "12"
                // matching a product keyed "12" with moq 5 gets quantity 5. Unselected specs are
                // left untouched.
                SpecGroupListBean specGroupListBean = specGroupList.get(0);
                List<SpecListBean> specList1 = specGroupListBean.getSpecList();
                mGoodsInfo.getResponse().getSpecGroupList();
                //选中的size
                for (int i = 0; i < specList1.size(); i++) {
                    boolean ifSelected = specList1.get(i).isIfSelected();
                    if (ifSelected) {
                        List<ProductListBean> productList = SkuData.getProductList();
                        for (int j = 0; j < productList.size(); j++) {
                            String attrValueId = specList1.get(i).getAttrValueId();
                            String key = productList.get(j).getKey();
                            if (attrValueId.equals(key)) {
                                specList1.get(i).setMoq(productList.get(j).getMoq());
                                specList1.get(i).setStock(productList.get(j).getStock());
                                specList1.get(i).setPrice(productList.get(j).getPrice());
                                specList1.get(i).setProductId(productList.get(j).getProductId());
                                specList1.get(i).setGoodsQuantity(productList.get(j).getMoq());
                            }
                        }
                    }
                }
                // Records which history row the selection came from, taking id, image, name, price
                // and unit from that row.
                GoodsInfoBean2.ResponseBean.GoodsPositionBean goodsPositionBean =
                        new GoodsInfoBean2.ResponseBean.GoodsPositionBean();
                goodsPositionBean.setGoodsPositionId(mGoodsBeans.get(position).getGoodsId());
                goodsPositionBean.setGoodsPositionImg(mGoodsBeans.get(position).getImage());
                goodsPositionBean.setGoodsPositionName(mGoodsBeans.get(position).getGoodsName());
                goodsPositionBean.setGoodsPositionPrice(mGoodsBeans.get(position).getPriceSwap());
                goodsPositionBean.setGoodsPositionUnit(mGoodsBeans.get(position).getUnit());
                mGoodsInfo.getResponse().setGoodsPositionBean(goodsPositionBean);

                // Hands the updated goods info to the activity, then closes the popup.
                mActivity.statisticeHistoryData(mGoodsInfo);
                popupLayout.dismiss();
            }
        });

        // The grid reports its new selected count through this callback, which keeps the label in
        // step with taps.
        colorSelectedGvAdapter.setItemOnClickInterface(new ColorSelectedGvAdapter.SelectedColorView() {
            @Override
            public void setData(int colorNumber) {
                itemSelectColorNumber.setText(String.valueOf(colorNumber));
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing discards the popup without calling the activity, although any selection
                // flags already set stay on the spec objects.
                popupLayout.dismiss();
            }
        });
    }

}
