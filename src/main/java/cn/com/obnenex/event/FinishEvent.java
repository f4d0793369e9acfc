package cn.com.obnenex.event;

//接收更新之后，关闭界面
public class FinishEvent {
}
