/*
 * Binds the doctor list reply to ApiResponse by supplying DoctorPage as the result type. totalPage
 * is a string, so it has to be parsed before it is used as a page count.
 */
package com.minelio.oasisdoctor.appoint.model;

import com.minelio.oasisdoctor.base.ApiResponse;

import java.util.List;

/**
 * 预约医师列表：{"status":200,"message":"…","result":{"totalPage":"3","doctorList":[…]}}
 */
public class DoctorListResponse extends ApiResponse<DoctorListResponse.DoctorPage> {

    public static class DoctorPage {
        private String totalPage;
        private List<Doctor> doctorList;

        public String getTotalPage() {
            return totalPage;
        }

        public List<Doctor> getDoctorList() {
            return doctorList;
        }
    }
}
