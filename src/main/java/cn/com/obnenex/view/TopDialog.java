/*
 * Shows a title-less DialogFragment at the top of the screen, full width, with a transparent
 * window and no dimming, holding one text view. Text passed to setContent is kept in a field and
 * copied into the view whenever the view exists, so callers may set it before or after the view is
 * created.
 */
package cn.com.obnenex.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.com.obnenex.R;

/**
 * 类说明：申请权限时显示在屏幕顶部的说明框，告诉用户权限的用途。调用方先 show 再
 * setContent（此时视图可能还没创建，文字先保存，创建视图时再填入），权限回调后 dismissDialog。
 */
public class TopDialog extends DialogFragment {

    private String mContent;
    private TextView mContentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.own_top_dialog, container, false);
        mContentView = view.findViewById(R.id.own_top_dialog_content);
        // Applies text that setContent may have stored before the view existed.
        mContentView.setText(mContent);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.TOP);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // 说明框不挡住系统权限弹窗的操作，也不让背景变暗。
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the reference cleared, setContent only stores text until the next onCreateView.
        mContentView = null;
    }

    public void setContent(String content) {
        this.mContent = content;
        if (mContentView != null) {
            mContentView.setText(content);
        }
    }

    public void dismissDialog() {
        // Does nothing if the fragment is not added; allowing state loss lets the dismissal run
        // even after the activity has saved its state.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
