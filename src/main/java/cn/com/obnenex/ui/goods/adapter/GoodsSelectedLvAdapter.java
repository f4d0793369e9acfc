/*
 * Lists the goods chosen for a repurchase. Each row shows an image, a name, and a nested list
 * filled by a new ChlidColorNumberLvAdapter that gets the whole goods list, the row's position and
 * this adapter. The list set through setData is shared by reference, so a delete removes the item
 * from the caller's list, posts a RepurchaseGoodsDeleteEvent on the default EventBus, and redraws.
 * When only one goods entry is left, delete opens a confirm dialog instead; confirming closes the
 * activity's popup layout and leaves the list as it is.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.BugAgainListBean;
import cn.com.obnenex.event.RepurchaseGoodsDeleteEvent;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.RepurchaseActivity;
import cn.com.obnenex.view.NoScrollListView;
import cn.com.obnenex.view.RepurchaseCancelDialog;

import com.bigkoo.alertview.AlertView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GoodsSelectedLvAdapter extends BaseAdapter {


    private final RepurchaseActivity iActivity;
    private List<BugAgainListBean.ResponseBean.GoodsBean> mALLGoodsList;
    private AlertView mAlertView;

    public GoodsSelectedLvAdapter(RepurchaseActivity context) {
        this.iActivity = context;
    }

    @Override
    public int getCount() {
        if (mALLGoodsList != null && mALLGoodsList.size() > 0) {
            return mALLGoodsList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mALLGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(

            List<BugAgainListBean.ResponseBean.GoodsBean> goodsList) {
        this.mALLGoodsList = goodsList;
    }

    @Override
    public View getView(final int itemPosition, View convertView, ViewGroup parent) {
        GoodsSelectedLvAdapter.ViewHolder holder;

        int itemViewType = getItemViewType(itemPosition);
        if (convertView == null) {
            holder = new GoodsSelectedLvAdapter.ViewHolder();
            convertView = View.inflate(iActivity, R.layout.goods_selected_list_group_item_layout, null);
            holder.itemGoodsImg = convertView.findViewById(R.id.item_goods_img);
            holder.goods_name = convertView.findViewById(R.id.goods_name);
            holder.deleteGoodsBtn = convertView.findViewById(R.id.delete_goods_btn);
            holder.chlidColorNumberLv = convertView.findViewById(R.id.chlid_color_number_lv);
            // The holder is stored under a resource-id key rather than the plain tag, so it must
            // be read back with the same key; the plain tag stays free for other use.
            convertView.setTag(R.id.goods_selected_list_group_item, holder);
        } else {
            holder = (GoodsSelectedLvAdapter.ViewHolder) convertView.getTag(R.id.goods_selected_list_group_item);
        }

        GlideImageManager.loadImageView(iActivity, mALLGoodsList.get(itemPosition).getImage(), holder.itemGoodsImg);
        holder.goods_name.setText(mALLGoodsList.get(itemPosition).getGoodsName());
        // A new child adapter is built on every bind, so the nested list always matches the
        // current list and position, including after a deletion shifts the indices.
        ChlidColorNumberLvAdapter chlidColorNumberLvAdapter = new ChlidColorNumberLvAdapter(iActivity);
        chlidColorNumberLvAdapter.setData(mALLGoodsList, itemPosition, this);
        holder.chlidColorNumberLv.setAdapter(chlidColorNumberLvAdapter);

        // The listener is replaced on every bind, so a recycled row's button acts on the position
        // the row now shows.
        holder.deleteGoodsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the last item would leave the list empty, so a dialog opens instead;
                // neither of its buttons changes the list.
                if (mALLGoodsList.size() == 1) {
                    final RepurchaseCancelDialog repurchaseCancelDialog = new RepurchaseCancelDialog(iActivity);
                    repurchaseCancelDialog.show();

                    repurchaseCancelDialog.setOnCancelAttentionClickListener(new RepurchaseCancelDialog.setOnCancelAttentionClickListener() {
                        @Override
                        public void OnCancelAttentionClick(RepurchaseCancelDialog scDialog, View view) {
                            switch (view.getId()) {
                                case R.id.cancel_title:
                                    // Cancel only closes the dialog and keeps the popup open.
                                    scDialog.cancel();
                                    break;

                                case R.id.confirm:
                                    // Confirm closes the activity's popup layout and then closes
                                    // the dialog.
                                    iActivity.mPopupLayout.dismiss();
                                    scDialog.cancel();
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
                } else {
                    // Later items move down one index; with three items, removing index 1 moves
                    // the former index 2 to index 1, and the notify below rebinds every row so the
                    // positions line up again.
                    mALLGoodsList.remove(itemPosition);
                    // Posted after the removal, so subscribers see the list already shortened.
                    EventBus.getDefault().post(new RepurchaseGoodsDeleteEvent());
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    /**
     * Caches one row's image, name, delete button and nested list; it is stored under the row's
     * keyed tag.
     */
    private class ViewHolder {
        ImageView itemGoodsImg;
        TextView goods_name;
        ImageView deleteGoodsBtn;
        NoScrollListView chlidColorNumberLv;
    }
}
