/*
 * One shape shared by the login, registration-code and registration replies. The result fields
 * that a given reply does not send stay null, so each caller reads only the getters for its own
 * call.
 */
package com.minelio.oasisdoctor.login.bean;

/**
 * 账号接口返回：登录（userInfo、perfect、state、isActivate）、注册码（name、vivacode）、注册（certificationMobile、loginName、name、id）
 */
public class LoginBean {

    private String status;
    private String message;
    private Result result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Every field is a string, flags such as perfect, state and isActivate included, so callers
     * compare them as text.
     */
    public static class Result {

        /**
         * The encoded user JSON that decodes into LoginUserInfo. It is set only by the login
         * reply.
         */
        private String userInfo;
        private String perfect;
        private String state;
        private String isActivate;
        private String name;
        private String vivacode;
        private String certificationMobile;
        private String loginName;
        private String id;

        public String getUserInfo() {
            return userInfo;
        }

        public String getPerfect() {
            return perfect;
        }

        public String getState() {
            return state;
        }

        public String getIsActivate() {
            return isActivate;
        }

        public String getName() {
            return name;
        }

        public String getVivacode() {
            return vivacode;
        }

        public String getCertificationMobile() {
            return certificationMobile;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getId() {
            return id;
        }
    }
}
