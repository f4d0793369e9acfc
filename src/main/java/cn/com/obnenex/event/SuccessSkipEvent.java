/*
 * Carries no state at all; its public constructor does nothing.
 */
package cn.com.obnenex.event;

public class SuccessSkipEvent {

    public SuccessSkipEvent(){
    }
}
