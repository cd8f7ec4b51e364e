package com.mcxtzhang.indexlib.IndexBar.bean;

/**
 * Stand-in for BaseIndexPinyinBean of the SuspensionIndexBar library (com.mcxtzhang:indexlib, not
 * served by Maven Central): an item of an indexed list. Its index tag is the letter shown in the
 * side bar; its pinyin, made from getTarget(), is the sort key; its suspension tag is the sticky
 * title of its group.
 */
public abstract class BaseIndexPinyinBean {

    private String baseIndexTag;
    private String baseIndexPinyin;

    /** The text the pinyin is made from. */
    public abstract String getTarget();

    /** False for items that bring their own tag (e.g. list headers). */
    public boolean isNeedToPinyin() {
        return true;
    }

    public String getSuspensionTag() {
        return baseIndexTag;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }
}
