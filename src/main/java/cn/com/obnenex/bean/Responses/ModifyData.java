/*
 * Holds a modification result as a String result code and a String error message. The message
 * getter is spelled geterrorCodeMsg.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口返回中 response 部分的数据，以 ResponseClass<ModifyData> 解析
 */
public class ModifyData {

    private String resultCode;
    private String errorCodeMsg;

    public String getResultCode() {
        return resultCode;
    }

    public String geterrorCodeMsg() {
        return errorCodeMsg;
    }
}
