/*
 * Exercises UserApiService flows end to end: request bodies are built with AESCoderUtils, each
 * call blocks with toBlocking().first(), and SMS and picture captcha codes are read through
 * StandInServer instead of from a phone or an image. The helpers chain: register asks sms for a
 * type-1 code, registers with it and then calls login to get a token, and status checks a token.
 * Each test uses a fresh random mobile or uid, so tests do not see each other's users.
 */
package palmnews.stub;

import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.bean.OutLogin;
import com.dorravo.bean.QuickLogin;
import com.dorravo.bean.User;
import com.dorravo.utils.aescode.AESCoderUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

// 用户接口：经由应用自己的 RetrofitManager + UserApiService + AESCoderUtils 访问替代服务器
@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

    /**
     * Status string for success; NewsApiTest reuses it.
     */
    static final String OK = "0000";
    private final UserApiService api = RetrofitManager.createService(UserApiService.class);
    private final StandInServer server = StandInServer.get();

    @After
    public void waitForX5() {
        PalmNewsStart.x5Idle();
    }

    /**
     * Package-private so NewsApiTest can reuse it; same 11-digit scheme as Session.newMobile.
     */
    static String newMobile() {
        return "13" + (100000000 + new Random().nextInt(900000000));
    }

    /**
     * Asserts that the send succeeded before reading the code, so a rejected request fails at this
     * point.
     */
    private String sms(String mobile, int type) throws Exception {
        assertEquals(OK, api.sendAuthCode2(AESCoderUtils.getSmsAuthAESCode(mobile, type)).toBlocking().first().getStatus());
        return server.smsCode(mobile, type);
    }

    private User login(String mobile, String password) throws Exception {
        return api.userLogin(AESCoderUtils.getLoginAESCode(mobile, password)).toBlocking().first();
    }

    /**
     * Returns the token from a fresh login, not from the register response.
     */
    private String register(String mobile, String password) throws Exception {
        String code = sms(mobile, 1);
        assertEquals(OK, api.register(AESCoderUtils.getRegisterAESCode(mobile, password, code)).toBlocking().first().getStatus());
        return login(mobile, password).getBody().getToken();
    }

    /**
     * The body's pwdStatus is 0 for a user without a password and 1 once one is set, as the tests
     * below expect.
     */
    private OutLogin status(String token) {
        return api.chechUserLoginStatus(token).toBlocking().first();
    }

    @Test
    public void registerThenLogin_wrongPasswordRefused() throws Exception {
        String m = newMobile();
        // A code that was never issued is refused with 1005 before any code exists for this
        // mobile.
        assertEquals("1005", api.register(AESCoderUtils.getRegisterAESCode(m, "abc123", "000000")).toBlocking().first().getStatus());
        register(m, "abc123");
        User ok = login(m, "abc123");
        assertEquals(OK, ok.getStatus());
        assertEquals(m, ok.getBody().getMobile());
        assertEquals(OK, status(ok.getBody().getToken()).getStatus());
        // One changed character in the password is refused, with a description and no body.
        User bad = login(m, "abc124");
        assertNotEquals(OK, bad.getStatus());
        assertNotNull(bad.getDesc());
        assertNull(bad.getBody());
    }

    @Test
    public void quickLoginWithSmsCode_wrongOrReusedCodeRefused() throws Exception {
        String m = newMobile(), code = sms(m, 0);
        // Picks a wrong code that always differs from the real one: 654321 when the real code is
        // 123456, otherwise 123456.
        QuickLogin wrong = api.quickLogin(m, code.equals("123456") ? "654321" : "123456", AppConfig.APP_CLIENT_CHANNELID).toBlocking().first();
        assertNotEquals(OK, wrong.getStatus());
        assertNotNull(wrong.getDesc());
        QuickLogin ok = api.quickLogin(m, code, AppConfig.APP_CLIENT_CHANNELID).toBlocking().first();
        assertEquals(OK, ok.getStatus());
        assertEquals(m, ok.getBody().getMobile());
        // A user created by quick login has no password yet, so pwdStatus is 0.
        assertEquals(0, status(ok.getBody().getToken()).getBody().getPwdStatus());
        // Reusing the same code fails, so a successful login spends it; the earlier wrong attempt
        // did not.
        assertNotEquals(OK, api.quickLogin(m, code, AppConfig.APP_CLIENT_CHANNELID).toBlocking().first().getStatus());
    }

    @Test
    public void openLoginThenBindMobile() throws Exception {
        String uid = UUID.randomUUID().toString(), m = newMobile();
        String open = AESCoderUtils.getAESOpenLogin(AppConfig.APP_CLIENT_CHANNELID, uid, "QQ", "qq-access", "7776000");
        User first = api.userOpenLogin(open).toBlocking().first();
        assertEquals(OK, first.getStatus());
        // The first open login creates a user with no mobile.
        assertNull(first.getBody().getMobile());
        // SMS type 3 is the code type used for binding a mobile.
        String token = first.getBody().getToken(), code = sms(m, 3);
        // Prefixing 0 gives a code that cannot match, so this bind must fail; the correct code
        // still works afterwards, so a failed bind does not spend it.
        String bind = AESCoderUtils.getAESBindMobile(AppConfig.APP_CLIENT_CHANNELID, token, m, "0" + code, uid, "QQ", "qq-access", "7776000");
        assertNotEquals(OK, api.userBindMobile(bind).toBlocking().first().getStatus());
        bind = AESCoderUtils.getAESBindMobile(AppConfig.APP_CLIENT_CHANNELID, token, m, code, uid, "QQ", "qq-access", "7776000");
        User bound = api.userBindMobile(bind).toBlocking().first();
        assertEquals(OK, bound.getStatus());
        assertEquals(m, bound.getBody().getMobile());
        // Logging in again with the same open credentials returns the same user id, now carrying
        // the bound mobile.
        User again = api.userOpenLogin(open).toBlocking().first();
        assertEquals(m, again.getBody().getMobile());
        assertEquals(first.getBody().getId(), again.getBody().getId());
    }

    @Test
    public void pictureCaptcha_wrongThenRight() throws Exception {
        String uuid = UUID.randomUUID().toString();
        // Fetches the image straight over HTTP from BASE_HOST; the uuid ties this image to the
        // code checked below.
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.BASE_HOST + "party-api/m/imagecode?uuid=" + uuid).openConnection();
        BufferedImage png = ImageIO.read(c.getInputStream());
        assertEquals("image/png", c.getContentType());
        assertTrue(png.getWidth() > 0);
        String code = server.captchaCode(uuid);
        assertEquals(4, code.length());
        // 0000 is refused with 1011; the right code passes once and then is refused with 1011, so
        // a successful check consumes the captcha.
        assertEquals("1011", api.authPictureCode(uuid, "0000").toBlocking().first().getStatus());
        assertEquals(OK, api.authPictureCode(uuid, code).toBlocking().first().getStatus());
        assertEquals("1011", api.authPictureCode(uuid, code).toBlocking().first().getStatus());
    }

    @Test
    public void resetAndSetPassword() throws Exception {
        String m = newMobile(), token = register(m, "old111");
        // resetPassword needs the current password: old112 is refused, old111 succeeds, and
        // afterwards only new222 logs in.
        String bad = AESCoderUtils.getAESPassword4(m, token, "old112", "new222");
        assertNotEquals(OK, api.resetPassword(bad).toBlocking().first().getStatus());
        assertEquals(OK, api.resetPassword(AESCoderUtils.getAESPassword4(m, token, "old111", "new222")).toBlocking().first().getStatus());
        assertNotEquals(OK, login(m, "old111").getStatus());
        assertEquals(OK, login(m, "new222").getStatus());

        // A quick-login user with no password sets one through setPassword using only the token;
        // first1 cannot log in before that and can after.
        String q = newMobile();
        String quick = api.quickLogin(q, sms(q, 0), AppConfig.APP_CLIENT_CHANNELID).toBlocking().first().getBody().getToken();
        assertNotEquals(OK, login(q, "first1").getStatus());
        assertEquals(OK, api.setPassword(AESCoderUtils.getAESSetPassword(quick, "first1")).toBlocking().first().getStatus());
        assertEquals(1, status(quick).getBody().getPwdStatus());
        assertEquals(OK, login(q, "first1").getStatus());
    }
}
