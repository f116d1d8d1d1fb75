package com.next.https.bean;

import java.util.List;

/**
 * The music types a user can pick at onboarding.
 */
public class TypeBean {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean {

        public List<ListBean> list;


        public static class ListBean {

            public String id;
            public String title;
            public String image;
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
