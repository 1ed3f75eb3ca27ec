package com.rallalio.mylibrary.bean;

/**
 * Posted when WeChat reports a successful payment.
 */
public class WxPaySuccess {
}
