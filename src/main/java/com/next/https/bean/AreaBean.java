package com.next.https.bean;

import java.util.List;

/**
 * A province of the region tree in the asset area.pem: its cities, each with its districts.
 */
public class AreaBean {

    public String name;
    public List<CityBean> city;


    public static class CityBean {

        public String name;
        public List<String> area;
    }
}
