/*
 * Holds the reply that carries a doctor's profile: status, message and a nested result of sixteen
 * string fields. These cover identity, education, workplace, contact details, the two certificates
 * and a free-text introduction.
 */
package com.minelio.oasisdoctor.login.bean;

/**
 * 医师资料返回（name 为毕业院校名称）
 */
public class PerfectPhysicianBean {

    private String status;
    private String message;
    private Result result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Everything is a string, birthday and sex included; nothing here parses or checks a format.
     */
    public static class Result {

        private String userImage;
        private String realName;
        private String sex;
        private String birthday;
        /**
         * The school's display name, paired with universityCode below. This is the same
         * name-and-code pair that a PerfectSchoolList entry carries, so a school picked from that
         * list maps onto these two fields.
         */
        private String name;
        private String universityCode;
        private String highestDegree;
        private String hospital;
        private String hospitalDepartment;
        private String title;
        private String phone;
        private String goodAt;
        private String currentAddress;
        private String doctorCerification;
        private String practisingCertificate;
        private String introduce;

        /**
         * Returned exactly as sent; nothing here turns it into a full address.
         */
        public String getUserImage() {
            return userImage;
        }

        public String getRealName() {
            return realName;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getName() {
            return name;
        }

        public String getUniversityCode() {
            return universityCode;
        }

        public String getHighestDegree() {
            return highestDegree;
        }

        public String getHospital() {
            return hospital;
        }

        public String getHospitalDepartment() {
            return hospitalDepartment;
        }

        public String getTitle() {
            return title;
        }

        public String getPhone() {
            return phone;
        }

        public String getGoodAt() {
            return goodAt;
        }

        public String getCurrentAddress() {
            return currentAddress;
        }

        public String getDoctorCerification() {
            return doctorCerification;
        }

        public String getPractisingCertificate() {
            return practisingCertificate;
        }

        public String getIntroduce() {
            return introduce;
        }
    }
}
