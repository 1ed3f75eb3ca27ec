package com.rallalio.mylibrary.bean;

/**
 * The order string that Alipay's PayTask takes.
 */
public class AliPayResponse {

    private String order_string;

    public String getOrder_string() {
        return order_string;
    }
}
