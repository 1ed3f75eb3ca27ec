package com.rallalio.audiomaterail.bean;

import com.rallalio.mylibrary.bean.LoginResponse;

/**
 * A mobile login answers the token and user as the other logins do.
 */
public class PhoneLoginResponse extends LoginResponse {
}
