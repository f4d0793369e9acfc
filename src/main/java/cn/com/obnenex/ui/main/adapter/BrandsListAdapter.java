/*
 * Fills a ListView-style widget with brands, showing each brand's name and its logo inside two
 * nested CircleRelativeLayout frames. Rows are recycled through a ViewHolder stored as the view
 * tag. The frame colours are reapplied on every call so that recycled rows always look the same.
 * Clicks are not handled here.
 */
package cn.com.obnenex.ui.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.HomeData;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.view.CircleRelativeLayout;

import java.util.List;

/**
 * Describe: 品牌列表适配器
 */
public class BrandsListAdapter extends BaseAdapter {

    /**
     * The caller's list is used as given. A null or empty list makes getCount return 0.
     */
    private final List<HomeData.ResultListBean.BrandListBean> brandListBeans;

    private final Activity mActivity;

    public BrandsListAdapter(Activity activity, List<HomeData.ResultListBean.BrandListBean> beans) {
        this.mActivity = activity;
        this.brandListBeans = beans;
    }

    @Override
    public int getCount() {

        // Returning 0 for null keeps the widget from calling getView or getItem on a missing list.
        if (brandListBeans == null || brandListBeans.size() <= 0) {
            return 0;
        }
        return brandListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return brandListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mActivity);

        // A row is inflated and its views are looked up only when there is no view to recycle. A
        // recycled row supplies its holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.brand_list_item, null);
            holder.image = convertView.findViewById(R.id.image);
            holder.title = convertView.findViewById(R.id.title);
            holder.imageLayout = convertView.findViewById(R.id.image_layout);
            holder.imageLayoutParent = convertView.findViewById(R.id.imageLayout_parent);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These settings are applied on every bind rather than only at inflation. The inner frame
        // is white with the alpha value 200 passed to setAlhpa, and the outer frame uses
        // line_color.
        holder.imageLayout.setColor(mActivity.getResources().getColor(R.color.white));
        holder.imageLayout.setAlhpa(200);
        holder.imageLayoutParent.setColor(mActivity.getResources().getColor(R.color.line_color));

        String title = brandListBeans.get(position).getName();
        holder.title.setText(title);

        String fileUrl = brandListBeans.get(position).getLogo();

        // The logo is loaded with R.mipmap.error_image passed as the error image, keyed by the
        // logo string from the bean.
        GlideImageManager.loadImageViewDiskCacheLoding(mActivity, fileUrl, holder.image, 0, R.mipmap.error_image);

        return convertView;
    }

    class ViewHolder {

        public ImageView image;
        public TextView title;
        public CircleRelativeLayout imageLayout;
        public CircleRelativeLayout imageLayoutParent;
    }
}
