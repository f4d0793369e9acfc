/*
 * Same shape as the plain spec-group holder: a mutable SpecGroupListBean list from the goods-info
 * response type, null until its setter stores the caller's list.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.GoodsInfoBean2;

import java.util.ArrayList;

public class SpecificationsRefashEvent {
    private ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specGroupListBeans;

    public ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> getSpecGroupListBeans() {
        return specGroupListBeans;
    }

    public void setSpecGroupListBeans(ArrayList<GoodsInfoBean2.ResponseBean.SpecGroupListBean> specGroupListBeans) {
        this.specGroupListBeans = specGroupListBeans;
    }
}
