package cn.com.obnenex.event;

/**
 * 通知各界面刷新数据
 */
public class RefreshDataEvent {
}
