/*
 * A bottom sheet built in code with two text rows separated by a gray band. The first row
 * dismisses the sheet and launches PhotoPickerActivity in multi-select mode, with the camera
 * enabled and the limit given at construction; the second row only dismisses it. The launch goes
 * through the host activity's startActivityForResult, so the result goes to that activity, not to
 * the dialog.
 */
package cn.com.obnenex.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.view.photopicker.PhotoPickerActivity;

/**
 * 类说明：底部弹出的添加图片菜单：“从相册选择（可拍照）”和“取消”。选择后打开相册选图页，
 * 结果以构造时给的请求码回到宿主页面的 onActivityResult（"picker_result" 为路径列表）。
 */
public class PhotoBottomDialog extends Dialog {

    private final Activity mActivity;
    private final int mRequestCode;
    /**
     * Passed to the picker unchanged as its maximum; it is not reduced by photos the host already
     * has.
     */
    private final int mMaxNum;

    /**
     * @param activity    宿主页面
     * @param requestCode 选图结果的请求码
     * @param maxNum      最多可选张数
     */
    public PhotoBottomDialog(Activity activity, int requestCode, int maxNum) {
        super(activity, R.style.MyDialog);
        this.mActivity = activity;
        this.mRequestCode = requestCode;
        this.mMaxNum = maxNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(createItem("从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the picker screen opens over the host.
                dismiss();
                Intent intent = new Intent(mActivity, PhotoPickerActivity.class);
                intent.putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, true);
                intent.putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, PhotoPickerActivity.MODE_MULTI);
                intent.putExtra(PhotoPickerActivity.EXTRA_MAX_NUM, mMaxNum);
                mActivity.startActivityForResult(intent, mRequestCode);
            }
        }));
        View divider = new View(mActivity);
        divider.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        // A 6dp band, converted with PhotoEditView.dp, separates the cancel row from the action
        // row.
        layout.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PhotoEditView.dp(mActivity, 6)));
        layout.addView(createItem(mActivity.getString(R.string.own_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(layout);

        // The window is anchored to the bottom, spans the full width, is as tall as its rows, and
        // uses the bottom-menu animation.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.bottom_menu_animation);
    }

    private TextView createItem(String text, View.OnClickListener listener) {
        TextView item = new TextView(mActivity);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.BLACK);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Each row is a fixed 50dp tall; for example, at density 2 that is 100px.
        item.setHeight(PhotoEditView.dp(mActivity, 50));
        item.setOnClickListener(listener);
        return item;
    }
}
