/*
 * Immutable pair of an int deliver-goods value and a long self-pick id; the constructor takes them
 * in that order, the deliver-goods value first.
 */
package cn.com.obnenex.event;

public class UpdateDistributionAddressEvent {
    private final int mDeliverGoods;
    private final long mSelfPickId;

    public long getmSelfPickId() {
        return mSelfPickId;
    }

    public int getmDeliverGoods() {
        return mDeliverGoods;
    }

    public UpdateDistributionAddressEvent(int deliverGoods, long selfPickId) {
        this.mDeliverGoods = deliverGoods;
        this.mSelfPickId = selfPickId;
    }
}
