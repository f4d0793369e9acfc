package cn.com.obnenex.event;

//查找地区
public class FindAllAreaEvent {

}
