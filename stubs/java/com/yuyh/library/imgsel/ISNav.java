package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

/**
 * 替身：代替 com.yuyh.library.imgsel 的 ISNav。
 * 类说明：打开图片选择页。选好的图片路径以 ArrayList<String> 放在结果 Intent 的 "result" 中返回
 * （见 ISListActivity）。
 */
public class ISNav {

    private static final ISNav INSTANCE = new ISNav();

    public static ISNav getInstance() {
        return INSTANCE;
    }

    /**
     * @param requestCode       选择结果以此请求码回到 activity 的 onActivityResult
     * @param cameraRequestCode 拍照结果的请求码；本替身不提供拍照，不会用到
     */
    public void toListActivity(Activity activity, ISListConfig config, int requestCode, int cameraRequestCode) {
        Intent intent = new Intent(activity, ISListActivity.class);
        intent.putExtra(ISListActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }
}
