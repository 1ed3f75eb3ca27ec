/*
 * Filled by Gson from the JSON array under "list". Each plan carries a numeric vip level, a
 * display name and a price kept as text.
 */
package com.rallalio.mylibrary.bean;

import java.util.List;

/**
 * The VIP plans on sale.
 */
public class PayConfigResponse {

    private List<VipBean> list;

    public List<VipBean> getList() {
        return list;
    }

    public static class VipBean {

        private int vip;
        private String name;
        private String amount;

        public int getVip() {
            return vip;
        }

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }
    }
}
