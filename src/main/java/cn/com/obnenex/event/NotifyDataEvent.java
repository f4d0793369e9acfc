package cn.com.obnenex.event;

//通知刷新页面数据
public class NotifyDataEvent {
}
