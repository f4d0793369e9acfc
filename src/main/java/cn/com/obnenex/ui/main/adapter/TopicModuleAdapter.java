/*
 * Renders topic modules as rows of title, content and, when the module has goods, an embedded
 * NoScrollListView backed by TopicListAdapter. Tapping a goods row opens a details screen,
 * choosing the fabric or the bulk-cargo activity from the goods' isFabric flag and passing its id
 * under the "goodsId" extra. The constructor's context inflates the rows and starts those
 * activities. That same context also serves as the ItemOnclickListener that onClick forwards to.
 */
package cn.com.obnenex.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.GoodsData;
import cn.com.obnenex.bean.Responses.TopicModuleData;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsBulkCargoActivity;
import cn.com.obnenex.ui.goods.activity.GoodsDetailsFabricActivity;
import cn.com.obnenex.view.NoScrollListView;
import cn.com.obnenex.view.buttonWidget.ItemOnclickListener;

import java.util.ArrayList;
import java.util.List;

public class TopicModuleAdapter extends BaseAdapter implements View.OnClickListener {

    private ItemOnclickListener mListener;
    private Context mContext;
    List<TopicModuleData.TopicModule> topicModuleList = new ArrayList<>();

    public TopicModuleAdapter() {}
    public TopicModuleAdapter(List<TopicModuleData.TopicModule> topicModuleList, Context mContext) {
        super();
        this.topicModuleList = topicModuleList;
        this.mContext = mContext;
        // Requires the context to implement ItemOnclickListener; otherwise the cast throws
        // ClassCastException.
        mListener = (ItemOnclickListener)mContext;
    }
    @Override
    public int getCount() {
        return topicModuleList.size();
    }

    @Override
    public Object getItem(int position) {
        return topicModuleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicModuleData.TopicModule ad = topicModuleList.get(position);
        // Each call inflates a new row, so every module gets its own inner adapter and click
        // listener rather than one carried over from a recycled row.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.topic_module_item, parent, false);
        ((TextView) convertView.findViewById(R.id.topic_module_title)).setText(ad.getTitle());
        ((TextView) convertView.findViewById(R.id.topic_module_content)).setText(ad.getContent());

        // A module with null or empty goods shows only its title and content.
        if (ad.getGoodsList() != null && !ad.getGoodsList().isEmpty()) {
            // Final so the anonymous click listener below can capture this module's list.
            final List<GoodsData> goodsList = ad.getGoodsList();
            NoScrollListView topicModueGoodsList = (NoScrollListView) convertView.findViewById(R.id.topic_modue_goods_list);
            TopicListAdapter adapter = new TopicListAdapter(mContext, goodsList);
            topicModueGoodsList.setAdapter(adapter);
            topicModueGoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent;
                    if (goodsList.get(position).isFabric()){
                        intent = new Intent(mContext, GoodsDetailsFabricActivity.class);
                    } else {
                        intent = new Intent(mContext, GoodsDetailsBulkCargoActivity.class);
                    }
                    intent.putExtra("goodsId", goodsList.get(position).getGoodsId());
                    mContext.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        mListener.onItemClick(v);
    }
    
    public ItemOnclickListener getmListener() {
		return mListener;
	}
	public void setmListener(ItemOnclickListener mListener) {
		this.mListener = mListener;
	}
}
