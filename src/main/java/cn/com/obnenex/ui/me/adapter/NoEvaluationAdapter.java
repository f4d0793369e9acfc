/*
 * Binds unreviewed purchased goods to rows, and each row's button opens the review screen. The
 * values computed for display, the first specification text and the formatted price, are captured
 * by the click listener and sent as extras. The review screen therefore gets exactly the strings
 * the row showed. The list comes from the constructor or setData, and the owner refreshes after
 * setData.
 */
package cn.com.obnenex.ui.me.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.NoEvaluationBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.me.activity.MyRatingActivity;
import cn.com.obnenex.ui.me.activity.ReviewSubmissionActivity;
import cn.com.obnenex.view.RoundedImageView;

import com.gcssloop.widget.RCRelativeLayout;

import java.util.List;

/**
 * 类说明：未评价商品列表
 * Each row's "去评价" button opens ReviewSubmissionActivity with the row's productId, itemId,
 * image, title, specifications and price as shown, and quantity.
 */
public class NoEvaluationAdapter extends BaseAdapter {

    private final MyRatingActivity mActivity;
    /**
     * Read directly by getCount with no null check, so it must be non-null from construction on.
     */
    private List<NoEvaluationBean.ResponseBean.ListBean> mNoEvaluationList;

    public NoEvaluationAdapter(MyRatingActivity activity, List<NoEvaluationBean.ResponseBean.ListBean> noEvaluationList) {
        this.mActivity = activity;
        this.mNoEvaluationList = noEvaluationList;
    }

    /**
     * 设置数据，不刷新；调用方随后 notifyDataSetChanged
     */
    public void setData(List<NoEvaluationBean.ResponseBean.ListBean> noEvaluationList) {
        this.mNoEvaluationList = noEvaluationList;
    }

    @Override
    public int getCount() {
        return mNoEvaluationList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNoEvaluationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.no_evaluation_list_item, parent, false);
            holder.image = (RoundedImageView) convertView.findViewById(R.id.goods_image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.specifications = (TextView) convertView.findViewById(R.id.specifications);
            holder.numberAndUnit = (TextView) convertView.findViewById(R.id.number_and_unit);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.goEvaluationButton = (RCRelativeLayout) convertView.findViewById(R.id.go_evaluation_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener below captures this row's bean.
        final NoEvaluationBean.ResponseBean.ListBean bean = mNoEvaluationList.get(position);
        //规格：取第一组 "名称:  值"
        final String specShow;
        // Only the first specification group is used: name "color" and value "red" shows "color:
        // red", with two spaces. With no groups the view is hidden, and the null specShow is also
        // what the "specifications" extra carries.
        if (bean.getSpecifications() != null && bean.getSpecifications().size() > 0) {
            specShow = bean.getSpecifications().get(0).getName() + ":  " + bean.getSpecifications().get(0).getValue();
            holder.specifications.setVisibility(View.VISIBLE);
        } else {
            specShow = null;
            holder.specifications.setVisibility(View.GONE);
        }
        // Set even when the view is hidden, so a recycled row does not keep the last row's text.
        holder.specifications.setText(specShow);
        // 没有单位时清空，避免复用行留下旧值
        String unitR = null;
        if (bean.getUnit() != null) {
            // The row shows only the unit with the "单位:" prefix; the quantity is not displayed.
            unitR = "单位:" + UnitUtil.getUnit(bean.getUnit());
        }
        holder.numberAndUnit.setText(unitR);
        holder.title.setText(bean.getName());
        // Formatted once and used for both the display and the "price" extra, so the review screen
        // receives this string, not the numeric price.
        final String price = NumericalValueUtil.getReservedValue(bean.getPrice());
        holder.money.setText(price);
        GlideImageManager.loadImageViewDiskCacheLoding(mActivity, bean.getImage(), holder.image, 0, R.mipmap.error_image);
        // 每次绑定重设，复用的行打开的是当前位置的商品
        holder.goEvaluationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ReviewSubmissionActivity.class);
                intent.putExtra("productId", bean.getProductId());
                intent.putExtra("itemId", bean.getItemId());
                intent.putExtra("image", bean.getImage());
                intent.putExtra("price", price);
                intent.putExtra("title", bean.getName());
                intent.putExtra("specifications", specShow);
                // The quantity goes to the review screen as the bean holds it, unformatted.
                intent.putExtra("quantity", bean.getQuantity());
                mActivity.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Kept in the row's tag so recycled rows skip the view lookups.
     */
    class ViewHolder {
        public RoundedImageView image;
        public TextView title;
        public TextView specifications;
        public TextView numberAndUnit;
        public TextView money;
        public RCRelativeLayout goEvaluationButton;
    }
}
