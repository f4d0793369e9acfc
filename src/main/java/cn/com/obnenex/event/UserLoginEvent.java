/*
 * Carries no data; only its empty constructor is declared.
 */
package cn.com.obnenex.event;

/**
 * 用户登录状态改变事件
 */
public class UserLoginEvent {
    public UserLoginEvent() {

    }
}
