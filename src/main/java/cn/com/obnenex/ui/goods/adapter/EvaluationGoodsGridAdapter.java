/*
 * Shows a grid of image strings for an evaluation. Each cell loads its image with
 * GlideImageManager.loadImage into a rounded image view. Every bound image view is added to a list
 * that getImageViews returns. setData must run before the grid is attached because getCount reads
 * mImages. setData does not refresh the grid.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.obnenex.R;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：评价商品图像评价
 */
public class EvaluationGoodsGridAdapter extends BaseAdapter {

    private final Activity iActivity;
    private List<String> mImages;
    /**
     * Grows on every bind, in the order the cells are bound.
     */
    private final List<ImageView> mImageViews = new ArrayList<ImageView>();

    public EvaluationGoodsGridAdapter(Activity iActivity) {
        this.iActivity = iActivity;
    }

    @Override
    public int getCount() {
        // Depends on setData having supplied a list.
        return mImages.size();
    }

    @Override
    public Object getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int p, View ResourceView, ViewGroup parent) {
        LayoutInflater inflate = LayoutInflater.from(iActivity);
        ViewHolder mViewHolder;
        if (ResourceView == null) {
            mViewHolder = new ViewHolder();
            ResourceView = inflate.inflate(R.layout.evaluation_grid_item, null);
            mViewHolder.mEvaluation_goods_image = (RoundedImageView) ResourceView.findViewById(R.id.evaluation_goods_image);
            ResourceView.setTag(mViewHolder);
        } else
            mViewHolder = (ViewHolder) ResourceView.getTag();

        String images = mImages.get(p);

        GlideImageManager.loadImage(iActivity, images, mViewHolder.mEvaluation_goods_image);

        // Added once per getView call, so entries follow bind order, not grid position.
        mImageViews.add(mViewHolder.mEvaluation_goods_image);

        return ResourceView;
    }

    /**
     * Only stores the reference. Call notifyDataSetChanged afterwards if the grid is already
     * showing.
     */
    public void setData(List<String> mImages) {
        this.mImages = mImages;
    }

    /**
     * Returns the adapter's own list, so later binds show up in it.
     */
    public List<ImageView> getImageViews() {
        return mImageViews;
    }


    class ViewHolder {
        public RoundedImageView mEvaluation_goods_image;
    }
}
