/*
 * Renders the stock entries of one cart goods item as list rows, each with a swipeable layout,
 * spec name, price, unit, image, a quantity stepper and a delete action. setData supplies the rows
 * and fixes the count. setGroupPosition must point at the goods item those rows came from, because
 * the select click reads through mGoodsList at that index. Selection, deletion and quantity edits
 * go back through the two NewCartAdapter interfaces set by the setters. Stepper changes pass
 * through one shared CountDownTimer before reaching doAddOrDelete, while keyboard entries go
 * straight to RefashData.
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

public class CartStockListAdapter extends BaseAdapter {
    private final List<CartListBean2.ResponseBean.CartBean.GoodsListBean> mGoodsList;
    /**
     * Receives select, delete and debounced quantity callbacks; it must be set before any row is
     * tapped.
     */
    private NewCartAdapter.CartItemInterface mCartItemInterface;
    private NewCartAdapter.CartItemModifiedInterface mCartItemModifiedInterface;
    /**
     * Index into mGoodsList of the goods item whose stock rows are shown; set through
     * setGroupPosition.
     */
    private int mGroupPosition;
    /**
     * Row count captured by setData; later size changes of the list are not seen until setData
     * runs again.
     */
    private int mSize;
    private final LayoutInflater inflater;
    private List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> mStockListBean;
    /**
     * Row of the latest stepper change, read by the timer's onFinish. It is shared by all rows, so
     * a change on another row before the timer fires replaces the pending one.
     */
    private int mChildPosition ;
    private AlertView mAlertView;
    private final Activity mActivity;
    /**
     * Lets onFinish ignore the run begun by the start() call in the timer's field initializer,
     * which happens before any stepper change.
     */
    private boolean isFrist = true;

    public CartStockListAdapter(Activity activity, List<CartListBean2.ResponseBean.CartBean.GoodsListBean> mGoodsList) {
        mActivity = activity;
        inflater = LayoutInflater.from(mActivity);
        this.mGoodsList = mGoodsList;
    }

    @Override
    public int getCount() {
        // Stays 0 until setData runs, so the list does not ask for rows while mStockListBean is
        // still null.
        if (mSize > 0) {
            return mSize;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return mStockListBean.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with the parent for layout params but not attached; each new row's swipe
            // layout is registered with SwipeLayout.addSwipeView once, when the view is created.
            convertView = inflater.inflate(R.layout.child_cart_item2, parent, false);
            holder.childSwipelayout = (SwipeLayout) convertView.findViewById(R.id.group_swipelayout);
            SwipeLayout.addSwipeView(holder.childSwipelayout);
            holder.attrItemCb = (ImageView) convertView.findViewById(R.id.attr_item_cb);
            holder.attrItemName = (TextView) convertView.findViewById(R.id.attr_item_name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.unit = (TextView) convertView.findViewById(R.id.unit);
            holder.volume = (VolumeView) convertView.findViewById(R.id.volume);
            holder.llChlidDelete = (LinearLayout) convertView.findViewById(R.id.ll_chlid_delete);
            holder.goodsAttrLayout = (RelativeLayout) convertView.findViewById(R.id.goods_attr_layout);
            holder.insufficientInventoryText = (TextView) convertView.findViewById(R.id.insufficient_inventory_text);
            holder.attrItemImg = (ImageView) convertView.findViewById(R.id.attr_item_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Entries flagged by isShow hide the stepper with INVISIBLE, which keeps its space in the
        // row; both branches set visibility and focusability because holders are recycled.
        if (mStockListBean.get(position).isShow()) {
            holder.volume.setVisibility(View.INVISIBLE);
            holder.volume.setFocusable(true);
        } else {
            holder.volume.setVisibility(View.VISIBLE);
            holder.volume.setFocusable(false);
        }

        //商品规格名称
        String groupName = mStockListBean.get(position).getSpecifications().get(0).getGroupName();
        //商品规格值
        String specName = mStockListBean.get(position).getSpecifications().get(0).getSpecName();

        //商品图片
        String image = mStockListBean.get(position).getImage();
        //单一包装单位价格
        double price = mStockListBean.get(position).getPrice();
        //商品单位
        String unit = mStockListBean.get(position).getUnit();
        //最小采购量
        double moq = mStockListBean.get(position).getMoq();
        //商品数量
        double quantity = mStockListBean.get(position).getQuantity();
        //商品的选中状态
        childIsSelected(holder, mStockListBean, position);


        holder.attrItemName.setText(groupName + ":" + specName);
        holder.price.setText(String.valueOf(price));
        holder.unit.setText(UnitUtil.getUnit(unit));
        holder.volume.setMinimumMumber(moq);
        holder.volume.setVolume(quantity);

        if (image!=null) {
            holder.attrItemImg.setVisibility(View.VISIBLE);
            // The URL is kept as a tag on the image view, so a recycled view already showing the
            // same URL skips the Glide reload.
            if (!image.equals(holder.attrItemImg.getTag(R.id.goods_img))) {
                GlideImageManager.loadImageView(mActivity, image, holder.attrItemImg);
                holder.attrItemImg.setTag(R.id.goods_img, image);
            }
        } else {
            holder.attrItemImg.setVisibility(View.GONE);
        }

        //商品选中状态事件
        holder.attrItemCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the entry through mGoodsList and mGroupPosition rather than
                // mStockListBean, so both must refer to the same goods item. The current selected
                // state is passed unchanged, and the receiver decides what to do with it.
                int cartItemId = mGoodsList.get(mGroupPosition).getStockList().get(position).getCartItemId();
                boolean b1 = mGoodsList.get(mGroupPosition).getStockList().get(position).isSelected();
                mCartItemInterface.doChlidSelected(cartItemId, b1);
            }
        });

        //删除事件
        holder.llChlidDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation dialog. Only button index 0, the single entry of the others array,
                // deletes; it passes the whole list and this row's position to
                // childStockListDelete. Every other index does nothing.
                mAlertView = new AlertView("温馨提示", "是否删除该商品规格？", "取消", new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int button) {
                        switch (button) {
                            case 0:
                                mCartItemInterface.childStockListDelete(mStockListBean, position);
                                break;

                            default:
                                break;
                        }
                    }
                });
                mAlertView.show();
            }
        });

        holder.volume.setOnVolumeChangeListener(new VolumeView.OnVolumeChangeListener() {
            @Override
            public void onVolumeChange(View v, double value) {
                // Stepper changes are debounced. The row and value go into the shared fields, and
                // a change less than 400 ms after the previous one cancels the pending countdown
                // before the 500 ms timer starts again. Taps at 0, 200 and 350 ms therefore end in
                // one doAddOrDelete with the last value, about 850 ms after the first tap.
                mChildPosition = position;
                historyVolume = value;
                if (System.currentTimeMillis()-lastClickTime<400){
                    timer.cancel();
                }
                lastClickTime =System.currentTimeMillis();
                timer.start();
            }
        });

        holder.volume.setOnVolumeKeyBoardListener(new VolumeView.OnVolumeKeyBoardListener() {
            @Override
            public void onVolumeKeyBoard(View v, double value) {
                // Typed quantities skip the timer and are sent at once, formatted by
                // getReservedValue and parsed back to a double.
                String reservedOneValue = NumericalValueUtil.getReservedValue(value);

                int cartItemId = mStockListBean.get(position).getCartItemId();
                double moq = mStockListBean.get(position).getMoq();
                String unit = UnitUtil.getUnit(mStockListBean.get(position).getUnit());
                // Going below the minimum order only shows a warning, and the value is still sent.
                // For moq 5.0 and a typed 3, the toast reads 需≥5.0 followed by the unit, and
                // RefashData still receives 3.0.
                if(moq>value){
                    ToastUtils.show(mActivity,"需≥"+moq+unit+"起售量");
                }
                mCartItemModifiedInterface.RefashData(cartItemId,Double.parseDouble(reservedOneValue));
            }
        });
        return convertView;
    }

    private double historyVolume;
    private double lastClickTime = 0;
    // Debounces volume changes; the finish of the start at construction is skipped.
    CountDownTimer timer = new CountDownTimer(500, 500) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Sends the last stepper value, reformatted with getReservedOneValue, for the row
            // stored in mChildPosition.
            if (!isFrist){
                Double reservedOneValue = Double.parseDouble(NumericalValueUtil.getReservedOneValue(historyVolume));
                int cartItemId = mStockListBean.get(mChildPosition).getCartItemId();
                mCartItemInterface.doAddOrDelete(cartItemId,reservedOneValue);
            }

            // Cleared after every run, so only the first finish is skipped.
            isFrist = false;
        }
    }.start();

    /**
     * Each branch sets the checkbox image, alpha, clickability and the insufficient-inventory
     * label, because recycled holders would otherwise keep another row's state. A selected entry
     * whose quantity exceeds stock, such as 12 against 10, shows as unchecked, disabled and faded
     * to 0.2 with the warning visible. A quantity equal to stock counts as enough.
     */
    private void childIsSelected(ViewHolder holder, List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> list, int position) {
        if (list.get(position).isSelected()) {
            CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean stockListBean = list.get(position);
            if (stockListBean.getQuantity() > stockListBean.getStock()) {
                holder.attrItemCb.setImageResource(R.mipmap.unchecked_cart);
                holder.attrItemCb.setClickable(false);
                holder.attrItemCb.setEnabled(false);
                holder.attrItemCb.setAlpha(0.2f);
                holder.insufficientInventoryText.setVisibility(View.VISIBLE);
            } else {
                holder.attrItemCb.setImageResource(R.mipmap.has_marquee_new);
                holder.attrItemCb.setAlpha(1f);
                holder.attrItemCb.setClickable(true);
                holder.attrItemCb.setEnabled(true);
                holder.insufficientInventoryText.setVisibility(View.GONE);
            }
        } else {
            holder.attrItemCb.setImageResource(R.mipmap.unchecked_cart);
            holder.attrItemCb.setAlpha(1f);
            holder.attrItemCb.setClickable(true);
            holder.attrItemCb.setEnabled(true);
            holder.insufficientInventoryText.setVisibility(View.GONE);
        }
    }

    public void setCartItemInterface(NewCartAdapter.CartItemInterface cartItemInterface) {
        mCartItemInterface = cartItemInterface;
    }

    public void setCartItemModifiedInterface(NewCartAdapter.CartItemModifiedInterface cartItemModifiedInterface) {
        mCartItemModifiedInterface = cartItemModifiedInterface;
    }

    /**
     * Caches a row's views in the row's tag, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private ImageView attrItemCb;
        private ImageView attrItemImg;
        private TextView attrItemName;
        private TextView price;
        private TextView unit;
        private VolumeView volume;
        private LinearLayout llChlidDelete;
        private SwipeLayout childSwipelayout;
        private RelativeLayout goodsAttrLayout;
        private TextView insufficientInventoryText;
    }

    public void setGroupPosition(int groupPosition) {
        mGroupPosition = groupPosition;
    }

    /**
     * Must run before the list asks for rows. It does not call notifyDataSetChanged, so the caller
     * has to refresh a list that is already shown.
     */
    public void setData(List<CartListBean2.ResponseBean.CartBean.GoodsListBean.StockListBean> stockListBean) {
        mSize = stockListBean.size();
        mStockListBean = stockListBean;
    }
}
