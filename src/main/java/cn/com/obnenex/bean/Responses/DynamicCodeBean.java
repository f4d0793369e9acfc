/*
 * Holds three string codes from a response payload; with no setters, callers can only read them.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口返回中 response 部分的数据，以 ResponseClass<DynamicCodeBean> 解析
 */
public class DynamicCodeBean {

    private String errorCode;
    private String resultCode;
    private String errorCodeMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String geterrorCodeMsg() {
        return errorCodeMsg;
    }
}
