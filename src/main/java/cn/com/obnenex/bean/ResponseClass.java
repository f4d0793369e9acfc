/*
 * Read-only generic envelope whose fields are filled by parsing; the caller picks the payload type
 * T.
 */
package cn.com.obnenex.bean;

/**
 * 类说明：接口返回的统一外层结构 {returnResult, returnCode, returnMsg, response}，
 * response 为具体接口的数据（含 resultCode、errorCode、errorCodeMsg）
 */
public class ResponseClass<T> {

    private String returnResult;
    private String returnCode;
    private String returnMsg;
    /**
     * T is erased at runtime, so a parser needs the full parameterized type to build the right
     * payload class.
     */
    private T response;

    public String getReturnResult() {
        return returnResult;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public T getResponse() {
        return response;
    }
}
