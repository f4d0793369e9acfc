/* Stand-in for com.kongzue.dialog (not served): called when a kongzue dialog is closed. */
package com.kongzue.dialog.interfaces;

/**
 * 类说明：对话框关闭回调。
 */
public interface OnDismissListener {
    void onDismiss();
}
