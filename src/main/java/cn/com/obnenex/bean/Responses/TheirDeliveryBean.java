/*
 * Holds the response part of a delivery-related reply: three message strings plus resultCode,
 * errorCode and errorCodeMsg. All are kept as strings with no parsing or checks and are read-only
 * through getters, the last of which is named geterrorCodeMsg.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口返回中 response 部分的数据，以 ResponseClass<TheirDeliveryBean> 解析
 */
public class TheirDeliveryBean {

    private String errorCode;
    private String expressMerchantMessage;
    private String expressSelfLocationMessage;
    private String expressSelfPhoneMessage;
    private String resultCode;
    private String errorCodeMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public String getExpressMerchantMessage() {
        return expressMerchantMessage;
    }

    public String getExpressSelfLocationMessage() {
        return expressSelfLocationMessage;
    }

    public String getExpressSelfPhoneMessage() {
        return expressSelfPhoneMessage;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String geterrorCodeMsg() {
        return errorCodeMsg;
    }
}
