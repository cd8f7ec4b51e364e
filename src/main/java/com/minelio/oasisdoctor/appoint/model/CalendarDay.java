/*
 * Holds one scheduled day as read-only values: the day number and that day's time in milliseconds.
 * toString prints both, so day 5 appears as CalendarDay{date=5, time=…}.
 */
package com.minelio.oasisdoctor.appoint.model;

import java.io.Serializable;

/**
 * 排班日：date 为当月第几天，time 为该天的毫秒时间
 */
public class CalendarDay implements Serializable {
    private int date;
    private long time;

    public int getDate() {
        return date;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "CalendarDay{" +
                "date=" + date +
                ", time=" + time +
                '}';
    }
}
