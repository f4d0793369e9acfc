/*
 * Holds the response part of a reply as three Strings: a result code, a URL and an error message,
 * each null when its key is absent.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口返回中 response 部分的数据，以 ResponseClass<PhotoSearchBean> 解析
 */
public class PhotoSearchBean {

    private String resultCode;
    private String url;
    private String errorCodeMsg;

    public String getResultCode() {
        return resultCode;
    }

    public String getUrl() {
        return url;
    }

    public String geterrorCodeMsg() {
        return errorCodeMsg;
    }
}
