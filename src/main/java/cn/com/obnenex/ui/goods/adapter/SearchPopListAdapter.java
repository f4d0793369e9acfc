/*
 * Backs the single-choice list in a search filter popup: each row shows one attribute value name,
 * in red with a check mark when that value is checked. Tapping a row clears every value's checked
 * flag, then checks the tapped value unless it was already checked. It then calls the activity's
 * refreshData with either the tapped name or the text given to the constructor, together with the
 * attribute index. The checked state lives in the value beans themselves, so it is shared with
 * whoever owns the list.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.SearchGoodsListBean;
import cn.com.obnenex.ui.goods.activity.SearchGoodsListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @用途：搜索列表popwidnow适配器
 */

public class SearchPopListAdapter extends BaseAdapter {
    private final List<SearchGoodsListBean.AttrListBean.AttrValueBean> mDataList;
    private final SearchGoodsListActivity mActivity;
    List<Boolean> isCheckedList = new ArrayList<Boolean>();
    /**
     * Text passed to refreshData when the already-checked value is tapped again, that is, when the
     * selection is cleared.
     */
    private final String mData;
    /**
     * Index of the attribute this popup filters, passed unchanged to every refreshData call.
     */
    private final int attrIndex;


    public SearchPopListAdapter(SearchGoodsListActivity activity, String data,List<SearchGoodsListBean.AttrListBean.AttrValueBean> dataList, int responseattrIdIndex) {
        mActivity = activity;
        mData = data;
        mDataList = dataList;
        attrIndex = responseattrIdIndex;

    }


    @Override
    public int getCount() {
        // A null or empty list yields zero rows rather than throwing.
        if (mDataList != null && mDataList.size()>0){
            return mDataList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        PopListAdapter.ViewHolder viewHolder;
        View view;
        // A new row is inflated and its views are cached in the tag only when no convertView is
        // offered; otherwise the cached PopListAdapter.ViewHolder is taken from the recycled row's
        // tag.
        if (convertView == null) {
            viewHolder = new PopListAdapter.ViewHolder();
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_listview_popwin, null);
            viewHolder.tv1 = (TextView) view.findViewById(R.id.listview_popwind_tv);
            viewHolder.popwindCheck = (ImageView) view.findViewById(R.id.popwind_check);
            viewHolder.lv_item_layout=(RelativeLayout) view.findViewById(R.id.lv_item_layout);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (PopListAdapter.ViewHolder) convertView.getTag();

        }

        viewHolder.tv1.setText(mDataList.get(position).getAttrValueName());
        // Both states are set explicitly because a recycled row may still show the previous row's
        // color and check icon.
        if (mDataList.get(position).isChecked()) {
            viewHolder.tv1.setTextColor(mActivity.getResources().getColor(R.color.colorTab_red));
            viewHolder.popwindCheck.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tv1.setTextColor(mActivity.getResources().getColor(R.color.balck));
            viewHolder.popwindCheck.setVisibility(View.GONE);
        }

        viewHolder.lv_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Either way all values are unchecked first, so at most one value is checked at a
                // time. For example, with values A, B (checked) and C, tapping A leaves only A
                // checked and refreshes with A's name, while tapping B leaves none checked and
                // refreshes with mData. The adapter does not notify itself here.
                if (mDataList.get(position).isChecked()){

                    for (int i = 0; i < mDataList.size(); i++) {
                        mDataList.get(i).setChecked(false);
                    }
                    mActivity.refreshData(mData,attrIndex);
                }else{
                    for (int i = 0; i < mDataList.size(); i++) {
                        mDataList.get(i).setChecked(false);
                    }
                    mDataList.get(position).setChecked(true);
                    mActivity.refreshData(mDataList.get(position).getAttrValueName(),attrIndex);
                }
            }
        });

        return view;
    }

    static class ViewHolder {
        public TextView tv1;
        public ImageView popwindCheck;
        public RelativeLayout lv_item_layout;

    }
}
