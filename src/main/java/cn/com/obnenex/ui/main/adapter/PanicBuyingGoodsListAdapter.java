/*
 * Lists the goods of a flash-sale or preheat event on PanicBuyingDetailsActivity. Each row shows
 * an image, the name, the sale price, the market price struck through, and an action button. The
 * button's label and color depend on two values fixed at construction: the event type and the
 * remaining time. Tapping the button opens a goods detail screen, either the fabric or the
 * bulk-cargo one depending on the item, and passes the goods id as a string extra.
 */
package cn.com.obnenex.ui.main.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.FlashDetailsBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.ui.main.activity.PanicBuyingDetailsActivity;

import java.util.List;

public class PanicBuyingGoodsListAdapter extends BaseAdapter {
    /**
     * Button labels: "购买" is shown when the remaining time is zero or below, "立即抢购" during a
     * running sale, and "即将开抢" for a preheat event that has time left.
     */
    private static final String mBuyingState = "购买";
    private static final String mPanicBuyingState = "立即抢购";
    private static final String mPreheatConditionState = "即将开抢";
    private final PanicBuyingDetailsActivity iActivity;
    private final List<FlashDetailsBean.ResponseBean.GoodsBean> mGoodsList;
    private final boolean mType;//true表示抢购,false表示预热
    /**
     * Read only in getView, where any value above zero counts as still running. The rows therefore
     * change label only if the adapter is rebuilt with a new value.
     */
    private final long mRemainTime;

    public PanicBuyingGoodsListAdapter(PanicBuyingDetailsActivity pActivity, List<FlashDetailsBean.ResponseBean.GoodsBean> goodsList,
                                       boolean type, long remainTime) {
        iActivity = pActivity;
        mGoodsList = goodsList;
        //活动类型是抢购还是预热
        mType = type;
        //预热或抢购剩余时间
        mRemainTime = remainTime;
    }

    @Override
    public int getCount() {
        return mGoodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The inflater is obtained on every call; it inflates only when no recycled row is passed
        // in.
        final LayoutInflater mInflater = LayoutInflater.from(iActivity);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.panic_buying_list, null);
            holder.mGoodsImg = convertView.findViewById(R.id.goods_img);
            holder.mGoodsTitle = convertView.findViewById(R.id.goods_title);
            holder.mNewGoodsPrice = convertView.findViewById(R.id.new_goods_price);
            holder.mGoodsPrice = convertView.findViewById(R.id.goods_price);
            holder.mPanicBuyingStateLayout = convertView.findViewById(R.id.panic_buying_state_layout);
            holder.mPanicBuyingState = convertView.findViewById(R.id.panic_buying_state);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FlashDetailsBean.ResponseBean.GoodsBean goodsBean = mGoodsList.get(position);
        GlideImageManager.loadImageViewLoding(iActivity, goodsBean.getImage(), holder.mGoodsImg);
        holder.mGoodsTitle.setText(goodsBean.getName());
        holder.mNewGoodsPrice.setText(NumericalValueUtil.getReservedValue(goodsBean.getPrice()));
        // The strike-through is added by OR-ing the flag into the paint's existing flags. This
        // keeps any other paint flags, and repeating it on a recycled row changes nothing.
        holder.mGoodsPrice.setText(NumericalValueUtil.getReservedValue(goodsBean.getMarketPrice()));
        //设置文字中间横线
        holder.mGoodsPrice.getPaint().setFlags(holder.mGoodsPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //不在活动时间内时,按钮显示"购买"
        if (mRemainTime > 0) {
            //判断活动类型为抢购还是预热,抢购:立即抢购,预热:即将开抢
            if (mType) {
                // For example, type true with a remaining time of 5000 gives a red button reading
                // "立即抢购". Type false with the same time gives the preheat color and "即将开抢".
                holder.mPanicBuyingStateLayout.setBackgroundColor(iActivity.getResources().getColor(R.color.colorTab_red));
                holder.mPanicBuyingState.setText(mPanicBuyingState);
            } else {
                holder.mPanicBuyingStateLayout.setBackgroundColor(iActivity.getResources().getColor(R.color.preheat_condition_state));
                holder.mPanicBuyingState.setText(mPreheatConditionState);
            }
        } else {
            // With a remaining time of 0 or below the type is ignored: sale and preheat rows alike
            // show "购买" on the preheat color.
            holder.mPanicBuyingStateLayout.setBackgroundColor(iActivity.getResources().getColor(R.color.preheat_condition_state));
            holder.mPanicBuyingState.setText(mBuyingState);
        }

        // The listener is set again on every bind, so a recycled row's button refers to its
        // current position rather than the one it was first inflated for.
        initListener(holder, position);
        return convertView;
    }

    private void initListener(ViewHolder holder, final int position) {
        holder.mPanicBuyingStateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric id is converted to a String, so the intent extra is a String and not
                // a number.
                String goodsId = String.valueOf(mGoodsList.get(position).getGoodsId());
                Intent intent;

                //判断是否为花布
                if (mGoodsList.get(position).isFabric()) {
                    // Fabric goods open GoodsDetailsFabricActivity, and every other item opens
                    // GoodsDetailsBulkCargoActivity; both receive the id under the "goodsId" key.
                    intent = new Intent(iActivity, GoodsDetailsFabricActivity.class);
                } else {
                    intent = new Intent(iActivity, GoodsDetailsBulkCargoActivity.class);
                }
                intent.putExtra("goodsId", goodsId);
                iActivity.startActivity(intent);

            }
        });
    }


    /**
     * Holds one row's views, created once per inflated row and reused through the view tag.
     */
    class ViewHolder {
        public ImageView mGoodsImg;
        public TextView mGoodsTitle;
        public TextView mNewGoodsPrice;
        public TextView mGoodsPrice;
        public RelativeLayout mPanicBuyingStateLayout;
        public TextView mPanicBuyingState;
    }
}
