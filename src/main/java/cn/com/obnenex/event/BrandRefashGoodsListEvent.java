/*
 * Mutable event pairing a refresh flag with a list of attribute entries from a goods search
 * response.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.SearchGoodsListBean;

import java.util.List;

//品牌馆刷新商品
public class BrandRefashGoodsListEvent {
    /**
     * Defaults to false, and the attribute list stays null until its setter runs.
     */
    private boolean isRefash;
    private List<SearchGoodsListBean.AttrListBean> mAttrList;

    public boolean isRefash() {
        return isRefash;
    }

    public void setRefash(boolean refash) {
        isRefash = refash;
    }

    public List<SearchGoodsListBean.AttrListBean> getmAttrList() {
        return mAttrList;
    }

    public void setmAttrList(List<SearchGoodsListBean.AttrListBean> attrList) {
        mAttrList = attrList;
    }
}
