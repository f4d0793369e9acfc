/*
 * Shows the selected photos in a grid that does not scroll, whose last cell is an add button while
 * the count is below the maximum, and goes through PhotoPickerActivity to change them. The
 * adapter's photo list is the one shared state: getCount, getView, getPhotoList and the picker
 * limit all come from it and from mMaxCount. Tapping add checks the storage permission, then
 * openPicker starts the picker from the host activity, which must forward
 * onRequestPermissionsResult and onActivityResult to this view. For types other than feedback, the
 * picker result replaces the list; for the feedback type, the list only grows through
 * setPreviewPhotoData.
 */
package cn.com.obnenex.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cn.com.obnenex.view.photopicker.PhotoPickerActivity;

/**
 * 类说明：图片编辑表格（申请售后、发表评价、意见反馈）。按列数排列已选图片，未满最大张数时最后
 * 一格是“+”，点击后（必要时先申请读取存储权限）打开相册选图；点图片可全屏查看。
 * 宿主页面需要把 onActivityResult 和 onRequestPermissionsResult 转给本控件。
 * <p>
 * setType 说明图片由谁处理：
 * TYPE_FEEDBACK（意见反馈）——选图以请求码 REQUEST_LIST_CODE、结果码 RESULT_OK 返回给页面，
 * 由页面逐张上传，上传成功后调用 mPhotoEditAdapter.setPreviewPhotoData(url) 显示；这些图片不能在
 * 这里删除（页面自己保存了上传结果）。
 * 其他类型（TYPE_AFTER_SERVICE、TYPE_REVIEW）——本控件保存所选的本地图片，可以点角标删除；
 * 选图时带上已选图片，结果以请求码 ADD_PHOTO、结果码 PHOTO_RESULT 和完整列表
 * （"photo_list"，ArrayList&lt;MediaPhoto&gt;）返回，页面可直接读取，getPhotoList 取得路径。
 */
public class PhotoEditView extends FrameLayout {

    public static final int TYPE_AFTER_SERVICE = 2;
    public static final int TYPE_REVIEW = 3;
    public static final int TYPE_FEEDBACK = 4;
    /**
     * 意见反馈选图的请求码。
     */
    public static final int REQUEST_LIST_CODE = 0;
    /**
     * 其他类型选图的请求码和结果码。
     */
    public static final int ADD_PHOTO = 100;
    public static final int PHOTO_RESULT = 100;
    /**
     * Request code for the storage permission dialog; only results that carry this code reopen the
     * picker.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 0x51;

    /**
     * Public so the feedback page can append uploaded images through setPreviewPhotoData.
     */
    public PhotoEditAdapter mPhotoEditAdapter;
    private final NoScrollGridView mGridView;
    /**
     * The limit is nine photos and the type is TYPE_AFTER_SERVICE until the setters are called.
     */
    private int mMaxCount = 9;
    private int mType = TYPE_AFTER_SERVICE;

    public PhotoEditView(Context context) {
        this(context, null);
    }

    public PhotoEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGridView = createGrid(context);
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mPhotoEditAdapter = new PhotoEditAdapter();
        mGridView.setAdapter(mPhotoEditAdapter);
    }

    /**
     * @param maxCount   最多几张
     * @param numColumns 每行几列
     */
    public void setMaxCount(int maxCount, int numColumns) {
        mMaxCount = maxCount;
        mGridView.setNumColumns(numColumns);
        // The refresh is needed because the add cell depends on mMaxCount; for example, lowering
        // the limit to the current count removes the add cell.
        mPhotoEditAdapter.notifyDataSetChanged();
    }

    public void setType(int type) {
        mType = type;
        mPhotoEditAdapter.notifyDataSetChanged();
    }

    /**
     * 当前显示的图片（本地路径或网络地址），按显示顺序。
     */
    public List<String> getPhotoList() {
        // A new list is built on each call, so callers that change it do not alter the grid.
        List<String> list = new ArrayList<>();
        for (MediaPhoto photo : mPhotoEditAdapter.mPhotos) {
            list.add(photo.getUrl());
        }
        return list;
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked because a single permission is requested; if it
        // is denied nothing happens, and the user must tap add again.
        if (requestCode == REQUEST_STORAGE_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openPicker();
        }
    }

    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Feedback results use another request code and are handled by the page, so only the other
        // types are read here.
        if (mType != TYPE_FEEDBACK && requestCode == ADD_PHOTO && resultCode == PHOTO_RESULT && data != null) {
            ArrayList<MediaPhoto> photos = (ArrayList<MediaPhoto>) data.getSerializableExtra(PhotoPickerActivity.KEY_PHOTO_LIST);
            if (photos != null) {
                // The picker was started with the current paths as its default selection, so its
                // result is the whole new selection and replaces the list rather than adding to
                // it.
                mPhotoEditAdapter.mPhotos.clear();
                mPhotoEditAdapter.mPhotos.addAll(photos);
                mPhotoEditAdapter.notifyDataSetChanged();
            }
        }
    }

    private void onAddClick() {
        // The view must sit in an Activity context, because both the permission request and the
        // picker launch need one.
        Activity activity = (Activity) getContext();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The picker opens later from onRequestPermissionResult, once the host forwards the
            // grant.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
            return;
        }
        openPicker();
    }

    private void openPicker() {
        Activity activity = (Activity) getContext();
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, true);
        intent.putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, PhotoPickerActivity.MODE_MULTI);
        if (mType == TYPE_FEEDBACK) {
            // Feedback adds to the photos already uploaded, so the picker allows only the slots
            // that remain; for example, a limit of 9 with 3 shown allows 6.
            intent.putExtra(PhotoPickerActivity.EXTRA_MAX_NUM, mMaxCount - mPhotoEditAdapter.mPhotos.size());
            activity.startActivityForResult(intent, REQUEST_LIST_CODE);
        } else {
            // Other types pass the total limit together with the current selection, so the user
            // edits the whole set in the picker.
            intent.putExtra(PhotoPickerActivity.EXTRA_MAX_NUM, mMaxCount);
            intent.putStringArrayListExtra(PhotoPickerActivity.EXTRA_DEFAULT_LIST, new ArrayList<>(getPhotoList()));
            // Tells the picker which result code to return, matching the PHOTO_RESULT check in
            // onActivityResult.
            intent.putExtra(PhotoPickerActivity.EXTRA_RESULT_CODE, PHOTO_RESULT);
            activity.startActivityForResult(intent, ADD_PHOTO);
        }
    }

    private void showImage(int position) {
        List<String> urls = getPhotoList();
        // The index matches the order of getPhotoList because both come from mPhotos; the add cell
        // never calls this.
        ImageShowActivity.startImageActivity((Activity) getContext(), null, urls.toArray(new String[0]), position);
    }

    public class PhotoEditAdapter extends BaseAdapter {

        /**
         * Only photos are stored here; the add cell comes from the list size and is not kept as an
         * entry.
         */
        final List<MediaPhoto> mPhotos = new ArrayList<>();

        /**
         * 追加显示一张已上传的图片（url 为网络地址）。已满最大张数时忽略。
         */
        public void setPreviewPhotoData(String url) {
            // This guard keeps the count within mMaxCount, so getCount never goes past the limit.
            if (mPhotos.size() < mMaxCount) {
                mPhotos.add(new MediaPhoto(url));
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // Example: a limit of 9 with 3 photos gives 4 cells, the last being add; with 9 photos
            // it gives 9 cells and no add cell.
            return mPhotos.size() < mMaxCount ? mPhotos.size() + 1 : mPhotos.size();
        }

        @Override
        public Object getItem(int position) {
            // The add cell's position has no photo, so null is returned for it.
            return position < mPhotos.size() ? mPhotos.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            // The add cell sits at the position right after the last photo, which exists only
            // while the count is below the limit.
            if (position == mPhotos.size()) {
                return createAddCell(context, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAddClick();
                    }
                });
            }
            OnClickListener onDelete = null;
            if (mType != TYPE_FEEDBACK) {
                onDelete = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured position is the one this cell was built for;
                        // notifyDataSetChanged rebuilds the cells, so later cells get new indexes.
                        mPhotos.remove(position);
                        notifyDataSetChanged();
                    }
                };
            }
            return createPhotoCell(context, mPhotos.get(position).getUrl(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImage(position);
                }
            }, onDelete);
        }
    }

    // ------------------------------------------------------------ 与 PhotoEditView2 共用的格子

    static NoScrollGridView createGrid(Context context) {
        NoScrollGridView gridView = new NoScrollGridView(context);
        // Cells have 8dp gaps in both directions, columns stretch to fill the width, and the
        // transparent selector hides press highlights.
        int spacing = dp(context, 8);
        gridView.setHorizontalSpacing(spacing);
        gridView.setVerticalSpacing(spacing);
        gridView.setStretchMode(NoScrollGridView.STRETCH_COLUMN_WIDTH);
        gridView.setSelector(android.R.color.transparent);
        return gridView;
    }

    /**
     * 图片格：正方形，居中裁剪显示 url；onDelete 不为 null 时右上角有删除角标。
     */
    static View createPhotoCell(Context context, String url, OnClickListener onClick, OnClickListener onDelete) {
        SquareLayout cell = new SquareLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(onClick);
        cell.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Glide loads both local paths and network URLs into the cell, cropped to fill the square.
        Glide.with(context).load(url).centerCrop().into(imageView);
        if (onDelete != null) {
            TextView delete = new TextView(context);
            delete.setText("×");
            delete.setGravity(Gravity.CENTER);
            delete.setTextColor(Color.WHITE);
            delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.argb(0x99, 0, 0, 0));
            delete.setBackground(circle);
            delete.setOnClickListener(onDelete);
            int size = dp(context, 20);
            // The badge is 20dp and pinned to the top end corner; because it is added after the
            // image, it is drawn above it.
            cell.addView(delete, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        }
        return cell;
    }

    /**
     * “+”格：浅灰色正方形。
     */
    static View createAddCell(Context context, OnClickListener onClick) {
        SquareLayout cell = new SquareLayout(context);
        TextView add = new TextView(context);
        add.setText("+");
        add.setGravity(Gravity.CENTER);
        add.setTextColor(Color.GRAY);
        add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        add.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        add.setOnClickListener(onClick);
        cell.addView(add, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return cell;
    }

    static int dp(Context context, float value) {
        // Rounds to the nearest pixel; for example, 6dp at density 2.625 is 15.75 + 0.5 = 16.25,
        // truncated to 16.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 高度等于宽度的 FrameLayout。
     */
    static class SquareLayout extends FrameLayout {

        SquareLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width spec is used for both dimensions, so a cell as wide as its column is
            // measured just as tall.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
