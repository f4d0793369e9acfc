/*
 * Backs a list of selected goods, each row showing an image, a name, a nested list of color and
 * number lines, and a delete button. The goods list comes from setData and is held by reference,
 * so removals here change the caller's list. Each row also builds a ChlidColorNumberLvAdapter2
 * that receives the same list, the row position and this adapter. Deleting with several entries
 * removes the entry, refreshes the activity's bottom bar, posts a RepurchaseGoodsDeleteEvent and
 * redraws the list. Deleting the last entry asks for confirmation first and then closes the
 * activity's popup.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.LocalBean.RepurchaseStatisticeDataBean;
import cn.com.obnenex.event.RepurchaseGoodsDeleteEvent;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.RepurchaseActivity2;
import cn.com.obnenex.view.NoScrollListView;
import cn.com.obnenex.view.RepurchaseCancelDialog;

import com.bigkoo.alertview.AlertView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GoodsSelectedLvAdapter2 extends BaseAdapter {

    /**
     * Used as the inflation context, and after a delete to call bottomDataBar and to reach
     * mPopupLayout.
     */
    private final RepurchaseActivity2 iActivity;
    private List<RepurchaseStatisticeDataBean> mALLGoodsList;
    private AlertView mAlertView;


    public GoodsSelectedLvAdapter2(RepurchaseActivity2 context) {
        this.iActivity = context;

    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0, so nothing is drawn until setData has been
        // called.
        if (mALLGoodsList != null && mALLGoodsList.size() > 0) {
            return mALLGoodsList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mALLGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        ViewHolder viewHolder;
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = View.inflate(iActivity, R.layout.goods_selected_list_group_item_layout, null);
            viewHolder.itemGoodsImg = (ImageView) convertView.findViewById(R.id.item_goods_img);
            viewHolder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            viewHolder.deleteGoodsBtn = (ImageView) convertView.findViewById(R.id.delete_goods_btn);
            viewHolder.chlidColorNumberLv = (NoScrollListView) convertView.findViewById(R.id.chlid_color_number_lv);
            // The holder is stored under a resource-id key rather than the plain tag, and is read
            // back with the same key below.
            convertView.setTag( R.id.goods_selected_list_group_item, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag( R.id.goods_selected_list_group_item);
        }

        GlideImageManager.loadImageView(iActivity, mALLGoodsList.get(position).getImage(), viewHolder.itemGoodsImg);

        viewHolder.goods_name.setText(mALLGoodsList.get(position).getGoodsName());

        // A new child adapter is built on every bind, recycled rows included, so the nested list
        // always reflects the entry at this position.
        ChlidColorNumberLvAdapter2 chlidColorLvAdapter = new ChlidColorNumberLvAdapter2(iActivity);
        chlidColorLvAdapter.setData(mALLGoodsList, position, GoodsSelectedLvAdapter2. this);
        viewHolder.chlidColorNumberLv.setAdapter(chlidColorLvAdapter);

        // The listener is replaced on every bind so that it captures the position this view is
        // currently showing.
        viewHolder.deleteGoodsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只剩一件的时候
                if (mALLGoodsList.size() == 1) {
                    RepurchaseCancelDialog repurchaseCancelDialog = new RepurchaseCancelDialog(iActivity);
                    repurchaseCancelDialog.show();

                    repurchaseCancelDialog.setOnCancelAttentionClickListener(new RepurchaseCancelDialog.setOnCancelAttentionClickListener() {
                        @Override
                        public void OnCancelAttentionClick(RepurchaseCancelDialog view, View v) {
                            switch (v.getId()) {
                                case R.id.confirm:
                                    // Removing here leaves the list empty, so the popup holding
                                    // this list is dismissed rather than the list being redrawn.
                                    mALLGoodsList.remove(position);
                                    iActivity.bottomDataBar();
                                    iActivity.mPopupLayout.dismiss();
                                    view.cancel();
                                    break;
                                case R.id.cancel_title:
                                    view.cancel();
                                    break;

                            }



                        }
                    });

                } else {
                    // Example: with three entries and a tap on row 1, entry 1 is removed, getCount
                    // drops to 2, the bottom bar is recomputed, the event is posted and the rows
                    // are rebound.
                    mALLGoodsList.remove(position);
                    iActivity.bottomDataBar();
                    EventBus.getDefault().post(new RepurchaseGoodsDeleteEvent());
                    notifyDataSetChanged();
                }


            }

        });
        return convertView;
    }


    private class ViewHolder {

        TextView goods_name;
        ImageView itemGoodsImg;
        ImageView deleteGoodsBtn;
        NoScrollListView chlidColorNumberLv;

    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh after swapping the list.
     */
    public void setData(List<RepurchaseStatisticeDataBean> aList) {
        mALLGoodsList = aList;
    }
}
