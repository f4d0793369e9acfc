/*
 * Stores a caller-given request tag and passes it to RequestManager.cancelAll whenever destroy()
 * is called.
 */
package cn.com.obnenex.bean;

import cn.com.taltetor.utillibrary.util.network.RequestManager;

public class BaseModel {

    protected Object mRequestTag;

    public BaseModel(Object tag) {
        mRequestTag = tag;
    }

    public void destroy() {
        RequestManager.cancelAll(mRequestTag);
    }
}
