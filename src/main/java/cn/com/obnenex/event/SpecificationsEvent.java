/*
 * Holds the SpecGroupListBean list from the goods-info response type. With no initializer the list
 * is null until setSpecGroupListBeans runs, which stores the caller's reference directly.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.GoodsInfoBean2;

import java.util.ArrayList;

public class SpecificationsEvent {
    private ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specGroupListBeans;

    public ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> getSpecGroupListBeans() {
        return specGroupListBeans;
    }

    public void setSpecGroupListBeans(ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specGroupListBeans) {
        this.specGroupListBeans = specGroupListBeans;
    }
}
