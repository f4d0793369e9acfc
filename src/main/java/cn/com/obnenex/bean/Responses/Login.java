/*
 * Holds a login result: the member record plus a result code and an error message, both kept as
 * Strings rather than numbers.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口返回中 response 部分的数据，以 ResponseClass<Login> 解析
 */
public class Login {

    private MemberBean member;
    private String resultCode;
    private String errorCodeMsg;

    public MemberBean getMember() {
        return member;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String geterrorCodeMsg() {
        return errorCodeMsg;
    }
}
