/*
 * Lists image file paths from MediaStore in a grid, optionally preceded by a camera cell, and
 * returns the chosen paths to the caller. Options are read from the launching intent in onCreate;
 * mPhotos holds the listed paths and mSelected the picks in order, and the adapter draws both.
 * Tapping a photo either returns at once in single mode or toggles it within the limit. Tapping
 * the camera cell checks the limit, asks for the camera permission if needed, then captures into a
 * pre-created MediaStore entry whose Uri survives recreation; a captured photo is put first and
 * handled like a tap.
 */
package cn.com.obnenex.view.photopicker;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import cn.com.obnenex.R;
import cn.com.obnenex.view.MediaPhoto;
import cn.com.obnenex.view.photopicker.utils.OtherUtils;
import cn.com.obnenex.view.photopicker.widgets.SquareImageView;

/**
 * 类说明：从相册（MediaStore）选图，按添加时间倒序三列显示。
 * 传入：is_show_camera 是否在首格显示拍照，select_mode 选择模式（0 单选，点一张即返回；1 多选），
 * max_num 最多可选张数，default_list 初始已选的图片路径（可选），result_code 返回时使用的结果码
 * （可选，默认 RESULT_OK）。
 * 返回：picker_result 和 result 为所选图片路径（ArrayList&lt;String&gt;），photo_list 为同样顺序的
 * ArrayList&lt;MediaPhoto&gt;。点“取消”或返回键不返回数据（RESULT_CANCELED）。
 */
public class PhotoPickerActivity extends AppCompatActivity {

    public static final String EXTRA_SHOW_CAMERA = "is_show_camera";
    public static final String EXTRA_SELECT_MODE = "select_mode";
    public static final String EXTRA_MAX_NUM = "max_num";
    public static final String EXTRA_DEFAULT_LIST = "default_list";
    public static final String EXTRA_RESULT_CODE = "result_code";
    public static final String KEY_RESULT = "picker_result";
    public static final String KEY_RESULT_LIST = "result";
    public static final String KEY_PHOTO_LIST = "photo_list";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    /**
     * Separate codes tell the camera result apart from the permission result.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_CAMERA_PERMISSION = 101;
    private static final String STATE_CAMERA_URI = "camera_uri";

    private boolean mShowCamera;
    private int mSelectMode;
    private int mMaxNum;
    private final ArrayList<String> mPhotos = new ArrayList<>();
    /**
     * Pick order is kept; it supplies both the number shown on each cell and the order of the
     * returned lists.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    /**
     * Set from openCamera until the camera result arrives; null when no capture is pending.
     */
    private Uri mCameraUri;
    private TextView mDoneText;
    private PhotoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content view is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.own_photo_picker_activity);
        if (savedInstanceState != null) {
            // Restores a pending capture so onActivityResult can still find its entry after
            // recreation.
            mCameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
        }
        Intent intent = getIntent();
        mShowCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        // Defaults: multi selection, up to 9 picks, no camera cell.
        mSelectMode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        mMaxNum = intent.getIntExtra(EXTRA_MAX_NUM, 9);
        ArrayList<String> defaultList = intent.getStringArrayListExtra(EXTRA_DEFAULT_LIST);
        if (defaultList != null) {
            // Default paths count toward max_num and become the first picks in order.
            mSelected.addAll(defaultList);
        }

        mDoneText = findViewById(R.id.own_photo_picker_done);
        findViewById(R.id.own_photo_picker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });
        // Only multi mode has a done button; single mode returns on the first tap.
        mDoneText.setVisibility(mSelectMode == MODE_MULTI ? View.VISIBLE : View.GONE);

        // Photos are loaded before the adapter is attached, so the first layout already has them.
        loadPhotos();
        GridView gridView = findViewById(R.id.own_photo_picker_grid);
        mAdapter = new PhotoAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the camera cell on, position 0 is the camera and getItem shifts photo
                // positions down by one.
                if (mShowCamera && position == 0) {
                    onCameraClick();
                } else {
                    onPhotoClick(mAdapter.getItem(position));
                }
            }
        });
        updateDoneText();
    }

    /**
     * 读出相册中所有图片的路径，最新的在前。
     */
    private void loadPhotos() {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(column);
                // Rows with no path or a missing file are skipped.
                if (path != null && new File(path).exists()) {
                    mPhotos.add(path);
                }
            }
        } finally {
            cursor.close();
        }
    }

    private void onPhotoClick(String path) {
        if (mSelectMode == MODE_SINGLE) {
            // Single mode replaces any default picks with this one path and returns at once.
            mSelected.clear();
            mSelected.add(path);
            returnResult();
            return;
        }
        // A picked photo can always be deselected, but adding stops at the limit: with max 9 and 9
        // picked, a tenth tap only shows the toast.
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mMaxNum) {
            Toast.makeText(this, getString(R.string.own_photo_picker_max, mMaxNum), Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(path);
        }
        // Every cell is redrawn because removing one pick changes the order numbers of the picks
        // after it.
        mAdapter.notifyDataSetChanged();
        updateDoneText();
    }

    private void onCameraClick() {
        // The limit is checked before capturing, so a photo is not taken when it could not be
        // added; single mode has no such check because a pick replaces the selection.
        if (mSelectMode == MODE_MULTI && mSelected.size() >= mMaxNum) {
            Toast.makeText(this, getString(R.string.own_photo_picker_max, mMaxNum), Toast.LENGTH_SHORT).show();
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Returns here; onRequestPermissionsResult opens the camera only when the permission
            // is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        openCamera();
    }

    /**
     * 先在相册里建一条空记录，拍照结果直接写进去，拍完即出现在相册中。
     */
    private void openCamera() {
        // Inserting empty values creates the entry and returns its Uri for the camera to write
        // into; a null Uri stops here.
        mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        if (mCameraUri == null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated instance know which entry the camera is writing to.
        outState.putParcelable(STATE_CAMERA_URI, mCameraUri);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and results that arrive with no pending Uri.
        if (requestCode != REQUEST_CAMERA || mCameraUri == null) {
            return;
        }
        // The path is looked up only on RESULT_OK; a cancel and a missing path are treated alike.
        String path = resultCode == RESULT_OK ? queryPath(mCameraUri) : null;
        if (path == null) {
            // 取消拍照：删掉预先建好的空记录。
            getContentResolver().delete(mCameraUri, null, null);
        } else {
            // Index 0 keeps the newest-first order; it is then handled as a tap, so single mode
            // returns it and multi mode selects it if under the limit.
            mPhotos.add(0, path);
            onPhotoClick(path);
        }
        // Cleared so a later result cannot reuse or delete this entry.
        mCameraUri = null;
    }

    private String queryPath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Reads the first row only; an empty cursor gives null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private void updateDoneText() {
        // Shows picked against allowed; with nothing picked the button is disabled, so it cannot
        // return an empty list.
        mDoneText.setText(getString(R.string.own_photo_picker_done, mSelected.size(), mMaxNum));
        mDoneText.setEnabled(!mSelected.isEmpty());
    }

    private void returnResult() {
        // One MediaPhoto per path, in the same order as mSelected.
        ArrayList<MediaPhoto> photoList = new ArrayList<>();
        for (String path : mSelected) {
            photoList.add(new MediaPhoto(path));
        }
        Intent data = new Intent();
        // Both keys receive copies, so the intent does not hold the live list.
        data.putStringArrayListExtra(KEY_RESULT, new ArrayList<>(mSelected));
        data.putStringArrayListExtra(KEY_RESULT_LIST, new ArrayList<>(mSelected));
        data.putExtra(KEY_PHOTO_LIST, photoList);
        // The result code comes from the intent and defaults to RESULT_OK.
        setResult(getIntent().getIntExtra(EXTRA_RESULT_CODE, RESULT_OK), data);
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell when the camera cell is shown.
            return mPhotos.size() + (mShowCamera ? 1 : 0);
        }

        @Override
        public String getItem(int position) {
            // Subtracts one when the camera takes position 0, so it maps only photo positions.
            return mPhotos.get(mShowCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is built on every call, so nothing carries over from another position.
            FrameLayout cell = new FrameLayout(PhotoPickerActivity.this);
            SquareImageView imageView = new SquareImageView(PhotoPickerActivity.this);
            cell.addView(imageView);
            if (mShowCamera && position == 0) {
                imageView.setBackgroundColor(Color.DKGRAY);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(android.R.drawable.ic_menu_camera);
                return cell;
            }
            String path = getItem(position);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide loads the file asynchronously, centre-cropped into the square view.
            Glide.with(PhotoPickerActivity.this).load(new File(path)).centerCrop().into(imageView);
            if (mSelectMode == MODE_MULTI) {
                // indexOf gives the pick order, or -1 when unpicked, which draws an empty
                // translucent circle.
                int index = mSelected.indexOf(path);
                // Badge size, margin and stroke are given in dp and converted to pixels.
                int size = OtherUtils.dip2px(PhotoPickerActivity.this, 22);
                int margin = OtherUtils.dip2px(PhotoPickerActivity.this, 6);
                TextView check = new TextView(PhotoPickerActivity.this);
                check.setGravity(Gravity.CENTER);
                check.setTextColor(Color.WHITE);
                check.setTextSize(12);
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setStroke(OtherUtils.dip2px(PhotoPickerActivity.this, 1), Color.WHITE);
                circle.setColor(index >= 0 ? ContextCompat.getColor(PhotoPickerActivity.this, R.color.colorPrimary) : Color.argb(0x40, 0, 0, 0));
                check.setBackground(circle);
                // 选中时显示选择顺序。
                check.setText(index >= 0 ? String.valueOf(index + 1) : "");
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
                params.setMargins(margin, margin, margin, margin);
                cell.addView(check, params);
            }
            return cell;
        }
    }
}
