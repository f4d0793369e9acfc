package cn.com.obnenex.event;

import cn.com.obnenex.bean.LocalBean.GoodsParameterSynchronizationBean;
import cn.com.obnenex.bean.Responses.GoodsInfoBean;

/**
 * Pairs the goods info with its synchronization bean so subscribers receive both in a single
 * event.
 */
public class UpdataSpecificationsDataEvent {
    private final GoodsInfoBean mGoodsSpecificationData;
    private final GoodsParameterSynchronizationBean mGoodsParameterSynchronization;
    public GoodsInfoBean getmGoodsSpecificationData() {
        return mGoodsSpecificationData;
    }

    public GoodsParameterSynchronizationBean getmGoodsParameterSynchronization() {
        return mGoodsParameterSynchronization;
    }

    /**
     * Stores both references as given; neither is copied or checked for null.
     */
    public UpdataSpecificationsDataEvent(GoodsInfoBean goodsSpecification, GoodsParameterSynchronizationBean goodsParameterSynchronizationBean) {
        this.mGoodsSpecificationData = goodsSpecification;
        this.mGoodsParameterSynchronization = goodsParameterSynchronizationBean;
    }
}
