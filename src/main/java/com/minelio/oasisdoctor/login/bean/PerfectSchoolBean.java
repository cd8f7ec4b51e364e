/*
 * Holds one list reply shared by schools, medical institutions and departments, each item a name
 * and code pair.
 */
package com.minelio.oasisdoctor.login.bean;

import java.util.List;

/**
 * 学校、医疗机构、科室列表返回
 */
public class PerfectSchoolBean {

    private String status;
    private String message;
    private List<PerfectSchoolList> result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<PerfectSchoolList> getResult() {
        return result;
    }
}
