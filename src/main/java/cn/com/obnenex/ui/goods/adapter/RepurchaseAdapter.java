/*
 * Shows one row per returned goods item, each with a check icon, image, name and a nested list of
 * that goods' colors driven by RepurchaseChlidLvAdapter. The goods list given to setData is shared
 * by reference with every child adapter, so selection flags set in either adapter land on the same
 * beans. Each tap on the goods check icon flips the goods and all its colors together, then calls
 * the activity back so it can update select-all, the attention button and the selected total.
 * Tapping the image or name opens the fabric or bulk detail screen, chosen by the goods' fabric
 * flag.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.BugAgainListBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.goods.activity.RepurchaseActivity;
import cn.com.obnenex.view.NoScrollListView;

import java.util.List;

/**
 * 我的返单adapter
 */
public class RepurchaseAdapter extends BaseAdapter{
    /**
     * The owning screen, used as the Context for inflating and image loading, to start detail
     * screens, and for the select-all, attention-button and total callbacks after each selection
     * change.
     */
    private final RepurchaseActivity mActivity;
    /**
     * Goods rows, each holding its color items; null until setData runs. The same list is handed
     * to each row's child adapter, so selection flags set there are seen here.
     */
    private List<BugAgainListBean.ResponseBean.GoodsBean> mGoodsBeans;

    public RepurchaseAdapter(RepurchaseActivity activity) {
        this.mActivity=activity;
    }

    @Override
    public int getCount() {
        // A null or empty list both give zero rows.
        if(mGoodsBeans!=null&&mGoodsBeans.size()>0){
            return mGoodsBeans.size();
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mGoodsBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType=getItemViewType(position);

        ViewHolder holder;
        // Views are inflated once per recycled row; the holder is stored under the group_item tag
        // key and read back from it when the row is reused.
        if (convertView==null) {
            holder=new ViewHolder();
            convertView=View.inflate(mActivity, R.layout.repurchase_group_list_item,null);
            holder.groupCheckBox= convertView.findViewById(R.id.group_check_box);
            holder.goodsImg = convertView.findViewById(R.id.goods_img);
            holder.goodsName = convertView.findViewById(R.id.goods_name);
            holder.chlid_Lv = convertView.findViewById(R.id.layout_chlid_lv);
            holder.layoutScale=convertView.findViewById(R.id.layout_scale);
            holder.scaleBtn = convertView.findViewById(R.id.scale_btn);
            holder.scaleStateBtn = convertView.findViewById(R.id.scale_btn_state);

            convertView.setTag(R.id.group_item,holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.group_item);
        }

        // The check icon is reset from the model on every bind, since a recycled row may still
        // show the previous goods' state.
        judgeState(holder.groupCheckBox, mGoodsBeans,position);

        GlideImageManager.loadImageView(mActivity,mGoodsBeans.get(position).getImage(),holder.goodsImg);
        holder.goodsName.setText(mGoodsBeans.get(position).getGoodsName());
        String unit = mGoodsBeans.get(position).getUnit();

        List<BugAgainListBean.ResponseBean.GoodsBean.ItemsBean> itemsBean = mGoodsBeans.get(position).getItems();

        // A new child adapter is built on each bind; setNewData has to run before setAdapter
        // because it is what fills the color list that the child's getCount reads.
        RepurchaseChlidLvAdapter mAdapter=new RepurchaseChlidLvAdapter(mActivity);
        mAdapter.setNewData(mGoodsBeans,position);
        mAdapter.addUnit(unit);
        holder.chlid_Lv.setAdapter(mAdapter);

        //前面多选选框点击事件
        holder.groupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView mCheckBox=(ImageView)v;

                List<BugAgainListBean.ResponseBean.GoodsBean.ItemsBean> items;
                // Example: a selected goods with 3 colors is tapped; it becomes unselected, all 3
                // colors are unselected, the nested list is rebound and redrawn, then the activity
                // rechecks select-all and the attention button.
                if(mGoodsBeans.get(position).isGoodsSelected()){    //当前的是否被选中
                    mGoodsBeans.get(position).setGoodsSelected(false);//取消勾选

                    mCheckBox.setImageResource(R.mipmap.unchecked_cart);

                    items = mGoodsBeans.get(position).getItems();
                    //有多少个颜色就循环多少次
                    for(int i=0;i<items.size();i++){
                        items.get(i).setColorSelected(false);
                    }

                    mAdapter.setNewData(mGoodsBeans,position);//刷新子item
                    mAdapter.notifyDataSetChanged();

                    mActivity.isSelectedCbAll();//判断全选框是否失效
                    mActivity.setAttentionBtn();//设置关注按钮

                }else {
                    mGoodsBeans.get(position).setGoodsSelected(true);//设置勾选
                    mCheckBox.setImageResource(R.mipmap.has_marquee);

                    items = mGoodsBeans.get(position).getItems();
                    //有多少个颜色就循环多少次
                    for(int i=0;i<items.size();i++){
                        items.get(i).setColorSelected(true);
                    }

                    mAdapter.setNewData(mGoodsBeans,position);//刷新子item
                    mAdapter.notifyDataSetChanged();

                    mActivity.isSelectedCbAll();//判断全选框是否失效
                    mActivity.setAttentionBtn();//设置关注按钮
                }

                // Runs after either branch so the total is computed from the new flags.
                mActivity.getSelectedTotal();

            }
        });

        //点击商品图片，进入详情界面
        holder.goodsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=null;
                // The fabric flag picks the detail screen; both screens receive the goods id as a
                // string extra under "goodsId".
                if(mGoodsBeans.get(position).isFabric()){
                    //面料，进入面料详情界面
                    intent=new Intent(mActivity, GoodsDetailsFabricActivity.class);
                }else {
                    //大宗，进入大宗详情界面
                    intent=new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
                }
                intent.putExtra("goodsId",String.valueOf(mGoodsBeans.get(position).getGoodsId()));
                mActivity.startActivity(intent);
            }
        });

        //点击商品名称，进入详情界面
        holder.goodsName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=null;
                if(mGoodsBeans.get(position).isFabric()){
                    //面料，进入面料详情界面
                    intent=new Intent(mActivity, GoodsDetailsFabricActivity.class);
                }else {
                    //大宗，进入大宗详情界面
                    intent=new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
                }
                intent.putExtra("goodsId",String.valueOf(mGoodsBeans.get(position).getGoodsId()));
                mActivity.startActivity(intent);
            }
        });

        return convertView;

    }

    /**
     * Sets every goods and every color to b; it does not notify the list, so rows are redrawn only
     * when something else calls notifyDataSetChanged. setData must have run first.
     */
    public void checkChlidSelect(boolean b) {
        for(int i=0;i<mGoodsBeans.size();i++){
            mGoodsBeans.get(i).setGoodsSelected(b);
            List<BugAgainListBean.ResponseBean.GoodsBean.ItemsBean> items = mGoodsBeans.get(i).getItems();
            for (int w=0;w<items.size();w++) {
                items.get(w).setColorSelected(b);
            }
        }
        mActivity.setAttentionBtn();
    }

    /**
     * Sets every color of the goods at position to b.
     */
    private void unifiedProcessingProductColor(int position,boolean b) {
        List<BugAgainListBean.ResponseBean.GoodsBean.ItemsBean> items = mGoodsBeans.get(position).getItems();
        for (int i=0;i<items.size();i++) {
            items.get(i).setColorSelected(b);
        }
    }


    /**
     * Shows the has_marquee icon for a selected goods and unchecked_cart otherwise.
     */
    private void judgeState(ImageView checkBox, List<BugAgainListBean.ResponseBean.GoodsBean> cartListBeans, int psition) {
        if(cartListBeans.get(psition).isGoodsSelected()){
            checkBox.setImageResource(R.mipmap.has_marquee);
        }else {
            checkBox.setImageResource(R.mipmap.unchecked_cart);
        }
    }

    /**
     * Keeps the caller's list itself rather than copying it, then redraws all rows.
     */
    public void setData(List<BugAgainListBean.ResponseBean.GoodsBean> goodsBeans) {
        this.mGoodsBeans=goodsBeans;
        notifyDataSetChanged();
    }

    public boolean ifExistData() {
        if(mGoodsBeans.size()==0){
            return true;
        }
        return false;
    }

    /**
     * Holds the row's views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder{
        ImageView groupCheckBox;
        ImageView goodsImg;
        TextView goodsName;
        NoScrollListView chlid_Lv;
        RelativeLayout layoutScale;
        TextView scaleBtn;
        ImageView scaleStateBtn;
    }
}
