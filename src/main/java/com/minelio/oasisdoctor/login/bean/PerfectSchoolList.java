/*
 * One selectable entry: the text shown in a list row and the code that goes with it.
 */
package com.minelio.oasisdoctor.login.bean;

/**
 * 列表中的一项：名称与编码
 */
public class PerfectSchoolList {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
