/*
 * Lists the discounts available for a cart in a ListView. Each row shows the discount's name,
 * prefixed with its type and, if it is already applied, with "已选:" in red. A tick image marks the
 * one discount the user has picked in this list. Tapping the row, its text or the detail button
 * opens a centred popup that lists the discount's conditions and effects through
 * ConditionEffectListAdapter. Tapping the tick image makes that discount the only picked one and
 * redraws the list. setData must supply the list before any row is shown.
 */
package cn.com.obnenex.ui.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.DiscountListBean;
import cn.com.obnenex.data.remove.APICartServiceModelmpl;

import com.codingending.popuplayout.PopupLayout;

import java.util.List;

/**
 * 购物车选择的当前勾选/已选优惠ListView的适配器
 */
public class CartDiscountLvAdapter extends BaseAdapter {

    private final Activity mActivity;
    /**
     * This stays null until setData is called, and getCount treats null as zero rows.
     */
    private List<DiscountListBean> mCartDiscountList;

    private APICartServiceModelmpl mCartService;
    private PopupLayout mPopupLayout;

    private PopupLayout mSelectDiscountListPopupLayout;

    public CartDiscountLvAdapter(Activity activity) {
        this.mActivity = activity;

        mCartService = new APICartServiceModelmpl();
    }

    @Override
    public int getCount() {
        if (mCartDiscountList == null || mCartDiscountList.size() == 0) {
            return 0;
        }
        return mCartDiscountList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCartDiscountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        LayoutInflater inflater = LayoutInflater.from(mActivity);

        // A new row and its holder are created only when there is no recycled view. Otherwise the
        // holder comes back from the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.goods_fabric_color_choices_discounts_item, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DiscountListBean bean = mCartDiscountList.get(position);

        // discountType must not be null because equals is called on it. For example, "goods" with
        // name X shows "(商品优惠)X", "order" shows "(订单优惠)X", and any other type shows just X.
        String discountType = bean.getDiscountType();
        if (discountType.equals("goods")) {
            holder.discountsInfo.setText("(商品优惠)" + bean.getName());

        } else if (discountType.equals("order")) {
            holder.discountsInfo.setText("(订单优惠)" + bean.getName());
        } else {
            holder.discountsInfo.setText(bean.getName());
        }

        // This runs after the type prefix is set and prepends to the text already in the view. A
        // selected goods discount named X therefore reads "已选:(商品优惠)X" in red. The else branch
        // resets the colour for recycled rows.
        if (bean.getSelect()) {
            holder.discountsInfo.setTextColor(mActivity.getResources().getColor(R.color.red));
            holder.discountsInfo.setText("已选:" + holder.discountsInfo.getText().toString());
        } else {
            holder.discountsInfo.setTextColor(mActivity.getResources().getColor(R.color.balck));
        }

        // The tick follows getDiscountSelect, which is a separate flag from getSelect. A row can
        // be marked "已选:" without being the ticked row.
        if (bean.getDiscountSelect()) {
            holder.discountsCB.setImageResource(R.mipmap.roundness_tick_img);
        } else {
            holder.discountsCB.setImageResource(R.mipmap.no_marquee);
        }

        // Three views (the detail button, the text and the whole row layout) open the same detail
        // popup for this position.
        holder.mDicountDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(position);
            }
        });

        holder.discountsInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(position);
            }
        });

        holder.roductOffersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(position);
            }
        });

        // This is single choice. Every flag is cleared first, then the tapped one is set. Tapping
        // the already-ticked row leaves it ticked. notifyDataSetChanged is required so the other
        // rows redraw their images.
        holder.discountsCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < mCartDiscountList.size(); i++) {
                    mCartDiscountList.get(i).setDiscountSelect(false);
                }
                mCartDiscountList.get(position).setDiscountSelect(true);

                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * 优惠详情
     */
    private void showDialog(final int position) {
        // Each call inflates a new view and PopupLayout that are kept only in local variables. The
        // close button is the only dismiss action wired up here.
        View view = View.inflate(mActivity, R.layout.roduct_offers_layout, null);

        final PopupLayout popupLayout = PopupLayout.init(mActivity, view);
        ImageView closeButton = view.findViewById(R.id.close_btn);
        TextView discountName = view.findViewById(R.id.discount_name);
        ListView roductOffersList = view.findViewById(R.id.roduct_offers_list);

        discountName.setText(mCartDiscountList.get(position).getName());

        // A new ConditionEffectListAdapter is made for each popup and filled with the clicked
        // discount's condition and effect list.
        ConditionEffectListAdapter mConditionEffectListAdapter = new ConditionEffectListAdapter(mActivity);
        mConditionEffectListAdapter.setData(mCartDiscountList.get(position).getConditionEffectList());
        roductOffersList.setAdapter(mConditionEffectListAdapter);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout.dismiss();
            }
        });

        // The popup is shown with rounded corners, centred on the screen.
        popupLayout.setUseRadius(true);
        popupLayout.show(PopupLayout.POSITION_CENTER);

    }

    /**
     * Both references are stored without notifying. The caller must refresh the ListView for the
     * new list to appear.
     */
    public void setData(List<DiscountListBean> cartDiscountList, PopupLayout mSelectDiscountListPopupLayout) {
        this.mCartDiscountList = cartDiscountList;
        this.mSelectDiscountListPopupLayout = mSelectDiscountListPopupLayout;
    }

    class ViewHolder {

        RelativeLayout roductOffersLayout;
        ImageView discountsCB;
        TextView discountsInfo;
        ImageView mDicountDetailBtn;

        public ViewHolder(View view) {
            roductOffersLayout = view.findViewById(R.id.roduct_offers_layout);
            discountsCB = view.findViewById(R.id.discounts_checkbox);
            discountsInfo = view.findViewById(R.id.discounts_info);
            mDicountDetailBtn = view.findViewById(R.id.dicount_detail_btn);
        }
    }

}
