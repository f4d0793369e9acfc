/*
 * No fields are kept; instances carry no data beyond their type.
 */
package cn.com.obnenex.event;

public class SendPhotoEvent {
    public SendPhotoEvent(Object o) {
    }
}
