/*
 * Lists returnable order items, one row each with image, name, a combined specification line and
 * price, and starts the after-sales application screen for the tapped item. Rows are recycled
 * through a ViewHolder kept in the view tag. The click handler sends the strings built during
 * binding together with fields read from the item, so the next screen receives the same text the
 * row shows.
 */
package cn.com.obnenex.ui.me.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.UnitUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.MemberReturnsListBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.me.activity.ApplyAfterServiceActivity;
import cn.com.obnenex.view.RoundedImageView;

import com.bigkoo.alertview.AlertView;

import java.util.List;

public class MemberReturnsListAdapter extends BaseAdapter {
    private final String[] permissions = {Manifest.permission.CALL_PHONE};
    private final Activity mActivity;
    private final List<MemberReturnsListBean.ResponseBean.ResultListBean> mAllList;
    private AlertView mAlertView;

    public MemberReturnsListAdapter(Activity activity, List<MemberReturnsListBean.ResponseBean.ResultListBean> allList) {
        this.mActivity = activity;
        this.mAllList = allList;
    }

    @Override
    public int getCount() {
        return mAllList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAllList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final LayoutInflater mInflater = LayoutInflater.from(mActivity);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.member_returns_list_item, null);
            holder.image = (RoundedImageView) convertView.findViewById(R.id.goods_image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.specifications = (TextView) convertView.findViewById(R.id.specifications);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.mApplyAfterButton = (RelativeLayout) convertView.findViewById(R.id.apply_after_button);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // Set on every bind so the button is visible even on a recycled row.
        holder.mApplyAfterButton.setVisibility(View.VISIBLE);
        ///规格
        final String specification = mAllList.get(position).getSpecifications().get(0).getName() + ":" + mAllList.get(position).getSpecifications().get(0).getValue() + " " + "单位:" + UnitUtil.getUnit(mAllList.get(position).getUnit()) + "x" + mAllList.get(position).getQuantity();
        holder.specifications.setText(specification);
        final String title = mAllList.get(position).getName();
        holder.title.setText(title);
        holder.money.setText(NumericalValueUtil.getReservedValue(mAllList.get(position).getPrice()));
        GlideImageManager.loadImageViewDiskCacheLoding(mActivity, mAllList.get(position).getImage(), holder.image, 0, R.mipmap.error_image);


        // Replaced on every bind; position, specification and title are captured from this bind,
        // so a tap always refers to the item the row currently shows.
        holder.mApplyAfterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ApplyAfterServiceActivity.class);
                // The price is sent already formatted as a string, while the quantity is sent as a
                // double.
                intent.putExtra("price", NumericalValueUtil.getReservedValue(mAllList.get(position).getPrice()));
                intent.putExtra("image", mAllList.get(position).getImage());
                intent.putExtra("specifications", specification);
                intent.putExtra("title", title);
                intent.putExtra("unit", UnitUtil.getUnit(mAllList.get(position).getUnit()));
                intent.putExtra("orderitemId", mAllList.get(position).getOrderItemId());
                // The quantity string must parse as a number, because Double.parseDouble throws
                // NumberFormatException otherwise; for example, "2" becomes 2.0.
                intent.putExtra("quantity", Double.parseDouble(mAllList.get(position).getQuantity()));
                mActivity.startActivity(intent);
            }
        });
        return convertView;
    }


    class ViewHolder {
        public RoundedImageView image;
        public TextView title;
        public TextView specifications;
        public TextView money;
        public RelativeLayout mApplyAfterButton;


    }
}
