/*
 * Holds one service space's schedule: its id, name and address, together with the CalendarDay
 * entries for that space. AppointmentSelectionResult keeps a list of these, one per space. Each
 * setter stores its value and each getter returns it unchanged, with no checks or copying.
 */
package com.minelio.oasisdoctor.appoint.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 排班列表
 */
public class AppointmentSelectionList implements Serializable {

    /**
     * Java serialization of this object succeeds only if CalendarDay is itself serializable
     * whenever the list holds entries.
     */
    private ArrayList<CalendarDay> dayList;
    private String address;
    private int serviceSpaceId;
    private String serviceSpaceName;

    public ArrayList<CalendarDay> getDayList() {
        return dayList;
    }

    public void setDayList(ArrayList<CalendarDay> dayList) {
        this.dayList = dayList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    @Override
    public String toString() {
        // The day list prints through ArrayList.toString, so each CalendarDay appears through its
        // own toString, and a null list prints as null.
        return "AppointmentSelectionList{" +
                "dayList=" + dayList +
                ", address='" + address + '\'' +
                ", serviceSpaceId=" + serviceSpaceId +
                ", serviceSpaceName='" + serviceSpaceName + '\'' +
                '}';
    }
}
