/*
 * Carries a chosen feedback category's int id and its name; the id reads 0 until setmClassifyId is
 * called.
 */
package cn.com.obnenex.event;

/**
 * 类说明：反馈分类的选择结果（分类id和名称）
 */
public class FeedbackCategoryEvent {
    private int mClassifyId;
    private String name;

    public int getmClassifyId() {
        return mClassifyId;
    }

    public void setmClassifyId(int mClassifyId) {
        this.mClassifyId = mClassifyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
