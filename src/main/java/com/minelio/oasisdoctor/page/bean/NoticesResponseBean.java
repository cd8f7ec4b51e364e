package com.minelio.oasisdoctor.page.bean;

/**
 * The doctor's notices (one page of them is the result of AppointApi.getNotices).
 */
public class NoticesResponseBean {

    public static class ResultBean {

        public static class NoticesBean {
            private String title;
            private String content;
            private String cdate;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCdate() {
                return cdate;
            }
        }
    }
}
