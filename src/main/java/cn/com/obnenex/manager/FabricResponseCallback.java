package cn.com.obnenex.manager;

/**
 * 类说明：FabricRequest的结果回调
 */
public interface FabricResponseCallback<T> {

    /**
     * 请求成功，result为整个返回体解析出的对象
     */
    void onSuccess(T result);

    /**
     * 返回码不是成功码
     */
    void onError(T result);
}
