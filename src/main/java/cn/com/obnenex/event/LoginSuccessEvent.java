/*
 * Empty marker event: its type alone is the signal, and it carries no data.
 */
package cn.com.obnenex.event;

public class LoginSuccessEvent {
}
