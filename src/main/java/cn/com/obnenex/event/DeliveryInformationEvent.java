package cn.com.obnenex.event;

//配送信息
public class DeliveryInformationEvent {
}
