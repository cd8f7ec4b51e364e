/*
 * Pairs a city's display name with its code. Only the name is returned from getTarget, so the code
 * has no effect on the sort order or the index letter.
 */
package com.minelio.oasisdoctor.address.model;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * 城市列表中的一项，按城市名的拼音排序和索引
 */
public class CityItem extends BaseIndexPinyinBean {

    private String cityName;
    private String cityCode;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public String getTarget() {
        return cityName;
    }
}
