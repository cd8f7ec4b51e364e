/*
 * Holds a status and message envelope around a ResultBean made of two parallel lists: theadData, a
 * list of TheadDataBean entries each carrying time, address, week, service-space, organization and
 * quick-setting fields, and tableData, a list of TableDataBean rows each holding a date plus one
 * bean per weekday. The seven weekday classes share the same seven fields but are distinct types,
 * so code that walks a week has to treat each day through its own getter and class. All classes
 * are Serializable static nested beans that only keep and return what they are given. The only
 * state not set through a setter is the day label in TheadDataBean, which is initialized at
 * construction.
 */
package com.minelio.oasisdoctor.page.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Status is an int here, so a missing value reads as 0; the other envelope in this package stores
 * status as a String.
 */
public class AppointSetResonseBean implements Serializable{

    private int status;
    private String message;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Carries its two lists side by side; nothing in the bean ties their lengths or orders
     * together, so callers that pair them must check that themselves.
     */
    public static class ResultBean implements Serializable {
        /**
         * Null until set; the getter returns the stored list itself, not a copy.
         */
        private List<TheadDataBean> theadData;
        /**
         * Each element is one row holding a date and seven weekday entries; the list is null until
         * setTableData is called.
         */
        private List<TableDataBean> tableData;

        public List<TheadDataBean> getTheadData() {
            return theadData;
        }

        public void setTheadData(List<TheadDataBean> theadData) {
            this.theadData = theadData;
        }

        public List<TableDataBean> getTableData() {
            return tableData;
        }

        public void setTableData(List<TableDataBean> tableData) {
            this.tableData = tableData;
        }

        /**
         * One entry with fourteen fields mixing plain strings, two booleans and an organization
         * object; every field except day starts as null or false.
         */
        public static class TheadDataBean implements Serializable{

            private String time;
            private String address;
            private String week;
            private String serviceSpaceId;
            /**
             * Kept as a String, so arithmetic on it needs parsing and a non-numeric value would
             * fail at that point rather than here.
             */
            private String peopleNum;
            /**
             * Primitive boolean, so it reads false unless set.
             */
            private boolean change;
            /**
             * Reuses the nested bean type from InstitutionResonseBean rather than a type of its
             * own, so changes to that class change what this field can hold.
             */
            private InstitutionResonseBean.InstitutionBean organization;
            private String generalDate;
            private String quickSettingStatusZh;
            private String quickSettingStatus;
            private String weekZh;
            private String serviceSpaceName;
            /**
             * The accessors for this field are isSet and setSet, so bean tooling that derives
             * names from getters and setters sees the property as "set", not "isSet".
             */
            private boolean isSet;

            /**
             * Returns the raw flag; false both when never set and when set to false.
             */
            public boolean isSet() {
                return isSet;
            }

            /**
             * The parameter is named set, so the assignment needs no this prefix because the field
             * name differs.
             */
            public void setSet(boolean set) {
                isSet = set;
            }

            public String getServiceSpaceName() {
                return serviceSpaceName;
            }

            public void setServiceSpaceName(String serviceSpaceName) {
                this.serviceSpaceName = serviceSpaceName;
            }

            public String getGeneralDate() {
                return generalDate;
            }

            public void setGeneralDate(String generalDate) {
                this.generalDate = generalDate;
            }

            public String getQuickSettingStatusZh() {
                return quickSettingStatusZh;
            }

            public void setQuickSettingStatusZh(String quickSettingStatusZh) {
                this.quickSettingStatusZh = quickSettingStatusZh;
            }

            public String getQuickSettingStatus() {
                return quickSettingStatus;
            }

            public void setQuickSettingStatus(String quickSettingStatus) {
                this.quickSettingStatus = quickSettingStatus;
            }

            public String getWeekZh() {
                return weekZh;
            }

            public void setWeekZh(String weekZh) {
                this.weekZh = weekZh;
            }

            public InstitutionResonseBean.InstitutionBean getOrganization() {
                return organization;
            }

            public void setOrganization(InstitutionResonseBean.InstitutionBean organization) {
                this.organization = organization;
            }

            /**
             * The only field with an initializer: it starts as a fixed non-null label and stays
             * that way unless setDay replaces it, even though it is declared after other members.
             */
            private String day = "全天";

            /**
             * Returns the stored label, which is non-null on a fresh instance because of the
             * initializer above.
             */
            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            public String getServiceSpaceId() {
                return serviceSpaceId;
            }

            public void setServiceSpaceId(String serviceSpaceId) {
                this.serviceSpaceId = serviceSpaceId;
            }

            public String getPeopleNum() {
                return peopleNum;
            }

            public void setPeopleNum(String peopleNum) {
                this.peopleNum = peopleNum;
            }

            public boolean isChange() {
                return change;
            }

            public void setChange(boolean change) {
                this.change = change;
            }

        }

        /**
         * One row: a date string plus seven day beans, each null until its setter runs, so any day
         * of a row can be missing.
         */
        public static class TableDataBean implements Serializable {

            /**
             * Stored as a String with no parsing or format check in this class.
             */
            private String date;
            private MonBean mon;
            private TuesBean tues;
            private WedBean wed;
            private ThurBean thur;
            private FriBean fri;
            private SatBean sat;
            private SunBean sun;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public MonBean getMon() {
                return mon;
            }

            public void setMon(MonBean mon) {
                this.mon = mon;
            }

            public TuesBean getTues() {
                return tues;
            }

            public void setTues(TuesBean tues) {
                this.tues = tues;
            }

            public WedBean getWed() {
                return wed;
            }

            public void setWed(WedBean wed) {
                this.wed = wed;
            }

            public ThurBean getThur() {
                return thur;
            }

            public void setThur(ThurBean thur) {
                this.thur = thur;
            }

            public FriBean getFri() {
                return fri;
            }

            public void setFri(FriBean fri) {
                this.fri = fri;
            }

            public SatBean getSat() {
                return sat;
            }

            public void setSat(SatBean sat) {
                this.sat = sat;
            }

            public SunBean getSun() {
                return sun;
            }

            public void setSun(SunBean sun) {
                this.sun = sun;
            }

            /**
             * Seven fields: serviceSpaceId, id and paidNum are typed Object, so they take whatever
             * value is assigned and need a runtime type check before use; reservationDate and
             * reservationTime are Strings, and status and reservationTimeCoordinate are ints that
             * default to 0.
             */
            public static class MonBean implements Serializable {

                /**
                 * Unlike the String serviceSpaceId in TheadDataBean, this one is Object, so
                 * comparing the two needs a conversion step.
                 */
                private Object serviceSpaceId;
                private Object id;
                private String reservationDate;
                private Object paidNum;
                private String reservationTime;
                /**
                 * Primitive int, so an unset status reads as 0.
                 */
                private int status;
                /**
                 * Primitive int with no range check; a fresh instance reports 0.
                 */
                private int reservationTimeCoordinate;

                public Object getServiceSpaceId() {
                    return serviceSpaceId;
                }

                public void setServiceSpaceId(Object serviceSpaceId) {
                    this.serviceSpaceId = serviceSpaceId;
                }

                public Object getId() {
                    return id;
                }

                public void setId(Object id) {
                    this.id = id;
                }

                public String getReservationDate() {
                    return reservationDate;
                }

                public void setReservationDate(String reservationDate) {
                    this.reservationDate = reservationDate;
                }

                public Object getPaidNum() {
                    return paidNum;
                }

                public void setPaidNum(Object paidNum) {
                    this.paidNum = paidNum;
                }

                public String getReservationTime() {
                    return reservationTime;
                }

                public void setReservationTime(String reservationTime) {
                    this.reservationTime = reservationTime;
                }

                public int getStatus() {
                    return status;
                }

                /**
                 * Stores the value as given; no range of allowed status codes is enforced here.
                 */
                public void setStatus(int  status) {
                    this.status = status;
                }

                public int getReservationTimeCoordinate() {
                    return reservationTimeCoordinate;
                }

                public void setReservationTimeCoordinate(int reservationTimeCoordinate) {
                    this.reservationTimeCoordinate = reservationTimeCoordinate;
                }
            }

            /**
             * Same seven fields and accessors as MonBean but a separate class, so a MonBean cannot
             * be assigned to the tues slot and shared day-handling code cannot take one common
             * type.
             */
            public static class TuesBean implements Serializable {

                private Object serviceSpaceId;
                private Object id;
                private String reservationDate;
                private Object paidNum;
                private String reservationTime;
                private int status;
                private int reservationTimeCoordinate;

                public Object getServiceSpaceId() {
                    return serviceSpaceId;
                }

                public void setServiceSpaceId(Object serviceSpaceId) {
                    this.serviceSpaceId = serviceSpaceId;
                }

                public Object getId() {
                    return id;
                }

                public void setId(Object id) {
                    this.id = id;
                }

                public String getReservationDate() {
                    return reservationDate;
                }

                public void setReservationDate(String reservationDate) {
                    this.reservationDate = reservationDate;
                }

                public Object getPaidNum() {
                    return paidNum;
                }

                public void setPaidNum(Object paidNum) {
                    this.paidNum = paidNum;
                }

                public String getReservationTime() {
                    return reservationTime;
                }

                public void setReservationTime(String reservationTime) {
                    this.reservationTime = reservationTime;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int  status) {
                    this.status = status;
                }

                public int getReservationTimeCoordinate() {
                    return reservationTimeCoordinate;
                }

                public void setReservationTimeCoordinate(int reservationTimeCoordinate) {
                    this.reservationTimeCoordinate = reservationTimeCoordinate;
                }
            }

            /**
             * Same field layout as MonBean; its Object-typed id, serviceSpaceId and paidNum need
             * the same runtime type checks.
             */
            public static class WedBean implements Serializable {

                private Object serviceSpaceId;
                private Object id;
                private String reservationDate;
                private Object paidNum;
                private String reservationTime;
                private int status;
                private int reservationTimeCoordinate;

                public Object getServiceSpaceId() {
                    return serviceSpaceId;
                }

                public void setServiceSpaceId(Object serviceSpaceId) {
                    this.serviceSpaceId = serviceSpaceId;
                }

                public Object getId() {
                    return id;
                }

                public void setId(Object id) {
                    this.id = id;
                }

                public String getReservationDate() {
                    return reservationDate;
                }

                public void setReservationDate(String reservationDate) {
                    this.reservationDate = reservationDate;
                }

                public Object getPaidNum() {
                    return paidNum;
                }

                public void setPaidNum(Object paidNum) {
                    this.paidNum = paidNum;
                }

                public String getReservationTime() {
                    return reservationTime;
                }

                public void setReservationTime(String reservationTime) {
                    this.reservationTime = reservationTime;
                }

                public int getStatus() {
                    return status;
                }

                /**
                 * Accepts any int; with nothing assigned, getStatus returns 0.
                 */
                public void setStatus(int  status) {
                    this.status = status;
                }

                public int getReservationTimeCoordinate() {
                    return reservationTimeCoordinate;
                }

                public void setReservationTimeCoordinate(int reservationTimeCoordinate) {
                    this.reservationTimeCoordinate = reservationTimeCoordinate;
                }
            }

            /**
             * Same seven-field layout as the other day beans; kept as its own type, so changes to
             * one day class have to be repeated in the other six to keep them matching.
             */
            public static class ThurBean implements Serializable {

                private Object serviceSpaceId;
                private Object id;
                private String reservationDate;
                private Object paidNum;
                private String reservationTime;
                private int status;
                private int reservationTimeCoordinate;

                public Object getServiceSpaceId() {
                    return serviceSpaceId;
                }

                public void setServiceSpaceId(Object serviceSpaceId) {
                    this.serviceSpaceId = serviceSpaceId;
                }

                public Object getId() {
                    return id;
                }

                public void setId(Object id) {
                    this.id = id;
                }

                public String getReservationDate() {
                    return reservationDate;
                }

                public void setReservationDate(String reservationDate) {
                    this.reservationDate = reservationDate;
                }

                public Object getPaidNum() {
                    return paidNum;
                }

                public void setPaidNum(Object paidNum) {
                    this.paidNum = paidNum;
                }

                public String getReservationTime() {
                    return reservationTime;
                }

                public void setReservationTime(String reservationTime) {
                    this.reservationTime = reservationTime;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int  status) {
                    this.status = status;
                }

                public int getReservationTimeCoordinate() {
                    return reservationTimeCoordinate;
                }

                public void setReservationTimeCoordinate(int reservationTimeCoordinate) {
                    this.reservationTimeCoordinate = reservationTimeCoordinate;
                }
            }

            /**
             * Same layout as MonBean; its status and reservationTimeCoordinate read 0 until set,
             * and the String and Object fields read null.
             */
            public static class FriBean implements Serializable {

                private Object serviceSpaceId;
                private Object id;
                private String reservationDate;
                private Object paidNum;
                private String reservationTime;
                private int status;
                private int reservationTimeCoordinate;

                public Object getServiceSpaceId() {
                    return serviceSpaceId;
                }

                public void setServiceSpaceId(Object serviceSpaceId) {
                    this.serviceSpaceId = serviceSpaceId;
                }

                public Object getId() {
                    return id;
                }

                public void setId(Object id) {
                    this.id = id;
                }

                public String getReservationDate() {
                    return reservationDate;
                }

                public void setReservationDate(String reservationDate) {
                    this.reservationDate = reservationDate;
                }

                public Object getPaidNum() {
                    return paidNum;
                }

                public void setPaidNum(Object paidNum) {
                    this.paidNum = paidNum;
                }

                public String getReservationTime() {
                    return reservationTime;
                }

                public void setReservationTime(String reservationTime) {
                    this.reservationTime = reservationTime;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int  status) {
                    this.status = status;
                }

                public int getReservationTimeCoordinate() {
                    return reservationTimeCoordinate;
                }

                public void setReservationTimeCoordinate(int reservationTimeCoordinate) {
                    this.reservationTimeCoordinate = reservationTimeCoordinate;
                }
            }

            /**
             * Same seven fields as the other day beans; its getters return exactly what was last
             * set, with no defaults besides Java's own.
             */
            public static class SatBean implements Serializable {

                private Object serviceSpaceId;
                private Object id;
                private String reservationDate;
                private Object paidNum;
                private String reservationTime;
                private int status;
                private int reservationTimeCoordinate;

                public Object getServiceSpaceId() {
                    return serviceSpaceId;
                }

                public void setServiceSpaceId(Object serviceSpaceId) {
                    this.serviceSpaceId = serviceSpaceId;
                }

                public Object getId() {
                    return id;
                }

                public void setId(Object id) {
                    this.id = id;
                }

                public String getReservationDate() {
                    return reservationDate;
                }

                public void setReservationDate(String reservationDate) {
                    this.reservationDate = reservationDate;
                }

                public Object getPaidNum() {
                    return paidNum;
                }

                public void setPaidNum(Object paidNum) {
                    this.paidNum = paidNum;
                }

                public String getReservationTime() {
                    return reservationTime;
                }

                public void setReservationTime(String reservationTime) {
                    this.reservationTime = reservationTime;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int  status) {
                    this.status = status;
                }

                public int getReservationTimeCoordinate() {
                    return reservationTimeCoordinate;
                }

                public void setReservationTimeCoordinate(int reservationTimeCoordinate) {
                    this.reservationTimeCoordinate = reservationTimeCoordinate;
                }
            }

            /**
             * Last of the seven day classes, with the same fields and accessors as MonBean;
             * TableDataBean reaches it only through getSun and setSun.
             */
            public static class SunBean implements Serializable {

                private Object serviceSpaceId;
                private Object id;
                private String reservationDate;
                private Object paidNum;
                private String reservationTime;
                private int status;
                private int reservationTimeCoordinate;

                public Object getServiceSpaceId() {
                    return serviceSpaceId;
                }

                public void setServiceSpaceId(Object serviceSpaceId) {
                    this.serviceSpaceId = serviceSpaceId;
                }

                public Object getId() {
                    return id;
                }

                public void setId(Object id) {
                    this.id = id;
                }

                public String getReservationDate() {
                    return reservationDate;
                }

                public void setReservationDate(String reservationDate) {
                    this.reservationDate = reservationDate;
                }

                public Object getPaidNum() {
                    return paidNum;
                }

                public void setPaidNum(Object paidNum) {
                    this.paidNum = paidNum;
                }

                public String getReservationTime() {
                    return reservationTime;
                }

                public void setReservationTime(String reservationTime) {
                    this.reservationTime = reservationTime;
                }

                public int getStatus() {
                    return status;
                }

                /**
                 * Stores any int unchanged; an instance whose setter never ran reports 0.
                 */
                public void setStatus(int  status) {
                    this.status = status;
                }

                public int getReservationTimeCoordinate() {
                    return reservationTimeCoordinate;
                }

                /**
                 * No bounds or consistency check against reservationTime is made; the value is
                 * kept exactly as passed.
                 */
                public void setReservationTimeCoordinate(int reservationTimeCoordinate) {
                    this.reservationTimeCoordinate = reservationTimeCoordinate;
                }
            }
        }
    }
}
