/*
 * Shows already-reviewed order items, one row each with image, name, first specification, unit and
 * price, and opens the matching review when the row's button is tapped. Rows are recycled through
 * a ViewHolder stored as the view tag, so every field of a row is set again on each bind. The list
 * is passed in once through the constructor and read by position; changes to it show up after
 * notifyDataSetChanged.
 */
package cn.com.obnenex.ui.me.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.HaveEvaluationBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.me.activity.SeeEvaluationActivity;
import cn.com.obnenex.view.RoundedImageView;

import com.gcssloop.widget.RCRelativeLayout;

import java.util.List;

public class HaveEvaluationAdapter extends BaseAdapter {

    private final List<HaveEvaluationBean.ResponseBean.ListBean> mHaveEvaluationList;
    private final Activity mActivity;

    public HaveEvaluationAdapter(Activity activity, List<HaveEvaluationBean.ResponseBean.ListBean> haveEvaluationList) {
        this.mHaveEvaluationList = haveEvaluationList;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return mHaveEvaluationList.size();
    }

    @Override
    public Object getItem(int position) {
        return mHaveEvaluationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final LayoutInflater mInflater = LayoutInflater.from(mActivity);
        // Only a new row is inflated and its views looked up; a recycled row gets its holder back
        // from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.evaluation_list_item, null);
            holder.image = (RoundedImageView) convertView.findViewById(R.id.goods_image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.specifications = (TextView) convertView.findViewById(R.id.specifications);
            holder.numberAndUnit = (TextView) convertView.findViewById(R.id.number_and_unit);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.seeEvaluationButton = (RCRelativeLayout) convertView.findViewById(R.id.see_evaluation_button);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        //规格
        if (mHaveEvaluationList.get(position).getSpecifications() != null && !mHaveEvaluationList.get(position).getSpecifications().isEmpty()) {
            holder.specifications.setVisibility(View.VISIBLE);
            String specShow = mHaveEvaluationList.get(position).getSpecifications().get(0).getName() + ":  " + mHaveEvaluationList.get(position).getSpecifications().get(0).getValue();
            holder.specifications.setText(specShow);
        } else
            holder.specifications.setVisibility(View.GONE);
        // Stays null when the item has no unit; TextView shows null as empty text, which also
        // clears a unit left over from a recycled row.
        String unitR = null;
        if (mHaveEvaluationList.get(position).getUnit() != null) {
            unitR = "单位:" + UnitUtil.getUnit(mHaveEvaluationList.get(position).getUnit());
        }
        holder.numberAndUnit.setText(unitR);
        final String title = mHaveEvaluationList.get(position).getName();
        holder.title.setText(title);
        holder.money.setText(NumericalValueUtil.getReservedValue(mHaveEvaluationList.get(position).getPrice()));
        GlideImageManager.loadImageViewDiskCacheLoding(mActivity, mHaveEvaluationList.get(position).getImage(), holder.image, 0, R.mipmap.error_image);
        // The listener is replaced on every bind and captures this row's position, so a recycled
        // button opens the review of the item it now shows and passes that item's id under the key
        // reviewId.
        holder.seeEvaluationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SeeEvaluationActivity.class);
                intent.putExtra("reviewId", mHaveEvaluationList.get(position).getReviewId());
                mActivity.startActivity(intent);
            }
        });
        return convertView;
    }


    class ViewHolder {
        public RoundedImageView image;
        public TextView title;
        public TextView specifications;
        public TextView numberAndUnit;
        public TextView money;
        public RCRelativeLayout seeEvaluationButton;

    }
}
