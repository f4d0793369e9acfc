package cn.com.obnenex.event;

/**
 * 刷新手机号码
 */

public class RefreshPhoneEvent {
}
