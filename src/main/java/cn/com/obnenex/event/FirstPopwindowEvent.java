package cn.com.obnenex.event;

//第一次进入小区选择
public class FirstPopwindowEvent {
}
