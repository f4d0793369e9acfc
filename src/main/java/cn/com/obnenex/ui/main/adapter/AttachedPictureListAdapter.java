/*
 * Backs a list of picture URLs on the purchase order details screen, showing each as a rounded
 * thumbnail loaded through GlideImageManager from a recycled row layout. Each thumbnail's click
 * listener opens a full-screen Dialog whose own ImageView loads the same URL. Tapping that
 * enlarged image dismisses the dialog.
 */
package cn.com.obnenex.ui.main.adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.obnenex.R;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.main.activity.PurchaseOrderDetailsActivity;
import cn.com.obnenex.view.RoundedImageView;

import java.util.List;

public class AttachedPictureListAdapter extends BaseAdapter {

    private final PurchaseOrderDetailsActivity mActivity;
    private final List<String> mMediaList;

    public AttachedPictureListAdapter(PurchaseOrderDetailsActivity activity, List<String> mediaList) {
        this.mActivity = activity;
        this.mMediaList = mediaList;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so the list shows nothing instead of throwing on
        // size().
        if (mMediaList != null && mMediaList.size() > 0) {
            return mMediaList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Has no null guard, so it relies on being asked only for positions below getCount.
        return mMediaList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convert, final ViewGroup viewGroup) {
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (convert == null) {
            holder = new ViewHolder();
            // With a null parent, the row root's own layout_ attributes are not applied; the list
            // supplies default row parameters.
            convert = inflater.inflate(R.layout.layout_attached_picture_list, null);
            convert.setTag(holder);
        } else {
            holder = (ViewHolder) convert.getTag();
        }
        // Runs on every bind, including recycled rows, so the holder saves only the ViewHolder
        // allocation, not the lookup.
        holder.imageView = (RoundedImageView) convert.findViewById(R.id.imageview);

        GlideImageManager.loadImageView(mActivity, mMediaList.get(position), holder.imageView);
        // Tapping a thumbnail shows the picture full screen; tapping it again closes the dialog
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new ImageView and Dialog, which exist only until this dialog
                // is dismissed.
                final ImageView imageView = new ImageView(mActivity);
                final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_NoTitleBar_Fullscreen);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // position is captured as final, so the dialog shows the URL that was bound to
                // this row.
                GlideImageManager.loadImageView(mActivity, mMediaList.get(position), imageView);

                // MATCH_PARENT in both directions makes the image fill the no-title full-screen
                // dialog.
                dialog.addContentView(imageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                        , RelativeLayout.LayoutParams.MATCH_PARENT));
                dialog.show();
            }
        });

        return convert;
    }

    class ViewHolder {
        public RoundedImageView imageView;
    }
}
