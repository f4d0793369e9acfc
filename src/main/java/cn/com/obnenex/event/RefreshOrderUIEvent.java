/*
 * Carries one boolean, fixed at construction and read back through isShowDialong().
 */
package cn.com.obnenex.event;

public class RefreshOrderUIEvent {
    private final boolean showDialong;

    public boolean isShowDialong() {
        return showDialong;
    }

    public RefreshOrderUIEvent(boolean showDialong) {
        this.showDialong = showDialong;
    }
}
