/*
 * Immutable event holding a goods id, the currently synchronized goods parameters and the goods
 * specification data. All three are fixed in the constructor and read back only through getters,
 * and nothing is checked, so null beans pass through unchanged.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.LocalBean.GoodsParameterSynchronizationBean;
import cn.com.obnenex.bean.Responses.GoodsInfoBean2;

//再次请求
public class AgainRequestEvent {
    /**
     * Primitive long, so it can never be null; a receiver gets whatever id the sender passed.
     */
    private final long mGoodsId;
    private final GoodsParameterSynchronizationBean mGoodsParameterSynchronization;
    private final GoodsInfoBean2 mGoodsSpecificationData;

    public GoodsInfoBean2 getmGoodsSpecificationData() {
        return mGoodsSpecificationData;
    }

    public GoodsParameterSynchronizationBean getmGoodsParameterSynchronization() {
        return mGoodsParameterSynchronization;
    }

    public long getmGoodsId() {
        return mGoodsId;
    }

    public AgainRequestEvent(long goodsId, GoodsParameterSynchronizationBean goodsParameterSynchronization, GoodsInfoBean2 goodsSpecificationData) {
        mGoodsId = goodsId;
        mGoodsParameterSynchronization = goodsParameterSynchronization;
        mGoodsSpecificationData = goodsSpecificationData;
    }
}
