package cn.com.obnenex.event;

//添加成功
public class AddSuccessAddressEvent {
}
