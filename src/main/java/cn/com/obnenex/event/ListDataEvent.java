package cn.com.obnenex.event;

//本地数据
public class ListDataEvent {
}
