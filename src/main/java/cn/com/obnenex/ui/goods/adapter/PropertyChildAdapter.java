/*
 * Renders the values of one attribute group as grid cells and outlines the selected cell in red,
 * with every other cell in black. The selection is a single index in selectorPosition. changeState
 * sets that index and redraws the grid. getView skips all binding while the parent ScreenGridView
 * reports that it is measuring.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GoodsList;
import cn.com.obnenex.ui.goods.activity.GoodsListActivity;
import cn.com.obnenex.view.MyRCRelativeLayout;
import cn.com.obnenex.view.ScreenGridView;

class PropertyChildAdapter extends BaseAdapter {

    private final int lastPosition = 1;
    private final int newPosition = 1;
    private final GoodsList.AttrListBean mHeadProperty;
    private final LayoutInflater inflater;
    /**
     * -1 means no cell is selected, because positions start at 0.
     */
    private int selectorPosition = -1;
    private final GoodsListActivity goodsListActivity;
    private boolean ifShow = false;
    private boolean ifselect;

    public PropertyChildAdapter(GoodsListActivity goodsListActivity, GoodsList.AttrListBean goodsBnaerTabModelList) {
        this.mHeadProperty = goodsBnaerTabModelList;
        this.goodsListActivity = goodsListActivity;
        this.inflater = LayoutInflater.from(goodsListActivity);

    }


    public void setIfShow() {
        if (ifShow) {
            ifShow = false;
        } else {
            ifShow = true;
        }
    }

    @Override
    public int getCount() {
        // One cell per attribute value, so getAttrValue must not return null.
        return mHeadProperty.getAttrValue().size();
    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed here: getItem returns null and getItemId returns 0, so callers
        // read values from the attribute bean by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {

        final PropertyChildHolder childHolder;
        if (view == null) {
            childHolder = new PropertyChildHolder();
            // 填充布局
            view = this.inflater.inflate(R.layout.property_child_item, parent, false);
            childHolder.PropertyChildText = (TextView) view.findViewById(R.id.property_item_title);
            childHolder.ifSelectButton = (MyRCRelativeLayout) view.findViewById(R.id.if_select_button);
            // 设置View的Tag为ViewHolder对象
            view.setTag(childHolder);
        } else {

            childHolder = (PropertyChildHolder) view.getTag();

        }
        // 获取GridView实例
        ScreenGridView gridView = (ScreenGridView) parent;
        // 判断gridview是否处于调整尺寸时
        if (gridView.isOnMeasure) {
            // The parent is cast to ScreenGridView, so this adapter must be attached to one. While
            // its isOnMeasure flag is set, the row is returned without its color or text being
            // bound.
            return view;
        }
        // Looks up the same title view that the holder already holds in PropertyChildText.
        final TextView textView = (TextView) view.findViewById(R.id.property_item_title);
        childHolder.ifSelectButton.setStrokeWidth(R.dimen.x2);
        // For example, after changeState(2) cell 2 gets red text and a red stroke, and cells 0, 1
        // and 3 stay black.
        if (selectorPosition == i) {
            textView.setTextColor(goodsListActivity.getResources().getColor(R.color.colorTab_red));
            childHolder.ifSelectButton.setStrokeColor(goodsListActivity.getResources().getColor(R.color.colorTab_red));
        } else {
            textView.setTextColor(goodsListActivity.getResources().getColor(R.color.black));
            childHolder.ifSelectButton.setStrokeColor(goodsListActivity.getResources().getColor(R.color.black));
        }

        childHolder.PropertyChildText.setText(mHeadProperty.getAttrValue().get(i).getAttrValueName());
        return view;
    }

    /**
     * Pass -1 to clear the highlight; notifyDataSetChanged re-runs getView for every visible cell.
     */
    public void changeState(int pos) {
        this.selectorPosition = pos;
        notifyDataSetChanged();
    }

    private static class PropertyChildHolder {
        TextView PropertyChildText;
        MyRCRelativeLayout ifSelectButton;
    }

}
