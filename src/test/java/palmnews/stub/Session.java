/*
 * Helpers that create a user through UserApiService and then write the login state into the app's
 * SharedPreferences with SPUtils, so code under test that reads those keys finds a signed-in user.
 * loggedIn makes a mobile-and-password user by calling register, which pairs an SMS code request
 * with the register call, before logging in. unboundThirdParty makes a WX or QQ user with no bound
 * mobile. token reads back the token that either of the two saved.
 */
package palmnews.stub;

import android.content.Context;

import com.dorravo.bean.User;
import com.dorravo.data.AppConfig;
import com.dorravo.http.RetrofitManager;
import com.dorravo.http.api.UserApiService;
import com.dorravo.utils.SPUtils;
import com.dorravo.utils.aescode.AESCoderUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.Random;

// 测试用会话：在替代服务器注册并登录一个用户，像 LoginActivity 登录成功时那样保存会话
public class Session {

    public static String newMobile() {
        // Yields 13 followed by a nine-digit number from 100000000 to 999999999, an 11-digit
        // mobile starting with 1: nextInt returning 5 gives 13100000005.
        return "13" + (100000000 + new Random().nextInt(900000000));
    }

    /** Registers a new user through the app's UserApiService, logs it in and saves the session; returns the mobile. */
    public static String loggedIn() throws Exception {
        String mobile = newMobile();
        // The fixed password abc123 meets the 6 to 15 letters-or-digits rule.
        register(mobile, "abc123");
        User user = RetrofitManager.createService(UserApiService.class)
                .userLogin(AESCoderUtils.getLoginAESCode(mobile, "abc123")).toBlocking().first();
        Context ctx = RuntimeEnvironment.getApplication();
        // user_login_third_way_status false below marks this as a mobile login, and the token
        // saved here is what token() returns.
        SPUtils.putBooleanType(ctx, "user_login_status", true);
        SPUtils.putStringType(ctx, "user_login_mobile", mobile);
        SPUtils.putStringType(ctx, "user_login_userid", user.getBody().getId());
        SPUtils.putStringType(ctx, "user_login_token", user.getBody().getToken());
        SPUtils.putStringType(ctx, "user_login_headimg", user.getBody().getHeadImg());
        SPUtils.putStringType(ctx, "user_login_user_name", user.getBody().getUserName());
        SPUtils.putBooleanType(ctx, "user_login_third_way_status", false);
        return mobile;
    }

    /** Logs a new WX/QQ user in (no mobile bound) and saves the session as LoginActivity's third-party login does. */
    public static User unboundThirdParty(String openType) throws Exception {
        // The nanoTime suffix makes each uid unique, so every call creates a new open-login user.
        String uid = openType + System.nanoTime();
        User user = RetrofitManager.createService(UserApiService.class)
                .userOpenLogin(AESCoderUtils.getAESOpenLogin(AppConfig.APP_CLIENT_CHANNELID, uid, openType, "at" + uid, "7776000")).toBlocking().first();
        Context ctx = RuntimeEnvironment.getApplication();
        SPUtils.putStringType(ctx, "user_third_login_uid", uid);
        SPUtils.putStringType(ctx, "user_third_login_access_token", "at" + uid);
        SPUtils.putStringType(ctx, "user_third_login_expires_in", "7776000");
        SPUtils.putStringType(ctx, "user_third_login_open_type", openType);
        SPUtils.putBooleanType(ctx, "user_login_third_way_status", true);
        SPUtils.putStringType(ctx, "user_login_token", user.getBody().getToken());
        SPUtils.putBooleanType(ctx, "user_login_status", true);
        // Records that no mobile is bound yet.
        SPUtils.putBooleanType(ctx, "user_login_third_way_bind_mobile_status", false);
        return user;
    }

    public static void register(String mobile, String password) throws Exception {
        UserApiService api = RetrofitManager.createService(UserApiService.class);
        // SMS type 1 is the code type paired with register; the code is read through StandInServer
        // before registering.
        api.sendAuthCode2(AESCoderUtils.getSmsAuthAESCode(mobile, 1)).toBlocking().first();
        String code = StandInServer.get().smsCode(mobile, 1);
        api.register(AESCoderUtils.getRegisterAESCode(mobile, password, code)).toBlocking().first();
    }

    public static String token() {
        return SPUtils.getStringType(RuntimeEnvironment.getApplication(), "user_login_token");
    }
}
