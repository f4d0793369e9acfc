/*
 * Mutable message-and-code pair; both strings stay null until their setters run, since the empty
 * constructor sets nothing.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口失败时交给 HttpCallBack.businessError 的错误码与错误信息
 */
public class ErrorBean {

    private String msg;
    private String code;

    public ErrorBean() {
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
