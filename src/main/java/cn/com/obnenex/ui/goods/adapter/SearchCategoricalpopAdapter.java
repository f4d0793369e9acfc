/*
 * Lists categories in a popup and marks the one whose name equals the name given at construction
 * with a red title and a tick image. Each row saves its original text colors and tick background
 * when first inflated. This lets a recycled row that showed the selected category go back to the
 * unselected look. The category list and the selected name are fixed for the adapter's life, so a
 * new selection needs a new adapter.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.SearchGoodsListBean;

import java.util.List;

public class SearchCategoricalpopAdapter extends BaseAdapter {
    private final List<SearchGoodsListBean.CategoryListBean> mCategoryList;
    private final Activity mActivity;
    private final String mCategoryListName;

    public SearchCategoricalpopAdapter(Activity activity, List<SearchGoodsListBean.CategoryListBean> categoryList, String categoryListName) {
        mActivity = activity;
        mCategoryList = categoryList;
        mCategoryListName = categoryListName;
    }

    @Override
    public int getCount() {
        return mCategoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.search_categorical_item_layout, null);
            holder.ategoricalItem = convertView.findViewById(R.id.categorical_item_title);
            holder.tick = convertView.findViewById(R.id.tick);
            // Saved before any change, so these are the layout's defaults and not the red selected
            // state of a reused row.
            holder.defaultTextColors = holder.ategoricalItem.getTextColors();
            holder.defaultTickBackground = holder.tick.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Exact, case-sensitive match on the name; if two categories share the same name, both are
        // marked.
        if (mCategoryList.get(position).getName().equals(mCategoryListName)) {
            holder.ategoricalItem.setTextColor(mActivity.getResources().getColor(R.color.colorTab_red));
            holder.tick.setBackgroundResource(R.mipmap.tink);
        } else {
            holder.ategoricalItem.setTextColor(holder.defaultTextColors);
            holder.tick.setBackgroundDrawable(holder.defaultTickBackground);
        }

        String categoryItem = mCategoryList.get(position).getName();
        holder.ategoricalItem.setText(categoryItem);

        return convertView;
    }

    private class ViewHolder {
        ImageView tick;
        TextView ategoricalItem;
        ColorStateList defaultTextColors;
        Drawable defaultTickBackground;
    }
}
