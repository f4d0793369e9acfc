/*
 * Declares one callback that receives the view of a clicked item.
 */
package cn.com.obnenex.view.buttonWidget;

import android.view.View;

/**
 * 类说明：列表条目点击回调，由页面实现，适配器在条目被点击时调用。
 */
public interface ItemOnclickListener {
    void onItemClick(View view);
}
