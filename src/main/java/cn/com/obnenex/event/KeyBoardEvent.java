package cn.com.obnenex.event;

//通知关闭键盘
public class KeyBoardEvent {
}
