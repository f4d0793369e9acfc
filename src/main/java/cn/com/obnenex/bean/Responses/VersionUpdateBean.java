/*
 * Holds the response part of a version check: description, url, version, status, resultCode and
 * errorCodeMsg. All are kept as strings, so comparing versions or interpreting status is left to
 * callers.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口返回中 response 部分的数据，以 ResponseClass<VersionUpdateBean> 解析
 */
public class VersionUpdateBean {

    private String description;
    private String resultCode;
    private String status;
    private String url;
    private String version;
    private String errorCodeMsg;

    public String getDescription() {
        return description;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String geterrorCodeMsg() {
        return errorCodeMsg;
    }
}
