/*
 * Answers, for each adapter position, whether that tag starts selected.
 */
package cn.com.obnenex.view.buttonWidget;

/**
 * 类说明：标签适配器实现此接口，告诉 FlowTagLayout 哪些位置初始为选中状态。
 */
public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
