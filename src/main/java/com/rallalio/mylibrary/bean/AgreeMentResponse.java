package com.rallalio.mylibrary.bean;

/**
 * The addresses of the two agreement pages.
 */
public class AgreeMentResponse {

    private String privacy_policy;
    private String user_agreement;

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public String getUser_agreement() {
        return user_agreement;
    }
}
