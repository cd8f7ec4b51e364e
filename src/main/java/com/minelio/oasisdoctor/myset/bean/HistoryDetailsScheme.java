/*
 * Holds one scheme tied to a record through id and recordId, with five lists: herbalDecoctionInfo,
 * herbalGranuleInfo, otcInfo, dietary plans and thesis entries. It extends a_2, typed on
 * HistoryDetailsSchemeHerbalDecoctionInfo, and both constructors just hand their arguments to a_2.
 */
package com.minelio.oasisdoctor.myset.bean;

import com.a.a.a.a.a.a_2;

import java.util.List;

public class HistoryDetailsScheme extends a_2<HistoryDetailsSchemeHerbalDecoctionInfo> {

    private String id;
    private String recordId;
    /**
     * herbalDecoctionInfo, herbalGranuleInfo and otcInfo all use
     * HistoryDetailsSchemeHerbalDecoctionInfo as their element type, so one item class serves all
     * three lists.
     */
    private List<HistoryDetailsSchemeHerbalDecoctionInfo> herbalDecoctionInfo;
    private List<HistoryDetailsSchemeHerbalDecoctionInfo> herbalGranuleInfo;
    private List<HistoryDetailsSchemeHerbalDecoctionInfo> otcInfo;
    private List<HistoryDetailsSchemeDietaryplanInfo> dietaryplanInfo;
    private List<HistoryDetailsSchemeThesisInfo> thesisInfo;

    /**
     * There is no no-argument constructor. Creating an instance needs either this status/error
     * pair or a single result item, and either is forwarded unchanged to a_2.
     */
    public HistoryDetailsScheme(boolean status, String error) {
        super(status, error);
    }

    public HistoryDetailsScheme(HistoryDetailsSchemeHerbalDecoctionInfo result) {
        super(result);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * Getters return the stored list itself, which is null until set, so callers that add or
     * remove items change this scheme's state.
     */
    public List<HistoryDetailsSchemeHerbalDecoctionInfo> getHerbalDecoctionInfo() {
        return herbalDecoctionInfo;
    }

    public void setHerbalDecoctionInfo(List<HistoryDetailsSchemeHerbalDecoctionInfo> herbalDecoctionInfo) {
        this.herbalDecoctionInfo = herbalDecoctionInfo;
    }

    public List<HistoryDetailsSchemeHerbalDecoctionInfo> getHerbalGranuleInfo() {
        return herbalGranuleInfo;
    }

    public void setHerbalGranuleInfo(List<HistoryDetailsSchemeHerbalDecoctionInfo> herbalGranuleInfo) {
        this.herbalGranuleInfo = herbalGranuleInfo;
    }

    public List<HistoryDetailsSchemeHerbalDecoctionInfo> getOtcInfo() {
        return otcInfo;
    }

    public void setOtcInfo(List<HistoryDetailsSchemeHerbalDecoctionInfo> otcInfo) {
        this.otcInfo = otcInfo;
    }

    public List<HistoryDetailsSchemeDietaryplanInfo> getDietaryplanInfo() {
        return dietaryplanInfo;
    }

    public void setDietaryplanInfo(List<HistoryDetailsSchemeDietaryplanInfo> dietaryplanInfo) {
        this.dietaryplanInfo = dietaryplanInfo;
    }

    public List<HistoryDetailsSchemeThesisInfo> getThesisInfo() {
        return thesisInfo;
    }

    public void setThesisInfo(List<HistoryDetailsSchemeThesisInfo> thesisInfo) {
        this.thesisInfo = thesisInfo;
    }
}
