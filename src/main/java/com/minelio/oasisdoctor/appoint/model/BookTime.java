/*
 * Holds one time slot of a day as read-only data, pairing the slot's label with its
 * ReservationManage record. It is Serializable so it can be put into a Bundle or Intent extra.
 */
package com.minelio.oasisdoctor.appoint.model;

import com.minelio.oasisdoctor.lookupdoctor.confirm.ReservationManage;

import java.io.Serializable;

/**
 * 时间段：time 如 "08:00-09:00"，reservation 为该时段的号源（status 1 = 可预约）
 */
public class BookTime implements Serializable {
    private String time;
    private ReservationManage reservation;

    public String getTime() {
        return time;
    }

    public ReservationManage getReservation() {
        return reservation;
    }
}
