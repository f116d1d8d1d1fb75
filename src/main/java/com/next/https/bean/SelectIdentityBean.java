package com.next.https.bean;

import java.util.List;

/**
 * The identities a user can pick at onboarding.
 */
public class SelectIdentityBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public List<ListBean> list;


        public static class ListBean {

            public String id;
            public String title;
            public String select_image;
            public String no_select_image;
            /**
             * Client-side selection; not part of the reply.
             */
            private transient boolean choose;

            public boolean isChoose() {
                return choose;
            }

            public void setChoose(boolean choose) {
                this.choose = choose;
            }
        }
    }
}
