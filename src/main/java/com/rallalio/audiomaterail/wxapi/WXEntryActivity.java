/*
 * Receives the result of a WeChat login request, exchanges the returned authorization code for the
 * app's own session through HttpEngine, and stores that session. onCreate and onNewIntent both
 * hand the launching intent to the SDK's IWXAPI, which calls back onResp. A successful response is
 * cast to SendAuth.Resp and its code is passed to getAccessToken. On server success the
 * LoginResponse is broadcast over EventBus and saved via SPUtils before the activity closes; a
 * denied or cancelled login, or a failed request, also closes it.
 */
package com.rallalio.audiomaterail.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.audiomaterail.net.HttpEngine;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private static final String TAG = WXEntryActivity.class.getSimpleName();
    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
     * first.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the new callback rather
        // than the one that first launched the activity.
        setIntent(intent);
        //必须要调用以下这句，否则无法回调onResp方法
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Denied and cancelled logins only close the activity; ERR_OK goes on to the token
        // exchange below.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
        }
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The cast holds because this handler receives the responses to SendAuth login
            // requests.
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            String code = resp.code;

            Log.e(TAG, "登录成功");
            Log.e("mxyang", "登录成功");
            getAccessToken(code);

        }
    }

    /**
     * 获得access_token
     */
    private void getAccessToken(String code) {
        // A null or empty code stops here, before any network call is made.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        HttpEngine.getAccessToken(code, new BaseObserver<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse dataResponse) {
                ToastUtils.show("登陆成功");
                // The response is posted before it is saved, so subscribers receive it before
                // SPUtils holds the new token.
                EventBus.getDefault().post(dataResponse);
                saveLoginUser(dataResponse);
                finish();
            }

            @Override
            public void onFail(String message) {
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finish();
            }
        });
    }


    /**
     * 保存登录用户信息
     */
    private void saveLoginUser(LoginResponse loginResponse) {
        // HeaderInterceptor reads this login flag, token and uid to build the authentication
        // header for later requests.
        SPUtils.setHasLogin(this, true);
        SPUtils.setAccessToken(this, loginResponse.getAccess_token());
        SPUtils.setUid(this, loginResponse.getClient().getId());
        SPUtils.setVip(this, loginResponse.getClient().getIs_vip());
    }
}
