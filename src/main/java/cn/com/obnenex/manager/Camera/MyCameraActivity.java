/*
 * Runs a portrait camera preview on a SurfaceView and returns one photo. Two things must both
 * happen before the camera opens: the surface is created and the CAMERA permission is granted.
 * They can arrive in either order, so surfaceCreated and onRequestPermissionsResult each check for
 * the other through isSurfaceReady or a permission check. The camera is held from openCamera until
 * releaseCamera, which both surfaceDestroyed and onDestroy call.
 */
package cn.com.obnenex.manager.Camera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;

import cn.com.obnenex.R;
import cn.com.obnenex.event.CameraDataEvent;
import cn.com.taltetor.utillibrary.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 类说明：拍照页
 * Started with startActivity and the extras "type" (1 rear camera, 2 front camera for the
 * avatar) and "event" (the code the opening screen checks). The JPEG taken is posted as a sticky
 * CameraDataEvent(bytes, event) and the screen closes; the rotation is written into the JPEG's
 * EXIF, which MyUtils.getOrientation reads back.
 */
public class MyCameraActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private static final int REQUEST_CAMERA = 0x11;
    private static final int TYPE_FRONT = 2;

    private Camera mCamera;
    private SurfaceHolder mHolder;
    private int mType;
    private int mEvent;
    /**
     * 预览Surface是否已创建
     */
    private boolean isSurfaceReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.my_camera_layout);
        // Any value other than TYPE_FRONT, including this default of 1, selects the back camera in
        // openCamera.
        mType = getIntent().getIntExtra("type", 1);
        // Passed unchanged into the posted event; 0 when the extra is absent.
        mEvent = getIntent().getIntExtra("event", 0);

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.camera_surface);
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(this);
        findViewById(R.id.camera_take).setOnClickListener(this);
        findViewById(R.id.camera_cancel).setOnClickListener(this);

        // When the permission is already granted nothing is requested here, and surfaceCreated
        // opens the camera on its own.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // If the grant comes before the surface exists, nothing is opened here;
                // surfaceCreated opens the camera later.
                if (isSurfaceReady) {
                    openCamera();
                }
            } else {
                // A denial, or an empty result when the request is interrupted, closes the screen.
                ToastUtil.show("请开启相机权限");
                finish();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isSurfaceReady = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // 预览使用相机默认尺寸，Surface尺寸变化时无需重设
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that a grant arriving after the surface is gone does not open a camera with
        // no display.
        isSurfaceReady = false;
        releaseCamera();
    }

    /**
     * 打开相机并开始竖屏预览
     */
    private void openCamera() {
        int facing = mType == TYPE_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // Stays 0 when no camera has the wanted facing, so the first camera is used instead.
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        try {
            mCamera = Camera.open(cameraId);
            // Read again for the opened id, because when the loop finds no match info still
            // describes the last camera it checked.
            Camera.getCameraInfo(cameraId, info);
            // 竖屏：照片按传感器方向写入EXIF，前置预览需额外镜像补偿
            int displayOrientation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (360 - info.orientation) % 360 : info.orientation;
            // For example, a back sensor at 90 gives a preview rotation of 90, and a front sensor
            // at 270 gives (360 - 270) % 360 = 90; the front formula offsets the mirroring the
            // system applies to front previews.
            mCamera.setDisplayOrientation(displayOrientation);
            Camera.Parameters parameters = mCamera.getParameters();
            // Affects only the captured JPEG; the preview rotation was set separately above.
            parameters.setRotation(info.orientation);
            mCamera.setParameters(parameters);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // If open succeeded but a later step threw, mCamera stays set and onDestroy releases
            // it after finish.
            ToastUtil.show("无法打开相机");
            finish();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // Preview is stopped before release, and the field is nulled so a second call skips
            // this block.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_take:
                // Null before the camera opens or after a failed open, so a tap then does nothing
                // and the button stays enabled.
                if (mCamera != null) {
                    // 防止重复点击
                    v.setEnabled(false);
                    // The button is never enabled again, because the callback always finishes the
                    // screen.
                    mCamera.takePicture(null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {
                            // Sticky, so a subscriber that registers after this screen closes
                            // still gets the bytes; data is the JPEG, the only callback passed to
                            // takePicture.
                            EventBus.getDefault().postSticky(new CameraDataEvent(data, mEvent));
                            finish();
                        }
                    });
                }
                break;
            case R.id.camera_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing here frees the camera even if surfaceDestroyed never ran; after a release the
        // null check makes this call do nothing.
        releaseCamera();
        super.onDestroy();
    }
}
