/*
 * The signed-in user's details, decoded from the userInfo string of a login reply. Every field is
 * a string, ids and role codes included, and nothing changes after decoding because there are no
 * setters.
 */
package com.minelio.oasisdoctor.login.bean;

/**
 * 登录用户信息（result.userInfo 解码后的JSON）
 */
public class LoginUserInfo {

    /**
     * certificationMobile and loginName also come back in LoginBean's registration result, apart
     * from this decoded object.
     */
    private String certificationMobile;
    private String loginName;
    private String roleType;
    private String userId;
    private String userName;
    private String avatar;
    private String nickname;
    private String roleId;
    private String roleName;
    private String userType;
    private String realName;
    private String minelioId;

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

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUserType() {
        return userType;
    }

    public String getRealName() {
        return realName;
    }

    public String getMinelioId() {
        return minelioId;
    }
}
