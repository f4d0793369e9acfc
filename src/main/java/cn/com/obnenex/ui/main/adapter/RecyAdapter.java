/*
 * Feeds a RecyclerView of recommended goods as an endlessly repeating strip. getItemCount reports
 * Integer.MAX_VALUE whenever there is data, and onBindViewHolder wraps the adapter position back
 * into the list with a modulo. The adapter itself is every item view's click listener and forwards
 * the raw adapter position, stored in the view tag, to the registered OnItemClickListener.
 */
package cn.com.obnenex.ui.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.HomeData;
import cn.com.obnenex.manager.GlideImageManager;

import java.util.List;

public class RecyAdapter extends RecyclerView.Adapter<RecyAdapter.ViewHolder> implements View.OnClickListener {

    private final Activity context;
    private final List<HomeData.ResultListBean.GoodsListCommendBean> datas;
    private OnItemClickListener onItemClickListener;

    public RecyAdapter(Activity context, List<HomeData.ResultListBean.GoodsListCommendBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_horizontal, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Registered once per created view; since each bind only changes the tag, a click always
        // reports the position bound most recently.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Wraps the unbounded position onto the data; for example, with 4 goods, position 10 shows
        // item 10 % 4 = 2.
        int size = position % datas.size();

        holder.title.setText(datas.get(size).getName());
        holder.price.setText(NumericalValueUtil.getReservedValue(datas.get(size).getPrice()));
        GlideImageManager.loadImageViewDiskCache(context, datas.get(size).getImage(), holder.img);
        // The tag holds the unwrapped adapter position, not the data index, so an item click
        // listener has to apply the same modulo to find the goods item.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    //ItemView的总数量，返回无限大（Integer.MAX_VALUE）
    @Override
    public int getItemCount() {
        // Null or empty data gives 0 items, which also keeps onBindViewHolder from taking a modulo
        // by zero.
        return datas == null || datas.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;
        TextView price;

        public ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.goods_image);
            title = view.findViewById(R.id.goods_title);
            price = view.findViewById(R.id.price);
        }
    }
}
