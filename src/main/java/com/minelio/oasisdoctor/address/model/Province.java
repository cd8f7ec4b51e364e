/*
 * Mirrors three levels of the address data: Province, then City, then County. Each level holds an
 * id and a name, and the two upper levels also hold a list of the level below. The fields have no
 * setters, so the objects are read-only once populated.
 */
package com.minelio.oasisdoctor.address.model;

import java.util.List;

/**
 * assets/address.json 中的一个省：[{"id","name","city":[{"id","name","county":[{"id","name"}]}]}]
 */
public class Province {

    private String id;
    private String name;
    private List<City> city;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<City> getCity() {
        return city;
    }

    public static class City {

        private String id;
        private String name;
        private List<County> county;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<County> getCounty() {
            return county;
        }
    }

    public static class County {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
