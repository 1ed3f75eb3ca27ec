/*
 * Declares the app's backend endpoints as a Retrofit interface. Each method returns an RxJava
 * Observable of BaseResponse wrapping its typed payload. POST methods send form-encoded fields;
 * GET methods take no arguments. HttpEngine builds one instance through RetrofitServiceManager and
 * wraps each of these methods in a static call that handles scheduling. The calls cover WeChat, QQ
 * and SMS login, payment, agreement, ads, customer service, audio categories and pages, pay
 * settings and user info.
 */
package com.rallalio.audiomaterail.net;

import com.rallalio.audiomaterail.bean.AdvertingResponse;
import com.rallalio.audiomaterail.bean.HomeListResponse;
import com.rallalio.audiomaterail.bean.HomeTabResponse;
import com.rallalio.audiomaterail.bean.PhoneLoginResponse;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.AliPayResponse;
import com.rallalio.mylibrary.bean.CustomerServiceResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.mylibrary.bean.PayType;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.bean.WeChartPayResponse;
import com.rallalio.mylibrary.net.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {



    /**
     * 微信登录
     */
    @FormUrlEncoded
    @POST("/api/v1/wx-login")
    Observable<BaseResponse<LoginResponse>> getAccessToken(@Field("code") String code);


    /**
     * 统计
     */
    @FormUrlEncoded
    @POST("/api/v1/advertising-statistical")
    Observable<BaseResponse<List<Object>>> statistical(@Field("type") int type, @Field("model") String model, @Field("brand") String brand, @Field("sdkInt") int sdkInt, @Field("release") String release);


    /**
     * 手机号登录
     */
    @FormUrlEncoded
    @POST("/api/v1/mobile-login")
    Observable<BaseResponse<PhoneLoginResponse>> mobileLogin(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * qq登录
     *
     * @param username qq昵称
     * @param avatar   头像
     * @param openid   openid
     */
    @FormUrlEncoded
    @POST("/api/v1/qq-login")
    Observable<BaseResponse<LoginResponse>> qqLogin(@Field("username") String username, @Field("avatar") String avatar, @Field("openid") String openid);



    /**
     * Requests an SMS verification code for the mobile number, the code that mobileLogin later
     * sends back; the body is typed only as a list of Object.
     */
    @FormUrlEncoded
    @POST("/api/v1/sms")
    Observable<BaseResponse<List<Object>>> getCode(@Field("mobile") String mobile);


    /**
     * Shares the /api/v1/pay endpoint with aliPay; pay_type selects the provider, and this variant
     * decodes the reply as a WeChat pay payload, so the pay_type sent must match the response type
     * expected.
     */
    @FormUrlEncoded
    @POST("/api/v1/pay")
    Observable<BaseResponse<WeChartPayResponse>> pay(@Field("amount") String amount, @Field("pay_type") String pay_type, @Field("vip") int vip);


    /**
     * 获取协议信息
     */
    @GET("api/v1/get-agreement")
    Observable<BaseResponse<AgreeMentResponse>> getAgreementInfo();

    /**
     * 广告信息
     */
    @GET("api/v1/advertising")
    Observable<BaseResponse<AdvertingResponse>> getAdverting();


    @GET("/api/v1/get-customer-service")
    Observable<BaseResponse<CustomerServiceResponse>> getCustomerService();


    /**
     * 获取首页分类
     */
    @GET("/api/v1/yinping-class")
    Observable<BaseResponse<HomeTabResponse>> getHomeTab();


    /**
     * Loads one page of audio items filtered by category; the Java parameter classId is sent as
     * the class_id form field.
     */
    @FormUrlEncoded
    @POST("/api/v1/yinping-list")
    Observable<BaseResponse<HomeListResponse>> getAudioList(@Field("page") int page, @Field("class_id") int classId);


    /**
     * 支付宝支付
     */
    @FormUrlEncoded
    @POST("/api/v1/pay")
    Observable<BaseResponse<AliPayResponse>> aliPay(@Field("amount") String amount, @Field("pay_type") String pay_type, @Field("vip") int vip);

    @GET("/api/v1/get-pay-config")
    Observable<BaseResponse<PayConfigResponse>> getPayConfig();


    /**
     * The payload is the list of pay methods itself, not an object wrapping it.
     */
    @GET("/api/v1/get-pay-type")
    Observable<BaseResponse<List<PayType>>> getPayType();


    @GET("/api/v1/user-info")
    Observable<BaseResponse<UserInfoResponse>> getUserInfo();


}
