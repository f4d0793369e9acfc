/*
 * Binds a list of image URLs to image cells, loading each one through GlideImageManager and
 * opening ImageShowActivity when a cell is tapped. setData must be called before the adapter view
 * queries this adapter, because the URL list starts null. Each freshly inflated ImageView is kept
 * in mIvs. A tap hands that view list, the URL array and the tapped position to the viewer
 * together.
 */
package cn.com.obnenex.ui.me.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.obnenex.R;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.view.ImageShowActivity;

import java.util.ArrayList;
import java.util.List;

public class FeedBackImgAdapter extends BaseAdapter {
    private final Activity mActivity;
    private List<String> mImgs;
    /**
     * Filled only when a cell is inflated, not when one is recycled. Its length therefore counts
     * created views, and its order need not follow URL positions.
     */
    private final List<ImageView> mIvs = new ArrayList<>();

    public FeedBackImgAdapter(Activity activity) {
        this.mActivity = activity;
    }


    @Override
    public int getCount() {
        return mImgs.size();
    }

    @Override
    public Object getItem(int position) {
        return mImgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.feed_back_item_img, null);
            viewHolder.imgs = (ImageView) view.findViewById(R.id.img_item);
            mIvs.add(viewHolder.imgs);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        GlideImageManager.loadImageViewLoding(mActivity, mImgs.get(position), viewHolder.imgs);
        // Replaced on every bind, so a recycled cell's click uses the position that cell now
        // shows.
        viewHolder.imgs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both arrays are built at click time, so the viewer gets the list contents as
                // they are at that moment.
                String[] urls = mImgs.toArray(new String[0]);
                ImageView[] imgs2 = mIvs.toArray(new ImageView[0]);
                ImageShowActivity.startImageActivity(mActivity, imgs2, urls, position);
            }
        });
        return view;
    }

    public void setData(List<String> imgs) {
        // Keeps the caller's list itself rather than a copy, and does not redraw; the caller must
        // call notifyDataSetChanged after changing it.
        this.mImgs = imgs;
    }

    class ViewHolder {
        public ImageView imgs;
    }
}
