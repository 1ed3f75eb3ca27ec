package com.rallalio.mylibrary.bean;

/**
 * A way to pay: pay_type is "wechat" or "alipay".
 */
public class PayType {

    private String pay_type;

    public String getPay_type() {
        return pay_type;
    }
}
