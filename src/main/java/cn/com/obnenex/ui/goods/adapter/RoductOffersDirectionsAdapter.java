/*
 * Lists the detail lines of one discount offer, each showing the condition name followed directly
 * by the effect name in a single text view. Data comes through setData and starts as null, which
 * getCount treats as zero rows. setData stores the reference only, so the caller must notify the
 * adapter afterwards for a list already on screen.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GoodsDetailsBean2;

import java.util.List;

public class RoductOffersDirectionsAdapter extends BaseAdapter {
    private final Context mContext;
    private List<GoodsDetailsBean2.ResponseBean.AppDiscountListBean.ConditionEffectListBean> mConditionEffectList;
    private final LayoutInflater layoutInflater;

    public RoductOffersDirectionsAdapter(Context context) {
        mContext = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Null and empty both yield zero, which keeps getView from being asked to read a missing
        // list.
        return mConditionEffectList == null || mConditionEffectList.size() == 0 ? 0 : mConditionEffectList.size();
    }

    @Override
    public Object getItem(int position) {
        return mConditionEffectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder holder = null;
        // Each row's TextView is found once at inflation and kept in the tag for recycled rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.roduct_offers_directions_lv_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsDetailsBean2.ResponseBean.AppDiscountListBean.ConditionEffectListBean conditionEffectListBean = mConditionEffectList.get(position);
        String conditionName = conditionEffectListBean.getConditionName();
        String effectName = conditionEffectListBean.getEffectName();
        // Plain concatenation with no separator: a condition "A" and an effect "B" show as "AB",
        // and a null part appears as the text "null".
        holder.discounts.setText(conditionName + effectName);
        return convertView;
    }

    /**
     * 优惠活动列表明细
     */
    class ViewHolder {
        TextView discounts;

        public ViewHolder(View view) {
            discounts = view.findViewById(R.id.discounts);
        }
    }

    public void setData(List<GoodsDetailsBean2.ResponseBean.AppDiscountListBean.ConditionEffectListBean> conditionEffectList) {
        mConditionEffectList = conditionEffectList;
    }
}
