/*
 * The booked doctor's name and picture. The class is Serializable, so the object can be written
 * into an Intent or Bundle.
 */
package com.minelio.oasisdoctor.lookupdoctor.confirm;

import java.io.Serializable;

/**
 * 预约的医师
 */
public class ConfirmDoctor implements Serializable {
    private String realName;
    private String userImage;

    public String getRealName() {
        return realName;
    }

    public String getUserImage() {
        return userImage;
    }
}
