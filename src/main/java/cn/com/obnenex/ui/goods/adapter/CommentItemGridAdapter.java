/*
 * Shows a grid of image strings given through setData, one rounded image per cell loaded by
 * GlideImageManager.loadImage. Every bound image view is also added to a list that getImageViews
 * hands out. setData does not refresh the grid, and it must run before the grid is attached
 * because getCount reads mImages.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.obnenex.R;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

class CommentItemGridAdapter extends BaseAdapter {

    private final Activity mActivity;
    /**
     * Grows by one entry on every getView call, in the order the cells are bound.
     */
    private final List<RoundedImageView> imageViews = new ArrayList<RoundedImageView>();
    private List<String> mImages;

    public CommentItemGridAdapter(Activity Actvity) {
        mActivity = Actvity;
    }

    public void setData(List<String> vectorImages) {
        this.mImages = vectorImages;
    }

    @Override
    public int getCount() {
        // Depends on setData having run first.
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
    public View getView(final int p, View Resourceview, ViewGroup parent) {

        LayoutInflater byViewHolder = LayoutInflater.from(mActivity);
        ViewHolder mViewHolder;
        if (Resourceview == null) {
            mViewHolder = new ViewHolder();
            Resourceview = byViewHolder.inflate(R.layout.comment_item_frid_layout, null);
            mViewHolder.goodsItemImage = (RoundedImageView) Resourceview.findViewById(R.id.comment_item_image);
            Resourceview.setTag(mViewHolder);
        } else
            mViewHolder = (ViewHolder) Resourceview.getTag();

        final String myVector = mImages.get(p);
        GlideImageManager.loadImage(mActivity, myVector, mViewHolder.goodsItemImage);
        // Added on each bind, so the list is not indexed by grid position.
        imageViews.add(mViewHolder.goodsItemImage);
        return Resourceview;
    }

    /**
     * Returns the adapter's own list, so callers see entries added by later binds.
     */
    public List<RoundedImageView> getImageViews() {
        return imageViews;
    }


    class ViewHolder {
        public RoundedImageView goodsItemImage;
    }
}
