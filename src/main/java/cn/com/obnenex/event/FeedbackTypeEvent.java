/*
 * Carries a chosen feedback type as an int code plus a title; type reads 0 until it is set.
 */
package cn.com.obnenex.event;

/**
 * 类说明：反馈类型的选择结果（类型和标题）
 */
public class FeedbackTypeEvent {
    private int type;
    private String title;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
