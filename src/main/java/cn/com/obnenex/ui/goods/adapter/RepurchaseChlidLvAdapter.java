/*
 * Lists the color items of one goods inside a goods row, showing a check icon, the first
 * specification's image and name/value, the current price with a smaller fraction part, the last
 * purchase price and the quantity with its unit. setNewData gives it the whole goods list plus the
 * row's index, and the colors it shows are that goods' own item list, so toggling a color changes
 * the shared beans directly. After each toggle it derives whether every color is now selected,
 * writes that to the owning goods, asks the activity's mAdapter to redraw, and calls the
 * activity's select-all, attention-button and total callbacks.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.BugAgainListBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.RepurchaseActivity;

import java.util.List;

/**
 * 我的返单-子item列表适配器
 */
public class RepurchaseChlidLvAdapter extends BaseAdapter{
    /**
     * Color items of one goods, taken from that goods' getItems in setNewData; flags changed here
     * change the group's data too.
     */
    private List<BugAgainListBean.ResponseBean.GoodsBean.ItemsBean> mColorList;
    private final RepurchaseActivity mActivity;
    /**
     * Index of the owning goods in mGoodsBeans, used to push the goods' selected state back.
     */
    private int mGroupPsition;
    /**
     * Unit passed through UnitUtil for the quantity label; set by addUnit.
     */
    private String mUnit;
    private List<BugAgainListBean.ResponseBean.GoodsBean> mGoodsBeans;

    public RepurchaseChlidLvAdapter(RepurchaseActivity activity) {
        this.mActivity=activity;
    }

    @Override
    public int getCount() {
        // Before setNewData the list is null and the count is zero.
        if(mColorList!=null&&mColorList.size()>0){
            return mColorList.size();
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mColorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType=getItemViewType(position);
        ViewHolder holder;
        if (convertView==null) {
            holder=new ViewHolder();
            convertView=View.inflate(mActivity,R.layout.repurchase_chlid_list_item,null);
            holder.colorItemCheckBox= convertView.findViewById(R.id.color_item_check_box);
            holder.colorImg = convertView.findViewById(R.id.color_img);
            holder.colorText = convertView.findViewById(R.id.color_text);
            holder.colorPrice = convertView.findViewById(R.id.color_price);
            holder.lastPurchasePrice = convertView.findViewById(R.id.last_purchase_price);
            holder.quantity = convertView.findViewById(R.id.quantity);

            // Uses the same group_item tag key as the goods adapter to keep the holder.
            convertView.setTag(R.id.group_item,holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.group_item);
        }

        judgeState(holder.colorItemCheckBox, mColorList,position);

        List<BugAgainListBean.ResponseBean.GoodsBean.ItemsBean.SpecificationValueBean> specificationValue = mColorList.get(position).getSpecificationValue();
        // Only the first specification value is shown, so each item needs at least one; the image
        // view is hidden when its URL is null or empty.
        String imageUrl1 = specificationValue.get(0).getImageUrl();
        if(imageUrl1!=null&&imageUrl1.length()>0){
            GlideImageManager.loadImageViewDiskCache(mActivity,imageUrl1,holder.colorImg);
            holder.colorImg.setVisibility(View.VISIBLE);
        }else{
            holder.colorImg.setVisibility(View.GONE);
        }

        // The label is the name, a full-width colon, then the value.
        holder.colorText.setText(specificationValue.get(0).getName()+"："+specificationValue.get(0).getValue());

        //设置现价
        String mPrice = NumericalValueUtil.getReservedValue(mColorList.get(position).getPrice());
        // The formatted price goes through changTVsize so its fraction part is drawn smaller.
        SpannableString mSpannableString = changTVsize(mPrice);
        holder.colorPrice.setText(mSpannableString);

        //设置上次采购价
        String oldPrice = NumericalValueUtil.getReservedValue(mColorList.get(position).getOldPrice());
        holder.lastPurchasePrice.setText("¥"+oldPrice);

        //设置数量
        double quantity = mColorList.get(position).getQuantity();
        // The quantity is a double, so a quantity of 5 is shown as "5.0" followed by the unit.
        holder.quantity.setText("数量："+quantity+ UnitUtil.getUnit(mUnit));

        //前面多选选框点击事件
        holder.colorItemCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView mCheckBox=(ImageView)v;

                // Example: 3 colors all selected, one is tapped; it is unselected, the loop finds
                // it, so the goods is marked unselected.
                if(mColorList.get(position).isColorSelected()){    //当前的是否被选中
                    mColorList.get(position).setColorSelected(false);//取消勾选
                    mCheckBox.setImageResource(R.mipmap.unchecked_cart);

                    //判断childlv是否全部选中
                    boolean isSelectedChildAll=true;
                    for(int i=0;i<mColorList.size();i++){
                        if(!mColorList.get(i).isColorSelected()){
                            isSelectedChildAll=false;
                            break;
                        }
                    }

                    //将childlv的全选状态更新给父item
                    mGoodsBeans.get(mGroupPsition).setGoodsSelected(isSelectedChildAll);
                    // Writing back the same list object keeps the goods and this adapter pointing
                    // at one list.
                    mGoodsBeans.get(mGroupPsition).setItems(mColorList);

                    //刷新列表
                    mActivity.mAdapter.notifyDataSetChanged();

                    mActivity.isSelectedCbAll();//判断全选框是否失效
                    mActivity.setAttentionBtn();//设置关注按钮
                }else {
                    mColorList.get(position).setColorSelected(true);//设置勾选
                    mCheckBox.setImageResource(R.mipmap.has_marquee);

                    //判断childlv是否全部选中
                    boolean isSelectedChildAll=false;
                    for(int i=0;i<mColorList.size();i++){
                        if(mColorList.get(i).isColorSelected()){
                            isSelectedChildAll=true;

                        }else {
                            isSelectedChildAll=false;
                            break;
                        }
                    }

                    //将childlv的全选状态更新给父item
                    mGoodsBeans.get(mGroupPsition).setGoodsSelected(isSelectedChildAll);
                    mGoodsBeans.get(mGroupPsition).setItems(mColorList);

                    //刷新列表
                    mActivity.mAdapter.notifyDataSetChanged();

                    mActivity.isSelectedCbAll();//判断全选框是否失效
                    mActivity.setAttentionBtn();//设置关注按钮

                }
                // The total is recomputed after either branch.
                mActivity.getSelectedTotal();
            }
        });

        return convertView;
    }

    private void judgeState(ImageView checkBox, List<BugAgainListBean.ResponseBean.GoodsBean.ItemsBean> cartListBeans, int psition) {
        if(cartListBeans.get(psition).isColorSelected()){
            checkBox.setImageResource(R.mipmap.has_marquee);
        }else {
            checkBox.setImageResource(R.mipmap.unchecked_cart);
        }
    }


    private class ViewHolder{
        ImageView colorItemCheckBox;
        ImageView colorImg;
        TextView colorText;
        TextView colorPrice;
        TextView lastPurchasePrice;
        TextView quantity;
    }

    public void addUnit(String unit) {
        mUnit=unit;
    }

    /**
     * Must run before the adapter is set on a list: stores the shared goods list and index, then
     * reads that goods' colors.
     */
    public void setNewData(List<BugAgainListBean.ResponseBean.GoodsBean> goodsBeans, int groupPsition) {
        this.mGoodsBeans=goodsBeans;
        this.mGroupPsition=groupPsition;
        mColorList=mGoodsBeans.get(mGroupPsition).getItems();
    }


    /**
     * 改变金额，小数点左边是字体大小为正常大小，其他是正常的0.6倍
     */
    public static SpannableString changTVsize(String mPrice) {

        String yuan = mPrice;
        SpannableString spannableString = new SpannableString(yuan);
        // Example "12.50": the dot is at index 2, so ".50" (indices 2 to 5) is drawn at 0.6 size
        // and "12" stays normal; a price with no dot gets no span.
        if (mPrice.contains(".")) {
            spannableString.setSpan(new RelativeSizeSpan(0.6f), mPrice.indexOf("."), yuan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

}
