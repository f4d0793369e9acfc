/* Stand-in for com.kongzue.dialog (not served): item callback of BottomMenu. */
package com.kongzue.dialog.interfaces;

/**
 * 类说明：底部菜单点击回调，index 为菜单数组中的下标。
 */
public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
