/*
 * Marker type with no fields; only its class distinguishes this signal.
 */
package cn.com.obnenex.event;

public class PublicKeyChangPasswordEvent {
}
