/* Stand-in for com.kongzue.dialog (not served): button callback of MessageDialog. */
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

/**
 * 类说明：对话框按钮点击回调。返回 true 表示保留对话框，false 表示点击后关闭。
 */
public interface OnDialogButtonClickListener {
    boolean onClick(BaseDialog baseDialog, View v);
}
