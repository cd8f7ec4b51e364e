/*
 * Holds the reply to an image upload: status, message and a nested result whose one field is the
 * server's name for the stored file.
 */
package com.minelio.oasisdoctor.login.bean;

/**
 * 图片上传返回：result.fileName 为服务端文件名
 */
public class HeadImgBean {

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

        private String fileName;

        public String getFileName() {
            return fileName;
        }
    }
}
