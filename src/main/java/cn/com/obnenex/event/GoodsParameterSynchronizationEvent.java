/*
 * Immutable event carrying the currently selected goods parameters together with the changed goods
 * specification data, both fixed in the constructor.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.LocalBean.GoodsParameterSynchronizationBean;
import cn.com.obnenex.bean.Responses.GoodsInfoBean2;

//同步当前选择的属性
public class GoodsParameterSynchronizationEvent {
    private final GoodsParameterSynchronizationBean mGoodsParameterSynchronization;
    private final GoodsInfoBean2 mChangeGoodsSpecificationData;

    public GoodsInfoBean2 getmChangeGoodsSpecificationData() {
        return mChangeGoodsSpecificationData;
    }

    public GoodsParameterSynchronizationBean getmGoodsParameterSynchronization() {
        return mGoodsParameterSynchronization;
    }

    /**
     * Takes the same two beans as the repeat-request event but without a goods id. Nothing is
     * copied or checked, so receivers share the sender's objects.
     */
    public GoodsParameterSynchronizationEvent(GoodsParameterSynchronizationBean goodsParameterSynchronization, GoodsInfoBean2 changeGoodsSpecificationData) {
        mGoodsParameterSynchronization = goodsParameterSynchronization;
        mChangeGoodsSpecificationData = changeGoodsSpecificationData;
    }
}
