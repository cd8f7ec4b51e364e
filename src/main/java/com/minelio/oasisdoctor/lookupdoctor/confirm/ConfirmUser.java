/*
 * The patient's details for an appointment: seven strings, including the ID card number, birth
 * date and sex. They cannot change after decoding, and the class is Serializable so it can be
 * passed in an Intent or Bundle.
 */
package com.minelio.oasisdoctor.lookupdoctor.confirm;

import java.io.Serializable;

/**
 * 就诊人信息
 */
public class ConfirmUser implements Serializable {
    private String idCardNo;
    private String userName;
    /**
     * Kept as a raw string like userSex; no date format is checked here.
     */
    private String userBirth;
    private String nation;
    private String userPhone;
    private String userSex;
    private String profession;

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserBirth() {
        return userBirth;
    }

    public String getNation() {
        return nation;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getProfession() {
        return profession;
    }
}
