/*
 * Field-less type with an explicit empty public constructor and nothing else.
 */
package cn.com.obnenex.event;

public class SuccessEvent {
    public SuccessEvent() {
    }
}
