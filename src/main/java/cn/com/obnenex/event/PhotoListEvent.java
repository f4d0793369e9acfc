/*
 * Carries one boolean flag, set at construction and read through isNull().
 */
package cn.com.obnenex.event;

public class PhotoListEvent {

    private final boolean isNull;

    public boolean isNull() {
        return isNull;
    }

    public PhotoListEvent(boolean isNull) {
        this.isNull = isNull;
    }
}
