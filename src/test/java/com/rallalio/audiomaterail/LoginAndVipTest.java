/*
 * Drives login and payment outcomes against the stub server by handing WeChat and QQ answers
 * straight to the app's callbacks. It then checks what SPUtils saved and what the screens show.
 * The long test walks from a WeChat login through the VIP center's plan and payment choices to a
 * paid order and playback.
 */
package com.rallalio.audiomaterail;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.audiomaterail.util.AudioPlayer;
import com.rallalio.audiomaterail.wxapi.WXEntryActivity;
import com.rallalio.audiomaterail.wxapi.WXPayEntryActivity;
import com.rallalio.mylibrary.util.SPUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class LoginAndVipTest extends AppTestBase {

    /** WeChat's login answer, as its SDK hands it to WXEntryActivity. */
    private static WXEntryActivity wechatAnswers(int errCode, String code) {
        // onResp is called directly, so no WeChat app is needed; callers check the returned
        // activity to see whether it finished.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        activity.onResp(resp);
        return activity;
    }

    /** WeChat's pay answer, as its SDK hands it to WXPayEntryActivity. */
    private static WXPayEntryActivity payAnswers(int errCode) {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        activity.onResp(resp);
        return activity;
    }

    private static boolean loggedIn() {
        return SPUtils.isLogin(RuntimeEnvironment.getApplication());
    }

    /**
     * Only the newest toast counts, so an older toast with the same text stops matching once
     * another toast replaces it.
     */
    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refusedOrFailedWechatLoginsCloseWithNothingSaved() throws IOException {
        assertTrue(wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null).isFinishing());
        // The bound method reference evaluates wechatAnswers once, so one activity is built and
        // then polled. With the server down, the login still closes but saves nothing.
        whileServerDown(() -> waitFor(wechatAnswers(BaseResp.ErrCode.ERR_OK, "c1")::isFinishing));
        assertFalse(loggedIn());
    }

    @Test
    public void aQqLoginResultIsLoggedInOnTheServerAndSaved() {
        MainActivity activity = startMain();
        // A QQ login response is fed through onActivityResult with the SDK's request code. The
        // activity must then log in on the server and save a 32-character token and a positive
        // uid.
        Intent data = new Intent().putExtra(Tencent.KEY_RESPONSE, "{\"openid\":\"qq-1\",\"nickname\":\"n\",\"figureurl_qq\":\"u\"}");
        activity.onActivityResult(Tencent.REQUEST_LOGIN, Activity.RESULT_OK, data);
        waitFor(LoginAndVipTest::loggedIn);
        assertEquals(32, SPUtils.getAccessToken(activity).length());
        assertTrue(SPUtils.getUid(activity) > 0);
    }

    @Test
    public void aWechatLoginThenAPaidPlanMakesTheUserVip() {
        WXEntryActivity login = wechatAnswers(BaseResp.ErrCode.ERR_OK, "c1");
        waitFor(login::isFinishing);
        assertTrue(loggedIn());

        VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        TextView level = vip.findViewById(R.id.tvVipLevel);
        // Before paying, the level reads ordinary user and the expiry line says no membership has
        // been opened.
        waitFor(() -> "普通用户".contentEquals(level.getText()));
        assertEquals("未开通会员", ((TextView) vip.findViewById(R.id.mTvExpiredTime)).getText());
        RecyclerView plans = vip.findViewById(R.id.recycleView);
        // Both plans and the Alipay option come from the server, and WeChat is preselected as the
        // way to pay.
        waitFor(() -> plans.getAdapter().getItemCount() == 2 && vip.findViewById(R.id.aliLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.wechatLayout).getVisibility());
        assertTrue(vip.findViewById(R.id.wechatSelected).isSelected());
        // Picking the second plan makes the annual membership the plan to pay for.
        plans.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("年度会员", ((TextView) vip.findViewById(R.id.tvRechargeLevel)).getText());

        // With WeChat selected, paying only warns that the WeChat client is not installed.
        vip.findViewById(R.id.tvPay).performClick();
        waitForToast("您还未安装微信客户端");
        vip.findViewById(R.id.aliLayout).performClick();
        assertTrue(vip.findViewById(R.id.aliSelected).isSelected());
        // Alipay fails here with a payment-failed toast and sets no VIP flag.
        vip.findViewById(R.id.tvPay).performClick();
        waitForToast("支付失败");
        assertFalse(SPUtils.isVip(vip));

        // After the server counts the last order as paid, a successful WeChat pay answer must
        // refresh the VIP center to the annual level and save the VIP flag.
        server.markLastOrderPaid();
        assertTrue(payAnswers(BaseResp.ErrCode.ERR_OK).isFinishing());
        waitFor(() -> "年度会员".contentEquals(level.getText()));
        assertTrue(SPUtils.isVip(vip));

        RecyclerView list = startMain().findViewById(R.id.recycleView);
        // The row must be scrolled into view and laid out, or findViewHolderForAdapterPosition
        // returns null.
        list.scrollToPosition(2);
        shadowOf(getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.playIcon).performClick();
        waitFor(() -> AudioPlayer.getPlayer().isPlaying());
    }

    @Test
    public void cancelledOrFailedPaymentsOnlyTellTheUser() {
        // A cancelled payment and a failed payment each show only a cancel or error toast.
        assertTrue(payAnswers(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        payAnswers(BaseResp.ErrCode.ERR_COMM);
        assertEquals("支付错误", ShadowToast.getTextOfLatestToast());
    }
}
