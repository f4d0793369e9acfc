/*
 * Builds the shared loading dialog and its content in code. createLoadingDialog wraps the view
 * from createLoadingView in a Dialog styled loading_dialog, and ProDialog in this package reuses
 * the same view.
 */
package cn.com.obnenex.view.ProgressDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.obnenex.R;

/**
 * 类说明：页面通用的加载中对话框。半透明深色圆角框中一个转圈进度条和“加载中...”，
 * 点外部不关闭，返回键可以关闭。每个页面各自创建一个，由页面控制 show/dismiss。
 */
public class DialogUtils {

    /**
     * Each call returns a new dialog that is not yet shown. The caller owns show and dismiss.
     */
    public static Dialog createLoadingDialog(AppCompatActivity activity) {
        Dialog loadingDialog = new Dialog(activity, R.style.loading_dialog);
        loadingDialog.setContentView(createLoadingView(activity));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        return loadingDialog;
    }

    /**
     * 加载框的内容视图，ProDialog 也使用它。
     */
    static View createLoadingView(Context context) {
        // Converts dp to pixels: at a density of 3.0 the padding is 60px, the corner radius 24px
        // and the gap above the text 24px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // An alpha of 0xB0, which is 176 out of 255, keeps the black background partly
        // see-through.
        background.setColor(Color.argb(0xB0, 0, 0, 0));
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        // The label is fixed in code rather than taken from a string resource, so it does not
        // follow the app's language settings.
        textView.setText("加载中...");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setPadding(0, (int) (8 * density), 0, 0);
        layout.addView(textView);
        return layout;
    }
}
