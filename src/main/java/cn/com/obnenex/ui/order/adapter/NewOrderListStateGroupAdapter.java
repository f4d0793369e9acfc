/*
 * Renders a list of orders in one ListView. For each row it picks the status label, the visible
 * action buttons and a nested goods adapter from the order's status, and it turns those buttons
 * into confirmation dialogs, network requests and screen launches. getItemViewType converts a
 * status string to an index through OrderStateUtils, and getView dispatches on that index to one
 * binder per state, with indexes 1 and 10 sharing a binder. Every binder first works out whether
 * the order has a code bill and writes that flag back onto the order bean, where the pay button
 * reads it later. Successful cancel, delete and receipt requests post RefreshOrderUIEvent instead
 * of editing the list here.
 */
package cn.com.obnenex.ui.order.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.BitmapUtil;
import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.OrderStateUtils;
import cn.com.taltetor.utillibrary.util.TimestampUtils;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.bean.Responses.AllOrderBean;
import cn.com.obnenex.bean.Responses.ConfirmationReceiptBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.OrderCancelBean;
import cn.com.obnenex.bean.Responses.OrderDeleteBean;
import cn.com.obnenex.bean.Responses.OrderDetailsBean2;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIOrderListModelmpl;
import cn.com.obnenex.data.remove.APIPayModelmpl;
import cn.com.obnenex.event.RefreshOrderUIEvent;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.activity.IntegralShopActivity;
import cn.com.obnenex.ui.order.activity.CheckLogisticsActvitiy;
import cn.com.obnenex.ui.order.activity.CheckTheCodeListActivity;
import cn.com.obnenex.ui.order.activity.OrderDetailsStockSubmitOrderActivity;
import cn.com.obnenex.ui.order.activity.OrderListActivity;
import cn.com.obnenex.ui.order.activity.OrderPayActivity;
import cn.com.obnenex.view.NoScrollListView;
import cn.com.obnenex.view.PointsCreditedDialog;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class NewOrderListStateGroupAdapter extends BaseAdapter {
    /**
     * The host screen serves as the Context for inflating views, reading resources and building
     * intents. It also supplies showProgressDialog, dismissProgressDialog, loginLaunchActivity,
     * launchActivity and finish, so the adapter needs an OrderListActivity and not just any
     * Context.
     */
    private final OrderListActivity iActivity;
    /**
     * Held by reference, not copied, so the caller and the adapter see the same beans. Binders
     * write hasBill into these beans, and click handlers re-read the list at click time using the
     * captured position.
     */
    private List<AllOrderBean.ResponseBean.ResultListBean> mAllOrderData;
    private final LayoutInflater mInflater;
    /**
     * Keeps only the most recently built dialog; the cancel, delete and receipt confirmations each
     * replace it with a new AlertView before showing it.
     */
    private AlertView mAlertView;
    private final Gson mGson;
    /**
     * One instance serves the receipt, cancel and delete requests;
     * skipOrderDetailsStockSubmitActivity builds its own service instance instead of using this
     * one.
     */
    private final APIOrderListModelmpl mOrderListService;
    private final OrderStateUtils mOrderStateUtils;
    /**
     * Computed once in the constructor. ListView reads getViewTypeCount when the adapter is
     * attached, so the number of states has to stay fixed while the adapter is in use.
     */
    private final int mStateSize;
    /**
     * Holds only the goods adapter built by the latest bind. Each row's nested list keeps its own
     * adapter through setAdapter, so this field does not identify any particular row.
     */
    private NewOrderStateListAdapter adapter;
    /**
     * Written by the Glide callback in wechatShare and read there when the share message is built;
     * it is shared across calls, not kept per row.
     */
    private Bitmap mImageBitmap;
    private APIPayModelmpl mPayService;

    private static final int ONE = 0;
    /**
     * Set only by pendingPaymentView, for orders whose status index is 0; like adapter, it
     * reflects only the latest bind.
     */
    private NewOrderStateListAdapter2 adapter2;

    /**
     * Captures the activity and the list and creates the helpers. The view type count is fixed
     * here from the size of OrderStateUtils' state table at construction time.
     */
    public NewOrderListStateGroupAdapter(OrderListActivity activity, List<AllOrderBean.ResponseBean.ResultListBean> data) {
        this.iActivity = activity;
        mAllOrderData = data;
        mOrderStateUtils = new OrderStateUtils();
        mInflater = LayoutInflater.from(activity);
        mGson = new Gson();
        mOrderListService = new APIOrderListModelmpl();
        mStateSize = mOrderStateUtils.getStateSize().size();
    }

    /**
     * Returns the same list instance the adapter renders, so changes the caller makes show up on
     * the next redraw.
     */
    public List<AllOrderBean.ResponseBean.ResultListBean> getAdapterData() {
        return mAllOrderData;
    }

    /**
     * Only swaps the reference. Nothing here calls notifyDataSetChanged, so the caller has to
     * trigger the redraw after replacing the list.
     */
    public void setAdapterData(List<AllOrderBean.ResponseBean.ResultListBean> list) {
        this.mAllOrderData = list;
    }

    @Override
    public int getViewTypeCount() {
        // Tells ListView how many recycle pools to keep; every value getItemViewType returns has
        // to lie between 0 and this count minus 1.
        return mStateSize;
    }

    @Override
    public int getItemViewType(int position) {
        // The status string goes through getStatePosition, and getView switches on the same index,
        // so a row's view type and its binder always agree.
        String status = mAllOrderData.get(position).getStatus();
        return mOrderStateUtils.getStatePosition(status);
    }

    @Override
    public int getCount() {
        // One row per order; an empty list gives an empty ListView.
        return mAllOrderData.size();
    }

    @Override
    public Object getItem(int position) {
        return mAllOrderData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an order's id changes when orders before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView hands back a convertView only from the pool of the same type, so each binder
        // receives either null or a row previously bound for the same index. Indexes 1 and 10 both
        // go to the stock-preparation binder.
        switch (getItemViewType(position)) {
            case 0:
                //待付款
                return pendingPaymentView(position, convertView, parent);
            case 1:
            case 10:
                //待备货
                return pendingShipmentView(position, convertView, parent);
            case 2:
                //已发货
                return shippedView(position, convertView, parent);
            case 3:
                //失败
                return failedView(position, convertView, parent);
            case 4:
                //已取消
                return canceledView(position, convertView, parent);
            case 5:
                //已拒绝
                return deniedView(position, convertView, parent);
            case 6:
                //待自提
                return pendingExtractView(position, convertView, parent);
            case 7:
                //门店已自提
                return extractedView(position, convertView, parent);
            case 8:
                //订单完成
                return completedView(position, convertView, parent);
            case 9:
                //待开码单
                return openCodeListView(position, convertView, parent);
        }
        // Reached only when the index matches none of the cases above.
        return null;
    }

    private View openCodeListView(final int position, View convertView, ViewGroup parent) {

        // The order number is read once and captured as final, so the cancel handler below uses
        // the number from this bind.
        final String sn = mAllOrderData.get(position).getSn();
        // A fresh row is inflated without being attached to the parent and gets its
        // OrderViewHolder as its tag, so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.order_state_layout, parent, false);
            convertView.setTag(new OrderViewHolder(convertView));
        }
        // Returns the row unbound when its tag is not an OrderViewHolder; the same guard opens
        // every binder.
        if (convertView == null || !(convertView.getTag() instanceof OrderViewHolder)) {
            return convertView;
        }
        List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean> goodsList = mAllOrderData.get(position).getGoodsList();
        // hasBill becomes true as soon as one fabric item has a non-empty stock or loose list;
        // non-fabric items are skipped whatever their lists hold. Example: items [plain, stock 3]
        // and [fabric, stock 0, loose 2] give true at the second item and end the loop. An empty
        // goods list gives false.
        boolean hasBill = false;
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).isFabric()) {
                int stockSize = goodsList.get(i).getStockList().size();
                int looseSize = goodsList.get(i).getLooseList().size();
                if (stockSize > 0 || looseSize > 0) {
                    hasBill = true;
                    break;
                }
            }
        }
        // Stored on the bean so that click handlers, which run later, can read the flag without
        // repeating the loop.
        mAllOrderData.get(position).setHasBill(hasBill);
        OrderViewHolder viewHolder = (OrderViewHolder) convertView.getTag();
        viewHolder.orderNumber.setText(sn);
        // The amount is formatted by NumericalValueUtil.getReservedValue, as in most of the
        // states.
        viewHolder.amountGoods.setText(NumericalValueUtil.getReservedValue(mAllOrderData.get(position).getAmount()));
        // Only this state sets paymentTitle, labelling the amount as an estimate; rows of the
        // other types keep the layout's own text.
        viewHolder.paymentTitle.setText("预计:");
        viewHolder.orderState.setText("待开码单");

        // The only visible action here is unitOneButton, restyled in red as cancel-and-refund. The
        // delete, unitZero and unitTwo buttons are hidden, so the texts set on them below are
        // never seen.
        viewHolder.deleteOrderBtnLayout.setVisibility(View.GONE);
        viewHolder.unitOneButton.setVisibility(View.VISIBLE);
        viewHolder.unitOneButton.setText("取消并退款");
        viewHolder.unitOneButton.setTextColor(iActivity.getResources().getColor(R.color.red));
        viewHolder.unitOneButton.setBackground(iActivity.getResources().getDrawable(R.drawable.cancel_and_refund_btn_shape));

        viewHolder.unitZero.setVisibility(View.GONE);
        viewHolder.unitZero.setText("代支付");

        viewHolder.unitTwoButton.setVisibility(View.GONE);
        viewHolder.unitTwoButton.setText("去付款");

        // The nested goods list receives the order's items with false as its fourth argument. That
        // is the value every state uses except canceled orders and expired unpaid ones.
        adapter = new NewOrderStateListAdapter(iActivity, mAllOrderData.get(position).getGoodsList(), sn, false, hasBill);
        viewHolder.goodsList.setAdapter(adapter);
        viewHolder.goodsList.setItemsCanFocus(true);

        // Clicking opens cancelOrder's confirmation, and only its confirm choice sends the cancel
        // request.
        viewHolder.unitOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder(sn);
            }
        });

        // The delete handler is wired even though the button is hidden above; it reads the order
        // number from the list at click time.
        viewHolder.deleteOrderBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOrder(mAllOrderData.get(position).getSn());
            }
        });

        return convertView;
    }

    private View pendingPaymentView(final int position, View convertView, ViewGroup parent) {
        // Binds an unpaid order and splits on whether it is still within its expiry. A live order
        // gets cancel, pay and code-bill buttons; an expired one gets only delete.
        final String sn = mAllOrderData.get(position).getSn();

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.order_state_layout, parent, false);
            convertView.setTag(new OrderViewHolder(convertView));
        }
        if (convertView == null || !(convertView.getTag() instanceof OrderViewHolder)) {
            return convertView;
        }
        List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean> goodsList = mAllOrderData.get(position).getGoodsList();
        boolean hasBill = false;
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).isFabric()) {
                int stockSize = goodsList.get(i).getStockList().size();
                int looseSize = goodsList.get(i).getLooseList().size();
                if (stockSize > 0 || looseSize > 0) {
                    hasBill = true;
                    break;
                }
            }
        }
        mAllOrderData.get(position).setHasBill(hasBill);
        OrderViewHolder viewHolder = (OrderViewHolder) convertView.getTag();
        viewHolder.orderNumber.setText(sn);
        viewHolder.amountGoods.setText(NumericalValueUtil.getReservedValue(mAllOrderData.get(position).getAmount()));
        // TimestampUtils returns the current time as a string, which is parsed to long so it can
        // be compared with the order's expire value. A non-numeric string would throw
        // NumberFormatException here.
        long timestamp = Long.valueOf(TimestampUtils.getTimestamp());
        long expireTime = mAllOrderData.get(position).getExpire();
        // print is captured for the code-bill button; a null value disables that button further
        // down.
        final String print = mAllOrderData.get(position).getPrint();
        // true while the order has not expired yet
        boolean isExpired = (timestamp < expireTime) ? true : false;
        // Example: a current time of 1000 and an expire value of 1500 give true and the payable
        // layout. A current time of 1500 or later gives the expired layout, because equality
        // counts as expired.
        if (isExpired) {
            viewHolder.orderState.setText("等待付款");

            viewHolder.deleteOrderBtnLayout.setVisibility(View.GONE);
            // The live branch shows cancel in red and the pay button. Visibility is set explicitly
            // because a recycled row of this type may come from the expired branch, which hides
            // both.
            viewHolder.unitOneButton.setVisibility(View.VISIBLE);
            viewHolder.unitOneButton.setText("取消订单");
            viewHolder.unitOneButton.setTextColor(iActivity.getResources().getColor(R.color.red));
            viewHolder.unitOneButton.setBackground(iActivity.getResources().getDrawable(R.drawable.cancel_and_refund_btn_shape));

            // With a code bill, unitZero is hidden and is enabled only when print is non-null.
            // Without a bill, its visibility is left as it was and it is always disabled with the
            // inactive background. Example: hasBill true with print null gives the inactive
            // background and a disabled button.
            if (hasBill) {
                viewHolder.unitZero.setVisibility(View.GONE);
                viewHolder.unitZero.setText("查看码单");
                if (print == null) {
                    viewHolder.unitZero.setBackground(iActivity.getResources().getDrawable(R.drawable.order_list_black_button_2));
                    viewHolder.unitZero.setEnabled(false);
                } else {
                    viewHolder.unitZero.setBackground(iActivity.getResources().getDrawable(R.drawable.order_list_black_button_1));
                    viewHolder.unitZero.setEnabled(true);
                }
            } else {
                viewHolder.unitZero.setBackground(iActivity.getResources().getDrawable(R.drawable.order_list_black_button_2));
                viewHolder.unitZero.setEnabled(false);
            }

            viewHolder.unitTwoButton.setVisibility(View.VISIBLE);
            viewHolder.unitTwoButton.setText("去付款");

            // For status index 0 the nested list uses NewOrderStateListAdapter2, otherwise
            // NewOrderStateListAdapter; either way the index is passed in through setStauts.
            if (mOrderStateUtils.getStatePosition(mAllOrderData.get(position).getStatus()) == 0) {
                adapter2 = new NewOrderStateListAdapter2(iActivity, mAllOrderData.get(position).getGoodsList(), sn, false, hasBill);
                adapter2.setStauts(mOrderStateUtils.getStatePosition(mAllOrderData.get(position).getStatus()));
                viewHolder.goodsList.setAdapter(adapter2);
            } else {
                adapter = new NewOrderStateListAdapter(iActivity, mAllOrderData.get(position).getGoodsList(), sn, false, hasBill);
                adapter.setStauts(mOrderStateUtils.getStatePosition(mAllOrderData.get(position).getStatus()));
                viewHolder.goodsList.setAdapter(adapter);
            }

        } else {
            // The expired branch replaces all actions with the delete button and hides unitOne,
            // unitZero and unitTwo.
            viewHolder.orderState.setText("订单已过期");

            viewHolder.deleteOrderBtnLayout.setText("删除订单");
            viewHolder.deleteOrderBtnLayout.setVisibility(View.VISIBLE);

            viewHolder.unitOneButton.setVisibility(View.GONE);

            viewHolder.unitZero.setVisibility(View.GONE);

            viewHolder.unitTwoButton.setVisibility(View.GONE);

            // Here the goods adapter gets true as its fourth argument, as in canceledView, unlike
            // the live branch.
            adapter = new NewOrderStateListAdapter(iActivity, mAllOrderData.get(position).getGoodsList(), sn, true, hasBill);
            viewHolder.goodsList.setAdapter(adapter);
        }

        viewHolder.goodsList.setItemsCanFocus(true);
        // Listeners are attached after both branches, so an expired row still carries the cancel
        // and pay handlers, but its buttons are hidden and cannot be clicked.
        viewHolder.unitOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder(sn);
            }
        });

        // The pay decision is made at click time. If the order has a bill, some item has a
        // non-empty stock list, and the order is not yet updated, the order details are fetched
        // first and the stock submit screen opens. Every other combination goes straight to
        // OrderPayActivity. Example: hasBill true, one stock entry and hasBeenUpdated false lead
        // to skipOrderDetailsStockSubmitActivity.
        viewHolder.unitTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the flag stored at bind time by setHasBill rather than recomputing it.
                if (mAllOrderData.get(position).isHasBill()) {
                    List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean> goodsList = mAllOrderData.get(position).getGoodsList();
                    boolean hasStock = false;
                    // Unlike the bind-time loop, this check looks at the stock lists of all items,
                    // fabric or not, and ignores loose lists.
                    for (int i = 0; i < goodsList.size(); i++) {
                        if ((goodsList.get(i)).getStockList().size() > 0) {
                            hasStock = true;
                            break;
                        }
                    }
                    if (hasStock) {
                        if (mAllOrderData.get(position).isHasBeenUpdated()) {
                            // The pay screen receives the order number, the amount as a string and
                            // the first item's thumbnail, so the goods list must hold at least one
                            // item or get(0) throws.
                            Intent intent = new Intent(iActivity, OrderPayActivity.class);
                            intent.putExtra("orderSn", sn);
                            intent.putExtra("amountMoney", String.valueOf(mAllOrderData.get(position).getAmount()));
                            intent.putExtra("imageUrl", mAllOrderData.get(position).getGoodsList().get(0).getThumbnail());
                            iActivity.startActivity(intent);
                        } else {
                            skipOrderDetailsStockSubmitActivity(sn, position);
                        }
                    } else {
                        Intent intent = new Intent(iActivity, OrderPayActivity.class);
                        intent.putExtra("orderSn", sn);
                        intent.putExtra("amountMoney", String.valueOf(mAllOrderData.get(position).getAmount()));
                        intent.putExtra("imageUrl", mAllOrderData.get(position).getGoodsList().get(0).getThumbnail());
                        iActivity.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(iActivity, OrderPayActivity.class);
                    intent.putExtra("orderSn", sn);
                    intent.putExtra("amountMoney", String.valueOf(mAllOrderData.get(position).getAmount()));
                    intent.putExtra("imageUrl", mAllOrderData.get(position).getGoodsList().get(0).getThumbnail());
                    iActivity.startActivity(intent);
                }
            }
        });

        // print travels under the Bundle key print, through the activity's loginLaunchActivity, to
        // CheckTheCodeListActivity.
        viewHolder.unitZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("print", print);
                iActivity.loginLaunchActivity(CheckTheCodeListActivity.class, bundle);
            }
        });

        // The order number is re-read from the list at click time using the captured position,
        // whereas the cancel handler uses the sn captured at bind time.
        viewHolder.deleteOrderBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOrder(mAllOrderData.get(position).getSn());
            }
        });

        viewHolder.checkTheCodeListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }

    private void skipOrderDetailsStockSubmitActivity(String sn, int position) {
        // The progress dialog is shown first and both callbacks dismiss it, so it stays up until
        // the details request ends either way.
        iActivity.showProgressDialog();
        APIOrderListModelmpl orderListService = new APIOrderListModelmpl();
        // The login map from LoginIdentification is extended with orderSn, the same request shape
        // the receipt, cancel and delete calls use.
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        map.put("orderSn", sn);

        // The anonymous TypeToken subclass keeps the generic type OrderDetailsBean2 available at
        // runtime, so the service can parse the response into it.
        orderListService.orderDetailsServiceV2(iActivity, map, new TypeToken<OrderDetailsBean2>() {
        }, new HttpCallBack<OrderDetailsBean2>() {
            @Override
            public void businessSuccess(OrderDetailsBean2 data) {
                iActivity.dismissProgressDialog();
                Intent intent = new Intent(iActivity, OrderDetailsStockSubmitOrderActivity.class);
                // Passing the bean through putExtra compiles only because OrderDetailsBean2 is
                // Serializable or Parcelable; it travels under the key orderDetailsData.
                intent.putExtra("orderDetailsData", data);
                iActivity.startActivity(intent);
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                iActivity.dismissProgressDialog();
                // On failure the server message is shown as a toast and the user stays on the
                // list.
                ToastUtil.show(errorBean.getMsg());
            }
        });
    }

    private View pendingShipmentView(final int position, View convertView, ViewGroup parent) {
        // Binds orders in stock preparation, reached for status indexes 1 and 10. It offers
        // cancel-and-refund, plus the code-bill button when a bill exists.
        final String sn = mAllOrderData.get(position).getSn();

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.order_state_layout, parent, false);
            convertView.setTag(new OrderViewHolder(convertView));
        }
        if (convertView == null || !(convertView.getTag() instanceof OrderViewHolder)) {
            return convertView;
        }
        List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean> goodsList = mAllOrderData.get(position).getGoodsList();
        boolean hasBill = false;
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).isFabric()) {
                int stockSize = goodsList.get(i).getStockList().size();
                int looseSize = goodsList.get(i).getLooseList().size();
                if (stockSize > 0 || looseSize > 0) {
                    hasBill = true;
                    break;
                }
            }
        }

        // print is read after the bill loop. It only matters to unitZero, which is enabled only
        // when a bill exists and print is non-null.
        final String print = mAllOrderData.get(position).getPrint();
        mAllOrderData.get(position).setHasBill(hasBill);
        OrderViewHolder viewHolder = (OrderViewHolder) convertView.getTag();
        viewHolder.orderNumber.setText(sn);
        viewHolder.amountGoods.setText(NumericalValueUtil.getReservedValue(mAllOrderData.get(position).getAmount()));
        viewHolder.orderState.setText("备货中");

        // A new goods adapter is built on every bind, so rebinding a recycled row replaces the
        // previous order's items.
        adapter = new NewOrderStateListAdapter(iActivity, mAllOrderData.get(position).getGoodsList(), sn, false, hasBill);
        viewHolder.goodsList.setAdapter(adapter);

        viewHolder.goodsList.setItemsCanFocus(true);

        // unitOneButton is shown and restyled in red as the cancel-and-refund action.
        viewHolder.unitOneButton.setVisibility(View.VISIBLE);
        viewHolder.unitOneButton.setText("取消并退款");
        viewHolder.unitOneButton.setTextColor(iActivity.getResources().getColor(R.color.red));
        viewHolder.unitOneButton.setBackground(iActivity.getResources().getDrawable(R.drawable.cancel_and_refund_btn_shape));

        if (hasBill) {
            viewHolder.unitZero.setVisibility(View.GONE);
            viewHolder.unitZero.setText("查看码单");
            if (print == null) {
                viewHolder.unitZero.setBackground(iActivity.getResources().getDrawable(R.drawable.order_list_black_button_2));
                viewHolder.unitZero.setEnabled(false);
            } else {
                viewHolder.unitZero.setBackground(iActivity.getResources().getDrawable(R.drawable.order_list_black_button_1));
                viewHolder.unitZero.setEnabled(true);
            }
        } else {
            viewHolder.unitZero.setBackground(iActivity.getResources().getDrawable(R.drawable.order_list_black_button_2));
            viewHolder.unitZero.setEnabled(false);
        }

        // Goes through cancelOrder and its plain cancel prompt, as the unpaid and code-bill states
        // do; shipped and pickup orders use cancelOrder2 instead.
        viewHolder.unitOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder(sn);
            }
        });

        viewHolder.unitZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("print", print);
                iActivity.loginLaunchActivity(CheckTheCodeListActivity.class, bundle);
            }
        });
        return convertView;
    }

    private View shippedView(final int position, View convertView, ViewGroup parent) {
        // Binds shipped orders with three actions: view logistics, confirm receipt, and
        // cancel-and-refund on unitZero.
        final String sn = mAllOrderData.get(position).getSn();
        //已发货
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.order_state_layout, parent, false);
            convertView.setTag(new OrderViewHolder(convertView));
        }

        if (convertView == null || !(convertView.getTag() instanceof OrderViewHolder)) {
            return convertView;
        }

        List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean> goodsList = mAllOrderData.get(position).getGoodsList();
        boolean hasBill = false;
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).isFabric()) {
                int stockSize = goodsList.get(i).getStockList().size();
                int looseSize = goodsList.get(i).getLooseList().size();
                if (stockSize > 0 || looseSize > 0) {
                    hasBill = true;
                    break;
                }
            }
        }

        final String print = mAllOrderData.get(position).getPrint();
        mAllOrderData.get(position).setHasBill(hasBill);
        OrderViewHolder viewHolder = (OrderViewHolder) convertView.getTag();
        // The number is wrapped in String.valueOf, which turns a null sn into the text null rather
        // than passing null to setText.
        viewHolder.orderNumber.setText(String.valueOf(mAllOrderData.get(position).getSn()));
        viewHolder.amountGoods.setText(NumericalValueUtil.getReservedValue(mAllOrderData.get(position).getAmount()));
        viewHolder.orderState.setText("等待收货");

        adapter = new NewOrderStateListAdapter(iActivity, mAllOrderData.get(position).getGoodsList(), sn, false, hasBill);
        viewHolder.goodsList.setAdapter(adapter);

        viewHolder.goodsList.setItemsCanFocus(true);
        viewHolder.unitOneButton.setText("查看物流");
        viewHolder.unitOneButton.setVisibility(View.VISIBLE);

        viewHolder.deleteOrderBtnLayout.setVisibility(View.GONE);

        viewHolder.unitTwoButton.setVisibility(View.VISIBLE);
        viewHolder.unitTwoButton.setText("确认收货");

        // unitZero is shown and styled as the red cancel-and-refund button, so in this state it
        // cancels instead of opening a code bill.
        viewHolder.unitZero.setVisibility(View.VISIBLE);
        viewHolder.unitZero.setText("取消并退款");
        viewHolder.unitZero.setTextColor(iActivity.getResources().getColor(R.color.red));
        viewHolder.unitZero.setBackground(iActivity.getResources().getDrawable(R.drawable.cancel_and_refund_btn_shape));

        viewHolder.unitOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckLogisticsActvitiy receives only the order number, under orderSn.
                Intent intent = new Intent(iActivity, CheckLogisticsActvitiy.class);
                intent.putExtra("orderSn", sn);
                iActivity.startActivity(intent);
            }
        });

        viewHolder.unitTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's click position shadows the row position. Only sn, captured at bind
                // time, decides which order is confirmed, and only index 0, the sole entry of the
                // others array, sends the request.
                mAlertView = new AlertView("确认收货", "是否确认收货并查收积分？", "取消", new String[]{"确定"}, null, iActivity, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            confirmationReceipt(sn);
                        }
                    }
                });
                mAlertView.show();
            }
        });

        viewHolder.unitZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancelOrder2, whose prompt says the payment goes back along the original
                // route.
                cancelOrder2(sn);
            }
        });
        return convertView;
    }

    /**
     * 初始化交易成功布局
     *
     * @return ret
     */
    private View completedView(final int position, View convertView, ViewGroup parent) {
        // Binds completed orders with a delete button and, when a bill exists, the code-bill
        // button; this binder sets no unitOne or unitTwo handlers.
        final String sn = mAllOrderData.get(position).getSn();

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.order_state_layout, parent, false);
            convertView.setTag(new OrderViewHolder(convertView));
        }

        if (convertView == null || !(convertView.getTag() instanceof OrderViewHolder)) {
            return convertView;
        }
        List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean> goodsList = mAllOrderData.get(position).getGoodsList();
        boolean hasBill = false;
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).isFabric()) {
                int stockSize = goodsList.get(i).getStockList().size();
                int looseSize = goodsList.get(i).getLooseList().size();
                if (stockSize > 0 || looseSize > 0) {
                    hasBill = true;
                    break;
                }
            }
        }
        final String print = mAllOrderData.get(position).getPrint();
        mAllOrderData.get(position).setHasBill(hasBill);
        OrderViewHolder viewHolder = (OrderViewHolder) convertView.getTag();
        viewHolder.orderNumber.setText(String.valueOf(mAllOrderData.get(position).getSn()));
        viewHolder.amountGoods.setText(NumericalValueUtil.getReservedValue(mAllOrderData.get(position).getAmount()));
        viewHolder.orderState.setText("交易成功");

        // The delete button's text and visibility are set on every bind because the row may be a
        // reused one.
        viewHolder.deleteOrderBtnLayout.setText("删除订单");
        viewHolder.deleteOrderBtnLayout.setVisibility(View.VISIBLE);

        adapter = new NewOrderStateListAdapter(iActivity, mAllOrderData.get(position).getGoodsList(), sn, false, hasBill);
        viewHolder.goodsList.setAdapter(adapter);

        viewHolder.goodsList.setItemsCanFocus(true);

        if (hasBill) {
            viewHolder.unitZero.setVisibility(View.GONE);
            viewHolder.unitZero.setText("查看码单");
            if (print == null) {
                viewHolder.unitZero.setBackground(iActivity.getResources().getDrawable(R.drawable.order_list_black_button_2));
                viewHolder.unitZero.setEnabled(false);
            } else {
                viewHolder.unitZero.setBackground(iActivity.getResources().getDrawable(R.drawable.order_list_black_button_1));
                viewHolder.unitZero.setEnabled(true);
            }
        } else {
            viewHolder.unitZero.setBackground(iActivity.getResources().getDrawable(R.drawable.order_list_black_button_2));
            viewHolder.unitZero.setEnabled(false);
        }
        viewHolder.deleteOrderBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOrder(mAllOrderData.get(position).getSn());
            }
        });

        viewHolder.unitZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("print", print);
                iActivity.loginLaunchActivity(CheckTheCodeListActivity.class, bundle);
            }
        });

        return convertView;
    }

    /**
     * 初始化已失败布局
     *
     * @return ret 已失败
     */
    private View failedView(final int position, View convertView, ViewGroup parent) {
        // Binds failed orders with the same delete and code-bill actions as completedView; only
        // the status text differs.
        final String sn = mAllOrderData.get(position).getSn();

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.order_state_layout, parent, false);
            convertView.setTag(new OrderViewHolder(convertView));
        }

        if (convertView == null || !(convertView.getTag() instanceof OrderViewHolder)) {
            return convertView;
        }

        List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean> goodsList = mAllOrderData.get(position).getGoodsList();
        boolean hasBill = false;
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).isFabric()) {
                int stockSize = goodsList.get(i).getStockList().size();
                int looseSize = goodsList.get(i).getLooseList().size();
                if (stockSize > 0 || looseSize > 0) {
                    hasBill = true;
                    break;
                }
            }
        }

        final String print = mAllOrderData.get(position).getPrint();
        mAllOrderData.get(position).setHasBill(hasBill);
        OrderViewHolder viewHolder = (OrderViewHolder) convertView.getTag();
        viewHolder.orderNumber.setText(sn);
        viewHolder.amountGoods.setText(NumericalValueUtil.getReservedValue(mAllOrderData.get(position).getAmount()));
        viewHolder.orderState.setText("失败");

        viewHolder.deleteOrderBtnLayout.setText("删除订单");
        viewHolder.deleteOrderBtnLayout.setVisibility(View.VISIBLE);

        adapter = new NewOrderStateListAdapter(iActivity, mAllOrderData.get(position).getGoodsList(), sn, false, hasBill);
        viewHolder.goodsList.setAdapter(adapter);

        viewHolder.goodsList.setItemsCanFocus(true);

        if (hasBill) {
            viewHolder.unitZero.setVisibility(View.GONE);
            viewHolder.unitZero.setText("查看码单");
            if (print == null) {
                viewHolder.unitZero.setBackground(iActivity.getResources().getDrawable(R.drawable.order_list_black_button_2));
                viewHolder.unitZero.setEnabled(false);
            } else {
                viewHolder.unitZero.setBackground(iActivity.getResources().getDrawable(R.drawable.order_list_black_button_1));
                viewHolder.unitZero.setEnabled(true);
            }
        } else {
            viewHolder.unitZero.setBackground(iActivity.getResources().getDrawable(R.drawable.order_list_black_button_2));
            viewHolder.unitZero.setEnabled(false);
        }
        viewHolder.deleteOrderBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOrder(mAllOrderData.get(position).getSn());
            }
        });

        viewHolder.unitZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("print", print);
                iActivity.loginLaunchActivity(CheckTheCodeListActivity.class, bundle);
            }
        });
        return convertView;
    }

    /**
     * 初始化已取消布局
     *
     * @return ret 已取消
     */
    private View canceledView(final int position, View convertView, ViewGroup parent) {
        // Binds canceled orders. Delete is offered, unitZero is hidden regardless of any bill, and
        // the goods adapter receives true as its fourth argument, as in the expired unpaid branch.
        final String sn = mAllOrderData.get(position).getSn();

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.order_state_layout, parent, false);
            convertView.setTag(new OrderViewHolder(convertView));
        }

        if (convertView == null || !(convertView.getTag() instanceof OrderViewHolder)) {
            return convertView;
        }

        List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean> goodsList = mAllOrderData.get(position).getGoodsList();
        boolean hasBill = false;
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).isFabric()) {
                int stockSize = goodsList.get(i).getStockList().size();
                int looseSize = goodsList.get(i).getLooseList().size();
                if (stockSize > 0 || looseSize > 0) {
                    hasBill = true;
                    break;
                }
            }
        }

        final String print = mAllOrderData.get(position).getPrint();
        mAllOrderData.get(position).setHasBill(hasBill);
        OrderViewHolder viewHolder = (OrderViewHolder) convertView.getTag();
        viewHolder.orderNumber.setText(sn);
        viewHolder.amountGoods.setText(NumericalValueUtil.getReservedValue(mAllOrderData.get(position).getAmount()));
        viewHolder.orderState.setText("已取消");

        viewHolder.deleteOrderBtnLayout.setText("删除订单");
        viewHolder.deleteOrderBtnLayout.setVisibility(View.VISIBLE);

        adapter = new NewOrderStateListAdapter(iActivity, mAllOrderData.get(position).getGoodsList(), sn, true, hasBill);
        viewHolder.goodsList.setAdapter(adapter);

        viewHolder.goodsList.setItemsCanFocus(true);
        // Because unitZero is hidden, the code-bill handler wired below gets no clicks for
        // canceled rows, and the bill flag computed above is only stored on the bean.
        viewHolder.unitZero.setVisibility(View.GONE);
        viewHolder.unitZero.setText("查看码单");

        viewHolder.deleteOrderBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOrder(mAllOrderData.get(position).getSn());
            }
        });

        viewHolder.unitZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("print", print);
                iActivity.loginLaunchActivity(CheckTheCodeListActivity.class, bundle);
            }
        });

        return convertView;
    }

    /**
     * 初始化已拒绝布局
     *
     * @return ret 已拒绝
     */
    private View deniedView(final int position, View convertView, ViewGroup parent) {
        // Binds rejected orders with delete and code-bill actions, the same as completedView and
        // failedView.
        final String sn = mAllOrderData.get(position).getSn();

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.order_state_layout, parent, false);
            convertView.setTag(new OrderViewHolder(convertView));
        }

        if (convertView == null || !(convertView.getTag() instanceof OrderViewHolder)) {
            return convertView;
        }
        List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean> goodsList = mAllOrderData.get(position).getGoodsList();
        boolean hasBill = false;
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).isFabric()) {
                int stockSize = goodsList.get(i).getStockList().size();
                int looseSize = goodsList.get(i).getLooseList().size();
                if (stockSize > 0 || looseSize > 0) {
                    hasBill = true;
                    break;
                }
            }
        }

        final String print = mAllOrderData.get(position).getPrint();
        mAllOrderData.get(position).setHasBill(hasBill);
        OrderViewHolder viewHolder = (OrderViewHolder) convertView.getTag();
        viewHolder.orderNumber.setText(sn);
        viewHolder.amountGoods.setText(NumericalValueUtil.getReservedValue(mAllOrderData.get(position).getAmount()));
        viewHolder.orderState.setText("订单已被拒绝");

        viewHolder.deleteOrderBtnLayout.setText("删除订单");
        viewHolder.deleteOrderBtnLayout.setVisibility(View.VISIBLE);


        adapter = new NewOrderStateListAdapter(iActivity, mAllOrderData.get(position).getGoodsList(), sn, false, hasBill);
        viewHolder.goodsList.setAdapter(adapter);

        viewHolder.goodsList.setItemsCanFocus(true);

        if (hasBill) {
            viewHolder.unitZero.setVisibility(View.GONE);
            viewHolder.unitZero.setText("查看码单");
            if (print == null) {
                viewHolder.unitZero.setBackground(iActivity.getResources().getDrawable(R.drawable.order_list_black_button_2));
                viewHolder.unitZero.setEnabled(false);
            } else {
                viewHolder.unitZero.setBackground(iActivity.getResources().getDrawable(R.drawable.order_list_black_button_1));
                viewHolder.unitZero.setEnabled(true);
            }
        } else {
            viewHolder.unitZero.setBackground(iActivity.getResources().getDrawable(R.drawable.order_list_black_button_2));
            viewHolder.unitZero.setEnabled(false);
        }
        viewHolder.deleteOrderBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOrder(mAllOrderData.get(position).getSn());
            }
        });

        viewHolder.unitZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("print", print);
                iActivity.loginLaunchActivity(CheckTheCodeListActivity.class, bundle);
            }
        });

        return convertView;
    }

    /**
     * 初始化待自提布局
     *
     * @return ret 待自提
     */
    private View pendingExtractView(final int position, View convertView, ViewGroup parent) {
        // Binds orders awaiting self pickup. It offers cancel-and-refund through cancelOrder2, the
        // store address dialog, and the code-bill button when a bill exists.
        final String sn = mAllOrderData.get(position).getSn();

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.order_state_layout, parent, false);
            convertView.setTag(new OrderViewHolder(convertView));
        }

        if (convertView == null || !(convertView.getTag() instanceof OrderViewHolder)) {
            return convertView;
        }
        List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean> goodsList = mAllOrderData.get(position).getGoodsList();
        boolean hasBill = false;
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).isFabric()) {
                int stockSize = goodsList.get(i).getStockList().size();
                int looseSize = goodsList.get(i).getLooseList().size();
                if (stockSize > 0 || looseSize > 0) {
                    hasBill = true;
                    break;
                }
            }
        }
        final String print = mAllOrderData.get(position).getPrint();
        mAllOrderData.get(position).setHasBill(hasBill);
        OrderViewHolder viewHolder = (OrderViewHolder) convertView.getTag();
        viewHolder.orderNumber.setText(sn);
        viewHolder.amountGoods.setText(NumericalValueUtil.getReservedValue(mAllOrderData.get(position).getAmount()));
        viewHolder.orderState.setText("等待自提");


        adapter = new NewOrderStateListAdapter(iActivity, mAllOrderData.get(position).getGoodsList(), sn, false, hasBill);
        viewHolder.goodsList.setAdapter(adapter);

        viewHolder.goodsList.setItemsCanFocus(true);
        viewHolder.unitOneButton.setVisibility(View.VISIBLE);
        viewHolder.unitOneButton.setText("取消并退款");
        viewHolder.unitOneButton.setTextColor(iActivity.getResources().getColor(R.color.red));
        viewHolder.unitOneButton.setBackground(iActivity.getResources().getDrawable(R.drawable.cancel_and_refund_btn_shape));

        viewHolder.unitTwoButton.setVisibility(View.VISIBLE);
        viewHolder.unitTwoButton.setText("门店地址");

        if (hasBill) {
            viewHolder.unitZero.setVisibility(View.GONE);
            viewHolder.unitZero.setText("查看码单");
            if (print == null) {
                viewHolder.unitZero.setBackground(iActivity.getResources().getDrawable(R.drawable.order_list_black_button_2));
                viewHolder.unitZero.setEnabled(false);
            } else {
                viewHolder.unitZero.setBackground(iActivity.getResources().getDrawable(R.drawable.order_list_black_button_1));
                viewHolder.unitZero.setEnabled(true);
            }
        } else {
            viewHolder.unitZero.setBackground(iActivity.getResources().getDrawable(R.drawable.order_list_black_button_2));
            viewHolder.unitZero.setEnabled(false);
        }

        viewHolder.unitOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder2(sn);
            }
        });

        viewHolder.unitTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row position, so the address is read from the list when the button is
                // clicked.
                viewStoreAddress(position);
            }
        });

        viewHolder.unitZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("print", print);
                iActivity.loginLaunchActivity(CheckTheCodeListActivity.class, bundle);
            }
        });
        return convertView;
    }

    private View extractedView(final int position, View convertView, ViewGroup parent) {
        // Binds orders already picked up at the store, offering confirm receipt and the code-bill
        // button.
        final String sn = mAllOrderData.get(position).getSn();

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.order_state_layout, parent, false);
            convertView.setTag(new OrderViewHolder(convertView));
        }

        if (convertView == null || !(convertView.getTag() instanceof OrderViewHolder)) {
            return convertView;
        }

        List<AllOrderBean.ResponseBean.ResultListBean.GoodsListBean> goodsList = mAllOrderData.get(position).getGoodsList();
        boolean hasBill = false;
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).isFabric()) {
                int stockSize = goodsList.get(i).getStockList().size();
                int looseSize = goodsList.get(i).getLooseList().size();
                if (stockSize > 0 || looseSize > 0) {
                    hasBill = true;
                    break;
                }
            }
        }
        final String print = mAllOrderData.get(position).getPrint();
        mAllOrderData.get(position).setHasBill(hasBill);
        OrderViewHolder viewHolder = (OrderViewHolder) convertView.getTag();
        viewHolder.orderNumber.setText(sn);
        // Shows the amount through String.valueOf, without the getReservedValue formatting the
        // other states use.
        viewHolder.amountGoods.setText(String.valueOf(mAllOrderData.get(position).getAmount()));
        viewHolder.orderState.setText("已自提");


        adapter = new NewOrderStateListAdapter(iActivity, mAllOrderData.get(position).getGoodsList(), sn, false, hasBill);
        viewHolder.goodsList.setAdapter(adapter);

        viewHolder.goodsList.setItemsCanFocus(true);
        viewHolder.unitTwoButton.setVisibility(View.VISIBLE);
        viewHolder.unitTwoButton.setText("确认收货");

        if (hasBill) {
            viewHolder.unitZero.setVisibility(View.GONE);
            viewHolder.unitZero.setText("查看码单");
            if (print == null) {
                viewHolder.unitZero.setBackground(iActivity.getResources().getDrawable(R.drawable.order_list_black_button_2));
                viewHolder.unitZero.setEnabled(false);
            } else {
                viewHolder.unitZero.setBackground(iActivity.getResources().getDrawable(R.drawable.order_list_black_button_1));
                viewHolder.unitZero.setEnabled(true);
            }
        } else {
            viewHolder.unitZero.setBackground(iActivity.getResources().getDrawable(R.drawable.order_list_black_button_2));
            viewHolder.unitZero.setEnabled(false);
        }
        viewHolder.unitTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same receipt flow as shippedView. The dialog's position parameter shadows the
                // row position, and index 0 calls confirmationReceipt with the sn captured at bind
                // time.
                mAlertView = new AlertView("确认收货", "是否确认收货并查收积分？", "取消", new String[]{"确定"}, null, iActivity, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            confirmationReceipt(sn);
                        }
                    }
                });
                mAlertView.show();
            }
        });

        viewHolder.unitZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("print", print);
                iActivity.loginLaunchActivity(CheckTheCodeListActivity.class, bundle);
            }
        });

        return convertView;
    }

    /**
     * Shows the order's self-pickup address in a dialog with no cancel text and a single confirm
     * entry whose handler does nothing.
     */
    private void viewStoreAddress(int position) {

        String message = mAllOrderData.get(position).getSelfPickAddress();
        new AlertView("温馨提示", message, null, new String[]{"确定"}, null, iActivity, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {

            }
        }).show();
    }

    private void confirmationReceipt(String sn) {
        // The progress dialog opens before the request, and both outcomes dismiss it.
        iActivity.showProgressDialog();
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        map.put("orderSn", sn);
        // The request map is the login map plus orderSn, and the TypeToken subclass carries
        // ConfirmationReceiptBean as the response type.
        mOrderListService.confirmationReceiptService(iActivity, map, new TypeToken<ConfirmationReceiptBean>() {
                },
                new HttpCallBack<ConfirmationReceiptBean>() {
                    @Override
                    public void businessSuccess(ConfirmationReceiptBean data) {
                        iActivity.dismissProgressDialog();
                        // The awarded points from the response are converted to text for
                        // PointsCreditedDialog; the dialog is shown before its click listener is
                        // attached.
                        final PointsCreditedDialog pointsCreditedDialog = new PointsCreditedDialog(iActivity, String.valueOf(data.getResponse().getPoint()));
                        pointsCreditedDialog.show();
                        pointsCreditedDialog.setOnSuccessClickListener(new PointsCreditedDialog.OnSuccessClickListener() {
                            @Override
                            public void OnSuccessClick(PointsCreditedDialog dialog, View view) {
                                // Both buttons post RefreshOrderUIEvent(true) so the list reloads.
                                // The points-mall button also opens IntegralShopActivity and then
                                // finishes the order list, leaving the new screen in front.
                                switch (view.getId()) {
                                    case R.id.confirm_btn:
                                        EventBus.getDefault().post(new RefreshOrderUIEvent(true));
                                        break;
                                    case R.id.skip_points_mall_btn:
                                        EventBus.getDefault().post(new RefreshOrderUIEvent(true));
                                        iActivity.launchActivity(IntegralShopActivity.class);
                                        iActivity.finish();
                                        break;
                                }
                            }
                        });
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        // On failure the server message is toasted and the dialog is dismissed;
                        // the list is left unchanged.
                        ToastUtil.show(errorBean.getMsg());
                        iActivity.dismissProgressDialog();
                    }
                });
    }

    /**
     * 取消订单
     * <p>
     * 点击取消
     * 弹出提示框
     *
     * @param sn
     */
    private void cancelOrder(final String sn) {
        // Index 0 is the single confirm entry; choosing the cancel text sends no request.
        mAlertView = new AlertView("温馨提示", "是否确认取消订单？", "取消", new String[]{"确定"}, null, iActivity, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    cancelOrderService(sn);
                }
            }
        });
        mAlertView.show();
    }

    /**
     * 取消并退款
     * <p>
     * 点击取消
     * 弹出提示框
     *
     * @param sn
     */
    private void cancelOrder2(final String sn) {
        // Same flow as cancelOrder with different wording; both end in cancelOrderService, so the
        // server request is the same.
        mAlertView = new AlertView("确定取消订单？", "取消后货款讲原路退回给您", "取消", new String[]{"确定"}, null, iActivity, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    cancelOrderService(sn);
                }
            }
        });
        mAlertView.show();
    }

    /**
     * 取消接口
     *
     * @param sn
     */
    private void cancelOrderService(String sn) {
        // The map from getLoginThreeElements gets orderSn added before the cancel request is sent.
        iActivity.showProgressDialog();
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        map.put("orderSn", sn);
        mOrderListService.orderCancelService(iActivity, map, new TypeToken<OrderCancelBean>() {
                },
                new HttpCallBack<OrderCancelBean>() {
                    @Override
                    public void businessSuccess(OrderCancelBean data) {
                        // Success does not edit mAllOrderData. Posting RefreshOrderUIEvent(true)
                        // lets a subscriber reload the list, and the progress dialog is dismissed
                        // after the post.
                        EventBus.getDefault().post(new RefreshOrderUIEvent(true));
                        iActivity.dismissProgressDialog();
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        ToastUtil.show(errorBean.getMsg());
                        iActivity.dismissProgressDialog();
                    }
                });
    }

    /**
     * 删除订单
     *
     * @param sn
     */
    private void deleteOrder(final String sn) {
        // Only the confirm entry at index 0 calls deleteOrderrequest; any other choice leaves the
        // order untouched.
        mAlertView = new AlertView("温馨提示", "是否确认删除订单？", "取消", new String[]{"确定"}, null, iActivity, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    deleteOrderrequest(sn);
                }
            }
        });
        mAlertView.show();
    }

    private void deleteOrderrequest(String sn) {
        // Follows the same shape as cancelOrderService, but calls the delete endpoint.
        iActivity.showProgressDialog();
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        map.put("orderSn", sn);
        mOrderListService.orderDeleteService(iActivity, map, new TypeToken<OrderDeleteBean>() {
                },
                new HttpCallBack<OrderDeleteBean>() {
                    @Override
                    public void businessSuccess(OrderDeleteBean data) {
                        // As with cancel, removing the row is left to whoever handles
                        // RefreshOrderUIEvent.
                        EventBus.getDefault().post(new RefreshOrderUIEvent(true));
                        iActivity.dismissProgressDialog();
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        iActivity.dismissProgressDialog();
                        ToastUtil.show(errorBean.getMsg());
                    }
                });
    }

    /**
     * 分享到微信，请好友代付
     *
     * @param url
     */
    private void wechatShare(String url, int position) {

        //1.初始化微信分享显示的信息
        String imageUrl = mAllOrderData.get(position).getGoodsList().get(0).getThumbnail();

        // Builds a WeChat web-page message asking a contact to pay, using the order's first
        // thumbnail. Glide loads the image asynchronously at its original size, since
        // Integer.MIN_VALUE is Glide's original-size marker, and the callback scales it to 150 by
        // 150 into mImageBitmap.
        Glide.with(iActivity).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {

            @Override
            public void onResourceReady(final Bitmap resource, final GlideAnimation glideAnimation) {
                int width = 150;
                int height = 150;
                mImageBitmap = Bitmap.createScaledBitmap(resource, width, height, true);
            }
        });

        // Passing true to createWXAPI asks the SDK to check the app signature, and registerApp
        // registers the app id from Constants before any request is sent.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(iActivity, Constants.WEIXIN_APP_ID, true);
        iwxapi.registerApp(Constants.WEIXIN_APP_ID);

        //2.将初始化的分享信息对象添加到微信消息体对象中
        WXWebpageObject webpageObject = new WXWebpageObject();
        // The shared link is the url argument.
        webpageObject.webpageUrl = url;

        //3.初始化微信消息体，准备发送到微信客户端
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = "请帮我付款";
        message.description = "请帮我付款，谢谢您。";
        // thumbData is the byte form of mImageBitmap as it stands when this line runs.
        message.thumbData = BitmapUtil.bitmapToByte(mImageBitmap);

        //4.创建具体发送消息对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction labels the request so the response can be matched to it, and the current
        // milliseconds make the label distinct.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        // WXSceneSession sends the message to a chat rather than to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);
    }

    /**
     * Caches a row's views once per inflation; the holder lives in the row's tag, and every binder
     * reads it back instead of calling findViewById.
     */
    private class OrderViewHolder {
        public TextView orderNumber;
        public TextView orderState;
        public NoScrollListView goodsList;
        public TextView amountGoods;
        public Button unitOneButton;
        public Button unitZero;
        public Button unitTwoButton;
        public ImageView deleteOrderBtn;
        /**
         * The Button that binders label and wire as the delete action.
         */
        public Button deleteOrderBtnLayout;
        public Button checkTheCodeListBtn;
        public TextView paymentTitle;//预计：实付：

        /**
         * Looks up every child view by id once; all of them come from order_state_layout, the
         * layout every binder inflates.
         */
        public OrderViewHolder(View itemView) {
            orderNumber = (TextView) itemView.findViewById(R.id.order_number);
            orderState = (TextView) itemView.findViewById(R.id.order_state);
            goodsList = (NoScrollListView) itemView.findViewById(R.id.goods_list);
            amountGoods = (TextView) itemView.findViewById(R.id.amount_goods);
            unitOneButton = (Button) itemView.findViewById(R.id.unit_one);
            unitZero = (Button) itemView.findViewById(R.id.unit_zero);
            unitTwoButton = (Button) itemView.findViewById(R.id.unit_two);
            deleteOrderBtn = (ImageView) itemView.findViewById(R.id.delete_order_btn);
            deleteOrderBtnLayout = (Button) itemView.findViewById(R.id.delete_order_btn_layout);
            checkTheCodeListBtn = (Button) itemView.findViewById(R.id.check_the_code_list_btn);
            paymentTitle = (TextView) itemView.findViewById(R.id.payment_title);
        }
    }
}
