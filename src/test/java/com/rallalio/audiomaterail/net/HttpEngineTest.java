/*
 * Runs HttpEngine's network calls against the base class's test server and checks what each call
 * delivers. Every call goes through answer, which hands a fresh Answer observer to the call and
 * waits until onFinish sets finished. ok also asserts that no failure came, then returns the data.
 * save copies a login's token and client id into SPUtils, after which requests carry a
 * user-specific authorization header; header rebuilds that value for comparison. The last test
 * writes small APK files and points the application's sourceDir at them to read the channel.
 */
package com.rallalio.audiomaterail.net;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rallalio.audiomaterail.AppTestBase;
import com.rallalio.audiomaterail.bean.HomeListResponse;
import com.rallalio.audiomaterail.bean.HomeTabResponse;
import com.rallalio.audiomaterail.bean.PhoneLoginResponse;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.AliPayResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.mylibrary.bean.PayType;
import com.rallalio.mylibrary.bean.WeChartPayResponse;
import com.rallalio.mylibrary.channel.WalleChannelReader;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.function.Consumer;

public class HttpEngineTest extends AppTestBase {

    /** What an HttpEngine call hands to its observer. */
    static class Answer<T> extends MyObserver<T> {
        /**
         * Fields start as null or false; onSuccess fills data and onFail fills fail, so a finished
         * call with fail still null counts as success.
         */
        T data;
        String fail;
        boolean finished;

        @Override
        public void onSuccess(T t) {
            data = t;
        }

        @Override
        public void onFail(String message) {
            fail = message;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    private static <T> Answer<T> answer(Consumer<Answer<T>> call) {
        Answer<T> answer = new Answer<>();
        call.accept(answer);
        // Returning before onFinish would let the assertions read fields that the observer has not
        // filled yet.
        waitFor(() -> answer.finished);
        return answer;
    }

    private static <T> T ok(Consumer<Answer<T>> call) {
        Answer<T> answer = answer(call);
        assertNull(answer.fail);
        return answer.data;
    }

    private static String header(String fields) {
        // The expected value is "user " followed by the Base64 of the UTF-8 fields; for example,
        // header("a") gives "user YQ==".
        return "user " + Base64.getEncoder().encodeToString(fields.getBytes(UTF_8));
    }

    private static void save(LoginResponse login) {
        Application app = RuntimeEnvironment.getApplication();
        // The login flag, token and uid are stored together, because the logged-in header checked
        // later is built from this uid and token.
        SPUtils.setHasLogin(app, true);
        SPUtils.setAccessToken(app, login.getAccess_token());
        SPUtils.setUid(app, login.getClient().getId());
    }

    @Test
    public void contentCallsDeliverTheServersDataUnderTheAnonymousHeader() {
        AgreeMentResponse agreement = ok(HttpEngine::getAgreementInfo);
        // The privacy-policy link points at the test server's own URL, and the request carries the
        // anonymous header made of the fixed fields only, with no uid or token.
        assertEquals(server.url() + "/pages/privacy_policy.html", agreement.getPrivacy_policy());
        assertEquals(header("173-vivo-yinpinsucai"), server.lastAuthentication());
        HomeTabResponse tabs = ok(HttpEngine::getHomeTab);
        assertEquals("动物", tabs.getInfo().get(2).getName());
        // getAudioList(2, 1, …) answers page 2 of 2 with two rows, the first of them id 106;
        // getAudioList(1, 3, …) fits in a single page.
        HomeListResponse page2 = ok((Answer<HomeListResponse> a) -> HttpEngine.getAudioList(2, 1, a));
        assertEquals(2, page2.getCurrent_page());
        assertEquals(2, page2.getLast_page());
        assertEquals(106, page2.getData().get(0).getId());
        assertEquals(2, page2.getData().size());
        HomeListResponse animals = ok((Answer<HomeListResponse> a) -> HttpEngine.getAudioList(1, 3, a));
        assertEquals(1, animals.getLast_page());
        assertEquals("猫叫", animals.getData().get(0).getTitle());
        assertEquals("客服QQ：10000", ok(HttpEngine::getCustomerService).getContact());
    }

    @Test
    public void loginsIssueTokensThatTheNextRequestsCarry() {
        // A WeChat code and a QQ openid give different client ids, while a second QQ login with
        // the same openid returns the same id.
        LoginResponse wechat = ok((Answer<LoginResponse> a) -> HttpEngine.getAccessToken("c1", a));
        LoginResponse qq = ok((Answer<LoginResponse> a) -> HttpEngine.qqLogin("nick", "avatar", "openid-1", a));
        assertNotEquals(wechat.getClient().getId(), qq.getClient().getId());
        assertEquals(qq.getClient().getId(), ok((Answer<LoginResponse> a) -> HttpEngine.qqLogin("nick", "avatar", "openid-1", a)).getClient().getId());
        ok((Answer<List<Object>> a) -> HttpEngine.getCode("13800000000", a));
        // The SMS code is read back from the server after getCode has asked it to send one.
        PhoneLoginResponse phone = ok((Answer<PhoneLoginResponse> a) -> HttpEngine.phoneLogin("13800000000", server.smsCode("13800000000"), a));
        save(phone);
        // After save, the call is made as the phone user, who is not VIP, and the header gains
        // "-<client id>-<token>" after the fixed fields.
        assertFalse(ok(HttpEngine::getUserInfo).getIs_vip());
        assertEquals(header("173-vivo-yinpinsucai-" + phone.getClient().getId() + "-" + phone.getAccess_token()), server.lastAuthentication());
    }

    @Test
    public void payOrdersAnswerTheirPayFieldsAndStayUnpaid() {
        save(ok((Answer<LoginResponse> a) -> HttpEngine.getAccessToken("payer", a)));
        // The first plan from the pay config is used for both orders, so its amount and vip values
        // match the server's own list.
        PayConfigResponse.VipBean plan = ok(HttpEngine::getPayConfig).getList().get(0);
        List<PayType> types = ok(HttpEngine::getPayType);
        assertEquals("alipay", types.get(1).getPay_type());
        // The WeChat order carries the fixed package value and a prepay id; the Alipay order
        // string embeds the plan's amount as total_amount.
        WeChartPayResponse wechat = ok((Answer<WeChartPayResponse> a) -> HttpEngine.pay(plan.getAmount(), plan.getVip(), a));
        assertEquals("Sign=WXPay", wechat.getPackageValue());
        assertNotNull(wechat.getPrepayid());
        String order = ok((Answer<AliPayResponse> a) -> HttpEngine.aliPay(plan.getAmount(), plan.getVip(), a)).getOrder_string();
        assertTrue(order.contains("total_amount=" + plan.getAmount()));
        // Placing the two orders does not make the user VIP, because no payment completes.
        assertFalse(ok(HttpEngine::getUserInfo).getIs_vip());
        // An amount that does not match the plan is refused, and the server's message arrives
        // through onFail.
        assertEquals("套餐或金额错误", answer((Answer<WeChartPayResponse> a) -> HttpEngine.pay("0.01", plan.getVip(), a)).fail);
    }

    @Test
    public void aWrongSmsCodeOrNoServerEndsInFailThenFinish() throws IOException {
        ok((Answer<List<Object>> a) -> HttpEngine.getCode("13900000000", a));
        assertEquals("验证码错误", answer((Answer<PhoneLoginResponse> a) -> HttpEngine.phoneLogin("13900000000", "wrong", a)).fail);
        // With the server down the call still finishes, since answer returned, and it ends with a
        // failure message and no data.
        whileServerDown(() -> {
            Answer<HomeTabResponse> down = answer(HttpEngine::getHomeTab);
            assertNotNull(down.fail);
            assertNull(down.data);
        });
    }

    /** An APK's tail: an optional signing block holding the channel, then an empty zip directory. */
    private static String apk(String channelJson) throws IOException {
        // The seven filler bytes take the place of the zip entries that come before the signing
        // block.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("entries".getBytes(UTF_8));
        if (channelJson != null) {
            byte[] value = channelJson.getBytes(UTF_8);
            // The capacity sums the leading size field (8), a first ID-value pair of 16 bytes, the
            // channel pair of 12 bytes plus the JSON, the trailing size field (8) and the 16-byte
            // magic; for the 20-byte huawei JSON that is 80 bytes.
            ByteBuffer block = ByteBuffer.allocate(8 + 16 + 12 + value.length + 8 + 16).order(ByteOrder.LITTLE_ENDIAN);
            // Both size fields count everything after the leading one: 80 - 8 = 72 for the huawei
            // JSON.
            long size = block.capacity() - 8;
            // Each pair is a length covering its 4-byte ID plus its value, then the ID, then the
            // value. The first pair's length of 8 covers an ID and a 4-byte zero; the channel
            // pair's length is 4 plus the JSON length.
            block.putLong(size).putLong(8).putInt(0x7109871a).putInt(0).putLong(4 + value.length).putInt(0x71777777).put(value);
            block.putLong(size).put("APK Sig Block 42".getBytes(UTF_8));
            out.write(block.array());
        }
        ByteBuffer end = ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN);
        // The end record holds its signature, zeroed disk numbers and entry counts, a zero
        // directory size and the directory offset. That offset equals the bytes written so far, so
        // the directory starts right after the signing block; the last 2 bytes, the comment
        // length, stay zero.
        end.putInt(0x06054b50).putLong(0).putInt(0).putInt(out.size());
        out.write(end.array());
        // Each call writes a new temporary file and returns its path for sourceDir.
        File file = File.createTempFile("app", ".apk");
        Files.write(file.toPath(), out.toByteArray());
        return file.getPath();
    }

    @Test
    public void theChannelComesFromTheSigningBlockOrIsNull() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // With no signing block the channel is null; a block holding {"channel":"huawei"} yields
        // huawei.
        app.getApplicationInfo().sourceDir = apk(null);
        assertNull(WalleChannelReader.getChannel(app));
        app.getApplicationInfo().sourceDir = apk("{\"channel\":\"huawei\"}");
        assertEquals("huawei", WalleChannelReader.getChannel(app));
    }
}
