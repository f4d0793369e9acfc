/*
 * Mutable event holding one int progress value, which is zero until the setter is called.
 */
package cn.com.obnenex.event;

/**
 * 当前下载进度
 */
public class CurrentProgressEvent {
    private int currentProgress; // 当前下载百分比进度


    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }
}
