package cn.com.obnenex.event;

/**
 * 通知订单列表刷新
 */
public class OrderRefeshEvent {
}
