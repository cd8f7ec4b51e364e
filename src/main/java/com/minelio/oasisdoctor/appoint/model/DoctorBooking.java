/*
 * Records the times a doctor can be booked at one service space, along with the doctor id, a
 * reference price kept as text and a boolean flag. It has only plain getters and setters with no
 * checks, and unlike its neighbours it defines no toString, so printing it shows only the default
 * object identity.
 */
package com.minelio.oasisdoctor.appoint.model;

import java.io.Serializable;
import java.util.List;

/**
 * 医生可约时间
 */
public class DoctorBooking implements Serializable {
    private List<BookTime> bookTimes;
    private String doctorId;
    private boolean model;
    /**
     * The price stays a String, so any arithmetic or comparison on it needs the caller to parse it
     * first.
     */
    private String referPrice;
    private int serviceSpaceId;
    private String serviceSpaceName;

    public List<BookTime> getBookTimes() {
        return bookTimes;
    }

    public void setBookTimes(List<BookTime> bookTimes) {
        this.bookTimes = bookTimes;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public boolean getModel() {
        return model;
    }

    public void setModel(boolean model) {
        this.model = model;
    }

    public String getReferPrice() {
        return referPrice;
    }

    public void setReferPrice(String referPrice) {
        this.referPrice = referPrice;
    }

    public int getServiceSpaceId() {
        return serviceSpaceId;
    }

    public void setServiceSpaceId(int serviceSpaceId) {
        this.serviceSpaceId = serviceSpaceId;
    }

    public String getServiceSpaceName() {
        return serviceSpaceName;
    }

    public void setServiceSpaceName(String serviceSpaceName) {
        this.serviceSpaceName = serviceSpaceName;
    }
}
