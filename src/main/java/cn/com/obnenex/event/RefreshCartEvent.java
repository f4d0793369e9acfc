package cn.com.obnenex.event;

/**
 * 通知刷新购物车
 */

public class RefreshCartEvent {

}
