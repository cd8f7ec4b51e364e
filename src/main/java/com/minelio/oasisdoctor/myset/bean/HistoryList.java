/*
 * One diagnosis record: its id, the disease name, the cdate date string and the diagnosis text,
 * all read as sent.
 */
package com.minelio.oasisdoctor.myset.bean;

/**
 * 诊断历史列表中的一条记录
 */
public class HistoryList {
    private String recordId;
    private String diseaseName;
    private String cdate;
    private String diagnosis;

    public String getRecordId() {
        return recordId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public String getCdate() {
        return cdate;
    }

    public String getDiagnosis() {
        return diagnosis;
    }
}
