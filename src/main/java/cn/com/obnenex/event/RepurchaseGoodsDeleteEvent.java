/*
 * Carries no data; creating one needs only the empty public constructor.
 */
package cn.com.obnenex.event;

public class RepurchaseGoodsDeleteEvent {
    public RepurchaseGoodsDeleteEvent() {
    }

}
