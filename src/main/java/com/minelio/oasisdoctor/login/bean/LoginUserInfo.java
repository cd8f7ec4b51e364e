package com.minelio.oasisdoctor.login.bean;

/**
 * 登录用户信息（result.userInfo 解码后的JSON）
 */
public class LoginUserInfo {

    private String certificationMobile;
    private String loginName;
    private String roleType;
    private String userId;
    private String userName;

    public String getCertificationMobile() {
        return certificationMobile;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getRoleType() {
        return roleType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
