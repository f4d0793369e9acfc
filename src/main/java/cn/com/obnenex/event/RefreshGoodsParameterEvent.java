/*
 * Wraps one RefreshGoodsParameterBean supplied at construction; the field is final, so the event
 * always returns the reference it was built with.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.LocalBean.RefreshGoodsParameterBean;

public class RefreshGoodsParameterEvent {
    private final RefreshGoodsParameterBean mRefreshGoodsParameter;

    public RefreshGoodsParameterBean getmRefreshGoodsParameter() {
        return mRefreshGoodsParameter;
    }

    public RefreshGoodsParameterEvent(RefreshGoodsParameterBean mRefreshGoodsParameter) {
        this.mRefreshGoodsParameter = mRefreshGoodsParameter;
    }
}
