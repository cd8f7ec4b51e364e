package com.minelio.oasisdoctor.myset.beans;

/**
 * The practices a doctor can choose (one page of them is the result of MySetRequests.getCareers).
 */
public class CareersResponseBean {

    public static class ResultBean {

        public static class CareerBean {
            private String loginId;
            private String name;
            private String address;

            public String getLoginId() {
                return loginId;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
