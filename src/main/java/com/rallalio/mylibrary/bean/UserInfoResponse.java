/*
 * Gson-filled membership state of the user: the VIP flag, the plan name and the expiry time as
 * text.
 */
package com.rallalio.mylibrary.bean;

public class UserInfoResponse {

    private boolean is_vip;
    private String vip_name;
    private String expired_time;

    public boolean getIs_vip() {
        return is_vip;
    }

    public String getVip_name() {
        return vip_name;
    }

    public String getExpired_time() {
        return expired_time;
    }
}
