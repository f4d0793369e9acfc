/*
 * Binds one list row per spec group, showing the group name and a grid of specs. Data arrives
 * through setData, which must run before the list asks for rows, because getCount reads a group
 * list that is null until then. Binding row 0 rewrites the first group in place. Its spec list is
 * replaced by only the specs flagged as shown, each spec gets a "groupId:specId" goodsAttrId, and
 * the group list is set back on the response. Each row's grid keeps one GoodsAttrItemAdapter3 in
 * its holder, and that adapter is given this adapter, the row number and the goods data.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.LocalBean.AttrValueListBean;
import cn.com.obnenex.bean.Responses.GoodsInfoBean2;
import cn.com.obnenex.ui.goods.activity.GoodsBulkCargoColorChoicesActivity;
import cn.com.obnenex.view.NoScrollCheckGridView;

import java.util.ArrayList;
import java.util.List;

public class GoodsAttrListAdapter3 extends BaseAdapter {
    private final GoodsBulkCargoColorChoicesActivity mGoodsColorChoicesActivity;
    private GoodsInfoBean2 mGoodsData;
    private GoodsAttrItemAdapter3 mGoodsAttrAdapter;
    ViewHolder viewHolder;
    private List<Integer> mColorIdList;

    private final List<Integer> numberList = new ArrayList<Integer>();
    private GoodsInfoBean2.ResponseBean.SkuDataBean mSkuData;
    private ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> mSpecGroupList;
    private List<AttrValueListBean> list;
    /**
     * A buffer that is reused each time: it is cleared on every bind of row 0 and installed as the
     * first group's spec list, so that group's list is this same object.
     */
    List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> mSpecList = new ArrayList<>();

    public void setData(GoodsInfoBean2 mGoodsData) {
        this.mGoodsData = mGoodsData;
        mSkuData = mGoodsData.getResponse().getSkuData();
        mSpecGroupList = mGoodsData.getResponse().getSpecGroupList();
        // Keeps the first group's full spec list as it was at setData time. getView filters from
        // this snapshot rather than from the group's current list, which setSpecList replaces with
        // the filtered buffer on each bind of row 0.
        mOriginalSpecList=mSpecGroupList.get(0).getSpecList();
    }

    public GoodsAttrListAdapter3(GoodsBulkCargoColorChoicesActivity mGoodsColorChoicesActivity) {
        this.mGoodsColorChoicesActivity = mGoodsColorChoicesActivity;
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

    private List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> mOriginalSpecList;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        LayoutInflater f = LayoutInflater.from(mGoodsColorChoicesActivity);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = f.inflate(R.layout.commodity_attr_list_item, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.attr_item);
            viewHolder.grid = (NoScrollCheckGridView) convertView.findViewById(R.id.grid);
            convertView.setTag(viewHolder);
            viewHolder.grid.setTag(position);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.grid.setTag(position);
        }

        view = convertView;
        list = new ArrayList<AttrValueListBean>();
        viewHolder.title.setText(mSpecGroupList.get(position).getGroupName());

        List<Boolean> booleanList = new ArrayList<>();
        // First group: keep only the specs marked as shown; if none is shown, show them all
        if (position == 0) {
            // Cleared before it is refilled, so repeated binds of row 0 do not add the same specs
            // twice.
            mSpecList.clear();
            List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> specList = mOriginalSpecList;

            for (int i = 0; i < specList.size(); i++) {
                if (specList.get(i).isIfShow()) {
                    booleanList.add(specList.get(i).isIfShow());
                    GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean mSpecListBean = specList.get(i);
                    // Sets the id on the spec bean itself, the same object held in the original
                    // list, for example "3:12" for group 3 and spec 12.
                    mSpecListBean.setGoodsAttrId(mSpecGroupList.get(position).getGroupId() + ":" + specList.get(i).getSpecId());
                    mSpecList.add(mSpecListBean);
                }
            }
            // Installs the filtered buffer as group 0's spec list and writes the group list back
            // to the response.
            mSpecGroupList.get(0).setSpecList(mSpecList);
            mGoodsData.getResponse().setSpecGroupList(mSpecGroupList);

            // If no spec was flagged, every spec in the snapshot is flagged shown and given an id,
            // and the full snapshot replaces the empty buffer. For example, with [A hidden, B
            // hidden] the buffer stays empty and group 0 gets [A, B]. The next bind then puts both
            // into the buffer and skips this branch.
            if (booleanList.size() == 0) {
                for (int i = 0; i < specList.size(); i++) {
                    specList.get(i).setIfShow(true);
                    specList.get(i).setGoodsAttrId(mSpecGroupList.get(position).getGroupId() + ":" + specList.get(i).getSpecId());
                }
                mSpecGroupList.get(0).setSpecList(specList);
                mGoodsData.getResponse().setSpecGroupList(mSpecGroupList);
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

        // Reads back the position just stored in the grid tag.
        int num = (int) viewHolder.grid.getTag();


        // Each row's grid keeps its own item adapter. It is created, attached and given the row
        // positions only on the row's first bind. Later binds only refill and refresh it.
        mGoodsAttrAdapter = viewHolder.itemAdapter;
        if (mGoodsAttrAdapter == null) {
            mGoodsAttrAdapter = new GoodsAttrItemAdapter3(mGoodsColorChoicesActivity);

            // The row index is stamped onto this group's specs only when the row's item adapter is
            // first created.
            for (int i = 0; i < mGoodsData.getResponse().getSpecGroupList().get(position).getSpecList().size(); i++) {
                mGoodsData.getResponse().getSpecGroupList().get(position).getSpecList().get(i).setPosition(position);
            }

            mGoodsAttrAdapter.onlyAddAll(this, num, mGoodsData);
            viewHolder.grid.setAdapter(mGoodsAttrAdapter);
            viewHolder.itemAdapter = mGoodsAttrAdapter;
        } else {
            // A recycled row may now show another group, so its cached adapter is refilled with
            // the current row number before the refresh.
            mGoodsAttrAdapter.onlyAddAll(this, num, mGoodsData);
            mGoodsAttrAdapter.notifyDataSetChanged();
        }

        return view;
    }

    class ViewHolder {
        public TextView title;
        public NoScrollCheckGridView grid;
        /**
         * The grid adapter cached for this row view; it stays null until the row's first bind.
         */
        public GoodsAttrItemAdapter3 itemAdapter;
    }
}
