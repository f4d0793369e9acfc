/*
 * Shows self-pickup locations in a ListView, one row per SelfPickListBean with name, address and
 * phone, plus a check image chosen by the bean's used flag. getView uses the view-holder pattern.
 * On the first inflation it looks up the four child views once and stores them in the row's tag,
 * and recycled rows read them back. The adapter only reads the list it was given, and which
 * location is marked is decided by the beans themselves.
 */
package cn.com.obnenex.ui.order.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.OrderDetailsBean2;

import java.util.List;

public class SubmitSelfMentionAdapter extends BaseAdapter {

    private final List<OrderDetailsBean2.ResponseBean.OrderInfoBean.SelfPickListBean> mResultListBeanList;
    private final Activity mActivity;
    /**
     * Holder of the row currently being bound; every getView call overwrites it, so it only means
     * something inside that call.
     */
    private ViewHolder viewHolder;

    public SubmitSelfMentionAdapter(Activity activity, List<OrderDetailsBean2.ResponseBean.OrderInfoBean.SelfPickListBean> resultListBeanList) {
        mResultListBeanList = resultListBeanList;
        mActivity=activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing on size().
        if (mResultListBeanList==null||mResultListBeanList.size()==0){
            return 0;
        }else {
            return mResultListBeanList.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return mResultListBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so an item's id changes when rows before it are added or
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // convertView is null only when the ListView has no row to recycle; then a row is inflated
        // and its child views are cached in a new holder attached with setTag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.self_mention_item_layout, null);

            viewHolder.address_cb = (ImageView) view.findViewById(R.id.address_cb);
            viewHolder.shop_name = (TextView) view.findViewById(R.id.shop_name);
            viewHolder.shop_address = (TextView) view.findViewById(R.id.shop_address);
            viewHolder.shop_iphone = (TextView) view.findViewById(R.id.shop_iphone);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // All three texts are set on every bind, so a recycled row never shows the previous item's
        // details.
        String address = mResultListBeanList.get(i).getAddress();
        String name = mResultListBeanList.get(i).getName();
        String tel = mResultListBeanList.get(i).getTel();
        boolean isUsed = mResultListBeanList.get(i).isUsed();
        viewHolder.shop_name.setText(name);
        viewHolder.shop_address.setText(address);
        viewHolder.shop_iphone.setText(tel);
        // Both branches set the background, has_marquee when the location is marked used and
        // unchecked otherwise, so a recycled row cannot keep another item's image.
        if (isUsed){
            viewHolder.address_cb.setBackground(mActivity.getResources().getDrawable(R.mipmap.has_marquee));

        }else {
            viewHolder.address_cb.setBackground(mActivity.getResources().getDrawable(R.mipmap.unchecked));

        }
        return view;
    }

    class ViewHolder {
        public ImageView address_cb;
        public TextView shop_name,shop_iphone,shop_address;
    }
}
