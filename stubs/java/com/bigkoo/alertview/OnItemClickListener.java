/* Stand-in for com.bigkoo.alertview (not served): the AlertView button callback. */
package com.bigkoo.alertview;

/**
 * 类说明：AlertView 按钮点击回调。position 为 destructive 与 others 按钮合并后的序号，取消按钮为 -1。
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
