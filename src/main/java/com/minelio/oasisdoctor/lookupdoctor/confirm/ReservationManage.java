/*
 * Holds one reservation record as plain fields with paired accessors and no logic. It carries
 * identifiers for the order, doctor, patient, service space and department, plus the reservation
 * date and time, status and type codes, and several counts. It sits inside
 * ConfirmInformationResult as its manage part and is Serializable so it can travel with it. Most
 * fields are ints, reservationDate and mdate are longs, and the rest are strings.
 */
package com.minelio.oasisdoctor.lookupdoctor.confirm;

import java.io.Serializable;

/**
 * Default serialization with a derived serialVersionUID means that any change to the fields breaks
 * reading copies serialized earlier.
 */
public class ReservationManage implements Serializable {
    /**
     * A primitive field reads 0 when never set, so a 0 id, status or count cannot be told apart
     * from a missing value; string fields read null instead.
     */
    private int id;
    private String orderno;
    private String remark;
    private String address;
    /**
     * Stored as given, with no range check in the setter.
     */
    private int week;
    private int doctorId;
    /**
     * serviceSpacePrimary, serviceSpaceId and serviceSpaceName are independent fields, so setting
     * one does not update the others; the same holds for departmentInfoId and departmentInfoName.
     */
    private int serviceSpacePrimary;
    private int serviceSpaceId;
    private String serviceSpaceName;
    /**
     * A long, unlike the string reservationTime and the int reservationTimeCoordinate; no method
     * keeps these three in step.
     */
    private long reservationDate;
    private int patientId;
    private int status;
    private int reservationTimeCoordinate;
    private String reservationTime;
    private String operator;
    /**
     * A long here, while ConfirmCityPrice keeps its mdate as a string, so moving a value between
     * the two needs a conversion.
     */
    private long mdate;
    private int type;
    /**
     * peoplenum, reservationNum and paidNum are separate counts, and each setter stores its value
     * without regard to the others.
     */
    private int peoplenum;
    private int reservationNum;
    private int paidNum;
    private int bedetermined;
    private int departmentInfoId;
    private String departmentInfoName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The accessors store and return values with no checks, so null strings and negative numbers
     * pass through.
     */
    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public int getServiceSpacePrimary() {
        return serviceSpacePrimary;
    }

    public void setServiceSpacePrimary(int serviceSpacePrimary) {
        this.serviceSpacePrimary = serviceSpacePrimary;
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

    public long getReservationDate() {
        return reservationDate;
    }

    public void setReservationDate(long reservationDate) {
        this.reservationDate = reservationDate;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReservationTimeCoordinate() {
        return reservationTimeCoordinate;
    }

    public void setReservationTimeCoordinate(int reservationTimeCoordinate) {
        this.reservationTimeCoordinate = reservationTimeCoordinate;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public long getMdate() {
        return mdate;
    }

    public void setMdate(long mdate) {
        this.mdate = mdate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPeoplenum() {
        return peoplenum;
    }

    public void setPeoplenum(int peoplenum) {
        this.peoplenum = peoplenum;
    }

    public int getReservationNum() {
        return reservationNum;
    }

    public void setReservationNum(int reservationNum) {
        this.reservationNum = reservationNum;
    }

    public int getPaidNum() {
        return paidNum;
    }

    public void setPaidNum(int paidNum) {
        this.paidNum = paidNum;
    }

    public int getBedetermined() {
        return bedetermined;
    }

    public void setBedetermined(int bedetermined) {
        this.bedetermined = bedetermined;
    }

    public int getDepartmentInfoId() {
        return departmentInfoId;
    }

    public void setDepartmentInfoId(int departmentInfoId) {
        this.departmentInfoId = departmentInfoId;
    }

    public String getDepartmentInfoName() {
        return departmentInfoName;
    }

    public void setDepartmentInfoName(String departmentInfoName) {
        this.departmentInfoName = departmentInfoName;
    }

    @Override
    public String toString() {
        // The output is labelled ConfirmInformationManage, not the class name. Longs print as bare
        // digits, and string fields print quoted even when null, as remark='null'.
        return "ConfirmInformationManage{" +
                "id=" + id +
                ", orderno='" + orderno + '\'' +
                ", remark='" + remark + '\'' +
                ", address='" + address + '\'' +
                ", week=" + week +
                ", doctorId=" + doctorId +
                ", serviceSpacePrimary=" + serviceSpacePrimary +
                ", serviceSpaceId=" + serviceSpaceId +
                ", serviceSpaceName='" + serviceSpaceName + '\'' +
                ", reservationDate=" + reservationDate +
                ", patientId=" + patientId +
                ", status=" + status +
                ", reservationTimeCoordinate=" + reservationTimeCoordinate +
                ", reservationTime='" + reservationTime + '\'' +
                ", operator='" + operator + '\'' +
                ", mdate=" + mdate +
                ", type=" + type +
                ", peoplenum=" + peoplenum +
                ", reservationNum=" + reservationNum +
                ", paidNum=" + paidNum +
                ", bedetermined=" + bedetermined +
                ", departmentInfoId=" + departmentInfoId +
                ", departmentInfoName='" + departmentInfoName + '\'' +
                '}';
    }
}
