/*
 * Builds the specification picker: each row shows one specification group's name above a
 * non-scrolling grid of that group's options, and the grid gets a fresh CartGoodsAttrItemAdapter
 * on every bind. getView turns the group's specs into AttrValueListBean entries keyed as
 * groupId:specId and stamps each spec with its group index. It then hands the entries, the SKU
 * data and the whole goods data to the item adapter. The first group is handled apart, so that
 * when none of its options is flagged shown, all of them become shown.
 */
package cn.com.obnenex.ui.cart.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.LocalBean.AttrValueListBean;
import cn.com.obnenex.bean.Responses.GoodsInfoBean2;
import cn.com.obnenex.ui.cart.activitys.CartChangedSpecificationActivity;
import cn.com.obnenex.view.NoScrollCheckGridView;

import java.util.ArrayList;
import java.util.List;

public class CartGoodsAttrListAdapter extends BaseAdapter {
    /**
     * Taken from the goods data response; getCount and getView index into it by row position.
     */
    private final List<GoodsInfoBean2.ResponseBean.SpecGroupListBean> mSpecGroupList;
    private CartGoodsAttrItemAdapter mGoodsAttrAdapter;
    private final CartChangedSpecificationActivity mGoodsColorChoicesActivity;
    private List<AttrValueListBean> list;
    /**
     * Holder of the row bound most recently; it is a field rather than a local, so each getView
     * call overwrites it.
     */
    ViewHolder viewHolder;
    private final List<Integer> numberList = new ArrayList<>();
    private List<Integer> mColorIdList;
    private final GoodsInfoBean2 mGoodsData;
    private final GoodsInfoBean2.ResponseBean.SkuDataBean mSkuData;

    public CartGoodsAttrListAdapter(CartChangedSpecificationActivity goodsColorChoicesActivity, GoodsInfoBean2 goodsData) {
        mGoodsColorChoicesActivity = goodsColorChoicesActivity;
        mGoodsData = goodsData;
        mSkuData = goodsData.getResponse().getSkuData();
        mSpecGroupList = goodsData.getResponse().getSpecGroupList();
    }

    @Override
    public int getCount() {
        return mSpecGroupList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSpecGroupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mGoodsColorChoicesActivity);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.commodity_attr_list_item, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.attr_item);
            viewHolder.grid = (NoScrollCheckGridView) convertView.findViewById(R.id.grid);
            convertView.setTag(viewHolder);
            // The grid tag is set when the row is first inflated and refreshed on every bind below.
            viewHolder.grid.setTag(position);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A new entry list is built on each bind and stored in the field, replacing the previous
        // row's list.
        list = new ArrayList<>();
        viewHolder.title.setText(mSpecGroupList.get(position).getGroupName());
        /*去第一个属性组进行处理，给能够组合上库存的属性全部上色，如果全部都没有，那么就把所有的指标全部都上色*/
        if (position == 0) {
            List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> specList = mSpecGroupList.get(position).getSpecList();
            List<Boolean> stockList = new ArrayList<>();
            // Collects only specs flagged ifShow, and stockList just counts them; for example,
            // flags true, false, true give two entries, for the first and third specs.
            for (int i = 0; i < specList.size(); i++) {
                if (specList.get(i).isIfShow()) {
                    stockList.add(specList.get(i).isIfShow());
                    mSpecGroupList.get(position).setSpecList(specList);
                    AttrValueListBean attrValueListBean = new AttrValueListBean();
                    attrValueListBean.setSpecName(mSpecGroupList.get(position).getSpecList().get(i).getSpecName());
                    // Each id is the groupId, a colon and the specId, for example group 3 with
                    // spec 12 gives "3:12".
                    attrValueListBean.setGoodsAttrId(mSpecGroupList.get(position).getGroupId() + ":" + mSpecGroupList.get(position).getSpecList().get(i).getSpecId());
                    list.add(attrValueListBean);
                }
            }
            // No spec was flagged, so every spec in the first group is flagged shown and listed;
            // this changes the spec objects themselves, so later binds of this row take the first
            // loop and list them all.
            if (stockList.size() == 0) {
                for (int i = 0; i < specList.size(); i++) {
                    specList.get(i).setIfShow(true);
                    AttrValueListBean attrValueListBean = new AttrValueListBean();
                    attrValueListBean.setSpecName(mSpecGroupList.get(position).getSpecList().get(i).getSpecName());
                    attrValueListBean.setGoodsAttrId(mSpecGroupList.get(position).getGroupId() + ":" + mSpecGroupList.get(position).getSpecList().get(i).getSpecId());
                    list.add(attrValueListBean);
                }
            }
        } else {
            // Groups after the first list every spec regardless of ifShow.
            for (int i = 0; i < mSpecGroupList.get(position).getSpecList().size(); i++) {
                AttrValueListBean attrValueListBean = new AttrValueListBean();
                attrValueListBean.setSpecName(mSpecGroupList.get(position).getSpecList().get(i).getSpecName());
                attrValueListBean.setGoodsAttrId(mSpecGroupList.get(position).getGroupId() + ":" + mSpecGroupList.get(position).getSpecList().get(i).getSpecId());
                list.add(attrValueListBean);
            }
        }
        // A new item adapter is created per bind and given the full group list, not only this
        // row's group.
        mGoodsAttrAdapter = new CartGoodsAttrItemAdapter(mGoodsColorChoicesActivity, mSpecGroupList);
        viewHolder.grid.setAdapter(mGoodsAttrAdapter);
        // Stamps each spec in this row's group, reached through mGoodsData, with the group's
        // position; the item adapter receives mGoodsData as well.
        for (int j = 0; j < mGoodsData.getResponse().getSpecGroupList().get(position).getSpecList().size(); j++) {
            mGoodsData.getResponse().getSpecGroupList().get(position).getSpecList().get(j).setPosition(position);
        }
        // Taken from the grid tag, which is refreshed with the position argument on every bind.
        viewHolder.grid.setTag(position);
        int index = (Integer) viewHolder.grid.getTag();
        // index equals position here, since the tag was just set to it; onlyAddAll receives this
        // adapter, the row's entries, the SKU data, the group index and the goods data, and
        // notifyDataSetChanged then redraws the grid.
        mGoodsAttrAdapter.onlyAddAll(this, list, mSkuData, index, mGoodsData);
        mGoodsAttrAdapter.notifyDataSetChanged();
        return convertView;
    }

    class ViewHolder {
        public TextView title;
        public NoScrollCheckGridView grid;
    }
}
