/*
 * Keeps only the status and the update flag of a version-check reply. The flag is compared as
 * text, not read as a boolean.
 */
package com.minelio.oasisdoctor.myset.bean;

/**
 * 版本检查返回：{"status":"200","result":{"update":"Yes"|"No",…}}
 */
public class AppUpdateBean {

    private String status;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String update;

        public String getUpdate() {
            return update;
        }
    }
}
