/*
 * Shows picked photo paths as a grid, with an add cell that opens the photo picker, and holds no
 * more than a maximum count. The inner adapter owns the path list. setList and addList trim their
 * input to the cap, getCount adds one extra cell while the list is below the cap, and getView
 * turns that extra position into the add cell. Deleting a photo edits the list in place, and posts
 * an event on the default EventBus once the list becomes empty. The view casts its context to
 * Activity to ask for permission, start the picker and open the viewer, so it must be created with
 * an Activity context.
 */
package cn.com.obnenex.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import cn.com.obnenex.event.PhotoListEvent;
import cn.com.obnenex.view.photopicker.PhotoPickerActivity;
import de.greenrobot.event.EventBus;

/**
 * 类说明：一键求购的需求图片表格。页面把选图结果交给 getAdpter() 的 setList/addList 显示；
 * 未满最大张数时最后一格是“+”，点击打开相册继续选（请求码 REQUEST_CODE_PICK，结果由页面的
 * onActivityResult 读取 "picker_result" 后 addList）。每张图可点角标删除，点图片全屏查看；
 * 删到一张不剩时发送 PhotoListEvent(false)，页面隐藏本控件、重新显示自己的添加按钮。
 */
public class PhotoEditView2 extends FrameLayout {

    /**
     * “+”格打开相册时使用的请求码（与页面自己的添加按钮相同）。
     */
    public static final int REQUEST_CODE_PICK = 1;
    /**
     * Request code for the storage permission prompt. Nothing in this view continues the pick
     * after the prompt, so the picker opens only on a later tap once permission is granted.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 0x52;

    private final PhotoEditAdapter2 mAdapter;
    private final NoScrollGridView mGridView;
    /**
     * A single cap shared by three places: the trimming in addList, the add cell in getCount and
     * the picker limit in onAddClick.
     */
    private int mMaxCount = 9;

    public PhotoEditView2(Context context) {
        this(context, null);
    }

    public PhotoEditView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The grid fills the width and wraps its height, so this view grows with the number of
        // rows.
        mGridView = PhotoEditView.createGrid(context);
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mAdapter = new PhotoEditAdapter2();
        mGridView.setAdapter(mAdapter);
    }

    /**
     * @param maxCount   最多几张
     * @param numColumns 每行几列
     */
    public void setMaxCount(int maxCount, int numColumns) {
        // Photos already held are not trimmed when the cap is lowered. getCount then returns the
        // list size, so the add cell simply stops showing.
        mMaxCount = maxCount;
        mGridView.setNumColumns(numColumns);
        mAdapter.notifyDataSetChanged();
    }

    public PhotoEditAdapter2 getAdpter() {
        return mAdapter;
    }

    /**
     * 当前的图片路径，按显示顺序。
     */
    public List<String> getPhotoList() {
        // Returns the adapter's live list, not a copy, and the grid does not refresh when a caller
        // changes it.
        return mAdapter.mUrlList;
    }

    private void onAddClick() {
        Activity activity = (Activity) getContext();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
            return;
        }
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, true);
        intent.putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, PhotoPickerActivity.MODE_MULTI);
        // Asks the picker only for the free slots: with a cap of 9 and 3 photos, it allows 6. The
        // add cell shows only below the cap, so a tap on it always passes at least 1.
        intent.putExtra(PhotoPickerActivity.EXTRA_MAX_NUM, mMaxCount - mAdapter.mUrlList.size());
        activity.startActivityForResult(intent, REQUEST_CODE_PICK);
    }

    public class PhotoEditAdapter2 extends BaseAdapter {

        /**
         * 当前的图片路径。
         */
        public final List<String> mUrlList = new ArrayList<>();

        /**
         * 用 list 替换全部图片，超出最大张数的部分不要。
         */
        public void setList(List<String> list) {
            // The list is cleared first so that the cap applies to the new list alone.
            mUrlList.clear();
            addList(list);
        }

        /**
         * 在末尾追加图片，超出最大张数的部分不要。
         */
        public void addList(List<String> list) {
            if (list != null) {
                for (String url : list) {
                    // The cap is checked before each add. With a cap of 9, 7 photos held and a
                    // list of 5, two are added and the other three are dropped. A null list only
                    // refreshes the grid.
                    if (mUrlList.size() >= mMaxCount) {
                        break;
                    }
                    mUrlList.add(url);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // One extra cell for "+" while there is room. With a cap of 9, 4 photos give 5 cells
            // with "+" last, and 9 photos give 9 cells with no "+".
            return mUrlList.size() < mMaxCount ? mUrlList.size() + 1 : mUrlList.size();
        }

        @Override
        public Object getItem(int position) {
            // The add cell's position has no path, so it returns null.
            return position < mUrlList.size() ? mUrlList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            // This position exists only while the list is below the cap, because getCount adds the
            // extra cell only then.
            if (position == mUrlList.size()) {
                return PhotoEditView.createAddCell(context, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAddClick();
                    }
                });
            }
            // convertView is ignored, so each bind builds a new cell.
            return PhotoEditView.createPhotoCell(context, mUrlList.get(position), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes every current path plus the tapped index, so the viewer opens on the
                    // tapped image and can page through the rest.
                    ImageShowActivity.startImageActivity((Activity) getContext(), null,
                            mUrlList.toArray(new String[0]), position);
                }
            }, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position was captured when the cell was bound. notifyDataSetChanged
                    // rebinds every cell, so later taps use the shifted positions. If the list was
                    // full, the "+" cell comes back.
                    mUrlList.remove(position);
                    notifyDataSetChanged();
                    // The event fires only when a delete empties the list. Clearing it through
                    // setList with an empty list posts nothing.
                    if (mUrlList.isEmpty()) {
                        EventBus.getDefault().post(new PhotoListEvent(false));
                    }
                }
            });
        }
    }
}
