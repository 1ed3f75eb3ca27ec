/*
 * Gson-filled holder for the customer service contact text.
 */
package com.rallalio.mylibrary.bean;

public class CustomerServiceResponse {

    private String contact;

    public String getContact() {
        return contact;
    }
}
