/*
 * Empty marker class: no fields, no methods, default constructor only.
 */
package cn.com.obnenex.event;

public class TwoPopwindowEvent {
}
