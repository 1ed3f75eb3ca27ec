/*
 * Forwards activity results to the QQ SDK. On a completed login it reads the nickname, avatar url
 * and openid from the returned JSON and logs in on the server. A successful server login is
 * confirmed with a toast, posted as a LoginResponse event and saved locally as the login flag,
 * token, user id and VIP flag.
 */
package com.rallalio.audiomaterail.util;

import android.content.Context;
import android.content.Intent;

import com.rallalio.audiomaterail.App;
import com.rallalio.audiomaterail.net.HttpEngine;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Hands activity results to the QQ SDK; a completed QQ login is logged in on the server and saved
 * as a WeChat login is.
 */
public class QqUtils {

    private static QqUtils instance;

    public static synchronized QqUtils getInstance() {
        if (instance == null) {
            instance = new QqUtils();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // The SDK passes the result as an Object and it is cast to JSONObject; optString
                // never returns null, so a missing field is passed on instead of failing.
                JSONObject json = (JSONObject) response;
                qqLogin(json.optString("nickname"), json.optString("figureurl_qq"), json.optString("openid"));
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.show("登录失败");
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Server login built from the QQ profile fields; the token and user fields that get saved come
     * from the server's answer, not from QQ.
     */
    private void qqLogin(String username, String avatar, String openid) {
        HttpEngine.qqLogin(username, avatar, openid, new MyObserver<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                ToastUtils.show("登陆成功");
                EventBus.getDefault().post(loginResponse);
                Context context = App.getInstance();
                SPUtils.setHasLogin(context, true);
                SPUtils.setAccessToken(context, loginResponse.getAccess_token());
                SPUtils.setUid(context, loginResponse.getClient().getId());
                SPUtils.setVip(context, loginResponse.getClient().getIs_vip());
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }
}
