/*
 * Immutable event carrying the data part of a goods details response, set once in the constructor.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.GoodsDetailsBean;

public class NewFragmentEvent {
    private final GoodsDetailsBean.DataBean mData;

    public NewFragmentEvent(GoodsDetailsBean.DataBean data) {
        mData = data;
    }

    public GoodsDetailsBean.DataBean getData() {
        return mData;
    }
}
