/*
 * Receives the WeChat SDK callback after a payment and reports the outcome to the user. onCreate
 * and onNewIntent both pass the intent to IWXAPI.handleIntent, which calls onResp. Only responses
 * of type COMMAND_PAY_BY_WX are handled: each known result code shows a toast, and success also
 * posts a WxPaySuccess event on EventBus. After any pay response the activity finishes; responses
 * of other types leave it open.
 */
package com.rallalio.audiomaterail.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallalio.mylibrary.bean.WxPaySuccess;
import com.rallalio.mylibrary.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = WXPayEntryActivity.class.getSimpleName();

    private IWXAPI api;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Storing the new intent keeps getIntent in step with the callback being handled.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of any other type skip this whole block, including the finish call.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:

                    ToastUtils.show("支付成功");
                    Log.d(TAG, "onResp: resp.errCode = 0   " + "支付成功");
                    // The event carries no data, so subscribers learn only that a payment
                    // succeeded.
                    EventBus.getDefault().post(new WxPaySuccess());
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Log.d(TAG, "onResp: resp.errCode = -2  " + "用户取消");
                    ToastUtils.show("支付取消");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    Log.d(TAG, "onResp: resp.errCode = -1  " + "支付错误");
                    Toast.makeText(WXPayEntryActivity.this, "支付错误", Toast.LENGTH_SHORT).show();
                    break;
                // Other codes, such as ERR_AUTH_DENIED, show nothing but still reach finish below.
                default:
                    break;
            }
            finish();
        }
    }
}
