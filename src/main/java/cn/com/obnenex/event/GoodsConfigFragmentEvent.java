/*
 * Immutable event carrying the parameter list of a goods details response. The final field keeps
 * the caller's list, which may be null since nothing checks it.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.GoodsDetailsBean;

import java.util.List;

//商品配置
public class GoodsConfigFragmentEvent {
    private final List<GoodsDetailsBean.DataBean.ParameterBean> mParameter;

    public GoodsConfigFragmentEvent(List<GoodsDetailsBean.DataBean.ParameterBean> parameter) {
        mParameter = parameter;
    }

    public List<GoodsDetailsBean.DataBean.ParameterBean> getmParameter() {
        return mParameter;
    }
}
