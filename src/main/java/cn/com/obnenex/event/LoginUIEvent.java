package cn.com.obnenex.event;

//用户登录时通知刷新UI
public class LoginUIEvent {
}
