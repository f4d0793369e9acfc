package cn.com.obnenex.event;

//通知UI是否隐藏
public class LoginEvent {
}
