/*
 * Binds the followed-goods list to rows that use the footprint row layout. The owner sets the list
 * with setData and refreshes on its own, while isShow switches edit mode and refreshes by itself.
 * Selection lives on each bean's ifSelected flag, so it survives row recycling and mode switches.
 * Each toggle the user makes also posts a CheckChangeEvent through the default EventBus.
 */
package cn.com.obnenex.ui.me.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.MyAttentionBean;
import cn.com.obnenex.event.CheckChangeEvent;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.me.activity.MyAttentionActivity;
import cn.com.obnenex.view.RoundedImageView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 类说明：我的关注列表
 * Rows of followed goods; in edit mode (isShow(true)) each row shows a checkbox whose state is
 * kept on the bean and reported to MyAttentionActivity as a CheckChangeEvent with the row's
 * position.
 */
public class MyAttentionListAdapter extends BaseAdapter {

    private final MyAttentionActivity mActivity;
    /**
     * Null until setData is called; getCount treats null as an empty list, so nothing is bound
     * before data arrives.
     */
    private List<MyAttentionBean.ResponseBean.ResultListBean> mAttentionList;
    private boolean isShow;

    public MyAttentionListAdapter(MyAttentionActivity activity) {
        this.mActivity = activity;
    }

    /**
     * 设置数据，不刷新；调用方随后 notifyDataSetChanged
     */
    public void setData(List<MyAttentionBean.ResponseBean.ResultListBean> attentionList) {
        this.mAttentionList = attentionList;
    }

    /**
     * 编辑状态：显示/隐藏选择框并刷新
     */
    public void isShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAttentionList == null ? 0 : mAttentionList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAttentionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.footprint_list_item_layout, parent, false);
            holder.goodsItemImage = (RoundedImageView) convertView.findViewById(R.id.goods_item_image);
            holder.goodsTitle = (TextView) convertView.findViewById(R.id.goods_title);
            holder.goodsMoney = (TextView) convertView.findViewById(R.id.goods_money);
            holder.xbItem = (CheckBox) convertView.findViewById(R.id.xb_item);
            //选择框样式
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.checkbox_style);
            // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing without
            // bounds; the 50 by 50 pixel size is set once per inflated row.
            drawable.setBounds(0, 0, 50, 50);
            holder.xbItem.setCompoundDrawables(drawable, null, null, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyAttentionBean.ResponseBean.ResultListBean bean = mAttentionList.get(position);
        GlideImageManager.loadImageViewDiskCacheLoding(mActivity, bean.getImage(), holder.goodsItemImage, 0, R.mipmap.error_image);
        holder.goodsTitle.setText(bean.getName());
        holder.goodsMoney.setText(NumericalValueUtil.getReservedValue(bean.getPrice()));
        // Outside edit mode the box is only hidden; its checked state is still restored below, so
        // selections reappear when edit mode returns.
        holder.xbItem.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // 先去掉旧监听再恢复选中状态，复用的行不会因此发出事件
        holder.xbItem.setOnCheckedChangeListener(null);
        holder.xbItem.setChecked(bean.isIfSelected());
        holder.xbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bean is updated before the event is posted, so a subscriber that reads the
                // list on the event sees the new state.
                bean.setIfSelected(isChecked);
                CheckChangeEvent checkChangeEvent = new CheckChangeEvent();
                checkChangeEvent.setIfSelected(isChecked);
                // position is the final parameter of this bind, and the listener is replaced on
                // every bind, so a recycled row reports its current position.
                checkChangeEvent.setmPosition(position);
                EventBus.getDefault().post(checkChangeEvent);
            }
        });
        return convertView;
    }

    /**
     * Kept in the row's tag so that rebinding a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        public RoundedImageView goodsItemImage;
        public TextView goodsTitle;
        public TextView goodsMoney;
        public CheckBox xbItem;
    }
}
