/*
 * Holds one doctor's profile and booking status as read-only values from the doctor list reply. It
 * is Serializable so the object can be placed in a Bundle or Intent extra.
 */
package com.minelio.oasisdoctor.appoint.model;

import java.io.Serializable;

/**
 * 可预约医师
 */
public class Doctor implements Serializable {
    private int loginId;
    /**
     * 5 = 可预约
     */
    private int status;
    private String realName;
    private String title;
    private String hospital;
    private String hospitalDepartment;
    /**
     * AppointmentTimeActivity reads experience and patientCount as string extras, so these numeric
     * fields must be turned into text before that screen receives them.
     */
    private double experience;
    private int patientCount;
    private String goodAt;
    private String userImage;

    public int getLoginId() {
        return loginId;
    }

    public int getStatus() {
        return status;
    }

    public String getRealName() {
        return realName;
    }

    public String getTitle() {
        return title;
    }

    public String getHospital() {
        return hospital;
    }

    public String getHospitalDepartment() {
        return hospitalDepartment;
    }

    public double getExperience() {
        return experience;
    }

    public int getPatientCount() {
        return patientCount;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public String getUserImage() {
        return userImage;
    }
}
