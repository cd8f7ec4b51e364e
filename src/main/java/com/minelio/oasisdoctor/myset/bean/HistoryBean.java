/*
 * Holds one page of the diagnosis history: the records in list and the total page count. The count
 * arrives as a string and must be parsed before it is used as a number.
 */
package com.minelio.oasisdoctor.myset.bean;

import java.util.List;

/**
 * getMedicalRecordList 返回：status 为 "200" 时 result 中是本页记录和总页数
 */
public class HistoryBean {
    private String status;
    private Result result;

    public String getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String pages;
        private List<HistoryList> list;

        public String getPages() {
            return pages;
        }

        public List<HistoryList> getList() {
            return list;
        }
    }
}
