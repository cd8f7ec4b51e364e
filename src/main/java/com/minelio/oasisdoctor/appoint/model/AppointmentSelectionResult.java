/*
 * Top-level schedule model: a list of service spaces, each carrying its own days, plus the weekday
 * the schedule starts on and how many days it spans. Values pass through setters and getters with
 * no checks, so keeping totalDay consistent with the day lists is up to whoever fills the object.
 */
package com.minelio.oasisdoctor.appoint.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 排班模型
 */
public class AppointmentSelectionResult implements Serializable {

    private ArrayList<AppointmentSelectionList> serviceSpaceList;

    //起始星期
    private int startWeek;
    //总天数
    private int totalDay;

    public ArrayList<AppointmentSelectionList> getServiceSpaceList() {
        return serviceSpaceList;
    }

    public void setServiceSpaceList(ArrayList<AppointmentSelectionList> serviceSpaceList) {
        this.serviceSpaceList = serviceSpaceList;
    }

    public int getStartWeek() {
        return startWeek;
    }

    public void setStartWeek(int startWeek) {
        this.startWeek = startWeek;
    }

    public int getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
    }

    @Override
    public String toString() {
        // startWeek and totalDay are ints but are printed inside quotes like strings.
        return "AppointmentSelectionResult{" +
                "serviceSpaceList=" + serviceSpaceList +
                ", startWeek='" + startWeek + '\'' +
                ", totalDay='" + totalDay + '\'' +
                '}';
    }
}
