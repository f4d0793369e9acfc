/*
 * Bundles a full GoodsInfoBean2 response with a GoodsParameterSynchronizationBean so both can be
 * read from one object. Both references are final and set only by the constructor, whose first
 * argument is the goods data and second the synchronization bean; either may be null.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.LocalBean.GoodsParameterSynchronizationBean;
import cn.com.obnenex.bean.Responses.GoodsInfoBean2;

public class UpdataSpecificationsDataEvent {
    private final GoodsInfoBean2 mGoodsSpecificationData;
    private final GoodsParameterSynchronizationBean mGoodsParameterSynchronization;
    public GoodsInfoBean2 getmGoodsSpecificationData() {
        return mGoodsSpecificationData;
    }

    public GoodsParameterSynchronizationBean getmGoodsParameterSynchronization() {
        return mGoodsParameterSynchronization;
    }

    public UpdataSpecificationsDataEvent(GoodsInfoBean2 goodsSpecification, GoodsParameterSynchronizationBean goodsParameterSynchronizationBean) {
        this.mGoodsSpecificationData = goodsSpecification;
        this.mGoodsParameterSynchronization = goodsParameterSynchronizationBean;
    }
}
