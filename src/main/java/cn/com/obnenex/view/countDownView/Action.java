/*
 * Single-method callback interface: implementers supply the work to run once its time has come.
 */
package cn.com.obnenex.view.countDownView;

public interface Action {
    /**
     * 时间到的时候执行
     */
    public abstract void onAction();
}
