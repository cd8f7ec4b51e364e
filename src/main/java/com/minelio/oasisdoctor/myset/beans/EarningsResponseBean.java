package com.minelio.oasisdoctor.myset.beans;

/**
 * The doctor's earnings (one page of them is the result of MySetRequests.getEarnings).
 */
public class EarningsResponseBean {

    public static class ResultBean {

        public static class Earnings {
            private String title;
            private String amount;
            private String cdate;

            public String getTitle() {
                return title;
            }

            public String getAmount() {
                return amount;
            }

            public String getCdate() {
                return cdate;
            }
        }
    }
}
