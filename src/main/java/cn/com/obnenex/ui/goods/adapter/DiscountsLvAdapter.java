/*
 * Lists the discounts on the fabric and colour choice screen as radio-style rows. Each row shows a
 * discount's name and a tick icon. Tapping the icon clears every discount's select flag, selects
 * the tapped one and redraws, so at most one stays selected after a tap. Tapping the detail
 * button, the name or the row layout opens a centred PopupLayout that lists that discount's
 * condition effects. getCount returns 0 until setData supplies a list, and setData does not
 * refresh the list by itself.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GoodsDetailsBean2.ResponseBean.AppDiscountListBean;
import cn.com.obnenex.ui.goods.activity.GoodsFabricColorChoicesActivity;

import com.codingending.popuplayout.PopupLayout;

import java.util.ArrayList;

public class DiscountsLvAdapter extends BaseAdapter {

    private ArrayList<AppDiscountListBean> mAppDiscountList;
    private final GoodsFabricColorChoicesActivity mGoodsColorChoicesActivity;

    public DiscountsLvAdapter(GoodsFabricColorChoicesActivity GoodsColorChoicesActivity) {

        this.mGoodsColorChoicesActivity = GoodsColorChoicesActivity;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setData.
        if (mAppDiscountList != null && mAppDiscountList.size() != 0) {
            return mAppDiscountList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null guard and depends on setData having run.
        return mAppDiscountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View ResourceView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(mGoodsColorChoicesActivity);
        ViewHolder mViewHolder;
        if (ResourceView == null) {
            ResourceView = mInflater.inflate(R.layout.goods_fabric_color_choices_discounts_item, null);
            mViewHolder = new ViewHolder(ResourceView);
            ResourceView.setTag(mViewHolder);
        } else
            mViewHolder = (ViewHolder) ResourceView.getTag();

        AppDiscountListBean appDiscountListBean = mAppDiscountList.get(position);
        mViewHolder.discountsInfo.setText(appDiscountListBean.getName());
        // The icon is chosen only from the item's select flag, and both branches set it so a
        // recycled row never keeps an old tick.
        if (appDiscountListBean.getSelect()) {
            mViewHolder.discountsCB.setImageResource(R.mipmap.roundness_tick_img);
        } else {
            mViewHolder.discountsCB.setImageResource(R.mipmap.no_marquee);
        }
        // The detail button, the name and the row layout all open the same dialog for this
        // position.
        mViewHolder.mDicountDetailBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(position);
            }


        });
        mViewHolder.discountsInfo.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                showDialog(position);
            }
        });

        mViewHolder.roductOffersLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(position);
            }
        });
        // Single choice: flags [true,false,false] with a tap on row 2 become [false,false,true].
        // All flags are cleared first so that only the tapped discount stays selected.
        mViewHolder.discountsCB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < mAppDiscountList.size(); i++) {
                    mAppDiscountList.get(i).setSelect(false);
                }
                mAppDiscountList.get(position).setSelect(true);
                // Redraws every row so the old tick disappears along with the new one appearing.
                notifyDataSetChanged();
            }
        });
        return ResourceView;
    }

    class ViewHolder {
        ImageView discountsCB, mDicountDetailBtn;
        TextView discountsInfo;
        RelativeLayout roductOffersLayout;

        public ViewHolder(View view) {
            roductOffersLayout = (RelativeLayout) view.findViewById(R.id.roduct_offers_layout);
            discountsCB = (ImageView) view.findViewById(R.id.discounts_checkbox);
            discountsInfo = (TextView) view.findViewById(R.id.discounts_info);
            mDicountDetailBtn = (ImageView) view.findViewById(R.id.dicount_detail_btn);
        }
    }

    /**
     * Builds a new popup view and adapter on each call, filled from the discount at this position.
     */
    private void showDialog(int position) {
        View roductOffersView = View.inflate(mGoodsColorChoicesActivity, R.layout.roduct_offers_layout, null);
        final PopupLayout mPopupLayout = PopupLayout.init(mGoodsColorChoicesActivity, roductOffersView);
        ImageView close_btn = (ImageView) roductOffersView.findViewById(R.id.close_btn);
        TextView discountName = (TextView) roductOffersView.findViewById(R.id.discount_name);
        ListView roductOffersList = (ListView) roductOffersView.findViewById(R.id.roduct_offers_list);
        discountName.setText(mAppDiscountList.get(position).getName());
        RoductOffersDirectionsAdapter adapter = new RoductOffersDirectionsAdapter(mGoodsColorChoicesActivity);
        // The popup's list shows this discount's condition effect list through
        // RoductOffersDirectionsAdapter.
        adapter.setData(mAppDiscountList.get(position).getConditionEffectList());
        roductOffersList.setAdapter(adapter);
        // The close button is the only dismiss path set up here.
        close_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupLayout.dismiss();
            }
        });
        mPopupLayout.setUseRadius(true);
        mPopupLayout.show(PopupLayout.POSITION_CENTER);
    }
    /**
     * Keeps the list the caller passes in, and the tap handlers change select flags on it. The
     * caller must call notifyDataSetChanged afterwards.
     */
    public void setData(ArrayList<AppDiscountListBean> AppDiscountList) {
        this.mAppDiscountList = AppDiscountList;
    }
}
