/*
 * Backs a ListView of purchase-order chat messages, choosing one of six row layouts from each
 * message's numeric type. getView inflates a row and builds a ViewHolder only when no recycled
 * view is given, then setHolder binds the content on every call. Because ListView hands back a
 * recycled view only for the same view type, the holder fields found for that type are the ones
 * filled. Text, image and goods rows share one ViewHolder class with type-specific fields. Image
 * rows open a full-screen preview on tap, and goods rows open a goods detail screen. addData
 * appends to the shared list that getCount reads live.
 */
package cn.com.obnenex.ui.main.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.main.activity.PurchaseOrderDetailsActivity;
import cn.com.obnenex.view.PurchaseDsdMessage;

import com.github.library.bubbleview.BubbleTextView;

import java.util.List;

public class PurchaseMessageAdapter extends BaseAdapter {

    /**
     * Held by reference, so addData and any caller changes to the passed list show up in getCount
     * and getItem.
     */
    private final List<PurchaseDsdMessage> mMsgList;
    private final LayoutInflater inflater;
    /**
     * Size at construction time only; it does not follow later addData calls.
     */
    private final int mSize;
    private final PurchaseOrderDetailsActivity mActivity;

    public PurchaseMessageAdapter(PurchaseOrderDetailsActivity activity, List<PurchaseDsdMessage> msgList) {
        mMsgList = msgList;
        mActivity = activity;
        mSize = mMsgList.size();
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // Reads the list's current size, so rows appended by addData are counted, and an empty
        // list gives 0.
        return mMsgList.size() > 0 ? mMsgList.size() : 0;
    }

    @Override
    public PurchaseDsdMessage getItem(int position) {
        return mMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Message types are used directly as view types, so every type returned by getItemViewType
        // has to lie in the range 0 to 5.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PurchaseDsdMessage purchaseMessage = getItem(position);
        ViewHolder holder;
        View view;
        if (convertView == null) {
            // New rows are inflated for this message's type, and their holder is cached in the
            // view tag so later binds skip findViewById.
            view = createViewByMessage(purchaseMessage, position);
            holder = getHolder(purchaseMessage, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Binding runs for both new and recycled rows, which is why click listeners are reassigned
        // inside setHolder rather than when the view is created.
        setHolder(view, purchaseMessage, holder, position);
        return view;
    }

    /**
     * Maps each message type to a row layout: 5 uses the send-goods layout and 4 the receive-goods
     * layout, listed out of numeric order.
     */
    private View createViewByMessage(PurchaseDsdMessage purchase, int position) {
        switch (purchase.getType()) {
            case 0:
                return inflater.inflate(R.layout.row_send_message, null);
            case 1:
                return inflater.inflate(R.layout.row_recive_message, null);
            case 2:
                return inflater.inflate(R.layout.row_recive_image, null);
            case 3:
                return inflater.inflate(R.layout.row_send_image, null);
            case 5:
                return inflater.inflate(R.layout.row_send_goods, null);
            case 4:
                return inflater.inflate(R.layout.row_recive_goods, null);
            default:
                return null;
        }
    }

    /**
     * One holder class serves every row; getHolder fills only the fields that match the row's
     * type, and the rest stay null.
     */
    static class ViewHolder {
        BubbleTextView tv_content;
        ImageView iv_icon, iv_image;
        TextView goods_name, price;
        ImageView image;
    }

    /**
     * Types 0 and 1 share the text lookups, 2 and 3 share the image lookups, and 4 and 5 share the
     * goods lookups, matching the ids each layout group provides.
     */
    private ViewHolder getHolder(PurchaseDsdMessage purchaseMessage, View view) {
        ViewHolder holder = new ViewHolder();
        int type = purchaseMessage.getType();
        switch (type) {
            case 0:
            case 1: {
                holder.tv_content = view.findViewById(R.id.tv_content);
                holder.iv_icon = view.findViewById(R.id.iv_icon);
                break;
            }
            case 2:
            case 3: {
                holder.iv_icon = view.findViewById(R.id.iv_icon);
                holder.iv_image = view.findViewById(R.id.iv_image);
                break;

            }
            case 5:
            case 4: {
                holder.image = view.findViewById(R.id.image);
                holder.goods_name = view.findViewById(R.id.goods_name);
                holder.price = view.findViewById(R.id.price);
                break;
            }
        }
        return holder;
    }

    private void setHolder(View view, PurchaseDsdMessage purchaseMessage, ViewHolder holder, int position) {
        // Login state and member logo are read on every bind, so a change of login shows up the
        // next time a row is redrawn.
        boolean isLogin = PreferenceManager.isLogin();
        String memberLogo = PreferenceManager.getMemberLogo();

        switch (purchaseMessage.getType()) {
            // Types 0 and 3 are the ones that show the member's own logo, and only when logged in.
            case 0: {
                if (isLogin) {
                    GlideImageManager.loadImageView(mActivity, memberLogo, holder.iv_icon);
                }
                holder.tv_content.setText(purchaseMessage.getContent());
                break;
            }
            case 1: {
                holder.tv_content.setText(purchaseMessage.getContent());
                break;
            }
            // Image rows load the message image and attach the tap-to-enlarge handler to that same
            // image view.
            case 2: {
                GlideImageManager.loadImageView(mActivity, purchaseMessage.getImage(), holder.iv_image);
                clickToShowBigImage(holder.iv_image, purchaseMessage);
                break;
            }
            case 3: {
                if (isLogin) {
                    GlideImageManager.loadImageView(mActivity, memberLogo, holder.iv_icon);
                }
                GlideImageManager.loadImageView(mActivity, purchaseMessage.getImage(), holder.iv_image);
                clickToShowBigImage(holder.iv_image, purchaseMessage);
                break;
            }
            // Goods rows show the price as plain String.valueOf text, and the whole row, not just
            // the image, opens the goods detail.
            case 5: {
                GlideImageManager.loadImageView(mActivity, purchaseMessage.getImage(), holder.image);
                holder.goods_name.setText(purchaseMessage.getGoodsName());
                holder.price.setText(String.valueOf(purchaseMessage.getPrice()));
                skipGoodsDetail(view, purchaseMessage.getSpuId(), position);
                break;
            }
            case 4: {
                GlideImageManager.loadImageView(mActivity, purchaseMessage.getImage(), holder.image);
                holder.goods_name.setText(purchaseMessage.getGoodsName());
                holder.price.setText(String.valueOf(purchaseMessage.getPrice()));
                skipGoodsDetail(view, purchaseMessage.getSpuId(), position);
                break;
            }
        }
    }

    /**
     * At click time the row's position is used to choose between the fabric and the bulk-cargo
     * detail screen. The spuId captured at bind time is passed along with isSpuId set to true.
     */
    private void skipGoodsDetail(View view, String spuId, int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (mMsgList.get(position).isFabric()) {
                    intent = new Intent(mActivity, GoodsDetailsFabricActivity.class);
                } else {
                    intent = new Intent(mActivity, GoodsDetailsBulkCargoActivity.class);
                }
                intent.putExtra("spuId", spuId);
                intent.putExtra("isSpuId", true);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Each tap builds a new full-screen, title-less Dialog whose only content is an ImageView
     * loading the same image; tapping the enlarged image dismisses it.
     */
    private void clickToShowBigImage(ImageView iv_image, PurchaseDsdMessage purchaseMessage) {
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView iv_show = new ImageView(mActivity);
                final Dialog builder = new Dialog(mActivity, android.R.style.Theme_NoTitleBar_Fullscreen);
                iv_show.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
                GlideImageManager.loadImageView(mActivity, purchaseMessage.getImage(), iv_show);
                builder.addContentView(iv_show, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                builder.show();
            }
        });
    }

    /**
     * Appends in place without notifying the list view, so the caller has to refresh the adapter
     * for the new rows to appear.
     */
    public void addData(List<PurchaseDsdMessage> list) {
        mMsgList.addAll(list);
    }
}
