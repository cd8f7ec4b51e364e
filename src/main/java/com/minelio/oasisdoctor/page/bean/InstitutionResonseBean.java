package com.minelio.oasisdoctor.page.bean;

import java.io.Serializable;

/**
 * The institutions a doctor works at (the result of AppointApi.getInstitutionList).
 */
public class InstitutionResonseBean {

    public static class InstitutionBean implements Serializable {
        private String medicalSpaceId;
        private String medicalSpaceName;

        public String getMedicalSpaceId() {
            return medicalSpaceId;
        }

        public String getMedicalSpaceName() {
            return medicalSpaceName;
        }
    }
}
