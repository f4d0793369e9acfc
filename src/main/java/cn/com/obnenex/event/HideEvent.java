package cn.com.obnenex.event;

//通知发送隐藏事件
public class HideEvent {
}
