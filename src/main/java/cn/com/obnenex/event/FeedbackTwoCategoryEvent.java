/*
 * Immutable event carrying a single int classification id, set once in the constructor.
 */
package cn.com.obnenex.event;

//二分类的类型传递
public class FeedbackTwoCategoryEvent {
    private final int mClassifyId;

    public int getmClassifyId() {
        return mClassifyId;
    }

    public FeedbackTwoCategoryEvent(int classifyId) {
        mClassifyId = classifyId;
    }
}
