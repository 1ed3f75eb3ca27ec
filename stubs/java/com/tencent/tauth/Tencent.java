// Plain stand-in for the QQ SDK (a sign-in service, not served by Maven Central): it reads the
// login answer that the QQ app returns in the activity result and hands it to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    /** The request code of a QQ login. */
    public static final int REQUEST_LOGIN = 11101;
    /** The extra that holds the login answer, a JSON object (openid, nickname, figureurl_qq). */
    public static final String KEY_RESPONSE = "key_response";

    /**
     * False when the result is not a QQ login's; else the listener hears the answer.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(KEY_RESPONSE) == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(data.getStringExtra(KEY_RESPONSE)));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
        return true;
    }
}
