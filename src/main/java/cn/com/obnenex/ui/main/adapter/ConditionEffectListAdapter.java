/*
 * Lists discount rules, one row per condition/effect pair, showing the condition name directly
 * followed by the effect name. The list comes from setData, and a list that has not been set
 * counts as empty.
 */
package cn.com.obnenex.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.DiscountListBean;

import java.util.List;

public class ConditionEffectListAdapter extends BaseAdapter{
    private final Context mContext;
    private List<DiscountListBean.ConditionEffectListBean> mConditionEffectList;
    private final LayoutInflater layoutInflater;

    public ConditionEffectListAdapter(Context context) {
        mContext = context;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows, so getView is not reached before setData runs.
        if(mConditionEffectList!=null && mConditionEffectList.size()!=0){
            return mConditionEffectList.size();
        }else{
            return 0;
        }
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
        final ViewHolder holder;
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.roduct_offers_directions_lv_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();

        }
        DiscountListBean.ConditionEffectListBean conditionEffectListBean = mConditionEffectList.get(position);
        final String conditionName = conditionEffectListBean.getConditionName();
        String effectName = conditionEffectListBean.getEffectName();

        // The two names are joined with no separator, so "A" and "B" show as "AB".
        holder.discounts.setText(conditionName + effectName);

        return view;
    }

    class ViewHolder {
        TextView discounts;

        /**
         * Looks up the text view once per inflated row; the holder is then stored as the view's
         * tag for reuse.
         */
        public ViewHolder(View view) {
            discounts = (TextView) view.findViewById(R.id.discounts);
        }
    }

    /**
     * Only stores the reference. The caller must call notifyDataSetChanged for a list already on
     * screen to update.
     */
    public void setData(List<DiscountListBean.ConditionEffectListBean> list){
        mConditionEffectList = list;
    }
}
