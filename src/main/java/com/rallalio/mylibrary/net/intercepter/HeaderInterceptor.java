/*
 * Adds an "authentication" header to each outgoing OkHttp request. The header is built from the
 * app ID, a distribution channel name and a fixed product string, Base64-encoded and prefixed with
 * "user ". When SPUtils reports a logged-in user, the uid and access token saved by the login flow
 * are appended.
 */
package com.rallalio.mylibrary.net.intercepter;

import android.text.TextUtils;

import com.rallalio.mylibrary.BuildConfig;
import com.rallalio.mylibrary.MyLibraryApp;
import com.rallalio.mylibrary.channel.WalleChannelReader;
import com.rallalio.mylibrary.util.Base64Utils;
import com.rallalio.mylibrary.util.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private SPUtils spUtils;

    @Override
    public Response intercept(Chain chain) throws IOException {

        String walleChannelName = WalleChannelReader.getChannel(MyLibraryApp.getApplication());
        // A null or empty channel read falls back to "vivo".
        if (TextUtils.isEmpty(walleChannelName)) {
            walleChannelName = "vivo";
        }
        // 已登录时在认证头中附带 uid 和 access token
        Request newRequest;
        if (SPUtils.isLogin(MyLibraryApp.getApplication())) {
            String token = SPUtils.getAccessToken(MyLibraryApp.getApplication());
            int uid = SPUtils.getUid(MyLibraryApp.getApplication());
            // Example: APP_ID 173, channel "vivo", uid 42 and token "abc" give the plaintext
            // "173-vivo-yinpinsucai-42-abc" before encoding; trim applies to the encoded value.
            newRequest = chain.request().newBuilder()
                    .addHeader("authentication", "user " + Base64Utils.encodeToString(BuildConfig.APP_ID + "-" + walleChannelName + "-" + "yinpinsucai" + "-" + uid + "-" + token).trim())
                    .build();
        } else {
            newRequest = chain.request().newBuilder()
                    .addHeader("authentication", "user " + Base64Utils.encodeToString(BuildConfig.APP_ID + "-" + walleChannelName + "-" + "yinpinsucai").trim())
                    .build();
        }


        return chain.proceed(newRequest);
    }
}
