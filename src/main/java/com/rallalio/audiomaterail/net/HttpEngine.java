/*
 * Runs every ApiService request off the main thread and delivers its result on it. Each public
 * static method builds the Retrofit call for its endpoint, sometimes filling a fixed value such as
 * the pay type, and passes it with the caller's observer to setSubscribe. The single ApiService
 * instance is created when the class loads and is shared by all calls. setSubscribe keeps no
 * reference to the subscription it starts.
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
import com.rallalio.mylibrary.net.RetrofitServiceManager;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.observer.MyObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HttpEngine {
    /**
     * Created once at class initialisation from RetrofitServiceManager's shared instance, so the
     * base URL and client settings configured there apply to every request made here.
     */
    private static ApiService apiService =
            RetrofitServiceManager.getInstance().
                    create(ApiService.class);
    private static CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * subscribeOn puts the network call on the IO scheduler and observeOn moves the results to the
     * Android main thread, so observers may update views directly; the signature requires
     * BaseObserver<T> to observe BaseResponse<T>.
     */
    private static <T> void setSubscribe(Observable<BaseResponse<T>> observable, BaseObserver<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    public static void getAccessToken(String code, BaseObserver<LoginResponse> observer) {
        setSubscribe(apiService.getAccessToken(code), observer);

    }

    public static void pay(String amount, int vip, BaseObserver<WeChartPayResponse> observer) {
        // Fixes pay_type to "wechat" so the shared pay endpoint answers with a WeChat payload; the
        // amount string is passed on unchanged.
        setSubscribe(apiService.pay(amount, "wechat", vip), observer);
    }

    public static void aliPay(String amount, int vip, BaseObserver<AliPayResponse> observer) {
        // Same endpoint as pay, but with pay_type "alipay" and the reply decoded as
        // AliPayResponse.
        setSubscribe(apiService.aliPay(amount, "alipay", vip), observer);
    }

    /**
     * Takes a MyObserver, which setSubscribe's signature requires to be a BaseObserver of the same
     * payload type.
     */
    public static void getPayConfig(MyObserver<PayConfigResponse> observer) {
        setSubscribe(apiService.getPayConfig(), observer);
    }

    public static void getPayType(BaseObserver<List<PayType>> observer) {
        setSubscribe(apiService.getPayType(), observer);
    }

    public static void getUserInfo(BaseObserver<UserInfoResponse> observer) {
        setSubscribe(apiService.getUserInfo(), observer);
    }


    public static void getAgreementInfo(BaseObserver<AgreeMentResponse> observer) {
        setSubscribe(apiService.getAgreementInfo(), observer);
    }


    public static void getCustomerService(BaseObserver<CustomerServiceResponse> observer) {
        setSubscribe(apiService.getCustomerService(), observer);
    }

    public static void getHomeTab(BaseObserver<HomeTabResponse> observer) {
        setSubscribe(apiService.getHomeTab(), observer);

    }

    /**
     * pid is sent as the class_id form field and pageIndex as page, both unchanged, so page
     * numbering follows whatever the server uses.
     */
    public static void getAudioList(int pageIndex, int pid, BaseObserver<HomeListResponse> observer) {
        setSubscribe(apiService.getAudioList(pageIndex, pid), observer);

    }


    public static void getCode(String phone, MyObserver<List<Object>> observer) {
        setSubscribe(apiService.getCode(phone), observer);

    }

    /**
     * Forwards to mobileLogin; code is the SMS code requested through getCode.
     */
    public static void phoneLogin(String phone, String code, MyObserver<PhoneLoginResponse> observer) {
        setSubscribe(apiService.mobileLogin(phone, code), observer);

    }

    public static void qqLogin(String username, String avatar, String openid, MyObserver<LoginResponse> observer) {
        setSubscribe(apiService.qqLogin(username, avatar, openid), observer);
    }


    public static void getAdverting(BaseObserver<AdvertingResponse> observer) {
        setSubscribe(apiService.getAdverting(), observer);

    }


    /**
     * Posts the device model, brand, SDK level and release string as a statistics record of the
     * given type.
     */
    public static void statistical(int type, String model, String brand, int sdkInt, String release, BaseObserver<List<Object>> observer) {
        setSubscribe(apiService.statistical(type, model, brand, sdkInt, release), observer);

    }




}
