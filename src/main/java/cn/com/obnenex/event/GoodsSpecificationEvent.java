package cn.com.obnenex.event;

//商品规格选择Event
public class GoodsSpecificationEvent {
}
