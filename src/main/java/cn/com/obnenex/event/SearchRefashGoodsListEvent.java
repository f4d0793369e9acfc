/*
 * Pairs a refresh flag with AttrListBean entries from the search goods-list response. Both fields
 * are set only through setters; until then the flag is false and the list is null.
 */
package cn.com.obnenex.event;

import cn.com.obnenex.bean.Responses.SearchGoodsListBean;

import java.util.List;

public class SearchRefashGoodsListEvent {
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

    public void setmAttrList(List<SearchGoodsListBean.AttrListBean> mAttrList) {
        this.mAttrList = mAttrList;
    }
}
