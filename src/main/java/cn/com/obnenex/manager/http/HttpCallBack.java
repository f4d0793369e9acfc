/*
 * Receives each request's outcome: a parsed object on full success, otherwise an ErrorBean holding
 * a code and a message.
 */
package cn.com.obnenex.manager.http;

import cn.com.obnenex.bean.Responses.ErrorBean;

public interface HttpCallBack<T> {

    /**
     * 业务层成功时返回，直接将获取到的对象，返回给业务层处理
     *
     * @param result
     */
    void businessSuccess(T result);

    /**
     * 1：包含业务层失败，返回业务层失败的错误码，及错误内容
     * 2：非业务层失败，返回网络层失败的错误码，及错误内容
     *
     * @param errorInfo
     */
    void businessError(ErrorBean errorInfo);
}
