/*
 * Shows the spec groups of one goods record as rows, each with the group name and a grid of spec
 * options. setData must run before the list is drawn, because the count and the rows read the
 * group list that it caches. Binding row 0 rewrites group 0 in the shared GoodsInfoBean2 so that
 * it keeps only the specs flagged as shown, or all of them marked shown when none are. Each row's
 * grid is fed by a NewGoodsAttrItemAdapter stored in the row's holder, which is filled from the
 * whole goods record plus the row index via onlyAddAll.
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
import cn.com.obnenex.ui.goods.activity.GoodsFabricColorChoicesActivity;
import cn.com.obnenex.view.NoScrollCheckGridView;

import java.util.ArrayList;
import java.util.List;

public class NewGoodsAttrListAdapter extends BaseAdapter {

    private final List<Integer> numberList = new ArrayList<Integer>();
    /**
     * Keeps group 0's list object as it was received; getView later sets a filtered list into
     * group 0, so this reference still holds every spec.
     */
    private List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> mOriginalSpecList;
    /**
     * Rebuilt on each bind of row 0 to hold the specs of group 0 that are shown.
     */
    List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> mSpecList = new ArrayList<>();
    private NewGoodsAttrItemAdapter mGoodsAttrAdapter;
    private List<Integer> mColorIdList;
    /**
     * Recreated on every bind and filled only for rows after the first, with one entry per spec.
     */
    private List<AttrValueListBean> list;
    private final GoodsFabricColorChoicesActivity mGoodsColorChoicesActivity;
    /**
     * A field rather than a local, so it holds the holder of the row bound most recently.
     */
    ViewHolder viewHolder;
    private ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> mSpecGroupList;
    private GoodsInfoBean2 mGoodsData;
    private GoodsInfoBean2.ResponseBean.SkuDataBean mSkuData;


    public NewGoodsAttrListAdapter(GoodsFabricColorChoicesActivity goodsColorChoicesActivity) {
        mGoodsColorChoicesActivity = goodsColorChoicesActivity;
    }

    /**
     * get(0) requires at least one spec group in the response.
     */
    public void setData(GoodsInfoBean2 aDataBean) {
        mGoodsData = aDataBean;
        mSkuData = aDataBean.getResponse().getSkuData();
        mSpecGroupList = aDataBean.getResponse().getSpecGroupList();
        mOriginalSpecList = mSpecGroupList.get(0).getSpecList();
    }


    @Override
    public int getCount() {

        // No null check here, so setData must have been called before the list asks for its count.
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
            // The grid tag holds the position the row is bound to and is refreshed when a row is
            // recycled.
            viewHolder.grid.setTag(position);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.grid.setTag(position);
        }
        list = new ArrayList<>();

        viewHolder.title.setText(mSpecGroupList.get(position).getGroupName());

        List<Boolean> ifShowList = new ArrayList<>();
        if (position == 0) {
            // mSpecList is replaced with a fresh list here so row 0 does not add
            // duplicates.
            mSpecList = new ArrayList<>();
            //遍历出用户要显示的样式list
            List<GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean> specList = mSpecGroupList.get(position).getSpecList();
            for (int i = 0; i < specList.size(); i++) {
                if (specList.get(i).isIfShow() ) {
                    ifShowList.add(specList.get(i).isIfShow());
                    GoodsInfoBean2.ResponseBean.SpecGroupListBean.SpecListBean specListBean = specList.get(i);
                    // The id joins the group id and the spec id with a colon, e.g. group 5 and
                    // spec 12 give "5:12".
                    specListBean.setGoodsAttrId(mSpecGroupList.get(position).getGroupId()+":"+ specList.get(i).getSpecId());
                    mSpecList.add(specListBean);

                }
            }
            // Writes the filtered list back into both the group list and the response, so anything
            // that later reads mGoodsData sees only the shown specs.
            mSpecGroupList.get(0).setSpecList(mSpecList);
            mGoodsData.getResponse().setSpecGroupList(mSpecGroupList);
            // Fallback when no spec is flagged: e.g. three specs all hidden leave ifShowList
            // empty, so all three are marked shown, given ids, and the full list is put back into
            // group 0.
            if (ifShowList.size() == 0) {
                for (int i = 0; i < specList.size(); i++) {
                    specList.get(i).setIfShow(true);
                    specList.get(i).setGoodsAttrId(mSpecGroupList.get(position).getGroupId()+":"+ specList.get(i).getSpecId());
                }
                mSpecGroupList.get(0).setSpecList(specList);
                mGoodsData.getResponse().setSpecGroupList(mSpecGroupList);
            }

        } else {
            // Rows after the first leave their group untouched and only build local entries
            // carrying the spec name and its "groupId:specId" id.
            for (int i = 0; i < mSpecGroupList.get(position).getSpecList().size(); i++) {
                AttrValueListBean attrValueListBean = new AttrValueListBean();
                attrValueListBean.setSpecName(mSpecGroupList.get(position).getSpecList().get(i).getSpecName());
                attrValueListBean.setGoodsAttrId(mSpecGroupList.get(position).getGroupId()+":"+ mSpecGroupList.get(position).getSpecList().get(i).getSpecId());
                list.add(attrValueListBean);
            }
        }




        // Unboxes the Integer just stored on the grid, which equals this row's position.
        int tag = (int) viewHolder.grid.getTag();

        // Each row's grid keeps its own item adapter. Only a row's first bind stamps its group's
        // specs with the position before filling it. Later binds refill it and notify it.
        mGoodsAttrAdapter = viewHolder.itemAdapter;
        if (mGoodsAttrAdapter == null) {
            mGoodsAttrAdapter = new NewGoodsAttrItemAdapter(mGoodsColorChoicesActivity);



            // Stamps each spec of this group with the row index, read through mGoodsData so that
            // row 0 stamps its filtered list.
            for (int i = 0; i < mGoodsData.getResponse().getSpecGroupList().get(position).getSpecList().size(); i++){
                mGoodsData.getResponse().getSpecGroupList().get(position).getSpecList().get(i).setPosition(position);

            }
            // onlyAddAll receives the adapter itself, the row index and the whole goods record.
            mGoodsAttrAdapter.onlyAddAll(mGoodsAttrAdapter, tag, mGoodsData);
            viewHolder.grid.setAdapter(mGoodsAttrAdapter);
            viewHolder.itemAdapter = mGoodsAttrAdapter;
        } else {


            mGoodsAttrAdapter.onlyAddAll(mGoodsAttrAdapter, tag, mGoodsData);
            // The grid is already bound to this adapter, so it is refilled for the current row and
            // told to redraw.
            mGoodsAttrAdapter.notifyDataSetChanged();


        }

        return convertView;
    }

    class ViewHolder {
        public TextView title;
        public NoScrollCheckGridView grid;
        /**
         * Caching the item adapter here lets a recycled row reuse its grid adapter instead of
         * creating and attaching a new one.
         */
        public NewGoodsAttrItemAdapter itemAdapter;
    }


}
