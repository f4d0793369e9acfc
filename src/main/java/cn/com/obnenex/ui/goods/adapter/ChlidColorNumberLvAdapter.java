/*
 * Lists the specification items of one goods group for the repurchase screen: an image, the first
 * spec value, a formatted price, and a quantity stepper floored at the item's MOQ. setData binds
 * the adapter to one entry of a goods list shared with the group adapter, and quantity edits are
 * written into that entry's items. Deleting the only item opens a RepurchaseCancelDialog; other
 * deletions shrink the list, refresh the adapters and post a RepurchaseGoodsDeleteEvent. Stepper
 * taps reach RepurchaseActivity.totalize through one shared CountDownTimer, while keyboard entry
 * totalizes at once.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.BugAgainListBean;
import cn.com.obnenex.event.RepurchaseGoodsDeleteEvent;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.RepurchaseActivity;
import cn.com.obnenex.view.RepurchaseCancelDialog;
import cn.com.obnenex.view.VolumeDoubleMiNiView;

import com.bigkoo.alertview.AlertView;

import de.greenrobot.event.EventBus;

import java.util.List;

class ChlidColorNumberLvAdapter extends BaseAdapter {
    private final RepurchaseActivity iActivity;
    /**
     * Full goods list shared with the group adapter; a group is removed from it by index
     * mGroupPosition.
     */
    private List<BugAgainListBean.ResponseBean.GoodsBean> mALLGoodsList;
    private int mGroupPosition;
    private GoodsSelectedLvAdapter mGroupdapter;
    private List<BugAgainListBean.ResponseBean.GoodsBean.ItemsBean> mColorList;
    private AlertView mAlertView;

    public ChlidColorNumberLvAdapter(RepurchaseActivity iActivity) {
        this.iActivity = iActivity;
    }

    @Override
    public int getCount() {
        if (mColorList != null && mColorList.size() > 0) {
            return mColorList.size();
        } else {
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
        ViewHolder holder;
        int type = getItemViewType(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(iActivity, R.layout.color_selected_list_chlid_item_layout, null);
            holder.colorImg = (ImageView) convertView.findViewById(R.id.color_img);
            holder.goodsColorItem = (TextView) convertView.findViewById(R.id.goods_color_item);
            holder.goodsColorPrice = (TextView) convertView.findViewById(R.id.goods_color_price);
            holder.volume = (VolumeDoubleMiNiView) convertView.findViewById(R.id.volume);
            holder.deleteColorBtn = (ImageView) convertView.findViewById(R.id.delete_color_btn);
            convertView.setTag(R.id.tag_first, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.tag_first);
        }
        // Only the first specification value feeds both the image and the label, so each item
        // needs at least one.
        List<BugAgainListBean.ResponseBean.GoodsBean.ItemsBean.SpecificationValueBean> specificationValue = mColorList.get(position).getSpecificationValue();
        String imageUrl = specificationValue.get(0).getImageUrl();
        // A null or empty URL hides the image with GONE, so the row closes up instead of leaving a
        // blank space.
        if (imageUrl != null && imageUrl.length() > 0) {
            GlideImageManager.loadImageView(iActivity, imageUrl, holder.colorImg);
            holder.colorImg.setVisibility(View.VISIBLE);
        } else {
            holder.colorImg.setVisibility(View.GONE);
        }
        GlideImageManager.loadImageView(iActivity,imageUrl,holder.colorImg);
        holder.goodsColorItem.setText(specificationValue.get(0).getValue());

        String goodsPrices = mColorList.get(position).getPrice();
        String reservedValue = NumericalValueUtil.getReservedValue(goodsPrices);
        holder.goodsColorPrice.setText(reservedValue);
        // Quantity and MOQ are captured per bind, so the listeners below compare against the MOQ
        // the row had when it was bound.
        final double quantity = mColorList.get(position).getQuantity();
        final double moq = mColorList.get(position).getMoq();
        holder.volume.setMinimumMumber(moq);
        holder.volume.setVolume(quantity);
        // A new listener is set on each bind. The captured position stays correct because every
        // removal is followed by notifyDataSetChanged, which rebinds the rows.
        holder.deleteColorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group's item count is read from the full list. For its last item only the
                // dialog opens: confirm dismisses the activity's popup and closes the dialog, and
                // nothing is removed here.
                if (mALLGoodsList.get(mGroupPosition).getItems().size() == 1) {
                    RepurchaseCancelDialog repurchaseCancelDialog = new RepurchaseCancelDialog(iActivity);
                    repurchaseCancelDialog.show();
                    repurchaseCancelDialog.setOnCancelAttentionClickListener(new RepurchaseCancelDialog.setOnCancelAttentionClickListener() {
                        @Override
                        public void OnCancelAttentionClick(RepurchaseCancelDialog repurchaseCancelDialog, View view) {
                            switch (view.getId()) {
                                case R.id.cancel_title:
                                    repurchaseCancelDialog.cancel();

                                    break;
                                case R.id.confirm:
                                    iActivity.mPopupLayout.dismiss();
                                    repurchaseCancelDialog.cancel();

                                    break;
                            }
                        }
                    });

                } else {
                    // Drops the item at this position. If that empties the list, the group itself
                    // leaves mALLGoodsList and the outer adapter refreshes before this one.
                    mColorList.remove(position);
                    if (mColorList.size() == 0) {
                        mALLGoodsList.remove(mGroupPosition);
                        mGroupdapter.notifyDataSetChanged();
                    }
                    EventBus.getDefault().post(new RepurchaseGoodsDeleteEvent());
                    notifyDataSetChanged();
                }
            }
        });
        // Values below the MOQ snap back to the MOQ, with both sides rounded by
        // getReservedDoubleValue. For example, MOQ 5 and input 3 shows 5 and leaves the stored
        // quantity unchanged. Any other value copies the view's volume into the item and shows the
        // input.
        holder.volume.setOnVolumeChangeListener(new VolumeDoubleMiNiView.OnVolumeChangeListener() {
            private double mDoubleQuantity;
            // This listener is created on each bind, so lastClickTime starts at 0 again whenever
            // the row is rebound.
            private long lastClickTime = 0;
            public static final int MIN_CLICK_DELAY_TIME = 1000;

            @Override
            public void onVolumeChange(View view, double quantity) {
                VolumeDoubleMiNiView volume = (VolumeDoubleMiNiView) view;
                mDoubleQuantity = NumericalValueUtil.getReservedDoubleValue(moq);
                double volumeInputQuantity = NumericalValueUtil.getReservedDoubleValue(quantity);
                if (volumeInputQuantity < mDoubleQuantity) {
                    volume.setVolume(mDoubleQuantity);
                } else {
                    mColorList.get(position).setQuantity(volume.getVolume());
                    volume.setVolume(volumeInputQuantity);
                }
                long currentTime = System.currentTimeMillis();
                // A change under 400 ms after the previous one cancels the pending countdown
                // before restarting it. Taps that are each under 400 ms apart therefore end in one
                // totalize, about 500 ms after the last tap.
                if (currentTime - lastClickTime < 400) {
                    timer.cancel();
                }
                lastClickTime = System.currentTimeMillis();
                timer.start();
            }
        });
        // Applies the same MOQ floor, then stores the view's value and recalculates straight away
        // with no timer.
        holder.volume.setOnVolumeKeyBoardListener(new VolumeDoubleMiNiView.OnVolumeKeyBoardListener() {
            @Override
            public void onVolumeKeyBoard(View view, double quantity) {
                VolumeDoubleMiNiView volume = (VolumeDoubleMiNiView) view;
                double mDoubleQuantity = NumericalValueUtil.getReservedDoubleValue(moq);
                double volumeInputQuantity = NumericalValueUtil.getReservedDoubleValue(quantity);
                if (volumeInputQuantity < mDoubleQuantity) {
                    volume.setVolume(mDoubleQuantity);
                } else {
                    mColorList.get(position).setQuantity(volume.getVolume());
                    volume.setVolume(volumeInputQuantity);
                }
                mColorList.get(position).setQuantity(volume.getVolume());
                iActivity.totalize();
            }
        });
        return convertView;
    }


    private boolean isFrist = true;
    // Delays the total recalculation after quantity changes; the first finish only clears isFrist
    CountDownTimer timer = new CountDownTimer(500, 500) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            // The timer is an adapter field shared by every row, so a change on any row restarts
            // the same countdown.
            if (!isFrist) {
                iActivity.totalize();
            }
            isFrist = false;
        }
    }.start();


    /**
     * Must run before rows are shown. It takes the group's item list by index, e.g. groupPosition
     * 1 binds responeList.get(1).getItems(), and keeps the group adapter so it can be refreshed
     * after a whole group is removed.
     */
    public void setData(List<BugAgainListBean.ResponseBean.GoodsBean> responeList, int groupPosition, GoodsSelectedLvAdapter mGroupdapter) {
        mALLGoodsList = responeList;
        mColorList = responeList.get(groupPosition).getItems();
        mGroupPosition = groupPosition;
        this.mGroupdapter = mGroupdapter;
    }

    private class ViewHolder {
        ImageView colorImg;//颜色图片
        TextView goodsColorItem;//颜色
        TextView goodsColorPrice;//颜色价格
        VolumeDoubleMiNiView volume;//数量选择
        ImageView deleteColorBtn;//删除商品

    }
}
