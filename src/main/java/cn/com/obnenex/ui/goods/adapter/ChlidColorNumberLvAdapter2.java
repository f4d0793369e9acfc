/*
 * Shows the spec rows of one group in RepurchaseActivity2's repurchase popup: spec name, a yuan
 * price, stock, a per-piece unit, the minimum order text and a quantity stepper floored at the
 * MOQ. Rows come from the RepurchaseSpecBean list of one RepurchaseStatisticeDataBean, chosen by
 * setData from a list shared with GoodsSelectedLvAdapter2, and quantity edits change those beans.
 * Deletions update the shared list and call the activity's bottomDataBar. Stepper edits reach
 * totalize through one debounced CountDownTimer, while keyboard edits call it directly.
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
import cn.com.obnenex.bean.LocalBean.RepurchaseStatisticeDataBean;
import cn.com.obnenex.event.RepurchaseGoodsDeleteEvent;
import cn.com.obnenex.ui.goods.activity.RepurchaseActivity2;
import cn.com.obnenex.view.RepurchaseCancelDialog;
import cn.com.obnenex.view.VolumeDoubleMiNiView;

import com.bigkoo.alertview.AlertView;

import de.greenrobot.event.EventBus;

import java.util.List;

class ChlidColorNumberLvAdapter2 extends BaseAdapter {
    private final RepurchaseActivity2 iActivity;
    /**
     * Every group's data, shared with the outer adapter; whole groups are removed from it at
     * mGroupPosition.
     */
    private List<RepurchaseStatisticeDataBean> mALLGoodsList;
    private int mGroupPosition;
    private GoodsSelectedLvAdapter2 mGroupdapter;
    /**
     * The spec list of the bound group, so removals here shrink that group's own list.
     */
    private List<RepurchaseStatisticeDataBean.RepurchaseSpecBean> mColorList;
    private AlertView mAlertView;

    public ChlidColorNumberLvAdapter2(RepurchaseActivity2 iActivity) {
        this.iActivity = iActivity;
    }

    @Override
    public int getCount() {
        // Null or empty both give 0 rows, which lets the list render before setData is called.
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
            convertView = View.inflate(iActivity, R.layout.color_selected_list_chlid_item_layout_2, null);
            holder.colorImg = (ImageView) convertView.findViewById(R.id.color_img);
            holder.goodsColorItem = (TextView) convertView.findViewById(R.id.goods_color_item);
            holder.goodsColorPrice = (TextView) convertView.findViewById(R.id.goods_color_price);

            holder.goodsStock = (TextView) convertView.findViewById(R.id.goods_stock);
            holder.attrUnit = (TextView) convertView.findViewById(R.id.attr_unit);

            holder.goodsMoq = (TextView) convertView.findViewById(R.id.goods_moq);
            holder.volume = (VolumeDoubleMiNiView) convertView.findViewById(R.id.volume);
            holder.deleteColorBtn = (ImageView) convertView.findViewById(R.id.delete_color_btn);
            convertView.setTag(R.id.tag_first, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.tag_first);
        }
        // Each bind rewrites every text and the stepper, so a recycled view never keeps an earlier
        // row's values.
        holder.goodsColorItem.setText(mColorList.get(position).getSpecName());
        String goodsPrices = mColorList.get(position).getPrice();
        String reservedValue = NumericalValueUtil.getReservedValue(goodsPrices);
        // The rounded price string gets a ¥ prefix; for example a formatted value of 12.50 shows
        // as ¥12.50.
        holder.goodsColorPrice.setText("¥" + reservedValue);
        final double quantity = mColorList.get(position).getQuantity();
        final double moq = mColorList.get(position).getMoq();
        holder.volume.setMinimumMumber(moq);
        holder.volume.setVolume(quantity);

        // Stock, unit and minimum order are display-only text; the MOQ limit itself is enforced by
        // setMinimumMumber and the listeners below.
        holder.goodsStock.setText("库存:" + mColorList.get(position).getStock());
        holder.attrUnit.setText("/件");
        holder.goodsMoq.setText("起售量必须≥" + mColorList.get(position).getMoq());

        holder.deleteColorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this group has one spec left, deletion waits for the dialog. Cancel just
                // closes it. Confirm drops the whole group, refreshes the bottom bar, dismisses
                // the popup and closes the dialog.
                if (mALLGoodsList.get(mGroupPosition).getRepurchaseSpecBeanList().size() == 1) {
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
                                    mALLGoodsList.remove(mGroupPosition);
                                    iActivity.bottomDataBar();
                                    iActivity.mPopupLayout.dismiss();
                                    repurchaseCancelDialog.cancel();

                                    break;
                            }
                        }
                    });

                } else {
                    // Removes the spec at the captured bind position. Should the list end up
                    // empty, the group is dropped and the group adapter refreshed.
                    mColorList.remove(position);
                    if (mColorList.size() == 0) {
                        mALLGoodsList.remove(mGroupPosition);
                        mGroupdapter.notifyDataSetChanged();
                    }
                    // The bottom bar is refreshed before the delete event is posted and before
                    // this list rebinds.
                    iActivity.bottomDataBar();
                    EventBus.getDefault().post(new RepurchaseGoodsDeleteEvent());
                    notifyDataSetChanged();
                }
            }
        });
        holder.volume.setOnVolumeChangeListener(new VolumeDoubleMiNiView.OnVolumeChangeListener() {
            private double mDoubleQuantity;
            private long lastClickTime = 0;
            public static final int MIN_CLICK_DELAY_TIME = 1000;

            @Override
            public void onVolumeChange(View view, double quantity) {
                VolumeDoubleMiNiView volume = (VolumeDoubleMiNiView) view;
                // The MOQ and the input are both passed through getReservedDoubleValue, so the
                // comparison uses the same rounding. For example, MOQ 10 and input 8 resets the
                // view to 10 and stores nothing.
                mDoubleQuantity = NumericalValueUtil.getReservedDoubleValue(moq);
                double volumeInputQuantity = NumericalValueUtil.getReservedDoubleValue(quantity);
                if (volumeInputQuantity < mDoubleQuantity) {
                    volume.setVolume(mDoubleQuantity);
                } else {
                    mColorList.get(position).setQuantity(volume.getVolume());
                    volume.setVolume(volumeInputQuantity);
                }
                long currentTime = System.currentTimeMillis();
                // A change under 400 ms after the last one cancels the running countdown, so a
                // quick series of taps is totalized once, about 500 ms after it stops.
                if (currentTime - lastClickTime < 400) {
                    timer.cancel();
                }
                lastClickTime = System.currentTimeMillis();
                timer.start();
            }
        });
        // Typed input uses the same floor but totalizes immediately instead of going through the
        // timer.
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
                // Stores the view's current value in both branches, so the snapped-back case also
                // writes to the spec before totalize runs.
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
            // The countdown is started when the adapter is built. The flag makes that first finish
            // skip totalize, and every later finish recalculates the totals.
            if (!isFrist) {
                iActivity.totalize();
            }
            isFrist = false;
        }
    }.start();


    /**
     * Must be called before rows are shown. It keeps the full list, the spec list at groupPosition
     * and the group adapter that must be refreshed when a group disappears.
     */
    public void setData(List<RepurchaseStatisticeDataBean> responeList, int groupPosition, GoodsSelectedLvAdapter2 mGroupdapter) {
        mALLGoodsList = responeList;
        mColorList = responeList.get(groupPosition).getRepurchaseSpecBeanList();
        mGroupPosition = groupPosition;
        this.mGroupdapter = mGroupdapter;
    }

    private class ViewHolder {
        ImageView colorImg;//颜色图片
        TextView goodsColorItem;//颜色
        TextView goodsColorPrice;//颜色价格
        VolumeDoubleMiNiView volume;//数量选择
        ImageView deleteColorBtn;//删除商品

        TextView goodsStock;
        TextView attrUnit;
        TextView goodsMoq;

    }
}
