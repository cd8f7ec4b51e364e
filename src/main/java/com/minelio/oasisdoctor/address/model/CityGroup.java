/*
 * Holds a group of city names shown as one header block in the indexed city list. The constructor
 * stores the names and the floating title and registers the index tag directly, so the block is
 * placed by that tag rather than by pinyin conversion.
 */
package com.minelio.oasisdoctor.address.model;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * 列表头部的一组城市（当前定位城市、最近访问城市）：标题作为悬停标题，indexTag 作为侧边栏索引
 */
public class CityGroup extends BaseIndexPinyinBean {

    private List<String> cityList;
    /**
     * The constructor does not set codeList, so it stays null until setCodeList is called.
     */
    private List<String> codeList;
    private String suspensionTitle;

    public CityGroup(List<String> cityList, String suspensionTitle, String indexTag) {
        this.cityList = cityList;
        this.suspensionTitle = suspensionTitle;
        setBaseIndexTag(indexTag);
    }

    public List<String> getCityList() {
        return cityList;
    }

    public void setCityList(List<String> cityList) {
        this.cityList = cityList;
    }

    public List<String> getCodeList() {
        return codeList;
    }

    public void setCodeList(List<String> codeList) {
        this.codeList = codeList;
    }

    /**
     * No pinyin source text is supplied because isNeedToPinyin returns false. The tag given to the
     * constructor is used for indexing.
     */
    @Override
    public String getTarget() {
        return null;
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTitle;
    }
}
