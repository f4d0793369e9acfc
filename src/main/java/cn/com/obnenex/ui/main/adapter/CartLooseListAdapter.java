/*
 * Binds the loose-item rows of one cart goods group into a list. Each row shows a spec name,
 * price, unit, quantity stepper and optional image, and selection, deletion and quantity edits are
 * forwarded to the cart callbacks. Rows arrive through setData, the group index through
 * setGroupPosition, and the two callbacks through their setters. Stepper changes from every row
 * share one 500 ms CountDownTimer and the fields historyVolume, lastClickTime and mChildPosition,
 * so only the last change in a burst is sent, for the row touched last. Keyboard entries bypass
 * the timer and are sent at once.
 */
package cn.com.obnenex.ui.main.adapter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.CartListBean2;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.view.SwipeLayout;
import cn.com.obnenex.view.VolumeView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;

import java.util.List;

public class CartLooseListAdapter extends BaseAdapter {

    /**
     * Whole goods list of the cart; the select click reads the row's current state from here by
     * mGroupPosition rather than from mLooseListBean.
     */
    private final List<CartListBean2.ResponseBean.CartBean.GoodsListBean> mGoodsList;
    private final Activity mActivity;
    private final LayoutInflater inflater;
    private List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> mLooseListBean;
    private AlertView mAlertView;
    /**
     * Row of the latest stepper change, read by the timer when it fires; one value is shared by
     * every row.
     */
    private int mChildPosition;
    /**
     * Index into mGoodsList used by the select click at click time, so it must point at the group
     * whose loose list was passed to setData.
     */
    private int mGroupPosition;
    private NewCartAdapter.CartItemInterface mCartItemInterface;
    private NewCartAdapter.CartItemModifiedInterface mCartItemModifiedInterface;
    /**
     * Row count captured by setData; a later change to the list's size is not seen until setData
     * runs again.
     */
    private int mSize;

    public CartLooseListAdapter(Activity mActivity, List<CartListBean2.ResponseBean.CartBean.GoodsListBean> mGoodsList) {
        this.mActivity = mActivity;
        this.inflater = LayoutInflater.from(mActivity);
        this.mGoodsList = mGoodsList;

    }

    @Override
    public int getCount() {
        // Stays 0 until setData is called, so getView is never asked for a row while
        // mLooseListBean is still null.
        return mSize > 0 ? mSize : 0;
    }

    @Override
    public Object getItem(int position) {
        return mLooseListBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        View view = convertView;
        // Child views are looked up only when a row is inflated; a recycled view brings its holder
        // from the tag, so every property set below must be set on each bind to overwrite the
        // previous row's state.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.child_cart_item2, parent, false);
            viewHolder.childSwipelayout = (SwipeLayout) view.findViewById(R.id.group_swipelayout);
            // Runs only on inflation, so each inflated row is registered once however often it is
            // rebound.
            SwipeLayout.addSwipeView(viewHolder.childSwipelayout);
            viewHolder.attrItemCb = (ImageView) view.findViewById(R.id.attr_item_cb);
            viewHolder.attrItemName = (TextView) view.findViewById(R.id.attr_item_name);
            viewHolder.price = (TextView) view.findViewById(R.id.price);
            viewHolder.unit = (TextView) view.findViewById(R.id.unit);
            viewHolder.volume = (VolumeView) view.findViewById(R.id.volume);
            viewHolder.llChlidDelete = (LinearLayout) view.findViewById(R.id.ll_chlid_delete);
            viewHolder.goodsAttrLayout = (RelativeLayout) view.findViewById(R.id.goods_attr_layout);
            viewHolder.insufficientInventoryText = (TextView) view.findViewById(R.id.insufficient_inventory_text);
            viewHolder.attrItemImg = (ImageView) view.findViewById(R.id.attr_item_img);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // isShow hides the stepper; INVISIBLE rather than GONE keeps its space so the row does not
        // reflow.
        if (mLooseListBean.get(position).isShow()) {
            viewHolder.volume.setVisibility(View.INVISIBLE);
            viewHolder.volume.setFocusable(true);
        } else {
            viewHolder.volume.setVisibility(View.VISIBLE);
            viewHolder.volume.setFocusable(false);
        }
        // Only the first specification is displayed; a row with an empty specification list throws
        // here.
        String groupName = mLooseListBean.get(position).getSpecifications().get(0).getGroupName();
        String specName = mLooseListBean.get(position).getSpecifications().get(0).getSpecName();
        String image = mLooseListBean.get(position).getImage();
        final double price = mLooseListBean.get(position).getPrice();
        final String unit = mLooseListBean.get(position).getUnit();
        final double moq = mLooseListBean.get(position).getMoq();
        final double quantity = mLooseListBean.get(position).getQuantity();

        childIsSelected(viewHolder, mLooseListBean, position);
        viewHolder.attrItemName.setText(groupName + ":" + specName);
        viewHolder.price.setText(String.valueOf(price));
        viewHolder.unit.setText(UnitUtil.getUnit(unit));
        viewHolder.volume.setMinimumMumber(moq);
        viewHolder.volume.setVolume(quantity);
        if (image != null) {
            // The image URL is stored as a view tag, so a recycled view already showing the same
            // URL skips the reload. The null branch clears the tag while hiding the view, so the
            // next non-null URL always differs from the tag and reaches the VISIBLE call.
            if (!image.equals(viewHolder.attrItemImg.getTag(R.id.goods_img))) {
                viewHolder.attrItemImg.setVisibility(View.VISIBLE);
                GlideImageManager.loadImageView(mActivity, image, viewHolder.attrItemImg);
                viewHolder.attrItemImg.setTag(R.id.goods_img, image);
            }
        } else {
            viewHolder.attrItemImg.setVisibility(View.GONE);
            viewHolder.attrItemImg.setTag(R.id.goods_img, null);
        }
        viewHolder.attrItemCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is looked up through mGoodsList and mGroupPosition when tapped, and its
                // current selected flag is passed on; the callback decides the new state.
                int cartItemId = mGoodsList.get(mGroupPosition).getLooseList().get(position).getCartItemId();
                boolean curSelected = mGoodsList.get(mGroupPosition).getLooseList().get(position).isSelected();
                mCartItemInterface.doChlidSelected(cartItemId, curSelected);
            }
        });
        viewHolder.llChlidDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dialog with a cancel button and one confirm button; only button index 0 leads to
                // deletion, which hands the callback this adapter's whole list plus the row's
                // position.
                mAlertView = new AlertView("温馨提示", "是否删除该商品规格？", "取消", new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int button) {
                        if (button == 0) {
                            mCartItemInterface.childLooseListDelete(mLooseListBean, position);
                        }

                    }
                });
                mAlertView.show();
            }
        });
        viewHolder.volume.setOnVolumeChangeListener(new VolumeView.OnVolumeChangeListener() {
            @Override
            public void onVolumeChange(View view, double num) {
                // Each change overwrites the shared position and value, so if two rows change
                // inside one timer window only the second is sent. Example: changes at 0, 200 and
                // 350 ms each come within 400 ms of the previous one, so the timer is cancelled
                // and restarted each time, and one update goes out near 850 ms carrying the value
                // from 350 ms.
                mChildPosition = position;
                historyVolume = num;
                // Debounce: restart the countdown while changes keep coming quickly
                if (System.currentTimeMillis() - lastClickTime < 400)
                    timer.cancel();
                lastClickTime = System.currentTimeMillis();
                timer.start();
            }

        });

        viewHolder.volume.setOnVolumeKeyBoardListener(new VolumeView.OnVolumeKeyBoardListener() {
            @Override
            public void onVolumeKeyBoard(View view, double num) {

                // Keyboard entry goes straight to the callback without the timer. Below the
                // minimum order quantity a toast shows that minimum and the unit, but the entered
                // value is still sent.
                String reservedValue = NumericalValueUtil.getReservedValue(num);
                int cartItemid = mLooseListBean.get(position).getCartItemId();
                double moq = mLooseListBean.get(position).getMoq();
                String unit1 = UnitUtil.getUnit(mLooseListBean.get(position).getUnit());
                if (moq > num) {
                    ToastUtils.show(mActivity, "需≥" + moq + unit1 + "起售量");
                }
                mCartItemModifiedInterface.RefashData(cartItemid, Double.parseDouble(reservedValue));
            }
        });

        return view;
    }

    /**
     * Cleared by the first onFinish; until then a finish sends nothing.
     */
    private boolean isFrist = true;
    /**
     * One timer per adapter, started as soon as this field is initialised; total and interval are
     * both 500 ms, so onTick has nothing to do and onFinish does the work.
     */
    CountDownTimer timer = new CountDownTimer(500, 500) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // The first finish comes from the start at construction and is skipped
            if (!isFrist) {
                // Rounds the last stepper value through getReservedOneValue and sends it for the
                // row recorded in mChildPosition.
                Double aDouble = Double.parseDouble(NumericalValueUtil.getReservedOneValue(historyVolume));
                int cartItemid = mLooseListBean.get(mChildPosition).getCartItemId();
                mCartItemInterface.doAddOrDelete(cartItemid, aDouble);
            }
            isFrist = false;
        }
    }.start();
    /**
     * Last stepper value, written by onVolumeChange and read in onFinish.
     */
    private double historyVolume;
    /**
     * Time of the previous stepper change in milliseconds; it starts at 0, so the first change
     * never cancels the timer.
     */
    private double lastClickTime;

    /**
     * Sets the checkbox icon, alpha, clickability and the insufficient-stock note. A selected row
     * whose quantity exceeds stock is drawn unchecked, dimmed to 0.2 and not clickable, with the
     * note shown; quantity 12 against stock 10 is blocked, while 10 against 10 stays checked.
     * Every branch sets all four properties because rows are recycled.
     */
    private void childIsSelected(ViewHolder viewHolder, List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> looseListBean, int position) {

        boolean isSelected = looseListBean.get(position).isSelected();
        if (isSelected) {
            CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean looseListBean2 = looseListBean.get(position);
            if (looseListBean2.getQuantity() > looseListBean2.getStock()) {
                viewHolder.attrItemCb.setImageResource(R.mipmap.unchecked_cart);
                viewHolder.attrItemCb.setClickable(false);
                viewHolder.attrItemCb.setEnabled(false);
                viewHolder.attrItemCb.setAlpha(0.2f);
                viewHolder.insufficientInventoryText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.attrItemCb.setImageResource(R.mipmap.has_marquee_new);
                viewHolder.attrItemCb.setAlpha(1f);
                viewHolder.attrItemCb.setClickable(true);
                viewHolder.attrItemCb.setEnabled(true);
                viewHolder.insufficientInventoryText.setVisibility(View.GONE);
            }
        } else {
            viewHolder.attrItemCb.setImageResource(R.mipmap.unchecked_cart);
            viewHolder.attrItemCb.setAlpha(1f);
            viewHolder.attrItemCb.setClickable(true);
            viewHolder.attrItemCb.setEnabled(true);
            viewHolder.insufficientInventoryText.setVisibility(View.GONE);
        }
    }

    /**
     * Receives selection, deletion and timed quantity changes; it is called without a null check,
     * so it must be set before a row is tapped.
     */
    public void setCartItemInterface(NewCartAdapter.CartItemInterface cartItemInterface) {
        this.mCartItemInterface = cartItemInterface;
    }

    /**
     * Receives quantities typed through the stepper's keyboard.
     */
    public void setCartItemModifiedInterface(NewCartAdapter.CartItemModifiedInterface cartItemModifiedInterface) {
        this.mCartItemModifiedInterface = cartItemModifiedInterface;
    }

    /**
     * Child views looked up once per inflated row and kept as that row's tag.
     */
    private static class ViewHolder {
        private SwipeLayout childSwipelayout;
        private ImageView attrItemCb;
        private TextView attrItemName;
        private TextView price;
        private TextView unit;
        private VolumeView volume;
        private LinearLayout llChlidDelete;
        private RelativeLayout goodsAttrLayout;
        private TextView insufficientInventoryText;
        private ImageView attrItemImg;
    }

    public void setGroupPosition(int groupPosition) {
        this.mGroupPosition = groupPosition;
    }

    /**
     * Keeps the list by reference and records its size; notifyDataSetChanged is not called here,
     * so the caller must refresh the list view.
     */
    public void setData(List<CartListBean2.ResponseBean.CartBean.GoodsListBean.LooseListBean> looseListBean) {
        this.mSize = looseListBean.size();
        this.mLooseListBean = looseListBean;
    }
}
