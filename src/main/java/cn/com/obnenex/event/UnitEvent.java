/*
 * Immutable holder for one unit string set at construction.
 */
package cn.com.obnenex.event;

public class UnitEvent {
    private final String mUnit;

    public String getmUnit() {
        return mUnit;
    }

    public UnitEvent(String unit) {
        this.mUnit = unit;
    }
}
