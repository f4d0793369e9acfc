/*
 * Field-less type whose only member is an empty public constructor.
 */
package cn.com.obnenex.event;

public class RequestShippingAddressEvent {

    public RequestShippingAddressEvent() {
    }
}
