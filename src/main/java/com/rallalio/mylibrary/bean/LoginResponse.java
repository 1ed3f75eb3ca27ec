/*
 * Login result filled by Gson from snake_case JSON keys: the access token, plus a nested client
 * with a numeric id and a VIP flag.
 */
package com.rallalio.mylibrary.bean;

public class LoginResponse {

    private String access_token;
    private ClientBean client;

    public String getAccess_token() {
        return access_token;
    }

    public ClientBean getClient() {
        return client;
    }

    public static class ClientBean {

        private int id;
        private boolean is_vip;

        public int getId() {
            return id;
        }

        public boolean getIs_vip() {
            return is_vip;
        }
    }
}
