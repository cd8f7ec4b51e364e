/*
 * Holds only the result list of a disease-list reply; status and message are not kept.
 */
package com.minelio.oasisdoctor.diagnosis.bean;

import java.util.List;

/**
 * 疾病列表返回：{"status":"200","message":"…","result":[…]}
 */
public class DiagnosisFragmentBean {

    private List<DiagnosisFragmentResult> result;

    public List<DiagnosisFragmentResult> getResult() {
        return result;
    }
}
