/*
 * Starts a WeChat login from a fragment. regToWx creates and registers the API object and must run
 * before login, which uses it without a null check. login warns when WeChat is not installed;
 * otherwise it sends an auth request for the user-info scope, tagged with a fixed state string.
 */
package com.rallalio.audiomaterail.base;

import androidx.viewbinding.ViewBinding;

import com.rallalio.mylibrary.base.BaseFragment;
import com.rallalio.mylibrary.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * A fragment that can log in with WeChat. The answer comes back through WXEntryActivity.
 */
public abstract class MyBaseFragment<VB extends ViewBinding> extends BaseFragment<VB> {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private IWXAPI api;

    protected void regToWx() {
        api = WXAPIFactory.createWXAPI(requireContext(), WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    protected void login() {
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        api.sendReq(req);
    }
}
