/*
 * One disease as the server sends it: id, name, status and two icon file names. It also carries a
 * select flag that the client sets and clears.
 */
package com.minelio.oasisdoctor.diagnosis.bean;

/**
 * 疾病：status "0" 为已开通；imgsrcJh / imgsrcJz 为开通 / 未开通的图标文件名
 */
public class DiagnosisFragmentResult {

    private String id;
    private String cnName;
    private String status;
    private String imgsrcJh;
    private String imgsrcJz;
    /** Client state: the disease chosen in page/ui/DiseaseTypeActivity. */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getCnName() {
        return cnName;
    }

    public String getStatus() {
        return status;
    }

    public String getImgsrcJh() {
        return imgsrcJh;
    }

    public String getImgsrcJz() {
        return imgsrcJz;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Changes only this object's flag; nothing here clears the flag on other diseases.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
