/*
 * Holds the category list parsed from the server; each InfoBean gives one category's id and its
 * display name.
 */
package com.rallalio.audiomaterail.bean;

import java.util.List;

/**
 * The audio categories, one home tab each.
 */
public class HomeTabResponse {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
