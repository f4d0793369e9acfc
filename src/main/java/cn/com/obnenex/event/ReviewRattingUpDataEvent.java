package cn.com.obnenex.event;

/**
 * 通知刷新评分
 */
public class ReviewRattingUpDataEvent {
}
