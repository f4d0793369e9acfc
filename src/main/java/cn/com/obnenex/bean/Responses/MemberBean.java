/*
 * Holds one member's id, logo, names, phone, rank name and token. Both Login and LoginBean use it
 * as their member field.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：登录、注册返回中的会员信息
 */
public class MemberBean {

    /**
     * memberId is a primitive long, so a missing id reads as 0 rather than null.
     */
    private long memberId;
    private String memberLogo;
    private String memberName;
    private String memberNickName;
    private String memberPhone;
    private String rankName;
    private String token;

    public long getMemberId() {
        return memberId;
    }

    public String getMemberLogo() {
        return memberLogo;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public String getRankName() {
        return rankName;
    }

    public String getToken() {
        return token;
    }
}
