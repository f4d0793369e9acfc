/*
 * Binds one list row per spec group of a goods response: each row shows the group name and a grid
 * of that group's specs. On every bind, getView builds a list of AttrValueListBean entries, each
 * holding a spec name and a "groupId:specId" id, and creates a new GoodsAttrItemAdapter for the
 * grid. It then stamps each spec of the group with the row position and passes the beans, the SKU
 * data, the row number and the whole goods data to the item adapter through onlyAddAll. The SKU
 * data and the group list are read once in the constructor, so the response must already hold
 * them. The first group is limited to specs flagged as shown.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.LocalBean.AttrValueListBean;
import cn.com.obnenex.bean.Responses.GoodsInfoBean2;
import cn.com.obnenex.view.NoScrollCheckGridView;

import java.util.ArrayList;
import java.util.List;

public class GoodsAttrListAdapter extends BaseAdapter {
    private final Activity mGoodsColorChoicesActivity;
    private final GoodsInfoBean2 mGoodsData;
    /**
     * Replaced on every getView call, so it only refers to the grid adapter of the most recently
     * bound row.
     */
    private GoodsAttrItemAdapter mGoodsAttrAdapter;
    /**
     * Shared across getView calls; it holds the holder of whichever row was bound last.
     */
    ViewHolder viewHolder;
    private List<Integer> mColorIdList;

    private final List<Integer> numberList = new ArrayList<Integer>();
    private final GoodsInfoBean2.ResponseBean.SkuDataBean mSkuData;
    private final List<GoodsInfoBean2.ResponseBean.SpecGroupListBean> mSpecGroupList;
    private List<AttrValueListBean> list;

    public GoodsAttrListAdapter(Activity mGoodsColorChoicesActivity, GoodsInfoBean2 mGoodsData) {
        this.mGoodsColorChoicesActivity = mGoodsColorChoicesActivity;
        this.mGoodsData = mGoodsData;
        // Dereferences getResponse() straight away, so the goods data and its response must be
        // non-null when the adapter is built.
        mSkuData = mGoodsData.getResponse().getSkuData();
        mSpecGroupList = mGoodsData.getResponse().getSpecGroupList();
    }

    @Override
    public int getCount() {
        // One row per spec group, so the group list must be non-null.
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
        View view = null;
        final LayoutInflater f = LayoutInflater.from(mGoodsColorChoicesActivity);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the row is not attached until the list view adds it.
            convertView = f.inflate(R.layout.commodity_attr_list_item, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.attr_item);
            viewHolder.grid = (NoScrollCheckGridView) convertView.findViewById(R.id.grid);
            convertView.setTag(viewHolder);
            // The grid tag records which row it belongs to. It is rewritten on reuse too, so a
            // recycled row points at its new position.
            viewHolder.grid.setTag(position);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.grid.setTag(position);
        }

        view = convertView;
        // Rebuilt on each bind; the field keeps only the beans of the last bound row.
        list = new ArrayList<AttrValueListBean>();
        viewHolder.title.setText(mSpecGroupList.get(position).getGroupName());

        // Only its size matters here: it counts how many specs of the first group are flagged as
        // shown.
        List<Boolean> booleanList = new ArrayList<>();
        // First group: only the specs marked as shown; if none is shown, show them all
        if (position == 0) {
            List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> mSpecList = mSpecGroupList.get(position).getSpecList();

            for (int i = 0; i < mSpecList.size(); i++) {
                if (mSpecList.get(i).isIfShow()) {
                    booleanList.add(mSpecList.get(i).isIfShow());

                    mSpecGroupList.get(position).setSpecList(mSpecList);

                    AttrValueListBean bean1 = new AttrValueListBean();
                    bean1.setSpecName(mSpecGroupList.get(position).getSpecList().get(i).getSpecName());
                    // The id joins the group id and the spec id with a colon, for example group 3
                    // and spec 12 give "3:12".
                    bean1.setGoodsAttrId(mSpecGroupList.get(position).getGroupId() + ":" + mSpecGroupList.get(position).getSpecList().get(i).getSpecId());
                    list.add(bean1);
                }
            }

            // If no spec is flagged, all specs are flagged shown and added. Because
            // setIfShow(true) changes the beans, later binds of row 0 take the first loop instead.
            // For example, [A hidden, B hidden] becomes [A, B] here, and the next bind adds both
            // in the first loop and skips this branch.
            if (booleanList.size() == 0) {
                for (int i = 0; i < mSpecList.size(); i++) {
                    mSpecList.get(i).setIfShow(true);

                    AttrValueListBean bean1 = new AttrValueListBean();
                    bean1.setSpecName(mSpecGroupList.get(position).getSpecList().get(i).getSpecName());
                    bean1.setGoodsAttrId(mSpecGroupList.get(position).getGroupId() + ":" + mSpecGroupList.get(position).getSpecList().get(i).getSpecId());
                    list.add(bean1);
                }
            }
        } else {
            // Other groups: all specs
            for (int i = 0; i < mSpecGroupList.get(position).getSpecList().size(); i++) {
                AttrValueListBean bean = new AttrValueListBean();
                bean.setSpecName(mSpecGroupList.get(position).getSpecList().get(i).getSpecName());
                bean.setGoodsAttrId(mSpecGroupList.get(position).getGroupId() + ":" + mSpecGroupList.get(position).getSpecList().get(i).getSpecId());
                list.add(bean);
            }
        }

        // A new item adapter is made on every bind, and it receives the whole group list rather
        // than only this row's group.
        mGoodsAttrAdapter = new GoodsAttrItemAdapter(mGoodsColorChoicesActivity, mSpecGroupList);
        viewHolder.grid.setAdapter(mGoodsAttrAdapter);

        // Writes the row index into every spec of this group, so each spec carries the index of
        // the group it belongs to.
        for (int i = 0; i < mGoodsData.getResponse().getSpecGroupList().get(position).getSpecList().size(); i++) {
            mGoodsData.getResponse().getSpecGroupList().get(position).getSpecList().get(i).setPosition(position);

        }

        // Reads back the position stored in the grid tag above, so num equals position.
        int num = (int) viewHolder.grid.getTag();
        mGoodsAttrAdapter.onlyAddAll(this, list, mSkuData, num, mGoodsData);
        // Refreshes the grid after onlyAddAll has filled the new item adapter.
        mGoodsAttrAdapter.notifyDataSetChanged();

        return view;
    }

    class ViewHolder {
        public TextView title;
        public NoScrollCheckGridView grid;
    }
}
