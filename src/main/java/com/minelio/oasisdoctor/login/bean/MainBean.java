/*
 * A login reply reduced to status, message and the userInfo string; any other result fields the
 * server sends are not kept.
 */
package com.minelio.oasisdoctor.login.bean;

/**
 * 登录返回：{"status":"200","message":"…","result":{"userInfo":"URL编码的用户信息JSON"}}
 */
public class MainBean {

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

    public static class Result {

        private String userInfo;

        /**
         * Still encoded; it must be decoded before it can be read as LoginUserInfo.
         */
        public String getUserInfo() {
            return userInfo;
        }
    }
}
