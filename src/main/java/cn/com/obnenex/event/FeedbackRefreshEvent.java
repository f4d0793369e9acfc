package cn.com.obnenex.event;

//反馈刷新
public class FeedbackRefreshEvent {
}
