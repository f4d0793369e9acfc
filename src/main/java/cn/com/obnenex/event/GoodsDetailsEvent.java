package cn.com.obnenex.event;

//商品详情Event
public class GoodsDetailsEvent {
}
