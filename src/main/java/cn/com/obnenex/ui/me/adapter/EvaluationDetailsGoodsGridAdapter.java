/*
 * Shows review images in a grid, loading each URL with GlideImageManager into a rounded image view
 * held by a per-row ViewHolder. The URL list comes from setData, which must run before the grid
 * asks for its count, because getCount reads the list without a null check. Each bind also appends
 * the bound image view to a list that getImageViews returns to the caller.
 */
package cn.com.obnenex.ui.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.obnenex.R;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.me.activity.SeeEvaluationActivity;
import cn.com.obnenex.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看评价的GoodsGrid适配器
 */
public class EvaluationDetailsGoodsGridAdapter extends BaseAdapter {
    /**
     * Filled in bind order by getView and never cleared here, so it grows with every bind, reused
     * views included.
     */
    private final List<ImageView> mImageViews = new ArrayList<>();
    private List<String> mImages;
    private final SeeEvaluationActivity iActivity;

    public EvaluationDetailsGoodsGridAdapter(SeeEvaluationActivity activity) {
        iActivity = activity;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public Object getItem(int i) {
        return mImages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(iActivity);
        final ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.evaluation_detials_grid_item, null);
            mHolder.mEvaluation_goods_image = (RoundedImageView) convertView.findViewById(R.id.evaluation_goods_image);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final String url = mImages.get(position);
        GlideImageManager.loadImage(iActivity, url, mHolder.mEvaluation_goods_image);
        mImageViews.add( mHolder.mEvaluation_goods_image);
        return convertView;
    }

    public void setData(List<String> images) {
        // Stores the caller's list reference without copying it or notifying the grid.
        mImages = images;
    }

    public List<ImageView> getImageViews() {
        return mImageViews;
    }

    class ViewHolder {
       public RoundedImageView mEvaluation_goods_image;
    }
}
